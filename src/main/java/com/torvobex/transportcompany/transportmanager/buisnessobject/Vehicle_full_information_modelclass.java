/*
 * Describes one vehicle in full, all as strings. It covers name, registration code, colour, type
 * and number; engine, chassis and model details; seat capacity, mode and fuel type. It also covers
 * tracking device data (IMEI, device type, SIM card and phone numbers), tax, insurance and permit
 * start and end dates, and status. Instances are Serializable and Comparable, so they can be
 * written with Java serialization and sorted by vehicleName.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

import java.io.Serializable;

/**
 * Because the class implements Comparable, Collections.sort or a TreeSet can order vehicles
 * through compareTo without a separate Comparator. Serializable lets the whole object be passed
 * through Java serialization.
 */
public class Vehicle_full_information_modelclass implements Comparable<Vehicle_full_information_modelclass> ,Serializable {

    /**
     * A fixed serialVersionUID of 1 keeps serialized data readable across builds. Adding or
     * removing fields still deserializes, with fields absent from the data left null, but changing
     * a field's type makes deserialization fail.
     */
    private static final long serialVersionUID = 1L;
    private String vehicleName,vehicle_registration_code,vehicle_color;
    /**
     * All details are Strings, so dates and seat capacity must be parsed before comparison or
     * arithmetic. As text, seat capacities "50" and "8" compare with "50" first.
     */
    private String vehicle_type,
            vehicle_number,
            vehicle_engine_no,
            vehicle_chaise_no,
            vehicle_model_no,
            vehicle_model_make,
            vehicle_seat_capacity,
            vehicle_tax_start_date,
            vehicle_mode,
            vehicle_fuel_type,
            vehicle_imei,
            vehicle_insurance_start_date,
            vehicle_insurance_end_date,
            vehicle_permit_start_date,
            vehicle_permit_end_date,
            vehicle_tax_end_date,
            vehicle_device_type,vehicle_simcard_no,vehicle_sim_telephone_no,vehicle_status;

    private int _vehicle_status;




    /**
     * Orders vehicles by vehicleName alone, using String's natural case-sensitive ordering. For
     * example, "Bus 10" comes before "Bus 2" because '1' precedes '2', and uppercase names come
     * before lowercase ones. Both this object and the argument need a non-null vehicleName;
     * otherwise String.compareTo throws NullPointerException. Two vehicles with the same name
     * compare as 0 even if every other field differs, so a TreeSet keeps only one of them.
     */
    @Override
    public int compareTo(Vehicle_full_information_modelclass vehicle) {
        return vehicleName.compareTo(vehicle.vehicleName);
    }

    /**
     * Setters store the argument as given, with no validation. IMEI, SIM and phone numbers are
     * kept as text, so their leading zeros are preserved.
     */
    public  void set_vehicle_imei(String vehicle_imei){
        this.vehicle_imei = vehicle_imei;
    }

    public  void set_vehicle_type(String vehicle_type){
        this.vehicle_type = vehicle_type;
    }

    public  void set_vehicle_number(String vehicle_number){
        this.vehicle_number = vehicle_number;
    }

    public  void set_vehicle_engine_no(String vehicle_engine_no){
        this.vehicle_engine_no = vehicle_engine_no;
    }

    public  void set_vehicle_chaise_no(String vehicle_chaise_no){
        this.vehicle_chaise_no = vehicle_chaise_no;
    }

    public  void set_vehicle_model_no(String vehicle_model_no){
        this.vehicle_model_no = vehicle_model_no;
    }

    public  void set_vehicle_model_make(String vehicle_model_make){
        this.vehicle_model_make = vehicle_model_make;
    }

    public  void set_vehicle_seat_capacity(String vehicle_seat_capacity){
        this.vehicle_seat_capacity = vehicle_seat_capacity;
    }

    public  void set_vehicle_tax_start_date(String vehicle_tax_start_date){
        this.vehicle_tax_start_date = vehicle_tax_start_date;
    }

