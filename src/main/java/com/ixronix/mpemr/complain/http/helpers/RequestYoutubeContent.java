/*
 * Fetches a list of channel videos from the YouTube Data API search endpoint with a plain GET,
 * since no params are posted. The JSON is parsed with YouTubeVideoParser in the background, and
 * the parsed object is passed to the listener when the task completes; it is null if the task ran
 * offline.
 */
package com.ixronix.mpemr.complain.http.helpers;

import android.content.Context;
import android.util.Log;

import com.ixronix.mpemr.complain.http.network.BaseNetwork;
import com.ixronix.mpemr.complain.http.parser.YouTubeVideoParser;
import com.ixronix.mpemr.complain.listeners.ResponseListener;

public class RequestYoutubeContent extends BaseNetwork {

    private Context mContext;
    private ResponseListener responseListener;
    private Object object;

    public RequestYoutubeContent(Context context) {
        super(context);
        mContext = context;
        // All query params are part of the URL itself. The request asks for the snippet and id
        // parts, newest first, with at most 20 results.
        setRequestUrl("https://www.googleapis.com/youtube/v3/search?key=YOUR_API_KEY&channelId=YOUR_CHANNEL_ID&part=snippet,id&order=date&maxResults=20");
    }

    @Override
    public void onBackgroundTask(String result) {
        Log.e("RequestYoutubeContent", "Response: " + result);
        // Parses whatever text arrived, including null when the request failed.
        object = new YouTubeVideoParser().getVideoData(result);
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onTaskComplete() {
        if (responseListener != null)
            responseListener.onResponse(object);
    }
}
