package com.torvobex.transportcompany.transportmanager.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.torvobex.transportcompany.transportmanager.R;

/**
 * Settings hub of the drawer. Its entries (profile, password, language, sound, toggles) come with
 * the settings issue.
 */
public class SettingsActivity extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setTitle(getString(R.string.action_settings));
    }

    @Override
    public void onBackPressed() {
        if (user_role.equals("tag-vendor")) {
            callTagVendor();
        } else {
            callHome();
        }
    }
}
