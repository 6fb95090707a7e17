/*
 * An Android screen that shows the details and card-print history of one trip, loaded from the
 * server by the trip id passed in the launching intent. onCreate binds the views, reads the
 * customer id and API key from the default shared preferences, and calls getTripDetails, which
 * posts a JSON request through Volley. On a successful reply the response listener builds a Trip
 * with its CardStatus entries and hands it to setTripDetails, which fills the text fields, loads
 * the driver picture and attaches the status log list. showProgressBar and cancelProgressBar swap
 * the spinner and the scrolling content, so the content stays hidden from request start until a
 * reply or error arrives.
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
import com.torvobex.transportcompany.transportmanager.buisnessobject.Trip;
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

public class TVTripLogDetailsActivity extends Activity {
    /**
     * Display fields filled only by setTripDetails; until a successful reply they keep whatever
     * the layout gives them.
     */
    TextView tripname_tv, shiftname_tv, drivername_tv, vehiclenumber_tv, triptype_tv, tripcard_id_tv, greencard_id_tv, routearea_tv, startpoint_tv,
            endpoint_tv, starttime_tv, endtime_tv, triptime_tv, triprepeat_tv, points_tv, tripdate_tv, tripenddate_tv, status_tv, card_status_tv,
            updated_on_tv, requestid_tv;
    Context context;
    RoundedImageView driver_pic_iv;
    /**
     * Passed back as the "path" extra when the cancel button returns to the card log screen.
     */
    String path;
    Button cancel_btn;
    ImageLoader imageLoader;
    RecyclerView status_log_rv;
    CardStatusRecyclerViewAdaptor cardStatusRecyclerViewAdaptor;
    ProgressBar loading_pb;
    /**
     * Both read once in onCreate from the default shared preferences and are null when the keys
     * are absent.
     */
    String custID, api_key;
    String language_Trans, trip_id;
    JSONArray jsonArray, status_array;
    boolean isUpdation_on = false;
    JSONObject status_Object;
    NfcAdapter mAdapter;
    PendingIntent mPendingIntent;
    ScrollView scrollView;
    ProgressDialog progressDialog;
    /**
     * requestObject is rebuilt on every getTripDetails call; responseObject holds the "list"
     * object of the last successful reply.
     */
    JSONObject requestObject, responseObject;
    UrlContainer urlContainer;
    Bundle b;
    /**
     * Card ids copied out of the trip in setTripDetails, plus the localized yes/no text for the
     * repeat flag.
     */
    String trip_card_id, green_card_id, trip_repeat_status;
    RequestQueue requestQueue;
    /**
     * Raw list of CardStatus items, replaced with a new list at the start of each request so
     * repeated calls do not add to an earlier log.
     */
    List status_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvtrip_log_details);
        context = this;
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        // Recolors the spinner; SRC_IN keeps the drawable's shape and alpha but paints it in the
        // given color.
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        tripname_tv = (TextView) findViewById(R.id.trip_name_tv);
        shiftname_tv = (TextView) findViewById(R.id.shift_name_tv);
        drivername_tv = (TextView) findViewById(R.id.driver_name_tv);
        vehiclenumber_tv = (TextView) findViewById(R.id.vehicle_number_tv);
        triptype_tv = (TextView) findViewById(R.id.trip_type_tv);
        tripcard_id_tv = (TextView) findViewById(R.id.trip_card_id_tv);
        greencard_id_tv = (TextView) findViewById(R.id.green_card_id_tv);
        routearea_tv = (TextView) findViewById(R.id.route_area_tv);
        startpoint_tv = (TextView) findViewById(R.id.start_point_tv);
        endpoint_tv = (TextView) findViewById(R.id.end_point_tv);
        starttime_tv = (TextView) findViewById(R.id.start_time_tv);
        endtime_tv = (TextView) findViewById(R.id.end_time_tv);
        triptime_tv = (TextView) findViewById(R.id.trip_time_tv);
        triprepeat_tv = (TextView) findViewById(R.id.trip_repeat_tv);
        points_tv = (TextView) findViewById(R.id.points_tv);
        tripdate_tv = (TextView) findViewById(R.id.trip_date_tv);
        tripenddate_tv = (TextView) findViewById(R.id.trip_end_date_tv);
        status_tv = (TextView) findViewById(R.id.status_tv);
        driver_pic_iv = (RoundedImageView) findViewById(R.id.driver_pic_iv);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        card_status_tv = (TextView) findViewById(R.id.card_status_tv);
        updated_on_tv = (TextView) findViewById(R.id.updated_on_tv);
        requestid_tv = (TextView) findViewById(R.id.request_id_tv);
        status_log_rv = (RecyclerView) findViewById(R.id.status_log_rv);
        // The launching intent must carry extras with a "trip_id" string, because getString is
        // called on this bundle right away.
        b = getIntent().getExtras();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        custID = preferences.getString("customer_id", null);
        api_key = preferences.getString("api_key", null);
        // Two-letter language code of the device locale, for example "en", sent so the server can
        // localize its reply.
        language_Trans = Locale.getDefault().getLanguage();
        trip_id = b.getString("trip_id");
        urlContainer = new UrlContainer();
        requestQueue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(context);
        // The request is asynchronous; the listener below is attached before any reply can be
        // delivered to the main thread.
        getTripDetails(custID, api_key, language_Trans, trip_id);
        //**************************************** Buttons and Actions *****************************************
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TVTripLogDetailsActivity.this, TVTripCardLogActivity.class);
                intent.putExtra("path", path);
                // finish only marks this screen to close, so the startActivity call after it still
                // launches the log screen.
                finish();
                startActivity(intent);
            }
        });
    }

    //    ********************************* Get Trip Card Details Tag Vendor Services *******************************************
    public void getTripDetails(String customer_id, String api_key, String language, String trip_id) {
        // Hides the content until the reply arrives; both listeners reverse this with
        // cancelProgressBar.
        showProgressBar();
        status_list = new ArrayList();
        final String tripdetails_URL = urlContainer.tagVendorTripCardDetailsURL;
        requestObject = new JSONObject();
        // Each put can only throw for invalid numbers, so the catch is not reached with string
        // values.
        try {
            requestObject.put("customer_id", customer_id);
            requestObject.put("api_key", api_key);
            requestObject.put("trip_id", trip_id);
            requestObject.put("language", language);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("tvtripdetails_URL", tripdetails_URL);
        // POSTs requestObject as the JSON body; Volley calls exactly one of the two listeners on
        // the main thread.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, tripdetails_URL, requestObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The spinner is removed before parsing, so a reply that fails to parse still
                // shows the content view, left with its unfilled fields.
                cancelProgressBar();
                try {
                    // getBoolean and getString throw JSONException if the key is missing, which
                    // skips all display and lands in the catch below.
                    boolean result = response.getBoolean("result");
                    String message = response.getString("message");
                    if (result) {
                        // Every trip field is read with getString, so any single missing key
                        // aborts the whole screen update.
                        responseObject = response.getJSONObject("list");
                        Trip trip = new Trip();
                        trip.setTrip_id(responseObject.getString("trip_id"));
                        trip.setTrip_name(responseObject.getString("trip_name"));
                        trip.setTrip_type(responseObject.getString("trip_type"));
                        trip.setShift_name(responseObject.getString("shift_name"));
                        trip.setTrip_status(responseObject.getString("trip_status"));
                        trip.setTrip_time(responseObject.getString("trip_time"));
                        trip.setTrip_start_time(responseObject.getString("trip_start_time"));
                        trip.setTrip_end_time(responseObject.getString("trip_end_time"));
                        trip.setStart_point(responseObject.getString("trip_start_point"));
                        trip.setEnd_point(responseObject.getString("trip_end_point"));
                        trip.setRoute_area(responseObject.getString("trip_route_area"));
                        trip.setPoints(responseObject.getString("trip_number_of_stop_point"));
                        trip.setCard_id(responseObject.getString("trip_card_id"));
                        trip.setGreen_card_id(responseObject.getString("trip_green_card"));
                        trip.setTrip_repeat(responseObject.getString("trip_repeat"));
                        trip.setTrip_date(responseObject.getString("trip_date"));
                        trip.setTrip_end_date(responseObject.getString("trip_end_date"));
                        trip.setVehicle_number(responseObject.getString("vehicle_number"));
                        trip.setDriver_name(responseObject.getString("driver_name"));
                        trip.setDriver_profile_pic(responseObject.getString("driver_profile_pic"));
                        trip.setCard_print_status(responseObject.getString("card_print_status"));
                        trip.setCard_print_datetime(responseObject.getString("card_print_datetime"));
                        trip.setCard_print_updated_date(responseObject.getString("card_print_updated_date"));
                        trip.setCard_print_requested_id(responseObject.getString("card_print_requested_id"));
                        // The status log sits at the top level of the reply, beside "list", not
                        // inside it.
                        status_array = response.getJSONArray("card_print_status_details");
                        // Entries are added in the server's order, which is the order the
                        // RecyclerView shows them.
                        for (int i = 0; i < status_array.length(); i++) {
                            status_Object = status_array.getJSONObject(i);
                            CardStatus cardStatus = new CardStatus();
                            cardStatus.setCard_status(status_Object.getString("card_print_log_status"));
                            cardStatus.setCard_date(status_Object.getString("card_print_log_date"));
                            cardStatus.setCard_time(status_Object.getString("card_print_log_time"));
                            status_list.add(cardStatus);
                        }
                        trip.setStatus_list(status_list);
                        setTripDetails(trip);
                    } else {
                        // When result is false the server's own message is shown and the fields
                        // stay as they were.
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
                // Network, timeout and HTTP errors are turned into readable text by DialogUtility.
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
            }
        });
        // Five-second timeout per attempt, with Volley's default retry count and backoff
        // multiplier between attempts.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onBackPressed() {
        try {
            Intent homeIntent = new Intent(TVTripLogDetailsActivity.this, TVTripCardLogActivity.class);
            // SINGLE_TOP reuses the log screen only if an instance of it is already on top of the
            // task; otherwise a new one is created.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(homeIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTripDetails(Trip trip) {
        tripname_tv.setText(trip.getTrip_name());
        shiftname_tv.setText(trip.getShift_name());
        drivername_tv.setText(trip.getDriver_name());
        vehiclenumber_tv.setText(trip.getVehicle_number());
        triptype_tv.setText(trip.getTrip_type());
        tripcard_id_tv.setText(trip.getCard_id());
        trip_card_id = trip.getCard_id();
        greencard_id_tv.setText(trip.getGreen_card_id());
        green_card_id = trip.getGreen_card_id();
        routearea_tv.setText(trip.getRoute_area());
        startpoint_tv.setText(trip.getStart_point());
        endpoint_tv.setText(trip.getEnd_point());
        starttime_tv.setText(TimeConversion(trip.getTrip_start_time()));
        endtime_tv.setText(TimeConversion(trip.getTrip_end_time()));
        triptime_tv.setText(trip.getTrip_time() + " " + context.getResources().getString(R.string.minutes_txt));
        // trip_repeat must be an integer string; 0 shows "no" and any other value, such as "1" or
        // "2", shows "yes".
        if (Integer.parseInt(trip.getTrip_repeat()) == 0) {
            trip_repeat_status = context.getResources().getString(R.string.no);
        } else {
            trip_repeat_status = context.getResources().getString(R.string.yes);
        }
        triprepeat_tv.setText(trip_repeat_status);
        points_tv.setText(trip.getPoints());
        tripdate_tv.setText(trip.getTrip_date());
        tripenddate_tv.setText(trip.getTrip_end_date());
        status_tv.setText(trip.getTrip_status());
        card_status_tv.setText(trip.getCard_print_status());
        // Date part shown as the server sent it, followed by only the time from
        // card_print_datetime, e.g. a value with time 14:05:00 adds "2:05 PM".
        updated_on_tv.setText(trip.getCard_print_updated_date() + " " + TagVendorTimeConversion(trip.getCard_print_datetime()));
        requestid_tv.setText(trip.getCard_print_requested_id());
        // The picture path from the server is relative and is joined to the domain URL before
        // loading.
        imageLoader.DisplayImage(urlContainer.Domain_url + trip.getDriver_profile_pic(), driver_pic_iv);
        // A new layout manager and adapter are set each time, so a later reply replaces the list
        // instead of appending to it.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(TVTripLogDetailsActivity.this);
        status_log_rv.setLayoutManager(layoutManager);
        cardStatusRecyclerViewAdaptor = new CardStatusRecyclerViewAdaptor(context, trip.getStatus_list());
        status_log_rv.setAdapter(cardStatusRecyclerViewAdaptor);
    }

    /**
     * Turns a 24-hour "HH:mm:ss" time into 12-hour form, e.g. "13:45:30" becomes "1:45:30 PM"; an
     * empty or unparsable input gives "". The input must not be null. Both formats use the default
     * locale, so the AM/PM marker follows the device language, and default lenient parsing rolls
     * over out-of-range values such as "25:00:00".
     */
    public String TimeConversion(String input_time) {
        String output_formatted = "";
        Date input_dateObj = null;
        if (input_time.length() > 0) {
            SimpleDateFormat sdfinput = new SimpleDateFormat("HH:mm:ss");
            try {
                input_dateObj = sdfinput.parse(input_time);
                SimpleDateFormat sdfoutput = new SimpleDateFormat("h:mm:ss a");
                output_formatted = sdfoutput.format(input_dateObj);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return output_formatted;
    }

    /**
     * Parses a "yyyy-MM-dd H:mm:ss" date-time and keeps only hours and minutes in 12-hour form,
     * e.g. a time part of 09:30:00 gives "9:30 AM"; seconds and the date are dropped. Empty or
     * unparsable input returns "", and null input is not allowed.
     */
    public String TagVendorTimeConversion(String input_time) {
        String converted_date = "";
        if (input_time.length() > 0) {
            try {
                // Single "H" accepts both one- and two-digit hours, so "9:30:00" and "09:30:00"
                // parse the same.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
                Date dateObj = sdf.parse(input_time);
                SimpleDateFormat sdf2 = new SimpleDateFormat("h:mm a");
                converted_date = sdf2.format(dateObj);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return converted_date;
    }

    /**
     * Loading state: the spinner is visible and the whole scrolling content is removed from
     * layout.
     */
    public void showProgressBar() {
        loading_pb.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    /**
     * Content state, used after both a reply and an error, regardless of whether any field was
     * filled.
     */
    public void cancelProgressBar() {
        loading_pb.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }
}
