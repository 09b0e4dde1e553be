/*
 * Requests the main offices of a given type, parses the reply with OfficesParser and gives the
 * parsed object to the listener on completion.
 */
package com.ixronix.mpemr.complain.http.helpers;

import android.content.Context;
import android.util.Log;

import com.ixronix.mpemr.complain.http.network.BaseNetwork;
import com.ixronix.mpemr.complain.http.parser.OfficesParser;
import com.ixronix.mpemr.complain.listeners.ResponseListener;

import java.util.HashMap;

public class RequestOffices extends BaseNetwork {

    private ResponseListener responseListener;
    private Object object;

    public RequestOffices(Context context) {
        super(context);
        setRequestUrl("https://complain.mpemr.gov.bd/api/complain/mainoffice");
    }

    public void buildParams(String type){

        HashMap<String, String> params = new HashMap<>();
        // The key is capitalised as Type, unlike the lowercase keys that the news requests post.
        params.put("Type", type);
        post(params);

    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onBackgroundTask(String response) {
        // The parsed object is stored for onTaskComplete, which delivers it unchanged.
        object = new OfficesParser().getOffices(response);
        Log.e("RequestOffices", "Response: "+response);
    }

    @Override
    public void onTaskComplete() {
        if (responseListener!=null){
            responseListener.onResponse(object);
        }
    }
}
