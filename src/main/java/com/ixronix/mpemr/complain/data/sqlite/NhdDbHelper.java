/*
 * Keeps one SQLiteOpenHelper for the local power.db database, which holds a notifications table
 * and an eservice table. The first getInstance call creates the helper and later calls return that
 * same helper. onCreate builds both tables, and any version change, up or down, drops them and
 * builds them again empty.
 */
package com.ixronix.mpemr.complain.data.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NhdDbHelper extends SQLiteOpenHelper {

    private static NhdDbHelper nhdDbHelper;
    public static final String DATABASE_NAME = "power.db";
    /**
     * Raising this number makes the framework run onUpgrade on existing installs, which discards
     * every stored row in both tables.
     */
    public static final int DATABASE_VERSION = 2;

    /**
     * The context passed on the first call is the one the helper keeps; contexts passed on later
     * calls are ignored.
     */
    public static NhdDbHelper getInstance(Context context) {
        if (nhdDbHelper == null) {
            nhdDbHelper = new NhdDbHelper(context);
        }
        return nhdDbHelper;
    }

    private NhdDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // _id INTEGER PRIMARY KEY makes _id the SQLite row id; every other column in both tables
        // is stored as TEXT, flags such as not_status and isclicked included.
        String CREATE_NOTIFICATIONS = "CREATE TABLE notifications (_id INTEGER PRIMARY KEY,"
                + "not_type TEXT,"
                + "not_title TEXT,"
                + "not_image TEXT,"
                + "not_message TEXT,"
                + "content_id TEXT,"
                + "content_url TEXT,"
                + "not_status TEXT" + " )";

        String CREATE_E_SERVICE = "CREATE TABLE eservice (_id INTEGER PRIMARY KEY,"
                + "dontshow TEXT,"
                + "id TEXT,"
                + "departmentname TEXT,"
                + "title TEXT,"
                + "eservicelinkpages TEXT,"
                + "serviceremarks TEXT,"
                + "isclicked TEXT,"
                + "iconlink TEXT" + " )";

        db.execSQL(CREATE_NOTIFICATIONS);
        db.execSQL(CREATE_E_SERVICE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS notifications");
        db.execSQL("DROP TABLE IF EXISTS eservice");
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Delegating puts downgrades on the same drop-and-recreate path, so opening with a lower
        // version clears both tables instead of throwing, which is the framework's default on a
        // downgrade.
        onUpgrade(db, oldVersion, newVersion);
    }
}
