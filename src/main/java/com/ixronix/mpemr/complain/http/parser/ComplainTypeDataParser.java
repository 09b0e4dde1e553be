/*
 * Builds the list of complaint types from a JSON object whose "complaintype" array holds one
 * object per type. Each element yields a ComplainTypeModel with its id, English and Bangla names,
 * department, image path and a one-letter department code derived from the department text.
 * Failures are caught, and whatever was parsed before the failure is returned.
 */
package com.ixronix.mpemr.complain.http.parser;

import android.content.Context;

import com.ixronix.mpemr.complain.modeldata.ComplainTypeModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComplainTypeDataParser {

    /**
     * Returns an empty list for null or empty text, or when the array key is missing.
     */
    public ArrayList<ComplainTypeModel> getCoverData(Context context, String jsonData) {

        ArrayList<ComplainTypeModel> dataList = new ArrayList<>();

        try {
            if (jsonData != null && !jsonData.isEmpty()) {

                JSONObject mainJsonObject = new JSONObject(jsonData);
                JSONArray mainJsonArray = mainJsonObject.getJSONArray(ParserKey.KEY_COMPLAINTYPE_KEY);

                ComplainTypeModel dataObj;
                for (int i = 0; i < mainJsonArray.length(); i++) {
                    String typeID = null;
                    String typeName = null;
                    String bangla_name = null;
                    String compDept = null;
                    String dept_id = null;
                    String imgPath = null;

                    JSONObject dataJsonObj = mainJsonArray.getJSONObject(i);
                    if (dataJsonObj != null) {

                        if (dataJsonObj.has(ParserKey.KEY_COMPLAINTYPE_ID)) {
                            typeID = dataJsonObj.getString(ParserKey.KEY_COMPLAINTYPE_ID);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_COMPLAINTYPE)) {
                            typeName = dataJsonObj.getString(ParserKey.KEY_COMPLAINTYPE);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_COMPLAIN_NAME_BN)) {
                            bangla_name = dataJsonObj.getString(ParserKey.KEY_COMPLAIN_NAME_BN);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_COMPLAIN_DEPT)) {
                            compDept = dataJsonObj.getString(ParserKey.KEY_COMPLAIN_DEPT);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_COMPLAIN_IMG)) {
                            imgPath = dataJsonObj.getString(ParserKey.KEY_COMPLAIN_IMG);
                        }

                        // The code comes from an exact, case-sensitive match: "power" gives "B"
                        // and "energy" gives "D". Any other value, such as "Power" or a missing
                        // department, leaves the code null.
                        if (compDept != null && compDept.equals("power")) {
                            dept_id = "B";
                        } else if (compDept != null && compDept.equals("energy")) {
                            dept_id = "D";
                        }

                        // Argument order must match the model constructor: id, name, Bangla name,
                        // department, derived code, image.
                        dataObj = new ComplainTypeModel(typeID, typeName, bangla_name, compDept, dept_id, imgPath);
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
