/*
 * Represents one announcement as five strings: id, type, content, date and image reference. They
 * are passed in that order to the constructor and afterwards read or replaced through get_/set_
 * methods. Nothing is parsed or validated, so the date stays whatever text the caller passed.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

public class Model_class_for_announcement {

    /**
     * The fields are package-private, so other classes in this package can read and write them
     * without the accessors.
     */
    String  announcement_id;
    String announcement_type;
    String announcement_content;
    String announcement_date;
    String announcement_image;


    /**
     * Argument order matters: all five parameters are Strings, so swapping content and date still
     * compiles but stores each value in the other's field.
     */
    public Model_class_for_announcement(String announcement_id, String announcement_type, String announcement_content, String announcement_date, String announcement_image) {
        this.announcement_id = announcement_id;
        this.announcement_type = announcement_type;
        this.announcement_content = announcement_content;
        this.announcement_date = announcement_date;
        this.announcement_image = announcement_image;

    }

    public String get_announcement_id() {
        return announcement_id;
    }

    public String get_announcement_type() {
        return announcement_type;
    }


    public void set_announcement_id(String student_name) {
        this.announcement_id = student_name;
    }

    public void set_announcement_type(String student_name) {
        this.announcement_type = student_name;
    }


    public String get_announcement_content() {
        return announcement_content;
    }

    public void set_announcement_content(String student_class) {
        this.announcement_content = student_class;
    }

    public String get_announcement_date() {
        return announcement_date;
    }

    public void set_announcement_date(String student_batch_name) {
        this.announcement_date = student_batch_name;
    }

    public String get_announcement_image() {
        return announcement_image;
    }

    public void set_announcement_image(String student_admission_num) {
        this.announcement_image = student_admission_num;
    }





}
