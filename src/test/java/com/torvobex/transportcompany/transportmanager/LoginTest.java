/*
 * Robolectric tests that drive LoginActivity through its user name and password fields and its
 * login button, with TestServer started before each test. They then check the next started
 * activity, the values kept in the default shared preferences, the latest toast and the counts
 * HomeActivity shows. Other tests build HomeActivity from seeded preferences alone, point the
 * domain_url system property at a port with no listener, or leave the user name empty. Two more
 * read the is_nfc flag that LoginActivity writes to the nfc_present_or_not preferences file.
 */
package com.torvobex.transportcompany.transportmanager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.activities.HomeActivity;
import com.torvobex.transportcompany.transportmanager.activities.LoginActivity;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * Builds the activity through setup, fills both fields and clicks login, then returns at once,
     * so each caller waits for the outcome itself.
     */
    private static LoginActivity logIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserName)).setText(user);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void transportManagerLandsOnHomeWithTheServersCounts() throws Exception {
        final LoginActivity login = logIn("manager", "manager123");
        // Peeking leaves the started intent queued, so the getNextStartedActivity call below still
        // gets it; taking it inside the condition would consume it.
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(login);
        assertEquals("tm-7-9f2c41", prefs.getString("api_key", null));
        assertEquals("transport-manager", prefs.getString("user_role", null));
        // Passes when no password is kept, since the default is the empty string, or when what is
        // kept does not hold the typed password as plain text.
        assertFalse(prefs.getString("password", "").contains("manager123"));

        // Built from the captured intent, so HomeActivity gets whatever extras LoginActivity put
        // in it.
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        final TextView running = home.findViewById(R.id.home_txt_running_notifi);
        // A non-empty running count is the sign that the counts have arrived; the other views are
        // read only after it.
        TestServer.waitFor(() -> running.getText().length() > 0);
        // The data has 9 vehicles: 3 running, 2 parked, 1 idle, 1 untracked (7 with a position to
        // track), 2 never tracked;
        // 2 scheduled trips and 3 assigned pickups.
        assertEquals("3", running.getText().toString());
        // Views to counts: home_txt_avail_notifi holds parked, idle_btm_txt idle, other_btm_txt
        // untracked, never_btm_txt never tracked, off_btm_txt scheduled trips, pick_btm_txt
        // pickups and not_btm_txt the vehicles with a position.
        assertEquals("2", text(home, R.id.home_txt_avail_notifi));
        assertEquals("1", text(home, R.id.idle_btm_txt));
        assertEquals("1", text(home, R.id.other_btm_txt));
        assertEquals("2", text(home, R.id.never_btm_txt));
        assertEquals("2", text(home, R.id.off_btm_txt));
        assertEquals("3", text(home, R.id.pick_btm_txt));
        assertEquals("7", text(home, R.id.not_btm_txt));
    }

    @Test
    public void homeWithASessionTheServerRejectsShowsNoCounts() throws Exception {
        // Seeds a session without logging in; commit writes synchronously, so the values are in
        // place before HomeActivity reads them during setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("customer_id", "42").putString("api_key", "expired").putString("user_role", "transport-manager").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.InvalideResponse), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(home, R.id.home_txt_running_notifi));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysOnLogin() throws Exception {
        final LoginActivity login = logIn("manager", "wrong");
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // No api_key is kept, so a failed login leaves no session behind.
        assertNull(PreferenceManager.getDefaultSharedPreferences(login).getString("api_key", null));
    }

    @Test
    public void aServerThatCannotBeReachedShowsAMessageAndStaysOnLogin() throws Exception {
        String shared = System.getProperty("domain_url");
        // Binding to port 0 gets a free port from the operating system; the socket closes at the
        // end of the block, so requests to that port are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("domain_url", "http://localhost:" + closed.getLocalPort() + "/");
        }
        try {
            final LoginActivity login = logIn("manager", "manager123");
            TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(login.getString(R.string.InvalideResponse), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            System.setProperty("domain_url", shared);
        }
    }

    @Test
    public void emptyUserNameIsRefusedBeforeAnyRequest() throws Exception {
        LoginActivity login = logIn("", "manager123");
        assertEquals(login.getString(R.string.Username_not_empty_msg),
                ((EditText) login.findViewById(R.id.etUserName)).getError().toString());
        // The sleep and the idled main looper give any request that was sent time to post a toast
        // or start an activity, so the two null checks below would catch it.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginRecordsThatTheDeviceHasNfc() {
        Context context = RuntimeEnvironment.getApplication();
        // Both the adapter shadow and the package manager feature are set, so the test holds
        // whichever of the two checks LoginActivity makes.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The default is false, so this passes only if true was written.
        assertTrue(context.getSharedPreferences("nfc_present_or_not", Context.MODE_PRIVATE).getBoolean("is_nfc", false));
    }

    @Test
    public void loginRecordsThatTheDeviceHasNoNfc() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The default is true here, so only a written false passes.
        assertFalse(context.getSharedPreferences("nfc_present_or_not", Context.MODE_PRIVATE).getBoolean("is_nfc", true));
    }

    /**
     * Asserting that the view exists makes a wrong id fail as an assertion rather than as a
     * NullPointerException.
     */
    private static String text(HomeActivity home, int id) {
        TextView view = home.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }
}
