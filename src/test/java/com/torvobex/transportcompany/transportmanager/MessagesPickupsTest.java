/*
 * Checks the message threads, the chat, the announcements and pickup assignment against the stub
 * server while signed in as the transport manager. The @Before hook starts the server and stores
 * the manager's session, and fromHomeTile then opens screens from HomeActivity once home has its
 * counts. Most checks read list columns through VehicleListsTest helpers and wait on server
 * replies with TestServer.waitFor. The assignment test switches to a server of its own and
 * restores the shared domain_url afterwards, so its changes to the data stay out of the other
 * tests.
 */
package com.torvobex.transportcompany.transportmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.activities.AnnouncementActivity;
import com.torvobex.transportcompany.transportmanager.activities.ChatActivity;
import com.torvobex.transportcompany.transportmanager.activities.DriverListForAssignActivity;
import com.torvobex.transportcompany.transportmanager.activities.HomeActivity;
import com.torvobex.transportcompany.transportmanager.activities.MessageActivity;
import com.torvobex.transportcompany.transportmanager.activities.PickupsAsignedActivity;
import com.torvobex.transportcompany.transportmanager.activities.PickupsUnAssignedActivity;
import com.torvobex.transportcompany.transportmanager.adapters.TestSectionedAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, announcements and the unassigned pickups against the stub server's data. */
@RunWith(RobolectricTestRunner.class)
public class MessagesPickupsTest {

    /**
     * The Robolectric application context, used to build adapters and intents and to look up the
     * expected toast and label strings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The session must be stored before any screen is built, since the screens read it when they
     * start.
     */
    @Before
    public void signIn() throws Exception {
        // Each test needs the stub server running before any screen loads.
        TestServer.start();
        Screens.signInAsManager();
    }

    /**
     * Builds home, waits for its running count, clicks the tile and then builds the screen the
     * click started.
     */
    private static <T extends Activity> T fromHomeTile(int tile, Class<T> screen) throws Exception {
        // Home is built fresh each time, so it loads its counts again from the server.
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A non-empty running count shows that home's reply has arrived. The tile is tapped only
        // after that.
        TestServer.waitFor(() -> ((TextView) home.findViewById(R.id.home_txt_running_notifi)).getText().length() > 0);
        home.findViewById(tile).performClick();
        // Screens.started fails unless the intent the click started targets screen. It then builds
        // and sets up that screen.
        return Screens.started(home, screen);
    }

