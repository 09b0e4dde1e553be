/*
 * Holds string constants for the app's HTTP calls: base addresses, endpoint names, form parameter
 * keys and response status words. A few services also get an ordered list of request parameter
 * names, an ordered list of response keys and the key of the JSON array holding the results.
 * Relative names such as the .php scripts carry no host and are joined to a base, while some
 * constants are complete addresses. String members are compile-time constants inlined into classes
 * that use them, so changing one needs those classes recompiled. The arrays are final only as
 * references, so any class could change their elements.
 */
package com.ixronix.mpemr.complain.http.params;

public class HttpParams {
    /**
     * Ends with a slash, so a relative name appended to it needs no separator.
     */
    public static final String BASE_URL = "https://mpemr.gov.bd/mobiapi/";
    public static final String ROUT_REG = "Registration.php";
    public static final String ROUT_SIGNIN = "signin.php";
    public static final String COMPLAIN_SUBMIT = "ComplainSubmit.php";
    public static final String COMPLAIN_LIST = "ComplainList.php";
    public static final String COMPLAIN_DETAILS = "CompDetail.php";
    public static final String API_UPLOAD_PROFILE = "UpdateProfile.php";
    public static final String API_GET_PROFILE = "GetProfile.php";
    public static final String API_COMEENTS = "Comments.php";
    public static final String API_NEWS_FEED = "NewsFeed.php";
    public static final String API_GET_DISTRICT = "District.php";
    /**
     * Unlike the names around it, this one and the two office names below have no .php suffix.
     */
    public static final String API_GET_ID = "id";
    public static final String API_COMPLAIN_TYPE = "ComplainType.php";
    /**
     * Same script name as COMPLAIN_SUBMIT, so both address one endpoint when joined to the same
     * base.
     */
    public static final String API_UPLOAD_ATTACHMENT = "ComplainSubmit.php";
    public static final String API_GET_OFFICES = "mainoffice";
    public static final String API_SUB_OFFICES = "suboffice";
    /**
     * A complete address, not a name to join with a base.
     */
    public static final String API_REGISTRATION_PUSH = "https://mpemr.gov.bd/push/droid/receivetoken.php";
    public static final String API_GET_ARTICLES = "GetArticles.php";
    public static final String API_GET_ARTICLES_UP = "GetArticlesUp.php";
    public static final String API_GET_VIDEOS = "GetVideos.php";
    /**
     * BASE_URL2 and BASE_URL_3 are further bases ending in a slash, on other paths or hosts than
     * BASE_URL.
     */
    public static final String BASE_URL2 = "https://mpemr.gov.bd/api/api/";
    public static final String BASE_URL_3 = "https://complain.mpemr.gov.bd/api/complain/";
    /**
     * Equal to API_GET_PROFILE.
     */
    public static final String GET_PROFILE = "GetProfile.php";
    public static final String DEFAULT_RESPONSE_SUCCESS = "success";
    public static final String DEFAULT_RESPONSE_FAIL = "fail";
    public static final String DEFAULT_RESPONSE_INVALID = "invalid_request";
    //param keys
    public static final String PARAM_USER_ID = "user_id";
    public static final String PARAM_COMP_ATTACHMENT = "attachment";
    public static final String PARAM_COMP_REFERRENCE = "referrence";
    public static final String PARAM_COMP_DESCRIPTION = "description";
    public static final String PARAM_COMP_SUBJECT = "subject";
    public static final String PARAM_COMP_NID = "nid";
    public static final String PARAM_COMP_EMAIL = "email";
    public static final String PARAM_COMP_ADDRESS = "address";
    public static final String PARAM_COMP_MOBILE = "mobile";
    /**
     * Same key as PARAM_PROFILE_NAME, and PARAM_COMP_EMAIL equals PARAM_PROFILE_EMAIL, so a
     * HashMap filled from both sets keeps only the last value for each shared key.
     */
    public static final String PARAM_COMP_NAME = "name";
    /**
     * Differs from PARAM_PROFILE_ID only by case; HashMap keys are case-sensitive, so they stay
     * separate entries.
     */
    public static final String PARAM_COMP_REG_ID = "regId";
    public static final String PARAM_COMP_SUB_OFC_ID = "SubOfficeId";
    public static final String PARAM_COMP_OFC_ID = "OfficeId";
    public static final String PARAM_COMP_COMPLAINTYPE = "complaintype";
    public static final String PARAM_COMP_DEPARTMENT = "department";
    public static final String PARAM_NEWS_TYPE = "type";
    public static final String PARAM_NEWS_LIMIT = "limit";
    public static final String PARAM_NEWS_OFFSET = "offset";
    public static final String PARAM_COMP_LAT = "latitude";
    public static final String PARAM_COMP_LONG = "longitude";
    public static final String PARAM_COMP_DISTRICT = "district";
    public static final String PARAM_DEVICE_TOKEN = "token";
    public static final String PARAM_DEVICE_TYPE = "device_type";
    public static final String PARAM_COMMENTS_COMPLAIN_ID = "CompId";
    public static final String PARAM_ATTACHMENT_ID = "comp_id";
    public static final String PARAM_PROFILE_ID = "RegId";
    public static final String PARAM_PROFILE_NAME = "name";
    public static final String PARAM_PROFILE_PHONE = "phone";
    public static final String PARAM_PROFILE_EMAIL = "email";
    public static final String PARAM_PROFILE_BIOGRAPHY = "biography";
    public static final String PARAM_PROFILE_IMAGE = "photo";
    public static final String PARAM_PROFILE_LOCATION = "location";
    public static final String PARAM_PROFILE_WEB = "website";
    public static final String PARAM_OFFICE_ID = "address_id";
    public static final String PARAM_OFFICE_TYPE = "Type";


