package com.torvobex.transportcompany.transportmanager.adapters;

/**
 * Type of adapter fields that StudentListActivity and Studentlist_of_specific_vehicle declare and
 * never fill.
 */
public class CustomAdapter {
}
