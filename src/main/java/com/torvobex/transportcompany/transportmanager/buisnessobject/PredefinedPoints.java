/*
 * Holds one pickup point's name, coordinates and trip id; the name reads as "" when unset, and the
 * coordinates are returned as stored.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

import com.torvobex.transportcompany.transportmanager.classes.VehicleLocationMarker;

/**
 * A pickup point of a trip, drawn on the single-vehicle track map.
 */
public class PredefinedPoints implements VehicleLocationMarker {

    /**
     * Primitive doubles default to 0.0, so an unset point cannot be told apart from one placed at
     * 0, 0.
     */
    private double latitude;
    private double longitude;
    private String pickup_point;
    private String trip_id;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPickup_point() {
        return pickup_point == null ? "" : pickup_point;
    }

    public void setPickup_point(String pickup_point) {
        this.pickup_point = pickup_point;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }
}
