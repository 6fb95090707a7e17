/*
 * Collects the string keys used for request fields, response fields, stored settings and screen
 * switching, so each name is spelt in one place. A reader or writer must use the key text exactly,
 * because JSON and map keys are case-sensitive. The constant name does not always match its text,
 * so go by the value. Most entries are public static final compile-time constants and are inlined
 * into the classes that use them. TOAST_MESSAGE and the settings_ names are plain static fields
 * and can be reassigned at runtime.
 */
package com.torvobex.transportcompany.transportmanager.classes;

public class KeyConst {

    //normal keys
    public static final String CUST_ID = "customer_id";
    public static final String FCM_TOKEN = "device_token";
    public static final String PROFILE = "profile_pic";
    /**
     * The first-name key carries the customer_ prefix and the last-name key does not, so one
     * cannot be derived from the other.
     */
    public static final String FIRST_NAME = "customer_first_name";
    public static final String LAST_NAME = "last_name";
    public static final String ROLE = "customer_role";
    public static final String DEVICE_OS = "device_os";
    public static final String APPS_TYPE = "app_type";
    public static final String DEVICE_ID = "device_id";
    public static final String PASSWORD = "password";
    public static final String APPS_VERSION = "app_version";
    /**
     * Has the same text as MESSAGE. Because it is not final, an assignment anywhere changes the
     * key that every later reader sees.
     */
    public static String TOAST_MESSAGE = "message";
    public static final String USERNAME = "username";

    //apis
    public static final String API_KEY = "api_key";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_ROLE = "user_role";


    public static final String DATE = "cur_date";
    public static final String TIME = "cur_time";
    public static final String PICKUP_COUNT = "pickup_assigned_vehicle_count";
    public static final String PICKUP_UNASSIGNED_COUNT = "unassigned_pickup_count";
    public static final String TRACKALL_VEHICLE_COUNT = "track_all_vehicle_count";
    public static final String RUNNIG_VEHICLE_COUNT = "running_vehicle_count";
    /**
     * The text, not the constant name, is what is sent or read: this constant reads
     * scheduled_trip_count, and OTHER_COUNT reads untracked_vehicle_count.
     */
    public static final String OFFDUTY_COUNT = "scheduled_trip_count";
    public static final String OTHER_COUNT = "untracked_vehicle_count";

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String IMEI = "imei";
    /**
     * Despite its name, this constant's value is vehicle_type.
     */
    public static final String VEHICLE_NAME = "vehicle_type";
    public static final String VEHICLE_NUMBER = "vehicle_number";
    public static final String METERING_STATUS = "metering_status";
    public static final String PLACE = "place";
    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String DUTY_TIME = "duty_time";
    public static final String NEVER_TRACKED_COUNT = "never_tracked_vehicle_count";
    public static final String IDLE_VEHICLE_COUNT = "idle_vehicle_count";
    public static final String AVALABLE_COUNT = "available_vehicle_count";
    /**
     * Written in camelCase, unlike most keys here, so a snake_case spelling would not match it.
     */
    public static final String CURRENT_ADDRESS = "currentAddress";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String MESSAGE = "message";
    public static final String RESULT = "result";
    /**
     * Has the same text as CITY, so both constants address the same entry.
     */
    public static final String ADDRESS = "city";

    //driver details keys
    public static final String DRIVER_ID = "driver_id";
    public static final String DRIVER_NAME = "driverName";
    /**
     * Has the same text as PROFILE, so reading either constant yields the same stored value.
     */
    public static final String IMAGE_URL = "profile_pic";
    public static final String DRIVER_CONTACT = "mobile";
    public static final String DRIVER_RESPONSE = "driver_response";

    //map details
    public static final String LOC_DATE = "loc_current_date";
    public static final String LOC_TIME = "loc_current_time";
    public static final String RUNNING_TIME = "running_time";
    public static final String TRAVEL_TIME = "travelTime";
    public static final String DESTINITION = "destination";
    public static final String TRAVEL_DISTANCE = "total_distance_traveled";
    public static final String EXP_ARRIVAL_TIME = "expect_arrival_time";

    //publish constants
    public static final String vehicle_id = "vehicle_id";
    public static final String vehicle_imei = "vehicle_imei";

    //pickups assigned page
    public static final String PICKUP_POINT = "pickup_point";
    public static final String DROP_POINT = "drop_point";
    public static final String VEHICLE_INFO = "vehicleInfo";
    public static final String TASK_DETAILS = "taskDeatils";
    public static final String PICKUP_CONTACT_NO = "pickupContactNumber";
    public static final String PICKUP_STATUS = "pickupStatus";

//Switching Screen
public static final String LIST_TYPE = "listType";
    /**
     * Shares the value "1" with LIST_RUNNING_VEHICLE, so a listType of "1" matches both, and the
     * two cannot be told apart by value.
     */
    public static final String LIST_AVAILABE = "1";
    public static final String LIST_PICUPS = "2";
    public static final String LIST_OFF_DUTY = "3";
    public static final String LIST_OTHER = "4";
    /**
     * The values jump from 4 to 6; no constant here carries 5.
     */
    public static final String LIST_NOT_TRACKABLE = "6";
    public static final String LIST_RUNNING_VEHICLE = "1";

    public static final String DEST_LAT = "dest_lat";
    public static final String DEST_LONG = "dest_long";

    /**
     * The values are bare names with no scheme or path.
     */
    public static final String URL_FOR_AVAILABLE_BUS_ICON = "logo_map_bus_available";
    public static final String URL_FOR_UNTRACKED_BUS_ICON = "logo_map_bus_untracked";
    public static final String URL_FOR_BUS_ICON = "logo_map_bus";
    public static final String URL_FOR_SCHOOL_ICON = "logo_school_logo";

    /**
     * These four keys are not final, unlike most above, so code elsewhere can reassign them.
     */
    public static String settings_teacher_role="settings_teacher_role";
    public static String settings_busassistant_role="settings_busassistant_role";
    public static String settings_schooling_leave="settings_schooling_leave";
    public static String settings_classdivision="settings_classdivision";

}
