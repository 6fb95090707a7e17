/*
 * Robolectric tests that sign in, wait for a Home dashboard tile's count to arrive from the stub
 * server, tap the tile and build the list screen it starts. Each list's rows are then compared
 * with the stub data and with that count. fromTile stores the count in the static tileCount, and
 * assertMatchesTile compares a list's size with it, so within a test fromTile must run first.
 * column waits for the list's adapter, then rows builds every row view to read one TextView;
 * UsersLeaveShiftsTest uses both as well. Sort buttons are pressed through afterClick, and a few
 * tests call the parser, a comparator and the row call buttons directly.
 */
package com.torvobex.transportcompany.transportmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.activities.AvailableVehicleActivity;
import com.torvobex.transportcompany.transportmanager.activities.HomeActivity;
import com.torvobex.transportcompany.transportmanager.activities.IdleVehicleActivity;
import com.torvobex.transportcompany.transportmanager.activities.NeverTrackedVehicle;
import com.torvobex.transportcompany.transportmanager.activities.OffDuTyActivity;
import com.torvobex.transportcompany.transportmanager.activities.OtherActivity;
import com.torvobex.transportcompany.transportmanager.activities.PickupsAsignedActivity;
import com.torvobex.transportcompany.transportmanager.activities.RunningVehiclesActivity;
import com.torvobex.transportcompany.transportmanager.buisnessobject.AvailableVehicle;
import com.torvobex.transportcompany.transportmanager.buisnessobject.RunningVehicle;
import com.torvobex.transportcompany.transportmanager.classes.Parser;
import com.torvobex.transportcompany.transportmanager.comparators.StudentcountComparator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard tiles open their lists, filled from the stub server's data. */
@RunWith(RobolectricTestRunner.class)
public class VehicleListsTest {

    /** The count the tile showed before it was tapped. */
    static int tileCount;

    /**
     * Only the first call in the JVM starts the stub server; later ones reuse it.
     */
    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    /** Signs in as the stub's user (as login stores it), opens Home, taps the tile: the intent it starts. */
    static Intent fromTile(String role, int tile, int countView, Class<? extends Activity> screen) throws Exception {
        // Only the exact role "fleet-manager" picks the fleet user's id and token. Any other role
        // signs in as the transport manager's user.
        boolean fleet = role.equals("fleet-manager");
        Screens.signIn(fleet ? "8" : "7", role, fleet ? "fm-8-3b7d02" : "tm-7-9f2c41");
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final TextView count = home.findViewById(countView);
        // The count's text stays empty until the server's reply is shown. Reading it earlier would
        // make parseInt below throw on the empty string.
        TestServer.waitFor(() -> count.getText().length() > 0);
        home.findViewById(tile).performClick();
        // The tile click only records the intent. The caller builds the screen from it, and the
        // assertion checks it targets the expected class.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Kept for assertMatchesTile: the list must hold as many rows as the tile counted.
        tileCount = Integer.parseInt(count.getText().toString());
        return next;
    }

    static <T extends Activity> T openFromTile(String role, int tile, int countView, Class<T> screen) throws Exception {
        // Builds the screen with setup(), which runs it through create, start and resume with the
        // tile's intent.
        return Robolectric.buildActivity(screen, fromTile(role, tile, countView, screen)).setup().get();
    }

    /** The text of one view in each row of the list, once the server's reply is shown. */
    static List<String> column(Activity screen, int listId, int viewId) throws Exception {
        final ListView list = screen.findViewById(listId);
        // The adapter is null until the list is filled, so this waits for it, up to waitFor's 10 s
        // limit.
        TestServer.waitFor(() -> list.getAdapter() != null);
        return rows(list, viewId);
    }

