/*
 * Fills the shared edit form from a teacher's extras and supplies listScreen() and update(), which
 * override methods of PersonUpdateActivity.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.os.Bundle;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.DriverListRequest;

import org.json.JSONObject;

/** Edits a teacher's name, mobile, designation and photo (api/teacher/mobileupdate), then back to TeacherListActivity. */
public class TeacherUpdateActivity extends PersonUpdateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.string.Teacher_List_sliding_menu);
        fill(firstET, "first_name");
        fill(lastET, "last_name");
        fill(mobileET, "mobile");
        fill(emailET, null);
        fill(detailET, "teacher_designation");
        // The shared detail field holds the designation here, so its hint is set to match.
        detailET.setHint(R.string.designation_txt);
        fill(cardTv, null);
    }

    @Override
    Class<?> listScreen() {
        return TeacherListActivity.class;
    }

    @Override
    JSONObject update(DriverListRequest request, String photo) {
        // The id comes from the teacher_id extra and is null if that extra is missing.
        String id = getIntent().getStringExtra("teacher_id");
        // A null photo selects the call without an image; otherwise the photo is passed last,
        // after the designation taken from detailET.
        return photo == null
                ? request.webserviceForteacherUpdatewithoutimage(id, text(firstET), text(lastET), text(mobileET), text(detailET))
                : request.webserviceForTeacherUpdate(id, text(firstET), text(lastET), text(mobileET), text(detailET), photo);
    }
}
