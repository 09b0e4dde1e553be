/*
 * Carries one e-service row with every field held as a string, plus a boolean derived from the
 * clicked flag. The eight-argument constructor and setClicked both set that boolean to true only
 * when the string equals "1", ignoring case; any other value, including null, gives false. The
 * array constructor fills only the leading fields that the row supplies and never touches the
 * clicked fields.
 */
package com.ixronix.mpemr.complain.data.sqlite;

public class EServiceDataModel {
    private String mDontShow;
    private String mId;
    private String mDepartmentName;
    private String mTitle;
    private String mEServiceLinkPages;
    private String mServiceRemarks;
    /**
     * Keeps this "0" default only when the array constructor builds the object; the eight-argument
     * constructor overwrites it, with null if null is passed.
     */
    private String mIsClicked = "0";
    private String mIconLink;
    /**
     * Derived from mIsClicked, and kept in step with it only by the eight-argument constructor and
     * setClicked.
     */
    private boolean isClicked;

    public EServiceDataModel(String mDontShow, String mId, String mDepartmentName, String mTitle,
                             String mEServiceLinkPages, String mServiceRemarks, String mIsClicked, String mIconLink) {
        this.mDontShow = mDontShow;
        this.mId = mId;
        this.mDepartmentName = mDepartmentName;
        this.mTitle = mTitle;
        this.mEServiceLinkPages = mEServiceLinkPages;
        this.mServiceRemarks = mServiceRemarks;
        this.mIsClicked = mIsClicked;
        // Example: "1" gives true, while "0", "", null and "yes" all give false.
        if (mIsClicked != null && !mIsClicked.isEmpty() && mIsClicked.equalsIgnoreCase("1")) {
            isClicked = true;
        } else {
            isClicked = false;
        }

        this.mIconLink = mIconLink;
    }

    public EServiceDataModel(String[] row) {
        // Intentional fall-through: fill every field the row provides
        switch (row.length) {
            // The order is dontShow, id, department, title, link pages, remarks, icon, with no
            // clicked entry. A row of length 3 enters at case 3 and falls through, setting
            // mDepartmentName, mId and mDontShow. A length of 0 or above 7 matches no case and
            // leaves every field unset.
            case 7:
                mIconLink = row[6];
            case 6:
                mServiceRemarks = row[5];
            case 5:
                mEServiceLinkPages = row[4];
            case 4:
                mTitle = row[3];
            case 3:
                mDepartmentName = row[2];
            case 2:
                mId = row[1];
            case 1:
                mDontShow = row[0];
        }
    }

    public String getDontShow() {
        return mDontShow;
    }

    public String getId() {
        return mId;
    }

    public String getDepartmentName() {
        return mDepartmentName;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getEServiceLinkPages() {
        return mEServiceLinkPages;
    }

    public String getServiceRemarks() {
        return mServiceRemarks;
    }

    /**
     * Returns the raw string, not the derived boolean.
     */
    public String getIsClicked() {
        return mIsClicked;
    }

    public String getIconLink() {
        return mIconLink;
    }

    public void setClicked(String isClicked) {
        mIsClicked = isClicked;
        if (mIsClicked != null && !mIsClicked.isEmpty() && mIsClicked.equalsIgnoreCase("1")) {
            this.isClicked = true;
        } else {
            this.isClicked = false;
        }
    }


    @Override
    public String toString() {
        // Prints the derived boolean under the mIsClicked label, not the stored string.
        return "EServiceDataModel{" +
                "mDontShow='" + mDontShow + '\'' +
                ", mId='" + mId + '\'' +
                ", mDepartmentName='" + mDepartmentName + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mEServiceLinkPages='" + mEServiceLinkPages + '\'' +
                ", mServiceRemarks='" + mServiceRemarks + '\'' +
                ", mIsClicked='" + isClicked + '\'' +
                ", mIconLink='" + mIconLink + '\'' +
                '}';
    }
}
