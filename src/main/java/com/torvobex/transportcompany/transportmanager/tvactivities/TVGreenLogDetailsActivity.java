/*
 * Shows the green-card print details of one trip: the trip's fields and a log of card print status
 * changes. onCreate binds the views and reads the customer id and API key from the default shared
 * preferences and the trip id from the intent extras. It then calls getGreenDetails, which sends
 * one Volley POST. On success the reply is parsed into a Trip holding a list of CardStatus
 * entries, and setTripDetails writes it to the screen. A spinner replaces the scroll view while
 * the request runs. Both the cancel button and the back key leave for TVGreenCardLogActivity.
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

public class TVGreenLogDetailsActivity extends Activity {


    Context context;
    TextView tripname_tv,shiftname_tv,drivername_tv,vehiclenumber_tv,triptype_tv,tripcard_id_tv,greencard_id_tv,routearea_tv;
    TextView startpoint_tv,endpoint_tv, starttime_tv,endtime_tv,triptime_tv,triprepeat_tv,points_tv,tripdate_tv,tripenddate_tv,status_tv,updated_on_tv,card_status_tv,requestid_tv;
    ProgressBar loading_pb;
    RoundedImageView driver_pic_iv;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    /**
     * Set inside the response callback and kept as fields, so after a successful call they hold
     * the last parsed reply and the last status entry read.
     */
    JSONObject requestObject,responseObject, status_Object;
    JSONArray jsonArray, status_array;

    UrlContainer urlContainer;
    ScrollView scrollView;
    Bundle b;
    Button cancel_btn;
    /**
     * Raw list of CardStatus entries. getGreenDetails replaces it with a new list at the start of
     * each call, so entries from an earlier call never carry over.
     */
    List status_list;
    String custID,api_key, language_Trans, trip_id;
    ImageLoader imageLoader;
    NfcAdapter mAdapter;
    PendingIntent mPendingIntent;
    boolean isUpdation_on = false;
    String path;
    RecyclerView status_log_rv;
    CardStatusRecyclerViewAdaptor cardStatusRecyclerViewAdaptor;
    /**
     * Filled by setTripDetails: the yes/no repeat text and the two card ids exactly as the server
     * sent them.
     */
    String trip_repeat_status,trip_card_id,green_card_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvgreen_log_details);

        context=this;

        loading_pb=(ProgressBar)findViewById(R.id.loading_pb);
        // Tints the indeterminate spinner with the pressed list colour. SRC_IN keeps the
        // drawable's shape and replaces its colour.
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context,R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);
        scrollView=(ScrollView)findViewById(R.id.scrollView);

        tripname_tv=(TextView)findViewById(R.id.trip_name_tv);
        shiftname_tv=(TextView)findViewById(R.id.shift_name_tv);
        drivername_tv=(TextView)findViewById(R.id.driver_name_tv);
        vehiclenumber_tv=(TextView)findViewById(R.id.vehicle_number_tv);
        triptype_tv=(TextView)findViewById(R.id.trip_type_tv);
        tripcard_id_tv=(TextView)findViewById(R.id.trip_card_id_tv);
        greencard_id_tv=(TextView)findViewById(R.id.green_card_id_tv);
        routearea_tv=(TextView)findViewById(R.id.route_area_tv);

        startpoint_tv=(TextView)findViewById(R.id.start_point_tv);
        endpoint_tv=(TextView)findViewById(R.id.end_point_tv);
        starttime_tv=(TextView)findViewById(R.id.start_time_tv);
        endtime_tv=(TextView)findViewById(R.id.end_time_tv);
        triptime_tv=(TextView)findViewById(R.id.trip_time_tv);
        triprepeat_tv=(TextView)findViewById(R.id.trip_repeat_tv);
        points_tv=(TextView)findViewById(R.id.points_tv);
        tripdate_tv=(TextView)findViewById(R.id.trip_date_tv);
        tripenddate_tv=(TextView)findViewById(R.id.trip_end_date_tv);
        status_tv=(TextView)findViewById(R.id.status_tv);
        driver_pic_iv=(RoundedImageView)findViewById(R.id.driver_pic_iv);
        cancel_btn=(Button)findViewById(R.id.cancel_btn);
        card_status_tv=(TextView)findViewById(R.id.card_status_tv);
        updated_on_tv=(TextView)findViewById(R.id.updated_on_tv);
        requestid_tv=(TextView)findViewById(R.id.request_id_tv);
        status_log_rv=(RecyclerView)findViewById(R.id.status_log_rv);

        Bundle extras = getIntent().getExtras();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        // Both preference values default to null when the key was never stored, and are sent as
        // they are in the request body.
        custID = sharedPref.getString("customer_id", null);
        api_key = sharedPref.getString("api_key", null);
        // ISO language code of the device's default locale, such as "en". The server receives it
        // as "language".
        language_Trans= Locale.getDefault().getLanguage();
        trip_id = extras.getString("trip_id");
        path=extras.getString("path");


        urlContainer=new UrlContainer();
        requestQueue = Volley.newRequestQueue(context);
        imageLoader=new ImageLoader(context);

        // The request starts at once. The views stay hidden behind the spinner until either
        // callback runs.
        getGreenDetails(custID,api_key,language_Trans,trip_id);


        // Returns to the card log list. Unlike onBackPressed, no intent flags are set here.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(TVGreenLogDetailsActivity.this,TVGreenCardLogActivity.class);
                finish();
                startActivity(intent);

            }
        });
    }


    /**
     * Builds the JSON body, posts it to the green-card details URL and handles the reply on the
     * main thread. Success fills the screen through setTripDetails. A false result or a network
     * error only shows a toast.
     */
    public void getGreenDetails(String custID, String api_key, String language_Trans, String trip_id) {
        showProgressBar();

        status_list=new ArrayList();
        String tripdetails_URL = urlContainer.tagVendorGreenCardDetailsURL;
        requestObject = new JSONObject();
        // A JSONException here is only printed, and the request is still sent with whatever keys
        // were added before it.
        try {
            requestObject.put("customer_id", custID);
            requestObject.put("api_key", api_key);
            requestObject.put("trip_id", trip_id);
            requestObject.put("language",language_Trans);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("tvgreendetails_URL", tripdetails_URL);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, tripdetails_URL, requestObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The spinner is hidden before parsing. If parsing then fails, the scroll
                        // view is shown with its fields unfilled.
                        cancelProgressBar();
                        try {
                            // getBoolean and getString throw JSONException when the key is absent.
                            // The catch at the end of this block only prints it, so nothing on
                            // screen changes.
                            final boolean result = response.getBoolean("result");
                            final String msg = response.getString("message");

                            if (result) {
                                // The trip's fields come from the nested "list" object. Every key
                                // below must be present, because one missing key aborts the whole
                                // parse before setTripDetails runs.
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

                                // The status log is read from the top level of the reply, not from
                                // "list". Entries keep the array's order, and an empty array gives
                                // an empty list and an empty RecyclerView.
                                status_array=response.getJSONArray("card_print_status_details");
                                for(int i=0; i<status_array.length(); i++) {
                                    status_Object=status_array.getJSONObject(i);
                                    CardStatus cardStatus= new CardStatus();
                                    cardStatus.setCard_status(status_Object.getString("card_print_log_status"));
                                    cardStatus.setCard_date(status_Object.getString("card_print_log_date"));
                                    cardStatus.setCard_time(status_Object.getString("card_print_log_time"));
                                    status_list.add(cardStatus);
                                }
                                trip.setStatus_list(status_list);

                                // Views are written only once the whole reply, status log
                                // included, has parsed without error.
                                setTripDetails(trip);
                            } else {
                                // With result false, the server's own message is the only feedback
                                // shown.
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        cancelProgressBar();
                        // The toast text comes from DialogUtility.getErrorMessage, given the
                        // Volley error.
                        Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();

                    }
                });
        // Each attempt times out after 5000 ms, and Volley retries up to 10 more times. With a
        // backoff multiplier of 0 the timeout never grows, so one call can take about 11 × 5 s =
        // 55 s before the error listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0f));
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Copies each Trip field into its view, converting the two trip times and the print time to a
     * 12-hour clock. It then loads the driver photo and attaches a new adapter for the status log.
     * Each call replaces the layout manager and adapter rather than updating them.
     */
    public void setTripDetails(Trip trip) {
        tripname_tv.setText(trip.getTrip_name());
        shiftname_tv.setText(trip.getShift_name());
        drivername_tv.setText(trip.getDriver_name());
        vehiclenumber_tv.setText(trip.getVehicle_number());
        triptype_tv.setText(trip.getTrip_type());
        tripcard_id_tv.setText(trip.getCard_id());
        trip_card_id=trip.getCard_id();
        greencard_id_tv.setText(trip.getGreen_card_id());
        green_card_id=trip.getGreen_card_id();
        routearea_tv.setText(trip.getRoute_area());
        startpoint_tv.setText(trip.getStart_point());
        endpoint_tv.setText(trip.getEnd_point());
        starttime_tv.setText(TimeConversion(trip.getTrip_start_time()));
        endtime_tv.setText(TimeConversion(trip.getTrip_end_time()));
        // The minute count is followed by the localized minutes text, for example "45" plus that
        // string.
        triptime_tv.setText(trip.getTrip_time()+" "+context.getResources().getString(R.string.minutes_txt));

        // Precondition: trip_repeat must be an integer string, since parseInt throws
        // NumberFormatException otherwise. Only "0" maps to no; any other number, such as "2",
        // maps to yes.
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
        // Shows the update date, then the time part of card_print_datetime. A value whose time is
        // 14:05:00 shows as 2:05 PM. A value that fails to parse adds an empty string after the
        // space.
        updated_on_tv.setText(trip.getCard_print_updated_date()+" "+TagVendorTimeConversion(trip.getCard_print_datetime()));
        requestid_tv.setText(trip.getCard_print_requested_id());

        // The profile picture field is a path appended to the domain URL, so the server must send
        // it relative to that domain.
        imageLoader.DisplayImage(urlContainer.Domain_url+trip.getDriver_profile_pic(),driver_pic_iv);


        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        status_log_rv.setLayoutManager(layoutManager);
        cardStatusRecyclerViewAdaptor = new CardStatusRecyclerViewAdaptor(context, trip.getStatus_list());
        status_log_rv.setAdapter(cardStatusRecyclerViewAdaptor);

    }

    /**
     * Returns "" for an empty input or one that fails to parse. A null input throws at
     * time.length(). Both formats use the default locale, so the AM/PM marker follows the device
     * language. SimpleDateFormat is lenient by default, so an out-of-range value such as
     * "25:00:00" rolls over to 1:00:00 AM instead of failing.
     */
    public String TimeConversion(String time) {
        String timeoutput = "";

        if (time.length() > 0) {
            // The input is a 24-hour clock: "14:30:00" formats as "2:30:00 PM".
            SimpleDateFormat sdfinput = new SimpleDateFormat("HH:mm:ss");
            Date dateinput;
            try {
                dateinput = sdfinput.parse(time);
                SimpleDateFormat sdfoutput = new SimpleDateFormat("h:mm:ss a");
                timeoutput = sdfoutput.format(dateinput);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return timeoutput;
    }

    /**
     * Expects a full date and time. "H" accepts one- or two-digit hours, so "9:05:00" and
     * "09:05:00" both parse. The output keeps only hour, minutes and the AM/PM marker, dropping
     * the date and seconds. Empty or unparseable input gives "", and null throws.
     */
    public String TagVendorTimeConversion(String time) {
        String convertedtime = "";

        if (time.length() > 0) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
                Date dateObj = sdf.parse(time);
                convertedtime = new SimpleDateFormat("h:mm a").format(dateObj);
            } catch (final ParseException e) {
                e.printStackTrace();
            }
        }
        return convertedtime;
    }

    /**
     * Pairs with cancelProgressBar: exactly one of the spinner and the content scroll view is
     * visible at a time.
     */
    public void showProgressBar() {
        loading_pb.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);

    }

    public void cancelProgressBar() {
        loading_pb.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);


    }



    /**
     * Replaces the default back behaviour, since super is not called, by opening the card log
     * list. FLAG_ACTIVITY_SINGLE_TOP reuses that activity if it is already on top of the task, and
     * finish then removes this screen. Any exception is only printed.
     */
    @Override
    public void onBackPressed() {
        try {

            Intent homeIntent = new Intent(this, TVGreenCardLogActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(homeIntent);
            finish();



        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
