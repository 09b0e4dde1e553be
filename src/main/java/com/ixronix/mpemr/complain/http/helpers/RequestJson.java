/*
 * Issues a generic POST described entirely by an ApiAgent. The constructor sets the URL, method,
 * JSON array index and response keys, then pairs parameter names with values. onBackgroundTask
 * keeps the raw JSON text, and onTaskComplete passes it unparsed to this class's own nested
 * listener type.
 */
package com.ixronix.mpemr.complain.http.helpers;

import android.content.Context;
import android.util.Log;

import com.ixronix.mpemr.complain.http.network.BaseNetworkJsonData;
import com.ixronix.mpemr.complain.http.params.ApiAgent;

import java.util.HashMap;

public class RequestJson extends BaseNetworkJsonData {

    private ResponseListener responseListener;
    private String response;

    public RequestJson(Context context, ApiAgent apiAgent) {
        super(context);
        setRequestUrl(apiAgent.getFullApiLink(),"POST", apiAgent.getJsonArrayIndex(), apiAgent.getResponseKeyArray());
        buildParams(apiAgent.getRequestParameterArray(), apiAgent.getRequestParameterValueArray());
    }

    /**
     * The names drive the loop: a name without a matching value gets an empty string, and surplus
     * values are ignored. For names {a, b, c} and values {1, 2}, the map becomes a=1, b=2, c="".
     */
    private void buildParams(String[] params, String[] values){
        HashMap<String, String> paramHash = new HashMap<>();
        for (int i=0; i<params.length; i++){
            if (i < values.length){
                Log.d("API","Param: "+params[i]+", Value: "+values[i]);
                paramHash.put(params[i], values[i]);
            }else {
                paramHash.put(params[i],"");
            }

        }
        setRequestParams(paramHash);
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }



    @Override
    public void onBackgroundTask(String responseJson, String jsonArrayKey, String[] values) {
        this.response = responseJson;
        if (this.response!=null){
            Log.d("debud","Responce: "+this.response);
        }
    }

    @Override
    public void onTaskComplete() {
        if(responseListener != null){
            responseListener.onResponse(response);
        }
    }

    public interface ResponseListener {
        void onResponse(Object object);
    }

}
