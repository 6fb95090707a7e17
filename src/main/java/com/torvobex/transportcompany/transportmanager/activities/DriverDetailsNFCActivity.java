/*
 * Loads one driver's record from the server into a read-only screen and lets a tapped NFC card
 * become that driver's card number. On creation it reads the customer id and API key from the
 * default shared preferences and the driver id from the launching extras. It sets up NFC, then
 * posts a detail request whose response fills a Driver and then the views. While the screen is in
 * the foreground, any tag is delivered to onNewIntent and resolveIntent, which turns the tag id
 * into a decimal string and posts an update. Success returns to the driver list; failure puts back
 * the loaded id, held in driver_mifare_id, and isUpdation_on blocks overlapping updates.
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Driver;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both server calls go through the single Volley queue built in onCreate, and every callback runs
 * on the main thread, so the fields below are read and written without locking.
 */
public class DriverDetailsNFCActivity extends Activity {
    TextView drivername_tv, mobile_tv, email_tv, mifarecard_id_tv, vehicle_assignment_tv, address_tv, city_tv;
    TextView nationality_tv, experience_tv, total_distance_tv, joining_date_tv;
    TextView dob_tv, gender_tv, status_tv, center_tv, licence_number_tv;
    TextView licence_issue_tv, licence_expiry_tv, licence_type_tv, licence_area_tv;
    RoundedImageView driver_pic_iv;
    UrlContainer urlContainer;
    Context context;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    Button cancel_btn;
    ImageLoader imageLoader;
    String driver_id;
    //NFC Details
    ImageView card_swipe;
    NfcAdapter mAdapter;
    PendingIntent mPendingIntent;
    /**
     * Request and response bodies are kept as fields, though each is rebuilt on every call and
     * read only inside that call's listener.
     */
    JSONObject requestObject, responseObject, u_requestObject, u_responseObject;
    JSONArray jsonArray;
    ProgressBar loading_pb;
    ScrollView scrollView;
    String custID, api_key, language_Trans;
    String gender;
    /**
     * Holds the card id as loaded from the server, so a rejected or failed update can restore the
     * on-screen value.
     */
    String driver_mifare_id;
    /**
     * True from the moment an update request is queued until either of its listeners runs; while
     * true, further taps change the displayed id but send no request.
     */
    boolean isUpdation_on = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driverdetails_nfc);
        context = this;
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed),
                PorterDuff.Mode.SRC_IN);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        drivername_tv = (TextView) findViewById(R.id.driver_name_tv);
        mobile_tv = (TextView) findViewById(R.id.mobile_tv);
        email_tv = (TextView) findViewById(R.id.email_tv);
        mifarecard_id_tv = (TextView) findViewById(R.id.mifare_tv);
        vehicle_assignment_tv = (TextView) findViewById(R.id.vehicleassignment_tv);
        address_tv = (TextView) findViewById(R.id.address_tv);
        city_tv = (TextView) findViewById(R.id.city_tv);
        nationality_tv = (TextView) findViewById(R.id.nationality_tv);
        experience_tv = (TextView) findViewById(R.id.experience_tv);
        total_distance_tv = (TextView) findViewById(R.id.distance_traveled_tv);
        joining_date_tv = (TextView) findViewById(R.id.joiningdate_tv);
        dob_tv = (TextView) findViewById(R.id.dob_tv);
        gender_tv = (TextView) findViewById(R.id.gender_tv);
        status_tv = (TextView) findViewById(R.id.status_tv);
        center_tv = (TextView) findViewById(R.id.center_tv);
        licence_number_tv = (TextView) findViewById(R.id.licence_number_tv);
        licence_issue_tv = (TextView) findViewById(R.id.licence_issue_tv);
        licence_expiry_tv = (TextView) findViewById(R.id.licence_expiry_tv);
        licence_type_tv = (TextView) findViewById(R.id.licence_type_tv);
        licence_area_tv = (TextView) findViewById(R.id.licence_area_tv);
        driver_pic_iv = (RoundedImageView) findViewById(R.id.driver_pic_iv);
        card_swipe = (ImageView) findViewById(R.id.card_swipe);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        // The launching intent must carry extras with driver_id; without extras, the bundle is
        // null and the read below throws.
        Bundle bundle = getIntent().getExtras();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Either preference may be null when never stored; org.json's put with a null value
        // removes the key, so such a value is simply left out of the request.
        custID = prefs.getString("customer_id", null);
        api_key = prefs.getString("api_key", null);
        language_Trans = Locale.getDefault().getLanguage();
        driver_id = bundle.getString("driver_id");
        urlContainer = new UrlContainer();
        requestQueue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(context);
        // NFC setup runs before the detail request, so mAdapter is already known when
        // setDriverDetails decides whether to start the card animation.
        IntializeNFC();
        getDriverDetails(custID, api_key, language_Trans, driver_id);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike onBackPressed, this starts the list without FLAG_ACTIVITY_SINGLE_TOP, and
                // it finishes this screen before starting the list.
                Intent backin
                        = new Intent(DriverDetailsNFCActivity.this,
                        DriverListNFCActivity.class);
                finish();
                startActivity(backin);
            }
        });
    }

    public void getDriverDetails(String custID, String api_key, String language_Trans, String driver_id) {
        // Hides the scroll view behind the spinner until one of the two listeners below calls
        // cancelProgressBar.
        showProgressBar();
        String driverdetails_URL = urlContainer.driverdetails;
        requestObject = new JSONObject();
        try {
            requestObject.put("customer_id", custID);
            requestObject.put("api_key", api_key);
            requestObject.put("driver_id", driver_id);
            requestObject.put("language", language_Trans);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("driverdetails_URL", driverdetails_URL);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, driverdetails_URL, requestObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                cancelProgressBar();
                try {
                    // Both result and message are read before branching, so a response lacking
                    // either throws JSONException and is only logged, with the screen left blank.
                    boolean result = response.getBoolean("result");
                    String message = response.getString("message");
                    if (result) {
                        // Only the first entry of list is used; an empty list leaves every field
                        // blank and no animation starts.
                        jsonArray = response.getJSONArray("list");
                        if (jsonArray.length() > 0) {
                            responseObject = jsonArray.getJSONObject(0);
                            Driver driver = new Driver();
                            // Each field is read with getString, so one missing key aborts the
                            // whole mapping and setDriverDetails is never reached.
                            driver.setDriver_id(responseObject.getString("user_id"));
                            driver.setFirstname(responseObject.getString("user_name"));
                            driver.setLastname(responseObject.getString("user_last_name"));
                            driver.setMobile(responseObject.getString("user_mobile"));
                            driver.setEmail(responseObject.getString("user_email"));
                            driver.setMifarecard_id(responseObject.getString("mifare_card_id"));
                            // The vehicle assignment is read from the top-level response, not from
                            // the list entry that supplies every other field.
                            driver.setVehicle_assignment(response.getString("vehicle_assignments"));
                            driver.setProfilepic(responseObject.getString("user_profile_pic"));
                            driver.setAddress(responseObject.getString("user_address"));
                            driver.setCity(responseObject.getString("user_city"));
                            // The nationality is treated as a country code and shown as the
                            // country's name in the device language, e.g. "DE" becomes "Germany"
                            // on an English device.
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
                            setDriverDetails(driver);
                        }
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cancelProgressBar();
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
            }
        });
        // Each attempt times out after 5 seconds, with up to 10 retries and a backoff multiplier
        // of 0. That is up to 11 attempts of 5 seconds each before the error listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 10, 0));
        requestQueue.add(jsonObjectRequest);
    }

    public void setDriverDetails(Driver driver) {
        // Fills every view from the Driver and records the card id for later restore; it runs only
        // from the detail response, on the main thread.
        drivername_tv.setText(driver.getFirstname() + " " + driver.getLastname());
        mobile_tv.setText(driver.getMobile());
        email_tv.setText(driver.getEmail());
        mifarecard_id_tv.setText(driver.getMifarecard_id());
        driver_mifare_id = driver.getMifarecard_id();
        vehicle_assignment_tv.setText(driver.getVehicle_assignment());
        address_tv.setText(driver.getAddress());
        city_tv.setText(driver.getCity());
        nationality_tv.setText(driver.getNationality());
        experience_tv.setText(driver.getExperience());
        total_distance_tv.setText(driver.getDistance_traveled());
        joining_date_tv.setText(driver.getJoining_date());
        dob_tv.setText(driver.getDob());
        // Only the exact value "f" shows female; any other value, including an empty one, shows
        // male.
        if (driver.getGender().equals("f")) {
            gender = context.getResources().getString(R.string.female);
        } else {
            gender = context.getResources().getString(R.string.male);
        }
        gender_tv.setText(gender);
        status_tv.setText(driver.getStatus());
        center_tv.setText(driver.getCenter());
        licence_number_tv.setText(driver.getLicence_number());
        licence_issue_tv.setText(driver.getLicence_issue());
        licence_expiry_tv.setText(driver.getLicence_expire());
        licence_type_tv.setText(driver.getLicence_type());
        licence_area_tv.setText(driver.getLicence_area());
        // The stored profile picture value is a path appended to the server domain from
        // UrlContainer before lazy loading.
        imageLoader.DisplayImage(urlContainer.Domain_url + driver.getProfilepic(), driver_pic_iv);
        //NFC Animation Start
        if (mAdapter != null)
            startAnimation();
    }

    public void ProgressDialogBar() {
        // The dialog cannot be cancelled, so the user waits until the update's success or error
        // listener dismisses it.
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage(context.getResources().getString(R.string.Processing));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void startAnimation() {
        card_swipe.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        card_swipe.startAnimation(animation);
    }

    public void IntializeNFC() {
        // Handles the launching intent too, so a screen started by a tag action would send an
        // update straight away; an ordinary launch from the list carries no NFC action and is
        // ignored.
        resolveIntent(getIntent());
        mAdapter = NfcAdapter.getDefaultAdapter(this);
        if (mAdapter != null) {
            // FLAG_ACTIVITY_SINGLE_TOP makes tag intents reach this same instance through
            // onNewIntent instead of stacking a new copy of the screen.
            mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // getIntent() keeps the launching intent, whose ids a recreated screen reads again.
        resolveIntent(intent);
    }

    @Override
    protected void onPause() {
        // Foreground dispatch must be turned off before the activity finishes pausing, hence the
        // call ahead of super.onPause.
        onPauseNFC();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dispatch is enabled after super.onResume, as foreground dispatch needs a resumed
        // activity.
        onResumeNFC();
    }

    public void onResumeNFC() {
        if (mAdapter != null) {
            // A disabled adapter only triggers the settings prompt; dispatch is still registered,
            // so it takes effect once the user turns NFC on.
            if (!mAdapter.isEnabled()) {
                showWirelessSettingsDialog();
            }
            // Null filters and tech lists route every tag type to this screen while it is in the
            // foreground.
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
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Opens the system wireless settings; the user returns here by the normal back
                // navigation, which runs onResume and registers dispatch again.
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                DriverDetailsNFCActivity.this.startActivity(intent);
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
        try {
            Intent homeIntent = new Intent(DriverDetailsNFCActivity.this, DriverListNFCActivity.class);
            // With FLAG_ACTIVITY_SINGLE_TOP, an existing list instance on top of the stack would
            // receive the intent rather than a new one being created.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(homeIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resolveIntent(Intent intent) {
        String action = intent.getAction();
        // Any of the three tag actions is accepted, so NDEF, tech and plain tag discoveries all
        // lead to the same id read.
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            NdefMessage[] msgs;
            // NDEF messages are only unpacked here and never used. Every tag has its id read and
            // sent to the server.
            if (rawMsgs != null) {
                msgs = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                }
            }
            // Each of the accepted actions carries EXTRA_TAG, from which only the hardware id is
            // taken.
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            String mifareid = GenerateNFC_Mifare_Id(tag);
            // The new id is shown at once, even while an earlier update is still pending and no
            // new request will be sent.
            mifarecard_id_tv.setText(mifareid);
            if (isUpdation_on == false)
                updateDriverMifareCard(custID, api_key, driver_id, mifareid);
        }
    }

    public String GenerateNFC_Mifare_Id(Tag tag) {
        // The tag's raw id bytes become a decimal string, e.g. bytes {0x01, 0x02} give "513".
        byte[] id = tag.getId();
        String mifare_id = "" + toDec(id);
        return mifare_id;
    }

    /**
     * Reads the bytes little-endian: the first byte is least significant. For {0x04, 0xA1}: 4×1
     * plus 161×256 gives 41220.
     */
    public long toDec(byte[] bytes) {
        long result = 0;
        long factor = 1;
        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xff turns a negative Java byte into 0 to 255, so 0xA1 counts as 161
            // and not as minus 95.
            long value = bytes[i] & 0xffl;
            result += value * factor;
            // After eight bytes, factor reaches 2^64 and wraps to zero, so any further byte adds
            // nothing; an eighth byte of 128 or more makes the result negative.
            factor *= 256l;
        }
        return result;
    }

    public void updateDriverMifareCard(String custID, String api_key, String driver_id, String mifare_id) {
        // The flag is raised before the request is built, so a second tap arriving in the meantime
        // is already blocked.
        isUpdation_on = true;
        // The modal dialog is stored in progressDialog, which both listeners dismiss.
        ProgressDialogBar();
        String driverMifareCard_URL = urlContainer.driverMifareUpdate;
        // JSON Object Formation
        u_requestObject = new JSONObject();
        try {
            u_requestObject.put("customer_id", custID);
            u_requestObject.put("api_key", api_key);
            u_requestObject.put("driver_id", driver_id);
            // The card number goes as the decimal string made by GenerateNFC_Mifare_Id, not as raw
            // bytes.
            u_requestObject.put("driver_mifare_card_no", mifare_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, driverMifareCard_URL, u_requestObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The flag is cleared before parsing, so even a malformed response lets the next
                // tap try again.
                isUpdation_on = false;
                progressDialog.dismiss();
                try {
                    boolean result = response.getBoolean("result");
                    String message = response.getString("message");
                    // On success, this screen is closed and a fresh list is started; otherwise the
                    // server's message is shown and the previous id restored.
                    if (result == true) {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        Intent backin = new Intent(DriverDetailsNFCActivity.this, DriverListNFCActivity.class);
                        finish();
                        startActivity(backin);
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        // driver_mifare_id is still null if a tag is processed before the details
                        // arrived, which leaves the card id view empty.
                        mifarecard_id_tv.setText(driver_mifare_id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows the error and puts back the loaded id. The dialog
                // closes, and the next tap tries the update again.
                isUpdation_on = false;
                progressDialog.dismiss();
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_LONG).show();
                mifarecard_id_tv.setText(driver_mifare_id);
            }
        });
        // Up to 11 attempts of 5 seconds each, with no backoff between them.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 10, 0));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * The spinner and the scroll view are always swapped together, so exactly one of them is
     * visible.
     */
    public void showProgressBar() {
        loading_pb.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    public void cancelProgressBar() {
        // Called from both detail listeners, so the content reappears on success, on server
        // rejection and on network error alike.
        loading_pb.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }
}
