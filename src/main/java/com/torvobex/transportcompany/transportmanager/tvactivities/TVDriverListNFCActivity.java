/*
 * Shows a searchable list of drivers fetched from a server as JSON, which can also be narrowed by
 * status, and opens a details screen for a tapped driver. onCreate binds the views and the eight
 * status tabs, then posts the stored customer id, API key and device language to the server. The
 * response fills two lists: a master copy and the displayed list that the adapter was built with.
 * Text search and the status tabs both rebuild the displayed list from the master copy, so they
 * never combine and each starts from the full set. buttonAnimation enlarges the active tab's label
 * and is reset to All whenever the list loads or is searched. Each resume checks that NFC is on
 * and, if it is not, shows a dialog that leads to the system settings.
 */
package com.torvobex.transportcompany.transportmanager.tvactivities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.torvobex.transportcompany.transportmanager.buisnessobject.Driver;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.tvadaptors.TVDriverListNFCAdaptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TVDriverListNFCActivity extends DrawerActivity {
    Toolbar toolbar;
    Context context;
    /**
     * l is the list handed to the adapter and shown by the ListView, while l_copy keeps every
     * driver from the last response. Both filters clear l and refill it from l_copy in place, then
     * call notifyDataSetChanged. The list the adapter was given is therefore the one that changes.
     */
    List l, l_copy, l_status_copy;
    ListView driver_list_lv;
    LinearLayout layoutBottomSheet;
    BottomSheetBehavior sheetBehavior;
    ProgressBar loading_pb;
    UrlContainer urlContainer;
    /**
     * Reused by each request: requestObject holds the POST body, and jsonArray and responseObject
     * hold the driver list being parsed and its current element.
     */
    JSONArray jsonArray;
    JSONObject responseObject, requestObject;
    RequestQueue requestQueue;
    TVDriverListNFCAdaptor tvDriverListNFCAdaptor;
    /**
     * The eight status tabs of the bottom sheet. Each has a container that takes clicks, a label
     * whose size marks the active tab, and an icon; all are bound in bottomToolBar.
     */
    LinearLayout all_lt, request_lt, printing_lt, printed_lt,
            updated_lt, packed_lt, shipped_lt, delivered_lt;
    TextView all_tv, request_tv, printing_tv, printed_tv,
            updated_tv, packed_tv, shipped_tv, delivered_tv;
    ImageView all_iv, request_iv, printing_iv, printed_iv,
            updated_iv, packed_iv, shipped_iv, delivered_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvdriver_list_nfc);
        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.drivercard_txt));
        setSupportActionBar(toolbar);

        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        loading_pb.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed),
                        PorterDuff.Mode.SRC_IN);


        driver_list_lv = (ListView) findViewById(R.id.driver_list_lv);
        layoutBottomSheet = (LinearLayout) findViewById(R.id.bottom_sheet);
        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        // bottomToolBar binds the tab labels that buttonAnimation resizes when the list arrives.
        // The ListView and progress bar must already be bound at this point, because getDriverList
        // calls showProgressBar at once.
        bottomToolBar();

        urlContainer = new UrlContainer();
        requestQueue = Volley.newRequestQueue(context);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Either value is null if it was never stored. org.json's put with a null value removes
        // the key, so the body is then sent without it.
        String cust_id = preferences.getString("customer_id", null);
        String api_key = preferences.getString("api_key", null);
        // Only the ISO language code, such as en, is sent, not the country.
        String language_Trans = Locale.getDefault().getLanguage();
        getDriverList(cust_id, api_key, language_Trans);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawerLayout is inherited; the toolbar's menu icon opens the drawer from the
                // start edge.
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        // The bottom sheet is never allowed to stay hidden
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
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
        getMenuInflater().inflate(R.menu.driver_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        // Integer.MAX_VALUE lets the expanded search field use the whole toolbar width instead of
        // the SearchView's default width cap.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(context.getResources().getString(R.string.enter_text_txt));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only drops focus from the field, because onQueryTextChange has
                // already filtered the list. Returning false leaves the SearchView's own submit
                // handling in place.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter stays null until the first successful response, and filter calls
                // notifyDataSetChanged on it, so typing before then is ignored.
                if (tvDriverListNFCAdaptor != null) {
                    filter(newText);
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Posts customer_id, api_key and language to the driver card URL and, on success, rebuilds
     * both lists and attaches a new adapter to the ListView. The lists are replaced with new empty
     * ones at the start, so a repeated call does not append to earlier results.
     */
    public void getDriverList(String cust_id, String api_key, String language_trans) {
        // Hides the list behind the spinner until one of the two listeners below calls
        // cancelProgressBar.
        showProgressBar();
        String driverlist_URL = urlContainer.tagVendorDriverCardURL;
        l = new ArrayList();
        l_copy = new ArrayList();
        l_status_copy = new ArrayList();

        requestObject = new JSONObject();
        try {
            requestObject.put("customer_id", cust_id);
            requestObject.put("api_key", api_key);
            requestObject.put("language", language_trans);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("tvdriverlist_URL", driverlist_URL);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, driverlist_URL, requestObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The spinner is hidden first, so it goes away whatever the body holds,
                        // even if parsing throws below.
                        cancelProgressBar();
                        try {
                            boolean result = response.getBoolean("result");
                            // message is read before result is checked, so the body must carry
                            // both keys; without message a JSONException is thrown and nothing is
                            // shown even when result is true.
                            String message = response.getString("message");
                            if (result) {
                                jsonArray = response.getJSONArray("list");
                                // Each element becomes one Driver, added to both lists in the same
                                // order. Every field read with getString is required: if one is
                                // missing, the JSONException ends the loop, the catch below prints
                                // it, and no adapter is attached.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    responseObject = jsonArray.getJSONObject(i);
                                    Driver driver = new Driver();
                                    driver.setDriver_id(responseObject.getString("id"));
                                    driver.setFirstname(responseObject.getString("driver_name"));
                                    driver.setLastname(responseObject.getString("driver_last_name"));
                                    // Falls back to driver_email only when driver_mobile is
                                    // missing, and to an empty string when both are missing. An
                                    // empty driver_mobile string is kept as it is.
                                    driver.setMobile(responseObject.optString("driver_mobile", responseObject.optString("driver_email")));
                                    driver.setNationality(responseObject.getString("driver_nationality"));
                                    driver.setCard_print_status(responseObject.getString("card_print_status"));
                                    driver.setProfilepic(responseObject.getString("driver_profile_pic"));

                                    l.add(driver);
                                    l_copy.add(driver);

                                }
                                // The adapter receives l itself, not l_copy, so the filters below
                                // change what is shown by editing l.
                                tvDriverListNFCAdaptor = new TVDriverListNFCAdaptor(context, R.layout.tvdriverlist_nfc_content, l);
                                driver_list_lv.setAdapter(tvDriverListNFCAdaptor);

                                // Marks the All tab as active, since the fresh list shows every
                                // driver.
                                buttonAnimation("all");

                                driver_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // position indexes l, which is the list on screen, so the
                                        // tapped row and the driver match even after a search or a
                                        // tab filter.
                                        Driver driver = (Driver) l.get(position);
                                        Intent intent = new Intent(TVDriverListNFCActivity.this, TVDriverDetailsActivity.class);
                                        intent.putExtra("driver_id", driver.getDriver_id());
                                        // SINGLE_TOP reuses a details screen already at the top of
                                        // the task. finish removes this list from the back stack,
                                        // so coming back here needs a new launch, which fetches
                                        // the list again in onCreate.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            } else {
                                // When result is false nothing is parsed and the server's message
                                // is shown as a toast.
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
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
                        // DialogUtility turns the Volley error into the text shown. This runs only
                        // after every attempt allowed by the retry policy below has failed.
                        Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();

                    }
                });
        // Each attempt times out after 5000 ms. There are up to 10 retries, and a backoff
        // multiplier of 0 keeps every timeout at 5000 ms. In the worst case that is 11 attempts,
        // about 55 seconds, before the error listener runs and hides the progress bar.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0));
        // Volley runs the request off the main thread and delivers both listeners back on the main
        // thread, which is why they can touch views directly.
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Rebuilds l from the whole of l_copy by a case-insensitive match on the full name or the
     * driver id, and switches the highlight back to All because the search ignores any status tab
     * chosen before. Example: the query Ann becomes ann and keeps a driver named Joanne Smith,
     * since joanne smith contains it. An empty query restores every driver.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        l.clear();
        buttonAnimation("all");
        if (charText.length() == 0) {
            l.addAll(l_copy);
        } else {
            for (int i = 0; i < l_copy.size(); i++) {
                Driver driver = (Driver) l_copy.get(i);
                // First and last name are joined with one space, so a query that spans both, such
                // as ne sm, also matches.
                String driver_name = driver.getFirstname() + " " + driver.getLastname();
                // Only the query is lowercased; the id is compared as stored.
                if (driver.getDriver_id().contains(charText) ||
                        driver_name.toLowerCase(Locale.getDefault()).contains(charText)) {
                    l.add(driver);
                }
            }
        }
        tvDriverListNFCAdaptor.notifyDataSetChanged();
    }

    /**
     * Rebuilds l with the drivers from l_copy whose lowercased card_print_status equals the status
     * string for the chosen tab. It then refreshes the list, replays its layout animation, and
     * shows a tab-specific toast if nothing matched. Two tabs compare with a different string than
     * their key: printing with printing now, and updated with card id updated. The match is exact,
     * so a status with other wording falls under no tab but still shows under All.
     */
    public void statusFilter(String charText) {
        // Does nothing before data has arrived or when the response held no drivers. The tab
        // highlight still changes, because the click handlers call buttonAnimation separately.
        if (l_copy.size() > 0 && tvDriverListNFCAdaptor != null) {
            l.clear();
            switch (charText) {
                case "all":
                    // All shows no toast, since the guard above already rules out an empty l_copy.
                    l.addAll(l_copy);
                    tvDriverListNFCAdaptor.notifyDataSetChanged();
                    // Replays the ListView's layout animation so the change of tab is visible even
                    // when the rows look alike.
                    driver_list_lv.startLayoutAnimation();
                    break;
                case "requested":
                    for (int i = 0; i < l_copy.size(); i++) {
                        Driver driver = (Driver) l_copy.get(i);
                        if (driver.getCard_print_status().toLowerCase(Locale.getDefault()).equals("requested")) {
                            l.add(driver);
                        }
                    }
                    tvDriverListNFCAdaptor.notifyDataSetChanged();
                    driver_list_lv.startLayoutAnimation();
                    // Only a toast is shown; l stays empty and the list shows no rows.
                    if (l.size() == 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_new_request_for_cards_txt), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case "printing":
                    for (int i = 0; i < l_copy.size(); i++) {
                        Driver driver = (Driver) l_copy.get(i);
                        if (driver.getCard_print_status().toLowerCase(Locale.getDefault()).equals("printing now")) {
                            l.add(driver);
                        }
                    }
                    tvDriverListNFCAdaptor.notifyDataSetChanged();
                    driver_list_lv.startLayoutAnimation();
                    if (l.size() == 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_cards_are_printing_now_txt), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case "printed":
                    for (int i = 0; i < l_copy.size(); i++) {
                        Driver driver = (Driver) l_copy.get(i);
                        if (driver.getCard_print_status().toLowerCase(Locale.getDefault()).equals("printed")) {
                            l.add(driver);
                        }
                    }
                    tvDriverListNFCAdaptor.notifyDataSetChanged();
                    driver_list_lv.startLayoutAnimation();
                    if (l.size() == 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_printed_cards_txt), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case "updated":
                    for (int i = 0; i < l_copy.size(); i++) {
                        Driver driver = (Driver) l_copy.get(i);
                        if (driver.getCard_print_status().toLowerCase(Locale.getDefault()).equals("card id updated")) {
                            l.add(driver);
                        }
                    }
                    tvDriverListNFCAdaptor.notifyDataSetChanged();
                    driver_list_lv.startLayoutAnimation();
                    if (l.size() == 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_updated_cards_txt), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case "packed":
                    for (int i = 0; i < l_copy.size(); i++) {
                        Driver driver = (Driver) l_copy.get(i);
                        if (driver.getCard_print_status().toLowerCase(Locale.getDefault()).equals("packed")) {
                            l.add(driver);
                        }
                    }
                    tvDriverListNFCAdaptor.notifyDataSetChanged();
                    driver_list_lv.startLayoutAnimation();
                    if (l.size() == 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_packed_cards_txt), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case "shipped":
                    for (int i = 0; i < l_copy.size(); i++) {
                        Driver driver = (Driver) l_copy.get(i);
                        if (driver.getCard_print_status().toLowerCase(Locale.getDefault()).equals("shipped")) {
                            l.add(driver);
                        }
                    }
                    tvDriverListNFCAdaptor.notifyDataSetChanged();
                    driver_list_lv.startLayoutAnimation();
                    if (l.size() == 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_shipped_cards_txt), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case "delivered":
                    for (int i = 0; i < l_copy.size(); i++) {
                        Driver driver = (Driver) l_copy.get(i);
                        if (driver.getCard_print_status().toLowerCase(Locale.getDefault()).equals("delivered")) {
                            l.add(driver);
                        }
                    }
                    tvDriverListNFCAdaptor.notifyDataSetChanged();
                    driver_list_lv.startLayoutAnimation();
                    if (l.size() == 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_delivered_cards_txt), Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
    }


    /**
     * Checks NFC on every resume, so returning from the settings screen with NFC still off shows
     * the dialog again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isNFCEnabled()) {
            showNFCDailog();
        }
    }

    @Override
    public void onBackPressed() {
        // callTagVendor runs before finish. If it throws, the exception is printed and finish is
        // skipped, so the screen stays open.
        try {
            callTagVendor();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The spinner and the list are never visible together: this method and cancelProgressBar each
     * show one and hide the other.
     */
    public void showProgressBar() {
        loading_pb.setVisibility(View.VISIBLE);
        driver_list_lv.setVisibility(View.GONE);
    }

    public void cancelProgressBar() {
        loading_pb.setVisibility(View.GONE);
        driver_list_lv.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false both when the device has no NFC hardware, where getDefaultAdapter gives null,
     * and when NFC is switched off. In either case onResume shows the dialog.
     */
    public boolean isNFCEnabled() {
        NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = manager.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * ACTION_NFC_SETTINGS exists from API 16 on. Older versions get the general wireless settings
     * screen instead.
     */
    public void EnableNFC() {
        if (Build.VERSION.SDK_INT >= 16) {
            startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        } else {
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }

    /**
     * Back and outside taps cannot dismiss the dialog. Its only button closes it and opens the
     * settings, and the dialog returns on the next resume while NFC stays off.
     */
    public void showNFCDailog() {
        AlertDialog errorDialog = new AlertDialog.Builder(context, R.style.PermisionDialogStyle)
                .setMessage(R.string.nfc_disabled)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EnableNFC();
                    }
                })
                .setCancelable(false)
                .create();
        errorDialog.show();

    }

    /**
     * Binds the eight tabs and gives each a click handler that first filters the list by its key
     * and then enlarges its label. Must run after setContentView, since it looks the views up in
     * the inflated layout.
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
        // The requested tab's views use the ids requested_tv and requested_iv while its fields use
        // the request_ prefix.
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
                // Each handler passes the same key to statusFilter and buttonAnimation, and both
                // switches match it exactly, so a new tab needs a case in each.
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
     * Marks one tab as active by setting its label to 14sp and the other seven to 12sp; icons and
     * containers are left unchanged. A key that matches no case changes nothing, so the previous
     * highlight stays.
     */
    public void buttonAnimation(String button) {
        switch (button) {
            case "all":
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                break;

            case "requested":
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                break;

            case "printing":
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                break;

            case "printed":
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                break;

            case "updated":
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                break;

            case "packed":
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                break;

            case "shipped":
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                break;

            case "delivered":
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                break;
        }

    }
}
