package com.ixronix.mpemr.complain.listeners;

/**
 * Receives the server's raw reply to an upload, or null when the upload failed.
 */
public interface FileUploadListener {
    void onResponse(String response);
}
