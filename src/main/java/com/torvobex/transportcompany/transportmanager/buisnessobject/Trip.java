/*
 * Gathers everything about one trip in one mutable object. It covers identity and schedule (name,
 * type, shift, status, times, dates, repeat), route (area, points, start and end), assigned
 * vehicle and driver, and card data (card id, green card id and the print status fields). There is
 * no explicit constructor, so all fields start null and are set one by one through the setters.
 * The getters return the stored values unchanged. status_list is a raw List, so its elements carry
 * no compile-time type.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

import java.util.List;

public class Trip {
/**
 * Twenty-seven package-private Strings in one declaration. Dates and times are unparsed text, so
 * sorting trips by trip_date compares strings, which matches date order only if every value uses
 * the same fixed-width, year-first format.
 */
String trip_id,trip_name,trip_type,trip_shift,trip_status,trip_time,trip_start_time,trip_end_time,trip_category
 ,route_area,points,start_point,end_point,card_id,trip_repeat,trip_date,trip_end_date,vehicle_number,driver_name,
        driver_profile_pic,shift_name, issued_date,card_print_status,card_print_updated_date,card_print_datetime,
        card_print_requested_id, green_card_id;

 /**
  * As a raw List it accepts any object type, so readers need a cast. It stays null until
  * setStatus_list is called.
  */
 List status_list;

    public String getGreen_card_id() {
        return green_card_id;
    }

    public void setGreen_card_id(String green_card_id) {
        this.green_card_id = green_card_id;
    }

    public String getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }

    public String getTrip_name() {
        return trip_name;
    }

    public void setTrip_name(String trip_name) {
        this.trip_name = trip_name;
    }

    public String getTrip_type() {
        return trip_type;
    }

    public void setTrip_type(String trip_type) {
        this.trip_type = trip_type;
    }

    /**
     * trip_shift and shift_name are separate fields with separate setters; setting one does not
     * update the other.
     */
    public String getTrip_shift() {
        return trip_shift;
    }

    public void setTrip_shift(String trip_shift) {
        this.trip_shift = trip_shift;
    }

    public String getTrip_status() {
        return trip_status;
    }

    public void setTrip_status(String trip_status) {
        this.trip_status = trip_status;
    }

    public String getTrip_time() {
        return trip_time;
    }

    public void setTrip_time(String trip_time) {
        this.trip_time = trip_time;
    }

    public String getTrip_start_time() {
        return trip_start_time;
    }

    public void setTrip_start_time(String trip_start_time) {
        this.trip_start_time = trip_start_time;
    }

    public String getTrip_end_time() {
        return trip_end_time;
    }

    public void setTrip_end_time(String trip_end_time) {
        this.trip_end_time = trip_end_time;
    }

    public String getTrip_category() {
        return trip_category;
    }

    public void setTrip_category(String trip_category) {
        this.trip_category = trip_category;
    }

    public String getRoute_area() {
        return route_area;
    }

    public void setRoute_area(String route_area) {
        this.route_area = route_area;
    }

    /**
     * points is a single String rather than a collection, so splitting it into individual points
     * is left to the caller.
     */
    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getStart_point() {
        return start_point;
    }

    public void setStart_point(String start_point) {
        this.start_point = start_point;
    }

    public String getEnd_point() {
        return end_point;
    }

    public void setEnd_point(String end_point) {
        this.end_point = end_point;
    }

    /**
     * card_id and green_card_id are separate values; setCard_id does not touch green_card_id.
     */
    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getTrip_repeat() {
        return trip_repeat;
    }

    public void setTrip_repeat(String trip_repeat) {
        this.trip_repeat = trip_repeat;
    }

    public String getTrip_date() {
        return trip_date;
    }

    public void setTrip_date(String trip_date) {
        this.trip_date = trip_date;
    }

    public String getTrip_end_date() {
        return trip_end_date;
    }

    public void setTrip_end_date(String trip_end_date) {
        this.trip_end_date = trip_end_date;
    }

    public String getVehicle_number() {
        return vehicle_number;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getDriver_profile_pic() {
        return driver_profile_pic;
    }

    public void setDriver_profile_pic(String driver_profile_pic) {
        this.driver_profile_pic = driver_profile_pic;
    }

    public String getShift_name() {
        return shift_name;
    }

    public void setShift_name(String shift_name) {
        this.shift_name = shift_name;
    }

    public String getIssued_date() {
        return issued_date;
    }

    public void setIssued_date(String issued_date) {
        this.issued_date = issued_date;
    }

    /**
     * The four card_print_ fields are independent strings, and nothing here keeps the status in
     * step with its dates or requester id.
     */
    public String getCard_print_status() {
        return card_print_status;
    }

    public void setCard_print_status(String card_print_status) {
        this.card_print_status = card_print_status;
    }

    public String getCard_print_updated_date() {
        return card_print_updated_date;
    }

    public void setCard_print_updated_date(String card_print_updated_date) {
        this.card_print_updated_date = card_print_updated_date;
    }

    public String getCard_print_datetime() {
        return card_print_datetime;
    }

    public void setCard_print_datetime(String card_print_datetime) {
        this.card_print_datetime = card_print_datetime;
    }

    public String getCard_print_requested_id() {
        return card_print_requested_id;
    }

    public void setCard_print_requested_id(String card_print_requested_id) {
        this.card_print_requested_id = card_print_requested_id;
    }

    /**
     * Returns the stored list reference itself, so any change a caller makes to it is also visible
     * through this Trip.
     */
    public List getStatus_list() {
        return status_list;
    }

    /**
     * Stores the caller's list reference, not a copy, so later edits to that list change this
     * trip's status_list.
     */
    public void setStatus_list(List status_list) {
        this.status_list = status_list;
    }


}
