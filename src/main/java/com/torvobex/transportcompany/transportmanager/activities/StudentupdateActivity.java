package com.torvobex.transportcompany.transportmanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.torvobex.transportcompany.transportmanager.R;

/**
 * Edits a student's name, mobile, e-mail, batch and photo. The form and its update come with the
 * students issue.
 */
public class StudentupdateActivity extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentupdate);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setTitle(getString(R.string.student_List_sliding_menu));
    }

    /** Back returns to StudentListActivity with the extras this screen was opened with. */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, StudentListActivity.class);
        intent.putExtras(getIntent());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
