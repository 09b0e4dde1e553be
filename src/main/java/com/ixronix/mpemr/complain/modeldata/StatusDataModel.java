/*
 * One status entry of four strings set once; only message and status have getters.
 */
package com.ixronix.mpemr.complain.modeldata;

public class StatusDataModel {

    private String applicationId;
    private String message;
    private String status;
    private String created;

    public StatusDataModel(String applicationId, String message, String status, String created) {
        this.applicationId = applicationId;
        this.message = message;
        this.status = status;
        this.created = created;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
