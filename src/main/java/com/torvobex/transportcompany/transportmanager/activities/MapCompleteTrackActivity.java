/*
 * Shows one vehicle's live position on a Google map, together with its stations, schools and
 * numbered pickup points and a route drawn between them. Control runs as a chain: onCreate asks
 * for the map, onMapReady starts webServiceCall, the server callback requestCompleted stores the
 * item list and starts Bitmap_downloader, and that task's onPostExecute calls drawRouteOnMap.
 * drawRouteOnMap places the markers, fits the camera, fetches route segments through ReadTask and
 * ParserTask, and starts the run loop. run and CurrentPosTask then poll the server every few
 * seconds and slide the first vehicle marker to each new position. Fields such as markers,
 * vehiclemarker, the icons and the driver strings carry data from one step to the next, so each
 * step relies on the earlier ones having filled them.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.ui.IconGenerator;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.PredefinedPoints;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Schools;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Stations;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Vehicles;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.Status_Class;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.classes.VehicleLocationMarker;
import com.torvobex.transportcompany.transportmanager.gcm.PathJSONParser;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;
import com.torvobex.transportcompany.transportmanager.server.CallBack;
import com.torvobex.transportcompany.transportmanager.server.TarckSingleVehicleCall;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CallBack so TarckSingleVehicleCall can hand its result to requestCompleted, and
 * OnMapReadyCallback so the map arrives in onMapReady.
 */
