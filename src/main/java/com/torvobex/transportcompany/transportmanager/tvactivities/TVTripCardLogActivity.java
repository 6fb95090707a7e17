/*
 * Shows the trip card-print log as a searchable list under a toolbar whose navigation icon opens
 * the drawer inherited from DrawerActivity. onCreate tints the spinner, reads the customer id and
 * api key from the default shared preferences, and calls getTripList. That method posts a JSON
 * request through Volley and turns each entry of the reply's "list" into a Trip. Each trip goes
 * into two lists: l, which is given to the adapter, and l_copy, which keeps the full result.
 * Search text changes call filter, which rebuilds l in place from l_copy. Tapping a row opens
 * TVTripLogDetailsActivity for that trip.
 */
package com.torvobex.transportcompany.transportmanager.tvactivities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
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
import com.torvobex.transportcompany.transportmanager.activities.DrawerActivity;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Trip;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.tvadaptors.TVTripLogAdaptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TVTripCardLogActivity extends DrawerActivity {

    ListView trip_list_lv;
    /**
     * l is the list given to the adapter and is rewritten by filter; l_copy is only filled from
     * the response and is the source every filter pass reads from.
     */
    List l, l_copy;
    Context context;
    Toolbar toolbar;
    JSONArray jsonArray;
    Bundle b;
    JSONObject responseObject, requestObject;
    RequestQueue requestQueue;
    UrlContainer urlContainer;
    ProgressBar loading_pb;
    Dialog progressDialog;
    TVTripLogAdaptor tvTripLogAdaptor;
    String text, path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvtrip_card_log);
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.trip_card_log_txt));
        setSupportActionBar(toolbar);

        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        loading_pb.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(context,R.color.list_background_pressed),
                PorterDuff.Mode.SRC_IN);

        trip_list_lv = (ListView) findViewById(R.id.trip_list_lv);

        urlContainer = new UrlContainer();
        requestQueue = Volley.newRequestQueue(context);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String cust_id = preferences.getString("customer_id", null);
        String api_key = preferences.getString("api_key", null);
        String language_Trans = Locale.getDefault().getLanguage();

        getTripList(cust_id, api_key, language_Trans);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawerLayout is not declared here; it comes from DrawerActivity.
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    //Search_List
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.driver_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        // Without a maximum width, the expanded search view would not stretch across the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(context.getResources().getString(R.string.enter_text_txt));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                // Returning false lets SearchView apply its default submit handling after the
                // keyboard focus is cleared.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The menu can be created before the response arrives; the adapter stays null
                // until a successful reply, and filter would fail without it.
                if (tvTripLogAdaptor != null) {
                    filter(newText);
                }
                return false;
            }

        });
        return super.onCreateOptionsMenu(menu);
    }

    //Getting_TripList//
    public void getTripList(String cust_id, String api_key, String language_trans) {
        showProgressBar();
        String triplist_URL = urlContainer.tagVendorTripCardLogURL;
        // Both lists are created fresh for each request, so a repeated call does not append to the
        // previous result.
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
        Log.e("tripcardlog_URL", triplist_URL);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, triplist_URL, requestObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Hidden before parsing, so a JSONException still leaves the list view visible,
                // with only a stack trace printed.
                cancelProgressBar();
                try {
                    boolean result = response.getBoolean("result");
                    String message = response.getString("message");
                    if (result) {
                        // A required key; if it is missing, no adapter is set and the list stays
                        // empty.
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
                            trip.setCard_print_updated_date(responseObject.getString("card_print_updated_date"));
                            // The same Trip instance goes into both lists, so filtering moves
                            // references and does not copy trips.
                            l.add(trip);
                            l_copy.add(trip);
                        }
                        tvTripLogAdaptor = new TVTripLogAdaptor(context, R.layout.tvtriplist_nfc_content, l);
                        trip_list_lv.setAdapter(tvTripLogAdaptor);
                        trip_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The position is looked up in l, the currently filtered list, so
                                // it matches the row the user tapped even while a search is
                                // active.
                                Trip trip = (Trip) l.get(position);
                                Intent intent = new Intent(TVTripCardLogActivity.this, TVTripLogDetailsActivity.class);
                                intent.putExtra("trip_id", trip.getTrip_id());
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                finish();
                            }
                        });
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
                cancelProgressBar();
                Toast.makeText(context, DialogUtility.getErrorMessage(context,error), Toast.LENGTH_SHORT).show();
            }
        });
        // 5000 ms per attempt, up to 10 retries, with a backoff multiplier of 0 so the timeout
        // does not grow between attempts.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0f));
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onBackPressed() {
        try {
            // callTagVendor is inherited and runs first; finish is reached only if it does not
            // throw, and super.onBackPressed is not called.
            callTagVendor();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Filter_List//
    public void filter(String charText) {
        // Both the query and the trip fields are lowercased with the default locale, so matching
        // ignores case; for example, "bus" matches a trip named "School BUS 1".
        String charTextLower = charText.toLowerCase(Locale.getDefault());
        l.clear();
        // An empty query restores every trip from l_copy in its original order.
        if (charTextLower.length() == 0) {
            l.addAll(l_copy);
        } else {
            for (int i = 0; i < l_copy.size(); i++) {
                Trip trip = (Trip) l_copy.get(i);
                // A trip is kept if the query appears anywhere in its name, driver name or trip
                // type.
                if (trip.getTrip_name().toLowerCase(Locale.getDefault()).contains(charTextLower) ||
                        trip.getDriver_name().toLowerCase(Locale.getDefault()).contains(charTextLower) || trip.getTrip_type().toLowerCase(Locale.getDefault()).contains(charTextLower)) {
                    l.add(trip);
                }
            }
        }
        // l was changed in place, so the adapter only needs to be told to redraw.
        tvTripLogAdaptor.notifyDataSetChanged();
    }

    public void showProgressBar() {
        loading_pb.setVisibility(View.VISIBLE);
        trip_list_lv.setVisibility(View.GONE);
    }

    public void cancelProgressBar() {
        loading_pb.setVisibility(View.GONE);
        trip_list_lv.setVisibility(View.VISIBLE);
    }
}