    //APIs
    public static final String API_BILL_CALC = "https://www.desco.org.bd/bangla/tariff_rate_b.php";

    //e-services
    public static final String API_E_SERVICE_DEMO = "https://complain.mpemr.gov.bd" + "/api/eservice/allservice";



    //request parameters (order must be perfect)
    public static final String[] REQUEST_PARAM_E_SERVICE_API = new String[]{
            "api_key"
    };

    //response keys (order must be perfect)
    public static final String[] RESPONSE_KEY_ARRAY_E_SERVICE_API = new String[]{
            "dontShow",
            "id",
            "departmentName",
            "title",
            "eServiceLinkPages",
            "serviceRemarks",
            "iconLink"
    };

    //json array index
    public static final String JSON_ARRAY_INDEX_E_SERVICE = "eServices";

    /** application status */
    public static final String API_APPLICATION_STATUS = "https://mpemr.gov.bd/temp_api/desco_status.php";
    public static final String PARAM_TRACKING_NO = "tracking_no";
    public static final String PARAM_PIN_CODE = "pin_code";
    public static final String PARAM_APPLICATION_STATUS_MESSAGE ="message";
    /**
     * Same value as PARAM_USER_ID.
     */
    public static final String PARAM_APPLICATION_STATUS_USER_ID = "user_id";
    public static final String RESPONSE_EXISTS = "data_exists";
    //secret api key
    public static final String API_SECRET = "api_key";
    /**
     * BaseNetworkJsonData logs only parameter names, so this value does not reach its log line.
     */
    public static final String API_SECRET_VALUE = "YOUR_API_SECRET";


    //request parameters (order must be perfect)
    public static final String[] REQUEST_PARAM_APPLICATION_STATUS_API = new String[]{
            API_SECRET,
            PARAM_APPLICATION_STATUS_USER_ID,
            PARAM_APPLICATION_STATUS_MESSAGE
     };

    //request parameters (order must be perfect)
    public static final String[] REQUEST_PARAM_APPLICATION_OFFICE_ADDRESS_API = new String[]{
            API_SECRET
    };

    //response keys (order must be perfect)
    public static final String[] RESPONSE_KEY_ARRAY_APPLICATION_STATUS_API = new String[]{
            "application_id",
            "message",
            "status",
            "date"
    };

    //response keys (order must be perfect)
    public static final String[] RESPONSE_KEY_ARRAY_APPLICATION_OFFICE_ADDRESS_API = new String[]{
            "office_id",
            "office_name",
            "office_name_bn",
            "address",
            "image",
            "latitude",
            "longitude",
            "phone"
    };

    //response keys (order must be perfect)
    public static final String[] RESPONSE_KEY_ARRAY_APPLICATION_SUB_OFFICE_ADDRESS_API = new String[]{
            "office_id",
            "office_name",
            "office_name_bn",
            "address",
            "image",
            "latitude",
            "longitude",
            "parent_id",
            "phone"
    };


    //json array index
    public static final String JSON_ARRAY_INDEX_APPLICATION_STATUS = "response";
    /**
     * A relative name with no .php suffix, like API_GET_OFFICES.
     */
    public static final String API_APPLICATION_OFFICE_ADDRESS = "get_office_address";
    /**
     * Same key as JSON_ARRAY_INDEX_APPLICATION_STATUS, while the sub-office list uses its own key.
     */
    public static final String JSON_ARRAY_INDEX_APPLICATION_OFFICE_ADDRESS = "response";
    /**
     * The sub-office response keys repeat the office ones with parent_id inserted before phone, so
     * positions up to longitude line up and phone moves from index 7 to 8.
     */
    public static final String JSON_ARRAY_INDEX_APPLICATION_SUB_OFFICE_ADDRESS = "sub_office";
    public static final String VALUE_OFFICE_POWER = "power";
    public static final String VALUE_OFFICE_ENERGY = "energy";
}
