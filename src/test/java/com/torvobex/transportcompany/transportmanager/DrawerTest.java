/*
 * Robolectric tests of the home screen's drawer. Each test writes the session values a signed-in
 * user leaves in preferences, builds HomeActivity, and checks the drawer's row names, the header
 * texts, what tapping rows starts, and logout. The expected lists show how the role and the NFC
 * flag decide which rows appear and so shift positions: without NFC the Issue card row is gone and
 * Settings moves to position 7. The stub server is started before each test.
 */
package com.torvobex.transportcompany.transportmanager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.activities.DriverListActivity;
import com.torvobex.transportcompany.transportmanager.activities.LeaveHistoryActivity;
import com.torvobex.transportcompany.transportmanager.activities.HomeActivity;
import com.torvobex.transportcompany.transportmanager.activities.LoginActivity;
import com.torvobex.transportcompany.transportmanager.activities.SettingsActivity;
import com.torvobex.transportcompany.transportmanager.classes.SlidingMenuPOJO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    /** The session LoginActivity stores for a user of the stub data. */
    private static void signIn(String userId, String role, String apiKey, boolean nfc) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("user_id", userId).putString("customer_id", "42").putString("api_key", apiKey)
                .putString("user_role", role).putString("user_name", "manager")
                .putString("customer_first_name", "Torvobex Transport").commit();
        context.getSharedPreferences("nfc_present_or_not", Context.MODE_PRIVATE).edit().putBoolean("is_nfc", nfc).commit();
    }

    /**
     * Reads names through the adapter rather than through drawn views, so rows that are off screen
     * are counted too.
     */
    private static List<String> rows(HomeActivity home) {
        ListAdapter adapter = ((ListView) home.findViewById(R.id.lVSliding_menu)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((SlidingMenuPOJO) adapter.getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void transportManagerWithNfcHasTheIssueCardRow() {
        signIn("7", "transport-manager", "tm-7-9f2c41", true);
        // setup() takes the activity through create, start, resume and visible, so the drawer is
        // filled before the asserts run.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(Arrays.asList("Home", "Notifications", "Vehicles", "Students", "Users", "Shift list", "Leave",
                "Issue card", "Settings", "About us", "Rate us", "Logout"), rows(home));
        assertEquals("manager", ((TextView) home.findViewById(R.id.nav_user_name_tv)).getText().toString());
        assertEquals("Torvobex Transport", ((TextView) home.findViewById(R.id.nav_station_name_tv)).getText().toString());
    }

    @Test
    public void transportManagerWithoutNfcKeepsSettingsAndItOpens() {
        signIn("7", "transport-manager", "tm-7-9f2c41", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(Arrays.asList("Home", "Notifications", "Vehicles", "Students", "Users", "Shift list", "Leave",
                "Settings", "About us", "Rate us", "Logout"), rows(home));
        // Index 7 is Settings in this list, one place earlier than with NFC.
        shadowOf((ListView) home.findViewById(R.id.lVSliding_menu)).performItemClick(7);
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fleetManagerHasItsOwnRows() {
        signIn("8", "fleet-manager", "fm-8-3b7d02", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // This role has no Students, Leave or Issue card rows, even with NFC on.
        assertEquals(Arrays.asList("Home", "Notifications", "Vehicles", "Users", "Shift list", "Settings",
                "About us", "Rate us", "Logout"), rows(home));
    }

    @Test
    public void usersRowOpensToTheDriverList() {
        signIn("7", "transport-manager", "tm-7-9f2c41", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView menu = home.findViewById(R.id.lVSliding_menu);
        // Child 4 is the Users row; getChildAt counts visible children, which match adapter
        // positions only while the list is scrolled to the top.
        View users = menu.getChildAt(4);
        View subMenu = users.findViewById(R.id.sub_menu_lt);
        assertEquals(View.GONE, subMenu.getVisibility());
        // Tapping the row only unfolds its sub-menu, as the null check of the next started
        // activity confirms.
        shadowOf(menu).performItemClick(4);
        assertEquals(View.VISIBLE, subMenu.getVisibility());
        assertNull(shadowOf(home).getNextStartedActivity());
        // The first sub-entry is the one that opens the driver list.
        users.findViewById(R.id.sub_layout1).performClick();
        assertEquals(DriverListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The Leave row drawn into this row's view, as scrolling reuses it, opens the leave history.
        View leave = menu.getAdapter().getView(6, users, menu);
        assertEquals(View.VISIBLE, leave.findViewById(R.id.sub_layout3).getVisibility());
        leave.findViewById(R.id.sub_layout3).performClick();
        assertEquals(LeaveHistoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutAsksThenClearsTheSessionAndReturnsToLogin() {
        signIn("7", "transport-manager", "tm-7-9f2c41", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Position 10 is Logout in the eleven-row list without NFC; the tap opens a confirmation
        // dialog instead of logging out at once.
        shadowOf((ListView) home.findViewById(R.id.lVSliding_menu)).performItemClick(10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yes_btn).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        // Both session keys must be gone from preferences after the confirmation.
        assertNull(prefs.getString("customer_id", null));
        assertNull(prefs.getString("api_key", null));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Home finishes as well as starting login.
        assertTrue(home.isFinishing());
    }
}
