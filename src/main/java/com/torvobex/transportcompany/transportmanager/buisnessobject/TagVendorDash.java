/*
 * Holds dashboard figures and settings as strings. The figures are counts of students, drivers,
 * bus assistants, trip cards and green cards, and the settings are driver attendance, trip card
 * and green card values. There is no explicit constructor, so a new instance has every field null
 * and is filled through the setters. Each getter returns whatever was last stored.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

public class TagVendorDash {
    /**
     * Counts are strings, not numbers, so they must be parsed before arithmetic or numeric
     * comparison. Compared as text, "10" sorts before "9".
     */
    String  student_count;
    String driver_count;
    String busassistant_count;
    /**
     * The three settings_ fields are stored separately from the counts, and nothing here links a
     * setting to its count.
     */
    String settings_driver_attendance;
    String settings_trip_card;
    String settings_green_card;
    String tripcard_count;
    String greencard_count;

    public String getStudent_count() {
        return student_count;
    }

    public void setStudent_count(String student_count) {
        this.student_count = student_count;
    }

    public String getDriver_count() {
        return driver_count;
    }

    public void setDriver_count(String driver_count) {
        this.driver_count = driver_count;
    }

    public String getBusassistant_count() {
        return busassistant_count;
    }

    public void setBusassistant_count(String busassistant_count) {
        this.busassistant_count = busassistant_count;
    }

    public String getSettings_driver_attendance() {
        return settings_driver_attendance;
    }

    public void setSettings_driver_attendance(String settings_driver_attendance) {
        this.settings_driver_attendance = settings_driver_attendance;
    }

    public String getSettings_trip_card() {
        return settings_trip_card;
    }

    public void setSettings_trip_card(String settings_trip_card) {
        this.settings_trip_card = settings_trip_card;
    }

    public String getSettings_green_card( ) {
        return settings_green_card;
    }

    public void setSettings_green_card(String settings_green_card) {
        this.settings_green_card = settings_green_card;
    }

    public String getTripcard_count() {
        return tripcard_count;
    }

    public void setTripcard_count(String tripcard_count) {
        this.tripcard_count = tripcard_count;
    }

    public String getGreencard_count() {
        return greencard_count;
    }

    public void setGreencard_count(String greencard_count) {
        this.greencard_count = greencard_count;
    }
}
