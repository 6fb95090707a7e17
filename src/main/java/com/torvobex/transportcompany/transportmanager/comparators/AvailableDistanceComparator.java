/*
 * Orders available vehicles by driver name, not distance, in the natural compareTo order of the
 * returned names; a null name on the left-hand vehicle throws NullPointerException.
 */
package com.torvobex.transportcompany.transportmanager.comparators;

import com.torvobex.transportcompany.transportmanager.buisnessobject.AvailableVehicle;

import java.util.Comparator;

public class AvailableDistanceComparator implements Comparator<AvailableVehicle> {

    @Override
    public int compare(AvailableVehicle vehicleLHS, AvailableVehicle vehicleRHS) {
        return vehicleLHS.getDriverName().compareTo(vehicleRHS.getDriverName());
    }

}
