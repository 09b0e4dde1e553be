package com.ixronix.mpemr.complain.data.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixronix.mpemr.complain.modeldata.NotificationDataModel;

import java.util.ArrayList;

/**
 * Access layer over the notification and eservice tables. It holds one writable database handle,
 * taken from the helper when the controller is built.
 */
public class DbController {

    private static final String READ = "read";
    private static final String UNREAD = "unread";

    private SQLiteDatabase mDB;

    /**
     * Opening the writable database may create or upgrade it. Building a controller can therefore
     * do disk work.
     */
    public DbController(Context context) {
        // get db instance
        NhdDbHelper mNhdDbHelper = NhdDbHelper.getInstance(context);
        // gets the data repository in write mode
        mDB = mNhdDbHelper.getWritableDatabase();
    }

    /**
     * Stores a notification as unread and returns the new row id.
     */
    public int insertData(String type, String title, String image, String message, String id, String url) {
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(DbConstants.COLUMN_NOT_TYPE, type);
        values.put(DbConstants.COLUMN_NOT_TITLE, title);
        values.put(DbConstants.COLUMN_NOT_IMAGE, image);
        values.put(DbConstants.COLUMN_NOT_MESSAGE, message);
        // A new notification always starts unread. Only updateStatus changes the flag.
        values.put(DbConstants.COLUMN_NOT_READ_STATUS, UNREAD);
        values.put(DbConstants.COLUMN_NOT_CONTENT_ID, id);
        values.put(DbConstants.COLUMN_NOT_CONTENT_URL, url);

        // Insert the new row, returning the primary key value of the new row
        long newRowId = mDB.insert(DbConstants.NOTIFICATION_TABLE_NAME, DbConstants.COLUMN_NAME_NULLABLE, values);

        // insert returns -1 on failure, and the cast keeps it as -1. A row id above
        // Integer.MAX_VALUE would wrap; for example, 2147483648 becomes -2147483648.
        return ((int) newRowId);
    }

    /**
     * Returns every notification, newest first by _ID. An empty table gives an empty list, never
     * null.
     */
    public ArrayList<NotificationDataModel> getAllData() {
        ArrayList<NotificationDataModel> aList = new ArrayList<>();
        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                DbConstants._ID,
                DbConstants.COLUMN_NOT_TYPE,
                DbConstants.COLUMN_NOT_TITLE,
                DbConstants.COLUMN_NOT_IMAGE,
                DbConstants.COLUMN_NOT_MESSAGE,
                DbConstants.COLUMN_NOT_READ_STATUS,
                DbConstants.COLUMN_NOT_CONTENT_ID,
                DbConstants.COLUMN_NOT_CONTENT_URL
        };

        // A null selection means no WHERE clause, so every row is returned.
        String selection = null;
        String[] selectionArgs = null;

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                DbConstants._ID + " DESC";

        Cursor cursor = mDB.query(
                DbConstants.NOTIFICATION_TABLE_NAME,   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // sort order
        );


