/*
 * Robolectric tests that sign in as a manager, open the driver, helper, teacher, leave and shift
 * screens from Home's sliding menu, and check their lists against the stub server's data. Lists
 * are read through VehicleListsTest.column and rows, which build each row view from the adapter.
 * An edit goes through saveLastName or editShift, and then TestServer.waitFor polls until the form
 * has started its next screen. That screen is rebuilt from the started intent so the changed list
 * can be read. Some tests change server data that later reads see, such as leave decisions and
 * renamed people.
 */
package com.torvobex.transportcompany.transportmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.activities.DriverListActivity;
import com.torvobex.transportcompany.transportmanager.activities.HelperList;
import com.torvobex.transportcompany.transportmanager.activities.HelperUpdateActivity;
import com.torvobex.transportcompany.transportmanager.activities.HomeActivity;
import com.torvobex.transportcompany.transportmanager.activities.LeaveActivity;
import com.torvobex.transportcompany.transportmanager.activities.LeaveHistoryActivity;
import com.torvobex.transportcompany.transportmanager.activities.SchoolListActivity;
import com.torvobex.transportcompany.transportmanager.activities.ShiftListActivity;
import com.torvobex.transportcompany.transportmanager.activities.TeacherListActivity;
import com.torvobex.transportcompany.transportmanager.activities.TeacherUpdateActivity;
import com.torvobex.transportcompany.transportmanager.activities.TodaysLeaveActivity;
import com.torvobex.transportcompany.transportmanager.activities.UpdateDriverInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drivers, helpers, teachers, leave and shifts against the stub server's data. */
@RunWith(RobolectricTestRunner.class)
public class UsersLeaveShiftsTest {

    /**
     * The test application's context, used to write the menu-customisation preferences and to look
     * up string resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test. The first TestServer.start call in the JVM sets domain_url and
     * starts the stub; later calls find it set and keep the same server, so data changed by one
     * test can be seen by another.
     */
    @Before
    public void signIn() throws Exception {
        TestServer.start();
        Screens.signInAsManager();
    }

    /** Home's drawer row, expanded, then one of its sub-rows. */
    private static <T extends Activity> T fromDrawer(int row, int subRow, Class<T> screen) {
        // A new Home on each call, so the drawer reflects the preferences as they stand when the
        // helper runs; the teacher test relies on this after changing its setting.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView menu = home.findViewById(R.id.lVSliding_menu);
        // Clicking the row expands it. The visibility check below fails the test if the wanted
        // sub-row stays hidden, for example when a setting turns it off.
        shadowOf(menu).performItemClick(row);
        // getChildAt indexes laid-out child views. It matches the adapter position only while the
        // menu is not scrolled.
        View sub = menu.getChildAt(row).findViewById(subRow);
        assertEquals(View.VISIBLE, sub.getVisibility());
        sub.performClick();
        // Home and the expected class are handed to Screens.started, whose result is the opened
        // screen the caller works with.
        return Screens.started(home, screen);
    }

    /** Changes the form's last name and saves it; the screen the form returns to. */
    private static Intent saveLastName(Activity form, String lastName) throws Exception {
        ((EditText) form.findViewById(R.id.lastET)).setText(lastName);
        // The save goes to the stub server, so the started screen is not read at once. The wait
        // polls for it, up to waitFor's limit of 200 rounds of 50 ms.
        form.findViewById(R.id.uploadBtn).performClick();
        TestServer.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent that was only peeked at in the wait. Callers
        // rebuild the list screen from it to see the saved name.
        return shadowOf(form).getNextStartedActivity();
    }

    @Test
    public void driversAreSearchedAndAnEditShowsInTheList() throws Exception {
        // Drawer row 4 with its first sub-row opens the driver list.
        DriverListActivity drivers = fromDrawer(4, R.id.sub_layout1, DriverListActivity.class);
        // The row text joins first and last name, as the edit check below also expects.
        List<String> names = VehicleListsTest.column(drivers, R.id.driverListview, R.id.FisrtNameTv);
        assertEquals(8, names.size());
        assertEquals("Lucas Silva", names.get(0));

        // The search matches the first name, the mobile or the e-mail.
        SearchView search = (SearchView) shadowOf(drivers).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // setQuery with submit false still fires the query-text listener, so the adapter filters
        // at once without a search press.
        search.setQuery("meera", false);
        assertEquals(Arrays.asList("Meera Nair"), VehicleListsTest.column(drivers, R.id.driverListview, R.id.FisrtNameTv));
        search.setQuery("9800000605", false);
        assertEquals(Arrays.asList("Lucas Silva"), VehicleListsTest.column(drivers, R.id.driverListview, R.id.FisrtNameTv));
        search.setQuery("tomas@torvobex", false);
        assertEquals(Arrays.asList("Tomas Berg"), VehicleListsTest.column(drivers, R.id.driverListview, R.id.FisrtNameTv));
        // Clearing the query restores all eight rows, so the index looked up next points into the
        // full list.
        search.setQuery("", false);

        // The row is found by name rather than by a fixed position, because the order comes from
        // the server data.
        int peter = VehicleListsTest.column(drivers, R.id.driverListview, R.id.FisrtNameTv).indexOf("Peter Olsen");
        UpdateDriverInfoActivity form = Screens.openRow(drivers, R.id.driverListview, peter, UpdateDriverInfoActivity.class);
        assertEquals("Peter", ((TextView) form.findViewById(R.id.FirstET)).getText().toString());
        Intent back = saveLastName(form, "Olsson");
        // The rebuilt list must show the saved last name after the unchanged first name.
        DriverListActivity again = Robolectric.buildActivity(DriverListActivity.class, back).setup().get();
        assertTrue(VehicleListsTest.column(again, R.id.driverListview, R.id.FisrtNameTv).contains("Peter Olsson"));
    }

