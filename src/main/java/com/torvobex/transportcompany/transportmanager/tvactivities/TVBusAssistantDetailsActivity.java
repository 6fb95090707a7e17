/*
 * Shows one bus assistant's profile and card-print history, loaded by a POST request, and lets an
 * NFC tag swipe assign a new card id to that assistant. onCreate reads the customer id and API key
 * from default shared preferences and the assistant id from the launching intent. It sets up the
 * Volley queue and NFC, then requests the details, which setBusAssitantDetails writes into the
 * views. While foreground dispatch is on between onResume and onPause, tag intents reach
 * resolveIntent through onNewIntent. resolveIntent turns the tag id into a decimal string and,
 * unless an update is already pending (isUpdation_on), posts it with updateBusAssistantMifareCard.
 * A successful update returns to the list screen, and a failed one puts back the card id that was
 * shown before.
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

public class TVBusAssistantDetailsActivity extends Activity {
    Context context;
    UrlContainer urlContainer;
    ProgressDialog progressDialog;
    /**
     * requestObject is the details request body and u_requestObject the card-update body;
     * responseObject holds the "list" object of the details reply, and status_Object is reused for
     * each entry of status_array.
     */
    JSONObject requestObject, responseObject,u_requestObject,status_Object;
    JSONArray jsonArray,status_array;
    /**
     * Raw list of CardStatus rows, replaced by a new list at the start of each details request so
     * a reload does not append to old rows.
     */
    List status_list;
    /**
     * busassistant_mifare_id keeps the card id from the last successful details load, so a
     * rejected update can restore the text view.
     */
    String language_Trans, custID, api_key, busassistant_id, gender,busassistant_mifare_id;
    RoundedImageView busassistant_pic_iv;
    RequestQueue requestQueue;
    ProgressBar loading_pb;
    ScrollView scrollView;
    TextView busassistantname_tv, mobile_tv, email_tv, mifarecard_id_tv, updated_on_tv, requestid_tv,
            vehicle_assignment_tv, gender_tv, center_tv, card_status_tv;
    ImageView card_swipe;
    Button cancel_btn;
    RecyclerView status_log_rv;
    ImageLoader imageLoader;
    /**
     * Set true when a card-update request is queued and false again in both of its listeners;
     * while true, further tag reads only change the displayed id.
     */
    boolean isUpdation_on=false;
    /**
     * mAdapter is null on devices without NFC hardware, and mPendingIntent is only created when it
     * is not, so every NFC call here checks mAdapter first.
     */
    NfcAdapter mAdapter;
    PendingIntent mPendingIntent;
    CardStatusRecyclerViewAdaptor cardStatusRecyclerViewAdaptor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvbus_assistant_details);
        context = this;
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        // Tints the indeterminate spinner with the pressed-list colour; SRC_IN keeps the
        // drawable's shape and replaces its colour.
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
        card_swipe = (ImageView) findViewById(R.id.card_swipe);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        card_status_tv=(TextView)findViewById(R.id.card_status_tv);
        updated_on_tv=(TextView)findViewById(R.id.updated_on_tv);
        requestid_tv=(TextView)findViewById(R.id.request_id_tv);
        status_log_rv=(RecyclerView)findViewById(R.id.status_log_rv);


        // Get intent
        Bundle bundle = getIntent().getExtras();

        // custID and api_key stay null if these preferences were never stored, and are then sent
        // as-is in both requests.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        custID = pref.getString("customer_id", null);
        api_key = pref.getString("api_key", null);
        language_Trans = Locale.getDefault().getLanguage();
        // The launching intent must carry extras with busassistant_id; getExtras returns null
        // without them, and this call would throw.
        busassistant_id = bundle.getString("busassistant_id");

        urlContainer = new UrlContainer();
        requestQueue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(context);
        // Runs after the views are bound because resolveIntent may write to mifarecard_id_tv when
        // the launching intent is itself a tag discovery.
        IntializeNFC();

        getBusAssistantDetails(custID,api_key,language_Trans,busassistant_id);

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves for the list screen, finishing this one first so it is not kept on the
                // back stack.
                Intent i = new Intent(TVBusAssistantDetailsActivity.this,
                        TVBusAssistantListNFCActivity.class);
                finish();
                startActivity(i);
            }
        });
    }
    /**
     * Passes the launching intent through resolveIntent, then builds a PendingIntent that targets
     * this same class with FLAG_ACTIVITY_SINGLE_TOP, so dispatched tags reuse this instance and
     * arrive in onNewIntent instead of opening a new screen.
     */
    public void IntializeNFC() {
        resolveIntent(getIntent());
        // Check for available NFC Adapter
        mAdapter = NfcAdapter.getDefaultAdapter(this);
        if (mAdapter != null)
            mPendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
    }



    /**
     * Posts customer, key, helper id and language; on a true "result" it builds a BusAssistant
     * plus its CardStatus log and hands it to setBusAssitantDetails, otherwise it toasts the
     * server message.
     */
    public void getBusAssistantDetails(String custID, String api_key, String language_Trans, String helper_id) {

        showProgressBar();
        status_list=new ArrayList();
        String helperdetails_URL = urlContainer.tagVendorHelperCardDetaisURL;
        requestObject = new JSONObject();

        try {
            requestObject.put("customer_id", custID);
            requestObject.put("api_key", api_key);
            requestObject.put("helper_id", helper_id);
            requestObject.put("language", language_Trans);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("driverdetails_URL", helperdetails_URL);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, helperdetails_URL, requestObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Called before parsing, so the content view reappears even if the reply turns out
                // to be malformed.
                cancelProgressBar();
                try {
                    // Any missing key throws JSONException, which is only printed; the rest of the
                    // fill is skipped and the views keep their layout defaults.
                    boolean Result = response.getBoolean("result");
                    String Response_message = response.getString("message");
                    if (Result == true) {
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
                        // The nationality code is used as a country with an empty language, and
                        // getDisplayCountry names it in the default locale; for example "FR"
                        // becomes "France" on an English device.
                        Locale locale = new Locale("", responseObject.getString("user_nationality"));
                        busAssistant.setNationality(locale.getDisplayCountry());
                        // vehicle_assignments is read from the top-level reply, not from the
                        // "list" object.
                        busAssistant.setVehicle_assignment(response.getString("vehicle_assignments"));
                        busAssistant.setCenter(responseObject.getString("user_center"));
                        busAssistant.setMifare_card_id(responseObject.getString("mifare_card_id"));
                        busAssistant.setCard_print_status(responseObject.getString("card_print_status"));
                        busAssistant.setCard_print_updated_date(responseObject.getString("card_print_updated_date"));
                        busAssistant.setCard_print_datetime(responseObject.getString("card_print_datetime"));
                        busAssistant.setCard_print_requested_id(responseObject.getString("card_print_requested_id"));
                        // The status log is also top-level; each entry adds one CardStatus with
                        // its status, date and time strings, in server order.
                        status_array=response.getJSONArray("card_print_status_details");
                        for(int i=0;i<status_array.length();i++)
                        {
                            status_Object=status_array.getJSONObject(i);
                            CardStatus cardStatus=new CardStatus();
                            cardStatus.setCard_status(status_Object.getString("card_print_log_status"));
                            cardStatus.setCard_date(status_Object.getString("card_print_log_date"));
                            cardStatus.setCard_time(status_Object.getString("card_print_log_time"));
                            status_list.add(cardStatus);
                        }
                        busAssistant.setStatus_list(status_list);
                        setBusAssitantDetails(busAssistant);

                    } else {
                        Toast.makeText(context, Response_message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                cancelProgressBar();
                // DialogUtility turns the Volley error into the message text; the spinner is
                // already hidden so the empty content view shows.
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();

            }
        });
        // Same retry policy as the card update: a 5000 ms timeout, up to 10 retries, and no
        // backoff.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0));
        // Add request to the RequestQueue
        requestQueue.add(jsonObjectRequest);


    }


    /**
     * Creates a new non-cancelable modal dialog on each call and stores it in progressDialog,
     * which the card-update listeners dismiss.
     */
    public void ProgressDialogBar() {
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage(context.getResources().getString(R.string.Processing));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    /**
     * Shows the card_swipe image and plays the move animation, which prompts the user to tap a
     * card.
     */
    private void startAnimation(){
        card_swipe.setVisibility(View.VISIBLE);
        Animation animationSlideDown = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.move);
        card_swipe.startAnimation(animationSlideDown);
    }
    // Get TAG Information from the Intent
    @Override
    public void onNewIntent(Intent intent) {
        // getIntent() keeps the launching intent, whose ids a recreated screen reads again.
        resolveIntent(intent);
    }

    @Override
    protected void onPause() {
        // Disabled before super.onPause so foreground dispatch is turned off while the activity is
        // still in the foreground.
        onPauseNFC();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // super.onResume runs first because foreground dispatch can only be enabled on a resumed
        // activity.
        super.onResume();
        onResumeNFC();
    }

    /**
     * With null filters and tech lists, every tag seen while this screen is in front is delivered
     * here as ACTION_TAG_DISCOVERED. Dispatch is enabled even when NFC is off, so tags start
     * arriving once the user switches NFC on and returns.
     */
    public void onResumeNFC() {
        // Enable foreground dispatch of NFC tags to this activity
        if (mAdapter != null) {
            if (!mAdapter.isEnabled()) {
                // The dialog appears on every resume while NFC stays off.
                showWirelessSettingsDialog();
            }
            mAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }


    }

    public void onPauseNFC() {
        if (mAdapter != null)
            mAdapter.disableForegroundDispatch(this);
    }

    /**
     * OK opens the system wireless settings; Cancel has an empty handler and only closes the
     * dialog.
     */
    private void showWirelessSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.nfc_disabled);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);

            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: the list screen is started with SINGLE_TOP so an
        // existing top instance is reused, then this screen finishes. If starting fails, the
        // exception is printed and this screen stays.
        try {
            Intent i_activity = new Intent(this, TVBusAssistantListNFCActivity.class);
            i_activity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i_activity);
            finish();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Reacts only to NFC discovery actions, so it does nothing for the ordinary launch intent that
     * IntializeNFC passes in from onCreate. Any tag, with NDEF messages or without, updates the card
     * with its id.
     */
    private void resolveIntent(Intent intent) {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            // Get Tag Data
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            if (rawMsgs != null) {
                NdefMessage[] msgs = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                }
            }
            // Get Mifare CARD ID
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // The tag comes from EXTRA_TAG, which NFC dispatch attaches; its id bytes become the
            // decimal card number.
            String mifareid = GenerateNFC_Mifare_Id(tag);
            // The new id is shown before the server confirms it; a rejected update puts back
            // busassistant_mifare_id.
            mifarecard_id_tv.setText(mifareid);
            // While an update is pending, a second tap changes only the displayed text and sends
            // no request.
            if (!isUpdation_on) {
                updateBusAssistantMifareCard(custID, api_key, busassistant_id, mifareid);
            }
        }
    }

    // Convert the tag id byte array to decimal
    public String GenerateNFC_Mifare_Id(Tag tag) {
        // Uses the tag's hardware id from getId, not any NDEF content; the long from toDec is
        // turned into a string by concatenating it with "".
        byte[] uid_byte = tag.getId();
        String nfccardUid = "" + toDec(uid_byte);
        return nfccardUid;
    }

    /**
     * Reads the bytes little-endian, with byte 0 least significant, and masks each byte with 0xff
     * so it counts as 0 to 255 rather than negative. For example, {0x04, 0x03, 0x02, 0x01} gives 4
     * + 3·256 + 2·65536 + 1·16777216 = 16909060. After eight bytes, factor wraps to 0, so later
     * bytes add nothing; an eighth byte of 0x80 or more makes the result negative.
     */
    public long toDec(byte[] bytes) {
        long result = 0;
        long factor = 1;
        for (int i = 0; i < bytes.length; ++i) {
            long value = bytes[i] & 0xffl;
            result += value * factor;
            factor *= 256l;
        }
        return result;
    }

    /**
     * Fills every view from the parsed BusAssistant and builds the status-log list.
     */
    public void setBusAssitantDetails(BusAssistant busAssistant) {

        busassistantname_tv.setText(busAssistant.getFirstname() + " " + busAssistant.getLastname());
        mobile_tv.setText(busAssistant.getMobile());
        email_tv.setText(busAssistant.getEmail());
        mifarecard_id_tv.setText(busAssistant.getMifare_card_id());
        // Kept apart from the text view, which resolveIntent overwrites on each tap.
        busassistant_mifare_id=busAssistant.getMifare_card_id();
        vehicle_assignment_tv.setText(busAssistant.getVehicle_assignment());
        // The server's gender codes "f", "m" and "o" map to localized strings; any other code
        // leaves the field blank.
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
        // Joins the print-update date with the 12-hour time from TimeConversion; an unparseable
        // time leaves only the date and a trailing space.
        updated_on_tv.setText(busAssistant.getCard_print_updated_date()+" "+TimeConversion(busAssistant.getCard_print_datetime()));
        requestid_tv.setText(busAssistant.getCard_print_requested_id());
        // The profile picture value is a path appended to Domain_url.
        imageLoader.DisplayImage(urlContainer.Domain_url + busAssistant.getProfile_pic(), busassistant_pic_iv);
        // The swipe prompt is only animated when the device has an NFC adapter.
        if (mAdapter != null) {
            startAnimation();
        }

        // A new layout manager and adapter are set on each call, so a reload replaces the log
        // instead of merging it.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        status_log_rv.setLayoutManager(layoutManager);
       cardStatusRecyclerViewAdaptor = new CardStatusRecyclerViewAdaptor(context,busAssistant.getStatus_list());
        status_log_rv.setAdapter(cardStatusRecyclerViewAdaptor);

    }
    /**
     * Sets isUpdation_on first, so a tap during the request cannot queue a second update, then
     * shows the blocking dialog and posts the helper id with the new decimal card number.
     */
    public void updateBusAssistantMifareCard(String custID, String api_key, String busassistant_id, String mifare_id) {
        isUpdation_on = true;
        ProgressDialogBar();
        String helperMifareCard_URL = urlContainer.helper_MifareUpdate;
        u_requestObject = new JSONObject();

        try {
            u_requestObject.put("customer_id", custID);
            u_requestObject.put("api_key", api_key);
            u_requestObject.put("helper_id", busassistant_id);
            u_requestObject.put("helper_mifare_card_no", mifare_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, helperMifareCard_URL, u_requestObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Both listeners clear the flag and dismiss the dialog before anything else, so a
                // malformed reply still unblocks the screen.
                isUpdation_on = false;
                progressDialog.dismiss();
                try {
                    boolean Result = response.getBoolean("result");
                    String Response_message = response.getString("message");
                    if (Result == true) {
                        Toast.makeText(context, Response_message, Toast.LENGTH_LONG).show();
                        // On success the screen finishes and reopens the list, so the new id is
                        // never shown through this screen's details request.
                        Intent i = new Intent(TVBusAssistantDetailsActivity.this,
                                TVBusAssistantListNFCActivity.class);
                        finish();
                        startActivity(i);
                    } else {

                        Toast.makeText(context, Response_message, Toast.LENGTH_LONG).show();
                        // On a false result the text view goes back to the id from the last
                        // details load.
                        mifarecard_id_tv.setText(busassistant_mifare_id);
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
        // Each attempt times out after 5000 ms, with up to 10 retries and backoff
        // multiplier 0. A slow server can keep the non-cancelable dialog up through several timeouts
        // before the error listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0));
        // Add request to the RequestQueue
        requestQueue.add(jsonObjectRequest);
    }



    /**
     * Shows the spinner and hides the content while the details request runs; cancelProgressBar
     * reverses this in both of that request's listeners.
     */
    public void showProgressBar() {
        loading_pb.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    public void cancelProgressBar() {
        loading_pb.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);


    }

    // Time Conversion
    public static String TimeConversion(String st) {
        Date dateObj = null;
        String convertedTime = "";
        // An empty string skips parsing and returns ""; a null argument would throw at length().
        if (st.length() > 0) {
            String dtStart = st;
            // Input must start with the "yyyy-MM-dd H:mm:ss" shape. Only the time survives, in
            // 12-hour form, so 14:05:00 becomes "2:05 PM", with the AM/PM text taken from the
            // default locale.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");

            try {
                dateObj = format.parse(dtStart);
                SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
                convertedTime = timeFormat.format(dateObj);

            } catch (final ParseException e) {
                // A parse failure is only printed, and the method returns the empty convertedTime.
                e.printStackTrace();
            }
        }
        return convertedTime;
    }
}
