/*
 * Checks the student, school and trip-statistics screens against the stub server's data. The tests
 * edit a student, pick a class from a searchable popup, sort schools, open a school's map and
 * trips, and mark attendance so that the counts change. Screens are reached from home's drawer, by
 * building an activity directly, or through Screens.openRow. Server replies are waited for with
 * TestServer.waitFor. Changes made on one screen are checked by building a fresh screen from the
 * same intent.
 */
package com.torvobex.transportcompany.transportmanager;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.torvobex.transportcompany.transportmanager.activities.ClassSchoolListActivity;
import com.torvobex.transportcompany.transportmanager.activities.HomeActivity;
import com.torvobex.transportcompany.transportmanager.activities.SchoolDetailsActivity;
import com.torvobex.transportcompany.transportmanager.activities.SchoolListActivity;
import com.torvobex.transportcompany.transportmanager.activities.SchoolScheduledTripsActivity;
import com.torvobex.transportcompany.transportmanager.activities.StudentListActivity;
import com.torvobex.transportcompany.transportmanager.activities.StudentManifest;
import com.torvobex.transportcompany.transportmanager.activities.Studentlist_of_specific_vehicle;
import com.torvobex.transportcompany.transportmanager.activities.StudentupdateActivity;
import com.torvobex.transportcompany.transportmanager.activities.Vehicleslist_for_students;
import com.torvobex.transportcompany.transportmanager.fragments.DropFragment;
import com.torvobex.transportcompany.transportmanager.fragments.PickUpFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Students by class, schools, and trip statistics with attendance, from the stub server's data. */
@RunWith(RobolectricTestRunner.class)
public class StudentsTest {

    /**
     * The session must be stored before any screen below is built.
     */
    @Before
    public void signIn() throws Exception {
        TestServer.start();
        Screens.signInAsManager();
    }

