/*
 * Orders available vehicles by trip time in its natural compareTo order, smallest first; a null
 * trip time on the left-hand vehicle throws NullPointerException.
 */
package com.torvobex.transportcompany.transportmanager.comparators;

import com.torvobex.transportcompany.transportmanager.buisnessobject.AvailableVehicle;

import java.util.Comparator;

public class VehicleListForStudentsTripTimeComparator implements Comparator<AvailableVehicle> {

    @Override
    public int compare(AvailableVehicle vehicleLHS, AvailableVehicle vehicleRHS){
        return vehicleLHS.getTrip_time().compareTo(vehicleRHS.getTrip_time());
    }

}
