/*
 * Orders other vehicles by vehicle number using its natural compareTo order; with List.sort, which
 * is stable, equal numbers keep their input order.
 */
package com.torvobex.transportcompany.transportmanager.comparators;

import com.torvobex.transportcompany.transportmanager.buisnessobject.OthersVehicle;

import java.util.Comparator;

public class OtherVNUMComparator implements Comparator<OthersVehicle> {

    @Override
    public int compare(OthersVehicle vehicleLHS, OthersVehicle vehicleRHS) {
        return vehicleLHS.getVehicleNumber().compareTo(vehicleRHS.getVehicleNumber());
    }

}