    @Test
    public void helpersAreListedAndAnEditShowsInTheList() throws Exception {
        // The second sub-row of the same drawer row opens the helpers, in the same row layout as
        // drivers.
        HelperList helpers = fromDrawer(4, R.id.sub_layout2, HelperList.class);
        List<String> names = VehicleListsTest.column(helpers, R.id.driverListview, R.id.FisrtNameTv);
        assertEquals(3, names.size());
        // The row is picked by first-name prefix, so the test does not depend on the helper's last
        // name or position.
        HelperUpdateActivity form = Screens.openRow(helpers, R.id.driverListview, names.indexOf(names.stream()
                .filter(name -> name.startsWith("Hana")).findFirst().get()), HelperUpdateActivity.class);
        Intent back = saveLastName(form, "Sato-Kim");
        HelperList again = Robolectric.buildActivity(HelperList.class, back).setup().get();
        // The joined list text is searched because only the new last name is known.
        assertTrue(VehicleListsTest.column(again, R.id.driverListview, R.id.FisrtNameTv).toString().contains("Sato-Kim"));
    }

    @Test
    public void theTeacherListOpensFromTheDrawerWhenTheSettingIsOnAndItsMenuOpensTheSchools() throws Exception {
        // commit writes synchronously, so the Home built next reads the setting "0", which must
        // leave the teachers sub-row GONE.
        context.getSharedPreferences("menu_customisation_pref", Context.MODE_PRIVATE).edit().putString("settings_teacher_role", "0").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView menu = home.findViewById(R.id.lVSliding_menu);
        assertEquals(View.GONE, menu.getChildAt(4).findViewById(R.id.sub_layout3).getVisibility());

        // Setting "1" turns the sub-row on; fromDrawer builds a new Home that reads it.
        context.getSharedPreferences("menu_customisation_pref", Context.MODE_PRIVATE).edit().putString("settings_teacher_role", "1").commit();
        TeacherListActivity teachers = fromDrawer(4, R.id.sub_layout3, TeacherListActivity.class);
        assertEquals(Arrays.asList("John Carter", "Maria Lopez"), VehicleListsTest.column(teachers, R.id.driverListview, R.id.FisrtNameTv));
        ((EditText) teachers.findViewById(R.id.search)).setText("mar");
        // The teacher screen filters through a plain EditText. rows reads the adapter at once
        // because the list is already filled.
        assertEquals(Arrays.asList("Maria Lopez"), VehicleListsTest.rows(teachers.findViewById(R.id.driverListview), R.id.FisrtNameTv));
        ((EditText) teachers.findViewById(R.id.search)).setText("");

        // The index is taken after the filter is cleared, so it points into the full list.
        int john = VehicleListsTest.rows(teachers.findViewById(R.id.driverListview), R.id.FisrtNameTv).indexOf("John Carter");
        TeacherUpdateActivity form = Screens.openRow(teachers, R.id.driverListview, john, TeacherUpdateActivity.class);
        // The form opens holding the chosen teacher's detail text, which shows it received that
        // row's data.
        assertEquals("Transport coordinator", ((TextView) form.findViewById(R.id.detailET)).getText().toString());
        Intent back = saveLastName(form, "Carter-Jones");
        TeacherListActivity again = Robolectric.buildActivity(TeacherListActivity.class, back).setup().get();
        assertEquals("John Carter-Jones", VehicleListsTest.column(again, R.id.driverListview, R.id.FisrtNameTv).get(0));

        // A swipe from the left opens the sliding menu, whose Schools row opens the school list.
        View window = again.getWindow().getDecorView();
        // A synthetic drag from x=10 to x=250 at the same height over 100 ms, sent to the window's
        // root view so it passes through the whole view tree.
        long time = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 200, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 250, 200, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 250, 200, 0));
        // Robolectric's clock stands still, so the main looper is idled 300 ms to let the menu's
        // opening work finish before its visibility is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        ListView slidingMenu = again.findViewById(R.id.lVSliding_menu);
        assertTrue(slidingMenu.isShown());
        // In this sliding menu, position 3 is the Schools row.
        shadowOf(slidingMenu).performItemClick(3);
        assertEquals(SchoolListActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Leave screens show the person's name in each row's header_text.
     */
    private static List<String> leaveNames(Activity screen) throws Exception {
        return VehicleListsTest.column(screen, R.id.listview, R.id.header_text);
    }

    @Test
    public void approvingAndRejectingLeaveEmptyThePendingListAndTheHistoryShowsTheApproval() throws Exception {
        // Drawer row 6 holds the leave sub-rows, used here as 1 for today's, 2 for pending and 3
        // for history.
        LeaveActivity pending = fromDrawer(6, R.id.sub_layout2, LeaveActivity.class);
        assertEquals(Arrays.asList("Anna Berg", "Dev Patel"), leaveNames(pending));
        ListView rows = pending.findViewById(R.id.listview);
        // Dev Patel's row drawn into the view first made for Anna Berg's, as scrolling reuses it.
        View recycled = rows.getAdapter().getView(0, null, rows);
        rows.getAdapter().getView(1, recycled, rows).findViewById(R.id.accept_button).performClick();
        // The approval goes to the server, and the screen then starts again; the toast is read
        // once that start is seen.
        TestServer.waitFor(() -> shadowOf(pending).peekNextStartedActivity() != null);
        assertEquals("Leave approved", ShadowToast.getTextOfLatestToast());

        // The restarted pending list holds only the other leave.
        LeaveActivity after = Screens.started(pending, LeaveActivity.class);
        assertEquals(Arrays.asList("Anna Berg"), leaveNames(after));
        ListView left = after.findViewById(R.id.listview);
        // A fresh view for the only remaining row; rejecting it must empty the list.
        left.getAdapter().getView(0, null, left).findViewById(R.id.reject_button).performClick();
        TestServer.waitFor(() -> shadowOf(after).peekNextStartedActivity() != null);
        assertEquals("Leave rejected", ShadowToast.getTextOfLatestToast());
        assertTrue(leaveNames(Screens.started(after, LeaveActivity.class)).isEmpty());

        // Yesterday's history: Dev Patel's leave, now approved, beside the two already decided.
        LeaveHistoryActivity history = fromDrawer(6, R.id.sub_layout3, LeaveHistoryActivity.class);
        // The newly approved leave comes first, ahead of the two decided earlier in the stub data.
        assertEquals(Arrays.asList("Dev Patel", "Farah Aziz", "Chloe Dubois"), leaveNames(history));
    }

    @Test
    public void todaysLeaveListsTheLeavesCoveringToday() throws Exception {
        TodaysLeaveActivity today = fromDrawer(6, R.id.sub_layout1, TodaysLeaveActivity.class);
        // Two leaves in the stub data cover today.
        assertEquals(Arrays.asList("Dev Patel", "Farah Aziz"), leaveNames(today));
    }

    /**
     * The click uses a newly built row view and opens the edit dialog. The times are written
     * straight into the buttons' text, skipping the time pickers, before submit.
     */
    private static Dialog editShift(ShiftListActivity shifts, int row, String start, String end) {
        ListView list = shifts.findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        // The dialog the row click just showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Button) dialog.findViewById(R.id.start_time)).setText(start);
        ((Button) dialog.findViewById(R.id.end_time)).setText(end);
        dialog.findViewById(R.id.submit).performClick();
        return dialog;
    }

    @Test
    public void aShiftsNewTimesShowInTheListAndAnEndBeforeItsStartIsRefused() throws Exception {
        // Drawer row 5 has no sub-rows, so clicking it starts the shift list directly.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf((ListView) home.findViewById(R.id.lVSliding_menu)).performItemClick(5);
        ShiftListActivity shifts = Screens.started(home, ShiftListActivity.class);
        // Rows are ordered by name, so Afternoon comes before Morning.
        assertEquals(Arrays.asList("Afternoon", "Morning"), VehicleListsTest.column(shifts, R.id.list, R.id.nametext));

        // An end before the start is refused with the invalid-end-time toast.
        editShift(shifts, 0, "2:00 PM", "1:30 PM");
        assertEquals(context.getString(R.string.Invalid_end_time), ShadowToast.getTextOfLatestToast());
        // 2:00 PM to 2:30 PM lasts 30 minutes, under the one-hour minimum, so it is refused with
        // the duration toast.
        editShift(shifts, 0, "2:00 PM", "2:30 PM");
        assertEquals(context.getString(R.string.shift_must_have_minimum_1hr_duration_txt), ShadowToast.getTextOfLatestToast());

        // The first row by name is not the first shift the server listed.
        editShift(shifts, 0, "1:30 PM", "6:00 PM");
        // 1:30 PM to 6:00 PM lasts 4.5 hours and is accepted; the save then starts a new shift
        // list.
        TestServer.waitFor(() -> shadowOf(shifts).peekNextStartedActivity() != null);
        ShiftListActivity after = Screens.started(shifts, ShiftListActivity.class);
        // Start and end columns read row by row: the edited shift 1:30 PM to 6:00 PM, the other
        // unchanged at 6:30 AM to 10:00 AM.
        assertEquals(Arrays.asList("1:30 PM", "6:30 AM"), VehicleListsTest.column(after, R.id.list, R.id.start_time_text));
        assertEquals(Arrays.asList("6:00 PM", "10:00 AM"), VehicleListsTest.column(after, R.id.list, R.id.end_time_text));
    }
}
