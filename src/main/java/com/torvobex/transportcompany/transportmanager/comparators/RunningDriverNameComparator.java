/*
 * Orders running vehicles by driver name using its natural compareTo order; a null name on the
 * left-hand vehicle throws NullPointerException.
 */
package com.torvobex.transportcompany.transportmanager.comparators;

import com.torvobex.transportcompany.transportmanager.buisnessobject.RunningVehicle;

import java.util.Comparator;

public class RunningDriverNameComparator implements Comparator<RunningVehicle> {

    @Override
    public int compare(RunningVehicle vehicleLHS, RunningVehicle vehicleRHS) {
        return vehicleLHS.getDriverName().compareTo(vehicleRHS.getDriverName());
    }

}
