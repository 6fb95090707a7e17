package com.torvobex.transportcompany.transportmanager.comparators;

import com.torvobex.transportcompany.transportmanager.buisnessobject.AvailableVehicle;

import java.util.Comparator;

        /**
         * Arguments are swapped, so vehicles sort by descending student count. Compared as a
         * String, "9" ranks above "10".
         */
        public class StudentcountComparator implements Comparator<AvailableVehicle> {

            @Override
            public int compare(AvailableVehicle vehicleLHS, AvailableVehicle vehicleRHS) {
                return vehicleRHS.getstudent_count().compareTo(vehicleLHS.getstudent_count());
            }

        }
