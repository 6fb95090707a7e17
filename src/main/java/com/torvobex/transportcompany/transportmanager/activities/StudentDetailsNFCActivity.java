/*
 * Loads one student's record from the server and shows it, then lets the operator tap an NFC card
 * to register that card's id as the student's card. onCreate binds the views, prepares NFC
 * foreground dispatch and posts the details request; setValues fills the screen and keeps the
 * admission number and stored card id in fields. A tag reaches resolveIntent through the launching
 * intent or onNewIntent, is turned into a decimal id and is posted by UpdateStudentMifareCard,
 * whose isUpdation_on flag lets one update run at a time. A successful update opens the NFC
 * student list, while cancel and back return to whichever list the "from" extra names.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Students;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Allows to display the details of the particular student.
 * Fetches data from server and displays contents connected with the specific student.
 */
public class StudentDetailsNFCActivity extends DrawerActivity {

    /**
     * Display fields filled by setValues; the mifare field is also overwritten by each scanned tag
     * and restored when an update fails.
     */
    TextView
            student_name_tv,
            mobile_tv,
            email_tv,
            mifareid_tv,
            school_name_tv,
            student_class_tv,
            student_division_tv,
            student_shift_tv,
            pickup_pickup_point_tv,
            pickup_vehicle_number_tv,
            drop_pickup_point_tv,
            drop_vehicle_number_tv,
            parent_name_tv,
            parent_mobile_tv,
            parent_email_tv,
            student_address_tv,
            student_landmark_tv,
            disability_tv,
            student_blood_group_tv;

    LinearLayout pickuptripdetails_lt, droptripdetails_lt;

    ImageLoader imageLoader;

    ImageView card_swipe;

    Button cancel_btn;

    NfcAdapter mAdapter;
    PendingIntent mPendingIntent;

    RoundedImageView userPhoto;

    /**
     * status holds the "from" extra and decides where cancel and back navigate.
     */
    String student_id, status;

    JSONArray jsonArray;

    UrlContainer urlContainer;

    Context context;

    RequestQueue requestQueue;
    /**
     * requestObject and responseObject belong to the details request, and the u_ pair to the card
     * update.
     */
    JSONObject requestObject, responseObject, u_requestObject, u_responseObject;
    ProgressDialog progressDialog;

    /**
     * Set by getStudentDetails when the response has a drop or pickup object; setValues reads them
     * to show or hide each trip section.
     */
    boolean drop_status = false;
    boolean pickup_status = false;

    /**
     * admission_number is filled only after the details response arrives, and the card update uses
     * it to name the student.
     */
    String custID, api_key, admission_number, language_Trans;

    /**
     * The card id the server returned, used to put the display back after a refused or failed
     * update.
     */
    String student_mifare_id;

    ProgressBar loading_pb;

    ScrollView scrollView;

    /**
     * True while a card update request is pending, so later tags do not start a second request.
     */
    boolean isUpdation_on = false;

    /**
     * Holds the pickup object of the last details response.
     */
    JSONObject jsonObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_details_nfc);

// Keeping a reference to this activity as context.
        context = this;
        // context must be assigned first, because Initialize passes it to ContextCompat.getColor.
        Initialize();
// To get the particular student id from caller's intent.
        Intent intent = getIntent();
        // Either extra can be absent, leaving a null id in the request or a null status that makes
        // cancel and back skip the list navigation.
        student_id = intent.getStringExtra("student_id");
        status = intent.getStringExtra("from");

// Initializing the url container and connection parameters.
        urlContainer = new UrlContainer();
        imageLoader = new ImageLoader(context);
        // Details and update requests share this one Volley queue.
        requestQueue = Volley.newRequestQueue(context);


// Initialize about NFC radio frequency reader.
        IntializeNFC();

