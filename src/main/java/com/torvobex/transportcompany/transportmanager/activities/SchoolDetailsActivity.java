/*
 * Shows one school's details, taking its name and id from the launching intent, and plots the
 * school on a map with its logo as the marker icon. onCreate starts three independent asynchronous
 * steps: the map fragment loads the map, getStudentDetails posts a Volley request, and on success
 * setSchoolDetails fills the text views, builds markerOptions and starts a Bitmap_downloader for
 * the logo. addSchoolMarker is reached from both onMapReady and the downloader's onPostExecute and
 * does nothing until the map, the marker options and the icon all exist. Two buttons open the
 * student list or the scheduled trips for the same school and finish this screen. The student list
 * button is hidden in the employee transport build.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torvobex.transportcompany.transportmanager.BuildConfig;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.SchoolDetails;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolDetailsActivity extends DrawerActivity implements OnMapReadyCallback {


    Context context;
    TextView school_name_tv, coverage_area_tv, status_tv, region_name_tv, category_tv,
            authority_tv, sub_type_tv, contact_name_tv, email_tv, contact_number_tv, address_tv,
            fax_number_tv, student_count_tv,scheduled_trip_tv;
    RelativeLayout studentlist_btn,scheduledtrip_btn;
    /**
     * Reused for each request: requestObject holds the POST body, responseObject the first element
     * of the response's "list" array.
     */
    JSONObject responseObject,requestObject;
    JSONArray jsonArray;
    RequestQueue requestQueue;
    ImageLoader imageLoader;
    UrlContainer urlContainer;
    Toolbar toolbar;

    ProgressBar loading_pb;

    /**
     * image_url and school_url are joined to form the logo address that Bitmap_downloader fetches.
     */
    String school_id, school_name,image_url, school_url;
    GoogleMap googleMap;
    MapFragment mapFragment;

    /**
     * Null until a successful response has been parsed; its icon is only set by Bitmap_downloader,
     * and addSchoolMarker checks both.
     */
    MarkerOptions markerOptions;

    /**
     * Written on the background thread in doInBackground and read on the main thread in
     * onPostExecute.
     */
    Bitmap school_icon;

    ScrollView scrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_details);

        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);


        loading_pb=(ProgressBar)findViewById(R.id.loading_pb);
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context,R.color.list_background_pressed),
                PorterDuff.Mode.SRC_IN );
        scrollView=(ScrollView)findViewById(R.id.scrollView);

        school_name_tv = (TextView) findViewById(R.id.school_name_tv);
        coverage_area_tv = (TextView) findViewById(R.id.coverage_area_tv);
        status_tv = (TextView) findViewById(R.id.status_tv);
        region_name_tv = (TextView) findViewById(R.id.region_name_tv);
        category_tv = (TextView) findViewById(R.id.school_category_tv);
        authority_tv = (TextView) findViewById(R.id.school_authority_tv);
        sub_type_tv = (TextView) findViewById(R.id.school_sub_type_tv);
        contact_name_tv = (TextView) findViewById(R.id.contact_name_tv);
        email_tv = (TextView) findViewById(R.id.email_tv);
        contact_number_tv = (TextView) findViewById(R.id.contact_number_tv);
        address_tv = (TextView) findViewById(R.id.address_tv);

        fax_number_tv = (TextView) findViewById(R.id.fax_number_tv);

        student_count_tv = (TextView) findViewById(R.id.student_count_tv);
        scheduled_trip_tv = (TextView) findViewById(R.id.scheduledtrip_count_tv);

        studentlist_btn = (RelativeLayout) findViewById(R.id.studentlist_btn);
        // Hidden when isEmployeeTransportManager matches the build's application id, so that build
        // shows only the scheduled trips button.
        if(isEmployeeTransportManager())
            studentlist_btn.setVisibility(View.GONE);
        scheduledtrip_btn = (RelativeLayout) findViewById(R.id.scheduledtrip_btn);
        requestQueue = Volley.newRequestQueue(context);
        urlContainer = new UrlContainer();
        imageLoader = new ImageLoader(context);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String custID = preferences.getString("customer_id", null);
        String  api_key = preferences.getString("api_key", null);
        // The device's language code, for example "en", is sent in the request body as "language".
        String language_Trans= Locale.getDefault().getLanguage();


        //Retrieving the school name and school id passed in the intent
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, since getExtras returns null when there are none
        // and these calls would then throw.
        school_name = extras.getString("school_name");
        school_id = extras.getString("school_id");

        //Setting the school name in the Title Bar
        toolbar.setTitle(school_name);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives asynchronously in onMapReady, while the details request starts right
        // away; the school marker is added once both the map and the details are ready.
        mapFragment.getMapAsync(this);


        // Starts the school details request right away, without waiting for the map.
        this.getStudentDetails(custID, api_key, language_Trans, school_id);

