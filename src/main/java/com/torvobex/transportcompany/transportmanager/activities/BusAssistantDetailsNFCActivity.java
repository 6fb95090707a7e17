/*
 * Shows one bus assistant's details fetched from the server and lets a tapped NFC card become that
 * assistant's card. onCreate posts the assistant id from the launching intent, and show fills the
 * screen from the reply and keeps the current card id in mifare_id. While the screen is resumed,
 * foreground dispatch sends each tapped tag back to this instance through onNewIntent, which turns
 * the tag id into a number and hands it to update. isUpdation_on stops a second tap from starting
 * another request until the first one answers. Success leaves through onBackPressed, and failure
 * puts the kept card id back on screen.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.classes.SessionRequest;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * A bus assistant's details (api/helper/details) and card: a tapped card's id is sent with
 * api/helper/updatemifarecard, as DriverDetailsNFCActivity does for a driver. Success, Cancel and
 * Back return to BusAssistantListNFCActivity.
 */
public class BusAssistantDetailsNFCActivity extends Activity {

    /**
     * Null on a device without NFC, and then every NFC step and the card-swipe hint are skipped.
     */
    NfcAdapter mAdapter;
    PendingIntent mPendingIntent;
    /**
     * mifare_id is the card id last loaded from the server. update's listeners put it back in
     * mifare_tv when an update fails, and it stays empty until the details arrive.
     */
    String helper_id, mifare_id = "";
    /**
     * True from the start of update until its response or error listener runs.
     */
    boolean isUpdation_on = false;
    TextView mifare_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busassistant_details_nfc);
        helper_id = getIntent().getStringExtra("busassistant_id");
        mifare_tv = (TextView) findViewById(R.id.mifare_tv);
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mAdapter = NfcAdapter.getDefaultAdapter(this);
        if (mAdapter != null) {
            // SINGLE_TOP brings dispatched tag intents to this running instance through
            // onNewIntent instead of starting a new copy of the screen. The intent is built only
            // when there is an adapter, because only enableForegroundDispatch uses it.
            mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        }
        // The spinner hides the empty fields until the details reply arrives, and the response
        // listener swaps the two back.
        findViewById(R.id.loading_pb).setVisibility(View.VISIBLE);
        findViewById(R.id.scrollView).setVisibility(View.GONE);
        JSONObject request = new JSONObject();
        try {
            request.put("helper_id", helper_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SessionRequest.post(this, new UrlContainer().helper_details, request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                findViewById(R.id.loading_pb).setVisibility(View.GONE);
                findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
                try {
                    // A refused request shows the server's message and leaves the fields as the
                    // layout has them.
                    if (!response.getBoolean("result")) {
                        Toast.makeText(BusAssistantDetailsNFCActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the first entry of "list" is used. An empty array throws JSONException
                    // and gets the same invalid-response toast as a missing key.
                    show(response.getJSONArray("list").getJSONObject(0), response.getString("vehicle_assignments"));
                } catch (JSONException e) {
                    Toast.makeText(BusAssistantDetailsNFCActivity.this, getString(R.string.InvalideResponse), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void show(JSONObject helper, String vehicles) throws JSONException {
        // Each field is set in turn, so a key missing part way through leaves the fields before it
        // filled and the rest untouched.
        mifare_id = helper.getString("mifare_card_id");
        text(R.id.driver_name_tv, helper.getString("user_name") + " " + helper.getString("user_last_name"));
        text(R.id.mobile_tv, helper.getString("user_mobile"));
        text(R.id.email_tv, helper.getString("user_email"));
        text(R.id.mifare_tv, mifare_id);
        text(R.id.vehicleassignment_tv, vehicles);
        text(R.id.address_tv, helper.getString("user_address"));
        text(R.id.city_tv, helper.getString("user_city"));
        // The stored country code is shown as the country's name in the device's language.
        text(R.id.nationality_tv, new Locale("", helper.getString("user_nationality")).getDisplayCountry());
        text(R.id.joiningdate_tv, helper.getString("user_joining_date"));
        text(R.id.dob_tv, helper.getString("user_dob"));
        // Only the code "f" gives female; any other value shows male.
        text(R.id.gender_tv, getString(helper.getString("user_gender").equals("f") ? R.string.female : R.string.male));
        text(R.id.status_tv, helper.getString("user_status"));
        text(R.id.center_tv, helper.getString("user_center"));
        new ImageLoader(this).DisplayImage(new UrlContainer().Domain_url + helper.getString("user_profile_pic"),
                (RoundedImageView) findViewById(R.id.driver_pic_iv));
        // The swipe hint appears only where a card can actually be read.
        if (mAdapter != null) {
            findViewById(R.id.card_swipe).setVisibility(View.VISIBLE);
            findViewById(R.id.card_swipe).startAnimation(AnimationUtils.loadAnimation(this, R.anim.move));
        }
    }

    private void text(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // If NFC is switched off, a dialog offers the wireless settings. Dispatch is enabled
            // either way, so a tag is caught once NFC is turned on.
            if (!mAdapter.isEnabled()) {
                new AlertDialog.Builder(this).setMessage(R.string.nfc_disabled)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            }
                        }).setNegativeButton(android.R.string.cancel, null).create().show();
            }
            // With null filters and tech lists, every discovered tag goes to this activity while
            // it is in the foreground.
            mAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        if (mAdapter != null) {
            // Foreground dispatch may only run while the activity is resumed, so it is turned off
            // before super.onPause.
            mAdapter.disableForegroundDispatch(this);
        }
        super.onPause();
    }

    /** A tag is a card, NDEF message or not: its id goes to the server. */
    @Override
    public void onNewIntent(Intent intent) {
        // getIntent() keeps the launching intent, whose ids a recreated screen reads again.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            return;
        }
        // The card id is the tag id read as an unsigned little-endian number, as for drivers.
        long id = 0;
        // Worked example: for id bytes {0x02, 0x01}, i = 1 gives 1, then i = 0 gives 1 × 256 + 2 =
        // 258.
        for (int i = tag.getId().length - 1; i >= 0; i--) {
            id = id * 256 + (tag.getId()[i] & 0xff);
        }
        final String card = "" + id;
        // The new id is shown even when no request is sent. A tap during an outstanding update
        // only changes the text, and a failing reply then restores mifare_id.
        mifare_tv.setText(card);
        if (!isUpdation_on) {
            update(card);
        }
    }

    private void update(String card) {
        // The flag is set before the request goes out, so taps that arrive meanwhile are not sent.
        isUpdation_on = true;
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage(getString(R.string.Processing));
        // The dialog cannot be dismissed by the user, so it stays until one of the two listeners
        // closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        JSONObject request = new JSONObject();
        try {
            request.put("helper_id", helper_id);
            request.put("helper_mifare_card_no", card);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SessionRequest.post(this, new UrlContainer().helper_MifareUpdate, request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Both listeners clear the flag and close the dialog, so the next tap can start a
                // new update.
                isUpdation_on = false;
                progressDialog.dismiss();
                Toast.makeText(BusAssistantDetailsNFCActivity.this, response.optString("message"), Toast.LENGTH_LONG).show();
                // optBoolean and optString do not throw: a reply without "result" counts as a
                // failure, and a reply without "message" shows an empty toast.
                if (response.optBoolean("result")) {
                    onBackPressed();
                } else {
                    mifare_tv.setText(mifare_id);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                isUpdation_on = false;
                progressDialog.dismiss();
                Toast.makeText(BusAssistantDetailsNFCActivity.this, DialogUtility.getErrorMessage(BusAssistantDetailsNFCActivity.this, error), Toast.LENGTH_LONG).show();
                mifare_tv.setText(mifare_id);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The Cancel button and a successful update also come here, so each one ends on the list
        // screen, and this screen is finished.
        Intent intent = new Intent(this, BusAssistantListNFCActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
