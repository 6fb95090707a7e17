/*
 * Carries one student's record as string fields, written by setters and read back through getters
 * that turn an unset value into an empty string, so views can show any field without a null check.
 * The fields cover personal and parent contact details, school placement (school, class, division,
 * shift), a pickup stop and vehicle next to a separate drop stop and vehicle, and several
 * card-print fields. status_list is the only field that is not a string, and its getter is the
 * only one that can return null. getDate is an alias, so callers can ask for the card's date
 * without knowing which field holds it.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

import java.util.List;

/**
 * A student with school, class, transport and card details.
 */
public class Students {

    private String address;
    private String admission_number;
    private String blood_group;
    /**
     * The four card_print fields are plain strings; no date or status parsing happens in this
     * class, so any comparison on them is textual.
     */
    private String card_print_datetime;
    private String card_print_requested_id;
    private String card_print_status;
    private String card_print_updated_date;
    private String classname;
    private String disability;
    private String division;
    private String drop_pickup_point;
    private String drop_vehicle_number;
    private String email;
    private String gender;
    /**
     * Kept as a string like every other key here; because getId gives "" rather than null, an
     * empty result marks a record with no id.
     */
    private String id;
    private String landmark;
    /**
     * Held exactly as given; an empty string from the getter means no card id has been stored.
     */
    private String mifare_card_id;
    private String mobile;
    private String name;
    private String parent_email;
    private String parent_mobile;
    private String parent_name;
    private String pickup_point;
    private String profile_pic;
    private String schoolname;
    private String shift;
    /**
     * A raw List with no element type: whatever is set is handed back as is, and it stays null
     * until setStatus_list is called.
     */
    private List status_list;
    private String vehicle_number;

    public String getAddress() {
        // Every string getter follows this pattern: a null field reads as "", so a setter given
        // null brings back that default.
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAdmission_number() {
        return admission_number == null ? "" : admission_number;
    }

    public void setAdmission_number(String admission_number) {
        this.admission_number = admission_number;
    }

    public String getBlood_group() {
        return blood_group == null ? "" : blood_group;
    }

    public void setBlood_group(String blood_group) {
        this.blood_group = blood_group;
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
    public String getDate() {
        // Delegates instead of copying, so it always follows the current card-print update date
        // and shares its "" default when that date is unset.
        return getCard_print_updated_date();
    }

    public String getCard_print_updated_date() {
        return card_print_updated_date == null ? "" : card_print_updated_date;
    }

    public void setCard_print_updated_date(String card_print_updated_date) {
        this.card_print_updated_date = card_print_updated_date;
    }

    public String getClassname() {
        return classname == null ? "" : classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getDisability() {
        return disability == null ? "" : disability;
    }

    public String getDivision() {
        return division == null ? "" : division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    /**
     * The drop stop and vehicle are stored apart from pickup_point and vehicle_number, so the two
     * stops and the two vehicles can differ.
     */
    public String getDrop_pickup_point() {
        return drop_pickup_point == null ? "" : drop_pickup_point;
    }

    public void setDrop_pickup_point(String drop_pickup_point) {
        this.drop_pickup_point = drop_pickup_point;
    }

    public String getDrop_vehicle_number() {
        return drop_vehicle_number == null ? "" : drop_vehicle_number;
    }

    public void setDrop_vehicle_number(String drop_vehicle_number) {
        this.drop_vehicle_number = drop_vehicle_number;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender == null ? "" : gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLandmark() {
        return landmark == null ? "" : landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getMifare_card_id() {
        return mifare_card_id == null ? "" : mifare_card_id;
    }

    public void setMifare_card_id(String mifare_card_id) {
        this.mifare_card_id = mifare_card_id;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent_email() {
        return parent_email == null ? "" : parent_email;
    }

    public void setParent_email(String parent_email) {
        this.parent_email = parent_email;
    }

    public String getParent_mobile() {
        return parent_mobile == null ? "" : parent_mobile;
    }

    public void setParent_mobile(String parent_mobile) {
        this.parent_mobile = parent_mobile;
    }

    public String getParent_name() {
        return parent_name == null ? "" : parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getPickup_point() {
        return pickup_point == null ? "" : pickup_point;
    }

    public void setPickup_point(String pickup_point) {
        this.pickup_point = pickup_point;
    }

    public String getProfile_pic() {
        return profile_pic == null ? "" : profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getSchoolname() {
        return schoolname == null ? "" : schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getShift() {
        return shift == null ? "" : shift;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public List getStatus_list() {
        // Unlike the string getters, this one substitutes no default, so callers must handle null
        // before they iterate.
        return status_list;
    }

    public void setStatus_list(List status_list) {
        // Stores the caller's reference, so later changes the caller makes to that list show
        // through getStatus_list.
        this.status_list = status_list;
    }

    public String getVehicle_number() {
        return vehicle_number == null ? "" : vehicle_number;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }
}
