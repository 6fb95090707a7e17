/*
 * Turns the server's JSON responses into model objects for the dashboard counts, lists of vehicles
 * in different states, assigned and unassigned pickups, full vehicle details and the user profile.
 * Most parse methods first read "message" and "result", then walk the "list" array. For each item
 * they stage values in a fresh ResponseObject and copy them into a model through setters. The
 * declared return type is Object: the real value is an ArrayList of the model type, or a
 * ResponseObject for the dashboard. Keys read with plain getters are required, while has() checks
 * or try/catch blocks make the others optional. Times go through TimeConversion,
 * TrackedTimeConversion or inline 24-to-12 hour splitting.
 */
package com.torvobex.transportcompany.transportmanager.classes;

import android.content.Context;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.AvailableVehicle;
import com.torvobex.transportcompany.transportmanager.buisnessobject.IdleVehicle;
import com.torvobex.transportcompany.transportmanager.buisnessobject.OffDutyVehicle;
import com.torvobex.transportcompany.transportmanager.buisnessobject.OthersVehicle;
import com.torvobex.transportcompany.transportmanager.buisnessobject.PickUpAssigned;
import com.torvobex.transportcompany.transportmanager.buisnessobject.PickUpsUnassigned;
import com.torvobex.transportcompany.transportmanager.buisnessobject.RunningVehicle;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Vehicle_full_information_modelclass;
import com.torvobex.transportcompany.transportmanager.buisnessobject.profileModelclass;
import com.torvobex.transportcompany.transportmanager.reqres.ResponseObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only parsing helpers and has no fields, so parse calls share no state and can run in any
 * order. Every method is static except DateConversion, which needs a Parser instance.
 */
public class Parser {

