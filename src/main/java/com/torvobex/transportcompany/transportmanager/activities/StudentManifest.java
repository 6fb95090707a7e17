package com.torvobex.transportcompany.transportmanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.torvobex.transportcompany.transportmanager.R;

/**
 * Students of one trip statistic, with attendance marking. The list and the marking come with the
 * trip statistics issue.
 */
public class StudentManifest extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_manifest);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setTitle(getString(R.string.trip_statistics));
    }

    /** Back returns to Studentlist_of_specific_vehicle with the extras this screen was opened with. */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Studentlist_of_specific_vehicle.class);
        intent.putExtras(getIntent());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
