/*
 * Central table of the JSON key names the parsers in this package look up. A few name the array or
 * object that wraps a response, and the rest name fields inside each element. Several constants
 * share the same text, such as "id", "Name", "title" and "Img", but each parser references its own
 * constant, so changing one value affects only the parser that uses that constant.
 */
package com.ixronix.mpemr.complain.http.parser;

public class ParserKey {

    // Json Array Holder Key
    public static final String ITEM_OFFICES = "MainCompany";
    /**
     * Array key read by SubOfficesParser, paired with ITEM_OFFICES for OfficesParser.
     */
    public static final String ITEM_SUB_OFFICES = "SubOffice";

    // Offices
    public static final String KEY_OFC_ID = "id";
    public static final String KEY_OFC_ADDRESS = "address";

    // Profile
    public static final String KEY_PROFILE_LIST = "profile";
    /**
     * These must match the response spelling exactly, capitals included, because org.json key
     * lookups are case-sensitive.
     */
    public static final String KEY_PROFILE_ID = "Id";
    public static final String KEY_PROFILE_NAME = "UserId";
    public static final String KEY_PROFILE_EMAIL = "Email";
    public static final String KEY_PROFILE_LOCATION = "Location";
    public static final String KEY_PROFILE_PHONE = "Phone";
    public static final String KEY_PROFILE_WEB = "Web";
    public static final String KEY_PROFILE_BIOGRAPHY = "Biography";
    public static final String KEY_PROFILE_IMAGE = "Img";

    // Sub Offices
    public static final String KEY_SUB_OFC_ID = "id";
    public static final String KEY_SUB_OFC_PARENT_ID = "parent_id";
    public static final String KEY_SUB_OFC_ADDRESS = "address";
    public static final String KEY_SUB_OFC_SHORT_NAME = "short_name";

    // Status
    public static final String KEY_HTML = "html";
    /**
     * Names the nested object in a status response. tracking_no, name, area and division are read
     * from inside it, while html sits at the top level.
     */
    public static final String KEY_INFO = "info";
    public static final String KEY_SL_NO = "tracking_no";
    public static final String KEY_NAME = "name";
    public static final String KEY_AREA = "area";
    public static final String KEY_DIVISION = "division";

    // Video
    public static final String KEY_VIDEO_ID = "video_id";
    public static final String KEY_VIDEO_TITLE = "title";
    public static final String KEY_VIDEO_URL = "youtube_url";
    public static final String KEY_VIDEO_DATE = "added";

    // News
    public static final String KEY_NEWS_ID = "news_id";
    public static final String KEY_NEWS_CAPTION = "caption";
    public static final String KEY_NEWS_TITLE = "title";
    public static final String KEY_NEWS_DETAILS = "details";
    public static final String KEY_NEWS_PHOTO = "photo";
    public static final String KEY_NEWS_HOME_IMAGE = "home_image";
    public static final String KEY_NEWS_DATE = "news_date";

    // Complain Type
    public static final String KEY_COMPLAINTYPE_KEY = "complaintype";
    public static final String KEY_COMPLAINTYPE_ID = "CompTypeId";
    public static final String KEY_COMPLAINTYPE = "Name";
    public static final String KEY_COMPLAIN_NAME_BN = "Bangla_Name";
    public static final String KEY_COMPLAIN_DEPT = "CompDept";
    public static final String KEY_COMPLAIN_IMG = "Img";

    // District
    public static final String KEY_DISTRICT = "districts";
    public static final String KEY_DIST_ID = "DistId";
    public static final String KEY_DIST_NAME = "Name";

    // Comments
    public static final String KEY_COMMENTS_KEY = "comments";
    public static final String KEY_COMMENTS_ID = "CommentId";
    public static final String KEY_COMMENTS_COMP_ID = "CompId";
    public static final String KEY_COMMENTS_Reg_ID = "RegId";
    public static final String KEY_COMMENTS_User_Type = "UserType";
    public static final String KEY_COMMENTS_Comment = "Comment";
    public static final String KEY_COMMENTS_Rating = "Rating";
    public static final String KEY_COMMENTS_file_name = "file_name";
    public static final String KEY_COMMENTS_Created = "Created";
    public static final String KEY_COMMENTS_Modified = "Modified";
}
