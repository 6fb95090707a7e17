/*
 * Carries a student's identity plus one leave request, like Model_class_parent but with three
 * extra strings: status, type and mode. Fifteen String values go to the constructor by position.
 * Most fields have a get_/set_ pair afterwards, but leave_type and leave_mode have getters only
 * and no setters. No field is parsed or checked against another.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

public class Modelclass_leave {

    /**
     * Fifteen package-private Strings. Besides the constructor, assigning them directly from
     * same-package code is the only way to change leave_type and leave_mode.
     */
    String student_name,student_class,student_batch_name,student_admission_num,
            student_profilepicture,
    leave_id,leave_reason,leave_student_id,leave_from_date,leave_to_date,leave_no_of_days,
    leave_apply_date,leave_status, leave_type, leave_mode;


    /**
     * The parameters run student fields first (five), then leave id, reason, student id, from
     * date, to date, day count, apply date, status, type and mode. Every one is a String, so
     * arguments in the wrong order still compile.
     */
    public Modelclass_leave(String student_name, String student_class, String student_batch_name,
                            String student_admission_num, String student_profilepicture, String leave_id,
                            String leave_reason, String leave_student_id, String leave_from_date, String leave_to_date,
                            String leave_no_of_days, String leave_apply_date, String leave_status,
                            String leave_type, String leave_mode) {
        this.student_name = student_name;
        this.student_class = student_class;
        this.student_batch_name = student_batch_name;
        this.student_admission_num = student_admission_num;
        this.student_profilepicture = student_profilepicture;


        this.leave_id = leave_id;
        this.leave_reason = leave_reason;
        this.leave_student_id = leave_student_id;
        this.leave_from_date = leave_from_date;
        this.leave_to_date = leave_to_date;
        this.leave_no_of_days = leave_no_of_days;
        this.leave_apply_date = leave_apply_date;
        this.leave_status = leave_status;
        this.leave_type = leave_type;
        this.leave_mode = leave_mode;


    }

    public String get_name() {
        return student_name;
    }

    public void set_name(String student_name) {
        this.student_name = student_name;
    }

    /**
     * Returns the status exactly as stored; this class defines no fixed set of allowed values for
     * it.
     */
    public String get_leave_status() {
        return leave_status;
    }

    public void set_leave_status(String leave_status) {
        this.leave_status = leave_status;
    }

    public String get_student_class() {
        return student_class;
    }

    public void set_student_class(String student_class) {
        this.student_class = student_class;
    }

    public String get_batch_name() {
        return student_batch_name;
    }

    public void set_batch_name(String student_batch_name) {
        this.student_batch_name = student_batch_name;
    }

    public String get_admission_number() {
        return student_admission_num;
    }

    /**
     * Spelled set_admission_numbere, unlike its getter get_admission_number, so callers must use
     * both spellings.
     */
    public void set_admission_numbere(String student_admission_num) {
        this.student_admission_num = student_admission_num;
    }

    public String get_student_profilepicture() {
        return student_profilepicture;
    }

    public void set_student_profilepicture(String student_profilepicture) {
        this.student_profilepicture = student_profilepicture;
    }


    public String get_leave_id() {
        return leave_id;
    }

    public void set_leave_id(String leave_id) {
        this.leave_id = leave_id;
    }

    public String get_leave_reason() {
        return leave_reason;
    }

    public void set_leave_reason(String leave_reason) {
        this.leave_reason = leave_reason;
    }

    public String get_leave_student_id() {
        return leave_student_id;
    }

    public void set_leave_student_id(String leave_student_id) {
        this.leave_student_id = leave_student_id;
    }

    public String get_leave_from_date() {
        return leave_from_date;
    }

    public void set_leave_from_date(String leave_from_date) {
        this.leave_from_date = leave_from_date;
    }

    public String get_leave_to_date() {
        return leave_to_date;
    }

    public void set_leave_to_date(String leave_to_date) {
        this.leave_to_date = leave_to_date;
    }

    /**
     * The day count is a string set separately from the dates. A leave whose from and to dates are
     * a week apart can still carry any count the caller supplied.
     */
    public String get_leave_no_of_days() {
        return leave_no_of_days;
    }

    public void set_leave_no_of_days(String leave_no_of_days) {
        this.leave_no_of_days = leave_no_of_days;
    }

    public String get_leave_apply_date() {
        return leave_apply_date;
    }

    public void set_leave_apply_date(String leave_apply_date) {
        this.leave_apply_date = leave_apply_date;
    }

    /**
     * leave_type and leave_mode are read-only through this class; their values come from the
     * constructor's last two arguments.
     */
    public String get_leave_type() {
        return leave_type;
    }

    public String get_leave_mode() {
        return leave_mode;
    }
}
