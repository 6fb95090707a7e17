/*
 * Shows the customer's trips in two tabs, pickup and drop, with a toolbar search across both.
 * onCreate sets up the toolbar and a Volley queue and reads the starting tab. init builds the tab
 * fragments and then, when a customer id is saved, POSTs the customer id, API key and device
 * language. The response's "list" entries become AvailableVehicle objects, are split by trip_type
 * into two lists, and are handed to the fragments. Each change to the search text is forwarded to
 * the filter of both fragments.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.torvobex.transportcompany.transportmanager.adapters.TabsPagerAdapter;
import com.torvobex.transportcompany.transportmanager.adapters.Vehiclelistadapter_for_studentlist;
import com.torvobex.transportcompany.transportmanager.buisnessobject.AvailableVehicle;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.fragments.DropFragment;
import com.torvobex.transportcompany.transportmanager.fragments.PickUpFragment;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends DrawerActivity, which supplies drawerLayout and callHome used below.
 */
public class Vehicleslist_for_students extends DrawerActivity {

    ProgressBar loading_pb;
    Toolbar toolbar;
    /**
     * jsonArray and responseObject are scratch fields that the response handler overwrites on
     * every response and every entry.
     */
    JSONArray jsonArray;
    JSONObject requestObject, responseObject;
    UrlContainer urlContainer;
    RequestQueue requestQueue;
    /**
     * trip_type holds the type of the entry being parsed; message holds the last server message.
     */
    String trip_type, message;
    boolean result;
    ListView listview;
    Vehiclelistadapter_for_studentlist adapter;
    ArrayList<AvailableVehicle> pickUpList, dropList;
    PickUpFragment pickUpFragment;
    DropFragment dropFragment;
    TabLayout tabLayout;
    ViewPager viewPager;
    TabsPagerAdapter tabsPagerAdapter;
    /**
     * Index of the tab to open, from the "tab_postion" extra, defaulting to 0, the pickup tab,
     * because that fragment is added first.
     */
    int tab_postion;
    Context context;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicleslist_for_students);

        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.statistics));
        // Registers the toolbar as the action bar, so onCreateOptionsMenu inflates the search item
        // into it.
        setSupportActionBar(toolbar);
        urlContainer = new UrlContainer();
        requestQueue = Volley.newRequestQueue(context);

         // Must be read before init, because setFragments uses it to select the starting tab.
         tab_postion = getIntent().getIntExtra("tab_postion", 0);

        init();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    public void init() {
        listview = (ListView) findViewById(R.id.lVAvailableVehicle);
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);

        // Creates the fragments before the request goes out, so pickUpFragment and dropFragment
        // exist when the response arrives.
        setFragments();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String custID = preferences.getString("customer_id", null);
        String api_key = preferences.getString("api_key", null);
        // A language code from the default locale, such as "en", sent as "language".
        String language_Trans = Locale.getDefault().getLanguage();
        // Only the customer id is checked; a null api_key is still put into the request.
        if (custID != null) {

            getTripStatics(custID, api_key, language_Trans);

        } else {

            Toast.makeText(context, getResources().getString(R.string.Please_logout_and_login_Again), Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getMenuInflater().inflate(R.menu.tripstatistics_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(context.getResources().getString(R.string.enter_school_name_txt));

        // Removes the default width cap so the expanded search field can span the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard; returning false leaves any default submit
                // handling to the SearchView.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Both lists are filtered on every keystroke, so switching tabs already shows
                // filtered results.
                if (pickUpFragment != null) {
                    pickUpFragment.filter(newText);
                }
                if (dropFragment != null) {
                    dropFragment.filter(newText);
                }

                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Resets both lists, builds the JSON body and queues one POST; the progress bar stays visible
     * until either listener runs.
     */
    public void getTripStatics(String cust_ID, String api_key, String language_Trans) {


        showProgressBar();
        // New lists on each call, so a repeated call does not append to earlier results.
        pickUpList = new ArrayList<>();
        dropList = new ArrayList<>();

        requestObject = new JSONObject();


        try {
            requestObject.put("customer_id", cust_ID);
            requestObject.put("api_key", api_key);
            requestObject.put("language", language_Trans);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String tripStatics_URL = urlContainer.vehiclelist_for_studentlist;
        Log.e("URL", tripStatics_URL);
        // Volley delivers both listeners on the main thread, so they can touch views and show
        // toasts directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, tripStatics_URL, requestObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The spinner is hidden before parsing, so it also goes away when parsing throws.
                cancelProgressBar();

                try {
                    // A missing "result" or "message" key throws JSONException, which the catch
                    // below logs, and nothing reaches the fragments.
                    result = response.getBoolean("result");
                    message = response.getString("message");
                    if (result) {

                        jsonArray = response.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            responseObject = jsonArray.getJSONObject(i);
                            AvailableVehicle v = new AvailableVehicle();
                            // The image URL is formed by prefixing the relative
                            // "driver_profile_pic" path with Domain_url.
                            v.setDriverImage(urlContainer.Domain_url+responseObject.getString("driver_profile_pic"));
                            v.setDriverName(responseObject.getString("name"));
                            v.setDriverNumber(responseObject.getString("driver_mobile"));
                            // Vehicle type and number on two lines; for example "bus" and "12"
                            // give "bus\n12".
                            v.setVehicleName(responseObject.getString("vehicle_type") + "\n" + responseObject.getString("vehicle_number"));
                            v.setId("" + responseObject.getString("driver_id"));
                            v.setTrip_name(responseObject.getString("trip_name"));
                            v.setImei(responseObject.getString("vehicle_imei"));
                            v.setVehicleNumber(responseObject.getString("vehicle_number"));
                            trip_type = responseObject.getString("trip_type");
                            v.setVehicle_type(responseObject.getString("vehicle_type"));
                            v.setstudent_count(responseObject.getString("student_count"));
                            // For example, shift "Morning" with type "pickup" gives
                            // "Morning-pickup".
                            v.settripdetails(responseObject.getString("shift_name") + "-" + trip_type);
                            v.setShift_name(responseObject.getString("shift_name"));
                            v.settripid(responseObject.getString("trip_id"));
                            v.setTrip_time(responseObject.getString("trip_start_time"));
                            v.setTrip_type(trip_type);
                            v.setSchoolname(responseObject.getString("schools"));

                            // The comparison is exact and case-sensitive, so an entry of any other
                            // type goes into neither list.
                            if (trip_type.equals("pickup")) {
                                pickUpList.add(v);
                            } else if (trip_type.equals("drop")) {
                                dropList.add(v);
                            }
                        }

                        // The lists are handed over only after the whole array parses; a
                        // JSONException on any entry skips both hand-offs.
                        if (pickUpFragment != null) {
                            pickUpFragment.setList(pickUpList);
                        }

                        if (dropList != null) {
                            dropFragment.setList(dropList);
                        }
                    } else {
                        // When result is false, the server's message is shown to the user.
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cancelProgressBar();
                // DialogUtility turns the Volley error into the text shown in the toast.
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
            }
        });

        // The timeout is 5000 ms with up to 10 retries and backoff multiplier 0. That means each
        // retry also waits 5000 ms, so a request that never answers can hold the progress bar for
        // about 55 seconds before the error toast.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0f));
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onBackPressed() {
        // If callHome throws, finish is skipped and the activity stays open.
        try {
            callHome();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("destroyed","Vehiclelist");


    }
    /**
     * The order of addFragment sets the tab order: pickup at index 0, drop at index 1.
     */
    public void setFragments() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        pickUpFragment = new PickUpFragment();
        dropFragment = new DropFragment();

        tabLayout.setupWithViewPager(viewPager);
        tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        tabsPagerAdapter.addFragment(pickUpFragment, context.getResources().getString(R.string.hpick_up_txt));
        tabsPagerAdapter.addFragment(dropFragment, context.getResources().getString(R.string.hdrop_txt));

        viewPager.setAdapter(tabsPagerAdapter);

        // ViewPager clamps the index to the available pages, so a value above 1 opens the drop
        // tab.
        viewPager.setCurrentItem(tab_postion, true);
    }

    /**
     * Shown while a trip request is in flight.
     */
    public void showProgressBar() {

        loading_pb.setVisibility(View.VISIBLE);
    }

    /**
     * GONE also removes the bar from layout, not just hides it.
     */
    public void cancelProgressBar() {

        loading_pb.setVisibility(View.GONE);
    }


}
