/*
 * Holds a bus assistant's details as text with a raw status list. Each String getter returns "" in
 * place of null; address, city, dob, joining_date, nationality and status have setters only.
 * Unlike AvailableVehicle, it does not implement Serializable.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

import java.util.List;

/**
 * A bus assistant (helper) with contact, assignment and card details.
 */
public class BusAssistant {

    private String busassistant_id;
    private String card_print_datetime;
    private String card_print_requested_id;
    private String card_print_status;
    private String card_print_updated_date;
    private String center;
    private String email;
    private String firstname;
    private String gender;
    private String lastname;
    private String mifare_card_id;
    private String mobile;
    private String profile_pic;
    /**
     * A raw List, so its element type is not fixed here and reading from it needs casts.
     */
    private List status_list;
    private String vehicle_assignment;
    private String address;
    private String city;
    private String dob;
    private String joining_date;
    private String nationality;
    private String status;

    public String getBusassistant_id() {
        return busassistant_id == null ? "" : busassistant_id;
    }

    public void setBusassistant_id(String busassistant_id) {
        this.busassistant_id = busassistant_id;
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

    public String getEmail() {
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getLastname() {
        return lastname == null ? "" : lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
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

    public String getProfile_pic() {
        return profile_pic == null ? "" : profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    /**
     * Returned as stored, so it is null until setStatus_list is called, unlike the String getters.
     */
    public List getStatus_list() {
        return status_list;
    }

    public void setStatus_list(List status_list) {
        this.status_list = status_list;
    }

    public String getVehicle_assignment() {
        return vehicle_assignment == null ? "" : vehicle_assignment;
    }

    public void setVehicle_assignment(String vehicle_assignment) {
        this.vehicle_assignment = vehicle_assignment;
    }

    /**
     * This setter and the five after it store values that no getter in this class returns.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setJoining_date(String joining_date) {
        this.joining_date = joining_date;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
