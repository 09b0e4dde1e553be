/*
 * Lists the complaints of the user whose registration id is stored in preferences. The reply is
 * parsed with ComplainListParser and the result is handed to the listener on completion.
 */
package com.ixronix.mpemr.complain.http.helpers;

import android.content.Context;
import android.util.Log;

import com.ixronix.mpemr.complain.data.preferences.AppPreference;
import com.ixronix.mpemr.complain.http.network.BaseNetwork;
import com.ixronix.mpemr.complain.listeners.ResponseListener;
import com.ixronix.mpemr.complain.parser.ComplainListParser;

import java.util.HashMap;

public class RequestComplainList extends BaseNetwork {

    private ResponseListener responseListener;
    private Object object;
    private String regId;

    public RequestComplainList(Context context){
        super(context);
        setRequestUrl("https://mpemr.gov.bd/mobiapi/ComplainList.php");
        // Captured at construction; buildParams sends this stored value rather than reading
        // preferences again.
        regId = AppPreference.getInstance(context).getString("regId");
    }

    public void buildParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("RegId", regId);
        post(params);
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }



    @Override
    public void onBackgroundTask(String response) {
        Log.e("--complain", "Complain" + response);
        // The parser's result is kept untyped and passed to the listener as is, so receivers must
        // cast it.
        object = new ComplainListParser().getComplainList(response);
    }

    @Override
    public void onTaskComplete() {
        if(responseListener!= null){
            responseListener.onResponse(object);
        }
    }
}
