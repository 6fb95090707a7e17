/*
 * Orders running vehicles by running time in reverse of its natural order, because the right-hand
 * value is compared against the left-hand one.
 */
package com.torvobex.transportcompany.transportmanager.comparators;

import com.torvobex.transportcompany.transportmanager.buisnessobject.RunningVehicle;

import java.util.Comparator;

public class RunningDriverTimeComparator implements Comparator<RunningVehicle> {

    @Override
    public int compare(RunningVehicle vehicleLHS, RunningVehicle vehicleRHS) {
        return vehicleRHS.getRunningTime().compareTo(vehicleLHS.getRunningTime());
    }

}
