/*
 * Shows the details of one trip, loaded from a server by its trip id, and lets the user assign a
 * new card to that trip by tapping an NFC tag. onCreate binds the views, reads the customer id and
 * api key from the default shared preferences and the trip id from the launching intent, sets up
 * NFC, then posts a details request. The response is parsed into a Trip with a list of CardStatus
 * entries, which setTripDetails renders. Foreground dispatch is enabled in onResume and disabled
 * in onPause, so tag intents reach onNewIntent while the screen is in front. resolveIntent turns
 * each tag id into a decimal string and sends it through updateTripCard, and isUpdation_on blocks
 * a second update while one is in flight.
 */
package com.torvobex.transportcompany.transportmanager.tvactivities;

import android.app.Activity;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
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

public class TVTripDetailsActivity extends Activity
{
    TextView tripname_tv, shiftname_tv, drivername_tv, vehiclenumber_tv, triptype_tv, tripcard_id_tv, greencard_id_tv, routearea_tv, startpoint_tv,
            endpoint_tv, starttime_tv, endtime_tv, triptime_tv, triprepeat_tv, points_tv, tripdate_tv, tripenddate_tv, status_tv, card_status_tv, updated_on_tv,
            requestid_tv;
    RoundedImageView driver_pic_iv;
    Bundle b;
    Context context;
    /**
     * trip_card_id keeps the card id the server returned, so a rejected update can put it back on
     * screen. green_card_id is kept from the same response, and path is handed to the list screen
     * by the cancel button.
     */
    String custID, api_key, language_Trans, trip_id, green_card_id, path, trip_repeat_status, trip_card_id;
    ImageView card_swipe;
    NfcAdapter mAdapter;
    PendingIntent mPendingIntent;
    Button cancel_btn;
    UrlContainer urlContainer;
    JSONObject responseObject;
    JSONObject requestObject, u_requestObject;
    RequestQueue requestQueue;
    ImageLoader imageLoader;
    ProgressBar loading_pb;
    ProgressDialog progressDialog;
    ScrollView scrollView;
    RecyclerView status_log_rv;
    CardStatusRecyclerViewAdaptor cardStatusRecyclerViewAdaptor;
    /**
     * This is a raw List of CardStatus objects. getTripDetails replaces it on every call, so
     * reloading never appends to an older list.
     */
    List status_list;
    JSONObject status_Object;
    JSONArray jsonArray, status_array;
    /**
     * The flag is true from the moment updateTripCard starts until either of its listeners runs.
     * While it is set, tag taps only change the displayed id and send nothing.
     */
    boolean isUpdation_on = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvtrip_details);
        context = this;

        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        // SRC_IN tints the spinner's indeterminate drawable with the colour while keeping the
        // drawable's own shape.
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
        card_swipe = (ImageView) findViewById(R.id.card_swipe);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        card_status_tv = (TextView) findViewById(R.id.card_status_tv);
        updated_on_tv = (TextView) findViewById(R.id.updated_on_tv);
        requestid_tv = (TextView) findViewById(R.id.request_id_tv);
        status_log_rv = (RecyclerView) findViewById(R.id.status_log_rv);

        // The launching intent must carry extras with "trip_id". That id is sent with both the
        // details request and the card update request.
        Bundle extras = getIntent().getExtras();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Both values fall back to null when nothing is stored under the key, and they go into the
        // request bodies as read.
        custID = preferences.getString("customer_id", null);
        api_key = preferences.getString("api_key", null);

        // This is the bare language code of the default locale, sent as "language" with the
        // details request.
        language_Trans = Locale.getDefault().getLanguage();
        trip_id = extras.getString("trip_id");

        urlContainer = new UrlContainer();
        requestQueue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(context);

        // This runs after custID, api_key and trip_id are set, because resolveIntent may call
        // updateTripCard with them straight away when the screen was opened by a tag intent. Once
        // the details response arrives, setTripDetails replaces the card id shown.
        IntializeNFC();
        getTripDetails(custID, api_key, language_Trans, trip_id);

        cancel_btn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                // finish() comes before startActivity, so this screen leaves the back stack and
                // the list screen opens in its place.
                Intent intent = new Intent(TVTripDetailsActivity.this, TVTripListNFCActivity.class);
                intent.putExtra("path", path);
                finish();
                startActivity(intent);
            }
        });
    }

    /**
     * Hides the scroll view behind the spinner until either listener restores it. A true "result"
     * fills the Trip from the "list" object and its status log from the top-level
     * "card_print_status_details" array. A false "result" only toasts the server's message. Any
     * missing key throws JSONException, which is printed, and the screen is left unfilled.
     */
    public void getTripDetails(String custID, String api_key, String language_Trans, String trip_id)
    {
        showProgressBar();
        status_list = new ArrayList();
        String tripdetails_URL = urlContainer.tagVendorTripCardDetailsURL;
        requestObject = new JSONObject();

        try {
            requestObject.put("customer_id", custID);
            requestObject.put("api_key", api_key);
            requestObject.put("trip_id", trip_id);
            requestObject.put("language", language_Trans);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("tvtripdetails_URL", tripdetails_URL);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                tripdetails_URL, requestObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The view is restored before parsing, so a JSONException below still
                        // leaves the scroll view visible rather than the spinner.
                        cancelProgressBar();
                        try {
                            boolean result = response.getBoolean("result");
                            String message = response.getString("message");

                            if (result) {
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

                                // The status array sits beside "list" in the response, not inside
                                // it.
                                status_array = response.getJSONArray("card_print_status_details");
                                // Each array element becomes one CardStatus holding status, date
                                // and time, kept in the order the server sent them.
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
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
            }
        }
        );
        // A 5000 ms timeout with up to 10 retries and a backoff multiplier of 0 keeps each
        // attempt at 5 s, so a dead network can hold the progress bar for about 55 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0F));
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Makes the swipe image visible and plays R.anim.move on it. It is only called from
     * setTripDetails, and only when the device has an NFC adapter.
     */
    private void startAnimation() {
        card_swipe.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        card_swipe.startAnimation(animation);
    }

    /**
     * resolveIntent runs first so that a screen launched by a tag discovery handles that tag.
     * getDefaultAdapter returns null on devices without NFC, leaving mPendingIntent null, and the
     * resume and pause hooks then skip all NFC calls. The pending intent targets this class with
     * SINGLE_TOP, so a tag seen while this screen is on top is delivered to this instance through
     * onNewIntent.
     */
    public void IntializeNFC()
    {
        resolveIntent(getIntent());
        // initialize NFC
        mAdapter = NfcAdapter.getDefaultAdapter(this);
        if (mAdapter != null)
        {
            mPendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        }
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        // getIntent() keeps the launching intent, whose ids a recreated screen reads again.
        resolveIntent(intent);
    }

    @Override
    protected void onPause()
    {
        // Foreground dispatch must be turned off before the activity finishes pausing, so it is
        // disabled before super.onPause.
        onPauseNFC();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // enableForegroundDispatch needs the activity in the foreground, so it is called after
        // super.onResume.
        onResumeNFC();
    }

    public void onResumeNFC()
    {
        if (mAdapter != null)
        {
            // This is checked on every resume, so each return to the screen with NFC switched off
            // shows the dialog again, including a return from the settings screen.
            if (!mAdapter.isEnabled())
            {
                showWirelessSettingsDialog();
            }
            // Null intent filters and null tech lists send every discovered tag to this activity
            // while it is in front.
            mAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    public void onPauseNFC()
    {
        if (mAdapter != null)
        {
            mAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * @purpose To inform about NFC. If disabled ask for enable it from settings
     */
    private void showWirelessSettingsDialog()
    {
        // OK opens the system wireless settings, and Cancel only closes the dialog. In both cases
        // the NFC state is checked again on the next resume.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.nfc_disabled);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
            }
        });
        builder.create().show();
    }

    @Override
    public void onBackPressed()
    {
        try
        {
            // SINGLE_TOP reuses a list screen already at the top instead of stacking a new one,
            // and finish() removes this screen. Back therefore goes to the trip list.
            final Intent homeIntent = new Intent(this, TVTripListNFCActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(homeIntent);
           finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resolveIntent(Intent intent)
    {
        String action = intent.getAction();
        // Only the three NFC discovery actions are handled, so a normal launch intent passes
        // through without effect.
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action))
        {
            // When NDEF messages are present they are copied into msgs and nothing further is done
            // with them; every tag leads to a card update.
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);

            if (rawMsgs != null)
            {
                NdefMessage[] msgs = new NdefMessage[rawMsgs.length];

                for (int i = 0; i < rawMsgs.length; i++)
                {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                }
            }
            //get the mifare tag for the id
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // Tag is read from EXTRA_TAG without a null check, so GenerateNFC_Mifare_Id must
            // receive a tag here.
            String mifareid = GenerateNFC_Mifare_Id(tag);
            // The tapped id is shown at once, even when an update is already running and this tap
            // will not be sent.
            tripcard_id_tv.setText(mifareid);
            if (!isUpdation_on) {
                updateTripCard(custID, api_key, trip_id, mifareid);
            }
        }
    }

    /**
     * Appending the long from toDec to an empty string gives its decimal text.
     */
    public String GenerateNFC_Mifare_Id(Tag tag)
    {
        byte[] id = tag.getId();
        String mifare_id = "";
        mifare_id = mifare_id + toDec(id);
        return mifare_id;
    }

    /**
     * Reads the bytes little-endian, with the first byte least significant. The & 0xff masks each
     * signed byte to 0 to 255, so a byte of -1 counts as 255. For example, {0x04, 0x01} gives 4*1
     * + 1*256 = 260. Up to 7 bytes always fit, but an eighth byte of 0x80 or more makes the result
     * negative. The factor wraps to 0 after eight bytes, so any later bytes add nothing.
     */
    public long toDec(byte[] bytes)
    {
        long result = 0;
        long factor = 1;
        for (int i = 0; i < bytes.length; ++i)
        {
            long value = bytes[i] & 0xffl;
            result += value * factor;
            factor *= 256l;
        }
        return result;
    }

    /**
     * Copies every Trip field into its view and keeps the two card ids in fields for later use. It
     * also starts the swipe animation when NFC exists and binds the status log to the
     * RecyclerView.
     */
    public void setTripDetails(Trip trip)
    {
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
        // The trip time is shown followed by a space and the R.string.minutes_txt text.
        triptime_tv.setText(trip.getTrip_time() + " " + context.getResources().getString(R.string.minutes_txt));

        // trip_repeat must parse as an integer, or a NumberFormatException is thrown. 0 maps to
        // the "no" string and any other number to "yes".
        int trip_repeatlength = Integer.parseInt((trip.getTrip_repeat()));
        if (trip_repeatlength == 0) {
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
        // The updated date is followed by the time taken from card_print_datetime, reduced to
        // hours and minutes by TagVendorTimeConversion.
        updated_on_tv.setText(trip.getCard_print_updated_date() + " " + TagVendorTimeConversion(trip.getCard_print_datetime()));
        requestid_tv.setText(trip.getCard_print_requested_id());

        // The driver picture path from the response is appended to Domain_url, and the loading is
        // left to ImageLoader.
        imageLoader.DisplayImage(urlContainer.Domain_url+trip.getDriver_profile_pic(), driver_pic_iv);

        if (mAdapter != null)
        {
            startAnimation();
        }


        // A new layout manager and adapter are set each time details load, and the adapter wraps
        // the trip's status list.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        status_log_rv.setLayoutManager(layoutManager);

        cardStatusRecyclerViewAdaptor = new CardStatusRecyclerViewAdaptor(context, trip.getStatus_list());
        status_log_rv.setAdapter(cardStatusRecyclerViewAdaptor);

    }

    /**
     * Expects a 24-hour time like "14:05:00", which gives "2:05:00 PM". An empty input or a parse
     * failure returns an empty string; a null input throws.
     */
    public String TimeConversion(String time)
    {
        SimpleDateFormat sdfinput = null;
        String timeoutput = "";
        if (time.length() > 0) {
            Date dateinput;
            // Neither format has an explicit locale, so parsing and the AM/PM marker follow the
            // default locale.
            sdfinput = new SimpleDateFormat("HH:mm:ss");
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
     * Parses a "yyyy-MM-dd H:mm:ss" date-time, drops the date and returns the time as "h:mm a". A
     * time part of 21:30:00 gives "9:30 PM". An empty input or a parse failure returns an empty
     * string, and a null input throws.
     */
    public String TagVendorTimeConversion(String time)
    {
        String convertedtime = "";
        if(time.length() > 0)
        {
            SimpleDateFormat sdf;
            try {
                sdf = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
                Date dateObj = sdf.parse(time);
                convertedtime = new SimpleDateFormat("h:mm a").format(dateObj);
            } catch (final ParseException e) {
                e.printStackTrace();
            }
        }

        return convertedtime;
    }

    /**
     * Sends customer_id, api_key, trip_id and the tapped card_id. Both listeners clear the flag
     * and dismiss the dialog before parsing, so a malformed response still allows the next tap. On
     * success this screen finishes and a new list screen opens. On rejection the previous card id
     * is shown again, while a network error leaves the tapped id on screen.
     */
    public void updateTripCard(String custID, String api_key,  String trip_id, String mifare_id) {
        Log.e("TRIP", "CARD");
        isUpdation_on = true;
        ProgressDialogBar();
        String tripCard_URL = urlContainer.tripcardupdate;
        u_requestObject = new JSONObject();

        try {
            u_requestObject.put("customer_id", custID);
            u_requestObject.put("api_key", api_key);
            u_requestObject.put("trip_id", trip_id);
            u_requestObject.put("card_id", mifare_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                tripCard_URL, u_requestObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        isUpdation_on = false;
                        progressDialog.dismiss();
                        try {
                            boolean result = response.getBoolean("result");
                            String message = response.getString("message");

                            if (result) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(TVTripDetailsActivity.this, TVTripListNFCActivity.class);
                                finish();
                                startActivity(intent);
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                tripcard_id_tv.setText(trip_card_id);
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
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
            }
        }
        );
        // This uses the same timeout and retry policy as the details request.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0F));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * A new dialog is created on each call and stored in progressDialog, which both update
     * listeners dismiss. It cannot be cancelled, so the user waits for the response.
     */
    public void ProgressDialogBar() {
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage(context.getResources().getString(R.string.Processing));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Paired with cancelProgressBar: only one of the spinner and the scroll view is visible at a
     * time.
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