studentlist_btn.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Intent schooldetailsIntent = new Intent(SchoolDetailsActivity.this,StudentListActivity.class);
        schooldetailsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        schooldetailsIntent.putExtra("school_name",school_name);
        schooldetailsIntent.putExtra("school_id",school_id);
        schooldetailsIntent.putExtra("status","school_details");
        startActivity(schooldetailsIntent);
        // This screen is finished, so it leaves the back stack once the student list has been
        // started.
        finish();

    }
});
        scheduledtrip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent schooldetailsIntent = new Intent(SchoolDetailsActivity.this,SchoolScheduledTripsActivity.class);
                schooldetailsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                schooldetailsIntent.putExtra("school_name",school_name);
                schooldetailsIntent.putExtra("school_id",school_id);
                startActivity(schooldetailsIntent);
                // As with the student list, this screen is finished after the scheduled trips
                // screen starts.
                finish();

            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Zoom buttons let the user zoom away from the fixed zoom level that addSchoolMarker
        // applies.
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        // Covers the case where the details and the logo finished before the map; if they have
        // not, this call returns without adding anything.
        addSchoolMarker();

    }

    /**
     * Shows the progress bar, posts customer id, school id, api key and language as JSON, and on
     * success parses the reply into a SchoolDetails passed to setSchoolDetails. A false result
     * shows the server's message, and a network error shows a DialogUtility message. A null
     * cust_id or api_key from preferences makes JSONObject.put remove that key, so it is left out
     * of the body.
     */
    public void getStudentDetails(final String cust_id, final String api_key, final String lang, final String school_id) {
      //Displaying the loading indicator
       this.showProgressBar();

        String student_details_URL = urlContainer.schooldetails_url;
        Log.e("school_details_URL",student_details_URL);
        requestObject = new JSONObject();
        try {
            //Adding customer id, school id, api key and language in the request object
            requestObject.put("customer_id", cust_id);
            requestObject.put("school_id", school_id);
            requestObject.put("api_key", api_key);
            requestObject.put("language",lang);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the key names of the body are logged, not their values.
        Log.e("input",String.valueOf(requestObject.names()));
        //Creating json object request for fetching the school details
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, student_details_URL, requestObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Both the success path and the error listener hide the progress bar and show the
                // scroll view again, whatever the outcome.
                cancelProgressBar();
                //Hiding the indeterminate progress indicator
                Activity activity = (Activity) context;
                activity.setProgressBarIndeterminateVisibility(false);
                try {
                    // A missing "result" or "message" throws JSONException, which is caught below,
                    // so nothing is filled in and no toast appears.
                    boolean result = response.getBoolean("result");
                    String message = response.getString("message");
                    if (result) {
                        //Reading the "list" json array from the response
                        jsonArray = response.getJSONArray("list");
                        //Retrieving the json object from the first index of array
                        responseObject = jsonArray.getJSONObject(0);
                        SchoolDetails schoolDetails = new SchoolDetails();
                        schoolDetails.setSchool_name(responseObject.getString("school_name"));
                        schoolDetails.setTransport_coverage_area(responseObject.getString("school_transport_coverage_area"));
                        schoolDetails.setRegion_name(responseObject.getString("school_region_name"));
                        schoolDetails.setCategory(responseObject.getString("school_category"));
                        schoolDetails.setAuthority_type(responseObject.getString("school_authority_type"));
                        schoolDetails.setSub_type(responseObject.getString("school_sub_type"));
                        schoolDetails.setContact_name(responseObject.getString("school_contact_name"));
                        schoolDetails.setEmail(responseObject.getString("school_email"));
                        schoolDetails.setContact_number(responseObject.getString("school_contact_number"));
                        schoolDetails.setAddress(responseObject.getString("school_address"));
                        schoolDetails.setFax_number(responseObject.getString("school_fax_number"));
                        // Latitude and longitude are read as doubles and later become the marker
                        // position.
                        schoolDetails.setLattitude(responseObject.getDouble("school_latitude"));
                        schoolDetails.setLongitude(responseObject.getDouble("school_longitude"));
                        schoolDetails.setStatus(responseObject.getString("school_status"));
                        // The student and scheduled trip counts come from the top-level response,
                        // not from the list element.
                        schoolDetails.setStudents(response.getString("students"));
                        schoolDetails.setScheduled_trips(response.getString("scheduled_trips"));

                       setSchoolDetails(schoolDetails);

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

        // Each try has a 5 second timeout, with up to 10 retries and backoff multiplier 0, so
        // the timeout never grows. In the worst case this is about 11 tries of 5 s each, roughly
        // 55 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 10, 0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Reads the logo path from the "logo_school_logo" preference, with an empty string as default,
     * and prefixes it with Domain_url. It then starts the logo download, copies each SchoolDetails
     * field into its text view, and builds markerOptions with the position and title but no icon.
     */
    public void setSchoolDetails(SchoolDetails schoolDetails) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        school_url = sharedPreferences.getString("logo_school_logo", "");
        image_url = urlContainer.Domain_url;

        // The logo is downloaded in the background; the marker icon is set when it finishes.
        new Bitmap_downloader().execute();

        school_name_tv.setText(schoolDetails.getSchool_name());
        coverage_area_tv.setText(schoolDetails.getTransport_coverage_area());
        region_name_tv.setText(schoolDetails.getRegion_name());
        category_tv.setText(schoolDetails.getCategory());
        authority_tv.setText(schoolDetails.getAuthority_type());
        sub_type_tv.setText(schoolDetails.getSub_type());
        contact_name_tv.setText(schoolDetails.getContact_name());
        email_tv.setText(schoolDetails.getEmail());
        contact_number_tv.setText(schoolDetails.getContact_number());
        address_tv.setText(schoolDetails.getAddress());
        fax_number_tv.setText(schoolDetails.getFax_number());
        status_tv.setText(schoolDetails.getStatus());
        student_count_tv.setText(schoolDetails.getStudents());
        scheduled_trip_tv.setText(schoolDetails.getScheduled_trips());

        // No icon is set here, so addSchoolMarker still returns early until the downloader
        // supplies one.
        markerOptions = new MarkerOptions()
                .position(new LatLng(schoolDetails.getLattitude(), schoolDetails.getLongitude()))
                .title(schoolDetails.getSchool_name());

    }

    private void addSchoolMarker() {
        // The marker is added only when all three asynchronous steps are done. Whichever of
        // onMapReady and onPostExecute runs last gets past this guard; the earlier caller returns
        // here.
        if (googleMap == null || markerOptions == null || markerOptions.getIcon() == null)
            return;
        googleMap.addMarker(markerOptions);
        // The camera moves, without animation, to the school's position at zoom level 15.
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(markerOptions.getPosition(), 15);
        googleMap.moveCamera(cu);
    }

    @Override
    public void onBackPressed() {
        try
        {
            // Back always opens SchoolListActivity with single top and finishes this screen,
            // instead of popping the back stack.
            Intent homeIntent = new Intent(this, SchoolListActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(homeIntent);
            finish();

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
/**This method displays a loading indicator*/
    public void showProgressBar()
    {
        // The progress bar and the details scroll view are swapped, so the content is hidden while
        // a request is running.
        loading_pb.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }
    /**This method cancels the loading indicator*/
    public void cancelProgressBar()
    {
        // Reverses showProgressBar by hiding the progress bar and showing the details again.
        loading_pb.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }


    public boolean isEmployeeTransportManager()
    {
        // Returns true only when the build's application id equals
        // "com.employeetransportmanagement.transportmanager"; every other build returns false.
        if(BuildConfig.APPLICATION_ID.equals("com.employeetransportmanagement.transportmanager"))
            return true;
        else
            return false;

    }

    /**
     * This task fills school_icon and then sets the marker icon; its String parameters and
     * result are unused.
     */
    public class Bitmap_downloader extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected String doInBackground(String... params) {

            try {

                //Downloading the school logo
                school_icon = imageLoader.getBitmap_with_actualsize(image_url + school_url);
            }catch(Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String driverImage) {
            try {
                // The logo is scaled to 100 by 100 pixels without filtering. If school_icon is
                // null, createScaledBitmap throws and the catch uses pin_red instead, so the
                // marker always has an icon before addSchoolMarker runs.
                BitmapDescriptor icon_school = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(school_icon, 100, 100, false));
                markerOptions.icon(icon_school);
            } catch (Exception e) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red));
            }
            addSchoolMarker();
        }
    }
}
