/*
 * Parses a bare JSON array of videos into VideoModel items holding id, title, URL and added date.
 * Elements without a video_id are skipped, so the list can be shorter than the array; other
 * missing keys just stay null.
 */
package com.ixronix.mpemr.complain.http.parser;

import android.util.Log;

import com.ixronix.mpemr.complain.modeldata.VideoModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoParser {

    public ArrayList<VideoModel> getVideoData(String jsonData) {

        ArrayList<VideoModel> dataList = new ArrayList<>();

        try {
            if (jsonData != null && !jsonData.isEmpty()) {

                // The body must itself be an array, not an object wrapping one; otherwise the
                // constructor throws and an empty list is returned.
                JSONArray mainJsonArray = new JSONArray(jsonData);

                VideoModel dataObj;
                for (int i = 0; i < mainJsonArray.length(); i++) {
                    String videoId = null;
                    String videoTitle = null;
                    String video_URL = null;
                    String video_added = null;

                    JSONObject dataJsonObj = mainJsonArray.getJSONObject(i);
                    if (dataJsonObj != null) {

                        if (dataJsonObj.has(ParserKey.KEY_VIDEO_ID)) {
                            videoId = dataJsonObj.getString(ParserKey.KEY_VIDEO_ID);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_VIDEO_TITLE)) {
                            videoTitle = dataJsonObj.getString(ParserKey.KEY_VIDEO_TITLE);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_VIDEO_URL)) {
                            video_URL = dataJsonObj.getString(ParserKey.KEY_VIDEO_URL);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_VIDEO_DATE)) {
                            video_added = dataJsonObj.getString(ParserKey.KEY_VIDEO_DATE);
                        }

                        // Logs each element's id and title at error level before the id check, so
                        // skipped items still appear in the log.
                        Log.e("getNewsData", "Video id: " + videoId + ", videoTitle: " + videoTitle);

                        if (videoId != null) {
                            dataObj = new VideoModel(videoId, videoTitle, video_URL, video_added);
                            dataList.add(dataObj);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An error on one element stops the loop, but videos added before it are still
            // returned.
            e.printStackTrace();
        }

        return dataList;
    }
}
