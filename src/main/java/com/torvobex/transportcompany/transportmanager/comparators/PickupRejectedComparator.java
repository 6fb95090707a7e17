/*
 * Orders assigned pickups by driverResponse from highest to lowest.
 */
package com.torvobex.transportcompany.transportmanager.comparators;

import com.torvobex.transportcompany.transportmanager.buisnessobject.PickUpAssigned;

import java.util.Comparator;

public class PickupRejectedComparator implements Comparator<PickUpAssigned> {

    @Override
    public int compare(PickUpAssigned vehicleLHS, PickUpAssigned vehicleRHS) {
        // Sides are swapped to get descending order, so responses 1, 3, 2 sort to 3, 2, 1;
        // comparing rather than subtracting cannot overflow, and equal values return 0.
        return vehicleRHS.driverResponse < vehicleLHS.driverResponse ? -1 :
                (vehicleRHS.driverResponse > vehicleLHS.driverResponse ? 1 : 0);
    }

}