    /**
     * Returns the visible text of every chat bubble, in list order, and waits for at least one row
     * first.
     */
    private static List<String> bubbles(ChatActivity chat) throws Exception {
        final ListView list = chat.findViewById(R.id.my_list);
        // A thread with no messages never passes this wait, so this helper suits non-empty threads
        // only.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View bubble = list.getAdapter().getView(i, null, list);
            // A bubble's layout holds either the sent or the received text view, and this one is
            // null on received rows, which are then read from msgrecievertv.
            TextView mine = bubble.findViewById(R.id.msgsendertv);
            // The text, then its date under a blank line.
            texts.add((mine != null ? mine : (TextView) bubble.findViewById(R.id.msgrecievertv)).getText().toString().split("\n\n")[0]);
        }
        // The date part has been cut off after the blank line, so only the message text is
        // returned.
        return texts;
    }

    @Test
    public void aReplyShowsInTheThreadAndStaysAfterReopeningIt() throws Exception {
        // Threads are opened from the home tile so that the list loads through the same path a
        // user takes.
        MessageActivity threads = fromHomeTile(R.id.Message, MessageActivity.class);
        List<String> subjects = VehicleListsTest.column(threads, R.id.msg_list, R.id.subject_tv);
        assertTrue(subjects.containsAll(Arrays.asList("Bus timing for Grade 5 A", "Field trip on Friday")));
        // The student column is read at the same index as the subject, which ties the name to that
        // thread's row.
        assertEquals("Maria Lopez", VehicleListsTest.column(threads, R.id.msg_list, R.id.studentsNameTV)
                .get(subjects.indexOf("Bus timing for Grade 5 A")));

        ListView list = threads.findViewById(R.id.msg_list);
        // The row's index is looked up by subject and not fixed, so the order of the threads does
        // not matter.
        int thread = subjects.indexOf("Bus timing for Grade 5 A");
        // The click uses the adapter's view for that row, with position thread and id 0.
        list.performItemClick(list.getAdapter().getView(thread, null, list), thread, 0);
        // The chat intent is kept, so the same thread can be built a second time below.
        Intent open = shadowOf(threads).getNextStartedActivity();
        // The chat screen is built from the intent the thread list started.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        // Only the first two bubbles are compared, so older messages stay in order and any later
        // rows are ignored.
        assertEquals(Arrays.asList("The morning bus will come 10 minutes early tomorrow.", "Thank you, I will tell the parents."),
                bubbles(chat).subList(0, 2));

        ((EditText) chat.findViewById(R.id.editText)).setText("Thank you too.");
        // Sending goes to the server. The wait on the next line covers the round trip.
        chat.findViewById(R.id.button).performClick();
        // The reply must appear in the open chat once the send completes.
        TestServer.waitFor(() -> bubbles(chat).contains("Thank you too."));
        // A new ChatActivity from the same intent loads the thread again. The reply must therefore
        // come back from the server and not only from the first screen's list.
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        TestServer.waitFor(() -> bubbles(again).contains("Thank you too."));
    }

    @Test
    public void aNewThreadToATeacherShowsInTheList() throws Exception {
        // The thread screen is built directly here, not from home, because only its list and its
        // new-thread dialog are under test.
        final MessageActivity threads = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The returned column is discarded. The call is kept only for its effect before the dialog
        // opens.
        VehicleListsTest.column(threads, R.id.msg_list, R.id.subject_tv);
        threads.findViewById(R.id.new_msg_btn).performClick();
        // The new-thread dialog may appear after the click returns, so the test waits for
        // ShadowDialog to report one.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The latest dialog is the new-thread form, and its subject and message fields are filled
        // below.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.subject_et)).setText("Parents' evening");
        ((EditText) dialog.findViewById(R.id.message_et)).setText("Do you need the late bus on Thursday?");
        // Sending creates the thread on the server. The wait on the next line passes once the list
        // shows its subject.
        dialog.findViewById(R.id.send_msg_btn).performClick();
        // rows reads the subject column straight from the list view, so no Activity is needed for
        // the check.
        TestServer.waitFor(() -> VehicleListsTest.rows(threads.findViewById(R.id.msg_list), R.id.subject_tv).contains("Parents' evening"));
    }

    @Test
    public void announcementsAreGroupedByDate() throws Exception {
        // Announcements open from their home tile, like the threads.
        AnnouncementActivity announcements = fromHomeTile(R.id.announcement, AnnouncementActivity.class);
        // A header per date, each before its announcements, newest first.
        assertEquals(Arrays.asList("2026-12-13", "Winter timetable starts on Monday.", "Road works on MG Road: expect delays.",
                "2026-12-12", "Drivers' meeting at the depot at 4 PM."),
                VehicleListsTest.column(announcements, R.id.announcement_list, R.id.textItem));
    }

    @Test
    public void anEmptyAnnouncementListCanBeShown() {
        ListView list = new ListView(context);
        ArrayList<String> none = new ArrayList<>();
        // A list view built outside any screen is enough to check that the adapter accepts empty
        // input.
        list.setAdapter(new TestSectionedAdapter(none, none, none, none, none, context));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void assigningADriverMovesThePickupToTheAssignedOnesAndTheCountsFollow() throws Exception {
        // This test changes data on the server, so it runs against a server of its own. shared
        // holds the shared URL so it can be put back.
        String shared = TestServer.useOwnServer();
        // Whatever happens, the finally block restores domain_url, so the tests after this one use
        // the shared server again.
        try {
            PickupsUnAssignedActivity unassigned = fromHomeTile(R.id.iVunassigned, PickupsUnAssignedActivity.class);
            // Every column read on this screen comes from the list with this id.
            int list = R.id.lVNotTrackable;
            // The default order is Bram then Chen.
            assertEquals(Arrays.asList("Bram", "Chen"), VehicleListsTest.column(unassigned, list, R.id.NTLI_name));
            unassigned.findViewById(R.id.btnDistance).performClick();
            // Sorting by distance reverses them.
            assertEquals(Arrays.asList("Chen", "Bram"), VehicleListsTest.column(unassigned, list, R.id.NTLI_name));
            unassigned.findViewById(R.id.btnVehicleType).performClick();
            // Sorting by vehicle type brings back the first order.
            assertEquals(Arrays.asList("Bram", "Chen"), VehicleListsTest.column(unassigned, list, R.id.NTLI_name));

            ListView rows = unassigned.findViewById(list);
            // Row 1 is Chen in the vehicle-type order just applied. Its message button opens the
            // list of drivers for that pickup.
            rows.getAdapter().getView(1, null, rows).findViewById(R.id.NTLI_msgBtn).performClick();
            DriverListForAssignActivity drivers = Screens.started(unassigned, DriverListForAssignActivity.class);
            // The driver row is looked up by first name, so the order of the drivers does not
            // matter.
            int yusuf = VehicleListsTest.column(drivers, R.id.driverListview, R.id.FisrtNameTv).indexOf("Yusuf");
            ListView driverRows = drivers.findViewById(R.id.driverListview);
            driverRows.performItemClick(driverRows.getAdapter().getView(yusuf, null, driverRows), yusuf, 0);
            // The next screen starts only after the server accepts the assignment. Peeking leaves
            // the intent in place for Screens.started below.
            TestServer.waitFor(() -> shadowOf(drivers).peekNextStartedActivity() != null);
            // The toast shows the success string resource.
            assertEquals(context.getString(R.string.Pickup_assign_success_msg), ShadowToast.getTextOfLatestToast());
            // The unassigned list opened next shows only the pickup left, Bram.
            assertEquals(Arrays.asList("Bram"), VehicleListsTest.column(Screens.started(drivers, PickupsUnAssignedActivity.class), list, R.id.NTLI_name));

            // A fresh home loads its counts again from the server after the assignment.
            final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            TestServer.waitFor(() -> ((TextView) home.findViewById(R.id.unassigned_btm_txt)).getText().length() > 0);
            // One pickup is now unassigned and four are assigned.
            assertEquals("1", ((TextView) home.findViewById(R.id.unassigned_btm_txt)).getText().toString());
            assertEquals("4", ((TextView) home.findViewById(R.id.pick_btm_txt)).getText().toString());
            home.findViewById(R.id.iVpickAssigned).performClick();
            PickupsAsignedActivity assigned = Screens.started(home, PickupsAsignedActivity.class);
            List<String> passengers = VehicleListsTest.column(assigned, R.id.lVPickAssiged, R.id.passengerNameTV);
            // The passenger label is the passenger string, then " : ", then the name. The index
            // found here picks the driver from the same row.
            int chen = passengers.indexOf(context.getString(R.string.passenger) + " : Chen");
            // The driver shown for that pickup is the one just assigned.
            assertEquals("Yusuf Bello", VehicleListsTest.column(assigned, R.id.lVPickAssiged, R.id.FisrtNameTv).get(chen));
        } finally {
            // Restores the shared server URL that useOwnServer replaced.
            System.setProperty("domain_url", shared);
        }
    }

    @Test
    public void anAssignmentTheServerRefusesSaysSo() throws Exception {
        // Pickup 501 already has its driver.
        Intent intent = new Intent(context, DriverListForAssignActivity.class).putExtra("id", "501");
        // The driver list is built directly with pickup id 501 in its intent, so no home tile or
        // pickup list is involved.
        DriverListForAssignActivity drivers = Robolectric.buildActivity(DriverListForAssignActivity.class, intent).setup().get();
        // The column is read only so that the drivers load before row 0 is tapped.
        VehicleListsTest.column(drivers, R.id.driverListview, R.id.FisrtNameTv);
        ListView rows = drivers.findViewById(R.id.driverListview);
        // Any driver will do. Tapping row 0 is enough, since the server refuses pickup 501
        // whichever driver is chosen.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // The test waits for the failure string as a toast, because the refusal arrives with the
        // server's reply.
        TestServer.waitFor(() -> context.getString(R.string.Pickup_assign_failed_msg).equals(ShadowToast.getTextOfLatestToast()));
    }
}
