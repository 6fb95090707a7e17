/*
 * Shows one idle vehicle on a map: a single marker at the coordinates from the launching intent,
 * and an info window with vehicle number, driver name, mobile, logged time and driver photo. Map
 * setup waits for onMapReady, which centres the camera, installs the info window and starts a
 * background task. That task downloads logo bitmaps and adds the marker when it finishes. A shared
 * map decision flag is set on entry and cleared on Back. Back returns either to the notification
 * list or to the idle vehicle list, depending on an intent extra.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.Manifest;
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
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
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

public class IdleMarkerActivity extends DrawerActivity implements OnMapReadyCallback {

    GoogleMap googleMap;
    String vehicle_number;
    String name;
    String school_url, bus_url;
    String mobile;
    String logged_time;
    String apikeyString;
    Context context;
    int width, height;
    Double latitude, longitude;
    Bitmap icon, school_icon;
    ProgressDialog progressDialog;
    /**
     * Set from the "redirection" extra. It decides which screen onBackPressed returns to:
     * NotificationActivity when true, IdleVehicleActivity otherwise.
     */
    boolean redirection = false;

    Toolbar toolbar;

    JSONObject responseObject;
    /**
     * One loader serves both the background logo downloads and the driver photo in the info
     * window.
     */
    public ImageLoader imageLoader = new ImageLoader(this);
    JSONObject objJsonObject = new JSONObject();
    UrlContainer urlContainer;
    String url, image_url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idle_marker);
        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.idle_vehicle_txt));

        urlContainer = new UrlContainer();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        // Each extra is read in its own try block, so a missing or failing extra leaves only that
        // field at its default and the rest are still read.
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
            logged_time = getIntent().getExtras().getString("loc_current_time");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Bundle.getDouble returns 0.0 when the key is absent, so a missing coordinate places
            // the marker at 0.0 and does not fail.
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
        // Set true while this map is open and reset to false on every Back path in onBackPressed.
        Status_Class.MAP_COMPLETE_RUN_DECISION = true;
        getSreenDimanstions();

        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.mapFragment);
        // The map loads asynchronously. All drawing waits for onMapReady.
        mapFragment.getMapAsync(this);

    }

    /**
     * The lint warning is suppressed because the permission check is done through
     * checkPermissionLocation and not inline. My-location is enabled only when both the stored
     * flag and the runtime permission are true.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.setTrafficEnabled(true);

        if (getLocationStatus() == true && checkPermissionLocation() == true) {
            googleMap.setMyLocationEnabled(true);
        }
        MapPoint();
    }


    public void MapPoint() {
        // The logos download in the background and the marker is added in onPostExecute once
        // they have arrived.
        new Bitmap_downloader().execute();

        // Centres the camera on the vehicle at zoom level 15. The camera moves at once, before the
        // marker appears.
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15);
        googleMap.moveCamera(cu);

        try {
            // Because getInfoWindow returns a non-null view, the Maps API uses it as the whole
            // window and never calls getInfoContents. The view is inflated again each time the
            // window is shown.
            googleMap.setInfoWindowAdapter(new InfoWindowAdapter() {
                View v;

                @Override
                public View getInfoWindow(Marker arg0) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = inflater.inflate(R.layout.map_popup_untracked, null);
                    TextView vehicle_number_tv, name_tv, mobile_tv, loggedtime_tv;
                    vehicle_number_tv = (TextView) v.findViewById(R.id.vehicle_number_tv);
                    name_tv = (TextView) v.findViewById(R.id.name_tv);
                    mobile_tv = (TextView) v.findViewById(R.id.mobileTV);
                    loggedtime_tv = (TextView) v.findViewById(R.id.loggedTimeTV);
                    vehicle_number_tv.setText(vehicle_number);
                    name_tv.setText(name);
                    mobile_tv.setText(mobile);
                    loggedtime_tv.setText(logged_time);
                    ImageView driver = (ImageView) v.findViewById(R.id.driver);
                    // The driver photo is loaded by the image loader from the "url" extra into the
                    // popup's image view.
                    imageLoader.DisplaycustomImage(url, driver);

                    return v;
                }

                @Override
                public View getInfoContents(Marker arg0) {
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Fetches the bus and school logos off the main thread. onPostExecute then runs on the main
     * thread, where the map may be changed.
     */
    public class Bitmap_downloader extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the download. It reads the stored logo paths, which
            // are null when absent, and the server domain that is prefixed to them.
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(IdleMarkerActivity.this);
            school_url = preference.getString("logo_school_logo", null);
            bus_url = preference.getString("logo_map_bus_available", null);
            image_url = urlContainer.Domain_url;
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {

            try {

                // Download failures are caught, which leaves icon or school_icon null.
                // onPostExecute handles a null icon through its fallback pin.
                icon = imageLoader.getBitmap_with_actualsize(image_url + bus_url);

                school_icon = imageLoader.getBitmap_with_actualsize(image_url + school_url);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;

        }

        @Override
        protected void onPostExecute(String res) {
            // The marker is added only here, after the download finishes, so it appears some time
            // after the camera has moved.
            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(latitude, longitude));
            try {
                // The bus logo is scaled to 100 by 100 pixels. If icon is null, scaling throws,
                // and the catch falls back to the red pin drawable.
                BitmapDescriptor icons = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(icon, 100, 100, false));
                markerOptions.icon(icons);
            } catch (Exception e) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red));
                e.printStackTrace();
            }
            googleMap.addMarker(markerOptions);
        }

    }

    /**
     * Unlike the home screen, a missing user_id defaults to an empty string here, so the file name
     * is the bare prefix.
     */
    public boolean getLocationStatus() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String user_id = pref.getString("user_id", "");
        SharedPreferences status_pref = getSharedPreferences("Notification_Enable_Pref" + user_id, MODE_PRIVATE);
        boolean location_enable = status_pref.getBoolean("location_enable", false);
        return location_enable;

    }

    public boolean checkPermissionLocation() {
        int result = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Stores the default display's pixel width and height in the width and height fields.
     */
    private void getSreenDimanstions() {
        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();

    }

    /**
     * Both branches clear the shared map decision flag, start the chosen list screen and finish
     * this one, so the map screen is not kept on the back stack.
     */
    @Override
    public void onBackPressed() {

        if (redirection) {
            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
            Intent intent = new Intent(this, NotificationActivity.class);
            startActivity(intent);
            finish();
        } else {
            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
            Intent intent = new Intent(this, IdleVehicleActivity.class);
            startActivity(intent);
            finish();
        }

    }
}
