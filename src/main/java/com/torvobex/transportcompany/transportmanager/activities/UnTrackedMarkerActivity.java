/*
 * Shows one vehicle's last reported position on a Google map, with an info window carrying details
 * passed in as intent extras. onCreate reads the extras, each in its own try so a missing one only
 * leaves its field unset, then requests the map; onMapReady calls MapPoint, which places a pin_red
 * marker and starts Bitmap_downloader. That task downloads the bus image from the configured
 * domain plus a stored path and swaps it in as the marker icon.
 * Status_Class.MAP_COMPLETE_RUN_DECISION is set true while this screen is open and reset to false
 * on both back paths.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.Status_Class;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import org.json.JSONObject;

public class UnTrackedMarkerActivity extends DrawerActivity implements OnMapReadyCallback {

    UrlContainer urlContainer;
    Bitmap icon, school_icon;
    /**
     * Built at field initialisation with this activity; the same loader serves the background
     * download and the driver photo in the info window.
     */
    public ImageLoader imageLoader = new ImageLoader(this);
    String school_url, bus_url, image_url;
    Toolbar toolbar;
    String vehicle_number, name, mobile, logged_time, url;
    Double latitude, longitude;
    int width, height;
    GoogleMap googleMap;
    Context context;
    ProgressDialog progressDialog;
    JSONObject responseObject;
    JSONObject objJsonObject = new JSONObject();
    String apikeyString;
    /**
     * Defaults to false when the extra is absent, which sends back navigation to OtherActivity.
     */
    boolean redirection = false;
    Marker vehicleMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_track);
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.untrackedvehicle_txt));

        urlContainer = new UrlContainer();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        try {
            redirection = getIntent().getBooleanExtra("redirection", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            vehicle_number = getIntent().getExtras().getString("vehicle_number");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            name = getIntent().getExtras().getString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mobile = getIntent().getExtras().getString("mobile");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            logged_time = getIntent().getExtras().getString("logged_time");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Bundle.getDouble returns 0.0 when the key is absent, and that value is autoboxed
            // into latitude.
            latitude = getIntent().getExtras().getDouble("latitude");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            longitude = getIntent().getExtras().getDouble("longitude");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            url = getIntent().getExtras().getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared again in onBackPressed whichever screen is opened next.
        Status_Class.MAP_COMPLETE_RUN_DECISION = true;
        getSreenDimanstions();

        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.mapFragment);
        // onMapReady runs once the map is ready; the marker and camera are set up only from there.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onBackPressed() {
        // The redirection extra picks the screen to open on back; both paths reset the shared flag
        // before leaving.
        if (redirection) {
            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
            Intent intent = new Intent(this, NotificationActivity.class);
            startActivity(intent);
            finish();
        } else {
            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
            Intent intent = new Intent(this, OtherActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void getSreenDimanstions() {
        Display display = getWindowManager().getDefaultDisplay();
        // Width and height of the default display in pixels, stored in the fields.
        width = display.getWidth();
        height = display.getHeight();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // The my-location layer needs both the user's stored preference and a granted
        // fine-location permission; the lint suppression relies on this runtime check.
        if (getLocationStatus() && checkPermissionLocation()) {
            googleMap.setMyLocationEnabled(true);
        }
        googleMap.setTrafficEnabled(true);
        MapPoint();
    }

    public void MapPoint() {
        // latitude and longitude are unboxed here to build the position.
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(latitude, longitude));
        try {
            // The download runs in the background and onPostExecute swaps in the bus image once
            // icon is set. Until then, or if icon stays null, the marker shows pin_red.
            new Bitmap_downloader().execute();
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red));
        } catch (Exception e) {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red));
            e.printStackTrace();
        }

        // onPostExecute runs on the main thread, which is busy in this method, so vehicleMarker is
        // always assigned before the icon swap can run.
        vehicleMarker = googleMap.addMarker(markerOptions);
        // Zoom 15 centres on the same point the marker uses.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15);
        googleMap.moveCamera(cameraUpdate);

        try {
            // getInfoWindow returns a complete view, so it replaces the whole window and
            // getInfoContents is not consulted; every marker shows the same details.
            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View v = inflater.inflate(R.layout.map_popup_untracked, null);

                    TextView vehicle_number_tv = (TextView) v.findViewById(R.id.vehicle_number_tv);
                    TextView name_tv = (TextView) v.findViewById(R.id.name_tv);
                    TextView mobile_tv = (TextView) v.findViewById(R.id.mobileTV);
                    TextView loggedtime_tv = (TextView) v.findViewById(R.id.loggedTimeTV);


                    vehicle_number_tv.setText(vehicle_number);
                    name_tv.setText(name);
                    mobile_tv.setText(mobile);
                    loggedtime_tv.setText(logged_time);

                    ImageView driver = (ImageView) v.findViewById(R.id.driver);
                    // url is the driver image address from the intent extras.
                    imageLoader.DisplaycustomImage(url, driver);
                    return v;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public class Bitmap_downloader extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(UnTrackedMarkerActivity.this);
            // Both values are stored paths relative to urlContainer.Domain_url and are joined to
            // it below.
            school_url = preference.getString("logo_school_logo", null);
            bus_url = preference.getString("logo_map_bus_untracked", null);
            image_url = urlContainer.Domain_url;
            Log.e("untracked_bus_url", image_url + bus_url);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Runs off the main thread; a failed download leaves icon null and only prints the
                // exception.
                icon = imageLoader.getBitmap_with_actualsize(image_url + bus_url);
                school_icon = imageLoader.getBitmap_with_actualsize(image_url + school_url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Scaled to 100 by 100 pixels without filtering; a null icon throws inside this
                // try, and the marker keeps pin_red.
                BitmapDescriptor icons = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(icon, 100, 100, false));
                vehicleMarker.setIcon(icons);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean getLocationStatus() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String user_id = prefs.getString("user_id", "");
        // The preference file is per user; for user_id "42" it is "Notification_Enable_Pref42",
        // and location_enable defaults to false when unset.
        SharedPreferences location_pref = getSharedPreferences
                ("Notification_Enable_Pref" + user_id, MODE_PRIVATE);
        boolean location_enable = location_pref.getBoolean("location_enable", false);
        return location_enable;
    }


    public boolean checkPermissionLocation() {
        // Only fine location counts; coarse permission alone returns false.
        int result = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }
}
