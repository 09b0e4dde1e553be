/*
 * Reads each element of an "items" array, taking the video id from a nested "id" object and the
 * title and publish time from a nested "snippet" object. It produces VideoModel items with the
 * time reformatted as day, short month and year. Items without an "id" key are skipped. A missing
 * snippet, title, publishedAt or videoId throws and ends the loop, keeping the items added before
 * it.
 */
package com.ixronix.mpemr.complain.http.parser;

import android.util.Log;

import com.ixronix.mpemr.complain.modeldata.VideoModel;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONObject;

public class YouTubeVideoParser {

    public ArrayList<VideoModel> getVideoData(String jsonData) {

        ArrayList<VideoModel> dataList = new ArrayList<>();

        try {
            if (jsonData != null && !jsonData.isEmpty()) {
                JSONObject refinedJsonObject = new JSONObject(jsonData);
                JSONArray mainJsonArray = refinedJsonObject.getJSONArray("items");

                VideoModel dataObj;
                for (int i = 0; i < mainJsonArray.length(); i++) {
                    String videoId = null;
                    String videoTitle;
                    String video_URL = null;
                    String video_added;

                    JSONObject dataJsonObj = mainJsonArray.getJSONObject(i);
                    if (dataJsonObj != null) {

                        if (dataJsonObj.has("id")) {
                            // The id value is read as text and parsed again as an object so that
                            // its videoId can be read.
                            JSONObject videoIdObj = new JSONObject(dataJsonObj.getString("id"));
                            videoId = videoIdObj.getString("videoId");
                        }
                        JSONObject snippetObj = new JSONObject(dataJsonObj.getString("snippet"));

                        videoTitle = snippetObj.getString("title");
                        String pubDate = snippetObj.getString("publishedAt");
                        // Joda parses the ISO 8601 publishedAt text and converts it to the default
                        // time zone, so near midnight the printed day can differ from the day in
                        // the text.
                        DateTime date = new DateTime(pubDate);
                        // The pattern prints a two-digit day, the abbreviated month name in the
                        // default locale, and a four-digit year.
                        DateTimeFormatter fmt = DateTimeFormat.forPattern("dd MMM yyyy");
                        video_added = fmt.print(date);

                        Log.e("getNewsData", "Video id: " + videoId + ", videoTitle: " + videoTitle);

                        if (videoId != null) {
                            dataObj = new VideoModel(videoId, videoTitle, video_URL, video_added);
                            dataList.add(dataObj);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataList;
    }
}
