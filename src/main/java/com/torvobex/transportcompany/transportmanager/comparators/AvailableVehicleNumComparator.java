/*
 * Orders available vehicles by vehicle number in the natural compareTo order of the returned
 * values, logging each pair compared.
 */
package com.torvobex.transportcompany.transportmanager.comparators;

import android.util.Log;

import com.torvobex.transportcompany.transportmanager.buisnessobject.AvailableVehicle;

import java.util.Comparator;

public class AvailableVehicleNumComparator implements Comparator<AvailableVehicle> {

    @Override
    public int compare(AvailableVehicle avaVehicle1, AvailableVehicle avaVehicle2) {
        // Logs at error level on every comparison, so one sort writes many lines; the empty-string
        // prefix keeps a null number printable in the log.
        Log.e(""+avaVehicle1.getVehicleNumber(),""+avaVehicle2.getVehicleNumber());
        return avaVehicle1.getVehicleNumber().compareTo(avaVehicle2.getVehicleNumber());
    }

}
