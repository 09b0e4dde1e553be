/*
 * Downloads a URL into a local file on a background thread while holding a partial wake lock, so
 * the CPU keeps running for the whole transfer. Call setData, and optionally
 * setDownloadProgressListener, before execute. onPreExecute takes the lock, doInBackground streams
 * the bytes and records success, and onProgressUpdate forwards whole percentages to the listener.
 * onPostExecute releases the lock and reports the result; both listener callbacks run on the UI
 * thread.
 */
package com.ixronix.mpemr.complain.http.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;

import com.ixronix.mpemr.complain.listeners.DownloadProgressListener;
import com.ixronix.mpemr.complain.utility.Utils;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloader extends AsyncTask<Void, Integer, Void> {
    private DownloadProgressListener downloadProgressListener;
    private Context mContext;
    private String urlToDownload;
    private String urlToSave;
    /**
     * Created in onPreExecute and released in onPostExecute; null until the task starts.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Set in doInBackground and reported in onPostExecute; false without a network or after any
     * exception.
     */
    private boolean isSuccessful;

    public FileDownloader(Context context) {
        mContext = context;
    }

    public void setData(final String urlToDownload, final String urlToSave) {
        this.urlToDownload = urlToDownload;
        this.urlToSave = urlToSave;
    }

    public void setDownloadProgressListener(DownloadProgressListener downloadProgressListener) {
        this.downloadProgressListener = downloadProgressListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        keepDeviceAlive();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        isSuccessful = downloadFile(urlToDownload, urlToSave);
        return null;
    }

    /**
     * Runs on the UI thread for each publishProgress call; values[0] is a whole percentage.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        if (downloadProgressListener != null) {
            downloadProgressListener.onProgress(values[0]);
        }
        Log.e("Downloading magazine", "Progress: " + values[0] + "%");
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        releaseDevice();

        if (downloadProgressListener != null) {
            downloadProgressListener.onDownloadCompleted(isSuccessful);
        }
    }

    /**
     * Returns true only after the whole stream is copied and both streams are closed; urlToSave is
     * a file path that FileOutputStream creates or overwrites.
     */
    public boolean downloadFile(String urlToDownload, String urlToSave) {
        if (Utils.isNetworkAvailable(mContext)) {
            try {
                URL url = new URL(urlToDownload);
                URLConnection connection = url.openConnection();
                connection.connect();

                // This is -1 when the server sends no length, and then no progress is published.
                // A length of 0 makes the division below throw, which is caught and reported as
                // failure.
                int lengthOfFile = connection.getContentLength();
                InputStream input = new BufferedInputStream(connection.getInputStream());

                OutputStream output = new FileOutputStream(urlToSave);

                // Copies in chunks of up to 1024 bytes; read may return fewer, so only count bytes
                // are written each pass.
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                int p;
                // Starts at -1 so the first percentage, even 0, is published.
                int pCurrent = -1;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);
                    // total is a long, so total * 100 cannot overflow on large files; e.g. 512 of
                    // 2048 bytes gives 25, and 2048 of 2048 gives 100.
                    p = (int) ((total * 100) / lengthOfFile);

                    // Publishing only when the percentage changes gives one update per whole
                    // percent rather than one per chunk.
                    if (lengthOfFile > 0 && pCurrent != p) {
                        publishProgress(p);
                        pCurrent = p;
                    }
                }
                output.flush();
                output.close();
                input.close();

                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The partial lock keeps the CPU on even if the screen turns off, and is held with no timeout
     * until releaseDevice.
     */
    private PowerManager.WakeLock keepDeviceAlive() {
        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BaseNetwork");
        wakeLock.acquire();
        return wakeLock;
    }


    /**
     * Skips the release when no lock was created.
     */
    private void releaseDevice() {
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

}
