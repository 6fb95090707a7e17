/*
 * Realm model for one attendance record, keyed by the card id, holding a name, an image URL, the
 * trip, and identified and last-send times and dates. RealmDatabaseHelper writes it through
 * copyToRealmOrUpdate, so a second write for the same card replaces the earlier row.
 */
package com.torvobex.transportcompany.transportmanager.realmdatabase;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class AttendanceTable extends RealmObject {

    /**
     * Dates and times are plain strings with no format checked here, so sorting or comparing them
     * depends on how callers format them.
     */
    private String trip_id,name,image_url,identified_date,last_mifare_send_time,last_mifare_send_date,identified_time ;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Primary key, so the table holds at most one row per card id and updates match on it.
     */
    @PrimaryKey
    private String mifare_card_id;

    @Ignore
    private int sessionId;

    public String getMifarecardid() {
        return mifare_card_id;
    }

    public void setMifarecardid(String mifarecardid) {
        this.mifare_card_id = mifarecardid;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getIdentified_time() {
        return identified_time;
    }

    public void setIdentified_time(String identified_time) {
        this.identified_time = identified_time;
    }

    public String getIdentified_date() {
        return identified_date;
    }

    public void setIdentified_date(String identified_date) {
        this.identified_date = identified_date;
    }

    public String getLast_mifare_send_time() {
        return last_mifare_send_time;
    }

    public void setLast_mifare_send_time(String last_mifare_send_time) {
        this.last_mifare_send_time = last_mifare_send_time;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getLast_mifare_send_date() {
        return last_mifare_send_date;
    }

    public void setLast_mifare_send_date(String last_mifare_send_date) {
        this.last_mifare_send_date = last_mifare_send_date;
    }

    public String getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }
}
