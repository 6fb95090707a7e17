/*
 * Holds one student's id, admission number, name and profile picture reference as strings. Each
 * field is read or written through a plain get/set pair with no checks, so every field stays null
 * until its setter runs.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

public class MifareStudentListModelclass {
    /**
     * These fields are package-private, so other classes in this package can read or assign them
     * directly and skip the setters.
     */
    String student_id;
    String student_admission_num;
    String student_name;
    String student_profilepicture;

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getStudent_admission_num() {
        return student_admission_num;
    }

    public void setStudent_admission_num(String student_admission_num) {
        this.student_admission_num = student_admission_num;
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
}
