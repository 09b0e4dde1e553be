/*
 * Posts a tracking number and PIN to the status endpoint, parses the reply with StatusParser in
 * onBackgroundTask, and hands the parsed model to the registered listener in onTaskComplete. The
 * object field carries the result between those two callbacks.
 */
package com.ixronix.mpemr.complain.http.helpers;

import android.content.Context;
import android.util.Log;

import com.ixronix.mpemr.complain.http.network.BaseNetwork;
import com.ixronix.mpemr.complain.http.parser.StatusParser;
import com.ixronix.mpemr.complain.listeners.ResponseListener;

import java.util.HashMap;

public class RequestApplicationStatus extends BaseNetwork {

    private ResponseListener responseListener;
    /**
     * Parsed status model; it stays null when the response was null, so the listener then receives
     * null.
     */
    private Object object;

    public RequestApplicationStatus(Context context) {
        super(context);
        setRequestUrl("https://mpemr.gov.bd/temp_api/desco_status.php");
    }

    public void buildParams(String trackingNo, String pinCode){
        HashMap<String, String> params = new HashMap<>();
        params.put("tracking_no", trackingNo);
        params.put("pin_code", pinCode);
        // The listener is read only in onTaskComplete, so it must be set before that callback
        // runs.
        post(params);
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onBackgroundTask(String response) {
        Log.d("ApplicationStatus", "Response: "+response);
        if (response!=null){
            object = new StatusParser().getStatusModel(response);
        }
    }

    @Override
    public void onTaskComplete() {
        if(responseListener!= null){
            responseListener.onResponse(object);
        }
    }
}
