package com.ixronix.mpemr.complain.appdata;

import androidx.fragment.app.FragmentActivity;

/**
 * Central holder for intent extra keys, dialog texts and file extensions shared across screens.
 */
public class KeyWords {
    // Call all important KeyWords from this class

    public static FragmentActivity myContext;
    public static final String KEY_NEWS_DATA = "newsData";

    // Dialog message

    public static final String CONGRATULATIONS_TITLE = "Congratulations";
    /**
     * Texts shown in dialogs. Changing them changes what users read on every screen that uses
     * them.
     */
    public static final String REGISTRATION_COMPLETE_MSG = "Your registration is complete";
    public static final String INTERNET_OFFLINE_MSG = "No network available. Check your connection and try again";
    public static final String INTERNET_OFFLINE_TITLE = "Offline";


    // Complain keys

    public static final String COMPLAIN_DEPT = "complainDept"; // key To send data on intents
    /**
     * Sender and receiver must both use these constants. If one side uses a different literal, the
     * receiver finds no extra and gets null or its default.
     */
    public static final String COMPLAIN_CITY = "complainCity"; // key To send data on intents
    public static final String COMPLAIN_DETAILS = "complainDetails"; // key To send data on intents
    public static final String COMPLAIN_ADDRESS = "complainTypeAddress"; // key To send data on intents
    public static final String COMPLAIN_LAT = "complainLat"; // key To send data on intents
    public static final String COMPLAIN_LONG = "complainLong"; // key To send data on intents
    public static final String COMPLAIN_SUBJECT = "complainTypeSubject"; // key To send data on intents
    public static final String COMPLAIN_DESCRIPTION = "complainTypeDescription"; // key To send data on intents
    public static final String COMPLAIN_REFERRENCE = "complainTypeReferrence"; // key To send data on intents
    public static final String COMPLAIN_FILE_ATTACH = "complainFileAttach"; // key To send data on intents
    public static final String COMPLAIN_ID = "complainid"; // key To send data on intents
    /**
     * The server ids and titles travel under their own keys, apart from complainid. A screen must
     * read the key that the sender filled.
     */
    public static final String SERVER_COMPLAIN_ID = "serverComplainID"; // key To send data on intents
    public static final String SERVER_COMPLAIN_TITLE = "serverComplainTitle"; // key To send data on intents


    // Directory and file type keys
    public static final String KEY_DIRECTORY_SD_CARD = "/sdcard/";
    /**
     * Each extension includes its leading dot. It can be appended to a file name or passed
     * straight to endsWith.
     */
    public static final String KEY_FILE_TYPE_DOC = ".doc";
    public static final String KEY_FILE_TYPE_DOCS = ".docs";
    public static final String KEY_FILE_TYPE_PDF = ".pdf";
    public static final String KEY_FILE_TYPE_PPT = ".ppt";
    public static final String KEY_FILE_TYPE_XLS = ".xls";
    public static final String KEY_FILE_TYPE_TXT = ".txt";
    public static final String KEY_FILE_TYPE_MP3 = ".mp3";
    public static final String KEY_FILE_TYPE_WAV = ".wav";
    public static final String KEY_FILE_TYPE_OGG = ".ogg";
    public static final String KEY_FILE_TYPE_WMA = ".wma";
    public static final String KEY_FILE_TYPE_MP4 = ".mp4";
    public static final String KEY_FILE_TYPE_FLV = ".flv";
    public static final String KEY_FILE_TYPE_WMV = ".wmv";
    public static final String KEY_FILE_TYPE_AVI = ".avi";
    public static final String KEY_FILE_TYPE_MOV = ".mov";
    /**
     * Both spellings of the JPEG extension are listed, so a type check must test each one.
     */
    public static final String KEY_FILE_TYPE_JPEG = ".jpeg";
    public static final String KEY_FILE_TYPE_JPG = ".jpg";
    public static final String KEY_FILE_TYPE_PNG = ".png";
    public static final String KEY_FILE_TYPE_ZIP = ".zip";
}
