/*
 * Builds the full request URL for each server endpoint the app calls, each made of one base URL
 * followed by a fixed path. The base is chosen by getDomainurl, which runs while the Domain_url
 * field is initialized, and every later field appends its path to that value. Callers create a
 * UrlContainer and read its public fields; nothing in the class changes them afterwards, so the
 * base chosen at construction stays for that instance's lifetime.
 */
package com.torvobex.transportcompany.transportmanager.classes;

import com.torvobex.transportcompany.transportmanager.BuildConfig;

public class UrlContainer {

    /**
     * Base URLs for the three known builds; each ends in a slash because paths are appended
     * straight after it, giving base plus something like api/student/search.
     */
    public final static String NEXTOP_url = "https://fleet-beta.example/";
    public final static String EMPLOYEETRANSPORTMANAGEMENT_Url = "https://fleet-gamma.example/";
    public final static String TransportCompany_url = "https://fleet-alpha.example/";

    // Picks the server base URL: the system property domain_url when it is set (a server on this
    // machine), else the one that belongs to the build's application id
    String getDomainurl()
    {
        // The property is read again on the next line rather than stored, so a property cleared
        // between the two reads would be returned as null; a base given this way also needs a
        // trailing slash, or host and path run together.
        if (System.getProperty("domain_url") != null)
        {
            return System.getProperty("domain_url");
        }
        // The application id is a build-time constant, so the branch taken is fixed per build
        // variant; ids must match exactly, case included.
        if (BuildConfig.APPLICATION_ID.equals("com.torvobex.transportcompany.transportmanager"))
        {
            return TransportCompany_url;
        }else if (BuildConfig.APPLICATION_ID.equals("com.nextop.transportmanager"))
        {
            return NEXTOP_url;
        }else if (BuildConfig.APPLICATION_ID.equals("com.employeetransportmanagement.transportmanager"))
        {
            return EMPLOYEETRANSPORTMANAGEMENT_Url;
        }else
        {
            // With an unknown id and no property, the base is empty and every field below holds
            // only its relative path, for example student search becomes just api/student/search.
            return "";
        }
    }
    /**
     * Must stay above every URL field: instance initializers run in textual order, and Java
     * rejects reading a field by simple name before its declaration, so moving this lower stops
     * the class compiling.
     */
    public String Domain_url=getDomainurl();
    /**
     * The leading empty string only forces string concatenation; getDomainurl never returns null,
     * so no field can begin with the text null.
     */
    public String search_student_details_by_studentid_url=""+Domain_url+"api/student/search";

    public String listallstudentsUrl = ""+Domain_url+"api/student/listall";

    public String mifare_update_requesturl=""+Domain_url+"api/student/updatestudentmifarecard";

    public String send_token_requesturl=""+Domain_url+"api/user/verify_email";
    public String send_verification_requesturl=""+Domain_url+"api/user/resend_verification_code";

    /**
     * Driver announcements use the audio paths while the general announcements below use the
     * announcement paths, all on the same base.
     */
    public String add_announcement_for_driver_url=""+Domain_url+"api/audio/add";
    public String announcement_driver_url=""+Domain_url+"api/audio/list";
    public String delete_announcement=""+Domain_url+"api/announcement/delete";
    public String add_announcement=""+Domain_url+"api/announcement/add";
    public String announcement=""+Domain_url+"api/announcement/latest";
    public String send_message=""+Domain_url+"api/message/reply";
    public String message_details=""+Domain_url+"api/message/detail";
    public String add_msg_thread=""+Domain_url+"api/message/new";
    public String teacher_list=""+Domain_url+"api/teacher/list";
    public String msg_thread= ""+Domain_url+"api/message/list";
    public  String ReportingUrl = ""+Domain_url+"api/report/devicehealth";
    public  String loginURl = ""+Domain_url+"api/login/transportmanager";
    public  String DashbordURl = ""+Domain_url+"api/dashboard/transportmanager";
    /**
     * Each vehicle state has its own track path: running here and parked next, with idle and
     * never-tracked near the end of the class.
     */
    public  String listVehicleURl = ""+Domain_url+"api/track/allrunnings";
    public  String listAvailableVehicleURl = ""+Domain_url+"api/track/allparcked";
    public  String vehicleListURl= ""+Domain_url+"api/vehicle/list";
    public  String TrackAllURL = ""+Domain_url+"api/track/allvehicle";
    public  String SinglTrackContinuousURL= ""+Domain_url+"api/track/busposition";
    public  String ShiftListurl = ""+Domain_url+"api/shift/list";
    public  String ShiftListupdateurl= ""+Domain_url+"api/shift/timeupdate";
    public  String SinglTrackURL = ""+Domain_url+"api/track/single";
    /**
     * These two differ only in their last path segment, index versus forstudents.
     */
    public  String attendanceMark = ""+Domain_url+"api/attendance/attendancestatus/index";
    public  String attendanceMarkAll = ""+Domain_url+"api/attendance/attendancestatus/forstudents";
    public  String OffDutyURL = ""+Domain_url+"api/track/upcoming";
    public  String pickUpsURL= ""+Domain_url+"api/pickup/assigned";
    public  String otherVehicleURL= ""+Domain_url+"api/track/untracked";
    public  String pickUpsUnAssignedURL= ""+Domain_url+"api/pickup/unassigned";
    public  String driverlist= ""+Domain_url+"api/driver/list";
    public  String driverdetails= ""+Domain_url+"api/driver/details";
    public  String driverMifareUpdate= ""+Domain_url+"api/driver/updatemifarecard";
    public String teacherlist=""+Domain_url+"api/teacher/listfor_tm";
    public  String schoolscheduledtriplist= ""+Domain_url+"api/school/scheduledtrips";

