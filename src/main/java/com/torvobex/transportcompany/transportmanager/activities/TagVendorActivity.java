/*
 * Shows a dashboard with counts for five card categories: student, driver, bus assistant, trip and
 * green. onCreate first hides cards according to flags cached in the "menu_customisation_pref"
 * preferences and blanks the counts. It then posts the customer id, api key and language to the
 * dash URL through Volley. A successful response fills in the counts and saves fresh flags for the
 * next launch. Tapping a card opens the matching list screen and closes this one, and every resume
 * checks NFC and shows a blocking dialog that leads to the settings screen.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.torvobex.transportcompany.transportmanager.buisnessobject.TagVendorDash;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.tvactivities.TVBusAssistantListNFCActivity;
import com.torvobex.transportcompany.transportmanager.tvactivities.TVDriverListNFCActivity;
import com.torvobex.transportcompany.transportmanager.tvactivities.TVGreenListNFCActivity;
import com.torvobex.transportcompany.transportmanager.tvactivities.TVStudentListNFCActivity;
import com.torvobex.transportcompany.transportmanager.tvactivities.TVTripListNFCActivity;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The navigation drawer comes from DrawerActivity; this screen's view references and request
 * objects are held in the fields below and set up in onCreate.
 */
public class TagVendorActivity extends DrawerActivity {
    Toolbar toolbar;
    ProgressBar toolbarProgressBar_pb;
    TextView student_count_tv, driver_count_tv, bus_assistant_count_tv, trip_count_tv, green_count_tv;
    LinearLayout student_card_lt, driver_card_lt, bus_assistant_card_lt, trip_card_lt, green_card_lt;
    RelativeLayout enable_nfc_rl;
    Dialog dialog;
    boolean enabled;
    Context context;
    /**
     * Card-visibility flags copied from preferences in Intialize; "0" hides a card and any other
     * value leaves it shown.
     */
    String settings_driver_attendance, settings_trip_card, settings_green_card;
    JSONObject requestObject, responseObject;
    UrlContainer urlContainer;
    /**
     * One Volley queue is created per activity in onCreate, and getDashCount adds its request to
     * it.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_vendor);
        // context has to be set before Intialize, because Intialize reads preferences and queries
        // NFC through it.
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbarProgressBar_pb = (ProgressBar) findViewById(R.id.toolbarProgressBar_pb);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.home));
        // Intialize runs before the listeners are attached and before getDashCount, so the card
        // layouts and count TextViews are non-null when a card is tapped or the response arrives.
        Intialize();
        // urlContainer has to exist before getDashCount reads tagVendorDashURL from it.
        urlContainer = new UrlContainer();
        requestQueue = Volley.newRequestQueue(context);
        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(context);
        // Both values are null if they were never stored; with org.json, putting a null value
        // removes the key, so the request then goes out without it.
        String custID = preferences.getString("customer_id", null);
        String api_key = preferences.getString("api_key", null);
        // The device's two-letter language code, for example "en", is sent as the request's
        // language field.
        String language_Trans = Locale.getDefault().getLanguage();
        getDashCount(custID,api_key,language_Trans);
        student_card_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each card starts its list screen with SINGLE_TOP and then finishes this
                // dashboard, so this screen is no longer on the back stack below the list.
                Intent studenlistNFC = new Intent(context, TVStudentListNFCActivity.class);
                studenlistNFC.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(studenlistNFC);
                finish();

            }
        });

        driver_card_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent driverlistNFC = new Intent(context, TVDriverListNFCActivity.class);
                driverlistNFC.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(driverlistNFC);
                finish();
            }
        });

        bus_assistant_card_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent busassistantlistNFC = new Intent(context, TVBusAssistantListNFCActivity.class);
                busassistantlistNFC.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(busassistantlistNFC);
                finish();
            }
        });

        trip_card_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent triplistintent = new Intent(context,TVTripListNFCActivity.class);
                triplistintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(triplistintent);
                finish();

            }
        });

        green_card_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent triplistintent = new Intent(context,TVGreenListNFCActivity.class);
                triplistintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(triplistintent);
                finish();
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu icon set in onCreate opens the inherited drawer from the start edge
                // rather than navigating up.
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    /**
     * Builds a JSON body from the three arguments and posts it to the dash URL. The toolbar
     * spinner is shown here and hidden again in both the success and error listeners. The response
     * fills the count TextViews and refreshes the stored card flags.
     */
    public void getDashCount(final String custID, final String api_key, final String lang)
    {
        toolbarProgressBar_pb.setVisibility(View.VISIBLE);
        String tag_vendor_dash_URL= urlContainer.tagVendorDashURL;
        requestObject=new JSONObject();
        try {
        requestObject.put("customer_id",custID);
        requestObject.put("api_key",api_key);
        requestObject.put("language",lang);
        } catch (JSONException e) {
        e.printStackTrace();
        }
        Log.e("tag_vendor_URL",tag_vendor_dash_URL);
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, tag_vendor_dash_URL, requestObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                toolbarProgressBar_pb.setVisibility(View.INVISIBLE);
                Log.e("response", response.toString());
                try {
                    // getBoolean and getString throw when a key is absent; the catch below then
                    // leaves the counts blank and shows no message.
                    boolean result = response.getBoolean("result");
                    String message = response.getString("message");
                    if (result) {
                        // getString turns numeric JSON values into text, so a count sent as 12 is
                        // shown as "12".
                        TagVendorDash tagVendorDash = new TagVendorDash();
                        tagVendorDash.setStudent_count(response.getString("student_count"));
                        tagVendorDash.setDriver_count(response.getString("driver_count"));
                        tagVendorDash.setBusassistant_count(response.getString("helper_count"));
                        tagVendorDash.setTripcard_count(response.getString("tripcard_count"));
                        tagVendorDash.setGreencard_count(response.getString("greencard_count"));
                        // The flags are saved only for the next run of Intialize; this response
                        // does not change card visibility on the screen already shown.
                        SharedPreferences.Editor sharedPreferences= context.getSharedPreferences("menu_customisation_pref", Context.MODE_PRIVATE).edit();
                        sharedPreferences.putString("settings_driver_attendance",response.getString("settings_driver_attendance"));
                        sharedPreferences.putString("settings_trip_card",response.getString("settings_trip_card"));
                        sharedPreferences.putString("settings_green_card",response.getString("settings_green_card"));
                        // apply writes in the background, so a quick relaunch still finds the new
                        // values in memory.
                        sharedPreferences.apply();
                        student_count_tv.setText(tagVendorDash.getStudent_count());
                        driver_count_tv.setText(tagVendorDash.getDriver_count());
                        bus_assistant_count_tv.setText(tagVendorDash.getBusassistant_count());
                        trip_count_tv.setText(tagVendorDash.getTripcard_count());
                        green_count_tv.setText(tagVendorDash.getGreencard_count());

                    } else {

                        // When result is false, the server's message is shown and the counts keep
                        // the empty text set in Intialize.
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                toolbarProgressBar_pb.setVisibility(View.INVISIBLE);
                // DialogUtility turns the Volley error into a readable message for the toast.
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
            }
        });
        // 5000 ms initial timeout with up to 10 retries. The backoff multiplier of 0 keeps the
        // timeout at 5000 ms, a dead server can keep the spinner visible for a long time before
        // the error toast appears.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,10,
                0));
        // The request runs asynchronously; Volley calls both listeners on the main thread, which
        // is why they can update views directly.
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Looks up every card and count view, applies the cached visibility flags and clears the
     * counts until getDashCount fills them.
     */
    public void Intialize() {

        student_card_lt = (LinearLayout) findViewById(R.id.student_card_lt);
        driver_card_lt = (LinearLayout) findViewById(R.id.driver_card_lt);
        bus_assistant_card_lt = (LinearLayout) findViewById(R.id.bus_assistant_card_lt);
        trip_card_lt = (LinearLayout) findViewById(R.id.trip_card_lt);
        green_card_lt = (LinearLayout) findViewById(R.id.green_card_lt);
        student_count_tv=(TextView)findViewById(R.id.student_count_tv);
        driver_count_tv=(TextView)findViewById(R.id.driver_count_tv);
        bus_assistant_count_tv=(TextView)findViewById(R.id.bus_assistant_count_tv);
        trip_count_tv=(TextView)findViewById(R.id.trip_count_tv);
        green_count_tv=(TextView)findViewById(R.id.green_count_tv);
        Log.e("nfc", String.valueOf(isNFCEnabled()));
        SharedPreferences prefs = context.getSharedPreferences("menu_customisation_pref", Context.MODE_PRIVATE);
        // The default "1" means that before any response has been saved, all five cards are shown.
        settings_driver_attendance = prefs.getString("settings_driver_attendance", "1");
        settings_trip_card = prefs.getString("settings_trip_card", "1");
        settings_green_card = prefs.getString("settings_green_card", "1");
        // The single driver-attendance flag controls both the driver card and the bus assistant
        // card.
        if (settings_driver_attendance.equals("0")) {
            driver_card_lt.setVisibility(View.GONE);
            bus_assistant_card_lt.setVisibility(View.GONE);
        }
        if (settings_trip_card.equals("0")) {
            trip_card_lt.setVisibility(View.GONE);
        }
        if (settings_green_card.equals("0")) {
            green_card_lt.setVisibility(View.GONE);
        }
        // Counts are blanked so no layout placeholder shows while the request is in flight.
        student_count_tv.setText("");
        driver_count_tv.setText("");
        bus_assistant_count_tv.setText("");
        trip_count_tv.setText("");
        green_count_tv.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again each time the user comes back, for example from
        // the NFC settings screen, so the dialog appears again whenever NFC is still off.
        if (!isNFCEnabled()) {
            showNFCDailog();
        }
    }

    /**
     * Returns false both when NFC is switched off and when getDefaultAdapter finds no adapter, so
     * a device without NFC gets the dialog on every resume.
     */
    public boolean isNFCEnabled() {
        NfcManager nfcManager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        NfcAdapter mNfcAdapter = nfcManager.getDefaultAdapter();
        return mNfcAdapter != null && mNfcAdapter.isEnabled();
    }

    public void EnableNFC() {
        // ACTION_NFC_SETTINGS exists from API 16 (Jelly Bean); older releases open the general
        // wireless settings screen instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            Intent setnfc = new Intent(android.provider.Settings.ACTION_NFC_SETTINGS);
            startActivity(setnfc);
        } else {
            Intent setnfc = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
            startActivity(setnfc);
        }
    }

    /**
     * The dialog is not cancelable, so back or an outside tap cannot close it; its only button
     * opens the NFC settings through EnableNFC.
     */
    public void showNFCDailog() {

        new AlertDialog.Builder(context
                , R.style.PermisionDialogStyle).
                setMessage(R.string.nfc_disabled).
                setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                EnableNFC();
                            }
                        }).setCancelable(false).create().show();

    }
}
