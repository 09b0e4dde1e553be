/*
 * Names the preferences file and the keys stored in it. AppPreference opens the file named by
 * APP_PREF_NAME, and callers pass the other constants to its getters and setters. Changing any
 * value here leaves data already saved under the old name unreachable, and two keys sharing one
 * string would overwrite each other.
 */
package com.ixronix.mpemr.complain.data.preferences;

public class PrefKey {
    public static final String APP_PREF_NAME = "nation_help_desk";
    public static final String REG_ID = "regId";
    public static final String LOGIN = "login";
    public static final String NAME = "name";
    public static final String EMAIL = "email";
    public static final String PHONE = "userPhoneNo";
    public static final String ADDRESS = "address";
    public static final String NATIONAL_ID = "nationalId";
    public static final String COMP_TOPIC = "complainTopic";
    public static final String IMAGE = "image";
    public static final String SUBJECT = "subject";
    public static final String DESCRIPTION = "description";
    public static final String REF = "referrence";
    public static final String ATTACHMENT = "attachFile";
    public static final String OFC = "ofc";
    public static final String SUB_OFC = "subOfc";
    public static final String DEPT = "department";
    public static final String IS_COMPLAIN_PENDING = "complainPending";
    public static final String DISTRICT = "district";
    public static final String DISTRICT_ID = "districtId";

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

}
