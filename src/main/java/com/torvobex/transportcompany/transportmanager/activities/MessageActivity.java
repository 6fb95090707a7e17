package com.torvobex.transportcompany.transportmanager.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.torvobex.transportcompany.transportmanager.R;

/**
 * Message threads, opened from the Home tile. The thread list comes with the messages issue.
 */
public class MessageActivity extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setTitle(getString(R.string.nav_item_Messages));
    }

    @Override
    public void onBackPressed() {
        callHome();
    }
}
