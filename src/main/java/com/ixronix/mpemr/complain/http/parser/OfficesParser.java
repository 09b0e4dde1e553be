/*
 * Reads the office list held under the "MainCompany" array of a JSON object and returns one
 * OfficeModel per element, holding its id and address.
 */
package com.ixronix.mpemr.complain.http.parser;

import com.ixronix.mpemr.complain.modeldata.OfficeModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfficesParser {

    /**
     * An absent key leaves that field null, but the office is still added. Null, empty or
     * malformed input, or a missing array key, gives an empty list, and an error partway keeps the
     * offices already added.
     */
    public ArrayList<OfficeModel> getOffices(String jsonData) {

        ArrayList<OfficeModel> dataList = new ArrayList<>();

        try {
            if (jsonData != null && !jsonData.isEmpty()) {
                JSONObject mainJsonObject = new JSONObject(jsonData);
                JSONArray mainJsonArray = mainJsonObject.getJSONArray(ParserKey.ITEM_OFFICES);

                for (int i = 0; i < mainJsonArray.length(); i++) {
                    String ofc_id = null;
                    String address = null;
                    JSONObject jsonObject = mainJsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        if (jsonObject.has(ParserKey.KEY_OFC_ID)) {
                            ofc_id = jsonObject.getString(ParserKey.KEY_OFC_ID);
                        }
                        if (jsonObject.has(ParserKey.KEY_OFC_ADDRESS)) {
                            address = jsonObject.getString(ParserKey.KEY_OFC_ADDRESS);
                        }

                        OfficeModel dataObj = new OfficeModel(ofc_id, address);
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
