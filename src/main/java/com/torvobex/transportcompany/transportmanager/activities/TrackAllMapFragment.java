/*
 * Shows a company's vehicles, schools and stations as markers on a Google Map and moves the
 * vehicle markers as live position updates arrive. The map loads asynchronously. The first list of
 * places comes in as an EventBus event, and it is drawn either right away or from onMapReady if
 * the map was not ready yet. DrawMarker first downloads the marker icons in the background and
 * then runs again to build the markers. Later location events are parsed into per-IMEI updates.
 * Each update is matched back to its vehicle marker through the vehicle-number/IMEI map and the
 * Bus_number list, which is kept parallel to marker_list, and the marker is then animated.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Schools;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Stations;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Vehicles;
import com.torvobex.transportcompany.transportmanager.classes.MessageEvent;
import com.torvobex.transportcompany.transportmanager.classes.TrackAllResponseObjectEvent;
import com.torvobex.transportcompany.transportmanager.classes.TrackAllVehicleLocationMarkerForUpdateLocation;
import com.torvobex.transportcompany.transportmanager.classes.TrackContinuousResponse;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;
import com.torvobex.transportcompany.transportmanager.reqres.ResponseObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * EventBus delivers events to this fragment only between onStart and onStop, and all three
 * handlers run on the main thread, so the marker lists below are read and written only from that
 * thread.
 */
