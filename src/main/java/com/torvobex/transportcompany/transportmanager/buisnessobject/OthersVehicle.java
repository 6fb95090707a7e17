package com.torvobex.transportcompany.transportmanager.buisnessobject;

/**
 * An untracked or never-tracked vehicle with its driver. Sorted by vehicle name, or by the
 * vehicle type code when there is no name.
 */
public class OthersVehicle implements Comparable<OthersVehicle> {

    private String driverImage;
    private String driverName;
    private String driverNumber;
    private Double latitude;
    private Double longitude;
    private String time;
    private String vehicleName;
    private String vehicleNumber;
    private String vehicleTypeCode;
    private String id;
    private String imei;
    private String loggedTime;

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

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public String getVehicleTypeCode() {
        return vehicleTypeCode == null ? "" : vehicleTypeCode;
    }

    public void setVehicleTypeCode(String vehicleTypeCode) {
        this.vehicleTypeCode = vehicleTypeCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLoggedTime(String loggedTime) {
        this.loggedTime = loggedTime;
    }

    private String sortName() {
        return getVehicleName().length() > 0 ? getVehicleName() : getVehicleTypeCode();
    }

    @Override
    public int compareTo(OthersVehicle other) {
        return sortName().compareTo(other.sortName());
    }
}
