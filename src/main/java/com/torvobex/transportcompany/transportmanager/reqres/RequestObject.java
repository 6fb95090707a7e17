package com.torvobex.transportcompany.transportmanager.reqres;

/*
 * this class is request object which contains all the request parameters
 */
public class RequestObject {

    /**
     * Each call copies only the fields it needs into the JSON body, so a field left null here is
     * simply absent or null on the wire.
     */
    public String custId;
    public String userName;
    public String userRole;
    public String vehicleid;
    public String password;
    public String api_key;
    /**
     * customersid and customersid_for_available_vehicle start with fixed values; any other field
     * starts out null until the caller sets it.
     */
    public String customersid = "4";
    public String customersid_for_available_vehicle = "8";
    public String imei ;
    public String metering_status ;
    public String driverID ;
    public String image ;
    public String user_id ;
    public String device_id ;
    public String fcmToken ;//this is used to pass FCM token
    public String device_os ;//this is used to pass Device OS
    public String app_version ;//this is used to pass App version
    public String apps_type ; //this is used to pass App type



}
