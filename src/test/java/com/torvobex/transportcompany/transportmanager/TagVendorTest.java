/*
 * Robolectric tests of the tag vendor role, run on a tall screen and using NfcCardsTest's tag
 * helpers. logInAsTheVendor goes through the real login with the vendor's credentials and returns
 * the dashboard once its student count is shown, and counts reads the dashboard's five counts in a
 * fixed order. The tests check the dashboard and its drawer rows, the status tabs and search of
 * the student and bus assistant card lists, and cards issued from the student and bus assistant
 * detail screens. They also cover the refusal of a card already held on the green card and driver
 * screens, a rebuilt screen that sends nothing, and a log row's details with its history.
 */
package com.torvobex.transportcompany.transportmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torvobex.transportcompany.transportmanager.activities.LoginActivity;
import com.torvobex.transportcompany.transportmanager.activities.TagVendorActivity;
import com.torvobex.transportcompany.transportmanager.classes.SlidingMenuPOJO;
import com.torvobex.transportcompany.transportmanager.tvactivities.TVBusAssistantDetailsActivity;
import com.torvobex.transportcompany.transportmanager.tvactivities.TVBusAssistantListNFCActivity;
import com.torvobex.transportcompany.transportmanager.tvactivities.TVDriverDetailsActivity;
import com.torvobex.transportcompany.transportmanager.tvactivities.TVGreenDetailsActivity;
import com.torvobex.transportcompany.transportmanager.tvactivities.TVStudentCardLogActivity;
import com.torvobex.transportcompany.transportmanager.tvactivities.TVStudentDetailsActivity;
import com.torvobex.transportcompany.transportmanager.tvactivities.TVStudentListNFCActivity;
import com.torvobex.transportcompany.transportmanager.tvactivities.TVStudentLogDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The tag vendor's dashboard, card lists with their status tabs, card details with a tapped card,
 * and the issued-card logs; the screens of one kind are near copies of the others'.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TagVendorTest extends CardTest {

    private static TagVendorActivity logInAsTheVendor() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserName)).setText("vendor");
        ((EditText) login.findViewById(R.id.etPassword)).setText("vendor123");
        login.findViewById(R.id.btnLogin).performClick();
        // Peeking leaves the started intent in place, so the next line can build the dashboard
        // from it.
        TestServer.waitFor(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        final TagVendorActivity dashboard = Robolectric.buildActivity(TagVendorActivity.class,
                Screens.next(login, TagVendorActivity.class)).setup().get();
        // Only the student count is waited on; the other four are read as soon as it shows.
        TestServer.waitFor(() -> Screens.text(dashboard, R.id.student_count_tv).length() > 0);
        return dashboard;
    }

    /**
     * The order is student, driver, bus assistant, trip and green card counts, which is the order
     * the tests' expected lists follow.
     */
    private static List<String> counts(Activity dashboard) {
        return Arrays.asList(Screens.text(dashboard, R.id.student_count_tv), Screens.text(dashboard, R.id.driver_count_tv),
                Screens.text(dashboard, R.id.bus_assistant_count_tv), Screens.text(dashboard, R.id.trip_count_tv),
                Screens.text(dashboard, R.id.green_count_tv));
    }

    @Test
    public void theVendorLandsOnTheDashboardWithTheCardsIssuedAndItsOwnDrawer() throws Exception {
        TagVendorActivity dashboard = logInAsTheVendor();
        // Issued in the data: one student card, one driver card, one trip card.
        assertEquals(Arrays.asList("1", "1", "0", "1", "0"), counts(dashboard));
        ListView menu = dashboard.findViewById(R.id.lVSliding_menu);
        List<String> rows = new ArrayList<>();
        // Names come from the adapter's items, not from drawn rows, so every row is counted
        // whether or not it is on screen.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            rows.add(((SlidingMenuPOJO) menu.getAdapter().getItem(i)).getName());
        }
        // Exactly these six rows, in this order; an extra or missing row fails.
        assertEquals(Arrays.asList("Home", "Issued cards log", "Settings", "About us", "Rate us", "Logout"), rows);
    }

    @Test
    public void aCardListFiltersByItsStatusTabsAndSearch() throws Exception {
        TagVendorActivity dashboard = logInAsTheVendor();
        dashboard.findViewById(R.id.student_card_lt).performClick();
        TVStudentListNFCActivity students = Robolectric.buildActivity(TVStudentListNFCActivity.class,
                Screens.next(dashboard, TVStudentListNFCActivity.class)).setup().get();
        // Before any tab is chosen, the list holds all six students.
        assertEquals(6, VehicleListsTest.column(students, R.id.student_list, R.id.student_name_tv).size());
        // Each tab click filters the rows at once; the list is read straight after, with no wait.
        students.findViewById(R.id.printed_lt).performClick();
        assertEquals(Collections.singletonList("Dev Patel"), VehicleListsTest.column(students, R.id.student_list, R.id.student_name_tv));
        students.findViewById(R.id.updated_lt).performClick();
        assertEquals(Collections.singletonList("Chloe Dubois"), VehicleListsTest.column(students, R.id.student_list, R.id.student_name_tv));
        students.findViewById(R.id.delivered_lt).performClick();
        assertTrue(VehicleListsTest.column(students, R.id.student_list, R.id.student_name_tv).isEmpty());
        // An empty tab also shows a toast saying there are no delivered cards.
        assertEquals(context.getString(R.string.no_delivered_cards_txt), ShadowToast.getTextOfLatestToast());

        // The bus assistants' list, written for this build, filters the same way.
        dashboard = logInAsTheVendor();
        dashboard.findViewById(R.id.bus_assistant_card_lt).performClick();
        TVBusAssistantListNFCActivity helpers = Robolectric.buildActivity(TVBusAssistantListNFCActivity.class,
                Screens.next(dashboard, TVBusAssistantListNFCActivity.class)).setup().get();
        assertEquals(3, VehicleListsTest.column(helpers, R.id.busassistant_list_lv, R.id.busassistant_name_tv).size());
        assertEquals("+919800001101", VehicleListsTest.column(helpers, R.id.busassistant_list_lv, R.id.busassistant_mobile_tv).get(0));
        helpers.findViewById(R.id.printing_lt).performClick();
        assertEquals(Collections.singletonList("Ivan Petrov"), VehicleListsTest.column(helpers, R.id.busassistant_list_lv, R.id.busassistant_name_tv));
        // Back to the all tab, so the search below starts from the full list.
        helpers.findViewById(R.id.all_lt).performClick();
        ((android.support.v7.widget.SearchView) org.robolectric.Shadows.shadowOf(helpers).getOptionsMenu()
                .findItem(R.id.action_search).getActionView()).setQuery("hana", false);
        assertEquals(Collections.singletonList("Hana Sato"), VehicleListsTest.column(helpers, R.id.busassistant_list_lv, R.id.busassistant_name_tv));
    }

    @Test
    public void aTappedCardIsIssuedAndShowsInTheCountsAndTheLog() throws Exception {
        // Student 801 is opened straight from an intent, without going through the dashboard.
        Intent anna = new Intent(context, TVStudentDetailsActivity.class).putExtra("student_id", "801");
        ActivityController<TVStudentDetailsActivity> details = Robolectric.buildActivity(TVStudentDetailsActivity.class, anna).setup();
        // Waiting on the name makes sure the details are shown before the gender is read.
        TestServer.waitFor(() -> Screens.text(details.get(), R.id.FirstET).equals("Anna Berg"));
        assertEquals(context.getString(R.string.female), Screens.text(details.get(), R.id.gender_tv));
        // Same bytes as in the student card test: 11 22 33 44 read little-endian give 1144201745.
        Intent back = NfcCardsTest.issue(details, R.id.mifare_tv, "1144201745", 0x11, 0x22, 0x33, 0x44);
        assertEquals(TVStudentListNFCActivity.class.getName(), back.getComponent().getClassName());

        // A fresh login reloads the dashboard; the student count goes from 1 to 2 and the other
        // four stay as before.
        assertEquals(Arrays.asList("2", "1", "0", "1", "0"), counts(logInAsTheVendor()));
        TVStudentCardLogActivity log = Robolectric.buildActivity(TVStudentCardLogActivity.class).setup().get();
        // Built without an intent, the log must list the holder of the newly issued card.
        assertTrue(VehicleListsTest.column(log, R.id.student_list, R.id.student_name_tv).contains("Anna Berg"));

        // A bus assistant's issued card goes back to the tag vendor's list.
        Intent grace = new Intent(context, TVBusAssistantDetailsActivity.class).putExtra("busassistant_id", "1101");
        ActivityController<TVBusAssistantDetailsActivity> helper = Robolectric.buildActivity(TVBusAssistantDetailsActivity.class, grace).setup();
        // A one-byte tag of 07 gives id 7.
        back = NfcCardsTest.issue(helper, R.id.mifare_tv, "7", 0x07);
        assertEquals(TVBusAssistantListNFCActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void aGreenCardScreenRecreatedAfterATapShowsItsTripAgainAndSendsNoCard() throws Exception {
        Intent trip = new Intent(context, TVGreenDetailsActivity.class).putExtra("trip_id", "301");
        ActivityController<TVGreenDetailsActivity> details = Robolectric.buildActivity(TVGreenDetailsActivity.class, trip).setup();
        final TVGreenDetailsActivity screen = details.get();
        TestServer.waitFor(() -> Screens.text(screen, R.id.trip_name_tv).equals("Morning north"));
        // Ravi Kumar's driver card is refused, so the screen stays.
        NfcCardsTest.tap(details, NfcCardsTest.card(0x04, 0xA2, 0x1B, 0x3C));
        TestServer.waitFor(() -> "This card is already given to someone else".equals(ShadowToast.getTextOfLatestToast()));
        // Reset so that the zero count below covers only the rebuilt screen.
        ShadowToast.reset();
        // On rotation the platform recreates the screen from the intent it holds.
        final TVGreenDetailsActivity rotated = Robolectric.buildActivity(TVGreenDetailsActivity.class, screen.getIntent()).setup().get();
        TestServer.waitFor(() -> Screens.text(rotated, R.id.trip_name_tv).equals("Morning north"));
        // Zero once the trip shows again: the rebuilt screen raises no toast of any kind.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aLogRowOpensItsDetailsWithTheCardsHistory() throws Exception {
        TagVendorActivity dashboard = logInAsTheVendor();
        ListView menu = dashboard.findViewById(R.id.lVSliding_menu);
        // Drawer item 1 is Issued cards log in the list checked above; clicking expands it, and
        // sub_layout1 in child view 1 opens the student card log.
        org.robolectric.Shadows.shadowOf(menu).performItemClick(1);
        menu.getChildAt(1).findViewById(R.id.sub_layout1).performClick();
        TVStudentCardLogActivity log = Robolectric.buildActivity(TVStudentCardLogActivity.class,
                Screens.next(dashboard, TVStudentCardLogActivity.class)).setup().get();
        List<String> names = VehicleListsTest.column(log, R.id.student_list, R.id.student_name_tv);
        // The row is found by name, so the test does not rely on the log's order.
        int chloe = names.indexOf("Chloe Dubois");
        ListView rows = log.findViewById(R.id.student_list);
        // performItemClick is given a fresh row view, the row's position and an id of 0, and the
        // details screen for that row is started from it.
        rows.performItemClick(rows.getAdapter().getView(chloe, null, rows), chloe, 0);
        final TVStudentLogDetailsActivity details = Robolectric.buildActivity(TVStudentLogDetailsActivity.class,
                Screens.next(log, TVStudentLogDetailsActivity.class)).setup().get();
        // This is the card id also waited for on the student details screen, shown once the
        // details have loaded.
        TestServer.waitFor(() -> Screens.text(details, R.id.mifare_tv).equals("3000000001"));
        // The latest status is Card ID Updated, matching the updated tab of the card list test,
        // where this student is the only row.
        assertEquals("Card ID Updated", Screens.text(details, R.id.card_status_tv));
        // The e-mail row shows the student's e-mail.
        assertEquals("chloe.parent@mail.example", Screens.text(details, R.id.emailET));
        assertEquals(View.VISIBLE, details.findViewById(R.id.emailET).getVisibility());
        assertEquals(context.getString(R.string.female), Screens.text(details, R.id.gender_tv));
        android.support.v7.widget.RecyclerView history = details.findViewById(R.id.status_log_rv);
        // The history holds four entries, counted through the adapter rather than the drawn rows.
        assertEquals(4, history.getAdapter().getItemCount());
    }

    @Test
    public void aCardAnotherPersonHoldsIsRefused() throws Exception {
        Intent meera = new Intent(context, TVDriverDetailsActivity.class).putExtra("driver_id", "602");
        ActivityController<TVDriverDetailsActivity> details = Robolectric.buildActivity(TVDriverDetailsActivity.class, meera).setup();
        // Matches only the start of the name, waiting until the details are in.
        TestServer.waitFor(() -> Screens.text(details.get(), R.id.driver_name_tv).startsWith("Meera"));
        NfcCardsTest.tapWrittenCard(details, NfcCardsTest.card(0x04, 0xA2, 0x1B, 0x3C));
        TestServer.waitFor(() -> "This card is already given to someone else".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the card id view is empty, so the refused card's id does not stay
        // shown.
        assertEquals("", Screens.text(details.get(), R.id.mifare_tv));
    }
}
