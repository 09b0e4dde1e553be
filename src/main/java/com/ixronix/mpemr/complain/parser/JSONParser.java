package com.ixronix.mpemr.complain.parser;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking POST for callers that build the form body themselves; run it off the main thread.
 */
public class JSONParser {

    /**
     * Sends body as it is (already "a=b&c=d") and returns the reply text, lines joined without a
     * separator. Returns "" when the request fails or the status is not 200.
     */
    public String requestPost(String url, String body) {
        StringBuilder sb = new StringBuilder();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            os.write(body.getBytes("UTF-8"));
            os.close();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
            }
            conn.disconnect();
        } catch (Exception e) {
            Log.e("JSONParser", "requestPost: " + e.toString());
        }
        return sb.toString();
    }
}
