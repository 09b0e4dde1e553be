/*
 * Holder of fourteen private strings for one complaint, set once by the constructor in its
 * parameter order. It has no getters or setters.
 */
package com.ixronix.mpemr.complain.modeldata;

/**
 * One complaint as the server describes it under "complaint".
 */
public class Complain {

    private String compId;
    private String regId;
    private String userName;
    private String department;
    private String district;
    private String compType;
    private String address;
    private String mobile;
    private String subject;
    private String description;
    private String attachment;
    private String referrence;
    private String nId;
    private String status;

    /**
     * Every argument is a String, so swapping two of them compiles without error; callers must
     * pass them in exactly this order.
     */
    public Complain(String compId, String regId, String userName, String department, String district,
                    String compType, String address, String mobile, String subject, String description,
                    String attachment, String referrence, String nId, String status) {
        this.compId = compId;
        this.regId = regId;
        this.userName = userName;
        this.department = department;
        this.district = district;
        this.compType = compType;
        this.address = address;
        this.mobile = mobile;
        this.subject = subject;
        this.description = description;
        this.attachment = attachment;
        this.referrence = referrence;
        this.nId = nId;
        this.status = status;
    }
}
