/*
 * Combines a student's identity with one leave request in a single object of twelve strings. The
 * identity part is name, class, batch, admission number and picture, and the leave part is id,
 * reason, student id, from and to dates, day count and apply date. The constructor takes all
 * twelve in a fixed positional order. Each field then has a get_/set_ pair that stores or returns
 * the string unchanged. Nothing checks that leave_student_id belongs to the same student as the
 * name fields, or that the dates and the day count agree.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

public class Model_class_parent {

    /**
     * All twelve are package-private Strings declared in one statement, so code in the same
     * package can set them directly and bypass the setters.
     */
    String student_name,student_class,student_batch_name,student_admission_num,
        student_profilepicture,
    leave_id,leave_reason,leave_student_id,leave_from_date,leave_to_date,leave_no_of_days,leave_apply_date;



    /**
     * Twelve positional String parameters: the first five fill the student fields and the last
     * seven fill the leave fields. Putting them in the wrong order compiles without any warning
     * and stores values in the wrong fields.
     */
    public Model_class_parent(String student_name, String student_class, String student_batch_name, String student_admission_num, String student_profilepicture, String leave_id, String leave_reason, String leave_student_id, String leave_from_date, String leave_to_date, String leave_no_of_days, String leave_apply_date) {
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

    }

    /**
     * Returns student_name; the accessor drops the student_ prefix from the field name.
     */
    public String get_name() {
        return student_name;
    }

    public void set_name(String student_name) {
        this.student_name = student_name;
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
     * This setter writes student_admission_num. It is spelled set_admission_numbere while the
     * matching getter is get_admission_number, so callers must use both spellings.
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
     * The day count is kept as text, so callers must parse it before doing arithmetic. It is not
     * derived from the from and to dates, so it can disagree with them.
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


}
