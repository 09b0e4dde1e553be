/*
 * Runs one HTTP request on an AsyncTask and hands the reply text to subclass hooks. A subclass
 * calls setRequestUrl, which also resets the method to GET, and then may call post to switch to
 * POST with params and addFiles to make the body multipart. execute calls sendRequest in the
 * background, passes its result to onBackgroundTask on that thread, and calls onTaskComplete on
 * the main thread. When the device is offline, no request is sent and onBackgroundTask is skipped,
 * but onTaskComplete still runs.
 */
package com.ixronix.mpemr.complain.http.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseNetwork extends AsyncTask<Void, Void, String> {

    private static final String REQUEST_METHOD_GET = "GET";
    private static final String REQUEST_METHOD_POST = "POST";
    /**
     * Both timeouts are in milliseconds: 10 s for reads and 15 s to connect.
     */
    private static final int READ_TIMEOUT = 10000;
    private static final int CONNECT_TIMEOUT = 15000;

    private static final String LINE_FEED = "\r\n";

    private final String boundary;

    private String requestUrl;
    private String requestMethod;

    private Context mContext;

    private HashMap<String, String> requestParams;

    /**
     * fileKey names every file part. A null files field means the body is form-encoded instead of
     * multipart.
     */
    private String fileKey;
    private File[] files;

    public abstract void onBackgroundTask(String result);

    public abstract void onTaskComplete();

    public BaseNetwork(Context context) {
        // Built from the construction time in milliseconds, so 1000 would give "===1000===". It is
        // used unchanged for every part delimiter and for the closing one.
        boundary = "===" + System.currentTimeMillis() + "===";
        this.mContext = context;
    }

    /**
     * Also resets the method to GET, so it must be called before post, not after it.
     */
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        this.requestMethod = REQUEST_METHOD_GET;
    }

    /**
     * Only records the method and the map; nothing is sent until execute.
     */
    public void post(HashMap<String, String> params) {
        this.requestMethod = REQUEST_METHOD_POST;
        this.requestParams = params;
    }

    public void addFiles(String key, File[] fileList) {
        this.fileKey = key;
        this.files = fileList;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Offline, nothing is sent and onBackgroundTask is not called. onPostExecute still runs,
        // so subclasses report whatever their result field holds.
        if (isNetworkAvailable(mContext)) {
            String result = sendRequest(requestUrl, requestMethod, requestParams);
            // Called on the background thread before onPostExecute, so a subclass can parse the
            // reply off the main thread and store it for onTaskComplete.
            onBackgroundTask(result);
            return result;
        } else
            return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Runs on the main thread in both the online and offline cases; the result argument itself
        // is not passed on.
        onTaskComplete();
    }

    /**
     * Any exception, from a bad URL to connecting, encoding or reading a file, is caught and
     * becomes a null result.
     */
    private String sendRequest(String api, String requestMethod, HashMap<String, String> params) {
        try {
            URL url = new URL(api);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod(requestMethod);
            connection.setRequestProperty("Accept-Charset", "UTF-8");

            connection.setReadTimeout(READ_TIMEOUT);
            connection.setConnectTimeout(CONNECT_TIMEOUT);

            String charset = "UTF-8";

            OutputStream outputStream = null;
            PrintWriter writer = null;

            // A GET gets no body at all, so a map that was set before setRequestUrl reset the
            // method is not sent.
            if (requestMethod.equals(REQUEST_METHOD_GET))
                connection.setDoOutput(false);
            else {
                connection.setDoOutput(true);
                // With file parts the whole body is multipart, so the params go as parts as well.
                if (files != null)
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                outputStream = connection.getOutputStream();
                // PrintWriter autoflush applies only to println, printf and format, so the append
                // calls below need the explicit flushes.
                writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
            }

            // Each param becomes one part: "--" plus the boundary, its Content-Disposition line, a
            // blank line, the value and CRLF.
            if (params != null && writer != null && files != null) {
                for (Map.Entry<String, String> entry : params.entrySet())
                    writer.append("--" + boundary).append(LINE_FEED)
                            .append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"").append(LINE_FEED)
                            .append(LINE_FEED).append(entry.getValue()).append(LINE_FEED);
                writer.flush();
            } else if (params != null && writer != null) {
                // Without files, the params go as a single form-encoded string.
                writer.write(getPostDataString(params));
                writer.flush();
            }

            // File parts follow the params' parts on the same stream, and the closing delimiter
            // ends the body.
            if (files != null) {
                for (File file : files)
                    addFilePart(outputStream, writer, fileKey, file);
                // The closing delimiter is the boundary with "--" on both sides.
                writer.append("--" + boundary + "--").append(LINE_FEED);
            }

            // Closing the writer ends the body, and reading the response afterwards completes the
            // exchange.
            if (writer != null) {
                writer.close();
                outputStream.close();
            }

            return getResponse(connection);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes one file part: header lines through the writer, the file's raw bytes straight to the
     * underlying stream, then CRLF. The writer must be flushed before and after the raw bytes, or
     * buffered header text would land after the file content.
     */
    public void addFilePart(OutputStream outputStream, PrintWriter writer, String key, File uploadFile) throws Exception {
        String fileName = uploadFile.getName();

        writer.append("--" + boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + key + "\"; filename=\""
                + fileName + "\"").append(LINE_FEED);
        // guessContentTypeFromName returns null for an unknown extension, which is then sent as
        // application/octet-stream.
        String contentType = URLConnection.guessContentTypeFromName(fileName);
        writer.append("Content-Type: " + (contentType != null ? contentType : "application/octet-stream"))
                .append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.flush();

        FileInputStream inputStream = new FileInputStream(uploadFile);
        try {
            // Copies in chunks of 4096 bytes. read may return fewer bytes than the buffer holds
            // and returns -1 at end of file, hence the write of bytesRead bytes.
            byte[] buffer = new byte[4096];
            int bytesRead = -1;
            while ((bytesRead = inputStream.read(buffer)) != -1)
                outputStream.write(buffer, 0, bytesRead);

            outputStream.flush();
        } finally {
            inputStream.close();
        }

        writer.append(LINE_FEED);
        writer.flush();
    }

    /**
     * The body is read only for status 200, so any other status gives an empty string, not null,
     * while an I/O error gives null. readLine drops line breaks, so a multi-line body comes back
     * as one line, decoded with the platform default charset.
     */
    private String getResponse(HttpURLConnection conn) {
        StringBuilder sb = new StringBuilder();

        try {
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String line;
                BufferedInputStream bInputStream = new BufferedInputStream(conn.getInputStream());

                BufferedReader br = new BufferedReader(new InputStreamReader(bInputStream));

                while ((line = br.readLine()) != null)
                    sb.append(line);
            }
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return sb.toString();
    }

    /**
     * Builds key=value pairs joined by &, with both sides URL-encoded as UTF-8, in the map's
     * iteration order. For {q="a b", n="1&2"} the result is q=a+b&n=1%262 or the same pairs in
     * reverse order. A null key or value makes encode throw, and sendRequest turns that into a
     * null result.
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

        Log.e("BaseNetwork", "POST: " + result.toString());

        return result.toString();
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which the first check
     * covers.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnected();
    }

}
