package com.torvobex.transportcompany.transportmanager.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.torvobex.transportcompany.transportmanager.R;

/**
 * Announcements, opened from the Home tile. The list comes with the announcements issue.
 */
public class AnnouncementActivity extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setTitle(getString(R.string.announcement_txt));
    }

    @Override
    public void onBackPressed() {
        callHome();
    }
}
