/*
 * Gathers process-wide shared data lists and fixed string keys in one place. The lists are mutable
 * static fields, so every class that fills or reads one works on the same instance for the life of
 * the process, and clearing or replacing a list affects all readers at once. The strings are used
 * as intent extra keys, push payload keys and push type values, social links and complaint status
 * values. Their exact text has to match whatever sends or compares them.
 */
package com.ixronix.mpemr.complain.appdata;

import com.ixronix.mpemr.complain.data.sqlite.EServiceDataModel;
import com.ixronix.mpemr.complain.modeldata.ComplainTypeModel;
import com.ixronix.mpemr.complain.modeldata.DistrictModel;
import com.ixronix.mpemr.complain.modeldata.NewsModel;
import com.ixronix.mpemr.complain.modeldata.OfficeModel;
import com.ixronix.mpemr.complain.modeldata.SubOfficeModel;
import com.ixronix.mpemr.complain.modeldata.VideoModel;

import java.util.ArrayList;

public class AppConstant {

    public static final String EMPTY = "";
    // Shared data lists
    public static ArrayList<ComplainTypeModel> COMPLAIN_LIST = new ArrayList<>();
    public static ArrayList<NewsModel> NEWS_LIST = new ArrayList<>();
    public static ArrayList<NewsModel> FEATURES_LIST = new ArrayList<>();
    public static ArrayList<VideoModel> VIDEO_LIST = new ArrayList<>();
    public static ArrayList<OfficeModel> OFFICE_LIST = new ArrayList<>();
    public static ArrayList<SubOfficeModel> SUB_OFFICE_LIST = new ArrayList<>();
    public static ArrayList<EServiceDataModel> E_SERVICE_LIST = new ArrayList<>();
    /**
     * Fixed department names where index 0 is "Power" and index 1 is "Mineral", so any index into
     * this array must stay within 0 to 1.
     */
    public static final String[] dept = new String[]{"Power", "Mineral"};
    public static ArrayList<DistrictModel> DISTRICT_LIST = new ArrayList<>();

    // Notification keys
    public static final String NEW_NOTI = "new_noti";
    public static final int KEY_NOTIFICATION_ID = 1;

    // Device type and intent keys
    public static final String KEY_DEVICE_TYPE = "android";

    public static final String KEY_CONTENT_ID = "contentId";
    public static final String KEY_FROM_PUSH = "fromPush";
    public static final String INTeNT_KEY_OFIC_ADRS_ID = "officeAddressId";


    //KEY For PUSH NOTIFICATION
    public static final String KEY_PUSH_TYPE = "Type";
    public static final String KEY_PUSH_CONTENT_ID = "ContentId";

    public static final String KEY_PUSH_TITLE = "From_Name";
    public static final String KEY_PUSH_MESSAGE = "Message";
    public static final String KEY_PUSH_IMAGE_LINK = "ImageLink";
    public static final String KEY_PUSH_URL = "ContentUrl";
    /**
     * Values compared against the payload's Type entry to choose how a push is handled; a value
     * that matches none of these falls outside every known type.
     */
    public static final String KEY_PUSH_TYPE_GOVT_BROADCAST = "govtBroadcast";
    public static final String KEY_PUSH_TYPE_COMPLAIN_RESOLVED = "complainResolved";
    public static final String KEY_PUSH_TYPE_NEW_CONTENT = "newContent";
    public static final String KEY_PUSH_TYPE_BASIC_BROADCAST = "basicBroadcast";

    public static final String KEY_PUSH_TYPE_GENERAL = "general";
    public static final String KEY_PUSH_TYPE_COMPLAIN = "complain";
    public static final String KEY_PUSH_TYPE_EMERGENCY = "emergency";
    public static final String KEY_PUSH_TYPE_UPDATE = "update";

    public static final String KEY_PUSH_SQL_ID = "pushSQLId";


    // URL FOR SOCIAL MEDIA LINK
    public static final String URL_FACEBOOK = "http://www.facebook.com/ExampleDept";
    public static final String URL_TWITTER = "http://www.twitter.com/ExampleDept";
    public static final String URL_G_PLUS = "http://www.plus.google.com/+ExampleDeptGov";
    public static final String URL_INSTAGRAM = "http://www.instagram.com/exampledept";
    public static final String URL_YOUTUBE = "http://www.youtube.com/c/ExampleDeptGov";


    // All complain status

    public static final String STATUS_CANCEL = "CANCEL";
    public static final String STATUS_DONE = "DONE";
    public static final String STATUS_PENDING = "Pending";
    public static final String STATUS_PROCESSING = "Processing";

}