    //Dashboard
    public static Object parseDashbordJson(final JSONObject responseJsonObject) throws JSONException {

        // The dashboard payload is flat: counts are top-level integers and settings are top-level
        // strings, so no "list" array is read. getInt throws JSONException when a key is missing
        // or its value can't be read as an int, and that aborts the whole parse rather than
        // leaving one count unset.
        final ResponseObject response = new ResponseObject();
        response.trackallvehicleCount = responseJsonObject.getInt("track_all_vehicle_count");
        response.runningvehicleCount = responseJsonObject.getInt("running_vehicle_count");
        response.idleVehicleCount = responseJsonObject.getInt(
                "idle_vehicle_count");
        response.neverTrackedCount = responseJsonObject.getInt(
                "never_tracked_vehicle_count");
        response.pickupsAssignedCount = responseJsonObject.getInt(
                "pickup_assigned_vehicle_count");
        // The off-duty count is filled from "scheduled_trip_count", not from a key named after off
        // duty; keep this pairing if the server keys change.
        response.offDutyCount = responseJsonObject.getInt("scheduled_trip_count");
        response.availableVehicleCount = responseJsonObject.getInt(
                "available_vehicle_count");
        // The other-vehicle count comes from "untracked_vehicle_count", and the unassigned pickup
        // count is stored in the field spelled pickup_unassignedCoun.
        response.otherVehicleCount = responseJsonObject.getInt("untracked_vehicle_count");
        response.pickup_unassignedCoun = responseJsonObject.getInt("unassigned_pickup_count");
        // These four setting keys come from KeyConst constants and the three after them are
        // written inline. Either way getString requires each key, so a response lacking any one
        // setting fails the whole dashboard parse.
        response.settings_teacher_role = responseJsonObject.getString(KeyConst.settings_teacher_role);
        response.settings_busassistant_role = responseJsonObject.getString(KeyConst.settings_busassistant_role);
        response.settings_schooling_leave = responseJsonObject.getString(KeyConst.settings_schooling_leave);
        response.settings_classdivision = responseJsonObject.getString(KeyConst.settings_classdivision);
        response.settings_driver_attendance = responseJsonObject.getString("settings_driver_attendance");
        response.settings_trip_card = responseJsonObject.getString("settings_trip_card");
        response.settings_green_card = responseJsonObject.getString("settings_green_card");

        // Unlike the list parsers, this always returns a single ResponseObject.
        return response;
    }
    //Running Vehicles
    public static Object parseRunningVJson(final JSONObject responseJsonObject, final Context context) throws JSONException {
        // Every per-item key here is guarded by has(), so an item missing fields is still added,
        // with those fields left at RunningVehicle's defaults. The top-level "message", "result"
        // and "list" are read without guards, so a response lacking any of them throws before the
        // loop starts.
        UrlContainer urlContainer = new UrlContainer();
        final ArrayList<RunningVehicle> arrayList = new ArrayList<>();
        String message = responseJsonObject.getString("message");
        Boolean vehiclelistresult = Boolean.valueOf(responseJsonObject.getBoolean("result"));
        // getJSONArray requires "list" to be an array; an empty array gives an empty result list,
        // not an error.
        final JSONArray vehiclelistjsonArray = responseJsonObject.getJSONArray("list");
        for (int i = 0; i < vehiclelistjsonArray.length(); i++) {
            final ResponseObject responseObject = new ResponseObject();
            JSONObject vehiclelist_jsonObject = vehiclelistjsonArray.getJSONObject(i);
            RunningVehicle vehicle = new RunningVehicle();

            // driver_id, name and mobile are also wrapped in try/catch. If getString fails, the
            // stack trace is printed and parsing goes on with the next key of the same item.
            if (vehiclelist_jsonObject.has("driver_id")) {
                try {
                    vehicle.setId("" + vehiclelist_jsonObject.getString("driver_id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            if (vehiclelist_jsonObject.has("imei")) {
                vehicle.setImei(vehiclelist_jsonObject.getString("imei"));
            }

            if (vehiclelist_jsonObject.has("name")) {
                try {
                    vehicle.setDriverName(vehiclelist_jsonObject.getString("name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (vehiclelist_jsonObject.has("vehicle_type")) {
                // The "vehicle_number" key is read here with getString even though only
                // "vehicle_type" was checked. If the number is missing, an empty string is used.
                // The two values are joined with no separator, for
                // example "Bus"+"KA01" gives "BusKA01".
                vehicle.setVehicleName(vehiclelist_jsonObject.getString("vehicle_type")+vehiclelist_jsonObject.optString("vehicle_number"));
            }

            // The bare vehicle number goes to setrunningVehicleNumber, because setVehicleNumber is
            // used further down for the destination label.
            if (vehiclelist_jsonObject.has("vehicle_number")) {
                vehicle.setrunningVehicleNumber(vehiclelist_jsonObject.getString("vehicle_number"));
            }

            // The relative picture path is appended directly to urlContainer.Domain_url with no
            // separator added, so any slash between them must come from one of the two values.
            if (vehiclelist_jsonObject.has("profile_pic")) {
                vehicle.setDriverImage(urlContainer.Domain_url + vehiclelist_jsonObject.getString("profile_pic"));
            }

            if (vehiclelist_jsonObject.has("mobile")) {
                try {
                    String mobile = (vehiclelist_jsonObject.getString("mobile"));
                    vehicle.setDriverNumber(mobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Display fields are stored with their label already attached. For example, a
            // loc_current_date of "X" is stored as "Date : X", so consumers receive text ready to
            // show.
            if (vehiclelist_jsonObject.has("loc_current_date")) {
                vehicle.setDate("Date : " + vehiclelist_jsonObject.getString("loc_current_date"));
            }

            // drive_time and duty_time both feed setDrivingTime. When an item has both, the
            // duty_time write comes later and replaces "Time : ..." with "Duty Time: ...".
            if (vehiclelist_jsonObject.has("drive_time")) {
                vehicle.setDrivingTime("Time : " + vehiclelist_jsonObject.getString("drive_time"));
            }

            if (vehiclelist_jsonObject.has("curr_address")) {
                vehicle.setAddress("Address : " + vehiclelist_jsonObject.getString("curr_address"));
            }

            // The destination is stored through setVehicleNumber, so for running vehicles that
            // field holds "Destination: <place>" text rather than the plate number.
            if (vehiclelist_jsonObject.has("destination")) {
                vehicle.setVehicleNumber("Destination: " + vehiclelist_jsonObject.getString("destination"));
            }
            if (vehiclelist_jsonObject.has("duty_time")) {
                vehicle.setDrivingTime("Duty Time: " + vehiclelist_jsonObject.getString("duty_time"));
            }

            if (vehiclelist_jsonObject.has("expect_arrival_time")) {
                vehicle.setTime("Expected Arrival: " + vehiclelist_jsonObject.getString("expect_arrival_time"));
            }

            if (vehiclelist_jsonObject.has("running_time")) {
                vehicle.setRunningTime(vehiclelist_jsonObject.getString("running_time"));
            }

            // The label uses getLong while setrunningDistance keeps the raw string. For a value of
            // 12.7, the label reads "Travelled Distance: 12" and the running distance stays
            // "12.7", because org.json narrows to long by truncation. A non-numeric value throws
            // JSONException, which is not caught here and ends the whole parse.
            if (vehiclelist_jsonObject.has("total_distance_traveled")) {
                vehicle.setDistance("Travelled Distance: " + vehiclelist_jsonObject.getLong("total_distance_traveled"));
                vehicle.setrunningDistance(vehiclelist_jsonObject.getString("total_distance_traveled"));
            }

            if (vehiclelist_jsonObject.has("place")) {
                vehicle.setPlace(vehiclelist_jsonObject.getString("place"));
            }

            if (vehiclelist_jsonObject.has("vehicle_id")) {
                vehicle.setVehicleId(vehiclelist_jsonObject.getString("vehicle_id"));
            }

            // Items are appended in server order; nothing is sorted or de-duplicated, so a
            // repeated entry appears twice.
            arrayList.add(vehicle);
        }
        return arrayList;
    }
    //Available Vehicles
    public static Object parseAvailableVJson(final JSONObject responseJsonObject, final Context context) throws JSONException {
        // Unlike the running-vehicle parser, most keys here are read without has().
        // vehicle_number, vehicle_type, imei, vehicle_id, latitude, longitude, place,
        // loc_current_time and loc_current_date must all be present; otherwise the JSONException
        // escapes and no list is returned at all.
        UrlContainer urlContainer = new UrlContainer();
        final ArrayList<AvailableVehicle> arrayList = new ArrayList<>();
        String message = responseJsonObject.getString("message");
        Boolean vehiclelistresult = Boolean.valueOf(responseJsonObject.getBoolean("result"));
        final JSONArray vehiclelistjsonArray = responseJsonObject.getJSONArray("list");
        for (int i = 0; i < vehiclelistjsonArray.length(); i++) {
            final ResponseObject responseObject = new ResponseObject();
            JSONObject vehiclelist_jsonObject = vehiclelistjsonArray.getJSONObject(i);
            // The four keys wrapped in try/catch (driver_id, mobile, profile_pic and name) are
            // optional. When one is missing, the matching ResponseObject field keeps whatever
            // value a new ResponseObject starts with.
            try {
                responseObject.driverId = vehiclelist_jsonObject.getString("driver_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                responseObject.driverContactsString = (vehiclelist_jsonObject.getString("mobile"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            responseObject.vehicle_number = vehiclelist_jsonObject.getString("vehicle_number");
            try {
                responseObject.profile_pic = (vehiclelist_jsonObject.getString("profile_pic"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            responseObject.vehicleName = vehiclelist_jsonObject.getString("vehicle_type");

            try {
                responseObject.driverName = (vehiclelist_jsonObject.getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            responseObject.imei = vehiclelist_jsonObject.getString("imei");
            responseObject.vehicle_id = vehiclelist_jsonObject.getString("vehicle_id");

            // getDouble accepts numbers and numeric strings; any other value throws and ends the
            // parse, since these two reads are not caught.
            responseObject.latitude = vehiclelist_jsonObject.getDouble("latitude");
            responseObject.longitude = vehiclelist_jsonObject.getDouble("longitude");

            responseObject.place = vehiclelist_jsonObject.getString("place");
            // TrackedTimeConversion turns "H:mm:ss" into 12-hour text with seconds, so "14:05:09"
            // becomes "2:05:09 PM". A value it cannot parse becomes null instead of throwing, and
            // the item is still added with a null time.
            responseObject.loc_current_time = TrackedTimeConversion(vehiclelist_jsonObject.getString("loc_current_time"));
            responseObject.loc_current_date = vehiclelist_jsonObject.getString("loc_current_date");


            // The model is built only after every required key has been read, so a failure
            // part-way through an item never leaves a half-filled AvailableVehicle in the list.
            AvailableVehicle vehicle = new AvailableVehicle();
            vehicle.setLatitude(responseObject.latitude);
            vehicle.setLongitude(responseObject.longitude);
            vehicle.setDriverImage(urlContainer.Domain_url + responseObject.profile_pic);
            vehicle.setDriverName(responseObject.driverName);
            vehicle.setDriverNumber(responseObject.driverContactsString);
            vehicle.setVehicleNumber(responseObject.vehicle_number);
            // Appending "" makes the argument a String whatever type driverId has, which is the
            // type setId is given in every parser here.
            vehicle.setId(responseObject.driverId + "");
            vehicle.setImei(responseObject.imei);
            vehicle.setVehicleName(responseObject.vehicleName);
            vehicle.setvehicle_id(responseObject.vehicle_id);

            vehicle.setPlace(responseObject.place);
            vehicle.setTime(responseObject.loc_current_time);
            vehicle.setDate(responseObject.loc_current_date);


            arrayList.add(vehicle);
        }
        return arrayList;
    }
    //Pick Ups Assigned
    public static Object parsePickupsJson(final JSONObject responseJsonObject, final Context context) throws JSONException {
        // Required item keys are schools, driver_id, name, profile_pic, mobile, vehicle_type,
        // imei, trip_start_time, pickup_point, drop_point and driver_response. Only
        // vehicle_number, instant_pickup_pickup_time, passenger_name and passenger_mob are checked
        // with has().
        UrlContainer urlContainer = new UrlContainer();
        final ArrayList<PickUpAssigned> arrayList = new ArrayList<>();
        String message = responseJsonObject.getString("message");
        Boolean vehiclelistresult = Boolean.valueOf(responseJsonObject.getBoolean("result"));
        final JSONArray vehiclelistjsonArray = responseJsonObject.getJSONArray("list");
        for (int i = 0; i < vehiclelistjsonArray.length(); i++) {
            final ResponseObject responseObject = new ResponseObject();
            // Declared per item and assigned only when an instant pickup time exists; outside that
            // branch it is not read.
            String starttime;
            JSONObject vehiclelist_jsonObject = vehiclelistjsonArray.getJSONObject(i);
            responseObject.schoolname = vehiclelist_jsonObject.getString("schools");
            responseObject.driverId = vehiclelist_jsonObject.getString("driver_id");
            responseObject.driverName = (vehiclelist_jsonObject.getString("name"));
            responseObject.profile_pic = (vehiclelist_jsonObject.getString("profile_pic"));
            responseObject.driverContactsString = (vehiclelist_jsonObject.getString("mobile"));
            responseObject.vehicleName = vehiclelist_jsonObject.getString("vehicle_type");

            responseObject.imei = vehiclelist_jsonObject.getString("imei");

            // trip_start_time is stored unchanged in currentTime, with no 12-hour conversion,
            // unlike the instant pickup time below.
            responseObject.currentTime =vehiclelist_jsonObject.getString("trip_start_time");
            if (vehiclelist_jsonObject.has("vehicle_number")) {
                responseObject.vehicle_number = vehiclelist_jsonObject.getString("vehicle_number");
            }
            // The split and Integer.parseInt calls inside this branch throw NumberFormatException
            // for a non-numeric part, and ArrayIndexOutOfBoundsException when there is no colon.
            // Neither is a JSONException, and both escape this method.
            if (vehiclelist_jsonObject.has("instant_pickup_pickup_time")) {
                // 24-hour "H:mm" to 12-hour clock with AM/PM
                String timevalue = vehiclelist_jsonObject.getString("instant_pickup_pickup_time");
                String[] time = timevalue.split(":");
                int hour_value = (Integer.parseInt(time[0].trim())) % 12;
                // Hour 0 and hour 12 both give 0 after % 12, and this maps them to 12. So "00:15"
                // reads "12:15 AM" and "12:15" reads "12:15 PM", because AM/PM is decided from the
                // unreduced hour.
                if (hour_value == 0) {
                    hour_value = 12;
                }
                // Zero-pads the minute but not the hour:
                // "09:05" becomes "9:05 AM" and "13:30" becomes "1:30 PM". Anything past the second
                // colon-separated part, such as seconds, is ignored.
                starttime = (hour_value + ":" + String.format(Locale.US, "%02d", Integer.parseInt(time[1].trim())) + " " + (Integer.parseInt(time[0].trim()) >= 12 ? "PM" : "AM"));
                // When the key is absent, trip_time is not assigned here, so setTime later
                // receives the value a fresh ResponseObject holds for trip_time.
                responseObject.trip_time = starttime;
            }
            responseObject.pickup_point = vehiclelist_jsonObject.getString("pickup_point");
            responseObject.drop_point = vehiclelist_jsonObject.getString("drop_point");
            if (vehiclelist_jsonObject.has("passenger_name")) {
                responseObject.passenger_name = vehiclelist_jsonObject.getString("passenger_name");
            }
            if (vehiclelist_jsonObject.has("passenger_mob")) {
                responseObject.passenger_mob = vehiclelist_jsonObject.getString("passenger_mob");
            }
            // getInt makes driver_response required and numeric; a missing or non-numeric value
            // ends the whole parse.
            responseObject.driverResponse = vehiclelist_jsonObject.getInt("driver_response");
            PickUpAssigned pickup = new PickUpAssigned();
            pickup.setSchool_name(responseObject.schoolname);

            pickup.setDriverResponse(responseObject.driverResponse);
            pickup.setDriverImage(urlContainer.Domain_url + responseObject.profile_pic);
            pickup.setDriverName(responseObject.driverName);
            pickup.setDriverNumber(responseObject.driverContactsString);
            // The pickup and drop texts take their labels from localized string resources through
            // context, producing "<label> : <point>". This is why the method needs a Context.
            pickup.setpickup(context.getString(R.string.btnPickupPoint) + " : " + responseObject.pickup_point);
            // A missing vehicle_number leaves the field null, and replacing it with "" means
            // setVehicleNumber below never receives null.
            if (responseObject.vehicle_number == null) {
                responseObject.vehicle_number = "";
            }
            pickup.setVehicleName( responseObject.vehicleName);

            pickup.setTime(responseObject.trip_time);
            pickup.setCurrent_time(responseObject.currentTime);
            pickup.setVehicleNumber(responseObject.vehicle_number);
            pickup.setdrop(context.getString(R.string.btnDropPoint) + " : " + responseObject.drop_point);
            pickup.setId(responseObject.driverId + "");
            pickup.setImei(responseObject.imei);
            pickup.setPassengerName(responseObject.passenger_name);
            pickup.setPassengerMob(responseObject.passenger_mob);

            arrayList.add(pickup);

        }
        return arrayList;
    }

    //Pick Ups Unassigned
    public static Object parsepUnAssignedJson(final JSONObject responseJsonObject, final Context context) throws JSONException {
        // No UrlContainer is created here. Every item key is optional through has(), so an item
        // carrying none of them is still added as an empty PickUpsUnassigned.
        final ArrayList<PickUpsUnassigned> arrayList = new ArrayList<>();
        String message = responseJsonObject.getString("message");
        Boolean vehiclelistresult = Boolean.valueOf(responseJsonObject.getBoolean("result"));
        final JSONArray vehiclelistjsonArray = responseJsonObject.getJSONArray("list");
        for (int i = 0; i < vehiclelistjsonArray.length(); i++) {
            final ResponseObject responseObject = new ResponseObject();
            JSONObject vehiclelist_jsonObject = vehiclelistjsonArray.getJSONObject(i);
            PickUpsUnassigned pickup = new PickUpsUnassigned();

            // id is read with getLong, so it must be numeric or a numeric string; "" + turns it
            // into text, and 42 becomes "42". A non-numeric id throws JSONException and ends the
            // parse.
            if (vehiclelist_jsonObject.has("id")) {
                pickup.setId("" + vehiclelist_jsonObject.getLong("id"));
            }
            // The "" + prefix leaves string values unchanged; it only changes the result for the
            // numeric id above.
            if (vehiclelist_jsonObject.has("name")) {
                pickup.setName("" + vehiclelist_jsonObject.getString("name"));
            }
            if (vehiclelist_jsonObject.has("mobile")) {
                pickup.setMobile("" + vehiclelist_jsonObject.getString("mobile"));
            }

            // Pickup time and date are stored as received, with no 12-hour or date reformatting.
            if (vehiclelist_jsonObject.has("pickup_time")) {
                pickup.setPickup_time("" + vehiclelist_jsonObject.getString("pickup_time"));
            }

            if (vehiclelist_jsonObject.has("pickup_date")) {
                pickup.setPickup_date("" + vehiclelist_jsonObject.getString("pickup_date"));
            }

            if (vehiclelist_jsonObject.has("pickup_point")) {
                pickup.setPickup_point("" + vehiclelist_jsonObject.getString("pickup_point"));
            }

            if (vehiclelist_jsonObject.has("drop_point")) {
                pickup.setDrop_point("" + vehiclelist_jsonObject.getString("drop_point"));
            }

            arrayList.add(pickup);

        }
        return arrayList;
    }

    //Trip Status
    public static Object parseOffDutyJson(final JSONObject responseJsonObject, final Context context) throws JSONException {
        // Every item key read below is required, so one missing key ends the parse. The driver
        // fields use "driver_"-prefixed keys and the IMEI comes from "vehicle_imei", unlike the
        // running and available parsers.
        UrlContainer urlContainer = new UrlContainer();
        final ArrayList<OffDutyVehicle> arrayList = new ArrayList<>();
        String message = responseJsonObject.getString("message");
        Boolean vehiclelistresult = Boolean.valueOf(responseJsonObject.getBoolean("result"));
        final JSONArray vehiclelistjsonArray = responseJsonObject.getJSONArray("list");
        for (int i = 0; i < vehiclelistjsonArray.length(); i++) {
            final ResponseObject responseObject = new ResponseObject();
            JSONObject vehiclelist_jsonObject = vehiclelistjsonArray.getJSONObject(i);
            responseObject.driverId = vehiclelist_jsonObject.getString("driver_id");

            responseObject.driverName = vehiclelist_jsonObject.getString("name");
            responseObject.profile_pic = vehiclelist_jsonObject.getString("driver_profile_pic");
            responseObject.vehicleName = vehiclelist_jsonObject.getString("vehicle_type");
            responseObject.vehicle_number = vehiclelist_jsonObject.getString("vehicle_number");
            responseObject.imei = vehiclelist_jsonObject.getString("vehicle_imei");
            responseObject.driverContactsString = vehiclelist_jsonObject.getString("driver_mobile");
            responseObject.schoolname = vehiclelist_jsonObject.getString("schools");
            responseObject.shift_name = vehiclelist_jsonObject.getString("shift_name");
            // The start time comes from "trip_start_time", but the end time comes from
            // "shift_end_time".
            responseObject.shift_start_time = vehiclelist_jsonObject.getString("trip_start_time");
            responseObject.shift_end_time = vehiclelist_jsonObject.getString("shift_end_time");
            responseObject.trip_type =  vehiclelist_jsonObject.getString("trip_type");
            responseObject.trip_name =  vehiclelist_jsonObject.getString("trip_name");

            OffDutyVehicle vehicle = new OffDutyVehicle();
            vehicle.setVehicleNumber(responseObject.vehicle_number);
            vehicle.setSchool_name(responseObject.schoolname);
            vehicle.setDriverImage(urlContainer.Domain_url + responseObject.profile_pic);
            vehicle.setDriverName(responseObject.driverName);
            vehicle.setDriverNumber(responseObject.driverContactsString);
            vehicle.setVehicleName(responseObject.vehicleName);
            vehicle.setId(responseObject.driverId + "");
            vehicle.setImei(responseObject.imei);
            vehicle.setshift_name(responseObject.shift_name);
            vehicle.setTrip_name(responseObject.trip_name);

            // The start time is split and parsed here even though the stored value comes from
            // TimeConversion. A start time with no colon or with non-numeric parts throws an
            // unchecked exception that ends the parse.
            String timevalue = responseObject.shift_start_time;
            String[] time = timevalue.split(":");
            int hour_value =(Integer.parseInt(time[0].trim()))%12;
            // As with pickups, hours 0 and 12 both become 12, so "00:30" gives hour 12 with AM and
            // "12:30" gives hour 12 with PM.
            if (hour_value == 0) {
                hour_value = 12;
            }
            // Unlike the end time, the minute here is not zero-padded, so "21:05" would give "9:5
            // PM".
            String starttime = (hour_value + ":" + Integer.parseInt(time[1].trim()) + " " + (Integer.parseInt(time[0].trim()) >= 12 ? "PM" : "AM"));

            String timevalue2 = responseObject.shift_end_time;
            String[] time2 = timevalue2.split(":");
            // The end time gets the same % 12 handling, so "00:40" gives "12:40 AM".
            int end_time =(Integer.parseInt(time2[0].trim()))%12;
            if (end_time == 0) {

                end_time = 12;
            }
            // Like the start time, the end time has a zero-padded minute: "17:05" gives "5:05
            // PM". It needs at least one colon, otherwise time2[1] throws
            // ArrayIndexOutOfBoundsException.
            String endtime = (end_time + ":" + String.format(Locale.US, "%02d", Integer.parseInt(time2[1].trim())) + " " + (Integer.parseInt(time2[0].trim()) >= 12 ? "PM" : "AM"));
            // TimeConversion needs seconds: "07:30:00" becomes "7:30 AM", while "07:30" fails to
            // parse and stores null. The start time therefore needs "H:mm:ss" to produce text,
            // while the end time only needs "H:mm".
            vehicle.setshift_start_time(TimeConversion(responseObject.shift_start_time));
            vehicle.setshift_end_time(endtime);
            // Trip type and trip name are passed through as raw server text.
            vehicle.set_trip_type( responseObject.trip_type );
            vehicle.setroute_name(responseObject.route_name);
            arrayList.add(vehicle);

        }
        return arrayList;
    }

    //Vehicle List -HealthStatusCheck
    public static Object parseDeviceHealthVehicleListVJson(final JSONObject responseJsonObject, final Context context) throws JSONException {
        // Every item key is required: driver_id, driver_mobile, vehicle_number,
        // driver_profile_pic, vehicle_type, name, vehicle_imei and vehicle_id. The items reuse
        // AvailableVehicle but get no latitude, longitude, place, time or date.
        UrlContainer urlContainer = new UrlContainer();
        final ArrayList<AvailableVehicle> arrayList = new ArrayList<>();
        String message = responseJsonObject.getString("message");
        Boolean vehiclelistresult = Boolean.valueOf(responseJsonObject.getBoolean("result"));
        final JSONArray vehiclelistjsonArray = responseJsonObject.getJSONArray("list");
        for (int i = 0; i < vehiclelistjsonArray.length(); i++) {
            final ResponseObject responseObject = new ResponseObject();
            JSONObject vehiclelist_jsonObject = vehiclelistjsonArray.getJSONObject(i);

            responseObject.driverId = vehiclelist_jsonObject.getString("driver_id");
            responseObject.driverContactsString = vehiclelist_jsonObject.getString("driver_mobile");
            responseObject.vehicle_number = vehiclelist_jsonObject.getString("vehicle_number");
            responseObject.profile_pic = vehiclelist_jsonObject.getString("driver_profile_pic");
            responseObject.vehicleName = vehiclelist_jsonObject.getString("vehicle_type");
            responseObject.driverName = vehiclelist_jsonObject.getString("name");
            responseObject.imei = vehiclelist_jsonObject.getString("vehicle_imei");
            responseObject.vehicle_id = vehiclelist_jsonObject.getString("vehicle_id");

            AvailableVehicle vehicle = new AvailableVehicle();
            vehicle.setDriverImage(urlContainer.Domain_url + responseObject.profile_pic);
            vehicle.setDriverName(responseObject.driverName);
            vehicle.setDriverNumber(responseObject.driverContactsString);
            vehicle.setVehicleName(responseObject.vehicleName);
            vehicle.setId(responseObject.driverId + "");
            vehicle.setImei(responseObject.imei);
            vehicle.setVehicleNumber(responseObject.vehicle_number);
            // vehicle_id is kept as the string read from JSON, not parsed to a number.
            vehicle.setvehicle_id(responseObject.vehicle_id);

            arrayList.add(vehicle);

        }
        return arrayList;
    }


    //Other Vehicle List
    public static Object parseOtherVJson(final JSONObject responseJsonObject, final Context context) throws JSONException {
        // vehicle_type, vehicle_number and imei are required, while the driver fields, coordinates
        // and logged_time are each optional through their own try/catch.
        UrlContainer urlContainer = new UrlContainer();
        final ArrayList<OthersVehicle> arrayList = new ArrayList<>();
        String message = responseJsonObject.getString("message");
        Boolean vehiclelistresult = Boolean.valueOf(responseJsonObject.getBoolean("result"));
        final JSONArray vehiclelistjsonArray = responseJsonObject.getJSONArray("list");
        for (int i = 0; i < vehiclelistjsonArray.length(); i++) {
            final ResponseObject responseObject = new ResponseObject();
            JSONObject vehiclelist_jsonObject = vehiclelistjsonArray.getJSONObject(i);
            try {
                responseObject.driverId = vehiclelist_jsonObject.getString("driver_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                responseObject.driverName = vehiclelist_jsonObject.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                responseObject.profile_pic = vehiclelist_jsonObject.getString("profile_pic");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            responseObject.vehicleName = vehiclelist_jsonObject.getString("vehicle_type");
            responseObject.vehicle_number = vehiclelist_jsonObject.getString("vehicle_number");
            responseObject.imei = vehiclelist_jsonObject.getString("imei");
            try {
                responseObject.driverContactsString = vehiclelist_jsonObject.getString("mobile");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // A missing or non-numeric latitude or longitude is caught, which leaves the
                // coordinate at ResponseObject's starting value instead of aborting the item.
                responseObject.latitude = vehiclelist_jsonObject.getDouble("latitude");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                responseObject.longitude = vehiclelist_jsonObject.getDouble("longitude");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                responseObject.logged_time = vehiclelist_jsonObject.getString("logged_time");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // last_tracked_time is the only field here with an explicit fallback: when it is
            // absent, it becomes empty text.
            if (vehiclelist_jsonObject.has("last_tracked_time")) {
                responseObject.last_tracked_time = vehiclelist_jsonObject.getString("last_tracked_time");
            } else {
                responseObject.last_tracked_time = "";
            }
            OthersVehicle vehicle = new OthersVehicle();
            // The raw last_tracked_time string is stored without any time conversion, unlike the
            // idle-vehicle parser.
            vehicle.setTime(responseObject.last_tracked_time);
            vehicle.setLoggedTime(responseObject.logged_time);
            vehicle.setDriverImage(urlContainer.Domain_url + responseObject.profile_pic);
            vehicle.setDriverName(responseObject.driverName);
            vehicle.setDriverNumber(responseObject.driverContactsString);
            vehicle.setVehicleName(responseObject.vehicleName);
            vehicle.setLongitude(responseObject.longitude);
            vehicle.setLatitude(responseObject.latitude);
            vehicle.setVehicleNumber(responseObject.vehicle_number);
            vehicle.setId(responseObject.driverId + "");
            vehicle.setImei(responseObject.imei);
            arrayList.add(vehicle);
        }
        return arrayList;
    }

    //Idle Vehicles
    public static Object parseIdleVJson(final JSONObject responseJsonObject, final Context context) throws JSONException {
        // Reads the same keys as parseOtherVJson, except that the shown time comes from
        // loc_current_time, converted with TrackedTimeConversion.
        UrlContainer urlContainer = new UrlContainer();
        final ArrayList<IdleVehicle> arrayList = new ArrayList<>();
        String message = responseJsonObject.getString("message");
        Boolean vehiclelistresult = Boolean.valueOf(responseJsonObject.getBoolean("result"));
        final JSONArray vehiclelistjsonArray = responseJsonObject.getJSONArray("list");
        for (int i = 0; i < vehiclelistjsonArray.length(); i++) {
            final ResponseObject responseObject = new ResponseObject();
            JSONObject vehiclelist_jsonObject = vehiclelistjsonArray.getJSONObject(i);
            try {
                responseObject.driverId = vehiclelist_jsonObject.getString("driver_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                responseObject.driverName = vehiclelist_jsonObject.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                responseObject.profile_pic = vehiclelist_jsonObject.getString("profile_pic");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            responseObject.vehicleName = vehiclelist_jsonObject.getString("vehicle_type");
            responseObject.vehicle_number = vehiclelist_jsonObject.getString("vehicle_number");
            responseObject.imei = vehiclelist_jsonObject.getString("imei");
            try {
                responseObject.driverContactsString = vehiclelist_jsonObject.getString("mobile");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                responseObject.latitude = vehiclelist_jsonObject.getDouble("latitude");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                responseObject.longitude = vehiclelist_jsonObject.getDouble("longitude");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                responseObject.logged_time = vehiclelist_jsonObject.getString("logged_time");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The try/catch covers only the getString call. A missing key leaves loc_current_time
            // unassigned, while a present but malformed value becomes null from the conversion
            // without any exception.
            try {
                responseObject.loc_current_time = TrackedTimeConversion(vehiclelist_jsonObject.getString("loc_current_time"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            IdleVehicle vehicle = new IdleVehicle();
            vehicle.setTime(responseObject.loc_current_time);
            vehicle.setLoggedTime(responseObject.logged_time);
            vehicle.setDriverImage(urlContainer.Domain_url + responseObject.profile_pic);
            vehicle.setDriverName(responseObject.driverName);
            vehicle.setDriverNumber(responseObject.driverContactsString);
            vehicle.setVehicleName(responseObject.vehicleName);
            vehicle.setLongitude(responseObject.longitude);
            vehicle.setLatitude(responseObject.latitude);

            vehicle.setVehicleNumber(responseObject.vehicle_number);
            vehicle.setId(responseObject.driverId + "");
            vehicle.setImei(responseObject.imei);
            arrayList.add(vehicle);
        }
        return arrayList;
    }

    //Student Vehicle List
    public static Object parseStudentVehicleListVJson(final JSONObject responseJsonObject, final Context context) throws JSONException {
        // Every item key is required and read with getString, so one missing key anywhere in the
        // list throws and no list is returned. The driver fields and IMEI use the "driver_" and
        // "vehicle_" prefixed key names.
        UrlContainer urlContainer = new UrlContainer();
        final ArrayList<AvailableVehicle> arrayList = new ArrayList<>();
        String message = responseJsonObject.getString("message");
        Boolean vehiclelistresult = Boolean.valueOf(responseJsonObject.getBoolean("result"));
        final JSONArray vehiclelistjsonArray = responseJsonObject.getJSONArray("list");
        for (int i = 0; i < vehiclelistjsonArray.length(); i++) {
            final ResponseObject responseObject = new ResponseObject();
            JSONObject vehiclelist_jsonObject = vehiclelistjsonArray.getJSONObject(i);

            responseObject.driverId = vehiclelist_jsonObject.getString("driver_id");
            responseObject.driverContactsString = vehiclelist_jsonObject.getString("driver_mobile");
            responseObject.vehicle_number = vehiclelist_jsonObject.getString("vehicle_number");
            responseObject.profile_pic = vehiclelist_jsonObject.getString("driver_profile_pic");
            responseObject.vehicleName = vehiclelist_jsonObject.getString("vehicle_type");
            responseObject.driverName = vehiclelist_jsonObject.getString("name");
            responseObject.imei = vehiclelist_jsonObject.getString("vehicle_imei");
            responseObject.student_count = vehiclelist_jsonObject.getString("student_count");
            responseObject.trip_type = vehiclelist_jsonObject.getString("trip_type");
            responseObject.shift_name = vehiclelist_jsonObject.getString("shift_name");
            responseObject.trip_id =vehiclelist_jsonObject.getString("trip_id");
            responseObject.trip_time =vehiclelist_jsonObject.getString("trip_start_time");
            responseObject.schoolname = vehiclelist_jsonObject.getString("schools");
            // vehicle_type is read a second time into a separate field, so vehicleName and
            // vehicle_type hold the same text.
            responseObject.vehicle_type = vehiclelist_jsonObject.getString("vehicle_type");

            AvailableVehicle vehicle = new AvailableVehicle();
            vehicle.setDriverImage(urlContainer.Domain_url + responseObject.profile_pic);
            vehicle.setDriverName(responseObject.driverName);
            vehicle.setDriverNumber(responseObject.driverContactsString);
            // The type and number are joined with a newline so the name shows on two lines, and
            // "Bus" with "KA01" becomes "Bus\nKA01". The plain number is also set on its own.
            vehicle.setVehicleName(responseObject.vehicleName +"\n"+ responseObject.vehicle_number);
            vehicle.setId(responseObject.driverId + "");
            vehicle.setImei(responseObject.imei);
            vehicle.setVehicleNumber(responseObject.vehicle_number);
            vehicle.setVehicle_type(responseObject.vehicle_type);
            // student_count stays a string as received; it is not parsed or range-checked.
            vehicle.setstudent_count(responseObject.student_count);
            // The trip details join shift name and trip type with a hyphen, so "Morning" and
            // "Drop" give "Morning-Drop". Both parts are also stored separately below.
            vehicle.settripdetails( responseObject.shift_name +"-"+responseObject.trip_type);
            vehicle.setShift_name(responseObject.shift_name);
            vehicle.settripid(responseObject.trip_id );
            // trip_start_time is stored as raw server text here, not converted to 12-hour form.
            vehicle.setTrip_time( responseObject.trip_time );
            vehicle.setTrip_type(responseObject.trip_type);
            vehicle.setSchoolname(responseObject.schoolname);
            arrayList.add(vehicle);

        }
        return arrayList;
    }

    //Never tracked Vehicle
    public static Object parseNeverTrackedVJson(final JSONObject responseJsonObject, final Context context) throws JSONException {
        // Every item key here is optional, each read in its own try/catch, so an item with none of
        // them is still added. The name and picture come from "user_name" and "user_profile_pic"
        // rather than "name" and "profile_pic".
        UrlContainer urlContainer = new UrlContainer();
        final ArrayList<OthersVehicle> arrayList = new ArrayList<>();
        String message = responseJsonObject.getString("message");
        Boolean vehiclelistresult = Boolean.valueOf(responseJsonObject.getBoolean("result"));
        final JSONArray vehiclelistjsonArray = responseJsonObject.getJSONArray("list");
        for (int i = 0; i < vehiclelistjsonArray.length(); i++) {
            final ResponseObject responseObject = new ResponseObject();
            JSONObject vehiclelist_jsonObject = vehiclelistjsonArray.getJSONObject(i);

            try {
                responseObject.driverName = vehiclelist_jsonObject.getString("user_name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                responseObject.profile_pic = vehiclelist_jsonObject.getString("user_profile_pic");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                responseObject.vehicle_number = vehiclelist_jsonObject.getString("vehicle_number");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                responseObject.vehicle_type_code = vehiclelist_jsonObject.getString("vehicle_type_code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                responseObject.driverContactsString = vehiclelist_jsonObject.getString("mobile");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OthersVehicle vehicle = new OthersVehicle();
            vehicle.setDriverImage(urlContainer.Domain_url + responseObject.profile_pic);
            vehicle.setDriverName(responseObject.driverName);
            vehicle.setDriverNumber(responseObject.driverContactsString);
            // The type code is stored on its own and the vehicle name is always set to empty text,
            // so these items carry no combined name.
            vehicle.setVehicleTypeCode(responseObject.vehicle_type_code);
            vehicle.setVehicleNumber(responseObject.vehicle_number);
            vehicle.setVehicleName("");
            vehicle.setId(responseObject.driverId + "");
            vehicle.setImei(responseObject.imei);
            arrayList.add(vehicle);

        }
        return arrayList;
    }

    //Vehicle full information
    public static Object parseVehiclefullinformation(final JSONObject responseJsonObject, final Context context) throws JSONException {
        // No UrlContainer or Context is used. Every key is required and read with getString, so
        // one missing field anywhere in the list throws and nothing is returned. Dates, capacity
        // and status stay as the server's text; nothing is converted.
        final ArrayList<Vehicle_full_information_modelclass> arrayList = new ArrayList<>();
        String message = responseJsonObject.getString("message");
        Boolean vehiclelistresult = Boolean.valueOf(responseJsonObject.getBoolean("result"));
        final JSONArray vehiclelistjsonArray = responseJsonObject.getJSONArray("list");
        for (int i = 0; i < vehiclelistjsonArray.length(); i++) {
            final ResponseObject responseObject = new ResponseObject();
            JSONObject vehiclelist_jsonObject = vehiclelistjsonArray.getJSONObject(i);
            responseObject.vehicle_imei = vehiclelist_jsonObject.getString("vehicle_imei");

            responseObject.vehicle_type_code = vehiclelist_jsonObject.getString("vehicle_type_code");

            responseObject.vehicle_number = vehiclelist_jsonObject.getString("vehicle_number");

            responseObject.vehicle_engine_no = vehiclelist_jsonObject.getString("vehicle_engine_no");
            responseObject.vehicle_chaise_no = vehiclelist_jsonObject.getString("vehicle_chaise_no");
            responseObject.vehicle_model_no = vehiclelist_jsonObject.getString("vehicle_model_no");

            responseObject.vehicle_model_make = vehiclelist_jsonObject.getString("vehicle_model_make");
            responseObject.vehicle_seat_capacity = vehiclelist_jsonObject.getString("vehicle_seat_capacity");
            responseObject.vehicle_tax_start_date = vehiclelist_jsonObject.getString("vehicle_tax_start_date");

            responseObject.vehicle_fuel_type = vehiclelist_jsonObject.getString("vehicle_fuel_type");
            responseObject.vehicle_insurance_start_date = vehiclelist_jsonObject.getString("vehicle_insurance_start_date");
            responseObject.vehicle_insurance_end_date = vehiclelist_jsonObject.getString("vehicle_insurance_end_date");
            responseObject.vehicle_permit_start_date = vehiclelist_jsonObject.getString("vehicle_permit_start_date");
            responseObject.vehicle_permit_end_date = vehiclelist_jsonObject.getString("vehicle_permit_end_date");
            responseObject.vehicle_tax_end_date = vehiclelist_jsonObject.getString("vehicle_tax_end_date");
            responseObject.vehicle_status = vehiclelist_jsonObject.getString("vehicle_status");
            responseObject.vehicle_device_type = vehiclelist_jsonObject.getString("vehicle_device_type");
            responseObject.vehicle_simcard_no = vehiclelist_jsonObject.getString("vehicle_simcard_no");
            responseObject.vehicle_sim_telephone_no = vehiclelist_jsonObject.getString("vehicle_sim_telephone_no");
            // The server key is "vehicle_reg_code", while the field and setter are named
            // registration_code.
            responseObject.vehicle_registration_code = vehiclelist_jsonObject.getString("vehicle_reg_code");
            responseObject.vehicle_color = vehiclelist_jsonObject.getString("vehicle_color");

            Vehicle_full_information_modelclass vehicle_full_information_modelclass = new Vehicle_full_information_modelclass();

            vehicle_full_information_modelclass.set_vehicle_imei(responseObject.vehicle_imei);
            // set_vehicle_type receives the type code read from "vehicle_type_code", not a
            // separate type name.
            vehicle_full_information_modelclass.set_vehicle_type(responseObject.vehicle_type_code);
            vehicle_full_information_modelclass.set_vehicle_number(responseObject.vehicle_number);
            vehicle_full_information_modelclass.set_vehicle_engine_no(responseObject.vehicle_engine_no);
            vehicle_full_information_modelclass.set_vehicle_chaise_no(responseObject.vehicle_chaise_no);
            vehicle_full_information_modelclass.set_vehicle_model_no(responseObject.vehicle_model_no);
            vehicle_full_information_modelclass.set_vehicle_model_make(responseObject.vehicle_model_make);
            vehicle_full_information_modelclass.set_vehicle_seat_capacity(responseObject.vehicle_seat_capacity);
            vehicle_full_information_modelclass.set_vehicle_tax_start_date(responseObject.vehicle_tax_start_date);
            vehicle_full_information_modelclass.set_vehicle_fuel_type(responseObject.vehicle_fuel_type);
            vehicle_full_information_modelclass.set_vehicle_insurance_start_date(responseObject.vehicle_insurance_start_date);
            vehicle_full_information_modelclass.set_vehicle_insurance_end_date(responseObject.vehicle_insurance_end_date);
            vehicle_full_information_modelclass.set_vehicle_permit_start_date(responseObject.vehicle_permit_start_date);
            vehicle_full_information_modelclass.set_vehicle_permit_end_date(responseObject.vehicle_permit_end_date);
            vehicle_full_information_modelclass.set_vehicle_tax_end_date(responseObject.vehicle_tax_end_date);
            vehicle_full_information_modelclass.set_vehicle_status(responseObject.vehicle_status);
            vehicle_full_information_modelclass.set_vehicle_device_type(responseObject.vehicle_device_type);
            vehicle_full_information_modelclass.set_vehicle_simcard_no(responseObject.vehicle_simcard_no);
            vehicle_full_information_modelclass.set_vehicle_sim_telephone_no(responseObject.vehicle_sim_telephone_no);
            vehicle_full_information_modelclass.setVehicle_registration_code(responseObject.vehicle_registration_code);
            vehicle_full_information_modelclass.setVehicle_color(responseObject.vehicle_color);
            arrayList.add(vehicle_full_information_modelclass);

        }
        return arrayList;
    }


    //Profile view
    public static Object parseProfileview(final JSONObject responseJsonObject, final Context context) throws JSONException {
        // Here "list" is a single object, not an array, so getJSONObject throws if the server
        // sends an array. The result is still wrapped in an ArrayList, which always holds exactly
        // one profileModelclass.
        final ArrayList<profileModelclass> arrayList = new ArrayList<>();
        String message = responseJsonObject.getString("message");
        Boolean vehiclelistresult = Boolean.valueOf(responseJsonObject.getBoolean("result"));
        final ResponseObject responseObject = new ResponseObject();
        final JSONObject vehiclelist_jsonObject = responseJsonObject.getJSONObject("list");

        // Every profile key is required; a single missing one throws JSONException, and no profile
        // is returned.
        responseObject.user_id = vehiclelist_jsonObject.getString("user_id");
        responseObject.user_customer_id = vehiclelist_jsonObject.getString("user_customer_id");
        responseObject.user_name = vehiclelist_jsonObject.getString("user_name");
        responseObject.user_email = vehiclelist_jsonObject.getString("user_email");
        responseObject.user_mobile = vehiclelist_jsonObject.getString("user_mobile");
        responseObject.user_role = vehiclelist_jsonObject.getString("user_role");
        responseObject.user_status = vehiclelist_jsonObject.getString("user_status");
        responseObject.user_last_name = vehiclelist_jsonObject.getString("user_last_name");
        responseObject.user_dob = vehiclelist_jsonObject.getString("user_dob");
        responseObject.user_gender = vehiclelist_jsonObject.getString("user_gender");
        responseObject.user_address = vehiclelist_jsonObject.getString("user_address");
        responseObject.user_city = vehiclelist_jsonObject.getString("user_city");
        // The picture path is stored as received, without the Domain_url prefix that the vehicle
        // parsers add.
        responseObject.user_profile_pic = vehiclelist_jsonObject.getString("user_profile_pic");
        responseObject.user_internal_no = vehiclelist_jsonObject.getString("user_internal_no");
        responseObject.user_joining_date = vehiclelist_jsonObject.getString("user_joining_date");
        responseObject.user_nationality = vehiclelist_jsonObject.getString("user_nationality");
        responseObject.user_email_verification = vehiclelist_jsonObject.getString("user_email_verification");
        profileModelclass profile_modelclass = new profileModelclass();
        profile_modelclass.setUser_id(responseObject.user_id);
        profile_modelclass.setUser_customer_id(responseObject.user_customer_id);
        profile_modelclass.setUser_name(responseObject.user_name);
        profile_modelclass.setUser_email(responseObject.user_email);
        profile_modelclass.setUser_mobile(responseObject.user_mobile);
        profile_modelclass.setUser_role(responseObject.user_role);
        profile_modelclass.setUser_status(responseObject.user_status);
        profile_modelclass.setUser_last_name(responseObject.user_last_name);
        profile_modelclass.setUser_dob(responseObject.user_dob);
        profile_modelclass.setUser_gender(responseObject.user_gender);
        profile_modelclass.setUser_address(responseObject.user_address);
        profile_modelclass.setUser_city(responseObject.user_city);
        profile_modelclass.setUser_profile_pic(responseObject.user_profile_pic);
        profile_modelclass.setUser_internal_no(responseObject.user_internal_no);
        profile_modelclass.setUser_joining_date(responseObject.user_joining_date);
        profile_modelclass.setUser_nationality(responseObject.user_nationality);
        profile_modelclass.setUser_email_verification(responseObject.user_email_verification);
        arrayList.add(profile_modelclass);
        return arrayList;
    }

    //Track All Listing
    public static Object parseTrackAlLListing(final JSONObject responseJsonObject, final Context context) throws JSONException {
        // Builds OffDutyVehicle items as well, with cur_date, cur_time and status required
        // alongside the driver and vehicle fields. The IMEI key is "imei" here, not the
        // "vehicle_imei" used by parseOffDutyJson.
        UrlContainer urlContainer = new UrlContainer();
        final ArrayList<OffDutyVehicle> arrayList = new ArrayList<>();
        String message = responseJsonObject.getString("message");
        Boolean vehiclelistresult = Boolean.valueOf(responseJsonObject.getBoolean("result"));
        final JSONArray vehiclelistjsonArray = responseJsonObject.getJSONArray("list");
        for (int i = 0; i < vehiclelistjsonArray.length(); i++) {
            final ResponseObject responseObject = new ResponseObject();
            JSONObject vehiclelist_jsonObject = vehiclelistjsonArray.getJSONObject(i);
            responseObject.driverId = vehiclelist_jsonObject.getString("driver_id");
            responseObject.driverName = vehiclelist_jsonObject.getString("name");
            responseObject.profile_pic = vehiclelist_jsonObject.getString("driver_profile_pic");
            responseObject.vehicleName = vehiclelist_jsonObject.getString("vehicle_type");
            responseObject.vehicle_number = vehiclelist_jsonObject.getString("vehicle_number");
            responseObject.imei = vehiclelist_jsonObject.getString("imei");
            responseObject.driverContactsString = vehiclelist_jsonObject.getString("driver_mobile");
            responseObject.currentDate = vehiclelist_jsonObject.getString("cur_date");
            responseObject.currentTime = vehiclelist_jsonObject.getString("cur_time");

            OffDutyVehicle vehicle = new OffDutyVehicle();
            vehicle.setVehicleNumber(responseObject.vehicle_number);
            vehicle.setDriverImage(urlContainer.Domain_url + responseObject.profile_pic);
            vehicle.setDriverName(responseObject.driverName);
            vehicle.setDriverNumber(responseObject.driverContactsString);
            vehicle.setVehicleName(responseObject.vehicleName);
            vehicle.setId(responseObject.driverId + "");
            vehicle.setImei(responseObject.imei);
            // The current date is stored as raw text, and the status string goes straight into the
            // metering status field.
            vehicle.setDate(responseObject.currentDate);
            vehicle.setMetering_status(vehiclelist_jsonObject.getString("status"));

            // cur_time is split and parsed here, so a value without a colon or with non-numeric
            // hour or minute throws an unchecked exception and ends the parse. The stored time
            // itself comes from TimeConversion.
            String timevalue = responseObject.currentTime;
            String[] time = timevalue.split(":");
            int hour_value =(Integer.parseInt(time[0].trim()))%12;
            if (hour_value == 0) {

                hour_value = 12;
            }
            String starttime = (hour_value + ":" + Integer.parseInt(time[1].trim()) + " " + (Integer.parseInt(time[0].trim()) >= 12 ? "PM" : "AM"));
            // With seconds present, "18:45:00" becomes "6:45 PM"; a time without seconds fails to
            // parse and the item's time is set to null.
            vehicle.setTime(TimeConversion(responseObject.currentTime));

            arrayList.add(vehicle);

        }
        return arrayList;
    }

    /**
     * Parses a 24-hour "H:mm:ss" string and reformats it as "h:mm a", dropping seconds, so
     * "14:05:30" becomes "2:05 PM". Both formats use the default locale, so the AM/PM text follows
     * the device language. A parse failure is printed and null is returned, so callers must expect
     * null. The default SimpleDateFormat is lenient, so "25:00:00" rolls over to "1:00 AM" instead
     * of failing.
     */
    public static String TimeConversion(String timevalue)
    {
        String starttime = null;
        Date dateObj;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("H:mm:ss");
            dateObj = sdf.parse(timevalue);
            starttime = new SimpleDateFormat("h:mm a").format(dateObj);
        } catch (final ParseException e) {
            e.printStackTrace();
        }

        return starttime;
    }

    /**
     * Same parsing as TimeConversion, including null on failure and lenient roll-over, but the
     * output keeps the seconds, so "09:07:03" becomes "9:07:03 AM".
     */
    public static String TrackedTimeConversion(String timevalue)
    {
        String starttime = null;
        Date dateObj;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("H:mm:ss");
            dateObj = sdf.parse(timevalue);
            starttime = new SimpleDateFormat("h:mm:ss a").format(dateObj);
        } catch (final ParseException e) {
            e.printStackTrace();
        }

        return starttime;
    }

    /**
     * An instance method, unlike the rest, so it needs a Parser object. It parses a "yyyy-MM-dd"
     * string in the default locale and re-prints it as an abbreviated English month name and
     * four-digit year, dropping the day, so month part 04 yields "Apr" followed by the year.
     * Unparseable text is printed as a stack trace and null is returned.
     */
    public String DateConversion(String datevalue)
    {//MMM yyyy
        String convertd_date = null;
        SimpleDateFormat month_date = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH);
        Date dateObj;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dateObj = sdf.parse(datevalue);
            convertd_date =month_date.format(dateObj);
        } catch (final ParseException e) {
            e.printStackTrace();
        }

        return convertd_date;
    }
}
