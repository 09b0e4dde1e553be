/*
 * Holds one complaint row as thirteen strings set by the constructor. Getters expose only part of
 * them: regId, userName, compType, attachmentType and dateCreated have none. hasAttachment and
 * isImage derive flags from the attachment fields, and getAttachmentUrl returns the attachment
 * string itself.
 */
package com.ixronix.mpemr.complain.modeldata;

/**
 * One submitted complaint of the signed-in user, as ComplainList.php and CompDetail.php give it.
 */
public class ComplainList {

    private String compId;
    private String regId;
    private String userName;
    private String compType;
    private String compTypeBn;
    private String subject;
    private String description;
    private String status;
    private String attachmentType;
    private String attachment;
    private String dateCreated;
    private String dateModified;
    private String address;

    /**
     * All thirteen arguments are Strings, so their order is the only thing matching each value to
     * its field.
     */
    public ComplainList(String compId, String regId, String userName, String compType, String compTypeBn,
                        String subject, String description, String status, String attachmentType,
                        String attachment, String dateCreated, String dateModified, String address) {
        this.compId = compId;
        this.regId = regId;
        this.userName = userName;
        this.compType = compType;
        this.compTypeBn = compTypeBn;
        this.subject = subject;
        this.description = description;
        this.status = status;
        this.attachmentType = attachmentType;
        this.attachment = attachment;
        this.dateCreated = dateCreated;
        this.dateModified = dateModified;
        this.address = address;
    }

    public String getCompId() {
        return compId;
    }

    public String getCompTypeBn() {
        return compTypeBn;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public String getDateModified() {
        return dateModified;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Both null and "" count as no attachment.
     */
    public boolean hasAttachment() {
        return attachment != null && !attachment.isEmpty();
    }

    /**
     * Comparing on the literal makes a null attachmentType give false instead of throwing; "IMAGE"
     * and "Image" both give true.
     */
    public boolean isImage() {
        return "image".equalsIgnoreCase(attachmentType);
    }

    public String getAttachmentUrl() {
        return attachment;
    }
}
