/*
 * Holds the signed-in user's profile as string fields, each written by a setter and read by a
 * getter that turns an unset value into "", so screens can fill their views without null checks.
 * It implements Serializable, so a whole profile can travel as one object in an Intent extra or a
 * Bundle; every field is a String, which is itself serializable. Adding, removing or renaming a
 * field changes the serial version the runtime computes, so a profile serialized before such a
 * change cannot be read back after it.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

import java.io.Serializable;

/**
 * The signed-in user's profile, as api/user/view returns it.
 */
public class profileModelclass implements Serializable {

    private String user_address;
    private String user_city;
    private String user_customer_id;
    /**
     * Dates are kept as the strings given; no format is enforced or parsed here.
     */
    private String user_dob;
    private String user_email;
    private String user_email_verification;
    private String user_gender;
    private String user_id;
    private String user_internal_no;
    private String user_joining_date;
    /**
     * user_name and user_last_name are separate fields and nothing here joins them, so a full name
     * has to be built from both getters.
     */
    private String user_last_name;
    private String user_mobile;
    private String user_name;
    private String user_nationality;
    private String user_profile_pic;
    private String user_role;
    private String user_status;

    public void setUser_address(String user_address) {
        // Setters store the value as given, including null or empty, with no trimming or checks.
        this.user_address = user_address;
    }

    public String getUser_address() {
        // Null reads back as "", so this getter never returns null, and every other getter in the
        // class does the same.
        return user_address == null ? "" : user_address;
    }

    public void setUser_city(String user_city) {
        this.user_city = user_city;
    }

    public String getUser_city() {
        return user_city == null ? "" : user_city;
    }

    public void setUser_customer_id(String user_customer_id) {
        this.user_customer_id = user_customer_id;
    }

    public String getUser_customer_id() {
        return user_customer_id == null ? "" : user_customer_id;
    }

    public void setUser_dob(String user_dob) {
        this.user_dob = user_dob;
    }

    public String getUser_dob() {
        return user_dob == null ? "" : user_dob;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_email() {
        return user_email == null ? "" : user_email;
    }

    public void setUser_email_verification(String user_email_verification) {
        this.user_email_verification = user_email_verification;
    }

    public String getUser_email_verification() {
        return user_email_verification == null ? "" : user_email_verification;
    }

    public void setUser_gender(String user_gender) {
        this.user_gender = user_gender;
    }

    public String getUser_gender() {
        return user_gender == null ? "" : user_gender;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setUser_internal_no(String user_internal_no) {
        this.user_internal_no = user_internal_no;
    }

    public String getUser_internal_no() {
        return user_internal_no == null ? "" : user_internal_no;
    }

    public void setUser_joining_date(String user_joining_date) {
        this.user_joining_date = user_joining_date;
    }

    public String getUser_joining_date() {
        return user_joining_date == null ? "" : user_joining_date;
    }

    public void setUser_last_name(String user_last_name) {
        this.user_last_name = user_last_name;
    }

    public String getUser_last_name() {
        return user_last_name == null ? "" : user_last_name;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_mobile() {
        return user_mobile == null ? "" : user_mobile;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_name() {
        return user_name == null ? "" : user_name;
    }

    public void setUser_nationality(String user_nationality) {
        this.user_nationality = user_nationality;
    }

    public String getUser_nationality() {
        return user_nationality == null ? "" : user_nationality;
    }

    public void setUser_profile_pic(String user_profile_pic) {
        this.user_profile_pic = user_profile_pic;
    }

    public String getUser_profile_pic() {
        return user_profile_pic == null ? "" : user_profile_pic;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }

    public String getUser_role() {
        // An unset role reads as "", so comparing it with a non-empty role name gives false rather
        // than throwing.
        return user_role == null ? "" : user_role;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public String getUser_status() {
        return user_status == null ? "" : user_status;
    }
}
