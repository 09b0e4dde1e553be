/*
 * Fetches a page of articles of a given type, parses it with NewsParser and hands the result to
 * the listener on completion.
 */
package com.ixronix.mpemr.complain.http.helpers;

import android.content.Context;
import android.util.Log;

import com.ixronix.mpemr.complain.http.network.BaseNetwork;
import com.ixronix.mpemr.complain.http.parser.NewsParser;
import com.ixronix.mpemr.complain.listeners.ResponseListener;

import java.util.HashMap;

public class RequestNews extends BaseNetwork {

    /**
     * Type values that callers can pass to buildParams.
     */
    public static final String TYPE_NEWS = "news";
    public static final String TYPE_FEATURES = "features";
    private ResponseListener responseListener;
    private Object object;

    public RequestNews(Context context){
        super(context);
        setRequestUrl("https://mpemr.gov.bd/mobiapi/GetArticles.php");
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    public void buildParams(String type){
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        // Paging is fixed at offset 0 with a limit of 20, so each call asks for the same first
        // page.
        params.put("offset", "0");
        params.put("limit", "20");
        post(params);
    }

    @Override
    public void onBackgroundTask(String response) {
        Log.e("News", "Response: " +response);
        // The parsed result is stored untyped and passed on as is in onTaskComplete.
        object = new NewsParser().getNewsData(response);
    }

    @Override
    public void onTaskComplete() {
        if (responseListener != null){
            responseListener.onResponse(object);
        }
    }
}
