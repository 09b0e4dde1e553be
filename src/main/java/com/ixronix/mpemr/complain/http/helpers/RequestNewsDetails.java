/*
 * Fetches one article by id, parses it with NewsParser's details method, and passes the parsed
 * object to the listener once the task completes.
 */
package com.ixronix.mpemr.complain.http.helpers;

import android.content.Context;
import android.util.Log;

import com.ixronix.mpemr.complain.http.network.BaseNetwork;
import com.ixronix.mpemr.complain.http.parser.NewsParser;
import com.ixronix.mpemr.complain.listeners.ResponseListener;

import java.util.HashMap;

public class RequestNewsDetails extends BaseNetwork {

    private ResponseListener responseListener;
    private Object object;

    public RequestNewsDetails(Context context){
        super(context);
        setRequestUrl("https://mpemr.gov.bd/mobiapi/GetArticlesUp.php");
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    public void buildParams(String id){
        HashMap<String, String> params = new HashMap<>();
        // The id is posted unchanged; nothing checks that it is present.
        params.put("id", id);
        post(params);
    }

    @Override
    public void onBackgroundTask(String response) {
        Log.e("News", "Response: " +response);
        // Uses the details parser rather than the list parser that the article feed uses.
        object = new NewsParser().getNewsDetailsData(response);
    }

    @Override
    public void onTaskComplete() {
        if (responseListener != null){
            responseListener.onResponse(object);
        }
    }
}
