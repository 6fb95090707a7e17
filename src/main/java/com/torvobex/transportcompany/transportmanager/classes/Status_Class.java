/*
 * Keeps process-wide run flags in static fields. The two primitive booleans start false, while the
 * two Boolean ones start null.
 */
package com.torvobex.transportcompany.transportmanager.classes;

public class Status_Class {

    public static boolean trackallvehicle_run_status;
    public static boolean tracksinglevehicle_run_status;
    public static Boolean MAP_COMPLETE_RUN_DECISION, MAP_TRACK_ALL_RUN_DECISION;

}
