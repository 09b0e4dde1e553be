/*
 * Turns a JSON object whose "profile" array holds user profiles into ProfileModel items, one per
 * element. Each of the eight fields is copied only if its key is present and otherwise stays null,
 * and the profile is still added. Parse failures are caught, and the method returns the profiles
 * read so far.
 */
package com.ixronix.mpemr.complain.http.parser;

import com.ixronix.mpemr.complain.modeldata.ProfileModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetProfileDataParser {

    /**
     * Returns an empty list for null or empty text, non-object text, or a missing "profile" key.
     */
    public ArrayList<ProfileModel> getCoverData(String jsonData) {

        ArrayList<ProfileModel> dataList = new ArrayList<>();

        try {
            if (jsonData != null && !jsonData.isEmpty()) {
                JSONObject mainJsonObject = new JSONObject(jsonData);
                JSONArray mainJsonArray = mainJsonObject.getJSONArray(ParserKey.KEY_PROFILE_LIST);

                // Elements are processed in order, so the returned list keeps the response's
                // order.
                for (int i = 0; i < mainJsonArray.length(); i++) {
                    String Id = null;
                    String UserId = null;
                    String Email = null;
                    String Phone = null;
                    String Location = null;
                    String Biography = null;
                    String Web = null;
                    String Img = null;

                    JSONObject dataJsonObj = mainJsonArray.getJSONObject(i);
                    if (dataJsonObj != null) {

                        if (dataJsonObj.has(ParserKey.KEY_PROFILE_ID)) {
                            Id = dataJsonObj.getString(ParserKey.KEY_PROFILE_ID);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_PROFILE_NAME)) {
                            // The value stored as UserId comes from the key held in
                            // KEY_PROFILE_NAME, whose text is "UserId".
                            UserId = dataJsonObj.getString(ParserKey.KEY_PROFILE_NAME);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_PROFILE_EMAIL)) {
                            Email = dataJsonObj.getString(ParserKey.KEY_PROFILE_EMAIL);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_PROFILE_PHONE)) {
                            Phone = dataJsonObj.getString(ParserKey.KEY_PROFILE_PHONE);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_PROFILE_LOCATION)) {
                            Location = dataJsonObj.getString(ParserKey.KEY_PROFILE_LOCATION);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_PROFILE_BIOGRAPHY)) {
                            Biography = dataJsonObj.getString(ParserKey.KEY_PROFILE_BIOGRAPHY);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_PROFILE_WEB)) {
                            Web = dataJsonObj.getString(ParserKey.KEY_PROFILE_WEB);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_PROFILE_IMAGE)) {
                            Img = dataJsonObj.getString(ParserKey.KEY_PROFILE_IMAGE);
                        }

                        // Constructor order is id, user id, email, phone, location, biography,
                        // web, image, which differs from the order the keys are read in. Match the
                        // arguments by name when adding a field.
                        ProfileModel dataObj = new ProfileModel(Id, UserId, Email, Phone, Location, Biography, Web, Img);
                        dataList.add(dataObj);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataList;
    }
}
