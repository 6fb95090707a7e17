/*
 * Orders unassigned pickups by pickup point in its natural compareTo order; with List.sort, which
 * is stable, equal pickup points keep their input order.
 */
package com.torvobex.transportcompany.transportmanager.comparators;

import com.torvobex.transportcompany.transportmanager.buisnessobject.PickUpsUnassigned;

import java.util.Comparator;

public class UnAssignedPickupsPoinComparator implements Comparator<PickUpsUnassigned> {

    @Override
    public int compare(PickUpsUnassigned vehicleLHS, PickUpsUnassigned vehicleRHS) {
        return vehicleLHS.getPickup_point().compareTo(vehicleRHS.getPickup_point());
    }

}
