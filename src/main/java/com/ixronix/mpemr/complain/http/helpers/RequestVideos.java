/*
 * Loads one page of videos. buildParams POSTs an offset and the fixed page size, the background
 * step parses the reply with VideoParser, and onTaskComplete passes the parsed object to the
 * listener. The URL is set in the constructor, before buildParams turns the request into a POST.
 */
package com.ixronix.mpemr.complain.http.helpers;

import android.content.Context;
import android.util.Log;

import com.ixronix.mpemr.complain.http.network.BaseNetwork;
import com.ixronix.mpemr.complain.http.parser.VideoParser;
import com.ixronix.mpemr.complain.listeners.ResponseListener;

import java.util.HashMap;

public class RequestVideos extends BaseNetwork {

    private ResponseListener responseListener;
    private Object object;

    /**
     * Page size, sent as the limit param on every call to buildParams.
     */
    public static final int LIMIT = 20;

    public RequestVideos(Context context) {
        super(context);
        setRequestUrl("https://portal.example/mobiapi/GetVideos.php");
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * Both numbers go as decimal strings. For example, offset 40 gives offset=40 and limit=20,
     * joined in the map's iteration order.
     */
    public void buildParams(int offset) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(LIMIT));
        post(params);
    }

    @Override
    public void onBackgroundTask(String result) {
        Log.e("Video", "Response: " + result);
        VideoParser parser = new VideoParser();
        // Skipped when offline, so object then stays null for the listener.
        object = parser.getVideoData(result);
    }

    @Override
    public void onTaskComplete() {
        if (responseListener != null)
            responseListener.onResponse(object);
    }
}
