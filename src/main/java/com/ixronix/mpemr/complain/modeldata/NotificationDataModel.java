/*
 * Mutable holder for one stored notification: public fields that the constructor fills and callers
 * may change directly afterwards.
 */
package com.ixronix.mpemr.complain.modeldata;

/**
 * One stored push notification; notificationStatus is "read" or "unread".
 */
public class NotificationDataModel {

    /**
     * The only numeric field; every other value is kept as a string.
     */
    public int notificationID;
    public String notificationType;
    public String notificationTitle;
    public String notificationImage;
    public String notificationMessage;
    public String notificationStatus;
    public String contentId;
    public String contentUrl;

    /**
     * The seven String arguments after the id are matched to fields only by position.
     */
    public NotificationDataModel(int notificationID, String notificationType, String notificationTitle,
                                 String notificationImage, String notificationMessage, String notificationStatus,
                                 String contentId, String contentUrl) {
        this.notificationID = notificationID;
        this.notificationType = notificationType;
        this.notificationTitle = notificationTitle;
        this.notificationImage = notificationImage;
        this.notificationMessage = notificationMessage;
        this.notificationStatus = notificationStatus;
        this.contentId = contentId;
        this.contentUrl = contentUrl;
    }
}