@SuppressWarnings("all")
public class MapCompleteTrackActivity extends DrawerActivity implements
		OnMapReadyCallback, CallBack {
	/**
	 * Null until onMapReady runs. Every drawing step comes after it, because webServiceCall is
	 * started only from onMapReady.
	 */
	GoogleMap googleMap;
	public ImageLoader imageLoader = new ImageLoader(this);
	MarkerOptions marker;
	/**
	 * Vehicle markers in the order drawRouteOnMap adds them. Polling moves only the element at
	 * index 0.
	 */
	ArrayList<Marker> vehiclemarker = new ArrayList<Marker>();
	Marker newmark;
	private int height;
	String school_url, station_url, image_url, bus_url;
	Context context;
	private int width;
	/**
	 * Filled by Bitmap_downloader on a background thread. drawRouteOnMap scales each one to
	 * 100x100 and falls back to pin_red when scaling throws, for example on a null bitmap.
	 */
	Bitmap icon, station_icon, school_icon;
	LatLng school, station;
	/**
	 * school_list gathers school positions as drawRouteOnMap draws them and is placed first in the
	 * route. schoolicon_list holds the same positions, rebuilt in requestCompleted before drawing,
	 * so a pickup point at a school is not drawn a second time.
	 */
	ArrayList school_list = new ArrayList();
	ArrayList schoolicon_list = new ArrayList();
	/**
	 * Server item list. requestCompleted replaces it, and each CurrentPosTask response replaces it
	 * with an empty list.
	 */
	private ArrayList<VehicleLocationMarker> markers;
	/**
	 * responseObject keeps the last parsed poll response. It is overwritten only on HTTP 200 with
	 * valid JSON.
	 */
	JSONObject responseObject, objJsonObject1;
	/**
	 * Request body reused by every poll, so keys put once stay in it for later polls.
	 */
	JSONObject objJsonObject = new JSONObject();
	/**
	 * Drives the polling loop. onDestroy removes run from this handler.
	 */
	Handler handler = new Handler();
	Toolbar toolbar;
	ProgressBar loading_pb;
	MarkerOptions mp = new MarkerOptions();
	MarkerOptions mp1 = new MarkerOptions();
	/**
	 * Latest known vehicle position, set by drawRouteOnMap and by each successful poll.
	 */
	LatLng lastbus;
	UrlContainer urlContainer;
	/**
	 * Set from the last Vehicles item drawn. Reused by the info window and by the snippet each
	 * poll writes.
	 */
	String
			Driver_name,
			driver_number,
			driverimage;
	/**
	 * Filled by webServiceCall and sent in every CurrentPosTask request.
	 */
	String
			vehicle_id,
			customeridString,
			apikeyString;
	ArrayList<LatLng> markersList = new ArrayList<LatLng>();
	/**
	 * Pickup points in server order, leaving out those placed exactly on a school.
	 */
	ArrayList<LatLng> pickup_points_directional_map = new ArrayList<LatLng>();
	/**
	 * When true, the back key returns to NotificationActivity instead of RunningVehiclesActivity.
	 */
	boolean redirection = false;
	/**
	 * Counts every PredefinedPoints item, including those hidden because they share a school's
	 * position, so the visible labels can skip a number.
	 */
	int markercount = 0;
	/**
	 * Set in onDestroy so that a run posted later by a CurrentPosTask still in flight returns at
	 * once.
	 */
	private boolean destroyed = false;

	@SuppressLint("MissingPermission")
	@SuppressWarnings("all")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_running_track);
		context = this;
		toolbar = (Toolbar) findViewById(R.id.toolBar);
		toolbar.setNavigationIcon(R.drawable.menu_icon);
		toolbar.setTitle(context.getResources().getString(R.string.trackSingle));
		urlContainer = new UrlContainer();
		loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
		// Tints the spinner's indeterminate drawable with the pressed-list colour.
		loading_pb.getIndeterminateDrawable().setColorFilter(
				ContextCompat.getColor(context, R.color.list_background_pressed),
				PorterDuff.Mode.SRC_IN);

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawerLayout.openDrawer(Gravity.START);
			}
		});
		try {
			// The extra defaults to false, so only callers that set it get the notification back
			// target.
			redirection = getIntent().getBooleanExtra("redirection", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Static flag that run checks before each poll. onBackPressed clears it.
		Status_Class.MAP_COMPLETE_RUN_DECISION = true;
		// width and height feed newLatLngBounds in drawRouteOnMap.
		getSreenDimanstions();
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.mapFragment);
		// The map arrives asynchronously in onMapReady. Nothing loads or draws before that.
		mapFragment.getMapAsync(this);

	}

	/**
	 * Adds one marker per server item, chosen by its runtime type, and adds each position to the
	 * bounds. It requests the directions route when there are more than two items, fits the camera
	 * to all markers, then starts polling after one second.
	 */
	private void drawRouteOnMap() {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		PolylineOptions polylineOptions = new PolylineOptions();
		polylineOptions.geodesic(true);
		// Called once the bus, station and school bitmaps are fetched, so the markers
		// below can use them; a failed download leaves the icons as they were, and
		// the pin_red fallback below covers a missing bitmap.
		polylineOptions.width(5);
		PolylineOptions polylineOptions2 = new PolylineOptions();
		polylineOptions2.geodesic(true);
		polylineOptions2.width(5);

		// the marker bitmaps are downloaded by Bitmap_downloader before drawing
		for (int i = 0; i < markers.size(); i++) {
			if (markers.get(i) instanceof Stations) {
				Stations stations = (Stations) markers.get(i);
				marker = new MarkerOptions();

				try {
					BitmapDescriptor icon_station = BitmapDescriptorFactory
							.fromBitmap(Bitmap.createScaledBitmap(station_icon, 100,
									100, false));
					marker.icon(icon_station);
				} catch (Exception e1) {
					marker.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.pin_red));
					e1.printStackTrace();
				}

				marker.title(stations.getDestination());
				marker.position(new LatLng(stations.getLattitude(), stations
						.getLongitude()));
				// Keeps the last station drawn.
				station = new LatLng(stations.getLattitude(),
						stations.getLongitude());
				googleMap.addMarker(marker);
			}

			else if (markers.get(i) instanceof Vehicles) {
				Vehicles vehicles = (Vehicles) markers.get(i);
				marker = new MarkerOptions();
				try {
					try {
						BitmapDescriptor icons = BitmapDescriptorFactory
								.fromBitmap(Bitmap.createScaledBitmap(icon, 100, 100,
										false));

						marker.icon(icons);

					} catch (Exception e) {
						marker.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.pin_red));
						e.printStackTrace();
					}
					marker.position(new LatLng(vehicles.getLattitude(), vehicles
							.getLongitude()));

					marker.title(vehicles.getVehiclenumber());

					// These fields are overwritten for each vehicle, so the last vehicle's driver
					// is shown in every info window and in later poll snippets.
					Driver_name = vehicles.getName();
					// Replaces the "url" extra that webServiceCall stored.
					driverimage = urlContainer.Domain_url
							+ vehicles.getDriverprofilepic();
					driver_number = vehicles.getDrivermobile();
					// The snippet has three lines: name, mobile and time. A non-empty snippet is
					// what selects the custom info window below.
					marker.snippet(vehicles.getName() + "\n"
							+ vehicles.getDrivermobile() + "\n" + vehicles.getCurtime());
					lastbus = new LatLng(vehicles.getLattitude(),
							vehicles.getLongitude());
					// The Marker returned by addMarker is kept so that polling can move it later.
					vehiclemarker.add(googleMap.addMarker(marker));
					// The adapter applies to every marker on the map and is replaced for each
					// vehicle drawn.
					googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
						@Override
						public View getInfoWindow(Marker arg0) {

							View v = null;
							int size = 0;
							try {
								// Markers without a snippet return null here. The resulting
								// exception is caught and size stays 0.
								size = arg0.getSnippet().trim().length();

							} catch (Exception e) {
								e.printStackTrace();
							}

							// Only vehicle markers set a snippet, so other markers return null and
							// get the map's default info window.
							if (size != 0) {

								LayoutInflater inflater = (LayoutInflater) context
										.getSystemService(LAYOUT_INFLATER_SERVICE);
								v = inflater.inflate(R.layout.map_popup, null);
								TextView title = (TextView) v.findViewById(R.id.title);
								title.setText(arg0.getTitle());
								TextView address = (TextView) v
										.findViewById(R.id.distance);
								Log.e("snippet value", arg0.getSnippet());
								address.setText(arg0.getSnippet());
								ImageView driver = (ImageView) v.findViewById(R.id.driver);
								// Loads driverimage as it stands when the window opens.
								imageLoader.DisplaycustomImage(driverimage, driver);
							}

							return v;
						}

						@Override
						public View getInfoContents(Marker arg0) {
							// Consulted only when getInfoWindow returns null. Returning null here
							// keeps the default window.
							return null;
						}
					});
				} catch (Exception e1) {
					// stop adding the remaining markers
					i = markers.size();
					e1.printStackTrace();
				}
			}
			// markers school
			else if (markers.get(i) instanceof Schools) {
				Schools schools = (Schools) markers.get(i);
				marker = new MarkerOptions();

				try {

					BitmapDescriptor icon_school = BitmapDescriptorFactory
							.fromBitmap(Bitmap.createScaledBitmap(school_icon, 100,
									100, false));
					marker.icon(icon_school);
				} catch (Exception e1) {
					marker.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.pin_red));
					e1.printStackTrace();
				}
				marker.title(schools.getDestination());
				marker.position(new LatLng(schools.getLattitude(), schools
						.getLongitude()));
				// Appended on each draw and read later by displayPredefinedMap.
				school_list.add(new LatLng(schools.getLattitude(), schools
						.getLongitude()));
				googleMap.addMarker(marker);
			}

			// pickuppoints
			else if (markers.get(i) instanceof PredefinedPoints) {
				// Incremented before the school check, so a hidden point still uses up a number.
				markercount = markercount + 1;
				PredefinedPoints predefinedPoints = (PredefinedPoints) markers
						.get(i);
				// LatLng equality compares exact coordinates, so only pickup points at exactly a
				// school's position are skipped.
				if (!schoolicon_list.contains(new LatLng(predefinedPoints
						.getLatitude(), predefinedPoints.getLongitude()))) {

					marker = new MarkerOptions();

					// adding points for predefined directional map
					pickup_points_directional_map.add(new LatLng(predefinedPoints
							.getLatitude(), predefinedPoints.getLongitude()));

					// A green bubble showing the running count. The third pickup point, for
					// example, is labelled "3".
					IconGenerator iconFactory = new IconGenerator(context);
					iconFactory.setStyle(IconGenerator.STYLE_GREEN);
					iconFactory.setTextAppearance(R.style.iconGenText);
					marker.icon(BitmapDescriptorFactory
							.fromBitmap(iconFactory.makeIcon(markercount + "")));
					marker.title(predefinedPoints.getPickup_point());
					marker.position(new LatLng(predefinedPoints.getLatitude(),
							predefinedPoints.getLongitude()));

					googleMap.addMarker(marker);
				}
			}
			// For a skipped pickup point, marker still holds the previous item's options, so that
			// earlier position is included again and the bounds do not change.
			builder.include(marker.getPosition());
		}

		// draw the directions route when there are more than two markers
		if (markers.size() > 2) {
			displayPredefinedMap();
		}
		// build() throws IllegalStateException when no position was included, for example with an
		// empty markers list. Bitmap_downloader then hides the progress bar, and polling never
		// starts.
		LatLngBounds bounds = builder.build();
		// Fits all markers inside the screen size with 120 px of padding.
		googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width,
				height, 120));

		// First poll one second after drawing. CurrentPosTask reschedules the ones after it.
		handler.postDelayed(run, 1000);
	}

	/**
	 * Reads the login data, then starts the one-vehicle request whose result comes back through
	 * requestCompleted.
	 */
	private void webServiceCall() {
		DialogUtility dialogUtility = new DialogUtility(context);
		if (dialogUtility.isInternetConnected()) {
			showProgressBar();
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			// A missing customer_id leads to the re-login toast instead of a request.
			customeridString = prefs.getString("customer_id", null);
			apikeyString = prefs.getString("api_key", null);
			if (customeridString != null) {
				Intent intent = getIntent();
				RequestObject requestObject = new RequestObject();
				// If the vehicle_id extra is absent, no request is made and the progress bar stays
				// visible.
				requestObject.vehicleid = intent.getStringExtra("vehicle_id");
				driverimage = intent.getStringExtra("url");
				if (requestObject.vehicleid != null) {

					vehicle_id = requestObject.vehicleid;

					try {
						// Passing this as the callback routes the result to requestCompleted.
						TarckSingleVehicleCall task = new TarckSingleVehicleCall(
								context, requestObject, this, loading_pb);
						task.execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else {
				try {
					cancelProgressBar();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(
						context,
						getResources().getString(
								R.string.Please_logout_and_login_Again),
						Toast.LENGTH_LONG).show();
			}

		} else {
			// With no connection only the settings dialog is shown, and no request is made.
			dialogUtility.showInternetSettingsAlert();
		}
	}

	@Override
	public void onBackPressed() {

		// Both branches clear the flag so that a run already queued does not start another poll.
		if (redirection) {
			Status_Class.MAP_COMPLETE_RUN_DECISION = false;
			Intent intent = new Intent(this, NotificationActivity.class);
			startActivity(intent);
			finish();
		} else {
			Status_Class.MAP_COMPLETE_RUN_DECISION = false;
			Intent intent = new Intent(this, RunningVehiclesActivity.class);
			startActivity(intent);
			finish();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressWarnings("deprecation")
	private void getSreenDimanstions() {
		Display display = getWindowManager().getDefaultDisplay();
		// Display size in pixels from the deprecated getters.
		width = display.getWidth();
		height = display.getHeight();
	}

	@Override
	public void requestCompleted(Object obj) {

		Log.e(getLocalClassName(), "Callback in " + getLocalClassName());
		if (obj != null) {
			markers = (ArrayList<VehicleLocationMarker>) obj;
			// Rebuilt before drawing because drawRouteOnMap reads it to hide pickup points on
			// schools.
			schoolicon_list = new ArrayList();
			for (int i = 0; i < markers.size(); i++) {
				if (markers.get(i) instanceof Schools) {
					Schools schools = (Schools) markers.get(i);
					schoolicon_list.add(new LatLng(schools.getLattitude(), schools
							.getLongitude()));
				}
			}

			Log.e("Marker size", markers.size() + "");
			try {
				// Icons are fetched first so that drawRouteOnMap can use them.
				new Bitmap_downloader().execute();
			} catch (Exception e) {
				cancelProgressBar();
				e.printStackTrace();
			}
		} else {

			try {
				// A null result only hides the progress bar: nothing is drawn and polling does not
				// start.
				cancelProgressBar();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@SuppressLint("MissingPermission")
	@Override
	public void onMapReady(GoogleMap map) {

		googleMap = map;
		// Turns on the map's traffic layer.
		googleMap.setTrafficEnabled(true);

		// The my-location layer is enabled only when the user's setting is on and fine location is
		// granted. That check is why MissingPermission is suppressed.
		if (getLocationStatus() && checkPermissionLocation()) {
			googleMap.setMyLocationEnabled(true);
		}
		webServiceCall();
	}

	/**
	 * Plain average of the coordinates. For example, (10, 20) and (20, 40) give (15, 30).
	 */
	private LatLng midPoint(double lat1, double long1, double lat2, double long2) {
		return new LatLng((lat1 + lat2) / 2, (long1 + long2) / 2);
	}

	/**
	 * Applies the atan2 bearing formula to the inputs as passed, converts the result to degrees,
	 * normalises it to [0, 360) and mirrors it with 360 minus the value. The result range is
	 * therefore (0, 360]; a bearing of 90 becomes 270 and 0 becomes 360.
	 */
	private double angleBteweenCoordinate(double lat1, double long1,
			double lat2, double long2) {

		double dLon = (long2 - long1);

		double y = Math.sin(dLon) * Math.cos(lat2);
		double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1)
				* Math.cos(lat2) * Math.cos(dLon);

		double brng = Math.atan2(y, x);

		brng = Math.toDegrees(brng);
		brng = (brng + 360) % 360;
		brng = 360 - brng; // count degrees counter-clockwise - remove to make
		// clockwise

		return brng;
	}

	/**
	 * Orders the route as schools first, then pickup points, and sends it to the directions
	 * service in chunks of 23 points. Each chunk begins at the point that ended the one before, so
	 * the drawn segments join.
	 */
	private void displayPredefinedMap() {
		markersList = new ArrayList<>();
		int start = 0;
		int end = start + 23;
		for (int i = 0; i < school_list.size(); i++) {
			LatLng school_latlng = (LatLng) school_list.get(i);
			markersList.add(school_latlng);
		}

		if (pickup_points_directional_map != null) {
			int loops;
			for (int i = 0; i < pickup_points_directional_map.size(); i++) {
				LatLng temp_lat_lng = pickup_points_directional_map.get(i);
				markersList.add(temp_lat_lng);

			}

			Log.e("finalvalueeeeees", markersList.toString());
			// odd_loop >= 0 always holds, so loops is size / 23 + 1. For 30 points that gives 2
			// chunks; for exactly 23 it also gives 2, and the second chunk holds only point 22.
			loops = markersList.size() / 23;
			int odd_loop = markersList.size() % 23;
			if (odd_loop >= 0) {
				loops = loops + 1;
			}
			Log.e("loops", loops + "");
			// request the route in chunks of 23 points, each chunk starting at the previous chunk's last point
			for (int i = 0; i < loops; i++) {
				String url = null;

				ArrayList<LatLng> markerssubList = new ArrayList<LatLng>();
				// Indexes past the end throw IndexOutOfBoundsException, which is caught, so the
				// last chunk is shorter. start still advances on every index.
				for (int j = start; j < end; j++) {

					try {
						markerssubList.add(markersList.get(j));
						Log.e(markersList.get(j).toString(), "each values");
					} catch (Exception e) {
						e.printStackTrace();
					}

					start = start + 1;

				}

				// Steps back one point so the next chunk starts on this chunk's last point. A
				// first chunk of 0..22 is followed by 22..44; with 30 points that second chunk
				// holds 22..29.
				start = start - 1;
				end = start + 23;
				Log.e(markerssubList.toString(), "subvalues");
				try {
					// An empty chunk makes URL building throw, which shows the toast and leaves
					// url null. readUrl then returns "", and that chunk draws nothing.
					url = getMapsApiDirectionsUrl(markerssubList);
				} catch (Exception e) {
					Toast.makeText(
							this,
							getResources().getString(
									R.string.Please_try_after_some_time),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				// Each chunk gets its own ReadTask and adds its own polyline, so the order in
				// which chunks finish does not change the drawing.
				ReadTask downloadTask = new ReadTask();
				downloadTask.execute(url);
			}

		}

	}

	/**
	 * Every point, including the first and last, also goes into the waypoints list, separated by
	 * "|" with none after the last. For points A, B, C the result is the base URL followed by
	 * json?origin=A&destination=C&waypoints=optimize:false|A|B|C&key=…&sensor=false.
	 */
	private String getMapsApiDirectionsUrl(List<LatLng> markersLatLonList) {
		String waypoints = "waypoints=optimize:false|";
		for (int i = 0; i < markersLatLonList.size(); i++) {
			// The size - 2 branch and the final else append the same text. Only the last point
			// omits the separator.
			if (markersLatLonList.size() - 2 == i) {
				waypoints += markersLatLonList.get(i).latitude + ","
						+ markersLatLonList.get(i).longitude + "|";
			} else if (markersLatLonList.size() - 1 == i) {
				waypoints += markersLatLonList.get(i).latitude + ","
						+ markersLatLonList.get(i).longitude;
			} else
				waypoints += markersLatLonList.get(i).latitude + ","
						+ markersLatLonList.get(i).longitude + "|";
		}
		// The API key comes from the server_key string resource.
		String key = "key=" + context.getString(R.string.server_key);
		String sensor = "sensor=false";
		String params = waypoints + "&" + key + "&" + sensor;
		String origin = "origin="
				+ String.valueOf(markersLatLonList.get(0).latitude + ","
				+ markersLatLonList.get(0).longitude);
		String destination = "destination="
				+ String.valueOf(markersLatLonList.get(markersLatLonList.size() - 1).latitude
				+ ","
				+ markersLatLonList.get(markersLatLonList.size() - 1).longitude);
		String output = "json";
		// The base URL can be overridden with the directions_url system property.
		String url = System.getProperty("directions_url", "https://maps.googleapis.com/maps/api/directions/")
				+ output + "?" + origin + "&" + destination + "&" + params;
		return url;
	}

	public class HttpConnection {

		/**
		 * Joins the response lines with no separator. Any failure while opening or reading is
		 * logged, and "" is returned. Closing the stream in finally can still throw IOException to
		 * the caller.
		 */
		public String readUrl(String mapsApiDirectionsUrl) throws IOException {
			String data = "";
			InputStream iStream = null;
			HttpURLConnection urlConnection = null;
			try {
				URL url = new URL(mapsApiDirectionsUrl);
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.connect();
				iStream = urlConnection.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(
						iStream));
				StringBuffer sb = new StringBuffer();
				String line = "";

				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				data = sb.toString();

				br.close();
			} catch (Exception e) {
				Log.d("Excptn while rding url", e.toString());
			} finally {
				if (iStream != null)
					iStream.close();
				if (urlConnection != null)
					urlConnection.disconnect();
			}
			return data;
		}
	}

	/**
	 * Downloads one directions response off the UI thread. onPostExecute runs on the UI thread and
	 * hands the text to a ParserTask, so parsing also runs off the UI thread.
	 */
	private class ReadTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... url) {
			String data = "";
			try {
				MapCompleteTrackActivity.HttpConnection http = new MapCompleteTrackActivity.HttpConnection();
				data = http.readUrl(url[0]);
				Log.e("DATA", data);
			} catch (Exception e) {
				Log.e("ReadTask Async", e.toString());
			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			MapCompleteTrackActivity.ParserTask parserTask = new MapCompleteTrackActivity.ParserTask();
			parserTask.execute(result);
		}
	}

	private class ParserTask
			extends
			AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

		@Override
		protected List<List<HashMap<String, String>>> doInBackground(
				String... jsonData) {
			// Stays null when the text is not valid JSON, for example the "" that readUrl returns
			// on failure.
			List<List<HashMap<String, String>>> routes = null;
			Log.e("KKKKKKKKKKKKK", jsonData[0]);
			try {
				JSONObject jObject = new JSONObject(jsonData[0]);
				PathJSONParser parser = new PathJSONParser();
				// Each route is a list of point maps whose "lat" and "lng" values are read as
				// strings below.
				routes = parser.parse(jObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return routes;
		}

		@Override
		protected void onPostExecute(List<List<HashMap<String, String>>> routes) {
			List<LatLng> points = new ArrayList<LatLng>();
			PolylineOptions polyLineOptions = null;
			try {
				// Null routes throw here, and the empty catch means nothing is drawn.
				for (int i = 0; i < routes.size(); i++) {

					points = new ArrayList<LatLng>();
					// A fresh options object per route. Only the one built last is added below, so
					// with several routes only the last is drawn.
					polyLineOptions = new PolylineOptions();
					List<HashMap<String, String>> path = routes.get(i);

					for (int j = 0; j < path.size(); j++) {
						HashMap<String, String> point = path.get(j);
						double lat = Double.parseDouble(point.get("lat"));
						double lng = Double.parseDouble(point.get("lng"));
						LatLng position = new LatLng(lat, lng);
						points.add(position);
					}
					polyLineOptions.addAll(points);
					// The route is drawn in red, 7 px wide.
					polyLineOptions.width(7).color(Color.RED);
				}
				if (polyLineOptions != null)
					googleMap.addPolyline(polyLineOptions);
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Moves the marker in a straight line from its current position to toPosition over 3000 ms,
	 * one frame about every 16 ms. At 750 ms, t = 0.25, so the position is 0.25 × target + 0.75 ×
	 * start.
	 */
	public void animateMarker(final Marker marker, final LatLng toPosition,
			final boolean hideMarker) {
		// A local Handler, separate from the field one, so onDestroy's removeCallbacks does not
		// cancel these frames.
		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();
		final Projection proj = googleMap.getProjection();
		final Point startPoint = proj.toScreenLocation(marker.getPosition());
		// The start point is round-tripped through the screen projection, so it is the on-screen,
		// pixel-snapped position.
		final LatLng startLatLng = proj.fromScreenLocation(startPoint);
		final long duration = 3000;

		final Interpolator interpolator = new LinearInterpolator();

		handler.post(new Runnable() {
			@Override
			public void run() {
				long elapsed = SystemClock.uptimeMillis() - start;
				float t = interpolator.getInterpolation((float) elapsed
						/ duration);
				double lng = t * toPosition.longitude + (1 - t)
						* startLatLng.longitude;
				double lat = t * toPosition.latitude + (1 - t)
						* startLatLng.latitude;
				marker.setPosition(new LatLng(lat, lng));

				// The loop ends on the first frame where elapsed reaches the 3000 ms duration, and
				// only then is visibility set.
				if (t < 1.0) {
					// Post again 16ms later.
					handler.postDelayed(this, 16);
				} else {
					// animation ended
					if (hideMarker) {
						marker.setVisible(false);
					} else {
						marker.setVisible(true);
					}
				}
			}
		});
	}

	public String TimeConversion(String time) {
		String dateoutput = "";
		String timeInput = time;
		// Input is 24-hour "HH:mm:ss" and the output appends the AM/PM marker. For example,
		// "14:30:00" becomes "02:30:00 PM". On a parse failure, "" is returned.
		SimpleDateFormat sdfinput = new SimpleDateFormat("HH:mm:ss");
		Date dateinput = null;
		try {
			dateinput = sdfinput.parse(timeInput);
			// Both formatters use the device's default locale, so the AM/PM text follows it.
			SimpleDateFormat sdfoutput = new SimpleDateFormat("hh:mm:ss a");
			dateoutput = sdfoutput.format(dateinput);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateoutput;
	}

	/**
	 * Reads location_enable from a preferences file named after the user. For user_id "" the file
	 * is "Notification_Enable_Pref"; the default is false.
	 */
	public boolean getLocationStatus() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		String user_id = prefs.getString("user_id", "");
		SharedPreferences prefs1 = getSharedPreferences(
				"Notification_Enable_Pref" + user_id, MODE_PRIVATE);
		boolean location_enable = prefs1.getBoolean("location_enable", false);
		return location_enable;
	}

	public boolean checkPermissionLocation() {
		int result = ContextCompat.checkSelfPermission(context,
				android.Manifest.permission.ACCESS_FINE_LOCATION);
		if (result == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else
			return false;

	}

	/**
	 * One poll: onPreExecute builds the request on the UI thread from the shared fields,
	 * doInBackground posts it, and onPostExecute moves the marker and schedules the next run four
	 * seconds later, whatever the outcome.
	 */
	public class CurrentPosTask extends AsyncTask<String, String, String> {
		/**
		 * Read when the task is constructed, which run does for each poll.
		 */
		String URLforsingle_track = urlContainer.SinglTrackContinuousURL;

		@Override
		protected void onPreExecute() {
			try {
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(context);
				String user_id = prefs.getString("user_id", "");
				String user_role = prefs.getString("user_role", "customer");
				// objJsonObject is reused, so put replaces these keys. A user_id added once for a
				// fleet manager stays in later bodies.
				objJsonObject.put("customer_id", customeridString);
				objJsonObject.put("api_key", apikeyString);
				objJsonObject.put("vehicle_id", vehicle_id);

				if (user_role.equals("fleet-manager")) {
					objJsonObject.put("user_id", user_id);
				}
				// Two-letter language code of the default locale, for example "en".
				String language_Trans = Locale.getDefault().getLanguage();
				objJsonObject.put("language", language_Trans);
				Log.e("bus_track_URL", URLforsingle_track);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@SuppressWarnings("deprecation")
		@Override
		protected String doInBackground(String... params) {
			try {
				HttpClient httpClient = new DefaultHttpClient();
				// Sets a 10-second connection timeout. No read timeout is set here.
				HttpConnectionParams.setConnectionTimeout(
						httpClient.getParams(), 10000);
				HttpPost httpPost = new HttpPost(URLforsingle_track);

				StringEntity se = new StringEntity(objJsonObject.toString(),
						"UTF-8");
				se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				httpPost.setEntity(se);
				HttpResponse httpResponse = httpClient.execute(httpPost);
				Integer responseCode = httpResponse.getStatusLine()
						.getStatusCode();
				// A non-200 status is thrown into the generic catch below, leaving responseObject
				// unchanged.
				if (responseCode != HttpURLConnection.HTTP_OK) {
					throw (new Exception("Internet error "
							+ String.valueOf(responseCode)));

				} else {
					// response object needed for further process
					String responseString = EntityUtils.toString(
							httpResponse.getEntity(), "UTF-8");
					responseObject = new JSONObject(responseString);
					Log.e("responseJsonObject", responseObject.toString());
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Always returns null. onPostExecute works from the responseObject field instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// A failed poll leaves the earlier response in responseObject, so this block runs
			// again with that response.
			if (responseObject != null) {
				// Empties the item list. Markers already drawn stay on the map.
				markers = new ArrayList<VehicleLocationMarker>();
				try {
					// fails with JSONException when the response has no result
					responseObject.getString("result");
					String convertedTime = TimeConversion(responseObject
							.getString("time"));
					Double temp_latitude = responseObject.getDouble("latitude");
					Double temp_longitude = responseObject.getDouble("longitude");
					LatLng temp = new LatLng(temp_latitude, temp_longitude);

					// Keeps the current zoom and changes only the target.
					float targetZoom = googleMap.getCameraPosition().zoom;
					CameraPosition cameraPosition = new CameraPosition.Builder()
							.target(new LatLng(temp_latitude, temp_longitude)).zoom(
									targetZoom).build();

					// Refreshes the snippet with the new time in 12-hour form.
					vehiclemarker.get(0).setSnippet(
							Driver_name + "\n" + driver_number + "\n"
									+ convertedTime);
					animateMarker(vehiclemarker.get(0), temp, false);
					Log.d("animate marker", "=animating");
					// The 3000 ms camera move matches animateMarker's duration, so the camera and
					// the marker move together.
					googleMap.animateCamera(CameraUpdateFactory
							.newCameraPosition(cameraPosition), 3000, null);
					lastbus = new LatLng(temp_latitude, temp_longitude);
				} catch (JSONException e) {
					// A missing key shows a toast, and polling still continues below.
					Toast.makeText(context,
							context.getString(R.string.InvalideResponse),
							Toast.LENGTH_SHORT).show();
					Log.e("ERROR", context.getString(R.string.InvalideResponse)
							+ " " + e.getMessage());

				}
			}
			Log.d("inside", "");
			try {
				// Polls follow one another about four seconds after each response.
				handler.postDelayed(run, 4000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	public void cancelProgressBar() {
		loading_pb.setVisibility(View.GONE);
	}
	public void showProgressBar() {
		loading_pb.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		// The destroyed flag covers a run posted later by a CurrentPosTask still in flight, which
		// removeCallbacks cannot reach.
		super.onDestroy();
		destroyed = true;
		handler.removeCallbacks(run);
		Log.e("destroyed", "Mapcompletetrackactivity");
	}

	/**
	 * One step of the polling loop. It either starts a CurrentPosTask, which reposts run when it
	 * finishes, or retries later while offline.
	 */
	Runnable run = new Runnable() {
		DialogUtility dialogUtility = new DialogUtility(
				MapCompleteTrackActivity.this);

		@Override
		public void run() {
			if (destroyed) {
				return;
			}

			if (dialogUtility.isInternetConnected()) {
				try
				{

					// With a connection but the flag cleared, nothing is posted, so the loop ends
					// here.
					if (Status_Class.MAP_COMPLETE_RUN_DECISION) {
						try {
							new MapCompleteTrackActivity.CurrentPosTask().execute();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}

			else {

				try {
					// Offline: retries after eight seconds without calling the server.
					handler.postDelayed(run, 8000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Fetches the bus, station and school icons before drawRouteOnMap runs.
	 */
	public class Bitmap_downloader extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			// Each icon URL is Domain_url followed by a path read from the default preferences.
			SharedPreferences preference = PreferenceManager
					.getDefaultSharedPreferences(MapCompleteTrackActivity.this);
				station_url = preference.getString("station_icon_url", null);
				school_url = preference.getString("logo_school_logo", "");
				bus_url = preference.getString("logo_map_bus", null);
				
				image_url = urlContainer.Domain_url;

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				// All three downloads share one try block, so a throw skips the downloads after
				// it. Those icons keep their earlier value and are drawn as pin_red when that
				// value is null.
				icon = imageLoader.getBitmap_with_actualsize(image_url
						+ bus_url);
				station_icon = imageLoader.getBitmap_with_actualsize(image_url
						+ station_url);
				school_icon = imageLoader.getBitmap_with_actualsize(image_url
						+ school_url);
			} catch (Exception e) {

				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// A failure while drawing hides the progress bar. Polling never starts because its
				// first postDelayed sits at the end of drawRouteOnMap.
				drawRouteOnMap();
			} catch (Exception e) {
				cancelProgressBar();
				e.printStackTrace();
			}
		}
	}

}
