/*
 * Runs one HTTP request with form-encoded parameters on a background thread and hands the raw
 * response text to the subclass. Callers set the URL, method, JSON array key and response keys
 * with setRequestUrl, optionally set parameters, then execute. doInBackground checks connectivity,
 * then sendRequest builds and sends the request and getResponseInString reads the body.
 * onBackgroundTask receives the result on the worker thread, and onTaskComplete follows on the UI
 * thread even when no request was sent. The array key and response keys are passed through to the
 * subclass and never read here.
 */
package com.ixronix.mpemr.complain.http.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseNetworkJsonData extends AsyncTask<Void, Void, String> {
    private Context mContext;
    private String jsonArrayKey;
    private String requestUrl;
    private String requestMethod;
    private HashMap<String, String> requestParams;
    private String[] getResponseKeyArray;

    public BaseNetworkJsonData(Context context) {
        mContext = context;
    }

    /**
     * Must be called before execute: a null method makes the equals call in sendRequest throw,
     * which is caught and yields a null response. Any method other than GET sends its parameters
     * as a body.
     */
    public void setRequestUrl(final String requestUrl, final String requestMethod, final String jsonArrayKey, final String[] getResponseKeyArray) {
        this.requestUrl = requestUrl;
        this.requestMethod = requestMethod;
        this.jsonArrayKey = jsonArrayKey;
        this.getResponseKeyArray = getResponseKeyArray;
    }

    /**
     * Optional; with null parameters a GET goes to the bare URL and other methods send no body.
     * The map is stored by reference, so changes made to it before the task runs take effect.
     */
    public void setRequestParams(final HashMap<String, String> params) {
        requestParams = params;
    }

    /**
     * Called on the worker thread with a response that is null when the request failed and empty
     * when the status was not 200; not called at all without a network.
     */
    public abstract void onBackgroundTask(String jsonResponse, String jsonArrayKey, String[] getJsonResponseKey);
    public abstract void onTaskComplete();

    @Override
    protected String doInBackground(Void... voids) {
        // With no connection the task returns null at once, skipping both the request and
        // onBackgroundTask.
        if (NetworkUtility.isNetworkAvailable(mContext)) {
            String responce = sendRequest(requestUrl, requestMethod, requestParams);
            onBackgroundTask(responce, jsonArrayKey, getResponseKeyArray);
            // only parameter names are logged, values may hold the api key
            Log.d("API", "requestUrl: " + requestUrl + "\nresponce: " + responce + "\nrequestParams: " + (requestParams != null ? requestParams.keySet() : null));
            return responce;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Runs on the UI thread after doInBackground returns, whether or not a request was made.
        onTaskComplete();
    }

    private String sendRequest(String requestUrl, String requestMethod, HashMap<String, String> requestParams) {
        try {
            // For a GET with parameters they become the query string, e.g. base?user_id=7; an
            // empty map leaves a trailing "?".
            URL url = new URL(requestMethod.equals(NetworkConstants.REQUEST_METHOD_GET) && requestParams != null
                    ? requestUrl + "?" + getPostDataString(requestParams) : requestUrl);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(requestMethod);
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.setReadTimeout(NetworkConstants.READ_TIMEOUT);
            conn.setConnectTimeout(NetworkConstants.CONNECT_TIMEOUT);

            // Output must be enabled for the getOutputStream call below to send a body; GET keeps
            // it off.
            if (requestMethod.equals(NetworkConstants.REQUEST_METHOD_GET)) {
                conn.setDoOutput(false);
            } else {
                conn.setDoOutput(true);
            }

            // Parameters go in a form-encoded body, or in the query string for GET, which has none.
            if (requestParams != null && !requestMethod.equals(NetworkConstants.REQUEST_METHOD_GET)) {
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(requestParams));
                writer.flush();
                writer.close();
                os.close();
            }
            return getResponseInString(conn);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Joins body lines with no separator, so line breaks are dropped; a status other than 200
     * gives an empty string, and an I/O error gives null.
     */
    private String getResponseInString(HttpURLConnection conn) throws IOException {
        StringBuilder sBuilder = new StringBuilder();

        try {
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = new BufferedInputStream(conn.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    sBuilder.append(line);
                }
            }
            conn.disconnect();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return sBuilder.toString();
    }

    /**
     * Builds key=value pairs joined by &, each side URL-encoded as UTF-8, e.g. {message: "a&b c"}
     * gives message=a%26b+c. HashMap iteration decides the pair order, not insertion order. A null
     * key or value makes encode throw, which sendRequest turns into a null response.
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The flag suppresses the & before the first pair only.
            if (first) {
                first = false;
            } else {
                result.append("&");
            }

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }

}
