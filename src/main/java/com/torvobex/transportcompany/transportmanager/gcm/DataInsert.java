/*
 * Stores and removes per-user notification payloads in GCMTable through DatabaseHelper.
 * insertGCmDetails and deletedetails each open the writable database, run one statement and close
 * it again. getGcmDetails instead uses whatever connection openDB left in the database field.
 */
package com.torvobex.transportcompany.transportmanager.gcm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

public class DataInsert {

    DatabaseHelper dbHelper;
    SQLiteDatabase database;

    public DataInsert(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    public void openDB() throws SQLiteException {
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Closes the helper first, then the handle taken from it. Calling this before openDB throws,
     * because database is still null.
     */
    public void closeDB() {
        dbHelper.close();
        database.close();
    }

    /**
     * Adds one row per call. Nothing looks for an existing row for the user, so repeated calls
     * keep every earlier payload too.
     */
    public void insertGCmDetails(String user, String first_page_notification_response_string) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseHelper.User_Id, user);
        contentValues.put(DatabaseHelper.Notification_obj, first_page_notification_response_string);
        openDB();
        database.insert(DatabaseHelper.GCM_Table, null, contentValues);
        Log.e("insertedddddddddddddddd", "insert" + first_page_notification_response_string);
        closeDB();
    }

    /**
     * Precondition: openDB has been called and closeDB has not, since this reads the database
     * field directly. Returns only the Notification_Obj column of each row whose UserID matches,
     * and the caller should close the cursor before calling closeDB.
     */
    public Cursor getGcmDetails(String user_id) {
        Cursor cursor = database.query(DatabaseHelper.GCM_Table, new String[]{DatabaseHelper.Notification_obj}, DatabaseHelper.User_Id + " = ?", new String[]{String.valueOf(user_id)}, null, null, null);

        return cursor;
    }

    /**
     * Removes every row for that user in one statement.
     */
    public void deletedetails(String userid) {
        openDB();
        database.delete(DatabaseHelper.GCM_Table,
                DatabaseHelper.User_Id
                        + " = ?",
                new String[]{userid});
        closeDB();
    }
}
