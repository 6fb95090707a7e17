/*
 * Holds one scheduled trip row for a school, with its shift, trip, vehicle and driver details as
 * strings. Getters map null to "", so unset fields read as empty. All times and ids are stored as
 * given; nothing parses, validates or cross-checks them, for example whether the shift start
 * precedes its end or the trip time falls inside the shift.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

/**
 * A school's scheduled trip with its vehicle and driver.
 */
public class ScheduledTrips {

    /**
     * Driver details are flattened into this row as strings; driverid is stored next to them, but
     * nothing here checks that they belong to the same driver.
     */
    private String driver_pic;
    private String drivermobile;
    private String drivername;
    private String schoolname;
    private String shiftname;
    /**
     * trip_start_time and trip_time are separate fields, each kept as given, so they may differ.
     */
    private String trip_start_time;
    private String trip_type;
    /**
     * tripstatus is free text; no status values are defined or checked here.
     */
    private String tripstatus;
    private String vehicle_number;
    private String vehicle_type;
    private String driverid;
    private String shift_end_time;
    private String shift_start_time;
    /**
     * shiftid and shiftname are stored independently; changing one leaves the other as it was.
     */
    private String shiftid;
    private String trip_id;
    private String trip_name;
    private String trip_time;
    /**
     * vehicle_id, vehicle_imei and vehicle_number identify the vehicle in three separate strings,
     * none derived from another.
     */
    private String vehicle_id;
    private String vehicle_imei;

    public String getDriver_pic() {
        return driver_pic == null ? "" : driver_pic;
    }

    public void setDriver_pic(String driver_pic) {
        this.driver_pic = driver_pic;
    }

    public String getDrivermobile() {
        return drivermobile == null ? "" : drivermobile;
    }

    public void setDrivermobile(String drivermobile) {
        this.drivermobile = drivermobile;
    }

    public String getDrivername() {
        return drivername == null ? "" : drivername;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public String getSchoolname() {
        return schoolname == null ? "" : schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getShiftname() {
        return shiftname == null ? "" : shiftname;
    }

    public void setShiftname(String shiftname) {
        this.shiftname = shiftname;
    }

    public String getTrip_start_time() {
        return trip_start_time == null ? "" : trip_start_time;
    }

    public void setTrip_start_time(String trip_start_time) {
        this.trip_start_time = trip_start_time;
    }

    /**
     * Returns "" when unset; the trip type text is not limited to any set of values here.
     */
    public String getTrip_type() {
        return trip_type == null ? "" : trip_type;
    }

    public void setTrip_type(String trip_type) {
        this.trip_type = trip_type;
    }

    public String getTripstatus() {
        return tripstatus == null ? "" : tripstatus;
    }

    public void setTripstatus(String tripstatus) {
        this.tripstatus = tripstatus;
    }

    public String getVehicle_number() {
        return vehicle_number == null ? "" : vehicle_number;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }

    public String getVehicle_type() {
        return vehicle_type == null ? "" : vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public void setDriverid(String driverid) {
        this.driverid = driverid;
    }

    public void setShift_end_time(String shift_end_time) {
        this.shift_end_time = shift_end_time;
    }

    public void setShift_start_time(String shift_start_time) {
        this.shift_start_time = shift_start_time;
    }

    public void setShiftid(String shiftid) {
        this.shiftid = shiftid;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }

    public void setTrip_name(String trip_name) {
        this.trip_name = trip_name;
    }

    public void setTrip_time(String trip_time) {
        this.trip_time = trip_time;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public void setVehicle_imei(String vehicle_imei) {
        this.vehicle_imei = vehicle_imei;
    }
}
