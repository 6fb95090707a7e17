package com.torvobex.transportcompany.transportmanager.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.torvobex.transportcompany.transportmanager.R;

/**
 * Notification history. Its list, the push receiver and the routing by link come with the
 * notifications issue; MessagingService reads Notificationvisibilitystatus.
 */
public class NotificationActivity extends DrawerActivity {
    public static boolean Notificationvisibilitystatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setTitle(getString(R.string.Notifications_sliding_menu));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Notificationvisibilitystatus = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Notificationvisibilitystatus = false;
    }

    @Override
    public void onBackPressed() {
        callHome();
    }
}
