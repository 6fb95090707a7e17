/*
 * Lists drivers with their card print status and lets the user search the list and open one
 * driver's card log details. onCreate sets up a toolbar whose navigation button opens the
 * inherited drawer. It then calls getDriverList with the customer id and API key from preferences
 * and the device language. The response fills two lists with the same Driver objects. l backs the
 * adapter and is rebuilt by filter, while mifareStudentList_copy keeps every loaded driver.
 * Tapping a row opens TVDriverLogDetailsActivity with that driver's id.
 */
package com.torvobex.transportcompany.transportmanager.tvactivities;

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
import com.torvobex.transportcompany.transportmanager.buisnessobject.Driver;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.tvadaptors.TVDriverLogAdaptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TVDriverCardLogActivity extends DrawerActivity {
    Context context;
    JSONObject requestObject, responseObject;
    ProgressBar loading_pb;
    Toolbar toolbar;
    /**
     * l is the list the adapter displays and filter changes it in place. mifareStudentList_copy
     * holds the full result that each filter pass copies from.
     */
    List l, mifareStudentList_copy;
    ListView driver_list_lv;
    UrlContainer urlContainer;
    RequestQueue requestQueue;
    JSONArray jsonArray;
    TVDriverLogAdaptor tvDriverLogAdaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvdriver_card_log);
        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.driver_card_log_txt));
        setSupportActionBar(toolbar);

        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);
        driver_list_lv = (ListView) findViewById(R.id.driver_list_lv);

        urlContainer = new UrlContainer();
        requestQueue = Volley.newRequestQueue(context);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String cust_id = sharedPreferences.getString("customer_id", null);
        String api_key = sharedPreferences.getString("api_key", null);
        String language_trans = Locale.getDefault().getLanguage();

        getDriverList(cust_id, api_key, language_trans);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawerLayout comes from DrawerActivity. The drawer opens from the start edge,
                // which is the left in left-to-right layouts.
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.driver_menu, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        // Integer.MAX_VALUE lifts the SearchView's default width limit, so the expanded field can
        // fill the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(context.getResources().getString(R.string.enter_text_txt));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only drops focus. Filtering already happens as the text changes.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Until the first successful response creates the adapter, typing does nothing,
                // because filter calls notifyDataSetChanged on it.
                if (tvDriverLogAdaptor != null)
                    filter(newText);

                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Resets both lists and posts the customer id, API key and language to
     * tagVendorDriverCardLogURL. On success it builds a Driver for each "list" entry, then
     * installs the adapter and the row click handler. Otherwise it toasts the server's message or
     * the Volley error.
     */
    public void getDriverList(String cust_id, String api_key, String language_trans) {
        showProgressBar();
        String driverlist_URL = urlContainer.tagVendorDriverCardLogURL;
        l = new ArrayList();
        mifareStudentList_copy = new ArrayList();

        requestObject = new JSONObject();

        try {
            requestObject.put("customer_id", cust_id);
            requestObject.put("api_key", api_key);
            requestObject.put("language", language_trans);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("tvdriverlog_URL", driverlist_URL);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, driverlist_URL, requestObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleared before parsing so the list becomes visible on every outcome.
                cancelProgressBar();

                try {
                    boolean result = response.getBoolean("result");
                    String message = response.getString("message");

                    if (result) {
                        jsonArray = response.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            responseObject = jsonArray.getJSONObject(i);
                            Driver driver1 = new Driver();
                            driver1.setDriver_id(responseObject.getString("id"));
                            driver1.setFirstname(responseObject.getString("driver_name"));
                            driver1.setLastname(responseObject.getString("driver_last_name"));
                            // When "driver_mobile" is absent, the driver_email value is stored as
                            // the mobile instead.
                            driver1.setMobile(responseObject.optString("driver_mobile", responseObject.optString("driver_email")));
                            driver1.setNationality(responseObject.getString("driver_nationality"));
                            driver1.setCard_print_status(responseObject.getString("card_print_status"));
                            driver1.setCard_print_updated_date(responseObject.getString("card_print_updated_date"));
                            driver1.setProfilepic(responseObject.getString("driver_profile_pic"));
                            l.add(driver1);
                            mifareStudentList_copy.add(driver1);
                        }
                        // The adapter is created only after the whole loop. A JSONException in any
                        // entry leaves no adapter set and search stays inactive.
                        tvDriverLogAdaptor = new TVDriverLogAdaptor(context, R.layout.tvdriverlist_nfc_content, l);
                        driver_list_lv.setAdapter(tvDriverLogAdaptor);
                        driver_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Reads from l, so after a search the position maps into the
                                // filtered list, matching what the adapter shows.
                                Driver driver = (Driver) l.get(position);
                                Intent intent = new Intent(TVDriverCardLogActivity.this, TVDriverLogDetailsActivity.class);
                                intent.putExtra("driver_id", driver.getDriver_id());
                                // The details activity starts before this one finishes, so
                                // returning to this list creates it again and reloads the data.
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
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
            }
        });
        // The same retry policy as the details screen: 5000 ms first timeout, 10 retries, and each
        // timeout kept by the multiplier of 0.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0));
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Rebuilds l from mifareStudentList_copy for the query and refreshes the adapter. An empty
     * query restores every driver.
     */
    public void filter(String charText) {
        // Only the query is lowercased here. Names are lowercased per driver below, so "ALI"
        // matches a driver whose full name contains "Ali".
        String charcaps = charText.toLowerCase(Locale.getDefault());
        l.clear();
        if (charcaps.length() == 0) {
            l.addAll(mifareStudentList_copy);
        } else {
            for (int i = 0; i < mifareStudentList_copy.size(); i++) {

                Driver driver = (Driver) mifareStudentList_copy.get(i);
                String driver_name_lastname = driver.getFirstname() + " " + driver.getLastname();
                // The id is compared without lowercasing against the lowercased query, so the
                // query "12" matches id "112". Names are matched as "first last" lowercased.
                if (driver.getDriver_id().contains(charcaps) || driver_name_lastname.toLowerCase(Locale.getDefault()).contains(charcaps)) {
                    l.add(driver);
                }
            }
        }
        // The adapter holds the same l list, so this notification is enough to show the new
        // contents.
        tvDriverLogAdaptor.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Hands off to callTagVendor, inherited from the base activity, then closes this screen.
        try {
            callTagVendor();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the list while a request is running. cancelProgressBar shows it again from both Volley
     * listeners.
     */
    public void showProgressBar() {
        loading_pb.setVisibility(View.VISIBLE);
        driver_list_lv.setVisibility(View.GONE);
    }

    public void cancelProgressBar() {
        loading_pb.setVisibility(View.GONE);
        driver_list_lv.setVisibility(View.VISIBLE);
    }
}
