/*
 * Defines the local SQLite schema as table and column names, plus create and drop statements built
 * from them. Extending BaseColumns supplies _ID, which both tables use as their integer primary
 * key. Each create statement concatenates name, type and COMMA_SEP pieces. Adding a column
 * therefore means adding a constant and a comma-joined segment, and the last column must have no
 * separator before the closing parenthesis.
 */
package com.ixronix.mpemr.complain.data.sqlite;

import android.provider.BaseColumns;

public class DbConstants implements BaseColumns {

    private static final String COMMA_SEP = ",";
    private static final String TEXT_TYPE = " TEXT";
    /**
     * Passed as the nullColumnHack argument of SQLiteDatabase.insert; being null, it names no
     * column that could force a row into existence when the values are empty.
     */
    public static final String COLUMN_NAME_NULLABLE = null;

    // notification table and its fields
    public static final String NOTIFICATION_TABLE_NAME = "notifications";
    public static final String COLUMN_NOT_TYPE = "not_type";
    public static final String COLUMN_NOT_TITLE = "not_title";
    public static final String COLUMN_NOT_IMAGE = "not_image";
    public static final String COLUMN_NOT_MESSAGE = "not_message";
    public static final String COLUMN_NOT_READ_STATUS = "not_status";
    public static final String COLUMN_NOT_CONTENT_ID = "content_id";
    public static final String COLUMN_NOT_CONTENT_URL = "content_url";

    // eservice table and its fields
    public static final String TABLE_ESERVICE = "eservice";
    public static final String ESERVICE_COLUMN_DEPARTMENTNAME = "departmentname";
    public static final String ESERVICE_COLUMN_TITLE = "title";
    public static final String ESERVICE_COLUMN_SERVICEREMARKS = "serviceremarks";
    public static final String ESERVICE_COLUMN_ESERVICELINKPAGES = "eservicelinkpages";
    public static final String ESERVICE_COLUMN_ID = "id";
    public static final String ESERVICE_COLUMN_DONTSHOW = "dontshow";
    public static final String ESERVICE_COLUMN_ISCLICKED = "isclicked";
    public static final String ESERVICE_COLUMN_ICONLINK = "iconlink";

    /**
     * Expands to CREATE TABLE notifications (_id INTEGER PRIMARY KEY,not_type TEXT,not_title
     * TEXT,not_image TEXT,not_message TEXT,content_id TEXT,content_url TEXT,not_status TEXT ).
     * Every column except _id is TEXT, so the read status is stored as text.
     */
    public static final String SQL_CREATE_NOTIFICATION_ENTRIES =
            "CREATE TABLE " + NOTIFICATION_TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    COLUMN_NOT_TYPE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NOT_TITLE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NOT_IMAGE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NOT_MESSAGE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NOT_CONTENT_ID + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NOT_CONTENT_URL + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NOT_READ_STATUS + TEXT_TYPE +
                    " )";

    /**
     * IF EXISTS lets this run before the table has ever been created without raising an error.
     */
    public static final String SQL_DELETE_NOTIFICATION_ENTRIES =
            "DROP TABLE IF EXISTS " + NOTIFICATION_TABLE_NAME;


    /**
     * The id column here is a separate TEXT field, distinct from _id, which holds the integer row
     * key.
     */
    public static final String SQL_CREATE_ESERVICE_ENTRIES =
            "CREATE TABLE " + TABLE_ESERVICE + " (" +
                    _ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    ESERVICE_COLUMN_DONTSHOW + TEXT_TYPE + COMMA_SEP +
                    ESERVICE_COLUMN_ID + TEXT_TYPE + COMMA_SEP +
                    ESERVICE_COLUMN_DEPARTMENTNAME + TEXT_TYPE + COMMA_SEP +
                    ESERVICE_COLUMN_TITLE + TEXT_TYPE + COMMA_SEP +
                    ESERVICE_COLUMN_ESERVICELINKPAGES + TEXT_TYPE + COMMA_SEP +
                    ESERVICE_COLUMN_SERVICEREMARKS + TEXT_TYPE + COMMA_SEP +
                    ESERVICE_COLUMN_ISCLICKED + TEXT_TYPE + COMMA_SEP +
                    ESERVICE_COLUMN_ICONLINK + TEXT_TYPE +
                    " )";

    public static final String SQL_DELETE_ESERVICE_ENTRIES =
            "DROP TABLE IF EXISTS " + TABLE_ESERVICE;
}
