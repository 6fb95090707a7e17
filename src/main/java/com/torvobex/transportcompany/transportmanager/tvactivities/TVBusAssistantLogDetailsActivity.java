/*
 * Shows one bus assistant's profile, current card print status and log of card status changes.
 * onCreate reads the assistant id from the launching intent and the customer id and API key from
 * default shared preferences. getBusAssistantDetails posts these with the device language through
 * Volley. Its response listener builds a BusAssistant holding a list of CardStatus entries and
 * passes it to setBusAssitantDetails, which fills the views and the status RecyclerView.
 * showProgressBar and cancelProgressBar swap the spinner and the scrolling content around the
 * request, and both the cancel button and back lead to TVBusAssistantCardLogActivity.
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
import com.torvobex.transportcompany.transportmanager.buisnessobject.BusAssistant;
import com.torvobex.transportcompany.transportmanager.buisnessobject.CardStatus;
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

public class TVBusAssistantLogDetailsActivity extends Activity {

    Context context;
    boolean isUpdation_on = false;
    PendingIntent mPendingIntent;
    NfcAdapter mAdapter;
    Button cancel_btn;

    TextView busassistantname_tv, mobile_tv, email_tv, mifarecard_id_tv, vehicle_assignment_tv, gender_tv, center_tv, card_status_tv, updated_on_tv, requestid_tv;

    RoundedImageView busassistant_pic_iv;
    ImageLoader imageLoader;
    /**
     * requestObject is rebuilt for each request. responseObject holds the "list" object of the
     * last successful response, and status_Object holds the log entry being read in the loop.
     */
    JSONObject requestObject, responseObject, status_Object;
    UrlContainer urlContainer;
    /**
     * busassistant_mifare_id is copied from the loaded details, and gender holds the localized
     * label chosen in setBusAssitantDetails.
     */
    String busassistant_id, busassistant_mifare_id, gender, language_Trans;
    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    ProgressBar loading_pb;
    ScrollView scrollView;
    JSONArray jsonArray, status_array;
    /**
     * Raw list of CardStatus objects, recreated at the start of every request so repeated loads
     * never stack old log entries.
     */
    List status_list;
    CardStatusRecyclerViewAdaptor cardStatusRecyclerViewAdaptor;
    RecyclerView status_log_rv;

    String custID, api_key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvbus_assistant_log_details);

        context = this;

        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        // Tints the indeterminate spinner with the list_background_pressed color, using SRC_IN so
        // only the spinner's own pixels take the color.
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        busassistantname_tv = (TextView) findViewById(R.id.busassistant_name_tv);
        mobile_tv = (TextView) findViewById(R.id.mobile_tv);
        email_tv = (TextView) findViewById(R.id.email_tv);
        mifarecard_id_tv = (TextView) findViewById(R.id.mifare_tv);
        vehicle_assignment_tv = (TextView) findViewById(R.id.vehicleassignment_tv);
        gender_tv = (TextView) findViewById(R.id.gender_tv);
        center_tv = (TextView) findViewById(R.id.center_tv);
        busassistant_pic_iv = (RoundedImageView) findViewById(R.id.busassistant_pic_iv);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        card_status_tv = (TextView) findViewById(R.id.card_status_tv);
        updated_on_tv = (TextView) findViewById(R.id.updated_on_tv);
        requestid_tv = (TextView) findViewById(R.id.request_id_tv);
        status_log_rv = (RecyclerView) findViewById(R.id.status_log_rv);

        // The launching intent must carry extras with "busassistant_id". Without any extras this
        // bundle is null and the getString call below throws.
        Bundle bundle = getIntent().getExtras();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing preference yields null, and JSONObject.put with a null value removes the key,
        // so that field is left out of the request.
        custID = sharedPreferences.getString("customer_id", null);
        api_key = sharedPreferences.getString("api_key", null);
        // ISO language code of the device locale, for example "en", sent so the server can pick
        // the response language.
        language_Trans = Locale.getDefault().getLanguage();

        busassistant_id = bundle.getString("busassistant_id");

        urlContainer = new UrlContainer();
        requestQueue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(context);
        // Volley delivers responses on the main thread, so the listeners run only after onCreate
        // returns and every view above is already bound.
        getBusAssistantDetails(custID, api_key, language_Trans, busassistant_id);

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in_home = new Intent(TVBusAssistantLogDetailsActivity.this, TVBusAssistantCardLogActivity.class);
                finish();
                startActivity(in_home);
            }
        });
    }

    /**
     * Hides the content behind the spinner and builds a JSON body from the four arguments. It then
     * queues a POST to tagVendorHelperCardDetaisURL. The server's boolean "result" decides between
     * filling the screen and toasting the server's "message".
     */
    public void getBusAssistantDetails(String cust_id, String api_key, String language, String helper_id) {
        showProgressBar();
        status_list = new ArrayList();
        String helperdetails_URL = urlContainer.tagVendorHelperCardDetaisURL;

        requestObject = new JSONObject();
        try {
            requestObject.put("customer_id", cust_id);
            requestObject.put("api_key", api_key);
            requestObject.put("helper_id", helper_id);
            requestObject.put("language", language);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("driverdetails_URL", helperdetails_URL);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, helperdetails_URL, requestObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Runs first so the spinner clears on every outcome, including a JSONException
                // thrown by the parsing below.
                cancelProgressBar();
                try {
                    boolean result = response.getBoolean("result");
                    String message = response.getString("message");

                    if (result) {

                        // Each getString throws JSONException if its key is missing, and the parse
                        // then stops. setBusAssitantDetails is not called, so the content shows
                        // with its views unfilled.
                        responseObject = response.getJSONObject("list");

                        BusAssistant busAssistant = new BusAssistant();
                        busAssistant.setBusassistant_id(responseObject.getString("user_id"));
                        busAssistant.setFirstname(responseObject.getString("user_name"));
                        busAssistant.setLastname(responseObject.getString("user_last_name"));
                        busAssistant.setMobile(responseObject.getString("user_mobile"));
                        busAssistant.setEmail(responseObject.getString("user_email"));
                        busAssistant.setStatus(responseObject.getString("user_status"));
                        busAssistant.setDob(responseObject.getString("user_dob"));
                        busAssistant.setGender(responseObject.getString("user_gender"));
                        busAssistant.setAddress(responseObject.getString("user_address"));
                        busAssistant.setCity(responseObject.getString("user_city"));
                        busAssistant.setProfile_pic(responseObject.getString("user_profile_pic"));
                        busAssistant.setJoining_date(responseObject.getString("user_joining_date"));
                        // The nationality code is used as a country code, and getDisplayCountry
                        // gives its name in the device's default language.
                        Locale loc = new Locale("", responseObject.getString("user_nationality"));
                        busAssistant.setNationality(loc.getDisplayCountry());
                        // Read from the top-level response, not from the "list" object like the
                        // other fields.
                        busAssistant.setVehicle_assignment(response.getString("vehicle_assignments"));
                        busAssistant.setCenter(responseObject.getString("user_center"));
                        busAssistant.setMifare_card_id(responseObject.getString("mifare_card_id"));
                        busAssistant.setCard_print_status(responseObject.getString("card_print_status"));
                        busAssistant.setCard_print_updated_date(responseObject.getString("card_print_updated_date"));
                        busAssistant.setCard_print_datetime(responseObject.getString("card_print_datetime"));
                        busAssistant.setCard_print_requested_id(responseObject.getString("card_print_requested_id"));

                        // Log entries are also read from the top level. Their order is kept in
                        // status_list and so in the RecyclerView.
                        status_array = response.getJSONArray("card_print_status_details");

                        for (int i = 0; i < status_array.length(); i++) {
                            status_Object = status_array.getJSONObject(i);
                            CardStatus cardStatus = new CardStatus();
                            cardStatus.setCard_status(status_Object.getString("card_print_log_status"));
                            cardStatus.setCard_date(status_Object.getString("card_print_log_date"));
                            cardStatus.setCard_time(status_Object.getString("card_print_log_time"));
                            status_list.add(cardStatus);
                        }
                        busAssistant.setStatus_list(status_list);

                        setBusAssitantDetails(busAssistant);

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
                cancelProgressBar();
                // DialogUtility turns the VolleyError into the text shown. This runs once the
                // retries allowed below are used up.
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
            }
        });
        // Each attempt waits 5000 ms, with up to 10 retries. A backoff multiplier of 0 keeps each
        // retry's timeout at 5000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0));
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_SINGLE_TOP reuses the log list if it is already on top. The new activity
        // is started before this one finishes.
        try {
            Intent homeIntent = new Intent(this, TVBusAssistantCardLogActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(homeIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the BusAssistant fields into the views, maps the gender code to a localized label and
     * loads the profile picture. It then attaches a vertical list of the card status log. It is
     * only called from the success path of getBusAssistantDetails.
     */
    public void setBusAssitantDetails(BusAssistant busAssistant) {
        busassistantname_tv.setText(busAssistant.getFirstname() + " " + busAssistant.getLastname());
        mobile_tv.setText(busAssistant.getMobile());
        email_tv.setText(busAssistant.getEmail());
        mifarecard_id_tv.setText(busAssistant.getMifare_card_id());
        busassistant_mifare_id = busAssistant.getMifare_card_id();
        vehicle_assignment_tv.setText(busAssistant.getVehicle_assignment());
        // Matching is exact and case-sensitive: "f", "m" and "o" map to string resources, and any
        // other value, such as "F", shows an empty gender.
        if (busAssistant.getGender().equals("f")) {
            gender = context.getResources().getString(R.string.female);
        } else if (busAssistant.getGender().equals("m")) {
            gender = context.getResources().getString(R.string.male);
        } else if (busAssistant.getGender().equals("o")) {
            gender = context.getResources().getString(R.string.other);
        } else {
            gender = "";
        }
        gender_tv.setText(gender);
        center_tv.setText(busAssistant.getCenter());

        card_status_tv.setText(busAssistant.getCard_print_status());
        // Joins the update date text with only the time of day from card_print_datetime. A
        // datetime whose time part is 14:05:00 gives the date followed by "2:05 PM".
        updated_on_tv.setText(busAssistant.getCard_print_updated_date()+" "+TimeConversion(busAssistant.getCard_print_datetime()));
        requestid_tv.setText(busAssistant.getCard_print_requested_id());

        // The profile picture value is a path appended to Domain_url. ImageLoader loads the image
        // into the rounded view.
        imageLoader.DisplayImage(urlContainer.Domain_url + busAssistant.getProfile_pic(), busassistant_pic_iv);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(TVBusAssistantLogDetailsActivity.this);
        status_log_rv.setLayoutManager(layoutManager);

        // The adapter is created on each call with the status list from this response.
        cardStatusRecyclerViewAdaptor = new CardStatusRecyclerViewAdaptor(context, busAssistant.getStatus_list());
        status_log_rv.setAdapter(cardStatusRecyclerViewAdaptor);

    }

    /**
     * Hiding the ScrollView keeps stale or empty fields out of sight while the request is running.
     */
    public void showProgressBar() {
        loading_pb.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    /**
     * Called from both Volley listeners to undo showProgressBar.
     */
    public void cancelProgressBar() {
        loading_pb.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Converts a "yyyy-MM-dd H:mm:ss" string to a 12-hour time of day such as "9:30 AM". It
     * returns an empty string for empty input or text that does not parse. The AM/PM marker
     * follows the device's default locale.
     */
    public static String TimeConversion(String time) {
        String convertedtime = "";
        // An empty string skips parsing and returns "".
        if (time.length() > 0) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
                Date dateObj = sdf.parse(time);
                convertedtime = new SimpleDateFormat("h:mm a").format(dateObj);
            } catch (final ParseException e) {
                // A ParseException is only printed, and convertedtime stays "".
                e.printStackTrace();
            }
        }
        return convertedtime;


    }
}
