/*
 * Orders off-duty vehicles by vehicle number, not by any time, using the natural compareTo order
 * of the returned values; a null number on the left throws.
 */
package com.torvobex.transportcompany.transportmanager.comparators;

import com.torvobex.transportcompany.transportmanager.buisnessobject.OffDutyVehicle;

import java.util.Comparator;

public class OffDutyDriverTimeComparator implements Comparator<OffDutyVehicle> {

    @Override
    public int compare(OffDutyVehicle vehicleLHS, OffDutyVehicle vehicleRHS) {
        return vehicleLHS.getVehicleNumber().compareTo(vehicleRHS.getVehicleNumber());
    }

}
