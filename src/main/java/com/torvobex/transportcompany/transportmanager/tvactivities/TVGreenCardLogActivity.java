/*
 * Lists trips with their green card print status and lets the user search and open them. onCreate
 * sets up the toolbar, whose navigation icon opens the drawer inherited from DrawerActivity, and
 * calls getGreenList with customer_id, api_key and the device language. The success listener fills
 * two lists with the same Trip objects. l is passed to the adaptor and is rewritten by the search;
 * l_copy keeps the full set that filter rebuilds l from. Tapping a row opens
 * TVGreenLogDetailsActivity for that trip and finishes this screen.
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

public class TVGreenCardLogActivity extends DrawerActivity {
    Toolbar toolbar;
    String text, path;
    RequestQueue requestQueue;
    Context context;
    JSONObject requestObject, responseObject;
    JSONArray jsonArray;
    ListView trip_list_lv;
    UrlContainer urlContainer;
    TVTripLogAdaptor tvTripLogAdaptor;
    /**
     * l is the list given to the adaptor and read by row clicks; l_copy keeps every loaded trip so
     * a search can be undone. getGreenList creates both.
     */
    List l, l_copy;
    Dialog progressDialog;
    Bundle b;
    ProgressBar loading_pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvgreen_card_log);

        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.green_card_log_txt));
        setSupportActionBar(toolbar);
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);
        trip_list_lv = (ListView) findViewById(R.id.trip_list_lv);

        urlContainer = new UrlContainer();
        requestQueue = Volley.newRequestQueue(context);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Null when the key was never stored.
        String cust_id = pref.getString("customer_id", null);
        String api_key = pref.getString("api_key", null);
        String language_trans = Locale.getDefault().getLanguage();

        getGreenList(cust_id, api_key, language_trans);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawerLayout is inherited from DrawerActivity; Gravity.START opens the drawer
                // from the start edge of the layout direction.
                drawerLayout.openDrawer(Gravity.START);

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.driver_menu, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(context.getResources().getString(R.string.enter_text_txt));

        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Only takes focus away from the search field; returning false lets
                        // SearchView carry on with its default submit handling.
                        searchView.clearFocus();
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // The adaptor exists only after the list has loaded, so text typed before
                        // then filters nothing.
                        if (tvTripLogAdaptor != null) {
                            filter(newText);
                        }

                        return false;
                    }
                }
        );

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Starts with new empty lists, so a repeat call drops trips from an earlier load. The POST is
     * asynchronous, so both lists stay empty until onResponse fills them.
     */
    public void getGreenList(final String cust_id, final String api_key, final String language_trans) {
        showProgressBar();
        String triplist_URL = urlContainer.tagVendorGreenCardLogURL;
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
        Log.e("greencardlog_URL", triplist_URL);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, triplist_URL, requestObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Called first on every response, so the list becomes visible even when parsing
                // fails or result is false.
                cancelProgressBar();
                try {
                    boolean result = response.getBoolean("result");
                    String message = response.getString("message");
                    if (result) {
                        // Each JSON entry becomes one Trip and is added to both lists in server
                        // order. A missing key throws JSONException, which ends the loop before
                        // the adaptor is set, so the list stays blank and search does nothing.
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
                            l.add(trip);
                            l_copy.add(trip);
                        }
                        tvTripLogAdaptor = new TVTripLogAdaptor(context, R.layout.tvtriplist_nfc_content, l);
                        trip_list_lv.setAdapter(tvTripLogAdaptor);
                        trip_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Reads from l, which filter rebuilds, so after a search the
                                // position is looked up among the matching trips only.
                                Trip trip = (Trip) l.get(position);
                                Intent i = new Intent(TVGreenCardLogActivity.this, TVGreenLogDetailsActivity.class);
                                i.putExtra("trip_id", trip.getTrip_id());
                                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                TVGreenCardLogActivity.this.startActivity(i);
                                TVGreenCardLogActivity.this.finish();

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
                // DialogUtility turns the network, timeout or HTTP error into the text of the
                // toast.
                cancelProgressBar();
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();

            }
        });
        // Each attempt waits a flat 5 s, because the multiplier of 0 adds no backoff, and there
        // are up to 10 retries after the first attempt.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0f));
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onBackPressed() {
        try {
            callTagVendor();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive substring match, using default-locale lowercasing, on trip name, driver
     * name and trip type. For example, "Bus" becomes "bus" and keeps a trip whose type is "School
     * Bus", while it drops a trip whose name, driver and type all lack "bus". An empty query
     * restores every trip in its original order.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Cleared and refilled in place, so the same list object that was passed to the adaptor
        // holds the filtered trips when notifyDataSetChanged runs.
        l.clear();
        if (charText.length() == 0) {
            l.addAll(l_copy);
        } else {
            for (int i = 0; i < l_copy.size(); i++) {
                Trip trip = (Trip) l_copy.get(i);
                if (trip.getTrip_name().toLowerCase(Locale.getDefault()).contains(charText) || trip.getDriver_name().toLowerCase(Locale.getDefault()).contains(charText) || trip.getTrip_type().toLowerCase(Locale.getDefault()).contains(charText)) {
                    l.add(trip);
                }
            }
        }
        tvTripLogAdaptor.notifyDataSetChanged();
    }

    /**
     * Swaps the list for the spinner while a request is in flight; cancelProgressBar does the
     * reverse.
     */
    public void showProgressBar() {
        loading_pb.setVisibility(View.VISIBLE);
        trip_list_lv.setVisibility(View.GONE);
    }

    public void cancelProgressBar() {
        loading_pb.setVisibility(View.GONE);
        trip_list_lv.setVisibility(View.VISIBLE);
    }
}
