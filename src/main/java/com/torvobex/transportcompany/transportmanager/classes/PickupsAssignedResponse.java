/*
 * Holds the message and result text of a pickup assignment reply; both are public and stay null
 * until assigned.
 */
package com.torvobex.transportcompany.transportmanager.classes;

public class PickupsAssignedResponse {

    public String message;
    public String result;
}
