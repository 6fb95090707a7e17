/*
 * Holds one school's record: identity, contact, classification, region and coordinates. Text
 * getters map null to "", while the two coordinates are primitive doubles that read as 0.0 when
 * never set. No field is parsed or validated, so counts such as students and scheduled_trips stay
 * text and need converting before arithmetic.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

/**
 * A school with its contact, authority and location details.
 */
public class SchoolDetails {

    private String address;
    private String authority_type;
    private String category;
    private String contact_name;
    private String contact_number;
    private String email;
    private String fax_number;
    /**
     * The latitude field and its accessors are spelled lattitude, unlike longitude, and callers
     * use these exact names. An unset pair reads as 0.0, 0.0, which is also a real coordinate, so
     * it cannot be told from a school placed there.
     */
    private double lattitude;
    private double longitude;
    private String region_name;
    /**
     * scheduled_trips and students are counts held as text; converting with Integer.parseInt
     * throws NumberFormatException on "", which is what an unset value reads as.
     */
    private String scheduled_trips;
    private String school_id;
    private String school_name;
    /**
     * status, category, sub_type and authority_type are free text; nothing here limits them to a
     * set of values.
     */
    private String status;
    private String students;
    private String sub_type;
    /**
     * transport_coverage_area is kept as given; no geometry or unit is implied by this class.
     */
    private String transport_coverage_area;

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAuthority_type() {
        return authority_type == null ? "" : authority_type;
    }

    public void setAuthority_type(String authority_type) {
        this.authority_type = authority_type;
    }

    public String getCategory() {
        return category == null ? "" : category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getContact_name() {
        return contact_name == null ? "" : contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_number() {
        return contact_number == null ? "" : contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax_number() {
        return fax_number == null ? "" : fax_number;
    }

    public void setFax_number(String fax_number) {
        this.fax_number = fax_number;
    }

    public double getLattitude() {
        return lattitude;
    }

    public void setLattitude(double lattitude) {
        this.lattitude = lattitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getRegion_name() {
        return region_name == null ? "" : region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getScheduled_trips() {
        return scheduled_trips == null ? "" : scheduled_trips;
    }

    public void setScheduled_trips(String scheduled_trips) {
        this.scheduled_trips = scheduled_trips;
    }

    /**
     * Returns "" when unset, so an empty id cannot be told apart from a missing one.
     */
    public String getSchool_id() {
        return school_id == null ? "" : school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getSchool_name() {
        return school_name == null ? "" : school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStudents() {
        return students == null ? "" : students;
    }

    public void setStudents(String students) {
        this.students = students;
    }

    public String getSub_type() {
        return sub_type == null ? "" : sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public String getTransport_coverage_area() {
        return transport_coverage_area == null ? "" : transport_coverage_area;
    }

    public void setTransport_coverage_area(String transport_coverage_area) {
        this.transport_coverage_area = transport_coverage_area;
    }
}
