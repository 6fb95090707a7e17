/*
 * Holds one school for the map: a label and a position, each filled by its own setter.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

import com.torvobex.transportcompany.transportmanager.classes.VehicleLocationMarker;

/**
 * A school drawn on the track maps.
 */
public class Schools implements VehicleLocationMarker {

    private String destination;
    private Double lattitude;
    private Double longitude;

    public String getDestination() {
        // An unset name reads back as "", while unset coordinates stay null.
        return destination == null ? "" : destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public Double getLattitude() {
        // Boxed Double that stays null until setLattitude runs, so check it before unboxing.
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
}
