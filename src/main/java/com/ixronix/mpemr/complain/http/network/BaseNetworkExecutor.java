/*
 * Runs a subclass-supplied backgroundTask on an AsyncTask when the device has a network, and
 * delivers the object it returns to an HttpResponseListener on the main thread. Offline,
 * backgroundTask is skipped and the listener receives null, so null covers both no network and a
 * task that itself returned null.
 */
package com.ixronix.mpemr.complain.http.network;

import android.content.Context;
import android.os.AsyncTask;

import com.ixronix.mpemr.complain.listeners.HttpResponseListener;
import com.ixronix.mpemr.complain.utility.Utils;

public abstract class BaseNetworkExecutor extends AsyncTask<Void, Void, Object> {

    /**
     * Runs on the background thread, and its return value goes unchanged to the listener.
     */
    public abstract Object backgroundTask();

    private HttpResponseListener responseListener = null;

    private Context mContext;

    public BaseNetworkExecutor(Context context) {
        this.mContext = context;
    }

    public void setResponseListener(HttpResponseListener listener) {
        this.responseListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Void... params) {
        if (Utils.isNetworkAvailable(mContext))
            return backgroundTask();

        return null;
    }

    @Override
    protected void onPostExecute(Object responsceObject) {
        super.onPostExecute(responsceObject);
        // Without a listener, the result is dropped.
        if (responseListener != null)
            responseListener.onResponse(responsceObject);
    }

}