public class TrackAllMapFragment extends Fragment implements OnMapReadyCallback {
    private GoogleMap googleMap;
    private MarkerOptions markerOptions, markerOptions_for_school;
    private static final String TAG = "Trackallfragment";
    private int width, height;
    /**
     * Vehicle markers in the order they were added. Index i here pairs with Bus_number index i
     * because DrawMarker appends to both lists in the same step. Neither list is ever cleared.
     */
    ArrayList<Marker> marker_list = new ArrayList<>();
    ArrayList<String> Bus_number_new = new ArrayList<String>();
    byte[] imageAsBytes = null;
    ArrayList<String> Bus_number = new ArrayList<String>();
    JSONObject objJsonObject = new JSONObject();
    JSONObject responsejsonObject;
    /**
     * Set by onTrack when a place list arrived but could not be drawn yet, so that onMapReady
     * draws it later.
     */
    boolean map_status = false;
    /**
     * Becomes true once Bitmap_downloader finishes, whether or not each icon actually loaded.
     * Until then DrawMarker only starts the download.
     */
    boolean icons_downloaded = false;
    ImageView driver;
    String bus_url,school_url,image_url,running_bus_url,available_bus_url
            ,untracked_bus_url,station_icon_url;
    UrlContainer urlContainer;
    public ImageLoader imageLoader;
    String driverimage;
    Context context;
    /**
     * The list DrawMarker is asked to draw. Bitmap_downloader.onPostExecute redraws from this
     * field, so it must be set before DrawMarker runs for the first time.
     */
    ArrayList markers;
    /**
     * Holds either the mixed Vehicles/Schools/Stations list from onTrack or, after a live update,
     * the parsed location list built in onContinuousTrack.
     */
    Object responseObject;
    Bitmap school_icon,runnung_bus_icon,available_bus_icon,untracked_bus_icon
            ,station_icon;
    Handler handler;
    int school_marker_count=0;
    /**
     * Maps each vehicle number to its IMEI. Live updates carry only the IMEI, so
     * change_marker_positions looks up the matching key with getKeyFromValue.
     */
    Map VehicleNumber_Imei_Hashmap=new HashMap();
    ArrayList<TrackAllVehicleLocationMarkerForUpdateLocation> markers_new_markers;
    public TrackAllMapFragment() {
        handler=new Handler();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_track_all, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        urlContainer=new UrlContainer();
        imageLoader = new ImageLoader(context);

        // The pixel size is read here, before the map can be ready, because DrawMarker passes
        // width and height to newLatLngBounds.
        getSreenDimanstions();
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
        // onMapReady is called later with the map. Until then googleMap stays null, and onTrack
        // only sets map_status.
        mapFragment.getMapAsync(this);
    }
    private void getSreenDimanstions()
    {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
    }
    /**
     * For each update, finds the vehicle marker for the update's IMEI, swaps its icon to match the
     * new status, rewrites its snippet and animates it to the new position. If an IMEI has no
     * entry in the map, getKeyFromValue returns null and toString throws. onContinuousTrack
     * catches that exception, which ends the rest of the pass.
     */
    private void change_marker_positions() {
        for (TrackAllVehicleLocationMarkerForUpdateLocation vehicleLocationMarker : markers_new_markers) {
            for (int i = 0; i < Bus_number.size(); i++) {
                String vehiclenumber=getKeyFromValue(VehicleNumber_Imei_Hashmap,vehicleLocationMarker.getVeh_imei()).toString();

                // A match at index i addresses marker_list.get(i), because the two lists are
                // filled side by side.
                if (vehiclenumber.equals(Bus_number.get(i))){
                    /*..........set the metring status icon for each bus.........*/
                    if (vehicleLocationMarker.getMetering_status().equals("Running")) {
                        try {
                            // The icon is scaled to 100x100 pixels. If the download left the
                            // bitmap null, createScaledBitmap throws and the catch uses the
                            // pin_red drawable instead.
                            BitmapDescriptor icons = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(runnung_bus_icon, 100, 100, false));
                            marker_list.get(i).setIcon(icons);
                        } catch (Exception e) {
                            marker_list.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red));
                            e.printStackTrace();
                        }
                    } else if (vehicleLocationMarker.getMetering_status().equals(("Untracked"))) {
                        try {
                            BitmapDescriptor icons = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(untracked_bus_icon, 100, 100, false));
                            marker_list.get(i).setIcon(icons);
                        } catch (Exception e) {
                            marker_list.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red));
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            BitmapDescriptor icons = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(available_bus_icon, 100, 100, false));
                            marker_list.get(i).setIcon(icons);
                        } catch (Exception e) {
                            marker_list.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red));
                        }
                    }
                    /*........split string is added in snippet for infowindow view in map when marker is clicked to get the
                    driver information.....................................................*/
                    String driverinfo=get_driver_info_from_marker_snippetvalue(marker_list.get(i).getSnippet());
                    // Keeps the driver name, which is the first part of the old snippet, and
                    // replaces the time and status. For example, "Asplit9:00:00AMsplitRunning"
                    // with a new time of "2025-01-01 9:05:00AM" and status "Untracked" becomes
                    // "Asplit2025-01-01 9:05:00AMsplitUntracked".
                    marker_list.get(i).setSnippet(driverinfo+"split"+vehicleLocationMarker.getLogged_time()+"split"+vehicleLocationMarker.getMetering_status());
                    // hideMarker is false, so the marker stays visible after the move.
                    animateMarker(marker_list.get(i),vehicleLocationMarker.getLatLng(),false,marker_list.get(i).getPosition());

                    // Setting i to the list size ends the inner loop after the first marker that
                    // matches.
                    i=Bus_number.size();
                }
            }
        }
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setTrafficEnabled(true);

        // The my-location layer turns on only when the user's location setting is on and the
        // fine-location permission is granted. setMyLocationEnabled needs that permission.
        if (getLocationStatus()) {
            if (checkPermissionLocation()) {
                this.googleMap.setMyLocationEnabled(true);
            }
        }
        // Draws a list that arrived before the map was ready. If onTrack already drew the list,
        // map_status is false and nothing is drawn again here.
        if (responseObject != null) {
            if (map_status==true){
                markers= (ArrayList) responseObject;
                DrawMarker(markers);
            }
        }
    }
    /**
     * Downloads the five marker icons off the main thread. Its onPostExecute then calls DrawMarker
     * again with icons_downloaded set, so the markers are actually built.
     */
    @SuppressLint("StaticFieldLeak")
    /*.........marker image is downloading using the asynctask todraw it on map.... ........*/
    public class Bitmap_downloader extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The downloads run in order, one at a time. An exception in any of them skips the
                // rest, and those icons stay null, which later selects pin_red.
                runnung_bus_icon = imageLoader.getBitmap_with_actualsize(image_url + running_bus_url);
                school_icon = imageLoader.getBitmap_with_actualsize(image_url + school_url);
                available_bus_icon = imageLoader.getBitmap_with_actualsize(image_url + available_bus_url);
                untracked_bus_icon = imageLoader.getBitmap_with_actualsize(image_url + untracked_bus_url);
                station_icon = imageLoader.getBitmap_with_actualsize(image_url + station_icon_url);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String dummy_xmls) {
            icons_downloaded = true;
            // isAdded guards DrawMarker, which needs getActivity() for the preferences. If the
            // fragment was detached during the download, nothing is drawn.
            if (isAdded()) {
                DrawMarker(markers);
            }
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // This pairs with the unregister call in onStop. Registering twice without unregistering
        // would make EventBus throw.
        EventBus.getDefault().register(this); /*...............eventBus register to receive async data from jsonresponse......... .........*/
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Toast.makeText(getActivity(), event.message, Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrack(TrackAllResponseObjectEvent event) {
        // The event object is expected to be a List of Vehicles, Schools and Stations, and it is
        // cast without checking.
        responseObject=event.obj;
        if (responseObject!=null && googleMap!=null) {
            markers= (ArrayList) responseObject;
            DrawMarker(markers);
            map_status=false;
        }else {
            // Reached when the map is not ready yet, or when the event carried no list. In the
            // second case onMapReady finds responseObject null and draws nothing.
            map_status=true;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinuousTrack(TrackContinuousResponse event) {
        responsejsonObject = event.message;
        Log.e("serverResult", "ok");
        Log.e("serverResult", String.valueOf(responsejsonObject));
        Log.e("onpostexecte", "");
        // When the message is null, responseObject keeps its previous value, and that value is
        // what change_marker_positions then works through.
        if (responsejsonObject!=null){
            ArrayList<TrackAllVehicleLocationMarkerForUpdateLocation> markers=new ArrayList<>();
            try {
                ResponseObject r = new ResponseObject();
                    // The expected shape is
                    // {"list":[{"imei","cur_date","cur_time","latitude","longitude","status"}]}. A
                    // missing key throws JSONException, which ends parsing at that element.
                    final JSONArray array = responsejsonObject.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject obj = new JSONObject();
                    final JSONObject jsonobj = array.getJSONObject(i);
                    r.imei=jsonobj.getString("imei");
                    r.currentDate=jsonobj.getString("cur_date");
                    r.currentTime=jsonobj.getString("cur_time");
                    try {
                        // The 24-hour time is reformatted to 12-hour time with an upper-cased
                        // AM/PM marker. For example, cur_date "2025-01-01" with cur_time
                        // "14:05:09" becomes "2025-01-01 2:05:09PM". If parsing fails, currentTime
                        // keeps the raw time without the date.
                        DateFormat f1 = new SimpleDateFormat("HH:mm:ss");
                        Date d = f1.parse(r.currentTime);
                        DateFormat f2 = new SimpleDateFormat("h:mm:ssa");
                        r.currentTime=r.currentDate+" "+f2.format(d).toUpperCase();
                    } catch (ParseException e) { e.printStackTrace(); }

                    r.latitude=jsonobj.getDouble("latitude");
                    r.longitude=jsonobj.getDouble("longitude");
                    r.metering_status=jsonobj.getString("status");

                    // The one ResponseObject is reused for every element. Each marker object gets
                    // that element's values at construction, before the next iteration overwrites
                    // them.
                    markers.add(new TrackAllVehicleLocationMarkerForUpdateLocation(r.imei,new LatLng(r.latitude, r.longitude),r.currentDate,r.currentTime, (r.metering_status)));
                    Log.e(markers.toString(),"qqqqqqqq");

                }
            } catch (JSONException e) {
                // Elements parsed before the failure are kept, so a partial list still moves the
                // markers it covers.
                Log.e("ERROR", context.getString(R.string.InvalideResponse)+" "+e.getMessage());
            }
            responseObject=markers;
        }

        markers_new_markers=new ArrayList<>();

        // Raises ClassCastException on an element only when that element is used, which happens
        // inside change_marker_positions.
        markers_new_markers = (ArrayList<TrackAllVehicleLocationMarkerForUpdateLocation>) responseObject;

        try {
            // Any exception from the update pass is caught and logged here, including one from a
            // null list, an unknown IMEI or a non-location element.
            change_marker_positions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*.........this method is used to draw the marker in  map.........*/
    public void DrawMarker(final List l) {
        // Every added marker is included in the builder, so the camera at the end frames all of
        // them.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        markerOptions = new MarkerOptions();
        markerOptions_for_school = new MarkerOptions();
        // The icon paths are re-read from default preferences on every call and default to "" when
        // absent. Each path is appended to the domain URL to form the download address.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        school_url = pref.getString("logo_school_logo", "");
        running_bus_url = pref.getString("logo_map_bus", "");
        available_bus_url = pref.getString("logo_map_bus_available", "");
        untracked_bus_url = pref.getString("logo_map_bus_untracked", "");
        station_icon_url=pref.getString("station_icon_url","");
        image_url = urlContainer.Domain_url;
        // The first call only starts the five icon downloads; their onPostExecute calls this
        // again, so every bitmap field is set (or left null) before any marker below is built
        // from it. A failed download leaves its icon null, and the createScaledBitmap call then
        // throws into the pin_red fallback.
        if (!icons_downloaded) {
            new Bitmap_downloader().execute();
            return;
        }
        // Dispatches on the runtime type of each element. Elements that are not Vehicles, Schools
        // or Stations are skipped and add no bounds point.
        for (int i = 0; i < l.size(); i++) {
            Object obj = l.get(i);
            if (obj instanceof Vehicles) {
                Vehicles vehicles = (Vehicles) obj;
                markerOptions = new MarkerOptions();
                // This uses the same status-to-icon rule as change_marker_positions.
                if (vehicles.getMeteringstatus().equals("Running")) {
                    try {
                        BitmapDescriptor icons = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(runnung_bus_icon, 100, 100, false));
                        markerOptions.icon(icons);
                    } catch (Exception e) {
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red));
                    }
                } else if (vehicles.getMeteringstatus().equals(("Untracked"))) {
                    try {
                        BitmapDescriptor icons = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(untracked_bus_icon, 100, 100, false));
                        markerOptions.icon(icons);
                    } catch (Exception e) {
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red));
                    }
                } else {
                    try {
                        BitmapDescriptor icons = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(available_bus_icon, 100, 100, false));
                        markerOptions.icon(icons);
                    } catch (Exception e) {
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red));
                    }
                }
                markerOptions.position(new LatLng(vehicles.getLattitude(), vehicles.getLongitude()));
                markerOptions.title(vehicles.getVehiclenumber() + "split" + vehicles.getDriverprofilepic()); /* "split" separates the vehicle number from the driver image url */
                // Snippet format is name, time and status joined by "split", for example
                // "Asplit9:00:00AMsplitRunning". The three snippet readers below depend on this
                // order.
                markerOptions.snippet(vehicles.getName()+"split"+vehicles.getCurtime()+"split"+vehicles.getMeteringstatus());
                // A vehicle number seen again overwrites its IMEI entry, but Bus_number and
                // marker_list still grow, so a later update matches the first marker with that
                // number.
                VehicleNumber_Imei_Hashmap.put(vehicles.getVehiclenumber(),vehicles.getImei());
                Bus_number.add(vehicles.getVehiclenumber());
                // The marker and its vehicle number go in at the same index, which keeps the two
                // lists paired.
                marker_list.add(googleMap.addMarker(markerOptions));
                builder.include(new LatLng(vehicles.getLattitude(), vehicles.getLongitude()));
                // The map has only one adapter. It is replaced for every vehicle, but each
                // replacement behaves the same way and serves all markers, including school and
                // station markers.
                googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(Marker arg0) {

                        int response = 0;
                        try {
                            if (arg0.getSnippet() != null) {
                                response = arg0.getSnippet().trim().length();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // School and station markers have no snippet, so they get null here and
                        // the map falls back to its default window showing only the title.
                        if (response == 0) { // For no Info Window
                            return null;
                        } else {
                            View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                                    inflate(R.layout.map_popup, null);
                            TextView title = (TextView) v.findViewById(R.id.title);

                            String logged_time=get_loggedtime_from_marker_snippetvalue(arg0.getSnippet());
                            String driver_info=get_driver_info_from_marker_snippetvalue(arg0.getSnippet());
                            String metering_status=getMeteringStatus(arg0.getSnippet());
                            String string = arg0.getTitle();
                            Log.e("valueee",""+string);
                            // The title is "vehicleNumber" + "split" + "driverImagePath". Without
                            // a separator, part2 stays "" and only the domain URL is requested.
                            String[] parts = string.split("split");
                            Log.e(parts[0] + "...", "part1");
                            String part1 = parts[0];
                            String part2="";
                            try {
                                part2 = parts[1];
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            title.setText(part1);
                            TextView address = (TextView) v.findViewById(R.id.distance);
                            // The popup shows driver name, logged time and status, each on its own
                            // line, all read from the snippet.
                            address.setText(driver_info + "\n" + logged_time + "\n" + metering_status);

                            driver = (ImageView) v.findViewById(R.id.driver);
                            driverimage = part2;
                            Log.e("piccccccccccccc", urlContainer.Domain_url + driverimage);
                            imageLoader.DisplaycustomImage(urlContainer.Domain_url + driverimage, driver);
                            return v;
                        }
                    }

                    @Override
                    public View getInfoContents(Marker arg0) {
                        // Returning null here lets the default window be used when getInfoWindow
                        // also returns null.
                        return null;
                    }
                });
            } else if (obj instanceof Schools) {
                markerOptions = new MarkerOptions();
                Schools schools = (Schools) obj;
                try {
                    BitmapDescriptor icon_school = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(school_icon, 100, 100, false));
                    markerOptions.icon(icon_school);
                } catch (Exception e) {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red));
                }
                markerOptions.position(new LatLng(schools.getLattitude(), schools.getLongitude()));
                // School and station titles hold only the destination and carry no "split" part.
                markerOptions.title(schools.getDestination());
                builder.include(new LatLng(schools.getLattitude(), schools.getLongitude()));
                googleMap.addMarker(markerOptions);
            }
            else if (obj instanceof Stations) {
                markerOptions = new MarkerOptions();
                Stations stations = (Stations) obj;
                try {
                    BitmapDescriptor icons = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(station_icon, 100, 100, false));
                    markerOptions.icon(icons);
                } catch (Exception e) {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red));
                }
                markerOptions.position(new LatLng(stations.getLattitude(), stations.getLongitude()));
                markerOptions.title(stations.getDestination());
                builder.include(new LatLng(stations.getLattitude(), stations.getLongitude()));
                googleMap.addMarker(markerOptions);
            }
        }
        // build() throws IllegalStateException when no point was included, so an empty list
        // fails here, and nothing in this method catches that exception.
        final LatLngBounds bounds = builder.build();
        // The bounds are fitted into the screen size read at start-up, with 150 pixels of padding
        // on each side.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, 150));

    }
    public void animateMarker(final Marker marker, final LatLng toPosition, final boolean hideMarker, final LatLng startposition) {

        // Re-showing an open info window refreshes it, so the popup reflects the snippet that was
        // just rewritten.
        if(marker != null && marker.isInfoWindowShown()){
            marker.showInfoWindow();
        }
        // A marker already at the target position is not animated.
        if (marker.getPosition().equals(toPosition)) {
            Log.e("sameposition", "current:" + marker.getPosition() + "toPosition:" + toPosition);
            return;
        }
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = googleMap.getProjection();
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        // The start point is the marker's position taken through a screen-projection round trip,
        // so it is rounded to whole pixels.
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final float duration = 4000.0F;  /* animation length in ms */
        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // Linear over 4000 ms. For example, at 1000 ms t is 0.25, so the latitude is 0.25
                // × target + 0.75 × start.
                float t = interpolator.getInterpolation(elapsed / duration);
                double lng = t * toPosition.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * toPosition.latitude + (1 - t) * startLatLng.latitude;

                marker.setPosition(new LatLng(lat, lng));
                // The animation ends on the first frame where t reaches 1, after about 250 frames
                // of 16 ms each.
                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                } else {
                    if (hideMarker) {
                        marker.setVisible(false);
                    } else {
                        marker.setVisible(true);
                    }
                }
            }
        });
    }
    /**
     * Scans keys in the map's iteration order and returns the first key whose value equals the
     * given value, or null if none matches. A key mapped to null makes the equals call throw.
     */
    public static Object getKeyFromValue(Map hm, Object value){
        for(Object o:hm.keySet()){
            if(hm.get(o).equals(value)) {
                return o;
            }
        } return null;
    }
    /**
     * Returns the text before the first "split", or the whole snippet if there is none. A null
     * snippet makes split throw.
     */
    public String get_driver_info_from_marker_snippetvalue(String snippet){
        Log.e("snippet",""+snippet);
        String[] parts = snippet.split("split");
        Log.e(parts[0] + "...", "part1");
        String part1 = parts[0];
        String part2="";
        try {
            part2 = parts[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  part1;
    }
    /**
     * Returns the second part, or "" when there is no separator. For example,
     * "Asplit9:00AMsplitRunning" gives "9:00AM", and "A" gives "".
     */
    public String get_loggedtime_from_marker_snippetvalue(String snippet){
        Log.e("snippet",""+snippet);
        String[] parts = snippet.split("split");
        Log.e(parts[0] + "...", "part1");
        String part1 = parts[0];
        String part2="";
        try {
            part2 = parts[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  part2;
    }
    /**
     * Throws ArrayIndexOutOfBoundsException when the snippet has fewer than three parts. A
     * trailing empty status is kept as an empty part.
     */
    public String getMeteringStatus(String snippet) {
        // The -1 limit keeps empty parts. For example, "AsplittimesplitRunning" gives "Running" as
        // parts[2].
        String parts[] = snippet.split("split", -1);
        return parts[2];
    }
    /**
     * Reads the user id from default preferences, then the per-user file named
     * "Notification_Enable_Pref" followed by that id. Location is off unless location_enable was
     * saved as true.
     */
    public boolean getLocationStatus(){
        String username=PreferenceManager.getDefaultSharedPreferences(context).getString("user_id","");

        SharedPreferences sharedpreferences = context.getSharedPreferences("Notification_Enable_Pref"+username, Context.MODE_PRIVATE);
        boolean location_enable = sharedpreferences.getBoolean("location_enable",false);
        return  location_enable;
    }
    /**
     * Only fine location is checked. Coarse-only permission counts as not granted.
     */
    public boolean checkPermissionLocation(){
        int result= ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (result== PackageManager.PERMISSION_GRANTED){
            return true;
        }else {
            return false;
        }
    }
}