    /** The text of one view in each row of the list. */
    static List<String> rows(ListView list, int viewId) {
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        // A null convertView builds a fresh row for every position, so rows off screen are read
        // too. The view at viewId must be a TextView, or the cast throws.
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(viewId)).getText().toString());
        }
        return texts;
    }

    private static List<String> afterClick(Activity screen, int button, int listId, int viewId) throws Exception {
        // The button re-sorts the shown list, which column then reads again.
        screen.findViewById(button).performClick();
        return column(screen, listId, viewId);
    }

    private static void assertMatchesTile(List<String> rows) {
        // Compares against the tileCount stored by the last fromTile call in this test.
        assertEquals(tileCount, rows.size());
    }

    @Test
    public void runningTileListsTheRunningVehiclesAndSortsThem() throws Exception {
        RunningVehiclesActivity running = openFromTile("transport-manager", R.id.iVrunningVehicle, R.id.home_txt_running_notifi, RunningVehiclesActivity.class);
        int list = R.id.lVRunningVehicle;
        // The unsorted order follows the stub data, and the row count must equal the tile's count.
        List<String> numbers = column(running, list, R.id.vehicleNumberTv);
        assertEquals(Arrays.asList("KA01 AB 1234", "KA01 AB 2345", "KA01 AB 3456"), numbers);
        assertMatchesTile(numbers);
        assertEquals(Arrays.asList("Ravi Kumar", "Meera Nair", "Tomas Berg"), column(running, list, R.id.drivername_tv));
        assertEquals("08:10:00 AM", column(running, list, R.id.driverTimeTv).get(0));

        // The driver button sorts by driver name alphabetically.
        assertEquals(Arrays.asList("Meera Nair", "Ravi Kumar", "Tomas Berg"), afterClick(running, R.id.btn_driver, list, R.id.drivername_tv));
        // Running time, longest first.
        assertEquals(Arrays.asList("KA01 AB 3456", "KA01 AB 1234", "KA01 AB 2345"), afterClick(running, R.id.btnRunningTime, list, R.id.vehicleNumberTv));
        // After the type sort, the numbers come back in their first order.
        assertEquals(Arrays.asList("KA01 AB 1234", "KA01 AB 2345", "KA01 AB 3456"), afterClick(running, R.id.btnVehicleType, list, R.id.vehicleNumberTv));

        // A vehicle with a type but no number is still listed, under its type alone.
        JSONObject noNumber = new JSONObject().put("message", "").put("result", true)
                .put("list", new JSONArray().put(new JSONObject().put("vehicle_type", "Bus")));
        // The parser gets a reply holding one vehicle with only vehicle_type, and that vehicle's
        // name becomes "Bus". The unchecked cast follows what parseRunningVJson is expected to
        // return.
        assertEquals("Bus", ((List<RunningVehicle>) Parser.parseRunningVJson(noNumber, running)).get(0).getVehicleName());
    }

    @Test
    public void fleetManagerSeesOnlyTheVehiclesAssignedToThem() throws Exception {
        RunningVehiclesActivity running = openFromTile("fleet-manager", R.id.iVrunningVehicle, R.id.home_txt_running_notifi, RunningVehiclesActivity.class);
        List<String> numbers = column(running, R.id.lVRunningVehicle, R.id.vehicleNumberTv);
        // The fleet user sees two of the three running vehicles, and their tile counted two.
        assertEquals(Arrays.asList("KA01 AB 1234", "KA01 AB 2345"), numbers);
        assertMatchesTile(numbers);
    }

    @Test
    public void parkedTileListsTheParkedVehiclesAndSortsThem() throws Exception {
        AvailableVehicleActivity parked = openFromTile("transport-manager", R.id.iVavailableVehicle, R.id.home_txt_avail_notifi, AvailableVehicleActivity.class);
        int list = R.id.lVAvailableVehicle;
        List<String> drivers = column(parked, list, R.id.AVLI_driverNameTV);
        assertEquals(Arrays.asList("Yusuf Bello", "Lucas Silva"), drivers);
        assertMatchesTile(drivers);
        // The time text joins the time and a place name with two spaces.
        assertEquals("7:05:00 AM  Depot East", column(parked, list, R.id.AVLI_time).get(0));

        // Distance, running time, distance again and type, each read from a different column of
        // the re-sorted list.
        assertEquals(Arrays.asList("Lucas Silva", "Yusuf Bello"), afterClick(parked, R.id.btnDistance, list, R.id.AVLI_driverNameTV));
        assertEquals(Arrays.asList("KA01 CD 4567", "KA01 CD 5678"), afterClick(parked, R.id.btnRunningTime, list, R.id.AVLI_vehicleNameTV));
        assertEquals(Arrays.asList("Van", "Bus"), afterClick(parked, R.id.btnDistance, list, R.id.AVLI_vehicletypeTV));
        assertEquals(Arrays.asList("Bus", "Van"), afterClick(parked, R.id.btnVehicleType, list, R.id.AVLI_vehicletypeTV));
    }

    @Test
    public void idleTileListsTheIdleVehicle() throws Exception {
        IdleVehicleActivity idle = openFromTile("transport-manager", R.id.iVIdle, R.id.idle_btm_txt, IdleVehicleActivity.class);
        List<String> numbers = column(idle, R.id.lVOthers, R.id.OTLI_vehicleNumberTV);
        // One idle vehicle in the stub data; its row also shows the driver and the tracked time.
        assertEquals(Collections.singletonList("KA01 EF 6789"), numbers);
        assertMatchesTile(numbers);
        assertEquals("Nora Haddad", column(idle, R.id.lVOthers, R.id.OTLI_driverNameTV).get(0));
        assertEquals("8:12:30 AM", column(idle, R.id.lVOthers, R.id.tracked_time_tv).get(0));
    }

    @Test
    public void untrackedTileListsTheUntrackedVehicleAndHidesTheCallButtonsWithoutAPhone() throws Exception {
        OtherActivity other = openFromTile("transport-manager", R.id.iVother, R.id.other_btm_txt, OtherActivity.class);
        List<String> numbers = column(other, R.id.lVOthers, R.id.OTLI_vehicleNumberTV);
        assertEquals(Collections.singletonList("KA01 EF 7890"), numbers);
        assertMatchesTile(numbers);
        // This screen shows the tracked time as a raw date-time string, not as the 12-hour time
        // the idle list shows.
        assertEquals("2026-12-12 18:20:00", column(other, R.id.lVOthers, R.id.tracked_time_tv).get(0));
        ListView list = other.findViewById(R.id.lVOthers);
        // Peter Olsen has no phone number in the data.
        assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.OTLI_callBtn).getVisibility() != View.VISIBLE);
    }

    @Test
    public void neverTrackedTileListsThoseVehiclesByTypeCode() throws Exception {
        NeverTrackedVehicle never = openFromTile("transport-manager", R.id.iVneverTracked, R.id.never_btm_txt, NeverTrackedVehicle.class);
        // With no vehicle name, the vehicle name view shows the type code.
        List<String> codes = column(never, R.id.lVOthers, R.id.OTLI_vehicleNameTV);
        assertEquals(Arrays.asList("BS", "VN"), codes);
        assertMatchesTile(codes);
        // The vehicle without a driver shows an empty driver name rather than placeholder text.
        assertEquals(Arrays.asList("", "Sara Lind"), column(never, R.id.lVOthers, R.id.OTLI_driverNameTV));
        // By name, the type code standing in for the absent vehicle name.
        assertEquals(Arrays.asList("BS", "VN"), afterClick(never, R.id.btnVehicleType, R.id.lVOthers, R.id.OTLI_vehicleNameTV));
    }

    @Test
    public void scheduledTripsTileListsTheTripsWithTheirShiftSchoolsAndStartTime() throws Exception {
        OffDuTyActivity trips = openFromTile("transport-manager", R.id.iVoffduty, R.id.off_btm_txt, OffDuTyActivity.class);
        List<String> names = column(trips, R.id.lVOffDuty, R.id.trip_name_tv);
        assertEquals(Arrays.asList("Morning north", "Morning south"), names);
        assertMatchesTile(names);
        List<String> starts = column(trips, R.id.lVOffDuty, R.id.pickup_tv);
        // Only the end of the start text is checked, as it may carry a leading label.
        assertTrue(starts.get(0), starts.get(0).endsWith("7:15 AM"));
        // The second trip's start text begins with the drop label string.
        assertTrue(starts.get(1), starts.get(1).startsWith(trips.getString(R.string.drop_txt)) && starts.get(1).endsWith("2:30 PM"));
        // School names are joined by a comma with no space.
        assertTrue(column(trips, R.id.lVOffDuty, R.id.school_name_tv).get(1).endsWith("Northfield School,Riverside Academy"));
        // Sorting by distance, read from the driver name column.
        assertEquals(Arrays.asList("Lucas Silva", "Yusuf Bello"), afterClick(trips, R.id.btnDistance, R.id.lVOffDuty, R.id.ODLI_driverNameTV));
    }

    @Test
    public void assignedPickupsTileListsThePickupsAndSortsByTheDriversAnswer() throws Exception {
        PickupsAsignedActivity pickups = openFromTile("transport-manager", R.id.iVpickAssigned, R.id.pick_btm_txt, PickupsAsignedActivity.class);
        int list = R.id.lVPickAssiged;
        List<String> passengers = column(pickups, list, R.id.passengerNameTV);
        String passenger = pickups.getString(R.string.passenger) + " : ";
        // Each row's text is the passenger label, " : " and the name.
        assertEquals(Arrays.asList(passenger + "Asha", passenger + "Dana", passenger + "Emil"), passengers);
        assertMatchesTile(passengers);
        // A 24-hour start time after noon.
        assertEquals("12:30:00 PM", column(pickups, list, R.id.txttime).get(1));

        // Driver answers in the data: Asha queued, Dana rejected, Emil accepted.
        assertEquals(Arrays.asList(passenger + "Emil", passenger + "Asha", passenger + "Dana"), afterClick(pickups, R.id.btn_acceptedID, list, R.id.passengerNameTV));
        // The expected orders put the pressed answer first while the others keep their previous
        // order. For example, after accepted gives Emil, Asha, Dana, queued moves Asha up and
        // leaves Emil before Dana.
        assertEquals(Arrays.asList(passenger + "Asha", passenger + "Emil", passenger + "Dana"), afterClick(pickups, R.id.btn_queueID, list, R.id.passengerNameTV));
        assertEquals(Arrays.asList(passenger + "Dana", passenger + "Asha", passenger + "Emil"), afterClick(pickups, R.id.btn_rejectedID, list, R.id.passengerNameTV));
    }

    @Test
    public void anEmptyListShowsNoRows() throws Exception {
        // The fleet manager has no idle vehicle.
        IdleVehicleActivity idle = openFromTile("fleet-manager", R.id.iVIdle, R.id.idle_btm_txt, IdleVehicleActivity.class);
        // The tile counted zero, and column still returns an empty list once the adapter is set.
        List<String> rows = column(idle, R.id.lVOthers, R.id.OTLI_vehicleNumberTV);
        assertTrue(rows.isEmpty());
        assertMatchesTile(rows);
    }

    @Test
    public void rowButtonsHandTheDriversNumberToTheSystemAndBackReturnsHome() throws Exception {
        RunningVehiclesActivity running = openFromTile("transport-manager", R.id.iVrunningVehicle, R.id.home_txt_running_notifi, RunningVehiclesActivity.class);
        // column is called only to wait for the rows before one is built.
        column(running, R.id.lVRunningVehicle, R.id.vehicleNumberTv);
        ListView list = running.findViewById(R.id.lVRunningVehicle);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.callBtn).performClick();
        Intent call = shadowOf(running).getNextStartedActivity();
        // The call button dials rather than calls, with the driver's number in a tel: URI.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+919800000601", call.getDataString());
        row.findViewById(R.id.msgBtn).performClick();
        Intent sms = shadowOf(running).getNextStartedActivity();
        // The message button uses SENDTO with an smsto: URI carrying the same number.
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:+919800000601", sms.getDataString());

        // Back starts Home instead of only finishing the screen.
        running.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(running).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void studentCountsSortAsNumbersLargestFirst() {
        // The counts are strings. Sorted as text in descending order they would come out 9, 2, 10;
        // the comparator must order them as numbers, 10, 9, 2.
        List<AvailableVehicle> vehicles = new ArrayList<>();
        for (String count : new String[]{"9", "10", "2"}) {
            AvailableVehicle vehicle = new AvailableVehicle();
            vehicle.setstudent_count(count);
            vehicles.add(vehicle);
        }
        Collections.sort(vehicles, new StudentcountComparator());
        assertEquals("10", vehicles.get(0).getstudent_count());
        assertEquals("2", vehicles.get(2).getstudent_count());
    }
}
