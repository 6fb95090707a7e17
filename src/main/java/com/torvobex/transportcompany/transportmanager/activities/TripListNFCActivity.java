/*
 * Fetches the signed-in customer's trips from the server and shows them in a list that a toolbar
 * search box narrows, and tapping a row opens the detail screen for that trip. Two lists are
 * shared: tripList is what the adapter shows and is rewritten in place by filter, while
 * tripListCopy keeps every trip from the response so any query can be undone. The "path" extra
 * picks the toolbar title and is passed on to the detail screen. On every resume the screen checks
 * NFC and, if it is off, shows a dialog that can only be left through the system settings.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.adapters.TripListNFCAdaptor;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Trip;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripListNFCActivity extends DrawerActivity {
    Bundle bundle;
    Dialog progressDialog;
    JSONObject responseObject;
    JSONObject requestObject;
    UrlContainer urlContainer;
    JSONArray jsonArray;
    ProgressBar loading_pb;
    TripListNFCAdaptor tripListNFCAdaptor;
    RequestQueue requestQueue;
    Context context;
    Toolbar toolbar;
    /**
     * The list the adapter displays; filter clears and refills this same object, so the adapter
     * sees changes without being rebuilt.
     */
    List tripList;
    /**
     * Holds every trip from the last successful response; filter only reads it.
     */
    List tripListCopy;
    ListView trip_list_lv;
    String text,path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_triplistnfc);

        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        // setTitle reads the "path" extra itself because bundle and path are assigned only further
        // down; it returns a string resource id, not text.
        toolbar.setTitle(context.getResources().getString(setTitle()));
        setSupportActionBar(toolbar);

        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context,
                R.color.list_background_pressed), android.graphics.PorterDuff.Mode.SRC_IN);

        trip_list_lv = (ListView) findViewById(R.id.trip_list_lv);

        bundle = getIntent().getExtras();
        path = bundle.getString("path");

        urlContainer = new UrlContainer();
        requestQueue = Volley.newRequestQueue(context);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String cust_id = preferences.getString("customer_id", null);
        String api_key = preferences.getString("api_key", null);
        String language_Trans = Locale.getDefault().getLanguage();
        // getTripList calls showProgressBar, so loading_pb and trip_list_lv must already be looked
        // up above.
        getTripList(cust_id, api_key, language_Trans);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.driver_menu, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final android.support.v7.widget.SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(context.getResources().getString(R.string.enter_text_txt));
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                // Returning false leaves SearchView to run its own default handling after focus is
                // cleared.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter is created only when a successful response arrives, so typing before
                // then leaves the lists untouched.
                if (tripListNFCAdaptor != null) {
                    filter(newText);
                }

                return false;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
        return super.onCreateOptionsMenu(menu);
    }

    public void getTripList(String cust_id, String api_key, String language_trans) {
        showProgressBar();
        String triplist_URL = urlContainer.triplist;
        // Fresh lists on each call keep a repeat call from appending to the results of an earlier
        // one.
        tripList = new ArrayList();
        tripListCopy = new ArrayList();
        requestObject = new JSONObject();
        try {
            // If a preference was missing its value is null, and put with a null value leaves that
            // key out of the request body.
            requestObject.put("customer_id", cust_id);
            requestObject.put("api_key", api_key);
            requestObject.put("language", language_trans);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("triplist_URL", triplist_URL);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, triplist_URL, requestObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The spinner is hidden before parsing, so the list becomes visible even
                        // when the response turns out to be unusable.
                        cancelProgressBar();
                        try {
                            // Both keys are required; a missing one throws JSONException, which is
                            // only printed, and no adapter is set.
                            boolean result = response.getBoolean("result");
                            String message = response.getString("message");

                            if (result) {
                                jsonArray = response.getJSONArray("list");
                                // Each element needs all five string fields; a missing one stops
                                // the loop there, and since the adapter is built after the loop,
                                // nothing is shown.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    responseObject = jsonArray.getJSONObject(i);
                                    Trip trip = new Trip();
                                    trip.setTrip_id(responseObject.getString("trip_id"));
                                    trip.setTrip_name(responseObject.getString("trip_name"));
                                    trip.setDriver_name(responseObject.getString("driver_name"));
                                    trip.setDriver_profile_pic(responseObject.getString("driver_profile_pic"));
                                    trip.setTrip_type(responseObject.getString("trip_type"));

                                    // The same Trip object goes into both lists, so the copy and
                                    // the visible list share instances.
                                    tripList.add(trip);
                                    tripListCopy.add(trip);
                                }
                                // The adapter gets tripList itself, which is why filter can change
                                // the rows just by editing that list and calling
                                // notifyDataSetChanged.
                                tripListNFCAdaptor = new TripListNFCAdaptor(context, R.layout.triplist_nfc_content, tripList);
                                trip_list_lv.setAdapter(tripListNFCAdaptor);

                                trip_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        // position indexes the filtered tripList, which matches
                                        // the rows currently on screen.
                                        Trip trip = (Trip) tripList.get(position);
                                        Intent intent = new Intent(TripListNFCActivity.this, TripDetailsNFCActivity.class);
                                        intent.putExtra("path", path);
                                        intent.putExtra("trip_id", trip.getTrip_id());
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                        // Finishing here removes this list from the back stack
                                        // once the detail screen has been started.
                                        TripListNFCActivity.this.finish();

                                    }
                                });
                            } else {
                                // When result is false the server's message is shown and the list
                                // stays empty.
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
                // Runs only after the retry policy below has used up all its attempts.
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
            }
        });
        // The timeout is 5000 ms, with up to 10 retries and a backoff multiplier of 0, so every
        // attempt waits the same 5000 ms. In the worst case that is 11 attempts, about 55 seconds,
        // before the error listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0f));
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from settings with NFC still off brings the
        // dialog up again.
        if (!isNFCEnabled()) {
            showNFCDailog();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // callHome comes from the parent class; any exception from it or from finish is only
            // printed.
            callHome();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Filters the trip list by trip name, driver name or trip type
    public void filter(String charText) {
        // Query and fields are both lower-cased with the default locale, so "NORTH" matches a trip
        // named "North Loop".
        charText = charText.toLowerCase(Locale.getDefault());
        tripList.clear();
        // An empty query restores the full set from tripListCopy.
        if (charText.length() == 0) {
            tripList.addAll(tripListCopy);
        } else {
            for (int i = 0; i < tripListCopy.size(); i++) {
                Trip trip = (Trip) tripListCopy.get(i);
                // A trip is kept when the query is a substring of any one of the three fields.
                if (trip.getTrip_name().toLowerCase(Locale.getDefault()).contains(charText) || trip.getDriver_name().toLowerCase(Locale.getDefault()).contains(charText) || trip.getTrip_type().toLowerCase(Locale.getDefault()).contains(charText)) {
                    tripList.add(trip);
                }
            }
        }
        tripListNFCAdaptor.notifyDataSetChanged();
    }

    /**
     * Only an exact "tripcard" selects the trip card title; any other path value gets the green
     * card title.
     */
    public int setTitle(){
       bundle = getIntent().getExtras();
        path = bundle.getString("path");
        if (path.equals("tripcard")) {
            return R.string.tripcard_txt;

        } else {
            return R.string.greencard_txt;
        }
    }

    /**
     * The spinner and the list are shown alternately, never at the same time.
     */
    public void showProgressBar(){
        loading_pb.setVisibility(View.VISIBLE);
        trip_list_lv.setVisibility(View.GONE);
    }

    public void cancelProgressBar(){
        loading_pb.setVisibility(View.GONE);
        trip_list_lv.setVisibility(View.VISIBLE);
    }

    /**
     * A device without NFC hardware has no default adapter and is treated the same as NFC being
     * off.
     */
    public boolean isNFCEnabled() {
        NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = manager.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            return true;
        }
        return false;
    }

    public void EnableNFC() {
        // The NFC settings action exists from API 16 on; older versions fall back to the general
        // wireless settings screen.
        if (Build.VERSION.SDK_INT >= 16) {
            startActivity(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS));
        } else {
            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
        }
    }

    public void showNFCDailog() {
        // Not cancelable, so the dialog can be closed only with OK, which always opens the
        // settings screen.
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

}
