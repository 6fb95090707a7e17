/*
 * Declares Realm realmGet$/realmSet$ accessor pairs for an attendance record keyed by card id and
 * trip id, with a person's name and image URL; all eight fields are strings.
 */
package io.realm;

public interface AttendanceTableRealmProxyInterface {
    public String realmGet$mifare_card_id();
    public void realmSet$mifare_card_id(String value);
    public String realmGet$trip_id();
    public void realmSet$trip_id(String value);
    /**
     * Identification and last-send moments are each held as a separate date string and time string
     * rather than one timestamp value.
     */
    public String realmGet$identified_date();
    public void realmSet$identified_date(String value);
    public String realmGet$identified_time();
    public void realmSet$identified_time(String value);
    public String realmGet$last_mifare_send_date();
    public void realmSet$last_mifare_send_date(String value);
    public String realmGet$last_mifare_send_time();
    public void realmSet$last_mifare_send_time(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$image_url();
    public void realmSet$image_url(String value);
}
