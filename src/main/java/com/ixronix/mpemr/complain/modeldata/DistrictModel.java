/*
 * Read-only pair of a district's id and its display name.
 */
package com.ixronix.mpemr.complain.modeldata;

public class DistrictModel {

    private String districtId;
    private String districtName;

    public DistrictModel(String districtId, String districtName) {
        this.districtId = districtId;
        this.districtName = districtName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }
}
