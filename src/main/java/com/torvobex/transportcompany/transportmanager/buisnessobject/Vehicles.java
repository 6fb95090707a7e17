/*
 * Holds one vehicle's tracking snapshot as plain mutable properties: its identity (number, type,
 * IMEI), its driver's details, a position, and the time and status of the reading. The position is
 * split into two numeric coordinates and two separate direction strings. Each setter stores its
 * argument as given and each getter returns it unchanged, with no parsing, trimming or validation,
 * so callers own every conversion. Speed, dates and times stay text; only the two coordinates are
 * numeric.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

public class Vehicles {

    /**
     * Fields have package access, so other classes in this package can read or overwrite them
     * directly, without going through the accessors below.
     */
    String name;
    String calccurrentaddress;
    String driverprofilepic;
    String driverid;
    String meteringstatus;
    /**
     * Speed is kept as raw text like the date and time fields; turning it into a number, and
     * handling null or malformed text, is left to the reader.
     */
    String speed;
    String loggeddate;
    String vehiclenumber;
    String vehicletype;
    /**
     * The coordinates are boxed Double, so they start as null, and unboxing an unset one into a
     * double throws NullPointerException.
     */
    Double lattitude;
    Double longitude;
    /**
     * The direction strings are stored apart from the numeric coordinates; nothing in this class
     * applies them to the sign of lattitude or longitude.
     */
    String lattitudedirection;
    String longitudedirection;
    String imei;
    String drivermobile;
    String curtime;
    String curdate;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getVehiclenumber() {
        return vehiclenumber;
    }

    public void setVehiclenumber(String vehiclenumber) {
        this.vehiclenumber = vehiclenumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDrivermobile() {
        return drivermobile;
    }

    public void setDrivermobile(String drivermobile) {
        this.drivermobile = drivermobile;
    }

    public String getCurtime() {
        return curtime;
    }

    public void setCurtime(String curtime) {
        this.curtime = curtime;
    }

    public String getCurdate() {
        return curdate;
    }

    public void setCurdate(String curdate) {
        this.curdate = curdate;
    }

    public String getDriverprofilepic() {
        return driverprofilepic;
    }

    public void setDriverprofilepic(String driverprofilepic) {
        this.driverprofilepic = driverprofilepic;
    }

    public String getDriverid() {
        return driverid;
    }

    public void setDriverid(String driverid) {
        this.driverid = driverid;
    }

    public String getMeteringstatus() {
        return meteringstatus;
    }

    public void setMeteringstatus(String meteringstatus) {
        this.meteringstatus = meteringstatus;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getLoggeddate() {
        return loggeddate;
    }

    public void setLoggeddate(String loggeddate) {
        this.loggeddate = loggeddate;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    /**
     * Returns null until setLattitude has been called with a value.
     */
    public Double getLattitude() {
        return lattitude;
    }

    public void setLattitude(Double lattitude) {
        this.lattitude = lattitude;
    }

    public String getLattitudedirection() {
        return lattitudedirection;
    }

    public void setLattitudedirection(String lattitudedirection) {
        this.lattitudedirection = lattitudedirection;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getLongitudedirection() {
        return longitudedirection;
    }

    public void setLongitudedirection(String longitudedirection) {
        this.longitudedirection = longitudedirection;
    }

    public String getCalccurrentaddress() {
        return calccurrentaddress;
    }

    public void setCalccurrentaddress(String calccurrentaddress) {
        this.calccurrentaddress = calccurrentaddress;
    }

}
