package com.ixronix.mpemr.complain.modeldata;

import java.io.Serializable;

/**
 * A main office the complaint form offers; SubOfficeModel holds its sub-offices.
 */
public class OfficeModel implements Serializable {

    private String officeId;
    private String officeAddress;

    public OfficeModel(String officeId, String officeAddress) {
        this.officeId = officeId;
        this.officeAddress = officeAddress;
    }

    public String getOfficeId() {
        return officeId;
    }

    public String getOfficeAddress() {
        return officeAddress;
    }
}
