/*
 * Shows one driver's card-print details and the history of that card's status. onCreate reads
 * customer_id and api_key from the default shared preferences and driver_id from the launching
 * intent. getDriverDetails then posts these, with the device language, through Volley. The success
 * listener builds a Driver and a list of CardStatus entries and passes them to setDriverDetails,
 * which fills the text views, the profile image and the RecyclerView. showProgressBar and
 * cancelProgressBar swap the spinner and the scroll view around the request, and both the cancel
 * button and back lead to TVDriverCardLogActivity.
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
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.torvobex.transportcompany.transportmanager.buisnessobject.Driver;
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

public class TVDriverLogDetailsActivity extends Activity {
    /**
     * Set to this activity in onCreate so the anonymous listeners can use it for toasts, resources
     * and the adaptor.
     */
    Context context;
    RecyclerView status_log_rv;
    TextView drivername_tv, mobile_tv, email_tv, mifarecard_id_tv, card_status_tv, requestid_tv,
            vehicle_assignment_tv, gender_tv, center_tv, updated_on_tv;
    RoundedImageView driver_pic_iv;
    UrlContainer urlContainer;
    RequestQueue requestQueue;
    JSONObject requestObject, responseObject, status_Object, u_responseObject;
    JSONArray jsonArray, status_array;
    String language_Trans, gender, driver_id;
    /**
     * Raw list of CardStatus objects; getDriverDetails replaces it with a new empty list on each
     * call, fills it in onResponse, and setDriverDetails passes that same list to the adaptor.
     */
    List status_list;
    ProgressDialog progressDialog;
    boolean isUpdation_on = false;
    Button cancel_btn;
    String custID, api_key, driver_mifare_id;
    ProgressBar loading_pb;
    ImageLoader imageLoader;
    ScrollView scrollView;
    NfcAdapter mAdapter;
    PendingIntent mPendingIntent;
    CardStatusRecyclerViewAdaptor cardStatusRecyclerViewAdaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvdriver_log_details);
        context = this;

        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        // Tints the indeterminate spinner with the list pressed colour; SRC_IN keeps the
        // drawable's shape and replaces only its colour.
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        drivername_tv = (TextView) findViewById(R.id.driver_name_tv);
        mobile_tv = (TextView) findViewById(R.id.mobile_tv);
        email_tv = (TextView) findViewById(R.id.email_tv);
        mifarecard_id_tv = (TextView) findViewById(R.id.mifare_tv);
        vehicle_assignment_tv = (TextView) findViewById(R.id.vehicleassignment_tv);
        gender_tv = (TextView) findViewById(R.id.gender_tv);
        center_tv = (TextView) findViewById(R.id.center_tv);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        card_status_tv = (TextView) findViewById(R.id.card_status_tv);
        updated_on_tv = (TextView) findViewById(R.id.updated_on_tv);
        requestid_tv = (TextView) findViewById(R.id.request_id_tv);
        status_log_rv = (RecyclerView) findViewById(R.id.status_log_rv);
        driver_pic_iv = (RoundedImageView) findViewById(R.id.driver_pic_iv);
        // getExtras returns null when the intent carries no extras, so the activity must be
        // started with a driver_id extra; otherwise the getString call below throws
        // NullPointerException.
        Bundle extras = getIntent().getExtras();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Both values stay null if the keys were never saved.
        custID = pref.getString("customer_id", null);
        api_key = pref.getString("api_key", null);
        // Two-letter language code of the default locale, such as "en"; it is sent as the language
        // field of the request.
        language_Trans = Locale.getDefault().getLanguage();
        driver_id = extras.getString("driver_id");

        urlContainer = new UrlContainer();
        requestQueue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(context);
        getDriverDetails(custID, api_key, language_Trans, driver_id);

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TVDriverLogDetailsActivity.this, TVDriverCardLogActivity.class);
                TVDriverLogDetailsActivity.this.finish();
                TVDriverLogDetailsActivity.this.startActivity(i);
            }
        });

    }

    /**
     * Builds the JSON body from the four arguments and queues an asynchronous POST, so the method
     * returns before any data is shown. Volley later calls one of the two listeners on the main
     * thread, and only that listener updates the screen.
     */
    public void getDriverDetails(String customer_id, String api_key, String language, String driver_id) {
        showProgressBar();
        status_list = new ArrayList();
        String driverdetails_URL = urlContainer.tagVendorDriverCardDetailsURL;
        requestObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a customer_id or api_key
            // that is missing from preferences is left out of the body instead of being sent as
            // null.
            requestObject.put("customer_id", customer_id);
            requestObject.put("api_key", api_key);
            requestObject.put("driver_id", driver_id);
            requestObject.put("language", language);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("driverlogdetails_URL", driverdetails_URL);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, driverdetails_URL, requestObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Called first on every response, so the content is shown whether parsing
                // succeeds, parsing fails or the server returns result false.
                cancelProgressBar();
                try {
                    boolean result = response.getBoolean("result");
                    String message = response.getString("message");
                    // When result is false the server's message is shown as a toast, and the
                    // fields keep their layout defaults.
                    if (result) {
                        responseObject = response.getJSONObject("list");
                        final Driver driver = new Driver();
                        driver.setDriver_id(responseObject.getString("user_id"));
                        driver.setFirstname(responseObject.getString("user_name"));
                        driver.setLastname(responseObject.getString("user_last_name"));
                        driver.setMobile(responseObject.getString("user_mobile"));
                        driver.setEmail(responseObject.getString("user_email"));
                        driver.setMifarecard_id(responseObject.getString("mifare_card_id"));
                        // vehicle_assignments is read from the top-level response, not from the
                        // list object; card_print_status_details below is read the same way.
                        driver.setVehicle_assignment(response.getString("vehicle_assignments"));
                        driver.setProfilepic(responseObject.getString("user_profile_pic"));
                        driver.setAddress(responseObject.getString("user_address"));
                        driver.setCity(responseObject.getString("user_city"));
                        // Treats user_nationality as a country code: a Locale built with only that
                        // region gives the country name in the device language, so "FR" becomes
                        // "France" on an English device.
                        Locale loc = new Locale("", responseObject.getString("user_nationality"));
                        driver.setNationality(loc.getDisplayCountry());
                        driver.setExperience(responseObject.getString("driver_experience"));
                        driver.setDistance_traveled(responseObject.getString("driver_total_distance_traveled"));
                        driver.setJoining_date(responseObject.getString("user_joining_date"));
                        driver.setDob(responseObject.getString("user_dob"));
                        driver.setGender(responseObject.getString("user_gender"));
                        driver.setStatus(responseObject.getString("user_status"));
                        driver.setCenter(responseObject.getString("user_center"));
                        driver.setLicence_number(responseObject.getString("driver_licence_number"));
                        driver.setLicence_issue(responseObject.getString("driver_licence_issue_date"));
                        driver.setLicence_expire(responseObject.getString("driver_licence_expire_date"));
                        driver.setLicence_type(responseObject.getString("driver_licence_type"));
                        driver.setLicence_area(responseObject.getString("driver_licence_area"));
                        driver.setCard_print_status(responseObject.getString("card_print_status"));
                        driver.setCard_print_datetime(responseObject.getString("card_print_datetime"));
                        driver.setCard_print_updated_date(responseObject.getString("card_print_updated_date"));
                        driver.setCard_print_requested_id(responseObject.getString("card_print_requested_id"));
                        status_array = response.getJSONArray("card_print_status_details");
                        // Each array entry becomes one CardStatus holding status, date and time
                        // strings, kept in server order; an empty array leaves the history list
                        // empty.
                        for (int i = 0; i < status_array.length(); i++) {
                            status_Object = status_array.getJSONObject(i);
                            final CardStatus cardStatus = new CardStatus();
                            cardStatus.setCard_status(status_Object.getString("card_print_log_status"));
                            cardStatus.setCard_date(status_Object.getString("card_print_log_date"));
                            cardStatus.setCard_time(status_Object.getString("card_print_log_time"));
                            status_list.add(cardStatus);
                        }
                        driver.setStatus_list(status_list);
                        // Reached only if every getString and getJSONArray call above found its
                        // key.
                        setDriverDetails(driver);



                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers network failures, timeouts and HTTP errors; DialogUtility turns the
                // VolleyError into the text of the toast.
                cancelProgressBar();
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();

            }
        });
        // 5000 ms initial timeout, up to 10 retries, backoff multiplier 0, so every retry waits
        // the same 5 s; a dead server can keep the spinner up for about 55 s before the error
        // toast.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0f));
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Runs on the main thread from the success listener and copies the driver's fields into the
     * views. It matches the gender code exactly, so a null gender would throw NullPointerException
     * here.
     */
    public void setDriverDetails(Driver driver) {
        drivername_tv.setText(driver.getFirstname() + " " + driver.getLastname());
        mobile_tv.setText(driver.getMobile());
        email_tv.setText(driver.getEmail());
        mifarecard_id_tv.setText(driver.getMifarecard_id());
        driver_mifare_id = driver.getMifarecard_id();
        vehicle_assignment_tv.setText(driver.getVehicle_assignment());
        // Maps the codes "f", "m" and "o" to localised strings; any other value, including an
        // upper-case letter, shows an empty gender.
        if (driver.getGender().equals("f")) {
            gender = context.getResources().getString(R.string.female);
        } else if (driver.getGender().equals("m")) {
            gender = context.getResources().getString(R.string.male);
        } else if (driver.getGender().equals("o")) {
            gender = context.getResources().getString(R.string.other);
        } else {
            gender = "";
        }
        gender_tv.setText(gender);
        center_tv.setText(driver.getCenter());
        card_status_tv.setText(driver.getCard_print_status());
        // Shows the updated date as sent, followed by the time of day from card_print_datetime in
        // 12-hour form; that part is empty if the datetime is empty or cannot be parsed.
        updated_on_tv.setText(driver.getCard_print_updated_date() + " " + TimeConversion(driver.getCard_print_datetime()));
        requestid_tv.setText(driver.getCard_print_requested_id());
        // The profile picture path is relative and is joined to Domain_url before loading.
        imageLoader.DisplayImage(urlContainer.Domain_url + driver.getProfilepic(), driver_pic_iv);
        // Each call creates a new layout manager and adaptor and replaces any previous ones.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        status_log_rv.setLayoutManager(layoutManager);
        cardStatusRecyclerViewAdaptor = new CardStatusRecyclerViewAdaptor(context, status_list);
        status_log_rv.setAdapter(cardStatusRecyclerViewAdaptor);


    }

    /**
     * Takes the clock time from a "yyyy-MM-dd H:mm:ss" string: a value ending in "14:05:00" gives
     * "2:05 PM", with the AM/PM marker in the default locale. Empty input and parse failures
     * return "", and null input throws NullPointerException at length().
     */
    public static String TimeConversion(String Time) {
        String time = "";
        if (Time.length() > 0) {
            try {
                SimpleDateFormat date_format_first = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
                Date date_first = date_format_first.parse(Time);
                SimpleDateFormat date_format_second = new SimpleDateFormat("h:mm a");
                time = date_format_second.format(date_first);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
        return time;
    }

    @Override
    public void onBackPressed() {
        try {
            Intent home_intent = new Intent(TVDriverLogDetailsActivity.this, TVDriverCardLogActivity.class);
            home_intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(home_intent);
            finish();

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Hides the content while a request is in flight, so empty fields are not shown before the
     * data arrives.
     */
    public void showProgressBar() {
        loading_pb.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    public void cancelProgressBar() {
        loading_pb.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }
}
