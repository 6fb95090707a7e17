/*
 * Holds the two custom permission name strings, C2D_MESSAGE and MAPS_RECEIVE, as constants that
 * other code can reference.
 */
package com.torvobex.transportcompany.transportmanager;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.employeetransportmanagement.transportmanager.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE = "com.torvobex.transportcompany.transportmanager.permission.MAPS_RECEIVE";
  }
}
