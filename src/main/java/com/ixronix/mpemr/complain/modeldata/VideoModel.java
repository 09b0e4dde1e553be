/*
 * Carries one video's id, title, address and published date as strings, and builds a thumbnail
 * image address from the id in the constructor; nothing changes after construction.
 */
package com.ixronix.mpemr.complain.modeldata;

public class VideoModel {

    private String videoId;
    private String videoTitle;
    private String videoUrl;
    private String publishedDate;
    private String videoThumb;

    public VideoModel(String videoId, String videoTitle, String videoUrl, String publishedDate) {
        this.videoId = videoId;
        this.videoTitle = videoTitle;
        this.videoUrl = videoUrl;
        this.publishedDate = publishedDate;

        // With a null id no thumbnail address is built, so getVideoThumb returns null; otherwise
        // the id sits between a fixed YouTube image prefix and the "/0.jpg" suffix.
        if(videoId!=null) {
            this.videoThumb = "https://img.youtube.com/vi/" + videoId + "/0.jpg";
        }

    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public String getVideoThumb() {
        return videoThumb;
    }
}
