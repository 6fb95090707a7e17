/*
 * Shows the trip cards for the stored customer, fetched from the server, and lets the user narrow
 * them by search text or by card print status. onCreate reads customer_id and api_key from the
 * default shared preferences and passes them to getTripList, which posts them with the device
 * language. A successful reply fills two lists: l, which the adapter displays, and l_copy, which
 * keeps every trip. The search box (filter) and the status tabs in the bottom sheet (statusFilter)
 * each rebuild l from l_copy and notify the adapter, while buttonAnimation enlarges the label of
 * the active tab. Each onResume checks NFC and, when it is off or absent, shows a dialog that can
 * only lead to the system settings.
 */
package com.torvobex.transportcompany.transportmanager.tvactivities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.torvobex.transportcompany.transportmanager.buisnessobject.Trip;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.tvadaptors.TVTripListAdaptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends DrawerActivity, whose drawerLayout field opens the side menu from the toolbar and whose
 * callTagVendor runs on back press.
 */
public class TVTripListNFCActivity extends DrawerActivity {

    /**
     * Holds this activity itself, set first in onCreate, and is used for resources, toasts,
     * dialogs and system services.
     */
    Context context;
    String text, path;
    Toolbar toolbar;
    ProgressBar loading_pb;
    ListView trip_list_lv;

    /**
     * l is the list bound to the adapter and is changed in place so that notifyDataSetChanged
     * shows the new rows; l_copy keeps every trip of the last reply in server order. Both hold the
     * same Trip objects, and getTripList replaces both with new lists.
     */
    List l, l_copy;

    /**
     * Tab labels; buttonAnimation marks the selected tab by text size alone.
     */
    TextView all_tv, request_tv, printing_tv, printed_tv, updated_tv, packed_tv, shipped_tv, delivered_tv;
    LinearLayout all_lt, request_lt, printed_lt, printing_lt, updated_lt, packed_lt, shipped_lt, delivered_lt, layoutBottomSheet;

    ImageView all_iv, request_iv, printing_iv, printed_iv, updated_iv, packed_iv, shipped_iv, delivered_iv;
    BottomSheetBehavior sheetBehavior;

    /**
     * responseObject is reused for each list item while parsing; requestObject is the body of the
     * most recent request.
     */
    JSONObject responseObject, requestObject;
    JSONArray jsonArray;

    UrlContainer urlContainer;
    RequestQueue requestQueue;
    Dialog progressDialog;

    /**
     * Stays null until the first successful reply, so filter and statusFilter check it before
     * touching the list.
     */
    TVTripListAdaptor tvTripListAdaptor;

