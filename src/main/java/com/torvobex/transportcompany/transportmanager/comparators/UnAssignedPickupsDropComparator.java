/*
 * Orders unassigned pickups by drop point in its natural compareTo order; with List.sort, which is
 * stable, equal drop points keep their input order.
 */
package com.torvobex.transportcompany.transportmanager.comparators;

import com.torvobex.transportcompany.transportmanager.buisnessobject.PickUpsUnassigned;

import java.util.Comparator;

public class UnAssignedPickupsDropComparator implements Comparator<PickUpsUnassigned> {

    @Override
    public int compare(PickUpsUnassigned vehicleLHS, PickUpsUnassigned vehicleRHS) {
        return vehicleLHS.getDrop_point().compareTo(vehicleRHS.getDrop_point());
    }

}
