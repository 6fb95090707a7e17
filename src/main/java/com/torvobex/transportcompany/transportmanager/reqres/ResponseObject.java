/*
 * Flat, logic-free holder for every value a server reply may carry: result flag and message,
 * positions and destinations, per-state vehicle counts, vehicle documents and hardware details,
 * driver, user and passenger profiles, trip and shift times, map icon URLs and customer settings.
 * All fields are public and mutable, so one type serves every call, and each reply fills just the
 * fields it needs while the rest keep their defaults.
 */
package com.torvobex.transportcompany.transportmanager.reqres;

/*
 * this class is response object which contains all the response parameters
 */
public class ResponseObject {

    public String api_key;
    /**
     * Boxed Boolean, null until set; unboxing it in a condition before checking for null throws a
     * NullPointerException.
     */
    public Boolean result;
    public String message;
    public String destination;
    public String vehicleName;
    public String travelDistance;
    public String travelTime;
    /**
     * This and the three coordinates below are boxed Doubles, so a missing position reads as null,
     * not 0.0.
     */
    public Double latitude;
    public Double longitude;
    public Double dest_lat;
    public Double dest_long;
    /**
     * currentAddress and current_address are separate fields; setting one leaves the other
     * untouched.
     */
    public String currentAddress;
    public String current_address;
    public String student_count;
    /**
     * The per-state vehicle counts are boxed Integers and stay null when absent, so totals need
     * null checks first.
     */
    public Integer runningvehicleCount;
    public Integer idleVehicleCount;
    public Integer neverTrackedCount;
    public Integer offDutyCount;
    public Integer availableVehicleCount;
    public Integer otherVehicleCount;
    public Integer trackallvehicleCount;
    public String currentDate;
    public String currentTime;
    public String metering_status;
    /**
     * Primitive int, unlike the counts above, so an unset driverResponse reads 0 rather than null.
     */
    public int driverResponse;
    public String vehicle_status ;
    public String vehicle_tax_start_date ;
    public String vehicle_tax_end_date ;
    public String vehicle_insurance_end_date;
    public String vehicle_insurance_start_date ;
    public String vehicle_permit_start_date ;
    public String vehicle_permit_end_date ;
    public String driverContactsString ;
    /**
     * Numeric form of the driver contact beside driverContactsString; a Long cannot keep a leading
     * zero or a plus sign, which the String form can.
     */
    public Long driverContact;
    public String driverId ;
    public String driverName ;
    public String profile_pic;





    public String vehicle_id ;
    public String vehicle_number ;
    public String Gps_Quality ;
    public String last_tracked_time;
    public String vehicle_sim_telephone_no ;
    public String route_name ;
    public String place ;
    public String state ;
    public String city ;
    public String pickup_point ;
    public String running_time ;

    public Integer pickupsAssignedCount;
    public Integer pickup_unassignedCoun;



    public String vehicle_device_type;
    public String vehicle_chaise_no;
    public String vehicle_registration_code;
    public String vehicle_seat_capacity;
    public String vehicle_type_code;
    public String vehicle_type;
    public String vehicle_engine_no;
    public String vehicle_simcard_no;
    public String vehicle_fuel_type;
    public String vehicle_color;
    public String vehicle_model_make;
    public String vehicle_model_no;


    /**
     * username and user_name are independent fields and are not kept in sync.
     */
    public String username ;
    public String user_name;
    public String user_last_name;
    public String user_mobile;
    public String user_email;
    public String user_dob;
    public String user_address;
    public String user_city;
    public String user_joining_date;
    public String user_profile_pic;
    public String user_role;
    public String user_id;
    public String user_gender;
    public String user_nationality;
    public String user_internal_no;
    public String user_status;
    public String user_email_verification;
    public String user_customer_id;
    public String custID;
    public String schoolname;
    public String vehicle_imei;
    public String vehicle_mode;
    public String passenger_name;
    public String profile_pic_url;
    public String passenger_mob;
    public String speed;
    public String bus_icon_url;
    public String available_bus_icon_url;
    public String untracked_bus_icon_url;
    public String station_icon_url;
    public String school_icon_url;
    public String trip_name;
    public String trip_type;
    public String trip_time;

    public String logged_time;
    public String logged_date;
    /**
     * Long, so the traveled distance holds whole units only.
     */
    public Long total_distance_traveled;
    public String gps_data_valid;
    public String pending_gprs_packets;
    public String battery_charge_level;
    public String battery_charge_status;
    public String battery_voltage;
    public String panic_status;
    public String loc_current_date;
    public String loc_current_time;

    public String imei;

    public String expect_arrival_time ;
    public String drop_point ;
    public String duty_time ;
    public String trip_id ;
    public String shift_name ;
    public String shift_start_time ;
    public String shift_end_time ;


    public String role ;



    /**
     * Customer settings flags, kept as raw strings rather than booleans.
     */
    public String settings_green_card;
    public String settings_trip_card;
    public String settings_driver_attendance;
    public String settings_busassistant_role;
    public String settings_teacher_role;
    public String settings_schooling_leave;
    public String settings_classdivision;

    public String first_name;



}
