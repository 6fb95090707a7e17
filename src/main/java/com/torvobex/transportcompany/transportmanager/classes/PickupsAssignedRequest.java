/*
 * Groups the four text values of a pickup assignment request as public mutable fields, with no
 * checks.
 */
package com.torvobex.transportcompany.transportmanager.classes;

public class PickupsAssignedRequest {
    public String custId;
    public String devierId;
    public String pickupPoint;
    public String pickupContactNumber;
}
