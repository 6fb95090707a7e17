package com.torvobex.transportcompany.transportmanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.torvobex.transportcompany.transportmanager.R;

/**
 * Edits a helper's name, mobile and photo. The form and its update come with the users issue.
 */
public class HelperUpdateActivity extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helper_update);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setTitle(getString(R.string.helper_List_sliding_menu));
    }

    /** Back returns to HelperList with the extras this screen was opened with. */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HelperList.class);
        intent.putExtras(getIntent());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
