/*
 * Mutable holder for one comment's id, text and date, all kept as strings.
 */
package com.ixronix.mpemr.complain.modeldata;

/**
 * One comment on a complaint.
 */
public class CommentsModel {

    public String commentsId;
    public String commentsTxt;
    public String commentsDate;

    public CommentsModel(String commentsId, String commentsTxt, String commentsDate) {
        this.commentsId = commentsId;
        this.commentsTxt = commentsTxt;
        this.commentsDate = commentsDate;
    }
}
