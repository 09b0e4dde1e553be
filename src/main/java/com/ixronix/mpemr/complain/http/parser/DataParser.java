/*
 * Extracts values from JSON into String arrays aligned with a caller-supplied list of keys, so
 * callers read position j for key j without needing a model class. getCoverData handles an array
 * of objects, getSingleData a single object, and getSingleDataFromArray splits an array into the
 * JSON text of each element. Each method logs its input and swallows parse errors.
 */
package com.ixronix.mpemr.complain.http.parser;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataParser {

    /**
     * Pass a null key when the response body is itself an array; otherwise the array is taken from
     * the named member of the top-level object. A failure partway returns the rows already
     * collected.
     */
    public ArrayList<String[]> getCoverData(String jsonData, String key, String[] responseKeyArray) {

        Log.d("JsonData", "" + jsonData);

        ArrayList<String[]> bundle = new ArrayList<>();

        try {
            if (jsonData != null && !jsonData.isEmpty()) {
                JSONArray mainJsonArray;
                if (key == null) {
                    mainJsonArray = new JSONArray(jsonData);
                } else {
                    JSONObject mainJsonObject = new JSONObject(jsonData);
                    mainJsonArray = mainJsonObject.getJSONArray(key);
                }

                for (int i = 0; i < mainJsonArray.length(); i++) {
                    // There is one slot per requested key, and keys absent from the element leave
                    // their slot null. For example, keys {"id","name"} against {"id":"5"} give
                    // {"5", null}.
                    String stringArray[] = new String[responseKeyArray.length];

                    JSONObject dataJsonObj = mainJsonArray.getJSONObject(i);
                    for (int j = 0; j < responseKeyArray.length; j++) {
                        if (dataJsonObj.has(responseKeyArray[j])) {
                            stringArray[j] = dataJsonObj.getString(responseKeyArray[j]);
                        }
                    }

                    // Put into local arrayList.
                    bundle.add(stringArray);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "Parser Exception: " + e.toString());
        }

        return bundle;
    }

    /**
     * Returns null for null or empty text or a parse failure. A null key array also ends in the
     * catch and yields null.
     */
    public String[] getSingleData(String jsonData, String[] responseKeyArray) {
        Log.d("debug", "jsonData: " + jsonData);
        if (responseKeyArray != null) {
            Log.d("debug", "responseKeyArray: " + responseKeyArray.toString());
        }

        try {
            if (jsonData != null && !jsonData.isEmpty()) {
                JSONObject dataJsonObj = new JSONObject(jsonData);

                String stringArray[] = new String[responseKeyArray.length];
                for (int j = 0; j < responseKeyArray.length; j++) {
                    if (dataJsonObj.has(responseKeyArray[j])) {
                        stringArray[j] = dataJsonObj.getString(responseKeyArray[j]);
                    }
                }
                return stringArray;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "Parser Exception: " + e.toString());
        }

        return null;
    }

    public String[] getSingleDataFromArray(String jsonData) {
        Log.d("debug", "jsonData: " + jsonData);

        try {
            if (jsonData != null && !jsonData.isEmpty()) {
                JSONArray dataJsonArray = new JSONArray(jsonData);

                String stringArray[] = new String[dataJsonArray.length()];
                for (int j = 0; j < dataJsonArray.length(); j++) {
                    JSONObject dataJsonObj = dataJsonArray.getJSONObject(j);

                    // Each element is turned back into JSON text so the caller can parse it
                    // separately. An element that is not an object throws, and the whole call
                    // returns null.
                    stringArray[j] = dataJsonObj.toString();
                }
                return stringArray;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "Parser Exception: " + e.toString());
        }

        return null;
    }
}
