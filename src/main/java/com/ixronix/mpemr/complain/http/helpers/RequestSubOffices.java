/*
 * Fetches the sub-offices of an address by POSTing its id, parses the reply with SubOfficesParser
 * on the background thread, and passes the parsed object to the listener when the task completes.
 * The constructor's setRequestUrl resets the method to GET, so buildParams must come after it to
 * switch the request to POST, and execute must come after buildParams.
 */
package com.ixronix.mpemr.complain.http.helpers;

import android.content.Context;
import android.util.Log;

import com.ixronix.mpemr.complain.http.network.BaseNetwork;
import com.ixronix.mpemr.complain.http.parser.SubOfficesParser;
import com.ixronix.mpemr.complain.listeners.ResponseListener;

import java.util.HashMap;

public class RequestSubOffices extends BaseNetwork {

    private ResponseListener responseListener;
    private Object object;

    public RequestSubOffices(Context context) {
        super(context);
        setRequestUrl("https://complain.portal.example/api/complain/suboffice");
    }

    /**
     * The id is sent form-encoded under address_id. A null id makes URLEncoder throw inside
     * BaseNetwork, and the reply handed to the parser is then null.
     */
    public void buildParams(String id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("address_id", id);
        post(params);
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onBackgroundTask(String result) {
        SubOfficesParser subOfficesParser = new SubOfficesParser();
        // When offline this method is never called, so object stays null and the listener receives
        // null.
        object = subOfficesParser.getSubOffices(result);
        Log.e("RequestSubOffice", "Response: " + result);
    }

    @Override
    public void onTaskComplete() {
        if (responseListener != null)
            responseListener.onResponse(object);
    }
}
