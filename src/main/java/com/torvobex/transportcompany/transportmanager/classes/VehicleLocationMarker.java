package com.torvobex.transportcompany.transportmanager.classes;

/**
 * Anything the track screens put on the map: stations, schools and predefined pickup points.
 */
public interface VehicleLocationMarker {
}
