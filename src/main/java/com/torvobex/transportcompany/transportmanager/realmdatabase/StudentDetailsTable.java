/*
 * Realm model linking a card id to a trip, a face recognition id and a student name. The card id
 * is the primary key, so one card belongs to only one trip at a time. RealmDatabaseHelper queries
 * it by trip_id and mifare_id, so those strings must stay equal to these field names.
 */
package com.torvobex.transportcompany.transportmanager.realmdatabase;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class StudentDetailsTable extends RealmObject{
    @PrimaryKey
    public String mifare_id;

    public String getFace_recoginition_id() {
        return face_recoginition_id;
    }

    public void setFace_recoginition_id(String face_recoginition_id) {
        this.face_recoginition_id = face_recoginition_id;
    }

    public String getMifare_id() {
        return mifare_id;
    }

    public void setMifare_id(String mifare_id) {
        this.mifare_id = mifare_id;
    }

    public String getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String face_recoginition_id;
    public String trip_id;
    public String student_name;


}