    Bundle b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvtrip_list_nfc);
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.tripcard_txt));
        setSupportActionBar(toolbar);

        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        // SRC_IN keeps the spinner drawable's shape and alpha but replaces its colour with the
        // pressed-list colour.
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);
        trip_list_lv = (ListView) findViewById(R.id.trip_list_lv);
        layoutBottomSheet = (LinearLayout) findViewById(R.id.bottom_sheet);
        // BottomSheetBehavior.from throws IllegalArgumentException unless the sheet view is a
        // CoordinatorLayout child with a bottom sheet behavior set in the layout.
        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);

        // Binds the eight tab views that buttonAnimation uses; the success handler calls
        // buttonAnimation, so these must be bound before any reply arrives.
        bottomToolBar();
        urlContainer = new UrlContainer();
        // One Volley queue per activity instance; every trip request of this screen goes through
        // it.
        requestQueue = Volley.newRequestQueue(context);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing preference gives null, and JSONObject.put with a null value removes the key,
        // so the request is then sent without customer_id or api_key.
        String cust_id = sharedPreferences.getString("customer_id", null);
        String api_key = sharedPreferences.getString("api_key", null);
        // Two-letter language code of the device, for example "en" or "fr", sent as the request's
        // language field.
        String language_Trans = Locale.getDefault().getLanguage();

        // Get Tripcard List
        getTripList(cust_id, api_key, language_Trans);

        /** open drawer */
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // keep the bottom sheet from being hidden
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A full swipe down still reaches STATE_HIDDEN, and the sheet is then put back to
                // collapsed, so the status tabs remain reachable.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.driver_menu, menu);

        // The search item comes from driver_menu; its action view must be the support SearchView
        // for the cast to succeed.
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        // Without this the expanded SearchView is capped at its default maximum width instead of
        // filling the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(context.getResources().getString(R.string.enter_text_txt));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Clearing focus hides the keyboard; returning false leaves the SearchView's
                // default submit handling in place.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every keystroke, and typing before the first successful load
                // changes nothing because the adapter is still null.
                if (tvTripListAdaptor != null) {
                    filter(newText);
                }
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    public void getTripList(String cust_id, String api_key, String language_trans) {

        // Hides the list and shows the spinner until either listener calls cancelProgressBar.
        showProgressBar();
        final String triplist_URL = urlContainer.tagVendorTripCardURL;

        // Fresh lists are created before the request is sent; until a reply fills them, l_copy is
        // empty and statusFilter ignores tab taps.
        l = new ArrayList();
        l_copy = new ArrayList();

        requestObject = new JSONObject();
        try {
            requestObject.put("customer_id", cust_id);
            requestObject.put("api_key", api_key);
            requestObject.put("language", language_trans);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("tripcardlist_URL", triplist_URL);

        // Volley delivers both listeners on the main thread, so they can update views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, triplist_URL, requestObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // The spinner is hidden before parsing, so a reply that fails to parse leaves the
                // list visible but empty.
                cancelProgressBar();
                try {
                    // Both "result" and "message" are read before the branch; if either is missing
                    // a JSONException jumps to the catch and no rows are shown.
                    boolean result = response.getBoolean("result");
                    String message = response.getString("message");
                    if (result) {
                        // Each item must carry all six string fields; a missing one throws
                        // mid-loop, leaving the trips parsed so far in both lists but no adapter
                        // set.
                        jsonArray = response.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            responseObject = jsonArray.getJSONObject(i);

                            Trip trip = new Trip();
                            trip.setTrip_id(responseObject.getString("trip_id"));
                            trip.setTrip_name(responseObject.getString("trip_name"));
                            trip.setDriver_name(responseObject.getString("driver_name"));
                            trip.setDriver_profile_pic(responseObject.getString("driver_profile_pic"));
                            trip.setTrip_type(responseObject.getString("trip_type"));
                            trip.setCard_print_status(responseObject.getString("card_print_status"));

                            // The same Trip object goes into both lists, so filtering moves
                            // references only and never copies trips.
                            l.add(trip);
                            l_copy.add(trip);
                        }

                        // The adapter receives l itself, not a copy, which is what lets filter and
                        // statusFilter refresh rows by changing l and calling
                        // notifyDataSetChanged.
                        tvTripListAdaptor = new TVTripListAdaptor(context, R.layout.tvtriplist_nfc_content, l);
                        trip_list_lv.setAdapter(tvTripListAdaptor);
                        // A new load shows every trip, so the "all" tab is highlighted.
                        buttonAnimation("all");
                        trip_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // position indexes the current, possibly filtered l, so the tapped
                                // row maps to the shown trip; for example, with only two printed
                                // trips shown, position 1 is the second of them, not the second
                                // trip of the reply.
                                final Trip trip = (Trip) l.get(position);
                                Intent intent = new Intent(TVTripListNFCActivity.this, TVTripDetailsActivity.class);
                                intent.putExtra("trip_id", trip.getTrip_id());
                                // SINGLE_TOP reuses the details activity if it is already on top,
                                // and finish removes this list from the back stack.
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                finish();
                            }
                        });
                    } else {
                        // When result is false the server's message is shown and the list stays
                        // empty.
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                cancelProgressBar();
                // The user sees the text DialogUtility builds from the Volley error.
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
            }
        });
        // 5000 ms timeout, up to 10 retries, backoff 0. The timeout stays 5000 ms on every
        // attempt, so a dead server can take about 11 × 5 s = 55 s before the error toast appears.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0f));
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from settings with NFC still off shows the dialog
        // again.
        if (!isNFCEnabled()) {
            showNFCDailog();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the screen closes through finish, and if
        // callTagVendor throws, finish is skipped and the screen stays open.
        try {
            callTagVendor();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Filter text entered through search in action bar
    public void filter(String charText) {
        // Query and fields are lowercased with the same default locale, so the match ignores case;
        // for example "van" matches a trip type "Van" or a driver named "Vanessa".
        charText = charText.toLowerCase(Locale.getDefault());
        l.clear();
        // Search always starts from all of l_copy and drops any status filter, so the "all" tab is
        // highlighted again.
        buttonAnimation("all");
        // An empty query, as after clearing the search box, restores the full list.
        if (charText.length() == 0) {
            l.addAll(l_copy);
        } else {
            for (int i = 0; i < l_copy.size(); i++) {
                Trip trip = (Trip) l_copy.get(i);
                // A trip is kept when its name, driver name or type contains the query as a
                // substring.
                if (trip.getTrip_name().toLowerCase(Locale.getDefault()).contains(charText) || trip.getDriver_name().toLowerCase(Locale.getDefault()).contains(charText) || trip.getTrip_type().toLowerCase(Locale.getDefault()).contains(charText)) {
                    l.add(trip);
                }
            }
        }
        tvTripListAdaptor.notifyDataSetChanged();
    }

    public void statusFilter(String status) {
        // With no loaded trips or no adapter yet, a tab tap leaves the list untouched and shows no
        // toast.
        if (l_copy.size() > 0 && tvTripListAdaptor != null) {
            l.clear();
            // The tab key is not always the status text it matches: "printing" matches "printing
            // now" and "updated" matches "card id updated"; the other keys match the lowercased
            // card_print_status exactly.
            switch (status) {
                case "all":
                    l.addAll(l_copy);
                    tvTripListAdaptor.notifyDataSetChanged();
                    // Replays the list's layout animation so the rebuilt rows animate in.
                    trip_list_lv.startLayoutAnimation();
                    break;
                case "requested":
                    for (int i = 0; i < l_copy.size(); i++) {
                        Trip trip = (Trip) l_copy.get(i);
                        if (trip.getCard_print_status().toLowerCase(Locale.getDefault()).equals("requested")) {
                            l.add(trip);
                        }
                    }
                    tvTripListAdaptor.notifyDataSetChanged();
                    trip_list_lv.startLayoutAnimation();
                    // An empty result shows a status-specific toast, while the list is left empty.
                    if (l.size() == 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_new_request_for_cards_txt), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "printing":
                    for (int i = 0; i < l_copy.size(); i++) {
                        Trip trip = (Trip) l_copy.get(i);
                        if (trip.getCard_print_status().toLowerCase(Locale.getDefault()).equals("printing now")) {
                            l.add(trip);
                        }
                    }
                    tvTripListAdaptor.notifyDataSetChanged();
                    trip_list_lv.startLayoutAnimation();
                    if (l.size() == 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_cards_are_printing_now_txt), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "printed":
                    for (int i = 0; i < l_copy.size(); i++) {
                        Trip trip = (Trip) l_copy.get(i);
                        if (trip.getCard_print_status().toLowerCase(Locale.getDefault()).equals("printed")) {
                            l.add(trip);
                        }
                    }
                    tvTripListAdaptor.notifyDataSetChanged();
                    trip_list_lv.startLayoutAnimation();
                    if (l.size() == 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_printed_cards_txt), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "updated":
                    for (int i = 0; i < l_copy.size(); i++) {
                        Trip trip = (Trip) l_copy.get(i);
                        if (trip.getCard_print_status().toLowerCase(Locale.getDefault()).equals("card id updated")) {
                            l.add(trip);
                        }
                    }
                    tvTripListAdaptor.notifyDataSetChanged();
                    trip_list_lv.startLayoutAnimation();
                    if (l.size() == 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_updated_cards_txt), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "packed":
                    for (int i = 0; i < l_copy.size(); i++) {
                        Trip trip = (Trip) l_copy.get(i);
                        if (trip.getCard_print_status().toLowerCase(Locale.getDefault()).equals("packed")) {
                            l.add(trip);
                        }
                    }
                    tvTripListAdaptor.notifyDataSetChanged();
                    trip_list_lv.startLayoutAnimation();
                    if (l.size() == 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_packed_cards_txt), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "shipped":
                    for (int i = 0; i < l_copy.size(); i++) {
                        Trip trip = (Trip) l_copy.get(i);
                        if (trip.getCard_print_status().toLowerCase(Locale.getDefault()).equals("shipped")) {
                            l.add(trip);
                        }
                    }
                    tvTripListAdaptor.notifyDataSetChanged();
                    trip_list_lv.startLayoutAnimation();
                    if (l.size() == 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_shipped_cards_txt), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "delivered":
                    for (int i = 0; i < l_copy.size(); i++) {
                        Trip trip = (Trip) l_copy.get(i);
                        if (trip.getCard_print_status().toLowerCase(Locale.getDefault()).equals("delivered")) {
                            l.add(trip);
                        }
                    }
                    tvTripListAdaptor.notifyDataSetChanged();
                    trip_list_lv.startLayoutAnimation();
                    if (l.size() == 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_delivered_cards_txt), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * Paired with cancelProgressBar: exactly one of spinner and list is visible at a time.
     */
    public void showProgressBar() {
        loading_pb.setVisibility(View.VISIBLE);
        trip_list_lv.setVisibility(View.GONE);
    }

    public void cancelProgressBar() {
        loading_pb.setVisibility(View.GONE);
        trip_list_lv.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false both when the device has no NFC adapter and when the adapter exists but is
     * switched off.
     */
    public boolean isNFCEnabled() {
        boolean status = false;
        NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = manager.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            status = true;
        }
        return status;
    }

    public void EnableNFC() {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // ACTION_NFC_SETTINGS exists from API 16; older devices are sent to the wireless settings
        // screen instead.
        if (currentapiVersion >= 16) {
            Intent setnfc = new Intent(Settings.ACTION_NFC_SETTINGS);
            startActivity(setnfc);
        } else {
            Intent setnfc = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            startActivity(setnfc);
        }
    }

    /**
     * The dialog is not cancelable, so back and outside taps do not close it; OK is the only way
     * out and opens the NFC settings.
     */
    public void showNFCDailog() {
        new AlertDialog.Builder(context, R.style.PermisionDialogStyle)
                .setMessage(R.string.nfc_disabled)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EnableNFC();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Binds the tab views and gives each of the eight tabs a listener that calls statusFilter and
     * then buttonAnimation with the same key. The highlight therefore moves even when statusFilter
     * does nothing because no trips are loaded.
     */
    public void bottomToolBar() {
        all_lt = (LinearLayout) findViewById(R.id.all_lt);
        request_lt = (LinearLayout) findViewById(R.id.request_lt);
        printing_lt = (LinearLayout) findViewById(R.id.printing_lt);
        printed_lt = (LinearLayout) findViewById(R.id.printed_lt);
        updated_lt = (LinearLayout) findViewById(R.id.updated_lt);
        packed_lt = (LinearLayout) findViewById(R.id.packed_lt);
        shipped_lt = (LinearLayout) findViewById(R.id.shipped_lt);
        delivered_lt = (LinearLayout) findViewById(R.id.delivered_lt);

        all_tv = (TextView) findViewById(R.id.all_tv);
        // The label field request_tv is bound to the view id requested_tv, and request_iv likewise
        // to requested_iv.
        request_tv = (TextView) findViewById(R.id.requested_tv);
        printing_tv = (TextView) findViewById(R.id.printing_tv);
        printed_tv = (TextView) findViewById(R.id.printed_tv);
        updated_tv = (TextView) findViewById(R.id.updated_tv);
        packed_tv = (TextView) findViewById(R.id.packed_tv);
        shipped_tv = (TextView) findViewById(R.id.shipped_tv);
        delivered_tv = (TextView) findViewById(R.id.delivered_tv);

        all_iv = (ImageView) findViewById(R.id.all_iv);
        request_iv = (ImageView) findViewById(R.id.requested_iv);
        printing_iv = (ImageView) findViewById(R.id.printing_iv);
        printed_iv = (ImageView) findViewById(R.id.printed_iv);
        updated_iv = (ImageView) findViewById(R.id.updated_iv);
        packed_iv = (ImageView) findViewById(R.id.packed_iv);
        shipped_iv = (ImageView) findViewById(R.id.shipped_iv);
        delivered_iv = (ImageView) findViewById(R.id.delivered_iv);

        all_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusFilter("all");
                buttonAnimation("all");
            }
        });

        request_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusFilter("requested");
                buttonAnimation("requested");
            }
        });
        printing_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusFilter("printing");
                buttonAnimation("printing");
            }
        });
        printed_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusFilter("printed");
                buttonAnimation("printed");
            }
        });
        updated_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusFilter("updated");
                buttonAnimation("updated");
            }
        });
        packed_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusFilter("packed");
                buttonAnimation("packed");
            }
        });
        shipped_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusFilter("shipped");
                buttonAnimation("shipped");
            }
        });
        delivered_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusFilter("delivered");
                buttonAnimation("delivered");
            }
        });
    }

    /**
     * Sets the chosen tab label to 14sp and the other seven to 12sp; each case sets all eight
     * sizes, so no earlier highlight is left behind. A title that matches no case leaves every
     * size unchanged.
     */
    public void buttonAnimation(String title) {
        switch (title) {
            case "all":
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                break;
            case "requested":
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                break;
            case "printing":
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                break;
            case "printed":
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                break;
            case "updated":
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                break;
            case "packed":
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                break;
            case "shipped":
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                break;
            case "delivered":
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                break;
        }
    }
}
