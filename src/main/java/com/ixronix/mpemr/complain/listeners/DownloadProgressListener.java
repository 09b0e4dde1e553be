/*
 * Callbacks reporting a download's progress and whether it finally succeeded.
 */
package com.ixronix.mpemr.complain.listeners;

public interface DownloadProgressListener {
    void onProgress(int progress);

    void onDownloadCompleted(boolean isSuccessful);
}
