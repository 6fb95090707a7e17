/*
 * Holds one vehicle row with its driver, school, trip, shift and metering details, all as strings
 * filled through setters. String getters map null to "", and compareTo orders rows by those mapped
 * vehicle names, so the natural order works with Collections.sort or a sorted collection without
 * null checks on this object's fields.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

/**
 * A vehicle with its scheduled trip, also used for the track-all listing. Sorted by vehicle name
 * by default.
 */
public class OffDutyVehicle implements Comparable<OffDutyVehicle> {

    private String driverImage;
    private String driverName;
    private String driverNumber;
    private String school_name;
    private String trip_name;
    private String vehicleName;
    private String vehicleNumber;
    private String trip_type;
    private String shift_name;
    /**
     * Shift start and end times are unparsed strings, so nothing checks that the end comes after
     * the start.
     */
    private String shift_start_time;
    private String date;
    private String id;
    private String imei;
    /**
     * metering_status is free text; no values are checked or interpreted here.
     */
    private String metering_status;
    private String time;
    private String route_name;
    private String shift_end_time;

    public String getDriverImage() {
        return driverImage == null ? "" : driverImage;
    }

    public void setDriverImage(String driverImage) {
        this.driverImage = driverImage;
    }

    public String getDriverName() {
        return driverName == null ? "" : driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverNumber() {
        return driverNumber == null ? "" : driverNumber;
    }

    public void setDriverNumber(String driverNumber) {
        this.driverNumber = driverNumber;
    }

    public String getSchool_name() {
        return school_name == null ? "" : school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getTrip_name() {
        return trip_name == null ? "" : trip_name;
    }

    public void setTrip_name(String trip_name) {
        this.trip_name = trip_name;
    }

    public String getVehicleName() {
        return vehicleName == null ? "" : vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getVehicleNumber() {
        return vehicleNumber == null ? "" : vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    /**
     * The accessor pair is spelled get_trip_type and set_trip_type, unlike getTrip_name; callers
     * must use these exact names.
     */
    public String get_trip_type() {
        return trip_type == null ? "" : trip_type;
    }

    public void set_trip_type(String trip_type) {
        this.trip_type = trip_type;
    }

    public String getshift_name() {
        return shift_name == null ? "" : shift_name;
    }

    public void setshift_name(String shift_name) {
        this.shift_name = shift_name;
    }

    public String getshift_start_time() {
        return shift_start_time == null ? "" : shift_start_time;
    }

    public void setshift_start_time(String shift_start_time) {
        this.shift_start_time = shift_start_time;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMetering_status() {
        return metering_status == null ? "" : metering_status;
    }

    public void setMetering_status(String metering_status) {
        this.metering_status = metering_status;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setroute_name(String route_name) {
        this.route_name = route_name;
    }

    public void setshift_end_time(String shift_end_time) {
        this.shift_end_time = shift_end_time;
    }

    /**
     * Lexicographic, case-sensitive comparison of UTF-16 units: "Bus 10" sorts before "Bus 2"
     * since '1' is less than '2', and "Van" before "bus" since uppercase letters come first. A
     * null name reads as "" and sorts first; other must not be null, or the call throws
     * NullPointerException. Two rows with equal names compare as 0 even if other fields differ, so
     * a sorted set keeps only one of them.
     */
    @Override
    public int compareTo(OffDutyVehicle other) {
        return getVehicleName().compareTo(other.getVehicleName());
    }
}
