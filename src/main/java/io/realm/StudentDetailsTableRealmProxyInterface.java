/*
 * Declares Realm realmGet$/realmSet$ string accessor pairs that tie a student's name to a trip id,
 * a face recognition id and a card id.
 */
package io.realm;

public interface StudentDetailsTableRealmProxyInterface {
    public String realmGet$trip_id();
    public void realmSet$trip_id(String value);
    public String realmGet$face_recoginition_id();
    public void realmSet$face_recoginition_id(String value);
    public String realmGet$student_name();
    public void realmSet$student_name(String value);
    public String realmGet$mifare_id();
    public void realmSet$mifare_id(String value);
}
