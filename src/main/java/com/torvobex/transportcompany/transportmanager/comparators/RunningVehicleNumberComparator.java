/*
 * Orders running vehicles by the value of getrunningVehicleNumber in its natural compareTo order;
 * a null number on the left-hand vehicle throws NullPointerException.
 */
package com.torvobex.transportcompany.transportmanager.comparators;

import com.torvobex.transportcompany.transportmanager.buisnessobject.RunningVehicle;

import java.util.Comparator;

public class RunningVehicleNumberComparator implements Comparator<RunningVehicle> {

    @Override
    public int compare(RunningVehicle vehicleLHS, RunningVehicle vehicleRHS) {
        return vehicleLHS.getrunningVehicleNumber().compareTo(vehicleRHS.getrunningVehicleNumber());
    }

}
