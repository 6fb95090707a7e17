package com.torvobex.transportcompany.transportmanager.comparators;

import com.torvobex.transportcompany.transportmanager.buisnessobject.PickUpAssigned;

import java.util.Comparator;

/**
 * Result depends only on the right-hand item's driverResponse: 3 gives -1, 1 gives 1, 2 gives 0,
 * and any other value gives -1.
 */
public class PickUpQueueComparator implements Comparator<PickUpAssigned> {

    @Override
    public int compare(PickUpAssigned vehicleLHS, PickUpAssigned vehicleRHS) {
        int res=-1;
        if(vehicleRHS.driverResponse==3)
        {
            res= -1;
        }
        else if(vehicleRHS.driverResponse==1)
        {
            res= 1;
        }
        else if(vehicleRHS.driverResponse==2)
        {
            res= 0;
        }

        return res;
    }

}
