/*
 * Robolectric tests of the card-issuing screens for students, drivers, bus assistants and trips,
 * run on a tall screen. The helpers build a mock Tag from id bytes through the hidden
 * Tag.createMockTag method and hand it to a running screen as a new ACTION_TAG_DISCOVERED intent,
 * with or without a written NDEF message. Another helper opens a list screen from a sub-row of
 * drawer item 7 on HomeActivity. issue ties these together: it waits for a details screen to show
 * its content, taps a card, checks the shown id and returns the intent the screen starts next.
 * Each expected id is the tag's bytes read little-endian as an unsigned decimal, and rebuilding a
 * details screen from the same intent checks that the id was kept.
 */
package com.torvobex.transportcompany.transportmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.torvobex.transportcompany.transportmanager.activities.BusAssistantDetailsNFCActivity;
import com.torvobex.transportcompany.transportmanager.activities.BusAssistantListNFCActivity;
import com.torvobex.transportcompany.transportmanager.activities.DriverDetailsNFCActivity;
import com.torvobex.transportcompany.transportmanager.activities.DriverListNFCActivity;
import com.torvobex.transportcompany.transportmanager.activities.HomeActivity;
import com.torvobex.transportcompany.transportmanager.activities.StudentDetailsNFCActivity;
import com.torvobex.transportcompany.transportmanager.activities.StudentListActivity;
import com.torvobex.transportcompany.transportmanager.activities.StudentListNFCActivity;
import com.torvobex.transportcompany.transportmanager.activities.TripDetailsNFCActivity;
import com.torvobex.transportcompany.transportmanager.activities.TripListNFCActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The transport manager issues cards on a device with NFC; a card is a mock tag handed to the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class NfcCardsTest extends CardTest {

    /** A card with the given id bytes, as the NFC reader hands it over. */
    static Tag card(int... id) throws Exception {
        // Each int is cast to a byte, which keeps its low 8 bits, so callers can write bytes as
        // unsigned hex: 0xA2 (162) is stored as -94.
        byte[] bytes = new byte[id.length];
        for (int i = 0; i < id.length; i++) {
            bytes[i] = (byte) id[i];
        }
        // Hidden; on this SDK it also takes the tag's cookie.
        Method createMockTag = Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class);
        // Invoked statically with no technologies, no extras and a cookie of 0, so the tag carries
        // only its id bytes.
        return (Tag) createMockTag.invoke(null, bytes, new int[0], new Bundle[0], 0L);
    }

    static void tap(ActivityController<? extends Activity> screen, Tag card) {
        // ActivityController.newIntent delivers the intent to the screen that is already running,
        // through onNewIntent, as a reader dispatch to a screen in front would.
        screen.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card));
    }

    /** Taps a card written with a web address: the reader hands its NDEF message over with it. */
    static void tapWrittenCard(ActivityController<? extends Activity> screen, Tag card) {
        // The single URI record lets tests check that the shown id still comes from the tag's id
        // bytes and not from what is written on the card.
        NdefMessage[] written = {new NdefMessage(NdefRecord.createUri("https://torvobex.example/"))};
        screen.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, written));
    }

    static <T extends Activity> T fromIssueCardRow(int subRow, Class<T> screen) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView menu = home.findViewById(R.id.lVSliding_menu);
        // Clicking item 7 expands it; its sub-row is then looked up in child view 7.
        shadowOf(menu).performItemClick(7);
        // getChildAt counts laid-out children, so child 7 is item 7 only while the list starts at
        // item 0 and that row is on screen; the class's h1200dp qualifier gives the height for
        // this.
        menu.getChildAt(7).findViewById(subRow).performClick();
        return Screens.started(home, screen);
    }

    /** Taps the card on the details screen once its details are shown; the screen it then returns to. */
    static Intent issue(ActivityController<? extends Activity> details, int cardView, String cardId, int... card) throws Exception {
        final Activity screen = details.get();
        // A visible scrollView is the sign that the details are shown; the card is tapped only
        // after that.
        TestServer.waitFor(() -> screen.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        tap(details, card(card));
        // Checked straight after the tap with no wait, so the screen must show the read id as soon
        // as the tag arrives, before any server answer is awaited.
        assertEquals(cardId, Screens.text(screen, cardView));
        TestServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Taking the intent consumes it, so a second call on this screen gets null.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aStudentsCardIdIsTheTagIdReadLittleEndianAndTheClassListShowsIt() throws Exception {
        // The drawer's Student row opens the face list on this device (FaceRecoTest); the plain
        // list is the one a device without face recognition opens.
        StudentListNFCActivity students = Robolectric.buildActivity(StudentListNFCActivity.class).setup().get();
        // Rows are found by name, so the test does not depend on the order of the server's list.
        List<String> names = VehicleListsTest.column(students, R.id.student_list, R.id.student_name_tv);
        ActivityController<StudentDetailsNFCActivity> details = Robolectric.buildActivity(StudentDetailsNFCActivity.class,
                Screens.rowIntent(students, R.id.student_list, names.indexOf("Bilal Khan"), StudentDetailsNFCActivity.class)).setup();
        // 0x44332211
        Intent back = issue(details, R.id.mifare_tv, "1144201745", 0x11, 0x22, 0x33, 0x44);
        assertEquals(StudentListNFCActivity.class.getName(), back.getComponent().getClassName());

        // Opens the list for one class of school 201; row 1 of it must then hold the new id, which
        // shows that the issued card reached the server's data.
        Intent byClass = new Intent(context, StudentListActivity.class).putExtra("school_name", "Northfield School")
                .putExtra("school_id", "201").putExtra("status", "class_details");
        StudentListActivity classList = Robolectric.buildActivity(StudentListActivity.class, byClass).setup().get();
        List<String> cards = VehicleListsTest.column(classList, R.id.driverListview, R.id.mifareCardTv);
        assertTrue(cards.toString(), cards.get(1).contains("1144201745"));
        // The class list's own button opens the same details screen.
        ListView rows = classList.findViewById(R.id.driverListview);
        // getView builds a fresh view for row 1 from the adapter; clicking its button starts the
        // details screen with from set to studentlist rather than the studentlistNFC used below.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.add_mifare_btn).performClick();
        assertEquals("studentlist", Screens.next(classList, StudentDetailsNFCActivity.class).getStringExtra("from"));
    }

    @Test
    public void aCardHeldByAnotherPersonIsRefusedAndTheOldIdStays() throws Exception {
        // Chloe Dubois holds 3000000001; 04 A2 1B 3C is Ravi Kumar's driver card, 1008443908,
        // here written with a web address.
        Intent chloe = new Intent(context, StudentDetailsNFCActivity.class).putExtra("student_id", "803").putExtra("from", "studentlistNFC");
        ActivityController<StudentDetailsNFCActivity> details = Robolectric.buildActivity(StudentDetailsNFCActivity.class, chloe).setup();
        final StudentDetailsNFCActivity screen = details.get();
        // Waits for the stored id, so the tap below replaces an id that is already shown.
        TestServer.waitFor(() -> Screens.text(screen, R.id.mifare_tv).equals("3000000001"));
        // Little-endian, 04 A2 1B 3C is 0x3C1BA204, which is 1008443908; the written URI does not
        // change it.
        tapWrittenCard(details, card(0x04, 0xA2, 0x1B, 0x3C));
        // The tapped id shows at once; the refusal then puts the old id back.
        assertEquals("1008443908", Screens.text(screen, R.id.mifare_tv));
        TestServer.waitFor(() -> "This card is already given to someone else".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3000000001", Screens.text(screen, R.id.mifare_tv));
        // Recreated after a rotation, from the intent it holds, the screen sends the card no more.
        ShadowToast.reset();
        final StudentDetailsNFCActivity rotated = Robolectric.buildActivity(StudentDetailsNFCActivity.class, screen.getIntent()).setup().get();
        TestServer.waitFor(() -> Screens.text(rotated, R.id.mifare_tv).equals("3000000001"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aDriverIsGivenACard() throws Exception {
        DriverListNFCActivity drivers = fromIssueCardRow(R.id.sub_layout2, DriverListNFCActivity.class);
        List<String> names = VehicleListsTest.column(drivers, R.id.driver_list_lv, R.id.driver_name_tv);
        Intent open = Screens.rowIntent(drivers, R.id.driver_list_lv, names.indexOf("Meera Nair"), DriverDetailsNFCActivity.class);
        ActivityController<DriverDetailsNFCActivity> details = Robolectric.buildActivity(DriverDetailsNFCActivity.class, open).setup();
        assertEquals(DriverListNFCActivity.class.getName(),
                issue(details, R.id.mifare_tv, "473670148", 0x04, 0xA2, 0x3B, 0x1C).getComponent().getClassName());
        // A new screen built from the same intent must load 473670148, which shows the issued id
        // was kept and not only drawn on the old screen.
        final DriverDetailsNFCActivity again = Robolectric.buildActivity(DriverDetailsNFCActivity.class, open).setup().get();
        TestServer.waitFor(() -> Screens.text(again, R.id.mifare_tv).equals("473670148"));
    }

    @Test
    public void aBusAssistantIsGivenACard() throws Exception {
        BusAssistantListNFCActivity helpers = fromIssueCardRow(R.id.sub_layout3, BusAssistantListNFCActivity.class);
        // Opens row 0, whichever bus assistant the list shows first.
        Intent open = Screens.rowIntent(helpers, R.id.busassistant_list_lv, 0, BusAssistantDetailsNFCActivity.class);
        ActivityController<BusAssistantDetailsNFCActivity> details = Robolectric.buildActivity(BusAssistantDetailsNFCActivity.class, open).setup();
        TestServer.waitFor(() -> Screens.text(details.get(), R.id.driver_name_tv).length() > 0);
        assertEquals(BusAssistantListNFCActivity.class.getName(),
                issue(details, R.id.mifare_tv, "2", 0x02, 0x00).getComponent().getClassName());
        final BusAssistantDetailsNFCActivity again = Robolectric.buildActivity(BusAssistantDetailsNFCActivity.class, open).setup().get();
        TestServer.waitFor(() -> Screens.text(again, R.id.mifare_tv).equals("2"));
    }

    @Test
    public void aTripIsGivenATripCardAndAGreenCard() throws Exception {
        // Parallel arrays: index 0 holds the trip card's sub-row, path and view, and index 1 holds
        // the green card's.
        int[] rows = {R.id.sub_layout4, R.id.sub_layout5};
        String[] paths = {"tripcard", "greencard"};
        int[] cardViews = {R.id.trip_card_id_tv, R.id.green_card_id_tv};
        for (int i = 0; i < 2; i++) {
            TripListNFCActivity trips = fromIssueCardRow(rows[i], TripListNFCActivity.class);
            assertEquals(paths[i], trips.getIntent().getStringExtra("path"));
            Intent open = Screens.rowIntent(trips, R.id.trip_list_lv, 0, TripDetailsNFCActivity.class);
            ActivityController<TripDetailsNFCActivity> details = Robolectric.buildActivity(TripDetailsNFCActivity.class, open).setup();
            // A one-byte tag of 5 + i gives id 5 for the trip card and 6 for the green card.
            Intent back = issue(details, cardViews[i], String.valueOf(5 + i), 5 + i);
            // The returned intent carries the same path extra that the list was opened with.
            assertEquals(paths[i], back.getStringExtra("path"));
            final TripDetailsNFCActivity again = Robolectric.buildActivity(TripDetailsNFCActivity.class, open).setup().get();
            // Copied into final locals because the lambda below cannot capture the changing loop
            // index.
            final int view = cardViews[i], id = 5 + i;
            TestServer.waitFor(() -> Screens.text(again, view).equals(String.valueOf(id)));
        }
    }
}
