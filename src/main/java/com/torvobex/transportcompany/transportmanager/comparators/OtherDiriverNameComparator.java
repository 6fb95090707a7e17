/*
 * Orders other vehicles by driver name using its natural compareTo order; with List.sort, which is
 * stable, equal names keep their input order.
 */
package com.torvobex.transportcompany.transportmanager.comparators;

import com.torvobex.transportcompany.transportmanager.buisnessobject.OthersVehicle;

import java.util.Comparator;

public class OtherDiriverNameComparator implements Comparator<OthersVehicle> {

    @Override
    public int compare(OthersVehicle vehicleLHS, OthersVehicle vehicleRHS) {
        return vehicleLHS.getDriverName().compareTo(vehicleRHS.getDriverName());
    }

}
