/*
 * Settings screen. Its two switches are bound to a preferences file named per user, so each user
 * keeps their own choices. The profile row starts Profiledetailscall with the stored customer id,
 * api key and user id; this activity, as its CallBack, gets the result in requestCompleted and
 * opens ProfileActivity when the list is non-empty. The other rows open their screens and close
 * this one. Back goes to the tag-vendor screen or home, depending on user_role.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;
import com.torvobex.transportcompany.transportmanager.server.CallBack;
import com.torvobex.transportcompany.transportmanager.server.Profiledetailscall;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Settings hub of the drawer: profile (fetched, then shown by ProfileActivity), password,
 * language and sound, and the user's notification and location switches, kept in
 * Notification_Enable_Pref + user id, which MessagingService and the map screens read.
 */
public class SettingsActivity extends DrawerActivity implements CallBack {

    LinearLayout settingsLayout;
    ProgressBar loading_pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(getString(R.string.action_settings));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        settingsLayout = (LinearLayout) findViewById(R.id.settings_layout);
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The file name ends with the user id; for example, user 12 gives
        // "Notification_Enable_Pref12". With no stored id, all users share the bare name.
        final SharedPreferences switches = getSharedPreferences("Notification_Enable_Pref" + preferences.getString("user_id", ""), MODE_PRIVATE);
        // Notifications default to on and location to off, until the user first flips a switch.
        bindSwitch(R.id.notification_switch, switches, "notification_enable", true);
        bindSwitch(R.id.location_switch, switches, "location_enable", false);

        findViewById(R.id.profile_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RequestObject request = new RequestObject();
                request.custId = preferences.getString("customer_id", null);
                request.api_key = preferences.getString("api_key", null);
                request.user_id = preferences.getString("user_id", "");
                // This activity is passed both as the context and as the CallBack that receives
                // the result.
                new Profiledetailscall(SettingsActivity.this, request, SettingsActivity.this, settingsLayout, loading_pb).execute();
            }
        });
        open(R.id.change_password_tv, ChangepasswordActivity.class);
        open(R.id.language_tv, LanguagesActivity.class);
        open(R.id.sound_tv, NotificationsettingsActivity.class);
    }

    /**
     * Shows the stored value, or byDefault when none is stored, and writes it back on every flip;
     * there is no save step.
     */
    private void bindSwitch(int id, final SharedPreferences switches, final String key, boolean byDefault) {
        Switch view = (Switch) findViewById(id);
        view.setChecked(switches.getBoolean(key, byDefault));
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // apply writes in the background, so the change is visible to readers of the same
                // preferences right away.
                switches.edit().putBoolean(key, checked).apply();
            }
        });
    }

    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingsActivity.this, screen));
                // finish removes settings from the back stack once the chosen screen starts.
                finish();
            }
        });
    }

    @Override
    public void requestCompleted(Object responseObject) {
        // Any other result, such as a non-list or an empty list, does nothing and leaves this
        // screen open.
        if (responseObject instanceof ArrayList && !((ArrayList<?>) responseObject).isEmpty()) {
            Intent intent = new Intent(this, ProfileActivity.class);
            // The list travels as a Serializable under "QuestionListExtra", which ProfileActivity
            // has to read with the same key.
            intent.putExtra("QuestionListExtra", (Serializable) responseObject);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Users whose role is "tag-vendor" go to their own start screen; every other role goes
        // home.
        if (user_role.equals("tag-vendor")) {
            callTagVendor();
        } else {
            callHome();
        }
    }
}
