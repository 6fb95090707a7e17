/*
 * Orders driver rows, held as string maps, by their first_name entry in case-sensitive text order.
 */
package com.torvobex.transportcompany.transportmanager.comparators;

import java.util.Comparator;
import java.util.HashMap;

public class Driver_Name_Comparator implements Comparator<HashMap<String,String>> {

    @Override
    public int compare(HashMap<String,String> avaVehicle1, HashMap<String,String> avaVehicle2) {
        // A row lacking first_name yields null and throws NullPointerException; "Zara" sorts
        // before "adam" because uppercase letters come first.
        return avaVehicle1.get("first_name").compareTo(avaVehicle2.get("first_name"));
    }

}
