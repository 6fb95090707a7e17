/*
 * Shows one trip's details, loaded from the server, and lets the user bind an NFC card to that
 * trip. A scanned tag's id becomes a decimal string and is posted as either the trip card or the
 * green card, depending on the "path" extra. onCreate reads the customer id and API key from
 * default shared preferences, reads trip_id and path from the launch extras, then fetches the trip
 * with a Volley POST and fills the views. Between onResume and onPause, foreground dispatch sends
 * every tag to onNewIntent and resolveIntent, which starts the matching update unless one is
 * already running. A successful update returns to TripListNFCActivity with the same path, and a
 * rejected one restores the stored id.
 */
package com.torvobex.transportcompany.transportmanager.activities;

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

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Trip;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripDetailsNFCActivity extends Activity {
    /**
     * The activity itself, used as the context for toasts, resources, dialogs and the Volley
     * queue.
     */
    Context context;
    ProgressBar loading_pb;
    TextView shiftname_tv, tripname_tv, drivername_tv, vehiclenumber_tv, triptype_tv, tripcard_id_tv, greencard_id_tv, routearea_tv, startpoint_tv, endpoint_tv, starttime_tv,
            endtime_tv, triptime_tv, triprepeat_tv, points_tv, tripdate_tv, tripenddate_tv, status_tv;
    ImageView card_swipe;
    ProgressDialog progressDialog;
    Button cancel_btn;
    /**
     * path "tripcard" selects the trip-card update; any other value selects the green card.
     * trip_card_id and green_card_id keep the ids last loaded from the server so that a rejected
     * update can put them back on screen.
     */
    String trip_id, trip_card_id, green_card_id, api_key, custID, path, trip_repeat_status, language_Trans;
    Bundle b;

    UrlContainer urlContainer;
    JSONArray jsonArray;
    /**
     * True from the start of a card update until its success or error listener runs. While it is
     * true, further scans only change the displayed id.
     */
    boolean isUpdation_on = false;
    /**
     * requestObject carries the details request; u_requestObject is rebuilt for each card update.
     */
    JSONObject requestObject, u_requestObject;
    JSONObject responseObject;
    RequestQueue requestQueue;
    /**
     * Null on devices without NFC hardware. The NFC lifecycle calls and the swipe animation all
     * check it first.
     */
    NfcAdapter mAdapter;
    PendingIntent mPendingIntent;
    RoundedImageView driver_pic_iv;
    ScrollView scrollView;
    ImageLoader imageLoader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tripdetails_nfc);
        context = TripDetailsNFCActivity.this;

        //locate view in xml
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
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

        // The launch intent must carry extras with trip_id and path, because b is dereferenced
        // directly below.
        b = getIntent().getExtras();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Missing preferences come back as null. Putting a null value into an org.json JSONObject
        // removes the key, so the request then omits it.
        custID = sp.getString("customer_id", null);
        api_key = sp.getString("api_key", null);
        // Two-letter language code of the device locale, e.g. "en", which the server receives as
        // "language".
        language_Trans = Locale.getDefault().getLanguage();
        trip_id = b.getString("trip_id");
        path = b.getString("path");

        urlContainer = new UrlContainer();
        requestQueue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(context);

        //NFC

        IntializeNFC();

        getTripDetails(custID, api_key, language_Trans, trip_id);

        // Finishes this screen and reopens the list, passing path back so the list stays on the
        // same card kind.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent s = new Intent(TripDetailsNFCActivity.this, TripListNFCActivity.class);
                s.putExtra("path", path);
                finish();
                startActivity(s);
            }
        });

    }

    //getTripDetails based on TripID
    public void getTripDetails(String custID, String api_key, String language_Trans, String trip_id) {
        // Hides the scroll view behind the spinner until the response or error listener calls
        // cancelProgressBar.
        showProgressBar();
        String tripdetails_URL = urlContainer.tripdetails;
        requestObject = new JSONObject();
        try {
            requestObject.put("customer_id", custID);
            requestObject.put("api_key", api_key);
            requestObject.put("trip_id", trip_id);
            requestObject.put("language", language_Trans);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("tripdetails_URL", tripdetails_URL);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, tripdetails_URL, requestObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        cancelProgressBar();
                        try {
                            // A missing "result" or "message" key throws JSONException, which is
                            // only printed. The spinner is already hidden, so the screen stays
                            // blank.
                            boolean result = response.getBoolean("result");
                            String message = response.getString("message");

                            if (result) {
                                jsonArray = response.getJSONArray("list");
                                // Only the first trip in "list" is used. An empty list leaves
                                // every field empty without any message.
                                if (jsonArray.length() > 0) {
                                    responseObject = jsonArray.getJSONObject(0);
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
                                    //set Trip Details
                                    setTripDetails(trip);
                                }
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
                // NetworkError, AuthFailureError and NoConnectionError share the connection text;
                // TimeoutError gets its own text.
                String message = null;
                cancelProgressBar();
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
            }
        });
        // 5000 ms timeout, up to 10 retries, backoff multiplier 0, so every retry waits the same
        // 5 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0));
        requestQueue.add(jsonObjectRequest);
    }

    //DEFAULT ANIMATION
    private void startAnimation() {
        // The swipe image is shown and moved only when setTripDetails finds an NFC adapter,
        // prompting the user to tap a card.
        card_swipe.setVisibility(View.VISIBLE);
        Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.move);
        card_swipe.startAnimation(animFadein);
    }

    //NFC
    public void IntializeNFC() {

        resolveIntent(getIntent());

        mAdapter = NfcAdapter.getDefaultAdapter(this);
        // The pending intent re-targets this activity with SINGLE_TOP, so a dispatched tag arrives
        // in onNewIntent on this instance instead of starting a new one.
        if (mAdapter != null) {
            mPendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        // getIntent() keeps the launching intent, whose ids a recreated screen reads again.
        resolveIntent(intent);
    }

    @Override
    protected void onPause() {
        // Foreground dispatch may only be active while the activity is resumed. It is therefore
        // disabled before super.onPause here and enabled after super.onResume below.
        onPauseNFC();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeNFC();
    }

    public void onResumeNFC() {
        if (mAdapter != null) {

            // A switched-off adapter only triggers the settings prompt. Dispatch is still enabled
            // and takes effect once NFC is turned on.
            if (!mAdapter.isEnabled()) {
                showWirelessSettingsDialog();
            }

            // Null filters and tech lists mean every tag type is delivered to this activity while
            // it is in the foreground.
            mAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    public void onPauseNFC() {

        if (mAdapter != null) {
            mAdapter.disableForegroundDispatch(this);
        }

    }

    private void showWirelessSettingsDialog() {

        // OK opens the system wireless settings; Cancel just closes the dialog and leaves NFC off.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.nfc_disabled);
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialogInterface,
                            int i) {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        startActivity(intent);
                    }
                }
        );
        builder.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialogInterface,
                            int i) {
                    }
                }
        );
        builder.create().show();
        return;
    }

    @Override
    public void onBackPressed() {
        try {
            // Replaces the default back behaviour so the list reopens with the same path extra.
            Intent intent = new Intent(this, TripListNFCActivity.class);
            intent.putExtra("path", path);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } catch (Exception pe) {
            pe.printStackTrace();
        }
    }

    /**
     * Every tag reaches the card update. Tags carrying NDEF messages also have them copied into
     * msgs, which is never used.
     */
    private void resolveIntent(Intent intent) {

        String action = intent.getAction();

        // Non-NFC intents, such as an ordinary launch, pass through without any effect.
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(
                    NfcAdapter.EXTRA_NDEF_MESSAGES);
            NdefMessage[] msgs;
            if (rawMsgs != null) {
                msgs = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                }
            }
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // The tag must be present in the extras; its raw id bytes are turned into a decimal
            // string by GenerateNFC_Mifare_Id.
            String m_id = GenerateNFC_Mifare_Id(tag);

            // The scanned id is shown at once, even while an earlier update is running.
            if (path.equals("tripcard")) {
                tripcard_id_tv.setText(m_id);
            } else {
                greencard_id_tv.setText(m_id);
            }


            // Only one card update can run at a time. A scan during a running update is displayed
            // but never sent.
            if (!isUpdation_on) {
                if (path.equals("tripcard")) {
                    updateTripCard(custID, api_key, trip_id, m_id);
                } else {
                    updateGreenCard(custID, api_key, trip_id, m_id);
                }
            }
        }
    }

    public String GenerateNFC_Mifare_Id(Tag tag) {
        byte[] id = tag.getId();
        // Concatenating with "" turns the long from toDec into its decimal text, e.g. 260 becomes
        // "260".
        String mifare_id = "" + toDec(id);
        return mifare_id;
    }

    /**
     * Reads the bytes as an unsigned little-endian number: byte 0 counts as ones, byte 1 as
     * multiples of 256, and so on. For {0x04, 0x01}, value 4 times 1 plus 1 times 256 gives 260.
     * Ids of up to seven bytes fit exactly; from the eighth byte on, long arithmetic wraps
     * silently.
     */
    public long toDec(byte[] bytes) {
        long result = 0;
        long factor = 1;
        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xff turns signed bytes into 0..255, so 0xF0 counts as 240 instead of
            // -16.
            long value = bytes[i] & 0xffl;
            result += value * factor;
            factor *= 256l;
        }

        return result;
    }

    //Assign tripDetails Details
    public void setTripDetails(Trip tripDetails) {

        tripname_tv.setText(tripDetails.getTrip_name());
        shiftname_tv.setText(tripDetails.getShift_name());
        drivername_tv.setText(tripDetails.getDriver_name());
        vehiclenumber_tv.setText(tripDetails.getVehicle_number());
        triptype_tv.setText(tripDetails.getTrip_type());
        tripcard_id_tv.setText(tripDetails.getCard_id());
        // Kept so that a rejected trip-card update can restore this id in place of the scanned
        // one.
        trip_card_id = tripDetails.getCard_id();
        greencard_id_tv.setText(tripDetails.getGreen_card_id());
        green_card_id = tripDetails.getGreen_card_id();
        routearea_tv.setText(tripDetails.getRoute_area());
        startpoint_tv.setText(tripDetails.getStart_point());
        endpoint_tv.setText(tripDetails.getEnd_point());


        // Server times arrive as 24-hour "HH:mm:ss" and are shown in 12-hour form by
        // TimeConversion.
        starttime_tv.setText(TimeConversion(tripDetails.getTrip_start_time()));
        endtime_tv.setText(TimeConversion(tripDetails.getTrip_end_time()));
        triptime_tv.setText(tripDetails.getTrip_time() + " " + context.getResources().getString(R.string.minutes_txt));
        // "0" shows the no text and any other integer shows yes. A non-numeric value throws
        // NumberFormatException, which is not caught here.
        if (Integer.parseInt(tripDetails.getTrip_repeat()) == 0) {
            trip_repeat_status = context.getResources().getString(R.string.no);
        } else {
            trip_repeat_status = context.getResources().getString(R.string.yes);
        }

        triprepeat_tv.setText(trip_repeat_status);

        points_tv.setText(tripDetails.getPoints());
        tripdate_tv.setText(tripDetails.getTrip_date());
        tripenddate_tv.setText(tripDetails.getTrip_end_date());
        status_tv.setText(tripDetails.getTrip_status());
        // The profile picture value is appended to the domain URL, so the server is expected to
        // send a path relative to it.
        imageLoader.DisplayImage(urlContainer.Domain_url + tripDetails.getDriver_profile_pic(), driver_pic_iv);

        if (mAdapter != null) {
            startAnimation();
        }

    }

    //formatting time
    public String TimeConversion(String time) {
        String timeoutput = "";
        // Both formats use the default locale, so the AM/PM marker follows the device language.
        SimpleDateFormat sdfinput = new SimpleDateFormat("HH:mm:ss"),
                sdfoutput = null;

        try {
            // For example "14:05:00" parses and formats as "2:05:00 PM". Unparseable input is only
            // printed and yields an empty string.
            Date dateinput = sdfinput.parse(time);
            sdfoutput = new SimpleDateFormat("h:mm:ss a");

            timeoutput = sdfoutput.format(dateinput);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeoutput;
    }

    //  Trip Update
    public void updateTripCard(String custID, String api_key, String trip_id, String m_id) {
        Log.e("TRIP", "CARD");
        // Set before the request is queued, so a second scan arriving before the reply is only
        // displayed.
        isUpdation_on = true;
        // Opens a non-cancelable dialog; both listeners below dismiss it.
        ProgressDialogBar();
        String tripCard_URL = urlContainer.tripcardupdate;
        u_requestObject = new JSONObject();
        try {
            u_requestObject.put("customer_id", custID);
            u_requestObject.put("api_key", api_key);
            u_requestObject.put("trip_id", trip_id);
            // The decimal tag id is sent as "card_id" for the trip card.
            u_requestObject.put("card_id", m_id);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, tripCard_URL, u_requestObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Cleared first, so a new scan is accepted again whether or not parsing
                        // below succeeds.
                        isUpdation_on = false;
                        progressDialog.dismiss();
                        try {
                            boolean result = response.getBoolean("result");
                            String message = response.getString("message");
                            // On success the server message is shown and the screen closes back to
                            // the list with the same path.
                            if (result) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                Intent s = new Intent(TripDetailsNFCActivity.this, TripListNFCActivity.class);
                                s.putExtra("path", path);
                                finish();
                                startActivity(s);

                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                // On rejection the trip card id loaded with the trip details
                                // replaces the scanned id on screen.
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
                // DialogUtility.getErrorMessage maps the Volley error to the text shown.
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
            }
        });
        // A 5000 ms timeout with zero retries means each scan posts at most one update. A timeout
        // then reaches the error listener instead of repeating the request.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1));
        requestQueue.add(jsonObjectRequest);
    }

    //  Green Update
    public void updateGreenCard(String custID, String api_key, String trip_id, String m_id) {
        Log.e("GREEN", "CARD");
        // The same flow as the trip-card update, posted to the green-card endpoint with the
        // scanned id as "card_id".
        isUpdation_on = true;
        ProgressDialogBar();
        String greenCard_URL = urlContainer.greencardupdate;
        u_requestObject = new JSONObject();
        try {
            u_requestObject.put("customer_id", custID);
            u_requestObject.put("api_key", api_key);
            u_requestObject.put("trip_id", trip_id);
            u_requestObject.put("card_id", m_id);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        Log.e("Greencard", greenCard_URL);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, greenCard_URL, u_requestObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Cleared first so that the next scan can start a new update.
                        isUpdation_on = false;
                        progressDialog.dismiss();
                        try {
                            boolean result = response.getBoolean("result");
                            String message = response.getString("message");
                            if (result) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                Intent s = new Intent(TripDetailsNFCActivity.this, TripListNFCActivity.class);
                                s.putExtra("path", path);
                                finish();
                                startActivity(s);

                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                // On rejection the green card id loaded with the trip details
                                // replaces the scanned id.
                                greencard_id_tv.setText(green_card_id);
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
        });
        // As for the trip card, the update is sent once with no retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1));
        requestQueue.add(jsonObjectRequest);
    }

    public void ProgressDialogBar() {
        // A new dialog is created for each update, and the listeners dismiss only this latest one.
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage(context.getResources().getString(R.string.Processing));
        // Not cancelable, so the user cannot dismiss it while an update is running; only the
        // response or error listener closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void showProgressBar() {
        // The loading state swaps the spinner in and hides all trip fields.
        loading_pb.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    public void cancelProgressBar() {
        // The reverse of showProgressBar. Both the success and error paths of the details request
        // call it.
        loading_pb.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }


}
