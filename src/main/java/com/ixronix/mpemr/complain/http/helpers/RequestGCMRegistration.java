/*
 * Registers a push token with the server by posting the device type, the user id read from
 * preferences and the token. The reply is only logged, and the listener receives null purely as a
 * completion signal.
 */
package com.ixronix.mpemr.complain.http.helpers;

import android.content.Context;
import android.util.Log;

import com.ixronix.mpemr.complain.data.preferences.AppPreference;
import com.ixronix.mpemr.complain.http.network.BaseNetwork;
import com.ixronix.mpemr.complain.listeners.ResponseListener;

import java.util.HashMap;

public class RequestGCMRegistration extends BaseNetwork {

    private Context mContext;
    private String userID;
    private String regId;
    private ResponseListener responseListener;
    private HashMap<String, String> params;

    public RequestGCMRegistration(Context context) {
        super(context);
        mContext = context;
        setRequestUrl("https://mpemr.gov.bd/push/droid/receivetoken.php");
        // The user id is the stored registration id, captured once at construction.
        userID = AppPreference.getInstance(mContext).getString("regId");
    }

    public void buildParams(String token) {

        params = new HashMap<>();
        // The device type is fixed, so this class only reports Android tokens.
        params.put("device_type", "android");
        params.put("user_id", userID);
        params.put("token", token);
        post(params);
    }

    @Override
    public void onBackgroundTask(String response) {
        Log.e("RequestGCMRegistration", "Response: "+response);
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onTaskComplete() {
        if(responseListener != null){
            responseListener.onResponse(null);
        }
    }
}
