/*
 * Stores one student of a customer as a Realm row: customer id, student id, admission number, name
 * and profile picture, each a public String field with a plain getter and setter, so reads and
 * writes go through Realm like any RealmObject subclass.
 */
package com.torvobex.transportcompany.transportmanager.realmdatabase;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class WholeStudentListTable extends RealmObject {
    public String customer_id;
    /**
     * Primary key, so Realm keeps at most one row per student_id, and customer_id is not part of
     * the key.
     */
    @PrimaryKey
    public String student_id;

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getStudent_admission_num() {
        return student_admission_num;
    }

    public void setStudent_admission_num(String student_admission_num) {
        this.student_admission_num = student_admission_num;
    }

    public String student_admission_num;

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getStudent_profilepicture() {
        return student_profilepicture;
    }

    public void setStudent_profilepicture(String student_profilepicture) {
        this.student_profilepicture = student_profilepicture;
    }

    public String student_name,student_profilepicture;


}
