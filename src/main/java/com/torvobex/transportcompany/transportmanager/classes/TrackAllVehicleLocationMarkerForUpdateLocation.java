/*
 * Pairs a vehicle's IMEI with a Google Maps LatLng position, the logged date and time of that fix,
 * and its metering status, so one position update can be handed on as a single unit. The
 * constructor sets all five values together, and each can be replaced afterwards through its
 * setter. Nothing is checked, parsed or defaulted, so a null passed in is returned as null.
 */
package com.torvobex.transportcompany.transportmanager.classes;

import com.google.android.gms.maps.model.LatLng;

public class TrackAllVehicleLocationMarkerForUpdateLocation {

    private String veh_imei;
    /**
     * LatLng is immutable, so moving the position means replacing the whole object through
     * setLatLng, not changing its coordinates.
     */
    private LatLng latLng;
    /**
     * Date and time are kept as separate strings, so a caller ordering or comparing updates must
     * combine them itself.
     */
    private String logged_date;
    private String logged_time;
    private String metering_status;


    public TrackAllVehicleLocationMarkerForUpdateLocation(String veh_imei, LatLng latLng, String logged_date, String logged_time, String metering_status) {
        this.veh_imei = veh_imei;
        this.latLng = latLng;
        this.logged_date = logged_date;
        this.logged_time = logged_time;
        this.metering_status = metering_status;
    }

    public String getVeh_imei() {
        return veh_imei;
    }

    public void setVeh_imei(String veh_imei) {
        this.veh_imei = veh_imei;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getLogged_time() {
        return logged_time;
    }

    public void setLogged_time(String logged_time) {
        this.logged_time = logged_time;
    }

    public String getLogged_date() {
        return logged_date;
    }

    public void setLogged_date(String logged_date) {
        this.logged_date = logged_date;
    }

    public String getMetering_status() {
        return metering_status;
    }

    public void setMetering_status(String metering_status) {
        this.metering_status = metering_status;
    }
}
