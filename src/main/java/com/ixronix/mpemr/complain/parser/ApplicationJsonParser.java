/*
 * Turns server JSON text into model lists: getProfileInfo reads an array of profile entries, and
 * getComplain reads a single complaint object. Each call overwrites the shared jsonObject,
 * jsonArray and Result fields, so they hold only the latest parse. Every key is read with
 * getString, so a missing key or malformed text throws and the call returns no partial list.
 */
package com.ixronix.mpemr.complain.parser;

import com.ixronix.mpemr.complain.modeldata.Complain;
import com.ixronix.mpemr.complain.modeldata.GetProfile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplicationJsonParser {
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    private String Result, responce;

    public ArrayList<GetProfile> getProfileInfo(String str) throws Exception {
        ArrayList<GetProfile> profileUpdateInfo = new ArrayList<>();
        jsonObject = new JSONObject(str);
        // getString coerces the "profile" value to text, so both a real array and a string holding
        // array JSON work once the text is parsed again as a JSONArray.
        Result = jsonObject.getString("profile");
        jsonArray = new JSONArray(Result);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject itemObject = jsonArray.getJSONObject(i);

            profileUpdateInfo.add(new GetProfile(itemObject.getString("Id"), itemObject.getString("UserId"), itemObject.getString("Email"), itemObject.getString("Phone"),
                    itemObject.getString("Location"), itemObject.getString("Img")));
        }
        return profileUpdateInfo;
    }

    public ArrayList<Complain> getComplain(String str) throws Exception {
        // On normal return the list holds exactly one Complain.
        ArrayList<Complain> complain = new ArrayList<>();
        jsonObject = new JSONObject(str);
        JSONObject complaintObject = jsonObject.getJSONObject("complaint");
        complain.add(new Complain(complaintObject.getString("CompId"), complaintObject.getString("RegId"), complaintObject.getString("UserName"), complaintObject.getString("Department"), complaintObject.getString("District"),
                complaintObject.getString("CompType"), complaintObject.getString("Address"), complaintObject.getString("Mobile"), complaintObject.getString("Subject"), complaintObject.getString("Description"), complaintObject.getString("Attachment"), complaintObject.getString("Referrence"), complaintObject.getString("NId"), complaintObject.getString("Status")));

        return complain;
    }
}
