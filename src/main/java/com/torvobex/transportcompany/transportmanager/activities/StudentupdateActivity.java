/*
 * Fills the shared edit form from a student's extras and supplies listScreen() and update(), which
 * override methods of PersonUpdateActivity.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.os.Bundle;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.DriverListRequest;

import org.json.JSONObject;

/**
 * Edits a student's name, mobile, e-mail, batch and photo (api/student/mobileupdate) and shows the
 * card id; then back to StudentListActivity with the extras that list needs.
 */
public class StudentupdateActivity extends PersonUpdateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.string.student_List_sliding_menu);
        fill(firstET, "first_name");
        fill(lastET, null);
        fill(mobileET, "student_mobile");
        fill(emailET, "student_email");
        fill(detailET, "student_batch_name");
        // The shared detail field holds the batch on this screen, so its hint is set to match.
        detailET.setHint(R.string.batch_txt);
        fill(cardTv, "student_mifare_card_id");
    }

    @Override
    Class<?> listScreen() {
        return StudentListActivity.class;
    }

    @Override
    JSONObject update(DriverListRequest request, String photo) {
        String id = getIntent().getStringExtra("student_id");
        // A null photo selects the call without an image. Both calls send "" in the last-name
        // slot, and in the image call the photo goes before the batch.
        return photo == null
                ? request.webserviceForstudentUpdatewithoutimage(id, text(firstET), "", text(mobileET), text(emailET), text(detailET))
                : request.webserviceForStudentUpdate(id, text(firstET), "", text(mobileET), text(emailET), photo, text(detailET));
    }
}
