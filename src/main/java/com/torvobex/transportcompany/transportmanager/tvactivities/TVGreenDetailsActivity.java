/*
 * Shows one trip's details fetched from a server by trip id, and lets a scanned NFC card become
 * the trip's green card. onCreate reads the customer id and api key from default shared
 * preferences and the trip id from the launching intent. It then posts a details request whose
 * response fills a Trip and a list of CardStatus rows, and setTripDetails puts these on screen.
 * While the screen is in the foreground, NFC dispatch routes tag intents to onNewIntent, and
 * resolveIntent turns the tag id into a decimal number and posts it through updateGreenCard.
 * isUpdation_on blocks a second update while one is pending. A successful update returns to
 * TVGreenListNFCActivity, and a rejected one puts the previous green card id back on screen.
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

public class TVGreenDetailsActivity extends Activity{
    Context context;
    RequestQueue requestQueue;
    UrlContainer urlContainer;
    ProgressDialog progressDialog;
    ScrollView scrollView;
    ProgressBar loading_pb;
    String custID,api_key,trip_id,language_Trans,trip_repeat_status;
    /**
     * Copies of the card ids from the last loaded details; green_card_id is what the view is reset
     * to when the server rejects a scanned card.
     */
    String trip_card_id,green_card_id;
    JSONObject requestObject,responseObject;
    TextView tripname_tv,shiftname_tv,triptype_tv,vehiclenumber_tv,drivername_tv,tripcard_id_tv,greencard_id_tv;
    TextView triprepeat_tv,points_tv,tripdate_tv,tripenddate_tv,status_tv,routearea_tv,startpoint_tv,endpoint_tv,starttime_tv;
    TextView endtime_tv,triptime_tv,card_status_tv,updated_on_tv,requestid_tv;
    Button cancel_btn;
    RoundedImageView driver_pic_iv;
    ImageLoader imageLoader;
    String path;
    ImageView card_swipe;
    Bundle b;
    JSONObject status_Object;
    JSONArray jsonArray,status_array;
    /**
     * Raw list of CardStatus rows; getGreenDetails replaces it on each call, so rows from an
     * earlier load are not kept.
     */
    List status_list;
    RecyclerView status_log_rv;
    CardStatusRecyclerViewAdaptor cardStatusRecyclerViewAdaptor;
    /**
     * Null on devices without NFC hardware; every NFC method checks for this and does nothing in
     * that case, and the swipe animation is only shown when it is non-null.
     */
    NfcAdapter mAdapter;
    /**
     * Reopens this same activity with SINGLE_TOP, so a scanned tag arrives in onNewIntent on the
     * running screen instead of starting a new one; it is only created when the adapter exists.
     */
    PendingIntent mPendingIntent;
    JSONObject u_requestObject;
    /**
     * True from the start of updateGreenCard until its response or error arrives; resolveIntent
     * sends nothing while it is set.
     */
    boolean isUpdation_on =false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvgreen_details);

        context = TVGreenDetailsActivity.this;

        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        // Tints the indeterminate spinner drawable with the list's pressed color.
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

        // The launching intent must carry extras, because getExtras returns null when there are
        // none and the next calls would then throw.
        Bundle extras = getIntent().getExtras();
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Both values are null when they were never stored; JSONObject.put with a null value
        // removes the key, so the request then omits that field.
        custID = mPrefs.getString("customer_id",null);
        api_key = mPrefs.getString("api_key",null);
        // A two-letter language code such as "en", sent so the server can answer in that language.
        language_Trans = Locale.getDefault().getLanguage();
        trip_id = extras.getString("trip_id");
        path = extras.getString("path");

        urlContainer = new UrlContainer();
        requestQueue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(context);

        // Runs after the preferences and trip id are read, because resolveIntent may post an
        // update straight away if the launching intent is itself a tag intent.
        IntializeNFC();
        getGreenDetails(custID,api_key,language_Trans,trip_id);

        //For Cancel Button Click
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button replaces this screen with the list screen instead of
                // navigating back.
                Intent i = new Intent(TVGreenDetailsActivity.this, TVGreenListNFCActivity.class);
                finish();
                startActivity(i);
            }
        });

    }

    //customer_id,api_key,trip_id,language
    public void getGreenDetails(String custID,String api_key,String language_Trans,String trip_id) {
        // Hides the scroll view behind the spinner; both listeners undo this before doing anything
        // else.
        showProgressBar();

        status_list = new ArrayList();
        String tripdetails_URL = urlContainer.tagVendorGreenCardDetailsURL;
        requestObject = new JSONObject();
        try {
            requestObject.put("customer_id",custID);
            requestObject.put("api_key",api_key);
            requestObject.put("trip_id",trip_id);
            requestObject.put("language",language_Trans);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("tvgreendetails_URL", tripdetails_URL);

        // Volley delivers both listeners on the main thread, so they can update views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, tripdetails_URL, requestObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                cancelProgressBar();
                try {
                    // getBoolean and getString throw JSONException when a key is missing or of the
                    // wrong type; the catch below only logs it, so a malformed reply leaves the
                    // fields empty with no message.
                    boolean result = response.getBoolean("result");
                    String message = response.getString("message");
                    if (result)
                    {
                        // Every field is read with getString, so a single missing key aborts the
                        // whole display, not just that field.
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

                        // The status log array sits at the top level of the response, beside
                        // "list" rather than inside it; an empty array gives an empty log.
                        status_array = response.getJSONArray("card_print_status_details");
                        for (int j = 0 ;j < status_array.length();j++)
                        {
                            status_Object = status_array.getJSONObject(j);
                            CardStatus cardStatus = new CardStatus();
                            cardStatus.setCard_status(status_Object.getString("card_print_log_status"));
                            cardStatus.setCard_date(status_Object.getString("card_print_log_date"));
                            cardStatus.setCard_time(status_Object.getString("card_print_log_time"));
                            status_list.add(cardStatus);
                        }

                        trip.setStatus_list(status_list);
                        // The views are filled only after the full Trip, including its status
                        // rows, is built.
                        setTripDetails(trip);
                    }
                    else
                    {
                        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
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
        });

        // The timeout is 5 seconds, with up to 10 retries and a backoff multiplier of 0, so the
        // timeout stays at 5 seconds each time. That means a POST can be sent as many as 11 times
        // in total.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0f));
        requestQueue.add(jsonObjectRequest);
    }

    //For Animation Start
    private void startAnimation()
    {
        // Made visible here because it only appears after details load and only when NFC hardware
        // exists, as a cue to tap a card.
        card_swipe.setVisibility(View.VISIBLE);
        Animation mAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.move);
        card_swipe.startAnimation(mAnimation);
    }

    //NFC Code
    public void IntializeNFC() {
        // Handles the launching intent first, so a tag that opened this screen is processed before
        // dispatch is set up.
        resolveIntent(getIntent());
        mAdapter = NfcAdapter.getDefaultAdapter(this);
        if (mAdapter != null)
        {
            // Request code 0 and flags 0; the intent targets this activity's own class.
            mPendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        }
    }
    @Override
    public void onNewIntent(final Intent intent)
    {
        // getIntent() keeps the launching intent, whose ids a recreated screen reads again.
        resolveIntent(intent);
    }
    @Override
    protected void onPause() {
        onPauseNFC();
        super.onPause();
    }
    @Override
    protected void onResume() {
        // Dispatch is enabled after super.onResume and disabled before super.onPause, because
        // foreground dispatch may only be active while the activity is in the foreground.
        super.onResume();
        onResumeNFC();
    }
    public void onResumeNFC() {
        if (mAdapter != null) {
            // When NFC is switched off, the settings prompt is shown but dispatch is still
            // enabled. Coming back from settings runs onResume again, which prompts again if NFC
            // is still off.
            if (!mAdapter.isEnabled()) {
                showWirelessSettingsDialog();
            }
            // Null filters and tech lists mean every discovered tag is sent to this activity,
            // whatever its type.
            mAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    public void onPauseNFC() {
        if (mAdapter != null)
            mAdapter.disableForegroundDispatch(this);
    }
    private void showWirelessSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.nfc_disabled);
        builder.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Opens the system wireless settings so the user can turn NFC on; the cancel
                // button below only closes the dialog.
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.create().show();
    }
    @Override
    public void onBackPressed() {
        // Back opens the list screen and finishes this one, rather than using the default back
        // behaviour.
        try {
            Intent homeIntent = new Intent(TVGreenDetailsActivity.this, TVGreenListNFCActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(homeIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void resolveIntent(Intent intent) {

        String action = intent.getAction();
        // Any other action, such as an ordinary launch intent, falls through and changes nothing.
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {

            // Tags that carry NDEF messages have them collected into msgs, which is never sent.
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            NdefMessage[] msgs;

            if (rawMsgs != null) {
                msgs = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                }
            }

            // The Tag comes from the intent extras; the methods below read only its id bytes.
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // The card is identified only by its hardware id. That id is shown in decimal and
            // sent straight to the server as the new card id.
            String mifareid = GenerateNFC_Mifare_Id(tag);
            // The scanned id is shown at once, before the server confirms it; a rejection later
            // puts the old id back.
            greencard_id_tv.setText(mifareid);
            // A scan during a pending update still changes the shown id but sends no request.
            if (!isUpdation_on)
            {
                updateGreenCard(custID,api_key,trip_id,mifareid);
            }
        }
    }

    public String GenerateNFC_Mifare_Id(Tag tag) {
        // Converts the raw id bytes to a decimal string by concatenating the long from toDec with
        // an empty string.
        byte[] id = tag.getId();

        String mifare_id = "";
        mifare_id = mifare_id + toDec(id);
        return mifare_id;
    }
    /**
     * Reads the bytes little-endian, so the first byte is least significant: {0x01, 0x02} gives
     * 1*1 + 2*256 = 513, and an empty array gives 0.
     */
    public long toDec(byte[] bytes) {
        long result = 0;
        long factor = 1;
        for (int i = 0; i < bytes.length; ++i) {
            // The mask treats each byte as unsigned, so 0xFF counts as 255 rather than -1.
            long value = bytes[i] & 0xffL;
            result += value * factor;
            // After eight bytes, factor wraps to 0 (256^8 overflows a long), so any further bytes
            // add nothing. An eight-byte id whose last byte is 128 or more yields a negative
            // result.
            factor *= 256L;
        }
        return result;
    }

    public void setTripDetails(Trip trip)
    {
        tripname_tv.setText(trip.getTrip_name());
        shiftname_tv.setText(trip.getShift_name());
        drivername_tv.setText(trip.getDriver_name());
        vehiclenumber_tv.setText(trip.getVehicle_number());
        triptype_tv.setText(trip.getTrip_type());
        tripcard_id_tv.setText(trip.getCard_id());
        // Keeps the card ids in fields so a rejected update can restore the green card id shown.
        trip_card_id = trip.getCard_id();
        greencard_id_tv.setText(trip.getGreen_card_id());
        green_card_id = trip.getGreen_card_id();
        routearea_tv.setText(trip.getRoute_area());
        startpoint_tv.setText(trip.getStart_point());
        endpoint_tv.setText(trip.getEnd_point());
        starttime_tv.setText(TimeConversion(trip.getTrip_start_time()));
        endtime_tv.setText(TimeConversion(trip.getTrip_end_time()));
        // trip_time is a number of minutes, shown with the localized minutes label.
        triptime_tv.setText(trip.getTrip_time()+" "+context.getResources().getString(R.string.minutes_txt));
        // trip_repeat must be an integer string: 0 shows No and any other value shows Yes.
        if (Integer.parseInt(trip.getTrip_repeat()) == 0)
        {
            trip_repeat_status = context.getResources().getString(R.string.no);

        }
        else
        {
            trip_repeat_status = context.getResources().getString(R.string.yes);
        }
        triprepeat_tv.setText(trip_repeat_status);
        points_tv.setText(trip.getPoints());
        tripdate_tv.setText(trip.getTrip_date());
        tripenddate_tv.setText(trip.getTrip_end_date());
        status_tv.setText(trip.getTrip_status());
        card_status_tv.setText(trip.getCard_print_status());
        // Shows the updated date text as received, followed by only the time part of
        // card_print_datetime.
        updated_on_tv.setText(trip.getCard_print_updated_date()+" "+TagVendorTimeConversion(trip.getCard_print_datetime()));
        requestid_tv.setText(trip.getCard_print_requested_id());

        // The profile picture value is a path appended to the domain URL.
        imageLoader.DisplayImage(urlContainer.Domain_url + trip.getDriver_profile_pic(), driver_pic_iv);

        // Without an NFC adapter no card can be scanned, so the swipe cue stays hidden.
        if (mAdapter != null) {
            startAnimation();
        }

        RecyclerView.LayoutManager mLayoutManager;
        // A new layout manager and adaptor are attached on each load, so the log shows only the
        // latest status rows.
        mLayoutManager = new LinearLayoutManager(this);
        status_log_rv.setLayoutManager(mLayoutManager);
        cardStatusRecyclerViewAdaptor = new CardStatusRecyclerViewAdaptor(context,trip.getStatus_list());
        status_log_rv.setAdapter(cardStatusRecyclerViewAdaptor);
    }


        public String TimeConversion(String time)
        {
            String timeoutput ="";
            // An empty input, or one that fails to parse, returns an empty string;
            // SimpleDateFormat takes the AM/PM marker from the default locale.
            if (time.length() > 0)
            {
                // The input is a 24-hour clock: "14:05:00" is shown as "2:05:00 PM".
                SimpleDateFormat sdfinput=new SimpleDateFormat("HH:mm:ss");
                Date dateinput;
                try {
                    dateinput = sdfinput.parse(time);
                    SimpleDateFormat sdfoutput=new SimpleDateFormat("h:mm:ss a");
                    timeoutput=sdfoutput.format(dateinput);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            return timeoutput;
        }

    public String TagVendorTimeConversion(String time)
    {
        // Returns an empty string for empty or unparsable input, as TimeConversion does.
        String convertedtime ="";
        if (time.length() > 0)
        {
            try {
                // Expects a date followed by a time with a one- or two-digit hour. The output
                // drops the date and seconds, so hour 9, minute 05 and second 30 become "9:05 AM".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
                Date dateObj = sdf.parse(time);
                SimpleDateFormat sdfoutput=new SimpleDateFormat("h:mm a");
                convertedtime=sdfoutput.format(dateObj);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return convertedtime;
    }

    //customer_id,api_key,trip_id,card_id
    public void updateGreenCard(String custID,String api_key,String trip_id,String mifare_id)
    {
        Log.e("GREEN", "CARD");
        // Set before the request is queued, so scans that arrive while it is pending are ignored
        // by resolveIntent.
        isUpdation_on = true;
        // A non-cancelable dialog covers the screen until a response or error dismisses it.
        ProgressDialogBar();
        String greenCard_URL = urlContainer.greencardupdate;

        u_requestObject = new JSONObject();
        try {
            u_requestObject.put("customer_id",custID);
            u_requestObject.put("api_key",api_key);
            u_requestObject.put("trip_id",trip_id);
            // card_id is the decimal tag id from GenerateNFC_Mifare_Id.
            u_requestObject.put("card_id",mifare_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("tvGreencard", greenCard_URL);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, greenCard_URL, u_requestObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The flag is cleared on both the response and error paths, so a later scan can
                // try again.
                isUpdation_on = false;
                progressDialog.dismiss();
                try {
                    boolean result = response.getBoolean("result");
                    String message = response.getString("message");
                    if (result)
                    {
                        Toast.makeText(context,message,Toast.LENGTH_LONG).show();
                        Intent i = new Intent(TVGreenDetailsActivity.this, TVGreenListNFCActivity.class);
                        // On success the screen is replaced by the list screen, and the server's
                        // message is shown as a toast.
                        finish();
                        startActivity(i);
                    }
                    else
                    {
                        Toast.makeText(context,message,Toast.LENGTH_LONG).show();
                        // On rejection the green card id from the last loaded details replaces the
                        // scanned id on screen.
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
        // Same retry policy as the details request: a 5 second timeout with up to 10 retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0f));
        requestQueue.add(jsonObjectRequest);

    }

    /*LOADER*/
    public void ProgressDialogBar() {
        // Each call creates a new dialog; the field holds the latest one, which the update
        // listeners dismiss.
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage(context.getResources().getString(R.string.Processing));
        progressDialog.setCancelable(false);
        progressDialog.show();

    }
    public void showProgressBar() {
        // The spinner and the scroll view are swapped, so only one of them is visible at a time.
        loading_pb.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }
    public void cancelProgressBar() {
        loading_pb.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }
}
