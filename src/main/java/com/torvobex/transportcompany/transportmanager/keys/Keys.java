/*
 * Central set of string key constants that other code shares, so every reader and writer uses the
 * same spelling. The fields are public static but not final, so any code can reassign one at
 * runtime and every later reader sees the new value. Changing a value also means data saved or
 * sent under the old string no longer matches. Several values, such as "trip_id", "customer_id"
 * and "student_name", match field names of the Realm tables in this package.
 */
package com.torvobex.transportcompany.transportmanager.keys;

public class Keys {

    public static String STUDENT_ADMISSION = "student_admission_num";
    public static String STUDENT_NAME = "student_name";
    public static String VEHICLE_TYPE_CODE = "vehicle_type_code";
    public static String DEVICE_ID = "device_id";
    public static String IMEI = "imei";
    public static String STUDENT_ID = "student_id";
    public static String STUDENT_MIFARE_CARD_ID = "student_mifare_card_id";
    public static String STUDENT_PROFILE_PICTURE = "student_profilepicture";
    public static String RESULT = "result";
    public static String TRIP_ID = "trip_id";
    public static String TRIP_START_TIME = "trip_start_time";
    public static String TRIP_END_TIME = "trip_end_time";
    public static String CUSTOMER_ID = "customer_id";
    public static String API_KEY = "api_key";
    public static String VEHICLE_ID = "vehicle_id";
    public static String LIVE_RECOGNITION_STARTED = "live_reco_started";
    public static String IS_SHOW_FACE_RECOGNITION = "is_show_face_reco";
    public static String IS_SHOW_HOME ="is_show_home";
    public static String DEVICE_TOKEN = "device_token";
    public static String USER_NAME = "username";
    public static String PASSWORD = "password";
    public static String APP_TYPE = "app_type";
    public static String DEVICE_OS = "device_os";
    public static String LIST = "list";
    public static String VEHICLE_NUMBER = "vehicle_number";
    public static String VEHICLE_IMEI = "vehicle_imei";
    public static String LOGGEDIN_BOOLEAN = "logged_in_boolean";
    public static String MESSAGE = "message";
    public static String TYPE = "type";
}
