/*
 * Holds one running vehicle's driver, vehicle, location and distance details as strings set one by
 * one. Getters map null to "", so an unset field reads as empty. Near-duplicate fields such as
 * vehicleNumber and runningVehicleNumber, or distance and runningDistance, are held separately,
 * and setting one does not change the other.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

/**
 * A running vehicle with its driver, last position and running time.
 */
public class RunningVehicle {

    private String driverImage;
    private String driverName;
    private String driverNumber;
    /**
     * runningTime, drivingTime and the distances are text, so units and format are whatever the
     * setter received and no arithmetic is done.
     */
    private String runningTime;
    /**
     * vehicleId, id and imei are three separate identifiers; nothing here ties them together or
     * checks them.
     */
    private String vehicleId;
    private String vehicleName;
    /**
     * Read through getrunningVehicleNumber; it is a separate field from vehicleNumber, so a row
     * may hold two different numbers.
     */
    private String runningVehicleNumber;
    /**
     * address and place are distinct strings; neither is derived from the other or from a
     * position.
     */
    private String address;
    private String date;
    private String distance;
    private String drivingTime;
    private String id;
    private String imei;
    private String place;
    private String time;
    private String vehicleNumber;
    private String runningDistance;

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

    public String getRunningTime() {
        return runningTime == null ? "" : runningTime;
    }

    public void setRunningTime(String runningTime) {
        this.runningTime = runningTime;
    }

    public String getVehicleId() {
        return vehicleId == null ? "" : vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleName() {
        return vehicleName == null ? "" : vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getrunningVehicleNumber() {
        return runningVehicleNumber == null ? "" : runningVehicleNumber;
    }

    public void setrunningVehicleNumber(String runningVehicleNumber) {
        this.runningVehicleNumber = runningVehicleNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDrivingTime(String drivingTime) {
        this.drivingTime = drivingTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public void setrunningDistance(String runningDistance) {
        this.runningDistance = runningDistance;
    }
}
