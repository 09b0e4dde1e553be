/*
 * Reads the "districts" array from a JSON object and returns one DistrictModel per element,
 * holding its id and name, in array order.
 */
package com.ixronix.mpemr.complain.http.parser;

import com.ixronix.mpemr.complain.modeldata.DistrictModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DistrictParser {

    /**
     * A missing id or name key leaves that value null rather than skipping the district. Null,
     * empty or malformed input gives an empty list, and a failure partway keeps the districts
     * already parsed.
     */
    public ArrayList<DistrictModel> getDistrict(String jsonData) {

        ArrayList<DistrictModel> dataList = new ArrayList<>();

        try {
            if (jsonData != null && !jsonData.isEmpty()) {
                JSONObject mainJsonObject = new JSONObject(jsonData);
                JSONArray mainJsonArray = mainJsonObject.getJSONArray(ParserKey.KEY_DISTRICT);

                for (int i = 0; i < mainJsonArray.length(); i++) {
                    String ID = null;
                    String Name = null;

                    JSONObject dataJsonObj = mainJsonArray.getJSONObject(i);
                    if (dataJsonObj != null) {
                        if (dataJsonObj.has(ParserKey.KEY_DIST_ID)) {
                            ID = dataJsonObj.getString(ParserKey.KEY_DIST_ID);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_DIST_NAME)) {
                            Name = dataJsonObj.getString(ParserKey.KEY_DIST_NAME);
                        }

                        DistrictModel dataObj = new DistrictModel(ID, Name);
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
