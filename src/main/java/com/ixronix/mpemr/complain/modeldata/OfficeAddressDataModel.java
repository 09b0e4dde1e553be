package com.ixronix.mpemr.complain.modeldata;

import java.io.Serializable;

/**
 * One office row from get_office_address, in the key order of HttpParams: a main office row has 8
 * values (phone last), a sub-office row has 9 (parent_id before phone).
 */
public class OfficeAddressDataModel implements Serializable {

    private String addressId;
    private String officeName;
    private String officeNameBn;
    private String address;
    private String image;
    private String latitude;
    private String longitude;
    private String parentId;
    private String mobile;

    public OfficeAddressDataModel(String[] row) {
        addressId = row[0];
        officeName = row[1];
        officeNameBn = row[2];
        address = row[3];
        image = row[4];
        latitude = row[5];
        longitude = row[6];
        if (row.length > 8) {
            parentId = row[7];
        }
        mobile = row[row.length - 1];
    }

    public String getAddressId() {
        return addressId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getOfficeName() {
        return officeName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
