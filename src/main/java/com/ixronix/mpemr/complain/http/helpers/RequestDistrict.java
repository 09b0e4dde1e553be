/*
 * Retrieves the district list, parses it with DistrictParser in onBackgroundTask and gives the
 * parsed object to the listener in onTaskComplete.
 */
package com.ixronix.mpemr.complain.http.helpers;

import android.content.Context;
import android.util.Log;

import com.ixronix.mpemr.complain.http.network.BaseNetwork;
import com.ixronix.mpemr.complain.http.parser.DistrictParser;
import com.ixronix.mpemr.complain.listeners.ResponseListener;

public class RequestDistrict extends BaseNetwork {

    private ResponseListener responseListener;
    private Object object;

    public RequestDistrict(Context context){
        super(context);
        setRequestUrl("https://mpemr.gov.bd/mobiapi/District.php");
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onBackgroundTask(String response) {
        // The result is stored in a field because onTaskComplete, not this method, notifies the
        // listener.
        object = new DistrictParser().getDistrict(response);
        Log.e("RequestDistrict", "Response: " +response);
    }

    @Override
    public void onTaskComplete() {
        if (responseListener != null){
            responseListener.onResponse(object);
        }
    }
}
