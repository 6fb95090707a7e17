/*
 * Opens the local SQLite database and creates the single table that holds notification payloads.
 * The table has an integer primary key, a user id column and a text column for the notification
 * object. The static strings give the table and column names that DataInsert uses in its queries.
 */
package com.torvobex.transportcompany.transportmanager.gcm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static String REGISTER_TABLE = "RegisterTable";
    public static String GCM_Table = "GCMTable";

    public static String REG_AUTO_ID = "Reg_auto_id";
    public static String ROUTE_ID = "Route_Id";
    public static String TRIP_DETAILS = "Trip_details";
    public static String DIRECTIONAL_API_RESULT = "Directional_api_result";

    public static String Msg_Recievd_Time = "Time";
    public static String Msg_Recievd_Date = "Date";
    public static String GCM_Pushnotification_Msg = "Msg";
    public static String Msg_Type = "Type";
    public static String User_Id = "UserID";
    public static String Notification_obj = "Notification_Obj";

    private static final String DB_NAME = "StudentRegister";

    /**
     * Raising this makes onUpgrade run the next time an existing database is opened.
     */
    private static final int DB_VER = 2;

    public DatabaseHelper(Context context) {

        super(context, DB_NAME, null, DB_VER);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An integer primary key column becomes SQLite's row id, so inserts that leave it out get
        // the next number.
        String GCM_Table_Query = "CREATE TABLE IF NOT EXISTS " + GCM_Table + " (" + REG_AUTO_ID + " integer primary key," +
                User_Id + " Text," + Notification_obj + " Text" + ")";
        db.execSQL(GCM_Table_Query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("",
                "Upgrading database from version " + oldVersion + " to " + newVersion
                        + ", which will destroy all old data");
        // Upgrades keep no data: the table is dropped and rebuilt empty, whatever the old version
        // was.
        db.execSQL("DROP TABLE IF EXISTS " + GCM_Table);
        onCreate(db);
    }
}