        /**
         * If no rows are returned, we can short circuit and return here.
         */
        if (cursor.moveToFirst()) {
            // do-while after moveToFirst reads the first row before advancing. A plain while on
            // moveToNext would skip that row.
            do {
                // getColumnIndexOrThrow throws IllegalArgumentException for a column missing from
                // the projection. Keep the projection and these reads in step.
                int iD = cursor.getInt(cursor.getColumnIndexOrThrow(DbConstants._ID));
                String type = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_NOT_TYPE));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_NOT_TITLE));

                String image = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_NOT_IMAGE));
                String message = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_NOT_MESSAGE));
                // Status comes back as the raw string read or unread, not as a boolean.
                String status = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_NOT_READ_STATUS));
                String cId = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_NOT_CONTENT_ID));
                String url = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_NOT_CONTENT_URL));

                NotificationDataModel notification = new NotificationDataModel(iD, type, title, image, message,
                        status, cId, url);

                aList.add(notification);

            } while (cursor.moveToNext());
        }

        // The cursor is closed before the list is returned, so the list holds only the copied
        // values.
        cursor.close();

        return aList;
    }

    /**
     * true stores read and false stores unread. The affected-row count is discarded, so an id with
     * no row changes nothing and reports nothing.
     */
    public void updateStatus(int id, boolean status) {
        String newStatus;
        if (status) {
            newStatus = READ;
        } else {
            newStatus = UNREAD;
        }

        // New value for one column
        ContentValues values = new ContentValues();
        values.put(DbConstants.COLUMN_NOT_READ_STATUS, newStatus);

        // Which row to update, based on the ID
        String selection = DbConstants._ID + "=?";

        // The id is bound as text. The INTEGER affinity of _ID makes '5' match row 5.
        String[] selectionArgs = {String.valueOf(id)};

        mDB.update(
                DbConstants.NOTIFICATION_TABLE_NAME, values, selection, selectionArgs);
    }


    /**
     * Public API: EService table
     */
    public int insertEServiceData(EServiceDataModel eServiceData) {
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        // Neither id nor dontshow is unique, so inserting the same service twice gives two rows.
        values.put(DbConstants.ESERVICE_COLUMN_DONTSHOW, eServiceData.getDontShow());
        // id is a TEXT column separate from _ID. Lookups by it go through
        // getAllEServiceData(columnName, value).
        values.put(DbConstants.ESERVICE_COLUMN_ID, eServiceData.getId());
        values.put(DbConstants.ESERVICE_COLUMN_DEPARTMENTNAME, eServiceData.getDepartmentName());
        values.put(DbConstants.ESERVICE_COLUMN_TITLE, eServiceData.getTitle());
        values.put(DbConstants.ESERVICE_COLUMN_ESERVICELINKPAGES, eServiceData.getEServiceLinkPages());
        values.put(DbConstants.ESERVICE_COLUMN_SERVICEREMARKS, eServiceData.getServiceRemarks());
        // isclicked is stored exactly as the model's string. The model treats only '1' as clicked.
        values.put(DbConstants.ESERVICE_COLUMN_ISCLICKED, eServiceData.getIsClicked());
        values.put(DbConstants.ESERVICE_COLUMN_ICONLINK, eServiceData.getIconLink());

        // Returns the new _ID, or -1 when the insert fails.
        return (int) mDB.insert(DbConstants.TABLE_ESERVICE, DbConstants.COLUMN_NAME_NULLABLE, values);
    }

    /**
     * Public API: EService table. Updates the rows matching the model's dontshow value.
     */
    public int updateEServiceData(EServiceDataModel servData) {

        // New value for one column
        ContentValues values = new ContentValues();
        // Every column is overwritten, including dontshow, which is also the match key. The
        // matched rows keep their dontshow value and take all the other fields from this model.
        values.put(DbConstants.ESERVICE_COLUMN_DONTSHOW, servData.getDontShow());
        values.put(DbConstants.ESERVICE_COLUMN_ID, servData.getId());
        values.put(DbConstants.ESERVICE_COLUMN_DEPARTMENTNAME, servData.getDepartmentName());
        values.put(DbConstants.ESERVICE_COLUMN_TITLE, servData.getTitle());
        values.put(DbConstants.ESERVICE_COLUMN_ESERVICELINKPAGES, servData.getEServiceLinkPages());
        values.put(DbConstants.ESERVICE_COLUMN_SERVICEREMARKS, servData.getServiceRemarks());
        values.put(DbConstants.ESERVICE_COLUMN_ISCLICKED, servData.getIsClicked());
        values.put(DbConstants.ESERVICE_COLUMN_ICONLINK, servData.getIconLink());

        // Which row to update, based on the dontshow
        String selection = DbConstants.ESERVICE_COLUMN_DONTSHOW + " = ?";

        // Every row sharing this dontshow value gets identical values. The return is the number of
        // rows changed, 0 when none match. A null dontshow becomes the text null through
        // String.valueOf and matches only rows holding that text.
        String[] selectionArgs = {String.valueOf(servData.getDontShow())};

        return mDB.update(
                DbConstants.TABLE_ESERVICE, values, selection, selectionArgs);
    }

    /**
     * Public API: EService table
     */
    public int deleteEServiceData(String dontShow) {

        // Which row to delete based on the dontshow
        String selection = DbConstants.ESERVICE_COLUMN_DONTSHOW + " = ?";
        // Removes every row with this dontshow and returns how many were deleted. A null argument
        // becomes the text null, as in the update.
        String[] selectionArgs = {String.valueOf(dontShow)};

        return mDB.delete(DbConstants.TABLE_ESERVICE, selection, selectionArgs);
    }

    /**
     * Public API: EService table
     */
    public ArrayList<EServiceDataModel> getAllEServiceData(String dontShow) {
        // Rows whose dontshow equals the argument. There is no ORDER BY, so order is whatever
        // SQLite returns. No match gives an empty list.
        ArrayList<EServiceDataModel> aList = new ArrayList<>();
        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                DbConstants.ESERVICE_COLUMN_DONTSHOW,
                DbConstants.ESERVICE_COLUMN_ID,
                DbConstants.ESERVICE_COLUMN_DEPARTMENTNAME,
                DbConstants.ESERVICE_COLUMN_TITLE,
                DbConstants.ESERVICE_COLUMN_ESERVICELINKPAGES,
                DbConstants.ESERVICE_COLUMN_SERVICEREMARKS,
                DbConstants.ESERVICE_COLUMN_ISCLICKED,
                DbConstants.ESERVICE_COLUMN_ICONLINK
        };

        // Filter results WHERE dontshow = the given value
        String selection = DbConstants.ESERVICE_COLUMN_DONTSHOW + " = ?";
        String[] selectionArgs = {String.valueOf(dontShow)};

        // How you want the results sorted in the resulting Cursor
        String sortOrder = null;

        Cursor cursor = mDB.query(
                DbConstants.TABLE_ESERVICE,   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // sort order
        );

        /**
         * If no rows are returned, we can short circuit and return empty list here.
         */
        if (cursor.moveToFirst()) {
            do {
                String xDontShow = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_DONTSHOW));
                String id = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_ID));
                String departmentName = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_DEPARTMENTNAME));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_TITLE));

                String eServiceLinkPages = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_ESERVICELINKPAGES));
                String serviceRemarks = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_SERVICEREMARKS));
                String isClicked = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_ISCLICKED));
                String iconLink = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_ICONLINK));

                // The constructor derives the clicked boolean from isClicked, so no separate read
                // is needed.
                EServiceDataModel service = new EServiceDataModel(xDontShow, id, departmentName, title, eServiceLinkPages,
                        serviceRemarks, isClicked, iconLink);

                aList.add(service);

            } while (cursor.moveToNext());
        }

        cursor.close();

        return aList;
    }

    /**
     * Every eservice row, unfiltered and unsorted.
     */
    public ArrayList<EServiceDataModel> getAllEServiceData() {
        ArrayList<EServiceDataModel> aList = new ArrayList<>();
        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                DbConstants.ESERVICE_COLUMN_DONTSHOW,
                DbConstants.ESERVICE_COLUMN_ID,
                DbConstants.ESERVICE_COLUMN_DEPARTMENTNAME,
                DbConstants.ESERVICE_COLUMN_TITLE,
                DbConstants.ESERVICE_COLUMN_ESERVICELINKPAGES,
                DbConstants.ESERVICE_COLUMN_SERVICEREMARKS,
                DbConstants.ESERVICE_COLUMN_ISCLICKED,
                DbConstants.ESERVICE_COLUMN_ICONLINK
        };

        String selection = null;
        String[] selectionArgs = null;

        // How you want the results sorted in the resulting Cursor
        String sortOrder = null;

        Cursor cursor = mDB.query(
                DbConstants.TABLE_ESERVICE,   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // sort order
        );


        /**
         * If no rows are returned, we can short circuit and return here.
         */
        if (cursor.moveToFirst()) {
            do {
                String dontShow = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_DONTSHOW));
                String id = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_ID));
                String departmentName = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_DEPARTMENTNAME));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_TITLE));

                String eServiceLinkPages = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_ESERVICELINKPAGES));
                String serviceRemarks = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_SERVICEREMARKS));
                String isClicked = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_ISCLICKED));
                String iconLink = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_ICONLINK));

                EServiceDataModel service = new EServiceDataModel(dontShow, id, departmentName, title, eServiceLinkPages,
                        serviceRemarks, isClicked, iconLink);

                aList.add(service);

            } while (cursor.moveToNext());
        }

        cursor.close();

        return aList;
    }

    /**
     * columnName goes into the SQL text as written, so it must be one of the DbConstants eservice
     * column names. Only value is bound as an argument. A null value becomes the text null.
     */
    public ArrayList<EServiceDataModel> getAllEServiceData(String columnName, String value) {
        ArrayList<EServiceDataModel> aList = new ArrayList<>();
        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                DbConstants.ESERVICE_COLUMN_DONTSHOW,
                DbConstants.ESERVICE_COLUMN_ID,
                DbConstants.ESERVICE_COLUMN_DEPARTMENTNAME,
                DbConstants.ESERVICE_COLUMN_TITLE,
                DbConstants.ESERVICE_COLUMN_ESERVICELINKPAGES,
                DbConstants.ESERVICE_COLUMN_SERVICEREMARKS,
                DbConstants.ESERVICE_COLUMN_ISCLICKED,
                DbConstants.ESERVICE_COLUMN_ICONLINK
        };

        // Filter results WHERE the given column = the given value
        String selection = columnName + " = ?";
        String[] selectionArgs = {String.valueOf(value)};

        // How you want the results sorted in the resulting Cursor
        String sortOrder = null;

        Cursor cursor = mDB.query(
                DbConstants.TABLE_ESERVICE,   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // sort order
        );


        /**
         * If no rows are returned, we can short circuit and return here.
         */
        if (cursor.moveToFirst()) {
            do {
                String xDontShow = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_DONTSHOW));
                String id = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_ID));
                String departmentName = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_DEPARTMENTNAME));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_TITLE));

                String eServiceLinkPages = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_ESERVICELINKPAGES));
                String serviceRemarks = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_SERVICEREMARKS));
                String isClicked = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_ISCLICKED));
                String iconLink = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.ESERVICE_COLUMN_ICONLINK));

                EServiceDataModel service = new EServiceDataModel(xDontShow, id, departmentName, title, eServiceLinkPages,
                        serviceRemarks, isClicked, iconLink);

                aList.add(service);

            } while (cursor.moveToNext());
        }

        cursor.close();

        return aList;
    }

    /**
     * Checks isOpen first, so repeated calls do nothing. After closing, any query on this
     * controller fails.
     */
    public void closeDB() {
        if (mDB != null && mDB.isOpen()) {
            mDB.close();
        }
    }

    /**
     * Deletes all rows but keeps the table. Any error, including an unknown table name, is
     * swallowed, so the caller cannot tell whether anything was deleted.
     */
    public void deleteTbls(String tblName) {
        try {
            mDB.delete(tblName, null, null);
        } catch (Exception se) {
        }
    }

}
