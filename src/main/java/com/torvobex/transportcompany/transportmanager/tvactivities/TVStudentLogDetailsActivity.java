/*
 * Shows one student's transport and card-print details, fetched from the server by the student id
 * passed in the launching intent. onCreate binds the views through Initialize, reads the customer
 * id and api key from the default shared preferences, and calls getStudentDetails. That method
 * posts a JSON request through Volley and parses a successful reply into a Students object,
 * including a list of CardStatus entries. setValues then fills the views and shows or hides the
 * pickup and drop sections using the two flags set while parsing. The progress bar hides the
 * scroll view until either listener runs, and both exits (cancel button and back) reopen
 * TVStudentCardLogActivity and finish this screen.
 */
package com.torvobex.transportcompany.transportmanager.tvactivities;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.CardStatus;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Students;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;
import com.torvobex.transportcompany.transportmanager.tvadaptors.CardStatusRecyclerViewAdaptor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TVStudentLogDetailsActivity extends Activity {

    TextView mifareid_tv, student_name_tv,
            mobile_tv, email_tv, gender_tv, school_name_tv, student_class_tv,
            student_division_tv, student_shift_tv, pickup_pickup_point_tv,
            pickup_vehicle_number_tv, drop_pickup_point_tv,
            drop_vehicle_number_tv, card_status_tv, updated_on_tv, requestid_tv;
    Context context;

    JSONObject requestObject, responseObject, jsonObject, u_responseObject,
            status_Object;

    RequestQueue requestQueue;

    String gender, custID, api_key, student_id, admission_number, student_mifare_id;

    Button cancel_btn;
    RoundedImageView userPhoto;
    UrlContainer urlContainer;
    LinearLayout droptripdetails_lt, pickuptripdetails_lt;
    /**
     * Starts false and is set to true only in the response listener when the reply has a "drop"
     * object; setValues reads it to choose the drop section's visibility.
     */
    boolean drop_status = false;
    /**
     * Same pattern as drop_status, for the "pickup" object and the pickup section.
     */
    boolean pickup_status = false;

    ProgressBar loading_pb;

    ProgressDialog progressDialog;
    ScrollView scrollView;
    boolean isUpdation_on = false;
    JSONArray jsonArray, status_array;
    /**
     * Raw list of CardStatus entries, recreated at the start of each getStudentDetails call so
     * entries from an earlier reply are not kept.
     */
    List status_list;
    RecyclerView status_log_rv;
    CardStatusRecyclerViewAdaptor cardStatusRecyclerViewAdaptor;
    ImageLoader imageLoader;

    NfcAdapter mAdapter;
    PendingIntent mPendingIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvstudent_log_details);
        // Must be set before Initialize, which passes context to ContextCompat.getColor when
        // tinting the progress bar.
        context = this;
        // Views have to be bound before getStudentDetails, because its first step,
        // showProgressBar, touches loading_pb and scrollView.
        Initialize();

        // Null if the launching intent has no "student_id" extra; the value is forwarded unchanged
        // into the request.
        student_id = getIntent().getStringExtra("student_id");

        urlContainer = new UrlContainer();
        imageLoader = new ImageLoader(context);
        requestQueue = Volley.newRequestQueue(context);

        // Both values fall back to null when they have not been stored.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String custID = preferences.getString("customer_id", null);
        String api_key = preferences.getString("api_key", null);
        // Two-letter language code of the device locale, such as "en", sent so the server can
        // localise its reply.
        String language_Trans = Locale.getDefault().getLanguage();


        getStudentDetails(custID, api_key, language_Trans, student_id);

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TVStudentLogDetailsActivity.this.context, TVStudentCardLogActivity.class);
                // SINGLE_TOP reuses the list activity if it is already at the top of the task
                // instead of stacking a second copy; finish then removes this details screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    //Initialization
    public void Initialize() {

        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        // Recolours only the spinner's indeterminate drawable; SRC_IN keeps the drawable's shape
        // and replaces its colour with the tint.
        loading_pb.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(context,R.color.list_background_pressed),
                PorterDuff.Mode.SRC_IN);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        student_name_tv = (TextView) findViewById(R.id.FirstET);
        mobile_tv = (TextView) findViewById(R.id.mobileET);
        email_tv = (TextView) findViewById(R.id.emailET);
        gender_tv = (TextView) findViewById(R.id.gender_tv);
        mifareid_tv = (TextView) findViewById(R.id.mifare_tv);
        school_name_tv = (TextView) findViewById(R.id.schoolname_tv);
        student_class_tv = (TextView) findViewById(R.id.class_tv);
        student_division_tv = (TextView) findViewById(R.id.div_tv);
        student_shift_tv = (TextView) findViewById(R.id.shift_tv);
        pickup_pickup_point_tv = (TextView) findViewById(R.id.pickup_point_tv);
        pickup_vehicle_number_tv = (TextView) findViewById(R.id.vehicle_tv);

        drop_pickup_point_tv = (TextView) findViewById(R.id.drop_pickup_point_tv);
        drop_vehicle_number_tv = (TextView) findViewById(R.id.drop_vehicle_tv);
        pickuptripdetails_lt = (LinearLayout) findViewById(R.id.linLayOfPickupTripdetails);
        droptripdetails_lt = (LinearLayout) findViewById(R.id.linLayOfDropTripdetails);

        cancel_btn = (Button) findViewById(R.id.cancelBtn);
        userPhoto = (RoundedImageView) findViewById(R.id.student_img_IV);

        card_status_tv = (TextView) findViewById(R.id.card_status_tv);
        updated_on_tv = (TextView) findViewById(R.id.updated_on_tv);
        requestid_tv = (TextView) findViewById(R.id.request_id_tv);

        status_log_rv = (RecyclerView) findViewById(R.id.status_log_rv);
    }

    //Getting Student_Details//
    public void getStudentDetails(final String custID, final String api_key, final String lang, final String student_id) {
        // The spinner is shown before the request is queued and hidden in both the success and the
        // error listener, so the scroll view reappears either way.
        showProgressBar();
        status_list = new ArrayList();
        String studentdetails_URL = urlContainer.tagVendorStudentCardDetailsURL;

        requestObject = new JSONObject();

        try {
            // With org.json, putting a null value removes the key, so a missing preference leaves
            // that field out of the body instead of sending null.
            requestObject.put("customer_id", custID);
            requestObject.put("api_key", api_key);
            requestObject.put("student_id", student_id);
            requestObject.put("language", lang);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("URL", studentdetails_URL);

        // Volley calls both listeners on the main thread, which is why they can change views
        // directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, studentdetails_URL, requestObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The spinner is hidden before parsing, so if a JSONException aborts the parse,
                // the scroll view is shown with whatever the views held, and only a stack trace is
                // printed.
                cancelProgressBar();
                try {
                    // getBoolean and getString throw if the key is missing or of the wrong type,
                    // which sends control to the catch below.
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
                        // Unlike the getString calls around it, optString returns an empty string
                        // when "student_email" is absent, so a missing email does not abort the
                        // parse.
                        students.setEmail(response.optString("student_email"));
                        students.setParent_name(response.getString("parent_name"));
                        students.setParent_email(response.getString("parent_email"));
                        students.setParent_mobile(response.getString("parent_mobile"));
                        // The drop and pickup objects are optional; their presence alone sets the
                        // flags that setValues uses to show each section.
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

                        // This array is required; each element becomes one CardStatus, kept in the
                        // order the server sent them.
                        status_array = response.getJSONArray("card_print_status_details");
                        for (int i = 0; i < status_array.length(); i++) {
                            status_Object = status_array.getJSONObject(i);

                            CardStatus cardStatus = new CardStatus();
                            cardStatus.setCard_status(status_Object.getString("card_print_log_status"));
                            cardStatus.setCard_date(status_Object.getString("card_print_log_date"));
                            cardStatus.setCard_time(status_Object.getString("card_print_log_time"));

                            status_list.add(cardStatus);
                        }
                        // These four card-print fields are read after the loop, so a missing one
                        // discards the already built status list as well.
                        students.setCard_print_status(response.getString("card_print_status"));
                        students.setCard_print_updated_date(response.getString("card_print_updated_date"));
                        students.setCard_print_datetime(response.getString("card_print_datetime"));
                        students.setCard_print_requested_id(response.getString("card_print_requested_id"));
                        students.setStatus_list(status_list);
                        // Reached only when every required key parsed, so the views are never
                        // partly filled from this reply.
                        setValues(students);
                    } else {
                        // When "result" is false, the server's message is shown and the views keep
                        // their layout defaults.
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
                // The toast text is produced from the Volley error by DialogUtility, after the
                // retry policy below has run out.
                Toast.makeText(context, DialogUtility.getErrorMessage(context,error), Toast.LENGTH_SHORT).show();
            }
        });
        // 5000 ms timeout, up to 10 retries, backoff multiplier 0. The timeout does not grow, so
        // a failing request can take about 11 × 5 s ≈ 55 s before the error listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0f));
        requestQueue.add(jsonObjectRequest);
    }

    //Setting values to Layouts
    public void setValues(Students students) {

        admission_number = students.getAdmission_number();
        student_name_tv.setText(students.getName());
        mobile_tv.setText(students.getMobile());
        email_tv.setText(students.getEmail());
        // TextUtils.isEmpty is true for both null and "", so the email row is hidden when the
        // reply had no email.
        email_tv.setVisibility(TextUtils.isEmpty(students.getEmail()) ? View.GONE : View.VISIBLE);
        mifareid_tv.setText(students.getMifare_card_id());
        school_name_tv.setText(students.getSchoolname());
        student_class_tv.setText(students.getClassname());
        student_division_tv.setText(students.getDivision());
        student_shift_tv.setText(students.getShift());
        // Exact, case-sensitive match on the raw server value; any other value, such as "Female",
        // falls through to an empty label.
        if (students.getGender().equals("female")) {
            gender = context.getResources().getString(R.string.female);
        } else if (students.getGender().equals("male")) {
            gender = context.getResources().getString(R.string.male);
        } else if (students.getGender().equals("other")) {
            gender = context.getResources().getString(R.string.other);
        } else {
            gender = "";
        }

        gender_tv.setText(gender);

        if (drop_status == true) {
            droptripdetails_lt.setVisibility(View.VISIBLE);
            drop_pickup_point_tv.setText(students.getDrop_pickup_point());
            drop_vehicle_number_tv.setText(students.getDrop_vehicle_number());
        } else {
            droptripdetails_lt.setVisibility(View.GONE);
        }

        if (pickup_status == true) {
            pickuptripdetails_lt.setVisibility(View.VISIBLE);
            pickup_pickup_point_tv.setText(students.getPickup_point());
            pickup_vehicle_number_tv.setText(students.getVehicle_number());
        } else {
            pickuptripdetails_lt.setVisibility(View.GONE);
        }

        // The stored picture path is appended to Domain_url to form the full image address handed
        // to the image loader.
        imageLoader.DisplayImage(urlContainer.Domain_url + students.getProfile_pic(), userPhoto);

        card_status_tv.setText(students.getCard_print_status());
        // Joins the stored updated date with only the clock time taken from the separate datetime
        // field; for example, a time part of 14:05:00 shows as 2:05 PM in an English locale.
        updated_on_tv.setText(students.getCard_print_updated_date() + " " + TagVendorTimeConversion(students.getCard_print_datetime()));
        requestid_tv.setText(students.getCard_print_requested_id());

        // A new layout manager and adapter are built on each call, replacing any list that was
        // shown before.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this); // Creating a layout Manager
        status_log_rv.setLayoutManager(mLayoutManager); // Setting the layout Manager
        cardStatusRecyclerViewAdaptor = new CardStatusRecyclerViewAdaptor(context, students.getStatus_list());
        status_log_rv.setAdapter(cardStatusRecyclerViewAdaptor); // adapter
    }

    public void showProgressBar() {
        loading_pb.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    public void cancelProgressBar() {
        loading_pb.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Reformats a "yyyy-MM-dd H:mm:ss" string to a 12-hour time. An empty input or a string that
     * fails to parse gives "", and the parse error is only printed. Both formats use the default
     * locale, so the AM/PM marker follows the device language.
     */
    public String TagVendorTimeConversion(String time) {
        String convertedtime = "";
        if (time.length() > 0) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
                Date dateObj = sdf.parse(time);
                convertedtime = new SimpleDateFormat("h:mm a").format(dateObj);
                return convertedtime;
            } catch (final ParseException e) {
                e.printStackTrace();
            }
        }
        return convertedtime;
    }

    @Override
    public void onBackPressed() {
        // By default super finishes this activity; the list activity is then started with
        // SINGLE_TOP, as the cancel button does.
        super.onBackPressed();
        Intent intent = new Intent(context, TVStudentCardLogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

}
