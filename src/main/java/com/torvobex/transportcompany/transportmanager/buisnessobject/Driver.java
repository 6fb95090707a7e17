/*
 * Carries one driver's record as plain strings plus a status list, filled through setters and read
 * through getters. Every string getter replaces null with an empty string, so a field never set
 * reads as "" rather than null; the list getter does not, and returns null until a list is set.
 * getCard_issued_date has no state of its own and reads the card-print updated date, so the two
 * always agree. No method validates, parses or links fields, so keeping them consistent is up to
 * whoever fills the object.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

import java.util.List;

/**
 * A driver with contact, licence, assignment and card details.
 */
public class Driver {

    /**
     * All text fields start as null; setters store whatever they get, null included, and the
     * matching getter maps null back to "".
     */
    private String address;
    /**
     * The four card_print fields are independent strings; setting one never changes the others,
     * except that card_print_updated_date also backs getCard_issued_date.
     */
    private String card_print_datetime;
    private String card_print_requested_id;
    private String card_print_status;
    private String card_print_updated_date;
    private String center;
    private String city;
    /**
     * Numeric-looking values such as distance_traveled and experience are kept as text, so no
     * arithmetic or range check happens here; an empty result can mean either unset or set to an
     * empty string.
     */
    private String distance_traveled;
    /**
     * Dates such as dob, joining_date and the licence dates are unparsed strings, so their format
     * and order, for example issue before expiry, are not checked.
     */
    private String dob;
    private String driver_id;
    private String email;
    private String experience;
    private String firstname;
    private String gender;
    private String joining_date;
    private String lastname;
    private String licence_area;
    private String licence_expire;
    private String licence_issue;
    private String licence_number;
    private String licence_type;
    private String mifarecard_id;
    private String mobile;
    private String nationality;
    private String profilepic;
    private String status;
    /**
     * Declared without an element type, so any objects may be stored; the setter keeps the
     * caller's list object itself, so later changes to that list show through here.
     */
    private List status_list;
    private String vehicle_assignment;

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCard_print_datetime() {
        return card_print_datetime == null ? "" : card_print_datetime;
    }

    public void setCard_print_datetime(String card_print_datetime) {
        this.card_print_datetime = card_print_datetime;
    }

    public String getCard_print_requested_id() {
        return card_print_requested_id == null ? "" : card_print_requested_id;
    }

    public void setCard_print_requested_id(String card_print_requested_id) {
        this.card_print_requested_id = card_print_requested_id;
    }

    public String getCard_print_status() {
        return card_print_status == null ? "" : card_print_status;
    }

    public void setCard_print_status(String card_print_status) {
        this.card_print_status = card_print_status;
    }

    /** The day the card was issued: its last card-print update. */
    public String getCard_issued_date() {
        return getCard_print_updated_date();
    }

    public String getCard_print_updated_date() {
        return card_print_updated_date == null ? "" : card_print_updated_date;
    }

    public void setCard_print_updated_date(String card_print_updated_date) {
        this.card_print_updated_date = card_print_updated_date;
    }

    public String getCenter() {
        return center == null ? "" : center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistance_traveled() {
        return distance_traveled == null ? "" : distance_traveled;
    }

    public void setDistance_traveled(String distance_traveled) {
        this.distance_traveled = distance_traveled;
    }

    public String getDob() {
        return dob == null ? "" : dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    /**
     * An empty result cannot be told apart from an id that was set to an empty string.
     */
    public String getDriver_id() {
        return driver_id == null ? "" : driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getExperience() {
        return experience == null ? "" : experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getFirstname() {
        return firstname == null ? "" : firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getGender() {
        return gender == null ? "" : gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getJoining_date() {
        return joining_date == null ? "" : joining_date;
    }

    public void setJoining_date(String joining_date) {
        this.joining_date = joining_date;
    }

    public String getLastname() {
        return lastname == null ? "" : lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getLicence_area() {
        return licence_area == null ? "" : licence_area;
    }

    public void setLicence_area(String licence_area) {
        this.licence_area = licence_area;
    }

    public String getLicence_expire() {
        return licence_expire == null ? "" : licence_expire;
    }

    public void setLicence_expire(String licence_expire) {
        this.licence_expire = licence_expire;
    }

    public String getLicence_issue() {
        return licence_issue == null ? "" : licence_issue;
    }

    public void setLicence_issue(String licence_issue) {
        this.licence_issue = licence_issue;
    }

    public String getLicence_number() {
        return licence_number == null ? "" : licence_number;
    }

    public void setLicence_number(String licence_number) {
        this.licence_number = licence_number;
    }

    public String getLicence_type() {
        return licence_type == null ? "" : licence_type;
    }

    public void setLicence_type(String licence_type) {
        this.licence_type = licence_type;
    }

    public String getMifarecard_id() {
        return mifarecard_id == null ? "" : mifarecard_id;
    }

    public void setMifarecard_id(String mifarecard_id) {
        this.mifarecard_id = mifarecard_id;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNationality() {
        return nationality == null ? "" : nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getProfilepic() {
        return profilepic == null ? "" : profilepic;
    }

    public void setProfilepic(String profilepic) {
        this.profilepic = profilepic;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Unlike the string getters this returns the stored reference unchanged, so it is null until
     * setStatus_list is called and callers must check for null.
     */
    public List getStatus_list() {
        return status_list;
    }

    /**
     * Stores the given reference, null included; no copy is made, so the caller and this driver
     * share one list.
     */
    public void setStatus_list(List status_list) {
        this.status_list = status_list;
    }

    public String getVehicle_assignment() {
        return vehicle_assignment == null ? "" : vehicle_assignment;
    }

    public void setVehicle_assignment(String vehicle_assignment) {
        this.vehicle_assignment = vehicle_assignment;
    }
}
