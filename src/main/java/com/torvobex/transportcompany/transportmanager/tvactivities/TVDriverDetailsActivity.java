/*
 * Shows one driver's profile and card-print status, and lets a scanned NFC card's id be saved as
 * that driver's card number. onCreate reads the customer id and api key from shared preferences
 * and the driver id from the launching intent, sets up NFC, then asks the server for the driver's
 * details. The JSON reply becomes a Driver plus a list of CardStatus rows, which setDriverDetails
 * puts on screen. While the screen is resumed, foreground dispatch routes every tag to
 * resolveIntent, which turns the tag id into a decimal string and posts it through
 * updateDriverMifareCard. The isUpdation_on flag ties these steps together so only one update runs
 * at a time.
 */
package com.torvobex.transportcompany.transportmanager.tvactivities;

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
import com.torvobex.transportcompany.transportmanager.activities.DrawerActivity;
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

public class TVDriverDetailsActivity extends DrawerActivity {

    /**
     * Set to this activity in onCreate and used by the network callbacks for toasts, dialogs and
     * resources.
     */
    Context context;

    TextView drivername_tv, mobile_tv, email_tv, mifarecard_id_tv, vehicle_assignment_tv, gender_tv, center_tv;
    TextView card_status_tv, updated_on_tv, requestid_tv;
    Button cancel_btn;
    /**
     * custID and api_key come from shared preferences and are null if never stored. driver_id
     * comes from the launching intent. driver_mifare_id keeps the card id the server last
     * returned, so a rejected update can restore the label.
     */
    String custID, api_key, language_Trans, driver_id, gender, driver_mifare_id;

    JSONObject responseObject, status_Object, requestObject, u_requestObject;
    JSONArray status_array;

    RequestQueue requestQueue;
    UrlContainer urlContainer;
    /**
     * Raw list of CardStatus objects, replaced with a new list on each getDriverDetails call so
     * rows from an earlier load are not kept.
     */
    List status_list;

    RoundedImageView driver_pic_iv;
    ImageView card_swipe;
    RecyclerView status_log_rv;
    ProgressBar loading_pb;
    ScrollView scrollView;

    ProgressDialog progressDialog;

    /**
     * Stays null on devices without NFC hardware; every NFC method and the swipe animation check
     * for null first.
     */
    NfcAdapter mAdapter;
    PendingIntent mPendingIntent;      /*----- Identifiy the NFC device ------*/
    /**
     * Set before an update request is queued and cleared in both of its listeners. While it is
     * true, resolveIntent still shows a newly scanned id but sends no second request.
     */
    boolean isUpdation_on = false;

    JSONArray jsonArray;

    CardStatusRecyclerViewAdaptor cardStatusRecyclerViewAdaptor;

    ImageLoader imageLoader;


    /**
     * Runs the whole screen setup: binds the views, reads credentials and the driver id, creates
     * the shared request queue and image loader, then starts NFC and the details request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvdriver_details);

        // Needs to be assigned before the tint below, which resolves a colour through this
        // context.
        context = this;
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);

        scrollView=(ScrollView)findViewById(R.id.scrollView);

        drivername_tv = (TextView) findViewById(R.id.driver_name_tv);
        mobile_tv = (TextView) findViewById(R.id.mobile_tv);
        email_tv = (TextView) findViewById(R.id.email_tv);
        mifarecard_id_tv = (TextView) findViewById(R.id.mifare_tv);
        vehicle_assignment_tv = (TextView) findViewById(R.id.vehicleassignment_tv);
        gender_tv = (TextView) findViewById(R.id.gender_tv);
        center_tv = (TextView) findViewById(R.id.center_tv);
        driver_pic_iv = (RoundedImageView) findViewById(R.id.driver_pic_iv);
        card_swipe = (ImageView) findViewById(R.id.card_swipe);

        cancel_btn = (Button) findViewById(R.id.cancel_btn);

        card_status_tv = (TextView) findViewById(R.id.card_status_tv);
        updated_on_tv = (TextView) findViewById(R.id.updated_on_tv);
        requestid_tv = (TextView) findViewById(R.id.request_id_tv);

        status_log_rv = (RecyclerView) findViewById(R.id.status_log_rv);

        // The launching intent must carry a driver_id extra; the getString call below reads it
        // through this bundle.
        Bundle extras = getIntent().getExtras();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        custID =prefs.getString("customer_id", null);
        api_key = prefs.getString("api_key",null);

        // Two-letter language code of the device locale, such as "en", sent so the server can pick
        // the reply language.
        language_Trans = Locale.getDefault().getLanguage();

        driver_id = extras.getString("driver_id");

        urlContainer = new UrlContainer();
        requestQueue = Volley.newRequestQueue(context);
        // The views above are bound before IntializeNFC runs, because it can handle an NFC launch
        // intent at once and write to mifarecard_id_tv.
        imageLoader = new ImageLoader(context);

        /*----- Initialise NFC setup ------*/
        IntializeNFC();

