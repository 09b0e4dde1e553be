/*
 * Builds and sends one multipart/form-data POST over a single HttpURLConnection. The constructor
 * opens the connection and its output stream. addParam and addFilePart then append parts, each
 * starting with a boundary line. response writes the closing boundary, closes the writer and reads
 * the reply. Calls must keep that order, since after response the writer is closed. Text goes
 * through the UTF-8 PrintWriter while file bytes go straight to the shared outputStream, so the
 * writer is flushed around the raw bytes to keep the two in order.
 */
package com.ixronix.mpemr.complain.http.network;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * A multipart/form-data POST: the constructor opens the request, addParam and addFilePart write
 * the parts, and response ends the body and reads the reply. Blocking, so run it off the main
 * thread.
 */
public class FileUploader {

    /**
     * Multipart bodies separate header lines and parts with CRLF, not a bare newline.
     */
    private static final String LINE_FEED = "\r\n";

    private final String boundary;
    private HttpURLConnection connection;
    private OutputStream outputStream;
    private PrintWriter writer;

    public FileUploader(String requestUrl) throws IOException {
        // The millisecond clock makes the boundary differ per request, e.g. "===" then the digits
        // then "==="; it must not occur inside any part's content.
        boundary = "===" + System.currentTimeMillis() + "===";
        connection = (HttpURLConnection) new URL(requestUrl).openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // With doOutput set, HttpURLConnection sends the request as a POST; getting the stream
        // here connects, so every header must be set before this line.
        outputStream = connection.getOutputStream();
        // Autoflush in PrintWriter only acts on println, printf and format, not append, which is
        // why every method flushes explicitly.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"), true);
    }

    /**
     * A null value sends no field.
     */
    public void addParam(String name, String value) {
        // Skipping a null value means the server sees no field at all rather than an empty one.
        if (value == null) {
            return;
        }
        writer.append("--" + boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=UTF-8").append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.append(value).append(LINE_FEED);
        writer.flush();
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        // Returns null for an unknown extension, which is why the header below falls back to
        // application/octet-stream.
        String contentType = URLConnection.guessContentTypeFromName(fileName);
        writer.append("--" + boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\""
                + fileName + "\"").append(LINE_FEED);
        writer.append("Content-Type: " + (contentType != null ? contentType : "application/octet-stream"))
                .append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        // Headers must reach the stream before the raw bytes below, which bypass the writer.
        writer.flush();

        FileInputStream inputStream = new FileInputStream(uploadFile);
        byte[] buffer = new byte[4096];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
        outputStream.flush();
        inputStream.close();

        // Ends the file part with CRLF so the next boundary, or the closing one, starts on its own
        // line.
        writer.append(LINE_FEED);
        writer.flush();
    }

    /**
     * Ends the body and returns the reply text, lines joined without a separator. A status other
     * than 200 throws.
     */
    public String response() throws IOException {
        // The closing boundary carries a trailing "--" to mark the end of the whole body.
        writer.append("--" + boundary + "--").append(LINE_FEED);
        // Closing the writer also closes outputStream and finishes the body; getResponseCode then
        // waits for the reply.
        writer.close();

        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            // The connection is released before throwing, so a caller catching the IOException has
            // nothing left to close.
            connection.disconnect();
            throw new IOException("Server returned status " + status);
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();
        connection.disconnect();
        return sb.toString();
    }
}
