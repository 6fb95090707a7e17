/*
 * Holds one student of a trip's list: identity, contact details, school placement, a picture and
 * an attendance flag. Each is a string set by its setter and read through a getter that gives ""
 * for an unset value. equals and hashCode are not overridden, so two objects with the same
 * student_id are still different entries in any collection. Code that selects students must
 * therefore keep and pass around the same instances.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

/**
 * One student of a trip statistic (StudentManifest). Equality is identity: the adaptor's selection
 * list adds and removes these very objects.
 */
public class TripStatisticsStudentList {

    private String student_id;
    private String name;
    private String mobile;
    private String admission_num;
    private String student_class;
    private String school_name;
    private String student_batch_name;
    private String profile_picture;
    /**
     * Kept as a raw string with no check of its value, so any flag the caller sets is returned
     * unchanged.
     */
    private String attendance_status_flag;

    public String getStudent_id() {
        // The only id field; it returns "" when unset, so an empty value marks a missing id.
        return student_id == null ? "" : student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAdmission_num() {
        return admission_num == null ? "" : admission_num;
    }

    public void setAdmission_num(String admission_num) {
        this.admission_num = admission_num;
    }

    public String getStudent_class() {
        return student_class == null ? "" : student_class;
    }

    public void setStudent_class(String student_class) {
        this.student_class = student_class;
    }

    public String getSchool_name() {
        return school_name == null ? "" : school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getStudent_batch_name() {
        return student_batch_name == null ? "" : student_batch_name;
    }

    public void setStudent_batch_name(String student_batch_name) {
        this.student_batch_name = student_batch_name;
    }

    public String getProfile_picture() {
        return profile_picture == null ? "" : profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    public String getAttendance_status_flag() {
        return attendance_status_flag == null ? "" : attendance_status_flag;
    }

    public void setAttendance_status_flag(String attendance_status_flag) {
        this.attendance_status_flag = attendance_status_flag;
    }
}
