/*
 * Holds one assigned pickup with its vehicle, driver, passenger and route points as strings, plus
 * the driver's response as an int. String getters map null to ""; driverResponse has no such
 * mapping and is 0 when never set. compareTo ranks rows by that response alone, so sorting groups
 * pickups by response code.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

/**
 * An assigned instant pickup with its vehicle, driver and passenger. driverResponse is 1
 * (accepted), 2 (queued) or 3 (rejected); the default order is ascending driverResponse.
 */
public class PickUpAssigned implements Comparable<PickUpAssigned> {

    /**
     * Public, so code can read or write it without the accessor pair; the setter accepts any int,
     * and a value outside 1 to 3, including the default 0, is still compared numerically.
     */
    public int driverResponse;
    /**
     * current_time and time are separate strings; neither is parsed or compared here.
     */
    private String current_time;
    private String driverImage;
    private String driverName;
    private String driverNumber;
    private String passengerMob;
    private String passengerName;
    private String school_name;
    private String vehicleName;
    private String vehicleNumber;
    /**
     * Reached through the lowercase accessors getdrop, setdrop, getpickup and setpickup, which
     * callers must use as spelled.
     */
    private String drop;
    private String pickup;
    private String id;
    private String imei;
    private String time;

    public String getCurrent_time() {
        return current_time == null ? "" : current_time;
    }

    public void setCurrent_time(String current_time) {
        this.current_time = current_time;
    }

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

    public int getDriverResponse() {
        return driverResponse;
    }

    public void setDriverResponse(int driverResponse) {
        this.driverResponse = driverResponse;
    }

    public String getPassengerMob() {
        return passengerMob == null ? "" : passengerMob;
    }

    public void setPassengerMob(String passengerMob) {
        this.passengerMob = passengerMob;
    }

    public String getPassengerName() {
        return passengerName == null ? "" : passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getSchool_name() {
        return school_name == null ? "" : school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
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

    public String getdrop() {
        return drop == null ? "" : drop;
    }

    public void setdrop(String drop) {
        this.drop = drop;
    }

    public String getpickup() {
        return pickup == null ? "" : pickup;
    }

    public void setpickup(String pickup) {
        this.pickup = pickup;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Integer.compare avoids the overflow a subtraction could hit with extreme values. Example:
     * responses 3, 1, 2 sort to 1, 2, 3, and an unset 0 sorts before all of them. Pickups with the
     * same response compare as 0, so their relative order depends on whether the sort is stable;
     * other must not be null.
     */
    @Override
    public int compareTo(PickUpAssigned other) {
        return Integer.compare(driverResponse, other.driverResponse);
    }
}
