/*
 * Shared edit form for list entries. A subclass's onCreate calls setUp with its title, then fill
 * for each field, and supplies listScreen and update. setUp loads the current picture and wires
 * the photo picker, Cancel and Save; a picked image lands in photo through onActivityResult. save
 * checks the first name and any visible, non-empty email, then UpdateTask hides the form and runs
 * update off the main thread with the Base64 photo or null. Cancel, Back and a true result all
 * leave through backToList.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.DriverListRequest;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import org.json.JSONObject;

import java.io.IOException;

/**
 * The edit form of one person of a list (a student, driver, helper or teacher): photo, name,
 * contact fields, saved with DriverListRequest's update for that person, then back to the list
 * with the extras the list was left with. Subclasses say which fields show and which update runs.
 */
public abstract class PersonUpdateActivity extends DrawerActivity {
    /**
     * Request code that onActivityResult matches to tell the picker's result from any other.
     */
    private static final int PICK_PHOTO = 1;

    EditText firstET, lastET, mobileET, emailET, detailET;
    TextView cardTv;
    RoundedImageView image;
    ProgressBar loading_pb;
    View form;
    /**
     * Null until a picture is picked; a later pick replaces it.
     */
    Bitmap photo;

    /** The list this form returns to. */
    abstract Class<?> listScreen();

    /** Runs the person's update on a worker thread; photo is the Base64 picture, or null. */
    abstract JSONObject update(DriverListRequest request, String photo);

    /** Sets the layout, the title and the form's buttons. */
    void setUp(int title) {
        setContentView(R.layout.activity_person_update);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setTitle(getString(title));
        firstET = (EditText) findViewById(R.id.FirstET);
        lastET = (EditText) findViewById(R.id.lastET);
        mobileET = (EditText) findViewById(R.id.mobileET);
        emailET = (EditText) findViewById(R.id.emailET);
        detailET = (EditText) findViewById(R.id.detailET);
        cardTv = (TextView) findViewById(R.id.mifareCardTv);
        image = (RoundedImageView) findViewById(R.id.image);
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        form = findViewById(R.id.linearLayout);
        String picture = getIntent().getStringExtra("profile_pic");
        // A missing or empty extra keeps the layout's default image.
        if (picture != null && !picture.isEmpty()) {
            new ImageLoader(this).DisplayImage(picture, image);
        }
        findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
            }
        });
        findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backToList();
            }
        });
        findViewById(R.id.uploadBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /** Shows the field with the extra's text, or hides it when extra is null. */
    void fill(TextView field, String extra) {
        if (extra == null) {
            field.setVisibility(View.GONE);
        } else {
            // A missing extra leaves the field empty.
            field.setText(getIntent().getStringExtra(extra));
        }
    }

    static String text(TextView field) {
        // Trimmed, so a field holding only spaces counts as empty.
        return field.getText().toString().trim();
    }

    void save() {
        if (text(firstET).isEmpty()) {
            firstET.setError(getString(R.string.pls_enter_valid_first_name));
        } else if (emailET.getVisibility() == View.VISIBLE && !text(emailET).isEmpty()
                && !Patterns.EMAIL_ADDRESS.matcher(text(emailET)).matches()) {
            emailET.setError(getString(R.string.Please_enter_valid_Email_Addres));
        } else {
            // The picture is encoded on the main thread, before the task starts, with
            // ProfileActivity's helper.
            new UpdateTask(photo == null ? null : ProfileActivity.encodeTobase64(photo)).execute();
        }
    }

    class UpdateTask extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Fixed when the task is created, so picking another photo during the upload doesn't
         * change what is sent.
         */
        final String picture;

        UpdateTask(String picture) {
            this.picture = picture;
        }

        @Override
        protected void onPreExecute() {
            loading_pb.setVisibility(View.VISIBLE);
            form.setVisibility(View.GONE);
        }

        @Override
        protected JSONObject doInBackground(Void... nothing) {
            // Runs on the worker thread; the subclass builds the call from the trimmed field
            // texts.
            return update(new DriverListRequest(PersonUpdateActivity.this), picture);
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            loading_pb.setVisibility(View.GONE);
            form.setVisibility(View.VISIBLE);
            // A null reply means the update returned nothing; the form is visible again, so the
            // user can retry.
            if (response == null) {
                Toast.makeText(PersonUpdateActivity.this, getString(R.string.Something_went_wrong), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(PersonUpdateActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
            // Compared as a string, so a JSON boolean true and the text "true" both count as
            // success.
            if ("true".equals(response.optString("result"))) {
                backToList();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without data, keeps the previous photo.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            try {
                photo = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                image.setImageBitmap(photo);
            } catch (IOException e) {
                Toast.makeText(this, getString(R.string.Failed_to_capture), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Back to the list with the extras this screen was opened with. */
    void backToList() {
        Intent intent = new Intent(this, listScreen());
        // Copies every extra of this screen, including the person's own fields, onto the list
        // screen's intent.
        intent.putExtras(getIntent());
        // SINGLE_TOP reuses the list screen when it is already on top, instead of stacking a
        // second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        backToList();
    }
}
