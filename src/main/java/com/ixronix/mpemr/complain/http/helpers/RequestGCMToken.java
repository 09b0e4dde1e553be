/*
 * Obtains a push token through the Play services InstanceID API on AsyncTask's worker thread. The
 * token is delivered to the listener from onPostExecute on the main thread.
 */
package com.ixronix.mpemr.complain.http.helpers;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.listeners.ResponseListener;

public class RequestGCMToken extends AsyncTask<Void, Void, Void> {

    private ResponseListener responseListener;
    private Object object;
    private Context mContext;

    public RequestGCMToken(Context context) {
        this.mContext = context;
    }

    @Override
    protected Void doInBackground(Void... arg0) {

        try {
            InstanceID instanceID = InstanceID.getInstance(mContext);
            // The sender id comes from the gcm_app_id string resource and the scope is "GCM".
            // getToken blocks, which is why it runs here rather than on the main thread.
            String token = instanceID.getToken(mContext.getResources().getString(R.string.gcm_app_id),
                    "GCM", null);
            object = token;
            Log.e("RequestGCMToken", "Token received");
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (responseListener!= null){
            responseListener.onResponse(object);
        }
    }
}
