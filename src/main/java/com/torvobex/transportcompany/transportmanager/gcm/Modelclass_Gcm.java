/*
 * Holds one notification's six string fields, set once in the constructor and only read through
 * getters. The list adapter shows text, date, time and type from it.
 */
package com.torvobex.transportcompany.transportmanager.gcm;

public class Modelclass_Gcm {

    private String notify_id;
    private String notify_date;
    private String notification_text;
    private String notification_type;
    private String notification_time;
    private String notification_link;

    public Modelclass_Gcm(String notify_id, String notify_date, String notification_text, String notification_type, String notification_time, String notification_link) {
        this.notify_id = notify_id;
        this.notify_date = notify_date;
        this.notification_text = notification_text;
        this.notification_type = notification_type;
        this.notification_time = notification_time;
        this.notification_link = notification_link;
    }

    public String getNotify_id()
    {
        return notify_id;
    }

    public String getNotify_date() {
        return notify_date;
    }

    public String getNotification_text() {
        return notification_text;
    }

    /**
     * The adapter picks an icon by exact match on "emergency", "info", "announcement" or "alert",
     * and uses the danger icon for anything else.
     */
    public String getNotification_type() {
        return notification_type;
    }

    /**
     * The adapter compares this text with "12:00:00" as a string and appends AM or PM, so
     * "14:05:00" is shown as "14:05:00 PM".
     */
    public String getNotification_time() {
        return notification_time;
    }

    public String getNotification_link() {
        return notification_link;
    }
}
