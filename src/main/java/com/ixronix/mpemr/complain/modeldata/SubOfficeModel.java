/*
 * Holds one sub-office record as four strings set once by the constructor and read back through
 * getters; there are no setters. It implements Serializable, so an instance can be written with
 * Java serialization, and toString renders every field for logging.
 */
package com.ixronix.mpemr.complain.modeldata;

import java.io.Serializable;

public class SubOfficeModel implements Serializable {

    private String subOfcId;
    private String subOfcPrntId;
    private String subOfcAdrs;
    private String subOfcSrtNm;

    public SubOfficeModel(String subOfcId, String subOfcPrntId, String subOfcAdrs, String subOfcSrtNm) {
        this.subOfcId = subOfcId;
        this.subOfcPrntId = subOfcPrntId;
        this.subOfcAdrs = subOfcAdrs;
        this.subOfcSrtNm = subOfcSrtNm;
    }

    public String getSubOfcId() {
        return subOfcId;
    }

    public String getSubOfcPrntId() {
        return subOfcPrntId;
    }

    public String getSubOfcAdrs() {
        return subOfcAdrs;
    }

    public String getSubOfcSrtNm() {
        return subOfcSrtNm;
    }

    @Override
    public String toString() {
        // Each value is wrapped in quotes, so a null field prints as 'null' inside the quotes.
        return "SubOfficeModel{" +
                "subOfcId='" + subOfcId + '\'' +
                ", subOfcPrntId='" + subOfcPrntId + '\'' +
                ", subOfcAdrs='" + subOfcAdrs + '\'' +
                ", subOfcSrtNm='" + subOfcSrtNm + '\'' +
                '}';
    }
}
