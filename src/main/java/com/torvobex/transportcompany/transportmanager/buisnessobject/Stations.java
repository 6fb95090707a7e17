/*
 * Holds one station for the map in the same shape as a school marker: a label and a position set
 * field by field, plus a customer_browser_key.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

import com.torvobex.transportcompany.transportmanager.classes.VehicleLocationMarker;

/**
 * The transport company's station drawn on the track maps.
 */
public class Stations implements VehicleLocationMarker {

    private String destination;
    private Double lattitude;
    private Double longitude;
    private String customer_browser_key;

    public String getDestination() {
        // Null reads back as "", so the label never needs a null check.
        return destination == null ? "" : destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public Double getLattitude() {
        // Boxed and null until set; unboxing an unset coordinate throws NullPointerException.
        return lattitude;
    }

    public void setLattitude(Double lattitude) {
        this.lattitude = lattitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setCustomer_browser_key(String customer_browser_key) {
        this.customer_browser_key = customer_browser_key;
    }
}
