/*
 * Reads a status response into a StatusModel: the top-level "html" text plus the tracking number,
 * name, area and division from a nested "info" object.
 */
package com.ixronix.mpemr.complain.http.parser;

import com.ixronix.mpemr.complain.modeldata.StatusModel;

import org.json.JSONObject;

public class StatusParser {

    /**
     * Any parseable JSON object yields a model, with null for every absent key, so a missing
     * "info" just leaves four fields null. Null is returned only for null or empty text or a parse
     * error. That includes an "info" value that is not an object, which also discards the html
     * already read.
     */
    public StatusModel getStatusModel(String jsonData) {

        try {
            if (jsonData != null && !jsonData.isEmpty()) {
                JSONObject mainJsonObject = new JSONObject(jsonData);

                String html = null;
                String sl_no = null;
                String name = null;
                String area = null;
                String division = null;
                if (mainJsonObject.has(ParserKey.KEY_HTML)) {
                    html = mainJsonObject.getString(ParserKey.KEY_HTML);
                }
                if (mainJsonObject.has(ParserKey.KEY_INFO)) {
                    JSONObject infoJsonObject = mainJsonObject.getJSONObject(ParserKey.KEY_INFO);

                    if (infoJsonObject.has(ParserKey.KEY_SL_NO)) {
                        sl_no = infoJsonObject.getString(ParserKey.KEY_SL_NO);
                    }
                    if (infoJsonObject.has(ParserKey.KEY_NAME)) {
                        name = infoJsonObject.getString(ParserKey.KEY_NAME);
                    }
                    if (infoJsonObject.has(ParserKey.KEY_AREA)) {
                        area = infoJsonObject.getString(ParserKey.KEY_AREA);
                    }
                    if (infoJsonObject.has(ParserKey.KEY_DIVISION)) {
                        division = infoJsonObject.getString(ParserKey.KEY_DIVISION);
                    }
                }
                return new StatusModel(html, sl_no, name, area, division);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
