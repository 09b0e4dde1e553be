/*
 * Parses a server reply whose "response" key holds an array of status entries into StatusDataModel
 * objects, in array order. A missing key or malformed entry throws, so the caller gets the full
 * list or an exception.
 */
package com.ixronix.mpemr.complain.parser;

import com.ixronix.mpemr.complain.modeldata.StatusDataModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplicationStatusParser {
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    private String Result, responce;

    public ArrayList<StatusDataModel> getInfo(String str) throws Exception {
        ArrayList<StatusDataModel> statusList = new ArrayList<StatusDataModel>();
        jsonObject = new JSONObject(str);
        // The value is coerced to text and parsed again, so a real array and a string of array
        // JSON are both accepted.
        Result = jsonObject.getString("response");
        jsonArray = new JSONArray(Result);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject itemObject = jsonArray.getJSONObject(i);
            statusList.add(new StatusDataModel(itemObject.getString("application_id"), itemObject.getString("message"), itemObject.getString("status"), itemObject.getString("created")));
        }
        return statusList;
    }
}
