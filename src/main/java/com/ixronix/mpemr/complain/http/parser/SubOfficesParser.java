/*
 * Reads the "SubOffice" array from a JSON object into SubOfficeModel items in array order. Each
 * item holds its own id, its parent_id, its address and its short name.
 */
package com.ixronix.mpemr.complain.http.parser;

import com.ixronix.mpemr.complain.modeldata.SubOfficeModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubOfficesParser {

    /**
     * Null, empty or non-object input, or a missing "SubOffice" key, returns an empty list. A
     * failure partway through keeps the sub-offices already added.
     */
    public ArrayList<SubOfficeModel> getSubOffices(String jsonData) {

        ArrayList<SubOfficeModel> dataList = new ArrayList<>();

        try {
            if (jsonData != null && !jsonData.isEmpty()) {
                JSONObject mainJsonObject = new JSONObject(jsonData);
                JSONArray mainJsonArray = mainJsonObject.getJSONArray(ParserKey.ITEM_SUB_OFFICES);

                for (int i = 0; i < mainJsonArray.length(); i++) {
                    String ofc_id = null;
                    String parent_id = null;
                    String address = null;
                    String short_name = null;
                    JSONObject jsonObject = mainJsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        if (jsonObject.has(ParserKey.KEY_SUB_OFC_ID)) {
                            ofc_id = jsonObject.getString(ParserKey.KEY_SUB_OFC_ID);
                        }
                        if (jsonObject.has(ParserKey.KEY_SUB_OFC_PARENT_ID)) {
                            parent_id = jsonObject.getString(ParserKey.KEY_SUB_OFC_PARENT_ID);
                        }
                        if (jsonObject.has(ParserKey.KEY_SUB_OFC_ADDRESS)) {
                            address = jsonObject.getString(ParserKey.KEY_SUB_OFC_ADDRESS);
                        }
                        if (jsonObject.has(ParserKey.KEY_SUB_OFC_SHORT_NAME)) {
                            short_name = jsonObject.getString(ParserKey.KEY_SUB_OFC_SHORT_NAME);
                        }

                        // Every object element becomes a model even if all four keys are missing,
                        // in which case all its fields are null. Argument order is id, parent id,
                        // address, short name.
                        SubOfficeModel dataObj = new SubOfficeModel(ofc_id, parent_id, address, short_name);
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
