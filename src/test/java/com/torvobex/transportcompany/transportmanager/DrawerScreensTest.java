/*
 * Robolectric tests for the screens reached from Home's drawer, run against the stub server that
 * startServer starts before each test. signIn stores a session through Screens together with the
 * PasswordHash of a password, which the change-password screen checks the old password against.
 * deliver builds a fresh MessagingService, hands it a data message built by push, and reads back
 * what it posted under MessagingService.NOTIFICATION_ID, or null when nothing was posted.
 * channelOf then reads that notification's channel for its sound, vibration and light. fromDrawer
 * clicks a row of a freshly built Home screen, and TestServer.waitFor polls for work that finishes
 * off the main thread.
 */
package com.torvobex.transportcompany.transportmanager;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.torvobex.transportcompany.transportmanager.activities.AboutusActivity;
import com.torvobex.transportcompany.transportmanager.activities.ChangepasswordActivity;
import com.torvobex.transportcompany.transportmanager.activities.DeviceHealthActivity;
import com.torvobex.transportcompany.transportmanager.activities.HomeActivity;
import com.torvobex.transportcompany.transportmanager.activities.LanguagesActivity;
import com.torvobex.transportcompany.transportmanager.activities.LoginActivity;
import com.torvobex.transportcompany.transportmanager.activities.NotificationActivity;
import com.torvobex.transportcompany.transportmanager.activities.NotificationsettingsActivity;
import com.torvobex.transportcompany.transportmanager.activities.ProfileActivity;
import com.torvobex.transportcompany.transportmanager.activities.ReportActivity;
import com.torvobex.transportcompany.transportmanager.activities.SettingsActivity;
import com.torvobex.transportcompany.transportmanager.activities.Vehicle_full_information;
import com.torvobex.transportcompany.transportmanager.classes.PasswordHash;
import com.torvobex.transportcompany.transportmanager.gcm.InstanceIDService;
import com.torvobex.transportcompany.transportmanager.gcm.MessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's own screens: notifications, settings and its four screens, about, device health. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    /**
     * The preferences written through this context are the ones the screens under test read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // The flag is cleared because a push only joins the list, and posts nothing, while it is
        // true, which would change what deliver returns.
        TestServer.start();
        // A static of the app that an earlier test's open screen may have left set.
        NotificationActivity.Notificationvisibilitystatus = false;
    }

    /** The session LoginActivity stores for a user of the stub data. */
    private void signIn(String userId, String role, String apiKey, String password) {
        Screens.signIn(userId, role, apiKey);
        // Storing the hash under "password" is what lets the change-password screen accept the old
        // password in the tests.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("password", PasswordHash.of(password)).commit();
    }

    private void signInAsManager() {
        // User 7 is why the per-user preference files read below end in 7, such as
        // Notification_Enable_Pref7 and Language_pref7.
        signIn("7", "transport-manager", "tm-7-9f2c41", "manager123");
    }

    /** Taps the drawer row of a fresh Home screen and builds the screen it starts. */
    private static <T extends Activity> T fromDrawer(int row, Class<T> screen) {
        // The drawer rows used below are 1 for notifications, 2 for device health, 7 for settings,
        // 8 for about and 9 for rating the app.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf((ListView) home.findViewById(R.id.lVSliding_menu)).performItemClick(row);
        return Screens.started(home, screen);
    }

    private static Map<String, String> push(String type, String text) {
        // The data payload the messaging service reads. The link names a screen class that
        // NotificationActivity later opens, and user_id names a user that may differ from the
        // signed-in one.
        Map<String, String> data = new HashMap<>();
        data.put("message", text);
        data.put("type", type);
        data.put("message_date", "2026-12-13");
        data.put("message_time", "09:30:00");
        data.put("notification_android_link", "IdleVehicleActivity");
        data.put("user_id", "7");
        return data;
    }

    private MessagingService messaging;

    private Notification deliver(Map<String, String> data) {
        // A new service is built for each delivery. Every post uses the same id, so
        // getNotification returns the latest one, or null if this delivery posted nothing.
        messaging = Robolectric.buildService(MessagingService.class).create().get();
        messaging.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(MessagingService.NOTIFICATION_ID);
    }

    @Test
    public void aPushPostsTheNotificationAndTheBroadcastAndItsTapOpensTheLinkedScreen() {
        signInAsManager();
        Notification notification = deliver(push("alert", "KA01 EF 6789 is idle"));
        assertNotNull(notification);
        // The first broadcast sent during this test is the one the push sent to tell open screens
        // about the message.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("transport_manager_in_notification", broadcast.getAction());
        assertEquals("KA01 EF 6789 is idle", broadcast.getStringExtra("message"));

        // Its tap opens NotificationActivity, which opens the screen the link names.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
        Intent next = shadowOf(notifications).getNextStartedActivity();
        // The bare class name from the link is resolved inside the app's activities package. The
        // redirection extra marks the start as coming from a notification.
        assertEquals("com.torvobex.transportcompany.transportmanager.activities.IdleVehicleActivity", next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("redirection", false));
    }

    /** The channel a posted notification plays through: on API 26 and later it holds the tone. */
    private NotificationChannel channelOf(Notification notification) {
        // On API 26 and later the sound, vibration and light are read from the notification's
        // channel, not from the notification itself.
        return context.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId());
    }

    @Test
    public void aPushPlaysItsTypesToneAndTheSignedInUsersPickAndVibrationThroughItsChannel() throws Exception {
        signInAsManager();
        String raw = "android.resource://" + context.getPackageName() + "/";
        // A "danger" push gets the emergency tone, vibration and a red light. Any other type, such
        // as "alert", gets the normal tone and a green light.
        NotificationChannel danger = channelOf(deliver(push("danger", "Panic button pressed")));
        assertEquals(Uri.parse(raw + R.raw.emergency_tone), danger.getSound());
        assertTrue(danger.shouldVibrate());
        assertEquals(Color.RED, danger.getLightColor());
        NotificationChannel normal = channelOf(deliver(push("alert", "KA01 EF 6789 is idle")));
        assertEquals(Uri.parse(raw + R.raw.normal_tone), normal.getSound());
        assertEquals(Color.GREEN, normal.getLightColor());

        // The Sound screen: an emergency tone picked, whose file MediaStore names, and no vibration.
        final File file = File.createTempFile("siren", ".mp3");
        Uri picked = Uri.parse("content://tones/12");
        // The fake cursor answers only the MediaStore DATA column, at index 0, and every row read
        // returns the temporary file's path. This is how the Sound screen finds the file behind
        // the picked tone.
        shadowOf(context.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return column.equals(MediaStore.Audio.Media.DATA) ? 0 : -1; }
            @Override public String getString(int column) { return file.getPath(); }
            @Override public void close() { }
        });
        NotificationsettingsActivity sound = Robolectric.buildActivity(NotificationsettingsActivity.class).setup().get();
        sound.findViewById(R.id.emerg_noti_change).performClick();
        // Replays the picker's result as if the user had chosen the tone at the picked content
        // Uri.
        shadowOf(sound).receiveResult(shadowOf(sound).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        ((Switch) sound.findViewById(R.id.switch_vibration)).setChecked(false);

        // They are the signed-in user's, whatever user the push names.
        Map<String, String> data = push("danger", "Panic button pressed");
        // The push names user 99 while user 7 is signed in. The tone file named for user 7 and the
        // vibration switched off show that the signed-in user's settings are the ones used.
        data.put("user_id", "99");
        NotificationChannel custom = channelOf(deliver(data));
        assertTrue(custom.getSound().getPath().endsWith("/Notificationtuneemergency7.mp3"));
        assertFalse(custom.shouldVibrate());
    }

    @Test
    public void aPushBeforeSignInPlaysItsTypesToneThroughItsChannelAndOpensLogin() {
        // With no session, the type still chooses the default tone, and a tap on the notification
        // leads to the login screen.
        Notification notification = deliver(push("danger", "Panic button pressed"));
        assertEquals(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.emergency_tone), channelOf(notification).getSound());
        assertEquals(LoginActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void switchedOffNotificationsPostNothing() {
        signInAsManager();
        // With this user's notification_enable off, nothing is posted, so deliver returns null.
        context.getSharedPreferences("Notification_Enable_Pref7", Context.MODE_PRIVATE).edit()
                .putBoolean("notification_enable", false).commit();
        assertNull(deliver(push("alert", "KA01 EF 6789 is idle")));
    }

    @Test
    public void notificationsListTheHistoryAndAddPushesLive() throws Exception {
        signInAsManager();
        // The stub server's history for this user has three notifications. The list fills
        // asynchronously, so the test waits for it.
        NotificationActivity notifications = fromDrawer(1, NotificationActivity.class);
        final RecyclerView list = notifications.findViewById(R.id.notification_list);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The static flag is raised while the list is open, which is why startServer resets it.
        assertTrue(NotificationActivity.Notificationvisibilitystatus);

        // While the screen is open a push only joins the list.
        Notification posted = deliver(push("alert", "KA01 EF 6789 is idle again"));
        // The list is updated from work posted to the main thread, so the looper is idled before
        // counting. The push adds a fourth row and posts no notification.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getItemCount());
        assertNull(posted);
    }

    @Test
    public void withoutTheServerTheKeptFirstPageIsShown() throws Exception {
        signInAsManager();
        // The first load keeps the first page of the history on the device.
        final RecyclerView list = Robolectric.buildActivity(NotificationActivity.class).setup().get().findViewById(R.id.notification_list);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
        String server = System.getProperty("domain_url");
        // The domain now points at a local port where nothing answers, so the second load fails.
        // The finally block restores the stub server's address for the tests that follow.
        System.setProperty("domain_url", "http://127.0.0.1:1/");
        try {
            final RecyclerView offline = Robolectric.buildActivity(NotificationActivity.class).setup().get().findViewById(R.id.notification_list);
            TestServer.waitFor(() -> offline.getAdapter().getItemCount() == 3);
        } finally {
            System.setProperty("domain_url", server);
        }
    }

    @Test
    public void theTokenOfTheInstanceIdServiceIsKeptForTheLoginRequest() {
        // onTokenRefresh saves the current token under firebase_token in the firebase_instance_id
        // preferences, where the login request reads it.
        Robolectric.buildService(InstanceIDService.class).create().get().onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), context.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE)
                .getString("firebase_token", null));
    }

    private ProfileActivity openProfile() throws Exception {
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.profile_tv).performClick();
        // The profile screen is started only after an asynchronous step, so the test polls until a
        // start is queued.
        TestServer.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        return Screens.started(settings, ProfileActivity.class);
    }

    @Test
    @Config(qualifiers = "es")
    public void aProfileEditReachesTheServerAndShowsOnTheNextVisit() throws Exception {
        signIn("8", "fleet-manager", "fm-8-3b7d02", "fleet123");
        final ProfileActivity profile = openProfile();
        assertEquals("Okafor", Screens.text(profile, R.id.lastET));
        assertEquals("okafor@torvobex.example", Screens.text(profile, R.id.emailET));
        ((EditText) profile.findViewById(R.id.placeEt)).setText("Mysuru");
        // The save is accepted by the server and returns to Settings. A later visit reloads the
        // data from the server, so "Mysuru" shows that it was stored there.
        profile.findViewById(R.id.uploadBtn).performClick();
        TestServer.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals(SettingsActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        ProfileActivity again = openProfile();
        assertEquals("Mysuru", Screens.text(again, R.id.placeEt));
        // The gender is sent as its code whatever the language of its label: still female.
        assertEquals(1, ((Spinner) again.findViewById(R.id.genderEt)).getSelectedItemPosition());
        // The nationality stays the stored one when none is picked.
        assertEquals("NG", ((com.torvobex.transportcompany.transportmanager.nationality.CountryCodePicker)
                again.findViewById(R.id.nationalityET)).getSelectedCountryNameCode());
    }

    @Test
    public void anInvalidEmailIsRefusedOnTheProfile() throws Exception {
        signIn("8", "fleet-manager", "fm-8-3b7d02", "fleet123");
        ProfileActivity profile = openProfile();
        EditText email = profile.findViewById(R.id.emailET);
        email.setText("okafor.example");
        profile.findViewById(R.id.uploadBtn).performClick();
        // An email without an "@" is rejected on the field itself, and no screen is started.
        assertEquals(profile.getString(R.string.Please_enter_valid_Email_Addres), email.getError().toString());
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void theEmailIsVerifiedWithTheCodeTheServerSends() throws Exception {
        signIn("9", "tag-vendor", "tv-9-c58e19", "vendor123");
        ProfileActivity profile = openProfile();
        // Clicking the field opens a confirm dialog, and its OK asks the server to send a code.
        // The stub server keeps the mail so the test can read the code back and type it into the
        // code dialog.
        profile.findViewById(R.id.email_verified_et).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.Ok_forgot_Btn).performClick();
        TestServer.waitFor(() -> StubServer.lastMail("santos@torvobex.example") != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.oldPasswordET) != null);
        android.app.Dialog code = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.oldPasswordET)).setText(StubServer.lastMail("santos@torvobex.example"));
        code.findViewById(R.id.submitBtn).performClick();
        final TextView verified = profile.findViewById(R.id.email_verified_et);
        // The field reads "yes" once the server accepts the code.
        TestServer.waitFor(() -> verified.getText().toString().equals("yes"));
    }

    /**
     * Fills the new password into both new fields, so only the old password and the length rules
     * can fail the change. The screen is returned so the caller can wait for what it starts.
     */
    private ChangepasswordActivity changePassword(String old, String fresh) {
        ChangepasswordActivity screen = Robolectric.buildActivity(ChangepasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.oldPasswordET)).setText(old);
        ((EditText) screen.findViewById(R.id.newPasswordET)).setText(fresh);
        ((EditText) screen.findViewById(R.id.re_enterPasswordET)).setText(fresh);
        screen.findViewById(R.id.saveBtn).performClick();
        return screen;
    }

    @Test
    public void aPasswordChangeNeedsTheOldPasswordAndALongEnoughNewOne() throws Exception {
        signIn("8", "fleet-manager", "fm-8-3b7d02", "fleet123");
        changePassword("wrong", "fleet456");
        // A wrong old password fails against the stored hash; a three-letter new one fails the
        // length rule. Both are refused with a toast.
        assertEquals(context.getString(R.string.old_password_entered_is_incorrect_txt), ShadowToast.getTextOfLatestToast());
        changePassword("fleet123", "abc");
        assertEquals(context.getString(R.string.new_password_length_should_more_than_txt), ShadowToast.getTextOfLatestToast());

        final ChangepasswordActivity screen = changePassword("fleet123", "fleet456");
        TestServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The stored value is a salted hash, so the new password's text never appears in it.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getString("password", "").contains("fleet456"));
        // The server took it: the next change must give the new password as the current one.
        final ChangepasswordActivity back = changePassword("fleet456", "fleet123");
        TestServer.waitFor(() -> shadowOf(back).peekNextStartedActivity() != null);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsOpensItsScreensAndKeepsTheSwitches() {
        signInAsManager();
        SettingsActivity settings = fromDrawer(7, SettingsActivity.class);
        Switch location = settings.findViewById(R.id.location_switch);
        // Location starts off for this user. A click stores location_enable true in the per-user
        // file Notification_Enable_Pref7.
        assertFalse(location.isChecked());
        location.performClick();
        assertTrue(context.getSharedPreferences("Notification_Enable_Pref7", Context.MODE_PRIVATE).getBoolean("location_enable", false));
        int[] rows = {R.id.change_password_tv, R.id.language_tv, R.id.sound_tv};
        Class<?>[] screens = {ChangepasswordActivity.class, LanguagesActivity.class, NotificationsettingsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // A fresh Settings screen for each row, so getNextStartedActivity sees only the start
            // caused by that row's click.
            settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void arabicSwitchesTheAppToArabicRightToLeft() {
        signInAsManager();
        LanguagesActivity languages = Robolectric.buildActivity(LanguagesActivity.class).setup().get();
        ListView list = languages.findViewById(R.id.attendanceListView);
        // Row 2 of the language list is Arabic. Choosing it restarts Home, stores "ar" in this
        // user's Language_pref7, and lays the screen out right to left.
        shadowOf(list).performItemClick(2);
        HomeActivity home = Screens.started(languages, HomeActivity.class);
        // The screen is mirrored, not only the setting.
        assertEquals(View.LAYOUT_DIRECTION_RTL, home.findViewById(R.id.toolBar).getLayoutDirection());
        assertEquals("الرئيسية", home.getString(R.string.home));
        assertEquals("ar", context.getSharedPreferences("Language_pref7", Context.MODE_PRIVATE).getString("language", null));
    }

    @Test
    public void theSoundScreenClearsATonesAndKeepsTheVibration() {
        signInAsManager();
        SharedPreferences normal = context.getSharedPreferences("Notification_pref_normal7", Context.MODE_PRIVATE);
        // A normal tone is stored first so that Clear has something to reset.
        normal.edit().putBoolean("notification_tone_set", true).putString("notificationtone", "/sdcard/tone.mp3").commit();
        NotificationsettingsActivity sound = Robolectric.buildActivity(NotificationsettingsActivity.class).setup().get();
        sound.findViewById(R.id.norm_noti_clear).performClick();
        assertFalse(normal.getBoolean("notification_tone_set", true));
        Switch vibration = sound.findViewById(R.id.switch_vibration);
        vibration.setChecked(!vibration.isChecked());
        // The default passed to getBoolean is the opposite of the switch, so the assertion holds
        // only if the toggle was actually written.
        assertEquals(vibration.isChecked(), context.getSharedPreferences("Notification_pref_vibration7", Context.MODE_PRIVATE)
                .getBoolean("notification_vibration", !vibration.isChecked()));
    }

    @Test
    public void aboutShowsTheVersionAndRateUsOpensTheStore() {
        signInAsManager();
        AboutusActivity about = fromDrawer(8, AboutusActivity.class);
        assertEquals("1.0", Screens.text(about, R.id.textView_version));
        assertTrue(Screens.text(about, R.id.privacy_policy_tv).length() > 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf((ListView) home.findViewById(R.id.lVSliding_menu)).performItemClick(9);
        assertEquals("market://details?id=" + context.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void deviceHealthListsTheVehiclesWithTheirDetailsAndReport() throws Exception {
        signInAsManager();
        DeviceHealthActivity health = fromDrawer(2, DeviceHealthActivity.class);
        // The stub server returns nine vehicles for this manager.
        assertEquals(9, VehicleListsTest.column(health, R.id.lVAvailableVehicle, R.id.AVLI_vehicleNameTV).size());
        ListView list = health.findViewById(R.id.lVAvailableVehicle);
        // The row is built from the adapter directly, and its view is passed to performItemClick
        // and used for its message button.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("KA01 AB 3456", ((TextView) row.findViewById(R.id.AVLI_vehicleNameTV)).getText().toString());

        list.performItemClick(row, 2, 0);
        final Vehicle_full_information details = Screens.started(health, Vehicle_full_information.class);
        // Vehicle details arrive asynchronously, so the test waits until the number field is
        // filled before checking it and the make.
        TestServer.waitFor(() -> Screens.text(details, R.id.vehicle_number_tv).length() > 0);
        assertEquals("KA01 AB 3456", Screens.text(details, R.id.vehicle_number_tv));
        assertEquals("Force", Screens.text(details, R.id.vehicle_model_make_tv));

        row.findViewById(R.id.AVLI_msgBtn).performClick();
        final ReportActivity report = Screens.started(health, ReportActivity.class);
        TestServer.waitFor(() -> Screens.text(report, R.id.textView1).length() > 0);
        // The report screen shows the values the stub server reports for the same vehicle, as text
        // on its fields and buttons.
        assertEquals("15%", Screens.text(report, R.id.textView1));
        assertEquals(report.getString(R.string.enable_txt), Screens.text(report, R.id.panicimagebutton));
        assertEquals(report.getString(R.string.running_txt), Screens.text(report, R.id.statusimagebutton));
    }
}
