/*
 * Loads and lists the scheduled trips of one school, identified by the school id and name passed
 * in the launching intent, with one POST sent when the screen is created. The response handler
 * turns each row into a ScheduledTrips. It converts the row's start time to 12-hour form with
 * TimeConversion and prefixes the driver picture path with the domain URL, then sets an adapter
 * over the shared list l. Three buttons re-sort l by vehicle type, driver name or vehicle number
 * and refresh the adapter. Back reopens the school details screen with the same id and name.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.torvobex.transportcompany.transportmanager.adapters.SchoolScheduledTripsAdaptor;
import com.torvobex.transportcompany.transportmanager.buisnessobject.ScheduledTrips;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolScheduledTripsActivity extends DrawerActivity {
    Toolbar toolbar;
    /**
     * Null until a successful response is parsed, so a sort tap before then fails inside its try
     * block and changes nothing.
     */
    SchoolScheduledTripsAdaptor schoolScheduledTripsAdaptor;
    ListView school_scheduledtrip_lv;
    Button drivername_btn, vehiclenumber_btn, vehicletype_btn;
    UrlContainer urlContainer;
    JSONArray jsonArray;
    JSONObject responseObject, requestObject;
    ProgressBar loading_pb;
    /**
     * Raw list of ScheduledTrips shared by the adapter and the three sort buttons; its order is
     * the order drawn on screen.
     */
    List l;
    RequestQueue requestQueue;
    Context context;
    String school_id, school_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_scheduled_trips);
        context=this;
        toolbar = findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        // Placeholder title, replaced once the school name is read from the intent.
        toolbar.setTitle(context.getResources().getString(R.string.school_list_txt));
        loading_pb = findViewById(R.id.loading_pb);
        loading_pb.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(context,
                        R.color.list_background_pressed),
                        PorterDuff.Mode.SRC_IN);

        vehicletype_btn= findViewById(R.id.vehicletype_btn);
        drivername_btn =findViewById(R.id.driver_btn);
        vehiclenumber_btn = findViewById(R.id.vehiclenumber_btn);
        school_scheduledtrip_lv =findViewById(R.id.school_scheduledtrip_lv);
        urlContainer=new UrlContainer();
        l = new ArrayList();
        requestQueue = Volley.newRequestQueue(context);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String custID = prefs.getString("customer_id", null);
        String api_key = prefs.getString("api_key", null);
        String language_Trans= Locale.getDefault().getLanguage();
        // school_id is sent in the request, and both extras are passed back to the details screen
        // when back is pressed.
        Bundle schoolbundle = getIntent().getExtras();
        school_id = schoolbundle.getString("school_id");
        school_name = schoolbundle.getString("school_name");
        // For a school named Riverside, the title becomes "Riverside " followed by the trips
        // label.
        toolbar.setTitle(school_name + " " +context.getResources().getString(R.string.trips_txt));

        // The reply arrives asynchronously, so l stays empty until the response listener runs on
        // the main thread.
        getSchoolScheduledTrips(custID,school_id, api_key,language_Trans);


        vehicletype_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    // Sorts l in place with the case-sensitive String.compareTo, so "Van" sorts
                    // before "bus". The sort is stable, so equal vehicle types keep their earlier
                    // relative order.
                    Collections.sort(l, new Comparator<ScheduledTrips>() {
                        public int compare(ScheduledTrips o1, ScheduledTrips o2) {
                            return o1.getVehicle_type().compareTo(o2.getVehicle_type());
                        }
                    });

                    // Asks the adapter to redraw after the in-place sort, then replays the list's
                    // layout animation.
                    schoolScheduledTripsAdaptor.notifyDataSetChanged();
                    school_scheduledtrip_lv.startLayoutAnimation();
                }catch (Exception e){

                }
            }
        });

        drivername_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Same stable, case-sensitive in-place sort, keyed on driver name.
                    Collections.sort(l, new Comparator<ScheduledTrips>() {
                        public int compare(ScheduledTrips o1, ScheduledTrips o2) {
                            return o1.getDrivername().compareTo(o2.getDrivername());
                        }
                    });
                    schoolScheduledTripsAdaptor.notifyDataSetChanged();
                    school_scheduledtrip_lv.startLayoutAnimation();
                }catch (Exception e){

                }
            }
        });
        vehiclenumber_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Same stable, case-sensitive in-place sort, keyed on vehicle number as text,
                    // so "10" sorts before "9".
                    Collections.sort(l, new Comparator<ScheduledTrips>() {
                        public int compare(ScheduledTrips o1, ScheduledTrips o2) {
                            return o1.getVehicle_number().compareTo(o2.getVehicle_number());
                        }
                    });

                    schoolScheduledTripsAdaptor.notifyDataSetChanged();
                    school_scheduledtrip_lv.startLayoutAnimation();
                }catch (Exception e){

                }
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawerLayout comes from DrawerActivity; the menu icon opens the navigation
                // drawer from the start edge.
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });



    }

    /**
     * Hides the list, then POSTs customer id, school id, API key and language. With result true,
     * each element of "list" becomes a ScheduledTrips appended to l and an adapter is set. With
     * result false, the server's message is toasted. On failure, DialogUtility supplies the toast
     * text.
     */
    public void getSchoolScheduledTrips(final String cust_id, final String school_id , final String api_key , final String lang){
        showProgressBar();
        String School_scheduledtrips_URL = urlContainer.schoolscheduledtriplist;
        Log.e("school_schetrips_URL",School_scheduledtrips_URL);
        requestObject = new JSONObject();
        try {

            requestObject.put("customer_id", cust_id);
            requestObject.put("school_id", school_id);
            requestObject.put("api_key", api_key);
            requestObject.put("language", lang);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,School_scheduledtrips_URL,
                requestObject,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                cancelProgressBar();
                // The cast holds because context was set to this activity; the call turns off the
                // window-level indeterminate indicator, separately from this screen's own spinner.
                Activity activity = (Activity) context;
                activity.setProgressBarIndeterminateVisibility(false);
                try {
                    // A missing result or message key throws JSONException, which skips straight
                    // to the catch and leaves the screen with no adapter.
                    boolean result = response.getBoolean("result");
                    String message = response.getString("message");
                    if (result) {
                        jsonArray = response.getJSONArray("list");
                        // A row missing any of the nineteen keys ends the loop at that row;
                        // earlier rows stay in l, but no adapter is created.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            responseObject = jsonArray.getJSONObject(i);
                            ScheduledTrips t= new ScheduledTrips();
                            t.setSchoolname(responseObject.getString("school_name"));
                            t.setShiftid(responseObject.getString("shift_id"));
                            t.setShiftname(responseObject.getString("shift_name"));
                            t.setShift_start_time(responseObject.getString("shift_start_time"));
                            t.setShift_end_time(responseObject.getString("shift_end_time"));
                            t.setTrip_name(responseObject.getString("trip_name"));
                            t.setTrip_type(responseObject.getString("trip_type"));
                            t.setTrip_time(responseObject.getString("trip_time"));
                            t.setVehicle_imei(responseObject.getString("vehicle_imei"));
                            t.setVehicle_id(responseObject.getString("vehicle_id"));
                            t.setTrip_id(responseObject.getString("trip_id"));
                            t.setVehicle_number(responseObject.getString("vehicle_number"));
                            t.setVehicle_type(responseObject.getString("vehicle_type"));
                            // The picture path is appended to Domain_url as is, with no separator
                            // added between them.
                            t.setDriver_pic(urlContainer.Domain_url+responseObject.getString("driver_profile_pic"));
                            t.setDrivername(responseObject.getString("name"));
                            t.setDrivermobile(responseObject.getString("driver_mobile"));
                            t.setDriverid(responseObject.getString("driver_id"));
                            t.setTripstatus(responseObject.getString("trip_status"));
                            // Stored as, for example, "2:05 PM"; a value that does not parse as
                            // H:mm:ss leaves the start time null.
                            t.setTrip_start_time(TimeConversion(responseObject.getString("trip_start_time")));
                            l.add(t);
                        }
                        // The adapter is created only after all rows are in l, so its first draw
                        // shows the full list.
                        schoolScheduledTripsAdaptor = new SchoolScheduledTripsAdaptor(context,R.layout.schoolscheduledtrips_listview_content,l);
                        school_scheduledtrip_lv.setAdapter(schoolScheduledTripsAdaptor);
                    } else {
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
                        // The spinner is cleared before the toast, so the empty list shows behind
                        // the message.
                        Toast.makeText(context, DialogUtility.getErrorMessage(context, error),Toast.LENGTH_SHORT).show();
                    }
                });
        // Retry policy: 5000 ms first timeout, the default retry count, and the timeout doubles
        // each attempt with the default multiplier of 1.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);

    }
    /**
     * Parses a 24-hour H:mm:ss string and reformats it as h:mm a in the default locale; in an
     * English locale, "14:05:00" gives "2:05 PM", "7:30:00" gives "7:30 AM" and "00:15:00" gives
     * "12:15 AM". Parsing starts at the beginning and ignores trailing text after the seconds.
     * Input that does not match prints a stack trace and returns null.
     */
    public static String TimeConversion(String time) {
        String convertedtime = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("H:mm:ss");
            Date dateObj = sdf.parse(time);
            convertedtime = new SimpleDateFormat("h:mm a").format(dateObj);
        } catch (final ParseException e) {

            e.printStackTrace();
        }
        return convertedtime;
    }
    @Override
    public void onBackPressed() {
        try {
            // Gives the details screen back the same id and name it passed here. SINGLE_TOP reuses
            // that screen only if it is already on top of the task.
            Intent homeIntent=new Intent(SchoolScheduledTripsActivity.this,SchoolDetailsActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            homeIntent.putExtra("school_id", school_id);
            homeIntent.putExtra("school_name",school_name);
            startActivity(homeIntent);
            // Closes this screen so the trips list is not left beneath the details screen.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void showProgressBar() {
        loading_pb.setVisibility(View.VISIBLE);
        // The list is set to GONE rather than INVISIBLE, so it takes no space while loading.
        school_scheduledtrip_lv.setVisibility(View.GONE);
    }
    public void cancelProgressBar() {
        loading_pb.setVisibility(View.GONE);
        // Both the success and the error listener call this, so either kind of reply ends the
        // loading state.
        school_scheduledtrip_lv.setVisibility(View.VISIBLE);
    }


}
