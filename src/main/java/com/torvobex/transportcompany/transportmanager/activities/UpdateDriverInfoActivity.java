/*
 * Fills the shared edit form from a driver's extras and supplies listScreen() and update(), which
 * override methods of PersonUpdateActivity.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.os.Bundle;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.DriverListRequest;

import org.json.JSONObject;

/** Edits a driver's name, mobile, e-mail and photo (api/driver/mobileupdate), then back to DriverListActivity. */
public class UpdateDriverInfoActivity extends PersonUpdateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.string.Driver_List_sliding_menu);
        fill(firstET, "first_name");
        fill(lastET, "last_name");
        fill(mobileET, "mobile");
        fill(emailET, "email");
        fill(detailET, null);
        fill(cardTv, null);
    }

    @Override
    Class<?> listScreen() {
        return DriverListActivity.class;
    }

    @Override
    JSONObject update(DriverListRequest request, String photo) {
        // The id comes from the driver_id extra and is null if that extra is missing.
        String id = getIntent().getStringExtra("driver_id");
        // A null photo selects the call without an image; otherwise the photo is passed after the
        // e-mail.
        return photo == null
                ? request.webserviceForUpdatewithoutimage(id, text(firstET), text(lastET), text(mobileET), text(emailET))
                : request.webserviceForUpdate(id, text(firstET), text(lastET), text(mobileET), text(emailET), photo);
    }
}
