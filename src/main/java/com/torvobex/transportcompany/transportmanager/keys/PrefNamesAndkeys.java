/*
 * Three shared, reassignable string names; changing a value changes the name every caller uses.
 */
package com.torvobex.transportcompany.transportmanager.keys;

public class PrefNamesAndkeys {
    public static String LIVE_RECOGNITION_PREF = "LiveRecoPref";

    public static String TRIP_ID_PREF = "TripIdPref";

    public static String LOGIN_PREF = "LoginPref";
}