    public  void set_vehicle_mode(String vehicle_mode){
        this.vehicle_mode = vehicle_mode;
    }

    public  void set_vehicle_fuel_type(String vehicle_fuel_type){
        this.vehicle_fuel_type = vehicle_fuel_type;
    }


    public  void set_vehicle_insurance_start_date(String vehicle_insurance_start_date){
        this.vehicle_insurance_start_date = vehicle_insurance_start_date;
    }

    public  void set_vehicle_insurance_end_date(String vehicle_insurance_end_date){
        this.vehicle_insurance_end_date = vehicle_insurance_end_date;
    }

    public  void set_vehicle_permit_start_date(String vehicle_permit_start_date){
        this.vehicle_permit_start_date = vehicle_permit_start_date;
    }

    public  void set_vehicle_permit_end_date(String vehicle_permit_end_date){
        this.vehicle_permit_end_date = vehicle_permit_end_date;
    }

    public  void set_vehicle_tax_end_date(String vehicle_tax_end_date){
        this.vehicle_tax_end_date = vehicle_tax_end_date;
    }

    public  void set_vehicle_status(String vehicle_status){
        this.vehicle_status = vehicle_status;
    }

    public  void set_vehicle_device_type(String vehicle_device_type){
        this.vehicle_device_type = vehicle_device_type;
    }

    public void set_vehicle_simcard_no(String vehicle_simcard_no){
        this.vehicle_simcard_no = vehicle_simcard_no;
    }

    public void set_vehicle_sim_telephone_no(String vehicle_sim_telephone_no){
        this.vehicle_sim_telephone_no = vehicle_sim_telephone_no;
    }


    public String get_vehicle_sim_telephone_no(){
        return vehicle_sim_telephone_no;
    }


    public String get_vehicle_simcard_no(){
        return vehicle_simcard_no;
    }

    public String get_vehicle_status(){
        return vehicle_status;
    }

    public String get_vehicle_device_type(){
        return vehicle_device_type;
    }

    public String get_vehicle_tax_end_date(){
        return vehicle_tax_end_date;
    }
    public String get_vehicle_permit_end_date(){
        return vehicle_permit_end_date;
    }
    public String get_vehicle_permit_start_date(){
        return vehicle_permit_start_date;
    }




    public String get_vehicle_insurance_end_date(){
        return vehicle_insurance_end_date;
    }

    public String get_vehicle_insurance_start_date(){
        return vehicle_insurance_start_date;
    }

    public String get_vehicle_imei(){
        return vehicle_imei;
    }

    public String get_vehicle_number(){
        return vehicle_number;
    }
    public String get_vehicle_engine_no(){
        return vehicle_engine_no;
    }

    public String get_vehicle_chaise_no(){
        return vehicle_chaise_no;
    }
    public String get_vehicle_model_no(){
        return vehicle_model_no;
    }

    public String get_vehicle_model_make(){
        return vehicle_model_make;
    }
    public String get_vehicle_seat_capacity(){
        return vehicle_seat_capacity;
    }
    public String get_vehicle_tax_start_date(){
        return vehicle_tax_start_date;
    }

    public String get_vehicle_mode(){
        return vehicle_mode;
    }

    public String get_vehicle_fuel_type(){
        return vehicle_fuel_type;
    }

    public String get_vehicle_type(){
        return vehicle_type;
    }

    /**
     * Registration code and colour use getX/setX names, unlike the get_/set_ style of the other
     * accessors, so callers must use both naming styles.
     */
    public String getVehicle_registration_code() {
        return vehicle_registration_code;
    }

    public void setVehicle_registration_code(String vehicle_registration_code) {
        this.vehicle_registration_code = vehicle_registration_code;
    }

    public String getVehicle_color() {
        return vehicle_color;
    }

    public void setVehicle_color(String vehicle_color) {
        this.vehicle_color = vehicle_color;
    }
}
