package com.torvobex.transportcompany.transportmanager.comparators;

import com.torvobex.transportcompany.transportmanager.buisnessobject.PickUpAssigned;

import java.util.Comparator;

/**
 * Puts the pickups in the driver's queue (driverResponse 2) first; the others keep their order.
 */
public class PickUpQueueComparator implements Comparator<PickUpAssigned> {

    @Override
    public int compare(PickUpAssigned vehicleLHS, PickUpAssigned vehicleRHS) {
        return Integer.compare(vehicleLHS.driverResponse == 2 ? 0 : 1, vehicleRHS.driverResponse == 2 ? 0 : 1);
    }

}
