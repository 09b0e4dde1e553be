/*
 * Sends a request described by an ApiAgent and hands the parsed list to a listener. The
 * constructor copies the agent's link, JSON array index, response keys and parameter name/value
 * arrays into BaseNetwork2 with method POST. The background step calls onBackgroundTask, which
 * parses the reply with DataParser into arrayList, and onTaskComplete then passes that list to the
 * listener on the main thread.
 */
package com.ixronix.mpemr.complain.http.helpers;

import android.content.Context;
import android.util.Log;

import com.ixronix.mpemr.complain.http.network.BaseNetwork2;
import com.ixronix.mpemr.complain.http.params.ApiAgent;
import com.ixronix.mpemr.complain.http.parser.DataParser;

import java.util.ArrayList;
import java.util.HashMap;

public class RequestPost extends BaseNetwork2 {

    private ResponseListener responseListener;

    private ArrayList<?> arrayList;

    public RequestPost(Context context, ApiAgent apiAgent) {
        super(context);
        setRequestUrl(apiAgent.getFullApiLink(), "POST", apiAgent.getJsonArrayIndex(), apiAgent.getResponseKeyArray());
        buildParams(apiAgent.getRequestParameterArray(), apiAgent.getRequestParameterValueArray());
    }

    /**
     * Pairs names and values by index: names beyond the value array get an empty string, and extra
     * values are dropped. For names [a, b, c] and values [1, 2] the map is {a=1, b=2, c=""}.
     */
    private void buildParams(String[] paraList, String[] valueList) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < paraList.length; i++) {
            if (i < valueList.length) {
                Log.d("API", "Param: " + paraList[i] + ", Value: " + valueList[i]);
                params.put(paraList[i], valueList[i]);
            } else {
                params.put(paraList[i], "");
            }
        }
        setRequestParams(params);
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onBackgroundTask(String responce, String jsonArrayKey, String[] getResponseKeyArray) {
        DataParser parser = new DataParser();
        // Runs on the background thread and is skipped when offline, so arrayList then stays null.
        // The null check below covers a parser result of null.
        arrayList = parser.getCoverData(responce, jsonArrayKey, getResponseKeyArray);
        if (arrayList != null)
            Log.d("test", "list Size: " + arrayList.size());
    }

    @Override
    public void onTaskComplete() {
        // Runs on the main thread even when offline, so the listener may receive null.
        if (responseListener != null)
            responseListener.onResponse(arrayList);
    }

    public interface ResponseListener {
        public void onResponse(Object responceObject);
    }
}
