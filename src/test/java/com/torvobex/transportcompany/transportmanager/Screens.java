package com.torvobex.transportcompany.transportmanager;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do on the app's screens: sign in as login stores it, follow a started screen, tap a row. */
final class Screens {

    private Screens() {
    }

    /** The session LoginActivity stores for a user of the stub data (all of customer 42). */
    static void signIn(String userId, String role, String apiKey) {
        // commit writes synchronously, so the session is stored before the next screen reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user_id", userId).putString("customer_id", "42").putString("api_key", apiKey)
                .putString("user_role", role).putString("customer_first_name", "Torvobex Transport").commit();
    }

    static void signInAsManager() {
        signIn("7", "transport-manager", "tm-7-9f2c41");
    }

    /** The intent the screen started, which must open the given screen. */
    static Intent next(Activity from, Class<? extends Activity> screen) {
        // getNextStartedActivity takes the intent from the queue, so a second call returns the one
        // started after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static <T extends Activity> T started(Activity from, Class<T> screen) {
        // setup runs the screen through create, start and resume with the intent that was actually
        // started.
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    /** Taps a row of the list once it is shown; the intent of the screen it opens. */
    static Intent rowIntent(Activity list, int listId, int row, Class<? extends Activity> screen) throws Exception {
        final ListView listView = list.findViewById(listId);
        // The adapter is set only once the server's reply has arrived; clicking earlier would find
        // no rows.
        TestServer.waitFor(() -> listView.getAdapter() != null);
        // The row view comes from the adapter instead of the laid-out list, so rows off screen can
        // be clicked; the item id passed is always 0.
        listView.performItemClick(listView.getAdapter().getView(row, null, listView), row, 0);
        return next(list, screen);
    }

    static <T extends Activity> T openRow(Activity list, int listId, int row, Class<T> screen) throws Exception {
        return Robolectric.buildActivity(screen, rowIntent(list, listId, row, screen)).setup().get();
    }

    /** The screen's fragment of the given type, such as a tab of its pager. */
    static <T extends Fragment> T tab(AppCompatActivity screen, Class<T> type) {
        // Returns the first fragment of the type and fails the test when none is attached.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String text(Activity screen, int id) {
        // The view must be a TextView, or the cast fails.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
