/*
 * Converts a JSON object whose "comments" array holds one object per comment into a list of
 * CommentsModel items, one per array element and in array order. Each known field is read only
 * when its key is present, so absent keys stay null. Any parse failure is caught, so callers get a
 * list back rather than null or an exception.
 */
package com.ixronix.mpemr.complain.http.parser;

import com.ixronix.mpemr.complain.modeldata.CommentsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentsDataParser {

    /**
     * An empty list comes back for null or empty input, and also when the top-level text is not an
     * object or has no comments array, because getJSONArray then throws and the catch absorbs it.
     */
    public ArrayList<CommentsModel> getCoverData(String jsonData) {

        ArrayList<CommentsModel> dataList = new ArrayList<>();

        try {
            if (jsonData != null && !jsonData.isEmpty()) {
                JSONObject mainJsonObject = new JSONObject(jsonData);
                JSONArray mainJsonArray = mainJsonObject.getJSONArray(ParserKey.KEY_COMMENTS_KEY);

                // Elements are handled in order and appended as they go. If element 3 of 5 fails
                // to parse, the two earlier models are kept and the rest are dropped.
                for (int i = 0; i < mainJsonArray.length(); i++) {
                    String ID = null;
                    String CompID = null;
                    String RegID = null;
                    String UserType = null;
                    String Comment = null;
                    String Rating = null;
                    String file_name = null;
                    String Created = null;
                    String Modified = null;

                    JSONObject dataJsonObj = mainJsonArray.getJSONObject(i);
                    if (dataJsonObj != null) {

                        if (dataJsonObj.has(ParserKey.KEY_COMMENTS_ID)) {
                            ID = dataJsonObj.getString(ParserKey.KEY_COMMENTS_ID);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_COMMENTS_COMP_ID)) {
                            CompID = dataJsonObj.getString(ParserKey.KEY_COMMENTS_COMP_ID);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_COMMENTS_Reg_ID)) {
                            RegID = dataJsonObj.getString(ParserKey.KEY_COMMENTS_Reg_ID);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_COMMENTS_User_Type)) {
                            UserType = dataJsonObj.getString(ParserKey.KEY_COMMENTS_User_Type);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_COMMENTS_Comment)) {
                            Comment = dataJsonObj.getString(ParserKey.KEY_COMMENTS_Comment);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_COMMENTS_Rating)) {
                            Rating = dataJsonObj.getString(ParserKey.KEY_COMMENTS_Rating);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_COMMENTS_file_name)) {
                            file_name = dataJsonObj.getString(ParserKey.KEY_COMMENTS_file_name);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_COMMENTS_Created)) {
                            Created = dataJsonObj.getString(ParserKey.KEY_COMMENTS_Created);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_COMMENTS_Modified)) {
                            Modified = dataJsonObj.getString(ParserKey.KEY_COMMENTS_Modified);
                        }

                        // The model is built from the comment id and its text; a missing key gives
                        // null for that argument.
                        CommentsModel dataObj = new CommentsModel(ID, Comment, "");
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
