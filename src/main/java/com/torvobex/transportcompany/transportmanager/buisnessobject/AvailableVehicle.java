/*
 * Holds a vehicle's, driver's and trip's details as text, plus a position as two Doubles. Each
 * String getter returns "" in place of null, so callers can use the result without a null check.
 * Being Serializable, an instance can be put in an Intent or Bundle, and compareTo orders
 * instances by vehicle name.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

import java.io.Serializable;

/**
 * A vehicle with its driver, as the available-vehicle, device-health and trip-statistics lists
 * show it. Sorted by vehicle name by default.
 */
public class AvailableVehicle implements Serializable, Comparable<AvailableVehicle> {

    private String driverImage;
    private String driverName;
    private String driverNumber;
    private String id;
    private String imei;
    /**
     * Boxed and null until set; their getters pass null through, so unboxing an unset value throws
     * NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    private String place;
    private String schoolname;
    private String shift_name;
    private String time;
    private String trip_name;
    private String trip_time;
    private String trip_type;
    private String vehicleName;
    private String vehicleNumber;
    private String vehicle_type;
    private String student_count;
    private String tripdetails;
    private String tripid;
    private String vehicle_id;
    private String date;

    /**
     * This getter and the other String getters turn a null field into "", so callers can call
     * length() or equals on the result directly.
     */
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

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImei() {
        return imei == null ? "" : imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getPlace() {
        return place == null ? "" : place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getSchoolname() {
        return schoolname == null ? "" : schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getShift_name() {
        return shift_name == null ? "" : shift_name;
    }

    public void setShift_name(String shift_name) {
        this.shift_name = shift_name;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTrip_name() {
        return trip_name == null ? "" : trip_name;
    }

    public void setTrip_name(String trip_name) {
        this.trip_name = trip_name;
    }

    public String getTrip_time() {
        return trip_time == null ? "" : trip_time;
    }

    public void setTrip_time(String trip_time) {
        this.trip_time = trip_time;
    }

    public String getTrip_type() {
        return trip_type == null ? "" : trip_type;
    }

    public void setTrip_type(String trip_type) {
        this.trip_type = trip_type;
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

    public String getVehicle_type() {
        return vehicle_type == null ? "" : vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    /**
     * The count is kept as text; a caller parsing it as a number has to handle "" when it was
     * never set.
     */
    public String getstudent_count() {
        return student_count == null ? "" : student_count;
    }

    public void setstudent_count(String student_count) {
        this.student_count = student_count;
    }

    public String gettripdetails() {
        return tripdetails == null ? "" : tripdetails;
    }

    public void settripdetails(String tripdetails) {
        this.tripdetails = tripdetails;
    }

    public String gettripid() {
        return tripid == null ? "" : tripid;
    }

    public void settripid(String tripid) {
        this.tripid = tripid;
    }

    public String getvehicle_id() {
        return vehicle_id == null ? "" : vehicle_id;
    }

    public void setvehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    /**
     * date has a setter but no getter in this class.
     */
    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int compareTo(AvailableVehicle other) {
        // The getter turns null names into "", so unnamed vehicles sort first. String.compareTo is
        // case-sensitive and char by char: "Bus 10" sorts before "Bus 2", because '1' comes before
        // '2'.
        return getVehicleName().compareTo(other.getVehicleName());
    }
}
