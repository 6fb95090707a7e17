/*
 * Orders off-duty vehicles by driver name, not distance, using the names' natural compareTo order;
 * a null name on the left throws NullPointerException.
 */
package com.torvobex.transportcompany.transportmanager.comparators;

import com.torvobex.transportcompany.transportmanager.buisnessobject.OffDutyVehicle;

import java.util.Comparator;

public class OffDutyDistanceComparator implements Comparator<OffDutyVehicle> {

    @Override
    public int compare(OffDutyVehicle vehicleLHS, OffDutyVehicle vehicleRHS) {
        return vehicleLHS.getDriverName().compareTo(vehicleRHS.getDriverName());
    }

}
