/*
 * Runs an AsyncTask request in which the caller chooses the HTTP method and passes a JSON array
 * key and a response key list through to the parser hook. setRequestUrl and setRequestParams store
 * the request. doInBackground checks connectivity through NetworkUtility, sends the request and
 * calls onBackgroundTask with the reply and both parsing hints, and onPostExecute then calls
 * onTaskComplete on the main thread. GET params go into the query string, other methods write them
 * form-encoded in the body, and there is no multipart support.
 */
package com.ixronix.mpemr.complain.http.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseNetwork2 extends AsyncTask<Void, Void, String> {

    private String requestUrl, requestMethod, jsonArrayKey;
    private String[] getResponseKeyArray;
    private Context mContext;

    private HashMap<String, String> requestParams;

    /**
     * Receives null as the reply when the request failed, since sendRequest returns null on any
     * exception.
     */
    public abstract void onBackgroundTask(String responce, String jsonArrayKey, String[] getResponseKeyArray);
    public abstract void onTaskComplete();

    public BaseNetwork2(Context context) {
        this.mContext = context;
    }

    /**
     * jsonArrayKey and getResponseKeyArray are passed unchanged to onBackgroundTask.
     */
    public void setRequestUrl(String requestUrl, String requestMethod, String jsonArrayKey, String[] getResponseKeyArray) {
        this.requestUrl = requestUrl;
        this.requestMethod = requestMethod;
        this.jsonArrayKey = jsonArrayKey;
        this.getResponseKeyArray = getResponseKeyArray;
    }

    public void setRequestParams(HashMap<String, String> params) {
        this.requestParams = params;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Offline, the request and onBackgroundTask are skipped but onTaskComplete still runs, so
        // the subclass reports its unset result.
        if(NetworkUtility.isNetworkAvailable(mContext)) {
            String responce = sendRequest(requestUrl, requestMethod, requestParams);
            onBackgroundTask(responce, jsonArrayKey, getResponseKeyArray);
            Log.d("API","requestUrl: "+requestUrl+"\nresponce: "+responce+"\nrequestParams: "+requestParams);
            return responce;
        } else
            return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        onTaskComplete();
    }

    private String sendRequest(String api, String requestMethod, HashMap<String, String> params) {
        try {
            // A GET carries its params in the query string, as it has no body.
            URL url = new URL(requestMethod.equals("GET") && params != null ? api + "?" + getPostDataString(params) : api);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(requestMethod);
            conn.setRequestProperty("Accept-Charset", "UTF-8");

            conn.setReadTimeout(NetworkConstants.READ_TIMEOUT);
            conn.setConnectTimeout(NetworkConstants.CONNECT_TIMEOUT);

            if (requestMethod.equals("GET"))
                conn.setDoOutput(false);
            else
                conn.setDoOutput(true);

            // A body is written only for a non-GET method that has params, so a POST with a null
            // map sends no body.
            if (params != null && !requestMethod.equals("GET")) {
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

                writer.write(getPostDataString(params));

                writer.flush();
                writer.close();
                os.close();
            }

            return getResponseInString(conn);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Status 200 gives the body joined without line breaks, any other status gives an empty
     * string, and an I/O error while reading gives null.
     */
    private String getResponseInString(HttpURLConnection conn) throws IOException {
        StringBuilder sb = new StringBuilder();

        try {
            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                String line;
                BufferedInputStream bInputStream = new BufferedInputStream(conn.getInputStream());

                BufferedReader br = new BufferedReader(new InputStreamReader(bInputStream));
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
            }
            conn.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Log.d("JsonData", "BasNetWork: " + sb.toString());
        return sb.toString();
    }

    /**
     * Encodes pairs as URL-encoded UTF-8 joined by &, in HashMap order. For example, {id="7",
     * c=""} becomes id=7&c= or c=&id=7, and for a GET that string is appended to the URL after
     * "?".
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {

        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        return result.toString();
    }

}