        /*---------- To get Driver Details using volley ----------*/
        getDriverDetails(custID,api_key,language_Trans,driver_id);

        /*---------- For Cancel button click event ---------*/
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes back to the driver list as a new start with no intent flags, unlike
                // onBackPressed, which uses FLAG_ACTIVITY_SINGLE_TOP.
                Intent intent = new Intent(TVDriverDetailsActivity.this, TVDriverListNFCActivity.class);
                TVDriverDetailsActivity.this.finish();
                startActivity(intent);

            }
        });
    }


    /************************* Get Driver Details ***********************/
    public void getDriverDetails(String cust_id, String api_key, String lang, String driver_id) {

        // The spinner hides the scroll content until a reply or an error arrives; both listeners
        // call cancelProgressBar first.
        showProgressBar();
        status_list = new ArrayList();

        String driverdetails_URL=urlContainer.tagVendorDriverCardDetailsURL;

        requestObject = new JSONObject();
        try {
            requestObject.put("customer_id",cust_id);
            requestObject.put("api_key", api_key);
            requestObject.put("driver_id",driver_id);
            requestObject.put("language",lang);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("driverdetails_URL", driverdetails_URL);

        JsonObjectRequest jsonObjectRequest= new JsonObjectRequest(Request.Method.POST, driverdetails_URL, requestObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        cancelProgressBar();
                        try {
                            // A false result shows the server's message as a toast and leaves the
                            // fields empty.
                            boolean result = response.getBoolean("result");
                            String message=response.getString("message");
                            if (result)
                            {
                                responseObject = response.getJSONObject("list");

                                Driver driver=new Driver();

                                driver.setDriver_id(responseObject.getString("user_id"));
                                driver.setFirstname(responseObject.getString("user_name"));
                                driver.setLastname(responseObject.getString("user_last_name"));
                                driver.setMobile(responseObject.getString("user_mobile"));
                                driver.setEmail(responseObject.getString("user_email"));
                                driver.setMifarecard_id(responseObject.getString("mifare_card_id"));
                                // The vehicle assignments are read from the top-level response,
                                // not from the "list" object like the other fields.
                                driver.setVehicle_assignment(response.getString("vehicle_assignments"));

                                driver.setProfilepic(responseObject.getString("user_profile_pic"));
                                driver.setAddress(responseObject.getString("user_address"));
                                driver.setCity(responseObject.getString("user_city"));

                                // A Locale built from only a country code gives that country's
                                // name in the device language; a code Java does not know comes
                                // back as the code itself.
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

                                // The status log is also a top-level array. Each entry becomes one
                                // CardStatus row, kept in server order for the RecyclerView.
                                status_array=response.getJSONArray("card_print_status_details");

                                for (int i=0;i<status_array.length();i++)
                                {
                                    status_Object=status_array.getJSONObject(i);
                                    CardStatus cardStatus=new CardStatus();

                                    cardStatus.setCard_status(status_Object.getString("card_print_log_status"));
                                    cardStatus.setCard_date(status_Object.getString("card_print_log_date"));
                                    cardStatus.setCard_time(status_Object.getString("card_print_log_time"));
                                    status_list.add(cardStatus);
                                }

                                driver.setStatus_list(status_list);

                                setDriverDetails(driver);

                            }else{
                                Toast.makeText(context,message, Toast.LENGTH_SHORT).show();
                            }
                        }catch (JSONException e){
                            // getString and getJSONObject throw when a key is missing, so one
                            // absent field skips setDriverDetails entirely; the spinner is already
                            // hidden, so the screen shows empty views.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the content comes back into view, still empty, and
                // a localized error message is shown.
                cancelProgressBar();
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
            }
        });
        // 5000 ms timeout, up to 10 retries, backoff multiplier 0, so every attempt waits 5 s. A
        // failing request can take about 55 s before the error listener runs. For the card update,
        // a POST may be repeated on the server if a reply times out.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0f));
        requestQueue.add(jsonObjectRequest);
    }



    /**
     * Copies the parsed Driver onto the views and builds the status-log list.
     */
    public void setDriverDetails(Driver driverdetails)
    {
        drivername_tv.setText(driverdetails.getFirstname() + " " +driverdetails.getLastname());
        mobile_tv.setText(driverdetails.getMobile());
        email_tv.setText(driverdetails.getEmail());
        mifarecard_id_tv.setText(driverdetails.getMifarecard_id());
        // Kept so the label can go back to this value if the server rejects a scanned card.
        driver_mifare_id=driverdetails.getMifarecard_id();

        vehicle_assignment_tv.setText(driverdetails.getVehicle_assignment());

        // Maps the server codes "f", "m" and "o" to localized labels; any other value shows an
        // empty gender.
        if (driverdetails.getGender().equals("f")) {
            gender = context.getResources().getString(R.string.female);
        }else if (driverdetails.getGender().equals("m")){
            gender = context.getResources().getString(R.string.male);
        } else if (driverdetails.getGender().equals("o")){
            gender = context.getResources().getString(R.string.other);
        }else
        {
            gender="";
        }
        gender_tv.setText(gender);

        center_tv.setText(driverdetails.getCenter());

        card_status_tv.setText(driverdetails.getCard_print_status());
        // Joins the update date with the print time converted to 12-hour form, for example a time
        // part of 14:05:00 becomes "2:05 PM" in an English locale.
        updated_on_tv.setText(driverdetails.getCard_print_updated_date() + " " + TimeConversion(driverdetails.getCard_print_datetime()));

        requestid_tv.setText(driverdetails.getCard_print_requested_id());

        // The profile picture path from the server is relative and is appended to the domain URL
        // before loading.
        imageLoader.DisplayImage(urlContainer.Domain_url + driverdetails.getProfilepic(), driver_pic_iv);

        // The swipe hint only appears on devices that can actually read a card.
        if (mAdapter != null) {
            startAnimation();
        }

        // A fresh layout manager and adaptor are attached on each call, so a reload replaces the
        // old rows.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        status_log_rv.setLayoutManager(layoutManager);
        cardStatusRecyclerViewAdaptor= new CardStatusRecyclerViewAdaptor(context, driverdetails.getStatus_list());
        status_log_rv.setAdapter(cardStatusRecyclerViewAdaptor);
    }

    /**
     * Not cancelable, so the user cannot dismiss it while an update is in flight; both update
     * listeners dismiss the instance stored in progressDialog.
     */
    public void ProgressDialogBar(){
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage(context.getResources().getString(R.string.Processing));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Makes the hidden card-swipe image visible and plays the move animation on it to prompt a
     * scan.
     */
    private void startAnimation() {
        card_swipe.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        card_swipe.startAnimation(anim);
    }

    /********************* NFC Code *********************/

    public void IntializeNFC() {

        // Runs before the adapter lookup, so a launch intent that is itself a tag discovery starts
        // an update even before dispatch is set up.
        resolveIntent(getIntent());

        mAdapter = NfcAdapter.getDefaultAdapter(this);

        if (mAdapter != null) {
            // FLAG_ACTIVITY_SINGLE_TOP makes dispatched tags come back to this same instance
            // through onNewIntent instead of creating a new screen.
            mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
                    getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        }
    }

    /**
     * With foreground dispatch active, each scanned tag arrives here while the screen is in front.
     */
    @Override
    public void onNewIntent(Intent intent) {
        // getIntent() keeps the launching intent, whose ids a recreated screen reads again.
        resolveIntent(intent);
    }

    /**
     * Dispatch is turned off before super.onPause, because foreground dispatch has to be disabled
     * before the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        onPauseNFC();
        super.onPause();
    }

    /**
     * Dispatch is turned on after super.onResume, so it applies only while the screen is resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onResumeNFC();
    }

    public void onResumeNFC() {
        if (mAdapter != null) {
            // Asks the user to turn NFC on but still enables dispatch; returning from the settings
            // screen calls onResume again, which checks the adapter once more.
            if (!mAdapter.isEnabled())
                showWirelessSettingsDialog();
            mAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    public void onPauseNFC() {
        if (mAdapter != null) {
            mAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * OK opens the system wireless settings; Cancel just closes the dialog.
     */
    private void showWirelessSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.nfc_disabled);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.create().show();
    }

    /**
     * Returns to the driver list with FLAG_ACTIVITY_SINGLE_TOP and finishes this screen so it is
     * not left on the back stack.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent homeIntent = new Intent(this, TVDriverListNFCActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(homeIntent);

            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the tag-discovered, tech-discovered and NDEF-discovered actions. A tag that carries
     * NDEF messages has them cast but never used; any tag triggers the card update.
     */
    private void resolveIntent(Intent intent) {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            Parcelable[] rawMsgs = intent
                    .getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);

            NdefMessage[] msgs;

            if (rawMsgs != null) {

                msgs = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                }
            }

            // The tag object supplies the hardware id that becomes the card number.
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

            String mifareid=GenerateNFC_Mifare_Id(tag);

            // The scanned id is shown at once, before the server confirms it.
            mifarecard_id_tv.setText(mifareid);

            // Stops a second scan during a pending update from sending a duplicate request.
            if(!isUpdation_on)
            updateDriverMifareCard(custID, api_key, driver_id, mifareid);
        }

    }

    /**
     * Returns the tag's id bytes as an unsigned decimal string, built by toDec.
     */
    public String GenerateNFC_Mifare_Id(Tag tag) {

        String mifare_id="";
        byte[] id = tag.getId();
        mifare_id= ""+ toDec(id);

        return mifare_id;
    }

    /**
     * Reads the bytes little-endian, so the first byte is the lowest digit in base 256. The mask
     * turns negative Java bytes into 0 to 255. For example, bytes 0x04, 0x9A give 4 + 154 × 256 =
     * 39428.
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

    /************************* To update driver mifare card number ***********************/
    public void updateDriverMifareCard(String cust_id, String api_key, String driver_id, String mifare_id) {

        // Raised before the dialog and the request, so a tag arriving during setup is already
        // blocked.
        isUpdation_on=true;

        // The blocking dialog replaces the inline spinner used by getDriverDetails.
        ProgressDialogBar();

        String driverMifareCard_URL=urlContainer.driverMifareUpdate;

        u_requestObject = new JSONObject();
        try {
            u_requestObject.put("customer_id", cust_id);
            u_requestObject.put("api_key", api_key);
            u_requestObject.put("driver_id", driver_id);
            u_requestObject.put("driver_mifare_card_no", mifare_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, driverMifareCard_URL, u_requestObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Cleared first in both listeners so a later scan can try again even when
                        // parsing the reply fails.
                        isUpdation_on=false;
                        progressDialog.dismiss();
                        try {
                            boolean result = response.getBoolean("result");
                            String message = response.getString("message");
                            if (result) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                                // On success this screen closes and the driver list opens again.
                                Intent intent = new Intent(TVDriverDetailsActivity.this, TVDriverListNFCActivity.class);
                                TVDriverDetailsActivity.this.finish();
                                startActivity(intent);

                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                // On rejection the label goes back to the card id the server last
                                // returned.
                                mifarecard_id_tv.setText(driver_mifare_id);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After a failed request the label keeps the scanned id, which the server has not
                // stored.
                isUpdation_on=false;
                progressDialog.dismiss();
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0f));
        requestQueue.add(jsonObjectRequest);
    }


    /***************To convert time into 12 hours format*******************/
    public static String TimeConversion(String Time) {

        // An empty input returns an empty string without parsing; a value that fails to parse also
        // returns an empty string.
        String convertedTime = "";
        if (Time.length() > 0) {
            // Parse the dates
            SimpleDateFormat sdf = null;
            try {
                sdf = new SimpleDateFormat(
                        "yyyy-MM-dd H:mm:ss");

                // The input must start with the date, then the hour and minutes and seconds
                // separated by colons. H accepts hours from 0 to 23 with one or two digits.
                Date dateObj = sdf.parse(Time);
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "h:mm a");
                // The output uses h and a, giving hours from 1 to 12 and the AM or PM marker of
                // the default locale.
                convertedTime = formatter.format(dateObj);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return convertedTime;
    }


    /**
     * Hides all scrolling content while the details request is pending, so partly filled views are
     * never shown.
     */
    public void showProgressBar(){
        loading_pb.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    /**
     * Brings the content back; both details listeners call it before anything else.
     */
    public void cancelProgressBar(){
        loading_pb.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

}
