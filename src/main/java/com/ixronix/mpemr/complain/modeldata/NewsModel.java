/*
 * Serializable holder of one article's seven strings, so an instance can be written whole with
 * Java serialization; every field is a String, which is serializable too. caption and homeImage
 * are stored but have no getters.
 */
package com.ixronix.mpemr.complain.modeldata;

import java.io.Serializable;

/**
 * One news or features article.
 */
public class NewsModel implements Serializable {

    private String newsId;
    private String caption;
    private String newsTitle;
    private String newsDetails;
    private String newsImage;
    private String homeImage;
    private String newsDate;

    /**
     * All seven arguments are Strings; their order alone decides which field each one fills.
     */
    public NewsModel(String newsId, String caption, String newsTitle, String newsDetails, String newsImage,
                     String homeImage, String newsDate) {
        this.newsId = newsId;
        this.caption = caption;
        this.newsTitle = newsTitle;
        this.newsDetails = newsDetails;
        this.newsImage = newsImage;
        this.homeImage = homeImage;
        this.newsDate = newsDate;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsDetails() {
        return newsDetails;
    }

    public String getNewsImage() {
        return newsImage;
    }

    public String getNewsDate() {
        return newsDate;
    }
}