    public  String triplist= ""+Domain_url+"api/trip/listall";
    /**
     * The details path nests under the list path, so both change together if the trip list route
     * moves.
     */
    public  String tripdetails= ""+Domain_url+"api/trip/listall/details";
    public  String tripcardupdate= ""+Domain_url+"api/trip/card/tripcard";
    public  String greencardupdate= ""+Domain_url+"api/trip/card/greencard";


    public  String helper_url= ""+Domain_url+"api/helper/list";
    public  String helper_details= ""+Domain_url+"api/helper/details";
    public  String helper_MifareUpdate= ""+Domain_url+"api/helper/updatemifarecard";
    public String driverupdate= ""+Domain_url+"api/driver/mobileupdate";
    public String pickupinsert= "";
    public String buildpickup= ""+Domain_url+"api/instantpickup/build";
    public String AssignInstantPickup= ""+Domain_url+"api/instantpickup/assign";

    public String student_list_insidebus_url = ""+Domain_url+"api/statistics/trip";
    public String school_list_url = ""+Domain_url+"api/school/list";
    public String schooldetails_url = ""+Domain_url+"api/school/details";
    public String leave_accepturl = ""+Domain_url+"api/leave/approve";
    public String leave_rejecturl = ""+Domain_url+"api/leave/reject";
    public String todays_leave_url = ""+Domain_url+"api/leave/todayslist";
    public String leave_history_url = ""+Domain_url+"api/leave/history";
    public String Todays_leave_url = ""+Domain_url+"api/leave/todayslist";
    public String Pending_leave_url = ""+Domain_url+"api/leave/pendings";
    public String teacher_update =""+Domain_url+"api/teacher/mobileupdate";
    public String student_update =""+Domain_url+"api/student/mobileupdate";
    public String helper_update =""+Domain_url+"api/helper/mobileupdate";
    public String student_list_url =  ""+Domain_url+"api/student/class_students";
    public String class_list_url = ""+Domain_url+"api/school/school_classes";
    public String vehiclelist_for_studentlist = ""+Domain_url+"api/vehicle/list_with_students_availability";
    public String notification_url = ""+Domain_url+"api/notification/user_history";
    public String notification_delete_url = ""+Domain_url+"api/notification/bulk_delete";
    public String vehicleinfourl = ""+Domain_url+"api/vehicle/view";

    /**
     * These paths split a trip's students by status: reserved, seating, present, absent, leave and
     * the full manifest.
     */
    public String reserved_student_url = ""+Domain_url+"api/statistics/reserved";
    public String seating_student_url = ""+Domain_url+"api/statistics/seating";
    public String present_student_url = ""+Domain_url+"api/statistics/present";
    public String absent_student_url = ""+Domain_url+"api/statistics/absent";
    public String leave_student_url = ""+Domain_url+"api/statistics/leave";
    public String manifest_student_url = ""+Domain_url+"api/statistics/manifest";
    public String tmprofileupdate_url = ""+Domain_url+"api/user/update";
    public String tmprofileimageupdate_url = ""+Domain_url+"api/user/profile_pic";
    public String changepwdURI = ""+Domain_url+"api/user/changepassword_by_id";
    public String profile_viewURI = ""+Domain_url+"api/user/view";

    public String IdleURL = ""+Domain_url+"api/track/idle";
    public String neverTrackedURL = ""+Domain_url+"api/track/nevertracked";

    /**
     * Unlike the other fields this path is not under api/, so it points to a page at the server
     * root rather than an API route.
     */
    public String privacypolicy_url = ""+Domain_url+"privacypolicy";

    //tagvendor
    public String tagVendorDashURL = ""+Domain_url+"api/tagvendor/dashboard";
    /**
     * Tag vendor paths come in three parallel groups of five (students, drivers, helpers, trip
     * cards, green cards): lists here, logs and detail views below, so a new card type needs a
     * field in each group.
     */
    public String tagVendorStudentCardURL = ""+Domain_url+"api/tagvendor/students";
    public String tagVendorDriverCardURL = ""+Domain_url+"api/tagvendor/drivers";
    public String tagVendorHelperCardURL = ""+Domain_url+"api/tagvendor/helpers";
    public String tagVendorTripCardURL = ""+Domain_url+"api/tagvendor/tripcards";
    public String tagVendorGreenCardURL = ""+Domain_url+"api/tagvendor/greencards";

    public String tagVendorStudentCardLogURL = ""+Domain_url+"api/tagvendor/student_log";
    public String tagVendorDriverCardLogURL = ""+Domain_url+"api/tagvendor/driver_log";
    public String tagVendorHelperCardLogURL = ""+Domain_url+"api/tagvendor/helper_log";
    public String tagVendorTripCardLogURL = ""+Domain_url+"api/tagvendor/tripcard_log";
    public String tagVendorGreenCardLogURL = ""+Domain_url+"api/tagvendor/greencard_log";

    public String tagVendorStudentCardDetailsURL = ""+Domain_url+"api/tagvendor/student_view";
    public String tagVendorDriverCardDetailsURL = ""+Domain_url+"api/tagvendor/driver_view";
    public String tagVendorHelperCardDetaisURL = ""+Domain_url+"api/tagvendor/helper_view";
    public String tagVendorTripCardDetailsURL = ""+Domain_url+"api/tagvendor/tripcard_view";
    public String tagVendorGreenCardDetailsURL = ""+Domain_url+"api/tagvendor/greencard_view";

}
