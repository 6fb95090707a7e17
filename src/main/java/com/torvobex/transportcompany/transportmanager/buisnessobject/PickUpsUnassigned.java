/*
 * Holds one waiting pickup request as seven strings; every getter maps null to "". Its natural
 * order goes by passenger name through those getters, so a list of requests can be sorted without
 * null checks on the names.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

/**
 * An instant pickup waiting for a driver.
 */
public class PickUpsUnassigned implements Comparable<PickUpsUnassigned> {

    private String drop_point;
    private String id;
    private String mobile;
    private String name;
    /**
     * Date, time and points are unparsed text, so their format is whatever the setter received.
     */
    private String pickup_date;
    private String pickup_point;
    private String pickup_time;

    public void setDrop_point(String drop_point) {
        this.drop_point = drop_point;
    }

    public String getDrop_point() {
        return drop_point == null ? "" : drop_point;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setPickup_date(String pickup_date) {
        this.pickup_date = pickup_date;
    }

    public String getPickup_date() {
        return pickup_date == null ? "" : pickup_date;
    }

    public void setPickup_point(String pickup_point) {
        this.pickup_point = pickup_point;
    }

    public String getPickup_point() {
        return pickup_point == null ? "" : pickup_point;
    }

    public void setPickup_time(String pickup_time) {
        this.pickup_time = pickup_time;
    }

    public String getPickup_time() {
        return pickup_time == null ? "" : pickup_time;
    }

    /** By passenger name. */
    @Override
    public int compareTo(PickUpsUnassigned other) {
        // Case-sensitive String.compareTo: "Zoe" sorts before "adam", and an unset name, read as
        // "", sorts first. Equal names compare as 0 even when the ids differ.
        return getName().compareTo(other.getName());
    }
}
