/*
 * Parses news responses into NewsModel objects. getNewsData takes a bare JSON array of news items
 * and returns a list; getNewsDetailsData takes a single news object and returns one model. Both
 * read the same seven keys, leave absent ones null, and drop an item with no news id. Errors are
 * caught, so the list method returns what it had and the detail method returns null. The
 * field-reading blocks are duplicated, so a new news field has to be added in both methods.
 */
package com.ixronix.mpemr.complain.http.parser;

import android.util.Log;

import com.ixronix.mpemr.complain.modeldata.NewsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsParser {

    /**
     * The response here must itself be an array, not an object wrapping one. A top-level object
     * makes the JSONArray constructor throw, and an empty list is returned.
     */
    public ArrayList<NewsModel> getNewsData(String jsonData) {

        ArrayList<NewsModel> dataList = new ArrayList<>();

        try {
            if (jsonData != null && !jsonData.isEmpty()) {

                JSONArray mainJsonArray = new JSONArray(jsonData);

                NewsModel dataObj;
                for (int i = 0; i < mainJsonArray.length(); i++) {
                    String newsId = null;
                    String caption = null;
                    String newsTitle = null;
                    String newsDetails = null;
                    String imgPath = null;
                    String homeImage = null;
                    String newsDate = null;

                    JSONObject dataJsonObj = mainJsonArray.getJSONObject(i);
                    if (dataJsonObj != null) {

                        if (dataJsonObj.has(ParserKey.KEY_NEWS_ID)) {
                            newsId = dataJsonObj.getString(ParserKey.KEY_NEWS_ID);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_NEWS_CAPTION)) {
                            caption = dataJsonObj.getString(ParserKey.KEY_NEWS_CAPTION);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_NEWS_TITLE)) {
                            newsTitle = dataJsonObj.getString(ParserKey.KEY_NEWS_TITLE);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_NEWS_DETAILS)) {
                            newsDetails = dataJsonObj.getString(ParserKey.KEY_NEWS_DETAILS);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_NEWS_PHOTO)) {
                            imgPath = dataJsonObj.getString(ParserKey.KEY_NEWS_PHOTO);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_NEWS_HOME_IMAGE)) {
                            homeImage = dataJsonObj.getString(ParserKey.KEY_NEWS_HOME_IMAGE);
                        }
                        if (dataJsonObj.has(ParserKey.KEY_NEWS_DATE)) {
                            newsDate = dataJsonObj.getString(ParserKey.KEY_NEWS_DATE);
                        }

                        // Logs the id and title of every element at error level, including those
                        // dropped below.
                        Log.e("getNewsData", "News id: " + newsId + ", newsTitle: " + newsTitle);

                        // The news id is the only required field. An element without it is
                        // skipped, so the list can be shorter than the array: 4 elements with one
                        // missing its id give 3 models.
                        if (newsId != null) {
                            dataObj = new NewsModel(newsId, caption, newsTitle, newsDetails, imgPath, homeImage, newsDate);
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

    /**
     * Returns null for null or empty text, text that is not a JSON object, or an object without a
     * news id, so callers must check for null before use.
     */
    public NewsModel getNewsDetailsData(String jsonData) {

        try {
            if (jsonData != null && !jsonData.isEmpty()) {

                // The response is the news object itself, not wrapped in an array or under a key.
                JSONObject dataJsonObj = new JSONObject(jsonData);

                String newsId = null;
                String caption = null;
                String newsTitle = null;
                String newsDetails = null;
                String imgPath = null;
                String homeImage = null;
                String newsDate = null;

                if (dataJsonObj != null) {

                    if (dataJsonObj.has(ParserKey.KEY_NEWS_ID)) {
                        newsId = dataJsonObj.getString(ParserKey.KEY_NEWS_ID);
                    }
                    if (dataJsonObj.has(ParserKey.KEY_NEWS_CAPTION)) {
                        caption = dataJsonObj.getString(ParserKey.KEY_NEWS_CAPTION);
                    }
                    if (dataJsonObj.has(ParserKey.KEY_NEWS_TITLE)) {
                        newsTitle = dataJsonObj.getString(ParserKey.KEY_NEWS_TITLE);
                    }
                    if (dataJsonObj.has(ParserKey.KEY_NEWS_DETAILS)) {
                        newsDetails = dataJsonObj.getString(ParserKey.KEY_NEWS_DETAILS);
                    }
                    if (dataJsonObj.has(ParserKey.KEY_NEWS_PHOTO)) {
                        imgPath = dataJsonObj.getString(ParserKey.KEY_NEWS_PHOTO);
                    }
                    if (dataJsonObj.has(ParserKey.KEY_NEWS_HOME_IMAGE)) {
                        homeImage = dataJsonObj.getString(ParserKey.KEY_NEWS_HOME_IMAGE);
                    }
                    if (dataJsonObj.has(ParserKey.KEY_NEWS_DATE)) {
                        newsDate = dataJsonObj.getString(ParserKey.KEY_NEWS_DATE);
                    }

                    Log.e("getNewsData", "News id: " + newsId + ", newsTitle: " + newsTitle);

                    // A missing id is the only thing that prevents a model; other missing fields
                    // just stay null.
                    if (newsId != null) {
                        return new NewsModel(newsId, caption, newsTitle, newsDetails, imgPath, homeImage, newsDate);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