// To get customer_id and api_key of the particular user
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // With no stored value these are null, and org.json's put with a null value removes the
        // key, so the request is sent without it.
        custID = sharedPreferences.getString("customer_id", null);
        api_key = sharedPreferences.getString("api_key", null);

        // A two-letter code such as "en", sent so the server can answer in the device language.
        language_Trans = Locale.getDefault().getLanguage();

        getStudentDetails(custID, api_key, language_Trans, student_id);

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // status comes from the "from" extra. Values other than the two handled, including
                // a missing extra, leave the screen open.
                if ("studentlist".equals(status)) {
                    // Rebuilds the list screen with the school and scroll-position extras this
                    // screen was launched with, so the list can return to the same school and
                    // item; missing position extras fall back to 0.
                    Intent intent = new Intent(context, StudentListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("school_id", getIntent().getStringExtra("school_id"));
                    intent.putExtra("school_name", getIntent().getStringExtra("school_name"));
                    intent.putExtra("status", getIntent().getStringExtra("status"));
                    intent.putExtra("position_id_spinner", getIntent().getIntExtra("position_id_spinner", 0));
                    intent.putExtra("postion_of_listelement", getIntent().getIntExtra("postion_of_listelement", 0));
                    startActivity(intent);
                    finish();
                } else {
                    if ("studentlistNFC".equals(status)) {
                        // The NFC list is reopened with no extras.
                        Intent intent = new Intent(context, StudentListNFCActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Finds and binds every view, so it has to run after setContentView.
     */
    public void Initialize() {

// Initializing the layout components.
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);

        // Tints the spinner with the list's pressed color.
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        student_name_tv = (TextView) findViewById(R.id.FirstET);
        mobile_tv = (TextView) findViewById(R.id.mobileET);
        email_tv = (TextView) findViewById(R.id.emailET);
        mifareid_tv = (TextView) findViewById(R.id.mifare_tv);
        school_name_tv = (TextView) findViewById(R.id.schoolname_tv);
        student_class_tv = (TextView) findViewById(R.id.class_tv);
        student_division_tv = (TextView) findViewById(R.id.div_tv);
        student_shift_tv = (TextView) findViewById(R.id.shift_tv);
        pickup_pickup_point_tv = (TextView) findViewById(R.id.pickup_point_tv);
        pickup_vehicle_number_tv = (TextView) findViewById(R.id.vehicle_tv);
        drop_pickup_point_tv = (TextView) findViewById(R.id.drop_pickup_point_tv);
        drop_vehicle_number_tv = (TextView) findViewById(R.id.drop_vehicle_tv);
        parent_name_tv = (TextView) findViewById(R.id.parent_name_tv);
        parent_mobile_tv = (TextView) findViewById(R.id.parent_mobile_tv);
        parent_email_tv = (TextView) findViewById(R.id.parent_email_tv);
        student_address_tv = (TextView) findViewById(R.id.parent_address_tv);
        student_landmark_tv = (TextView) findViewById(R.id.parent_landmark_tv);
        disability_tv = (TextView) findViewById(R.id.disability__tv);
        student_blood_group_tv = (TextView) findViewById(R.id.blood_group_tv);

        pickuptripdetails_lt = (LinearLayout) findViewById(R.id.linLayOfPickupTripdetails);
        droptripdetails_lt = (LinearLayout) findViewById(R.id.linLayOfDropTripdetails);

        card_swipe = (ImageView) findViewById(R.id.card_swipe);

        cancel_btn = (Button) findViewById(R.id.cancelBtn);

        userPhoto = (RoundedImageView) findViewById(R.id.student_img_IV);
    }

    /**
     * Handles a tag carried by the launching intent, then prepares foreground dispatch if the
     * device has NFC hardware; on devices without it mAdapter stays null and all NFC steps are
     * skipped.
     */
    public void IntializeNFC() {

        resolveIntent(getIntent());
// To get the NFC hardware information.
        mAdapter = NfcAdapter.getDefaultAdapter(this);
        if (mAdapter != null) {
            // FLAG_ACTIVITY_SINGLE_TOP makes a tag read while this screen is on top reach
            // onNewIntent on this instance rather than start a new one.
            mPendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        }

    }

    /**
     * Get the details of the student by
     * student id.
     *
     * @param custID     customer_id of the particular user.
     * @param api_key    api key of the particular user.
     * @param lang       language of the user device.
     * @param student_id id of the student to look up.
     */
    public void getStudentDetails(String custID, String api_key, String lang, String student_id) {

        // Hides the content until a response or error arrives; both listeners call
        // cancelProgressBar.
        showProgressBar();

        // Volley runs both listeners on the main thread, so they can touch views directly.
        String studentdetails_URL = urlContainer.search_student_details_by_studentid_url;

        requestObject = new JSONObject();
        try {
            requestObject.put("customer_id", custID);
            requestObject.put("api_key", api_key);
            requestObject.put("student_id", student_id);
            requestObject.put("language", lang);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, studentdetails_URL, requestObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        cancelProgressBar();

                        try {
                            // getBoolean and getString throw if a key is missing, and the catch
                            // only prints it, so a response lacking any required field never
                            // reaches setValues and the screen stays blank but visible.
                            boolean result = response.getBoolean("result");
                            String message = response.getString("message");

                            if (result) {

                                Students students = new Students();

                                students.setId(response.getString("student_id"));
                                students.setName(response.getString("student_name"));
                                students.setSchoolname(response.getString("school_name"));
                                students.setAdmission_number(response.getString("student_admission_num"));
                                students.setMifare_card_id(response.getString("student_mifare_card_id"));
                                students.setProfile_pic(response.getString("student_profilepicture"));
                                students.setAddress(response.getString("student_address"));
                                students.setLandmark(response.getString("student_landmark"));
                                students.setBlood_group(response.getString("student_blood_group"));
                                students.setGender(response.getString("student_gender"));
                                students.setClassname(response.getString("student_class"));
                                students.setShift(response.getString("student_shift"));
                                students.setDivision(response.getString("student_division"));
                                students.setMobile(response.getString("student_mobile"));
                                students.setParent_name(response.getString("parent_name"));
                                students.setParent_email(response.getString("parent_email"));
                                students.setParent_mobile(response.getString("parent_mobile"));


                                // The drop and pickup objects are optional; without them the flag
                                // stays false and setValues hides that section.
                                if (response.has("drop")) {
                                    drop_status = true;
                                    responseObject = response.getJSONObject("drop");
                                    students.setDrop_pickup_point(responseObject.getString("pickup_point"));
                                    students.setDrop_vehicle_number(responseObject.getString("vehicle_number"));
                                }

                                if (response.has("pickup")) {
                                    pickup_status = true;
                                    jsonObject = response.getJSONObject("pickup");
                                    students.setPickup_point(jsonObject.getString("pickup_point"));
                                    students.setVehicle_number(jsonObject.getString("vehicle_number"));
                                }

                                setValues(students);
                            } else {
                                // With result false the server's message is shown and the fields
                                // stay empty.
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                cancelProgressBar();

                // DialogUtility turns the Volley error into the user-facing text.
                String message = DialogUtility.getErrorMessage(context, error);

                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
// Adding above jsonObjectRequest to requestQueue.
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * To set the value to
     * corresponding components.
     *
     * @param students Students class model.
     */
    public void setValues(Students students) {

        // Saved for the card update: the admission number identifies the student, and the card id
        // is what the display falls back to.
        admission_number = students.getAdmission_number();
        student_mifare_id = students.getMifare_card_id();

        student_name_tv.setText(students.getName());
        mobile_tv.setText(students.getMobile());
        email_tv.setText(students.getEmail());
        mifareid_tv.setText(students.getMifare_card_id());
        school_name_tv.setText(students.getSchoolname());
        student_class_tv.setText(students.getClassname());
        student_division_tv.setText(students.getDivision());
        student_shift_tv.setText(students.getShift());
        parent_name_tv.setText(students.getParent_name());
        parent_mobile_tv.setText(students.getParent_mobile());
        parent_email_tv.setText(students.getParent_email());
        student_address_tv.setText(students.getAddress());
        student_landmark_tv.setText(students.getLandmark());
        disability_tv.setText(students.getDisability());
        student_blood_group_tv.setText(students.getBlood_group());

        // When drop_status is false the drop section is removed from the layout with GONE, not
        // just hidden.
        if (drop_status) {
            droptripdetails_lt.setVisibility(View.VISIBLE);
            drop_pickup_point_tv.setText(students.getDrop_pickup_point());
            drop_vehicle_number_tv.setText(students.getDrop_vehicle_number());
        } else {
            droptripdetails_lt.setVisibility(View.GONE);
        }

        if (pickup_status) {
            pickuptripdetails_lt.setVisibility(View.VISIBLE);
            pickup_pickup_point_tv.setText(students.getPickup_point());
            pickup_vehicle_number_tv.setText(students.getVehicle_number());
        } else {
            pickuptripdetails_lt.setVisibility(View.GONE);
        }

        // The profile picture path from the server is relative and is joined to the domain URL
        // before loading.
        imageLoader.DisplayImage(urlContainer.Domain_url + students.getProfile_pic(), userPhoto);

        // The card-tap animation appears only when the device has an NFC adapter.
        if (mAdapter != null)
            startAnimation();
    }

    /**
     * Shows the card image and plays the move animation on it to invite a tap.
     */
    private void startAnimation() {

        card_swipe.setVisibility(View.VISIBLE);

        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        card_swipe.startAnimation(shake);

    }

    /**
     * Enables to get the NFC tags id.
     * The data response may retrieved from the calling intent.
     * Then it will extract the contents from the data.
     */
    private void resolveIntent(Intent intent) {
        // Launcher intents and other actions fall through unchanged; only the three NFC discovery
        // actions are handled.
        String action = intent.getAction();

        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(
                    NfcAdapter.EXTRA_NDEF_MESSAGES);
            NdefMessage[] msgs;
            // NDEF messages are only collected into msgs. Every tag leads to a card id update.
            if (rawMsgs != null) {
                msgs = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                }
            }

// Reading the Mifare id from the discovered tag.
            Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // Each tag's id is shown right away, before the server confirms it.
            String mifareid = GenerateNFC_Mifare_Id(tagFromIntent);
            mifareid_tv.setText(mifareid);

            // A tag read while an update is pending still changes the shown id, but no second
            // request is sent.
            if (!isUpdation_on)
                UpdateStudentMifareCard(custID, api_key, admission_number, mifareid);
        }
    }

    /**
     * Update the Students mifare card id to server.
     * Shows a progress dialog while the request runs.
     *
     * @param custID                   customer_id of the particular user.
     * @param api_key                  api key of the particular user.
     * @param admission_number         admission number of the student.
     * @param student_mifare_card_num  mifare card id send to the server.
     */
    public void UpdateStudentMifareCard(String custID, String api_key,
                                        String admission_number, String student_mifare_card_num) {

        // Set before the request is queued and cleared in both listeners.
        isUpdation_on = true;

        // A non-cancelable dialog covers the screen until a listener dismisses it.
        ProgressDialogBar();

        String studentMifareCard_URL = urlContainer.mifare_update_requesturl;

        u_requestObject = new JSONObject();
        try {
            u_requestObject.put("customer_id", custID);
            u_requestObject.put("api_key", api_key);
            u_requestObject.put("student_mifare_card_id", student_mifare_card_num);
            u_requestObject.put("student_admission_num", admission_number);

            // Reads the device language again here rather than using the language_Trans field.
            String language_Trans = Locale.getDefault().getLanguage();
            u_requestObject.put("language", language_Trans);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, studentMifareCard_URL, u_requestObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        isUpdation_on = false;

                        progressDialog.dismiss();
                        try {
                            boolean result = response.getBoolean("result");
                            String message = response.getString("message");

                            // On success the screen closes and a new NFC list is started without
                            // extras.
                            if (result) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(StudentDetailsNFCActivity.this, StudentListNFCActivity.class);
                                finish();
                                startActivity(intent);
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                // A refused card leaves the stored card id shown.
                                mifareid_tv.setText(student_mifare_id);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isUpdation_on = false;
                progressDialog.dismiss();
                // Only network, auth, no-connection and timeout errors get a message; other Volley
                // errors, such as a server error, leave it null.
                String message = null;
                if (error instanceof NetworkError) {
                    message = context.getResources().getString(R.string.cannot_connect_to_internet_txt);
                } else if (error instanceof AuthFailureError) {
                    message = context.getResources().getString(R.string.cannot_connect_to_internet_txt);
                } else if (error instanceof NoConnectionError) {
                    message = context.getResources().getString(R.string.cannot_connect_to_internet_txt);
                } else if (error instanceof TimeoutError) {
                    message = context.getResources().getString(R.string.connection_timeout_txt);
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                // Shows the stored card id again so the screen matches the server after a failed
                // update.
                mifareid_tv.setText(student_mifare_id);
            }
        });

        // Each try waits 5 seconds, with up to 10 retries and a backoff multiplier of 0, so the
        // timeout stays at 5 seconds. One update can take about 11 * 5 = 55 seconds before the
        // error listener runs, with the dialog up the whole time.
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                10, 0f);
        jsonObjectRequest.setRetryPolicy(policy);

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Builds the tag id as a decimal number
     * from the tag's id bytes.
     *
     * @param tag To hold the responded tag information from calling intent.
     */
    public String GenerateNFC_Mifare_Id(Tag tag) {

        // The id is the tag's raw identifier bytes, whose length depends on the card type.
        byte[] tagId = tag.getId();
        // Concatenation turns the long into plain decimal text, with no padding or separators.
        String id = "" + toDec(tagId);
        return id;
    }

    /**
     * Reads the bytes as one little-endian unsigned number, the first byte least significant; for
     * example {0x01, 0x02} gives 1 + 2 * 256 = 513. An empty array gives 0. After eight bytes the
     * factor has wrapped to 0, so later bytes add nothing, and an eighth byte of 0x80 or above
     * makes the result negative.
     */
    public long toDec(byte[] bytes) {
        long result = 0;
        long factor = 1;
        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xff reads the signed byte as 0 to 255, so a byte of -1 counts as 255.
            long value = bytes[i] & 0xffl;
            result += value * factor;
            factor *= 256l;
        }
        return result;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // getIntent() keeps the launching intent, whose ids a recreated screen and the cancel and
        // back handlers read again.
        resolveIntent(intent);
    }

    @Override
    protected void onPause() {

        // Dispatch is turned off before the activity leaves the foreground, because Android allows
        // foreground dispatch only while the activity is resumed.
        onPauseNFC();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume so the activity is already resumed when dispatch is enabled.
        onResumeNFC();

    }

    public void onResumeNFC() {

        if (mAdapter != null) {
            // The settings prompt appears on every resume while NFC is off, including a return
            // from settings with it still off; dispatch is enabled either way.
            if (!mAdapter.isEnabled()) {
                showWirelessSettingsDialog();
            }
            // Null filters and tech lists send every tag to this activity while it is in front,
            // ahead of other apps.
            mAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    public void onPauseNFC() {

        if (mAdapter != null) {

            mAdapter.disableForegroundDispatch(this);
        }

    }

    private void showWirelessSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.nfc_disabled);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Opens the system wireless settings, where the user can turn NFC on.
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            }
        });
        // Cancel only closes the dialog, so the screen stays usable without NFC.
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.create().show();
    }

    /**
     * Shows the spinner and hides the content while the details request runs.
     */
    public void showProgressBar() {

        loading_pb.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    /**
     * Shows the content again and hides the spinner, whether the request succeeded or not.
     */
    public void cancelProgressBar() {

        loading_pb.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Each call makes a new dialog and stores it in progressDialog, which the update listeners
     * dismiss.
     */
    public void ProgressDialogBar() {

        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage(context.getResources().getString(R.string.Processing));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen first, and the code below then opens the list
        // named by status; for any other status only the default back runs.
        super.onBackPressed();

        if ("studentlist".equals(status)) {
            Intent intent = new Intent(context, StudentListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("school_id", getIntent().getStringExtra("school_id"));
            intent.putExtra("school_name", getIntent().getStringExtra("school_name"));
            intent.putExtra("status", getIntent().getStringExtra("status"));
            intent.putExtra("position_id_spinner", getIntent().getIntExtra("position_id_spinner", 0));
            intent.putExtra("postion_of_listelement", getIntent().getIntExtra("postion_of_listelement", 0));
            startActivity(intent);
            finish();
        } else {
            if ("studentlistNFC".equals(status)) {
                Intent intent = new Intent(context, StudentListNFCActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }

        }
    }
}