    /** Home's drawer row Students, then one of its two sub-rows. */
    private static <T extends Activity> T fromStudentsRow(int subRow, Class<T> screen) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView menu = home.findViewById(R.id.lVSliding_menu);
        // Clicking position 3 expands the Students row so that its sub-rows exist.
        shadowOf(menu).performItemClick(3);
        // getChildAt counts only the rows on screen, so index 3 matches position 3 only while the
        // drawer is scrolled to the top.
        menu.getChildAt(3).findViewById(subRow).performClick();
        return Screens.started(home, screen);
    }

    @Test
    public void aStudentOfAClassIsEditedAndTheListShowsIt() throws Exception {
        // Both schools are listed in name order.
        ClassSchoolListActivity schools = fromStudentsRow(R.id.sub_layout1, ClassSchoolListActivity.class);
        assertEquals(Arrays.asList("Northfield School", "Riverside Academy"),
                VehicleListsTest.column(schools, R.id.schoolList_lv, R.id.school_name_tv));
        // Row 0 is the first school. Its student list shows the first class.
        StudentListActivity students = Screens.openRow(schools, R.id.schoolList_lv, 0, StudentListActivity.class);
        assertEquals(Arrays.asList("Anna Berg", "Bilal Khan"), VehicleListsTest.column(students, R.id.driverListview, R.id.AVLI_vehicletypeTV));
        // The class picker starts at the first class.
        assertEquals("Grade 5 A", Screens.text(students, R.id.spinner_tv));

        // Row 1 opens the second student, whose name fills the first-name field.
        StudentupdateActivity update = Screens.openRow(students, R.id.driverListview, 1, StudentupdateActivity.class);
        assertEquals("Bilal Khan", Screens.text(update, R.id.FirstET));
        ((EditText) update.findViewById(R.id.mobileET)).setText("9811199999");
        update.findViewById(R.id.uploadBtn).performClick();
        // The update goes to the server, and the next screen starts only after the reply.
        TestServer.waitFor(() -> shadowOf(update).peekNextStartedActivity() != null);
        Intent back = shadowOf(update).getNextStartedActivity();
        // The intent back to the student list carries the school name in its extras.
        assertEquals("Northfield School", back.getStringExtra("school_name"));

        // A new list screen is built from that intent. Its toolbar title comes from the school
        // name it carries.
        StudentListActivity again = Robolectric.buildActivity(StudentListActivity.class, back).setup().get();
        assertEquals("Northfield School", ((android.support.v7.widget.Toolbar) again.findViewById(R.id.toolBar)).getTitle().toString());
        // Column AVLI_vehicleNameTV holds the mobile number, and row 1 must show the new one.
        assertEquals("9811199999", VehicleListsTest.column(again, R.id.driverListview, R.id.AVLI_vehicleNameTV).get(1));
    }

    @Test
    public void aClassPickedFromTheSearchedPickerIsTheOneKeptForTheNextScreen() throws Exception {
        // The class-school screen is built directly. The column call only lets the school list
        // load.
        ClassSchoolListActivity schools = Robolectric.buildActivity(ClassSchoolListActivity.class).setup().get();
        VehicleListsTest.column(schools, R.id.schoolList_lv, R.id.school_name_tv);
        StudentListActivity students = Screens.openRow(schools, R.id.schoolList_lv, 0, StudentListActivity.class);
        VehicleListsTest.column(students, R.id.driverListview, R.id.AVLI_vehicletypeTV);

        students.findViewById(R.id.spinner_lt).performClick();
        // Tapping the picker opens a popup window, read here as the application's latest one.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((SearchView) popup.findViewById(R.id.popup_sv)).setQuery("6 B", false);
        ListView classes = popup.findViewById(R.id.popup_lv);
        // The search leaves a single class.
        assertEquals(1, classes.getAdapter().getCount());
        // Picking it reloads the students. The wait on the next line lasts until a student of that
        // class is shown.
        shadowOf(classes).performItemClick(0);
        TestServer.waitFor(() -> VehicleListsTest.column(students, R.id.driverListview, R.id.AVLI_vehicletypeTV).contains("Chloe Dubois"));
        assertEquals("Grade 6 B", Screens.text(students, R.id.spinner_tv));

        // The class's index in the full list goes on, so that coming back restores Grade 6 B.
        StudentupdateActivity update = Screens.openRow(students, R.id.driverListview, 0, StudentupdateActivity.class);
        // The student was row 0 in the filtered popup, but the extra holds 1, the class's index in
        // the full list.
        assertEquals(1, update.getIntent().getIntExtra("position_id_spinner", -1));
    }

    @Test
    public void aSchoolShowsItsDetailsOnTheMapAndItsScheduledTrips() throws Exception {
        // The school list is built directly, so no drawer is involved.
        SchoolListActivity schools = Robolectric.buildActivity(SchoolListActivity.class).setup().get();
        assertEquals(Arrays.asList("Northfield School", "Riverside Academy"),
                VehicleListsTest.column(schools, R.id.schoolList_lv, R.id.school_name_tv));
        // The authority-type button reorders the schools, here into reverse name order.
        schools.findViewById(R.id.authority_type_btn).performClick();
        assertEquals(Arrays.asList("Riverside Academy", "Northfield School"),
                VehicleListsTest.column(schools, R.id.schoolList_lv, R.id.school_name_tv));

        // After that sort, row 1 is Northfield School.
        SchoolDetailsActivity details = Screens.openRow(schools, R.id.schoolList_lv, 1, SchoolDetailsActivity.class);
        // The details load from the server, so the test waits for a non-empty contact name before
        // asserting.
        TestServer.waitFor(() -> Screens.text(details, R.id.contact_name_tv).length() > 0);
        assertEquals("Helen Marsh", Screens.text(details, R.id.contact_name_tv));
        // Dropping every non-digit leaves just the count of scheduled trips, 3, whatever label
        // surrounds it.
        assertEquals("3", Screens.text(details, R.id.scheduledtrip_count_tv).replaceAll("\\D", ""));
        // The one-element array receives the map from the async callback, as in the maps test.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) details.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        TestServer.waitFor(() -> map[0] != null && !map[0].getMarkers().isEmpty());
        // The school's marker latitude is checked to 1e-6 degrees.
        assertEquals(12.985, map[0].getMarkers().get(0).getPosition().latitude, 1e-6);

        details.findViewById(R.id.scheduledtrip_btn).performClick();
        SchoolScheduledTripsActivity trips = Screens.started(details, SchoolScheduledTripsActivity.class);
        // The trips come back in this order of vehicles.
        assertEquals(Arrays.asList("KA01 CD 4567", "KA01 CD 5678", "KA01 AB 1234"),
                VehicleListsTest.column(trips, R.id.school_scheduledtrip_lv, R.id.ODLI_vehicleNumberTV));
    }

    @Test
    public void tripStatisticsCountTheStudentsAndMarkingOneMovesItToPresent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Vehicleslist_for_students.class);
        // Both fragments exist from the first frame, so their list views can be looked up before
        // the reply arrives.
        Vehicleslist_for_students vehicles = TestServer.startDrawnFirst(Vehicleslist_for_students.class, intent);
        final ListView pickups = Screens.tab(vehicles, PickUpFragment.class).getView().findViewById(R.id.trip_list_lv);
        final ListView drops = Screens.tab(vehicles, DropFragment.class).getView().findViewById(R.id.trip_list_lv);
        // Each tab fills its adapter on the reply, and both must be filled before rows are read.
        TestServer.waitFor(() -> pickups.getAdapter() != null && drops.getAdapter() != null);
        assertEquals(Arrays.asList("Morning north", "Morning east"), VehicleListsTest.rows(pickups, R.id.trip_name_tv));
        assertEquals(Collections.singletonList("Morning south"), VehicleListsTest.rows(drops, R.id.trip_name_tv));
        // Earliest trip first, then most students first, counted as numbers.
        Screens.tab(vehicles, PickUpFragment.class).getView().findViewById(R.id.btntripTime).performClick();
        assertEquals(Arrays.asList("Morning east", "Morning north"), VehicleListsTest.rows(pickups, R.id.trip_name_tv));
        // The vehicle-type button sorts by student count, most first. The counts are compared as
        // numbers and not as text.
        Screens.tab(vehicles, PickUpFragment.class).getView().findViewById(R.id.btnVehicleType).performClick();
        assertEquals(Arrays.asList("Morning north", "Morning east"), VehicleListsTest.rows(pickups, R.id.trip_name_tv));
        // Searching by school keeps the trips serving it.
        Screens.tab(vehicles, DropFragment.class).filter("riverside");
        assertEquals(1, drops.getAdapter().getCount());
        // A query that matches no school leaves an empty list.
        Screens.tab(vehicles, DropFragment.class).filter("no such school");
        assertEquals(0, drops.getAdapter().getCount());

        // Row 0 is the trip that comes first after the last sort. Its counts screen opens next.
        pickups.performItemClick(pickups.getAdapter().getView(0, null, pickups), 0, 0);
        final Studentlist_of_specific_vehicle counts = Screens.started(vehicles, Studentlist_of_specific_vehicle.class);
        // The counts fill in after the reply, so the test waits for the reserved count.
        TestServer.waitFor(() -> Screens.text(counts, R.id.reserved_tv).length() > 0);
        // Reserved 4 is the sum of seating, present, absent and leave: 1 + 1 + 1 + 1.
        assertEquals(Arrays.asList("4", "1", "1", "1", "1"), Arrays.asList(Screens.text(counts, R.id.reserved_tv), Screens.text(counts, R.id.seating_tv),
                Screens.text(counts, R.id.present_tv), Screens.text(counts, R.id.absent_tv), Screens.text(counts, R.id.leave_tv)));

        // Tapping the seating count opens the list of students who are seated.
        counts.findViewById(R.id.seating_tv_layout).performClick();
        final StudentManifest seating = Screens.started(counts, StudentManifest.class);
        final RecyclerView list = seating.findViewById(R.id.student_list_rv);
        // The seating list must hold exactly one student, matching the seating count of 1.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Zero specs measure the list as UNSPECIFIED. The layout call that follows is what makes
        // the RecyclerView create its row views, so getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("Anna Berg", ((TextView) row.findViewById(R.id.AVLI_vehicletypeTV)).getText().toString());
        // Marking attendance asks for confirmation in a dialog, and the yes button confirms it.
        row.findViewById(R.id.button_attendance).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        // Once confirmed, the student leaves the seating list.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 0);

        // A fresh counts screen from the same intent loads the counts again from the server.
        final Studentlist_of_specific_vehicle after = Robolectric.buildActivity(Studentlist_of_specific_vehicle.class, counts.getIntent()).setup().get();
        TestServer.waitFor(() -> Screens.text(after, R.id.present_tv).length() > 0);
        // Seating falls from 1 to 0.
        assertEquals("0", Screens.text(after, R.id.seating_tv));
        // Present rises from 1 to 2.
        assertEquals("2", Screens.text(after, R.id.present_tv));
    }
}
