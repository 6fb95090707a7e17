/*
 * Edit form for a bus assistant, built on PersonUpdateActivity. It fills first name, last name and
 * mobile from the intent extras and hides email, detail and card. The update sends an empty string
 * in the fourth field, and uses the without-image call when no new photo was picked.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.os.Bundle;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.DriverListRequest;

import org.json.JSONObject;

/** Edits a bus assistant's name, mobile and photo (api/helper/mobileupdate), then back to HelperList. */
public class HelperUpdateActivity extends PersonUpdateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUp has to run before fill, because it sets the layout and looks up the fields that
        // fill uses.
        setUp(R.string.helper_List_sliding_menu);
        fill(firstET, "first_name");
        fill(lastET, "last_name");
        fill(mobileET, "mobile");
        fill(emailET, null);
        fill(detailET, null);
        fill(cardTv, null);
    }

    @Override
    Class<?> listScreen() {
        return HelperList.class;
    }

    @Override
    JSONObject update(DriverListRequest request, String photo) {
        String id = getIntent().getStringExtra("helper_id");
        // photo is null when no picture was chosen on this screen.
        return photo == null
                ? request.webserviceForhelperUpdatewithoutimage(id, text(firstET), text(lastET), text(mobileET), "")
                : request.webserviceForHelperUpdate(id, text(firstET), text(lastET), text(mobileET), "", photo);
    }
}
