package com.torvobex.transportcompany.transportmanager.comparators;

import com.torvobex.transportcompany.transportmanager.buisnessobject.AvailableVehicle;

import java.util.Comparator;

        /**
         * Arguments are swapped, so vehicles sort by descending student count, compared as
         * numbers.
         */
        public class StudentcountComparator implements Comparator<AvailableVehicle> {

            @Override
            public int compare(AvailableVehicle vehicleLHS, AvailableVehicle vehicleRHS) {
                return Integer.compare(Integer.parseInt(vehicleRHS.getstudent_count()), Integer.parseInt(vehicleLHS.getstudent_count()));
            }

        }
