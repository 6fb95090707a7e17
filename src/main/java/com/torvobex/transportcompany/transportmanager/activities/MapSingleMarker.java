/*
 * Shows one vehicle, handed over in the launching Intent, as a single marker on a Google map.
 * onCreate copies the vehicle's position and driver details into fields and asks for the map
 * asynchronously. onMapReady then turns on traffic and, when allowed, the my-location layer, and
 * calls MapPoint, which places the marker, centres the camera and installs a custom info window.
 * MapPoint also starts Bitmap_downloader, which fetches a bus icon in the background and puts it
 * on the marker kept in vehicleMarker. Back navigation opens the available-vehicle list.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.AvailableVehicle;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

public class MapSingleMarker extends DrawerActivity implements OnMapReadyCallback{
	GoogleMap googleMap;
	Toolbar toolbar;
	String url;
	/**
	 * Created during field initialisation, with this activity as context, before onCreate runs; it
	 * serves both the driver photo in the info window and the icon download.
	 */
	ImageLoader imageLoader = new ImageLoader(this);
	Context context;
	Double latitude, longitude;
	String name, vehicle_number, logged_time, mobile,place;
	int width;
	int height;
	String bus_url,school_url,image_url;
	Bitmap icon,school_icon;
	UrlContainer urlContainer;
	/**
	 * Kept so the background icon download can replace this marker's icon once it finishes.
	 */
	Marker vehicleMarker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parked_vehicle_marker);

		context = this;
		toolbar = (Toolbar) findViewById(R.id.toolBar);
		toolbar.setNavigationIcon(R.drawable.menu_icon);
		
		toolbar.setTitle(context.getResources().getString(
				R.string.avi_veh_str));

		urlContainer = new UrlContainer();
		getSreenDimanstions();
		MapFragment mapFragment = (MapFragment) getFragmentManager()
				.findFragmentById(R.id.mapFragment);
		// The map arrives through onMapReady, which calls MapPoint; MapPoint reads the vehicle
		// fields filled in below.
		mapFragment.getMapAsync(this);
		// Expects a serializable AvailableVehicle under the key "Vehicle"; without it v is null
		// and the getters below throw.
		AvailableVehicle v = (AvailableVehicle)getIntent().getSerializableExtra("Vehicle");
		latitude = v.getLatitude();
		longitude = v.getLongitude();
		name = v.getDriverName();
		url = v.getDriverImage();
		vehicle_number = v.getVehicleNumber();
		logged_time = v.getTime();
		mobile = v.getDriverNumber();
		place = v.getPlace();

		toolbar.setNavigationOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// drawerLayout comes from DrawerActivity; the toolbar's menu icon opens the drawer
				// from the start edge.
				drawerLayout.openDrawer(Gravity.START);
			}
		});
	}

	@SuppressLint("MissingPermission")
	@Override
	public void onMapReady(GoogleMap map) {
		googleMap = map;

		googleMap.setTrafficEnabled(true);
		// The my-location dot needs both the user's own setting and an already granted
		// fine-location permission; the permission is only checked here, not requested, so the
		// layer stays off without it.
		if (getLocationStatus()){
            if (checkPermissionLocation())
                googleMap.setMyLocationEnabled(true);
        }
		MapPoint();
	}

	@Override
	public void onBackPressed() {
		// Back always starts AvailableVehicleActivity and finishes this screen, rather than
		// returning along the back stack.
		Intent intent = new Intent(this, AvailableVehicleActivity.class);
		startActivity(intent);
		finish();
	}

	private void getSreenDimanstions() {
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
	}

	public void MapPoint() {
		
		MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(
				latitude, longitude));
		// shows the red pin until the icon download finishes in onPostExecute
		markerOptions.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.pin_red));

		// The snippet holds driver name, mobile number, logged time and place on four lines; the
		// custom info window shows it as one text block.
		markerOptions.title(vehicle_number).snippet(
				name + "\n" + mobile + "\n" + logged_time + "\n" + place);
		vehicleMarker = googleMap.addMarker(markerOptions);
		// Started only after addMarker, so vehicleMarker is already set when onPostExecute changes
		// its icon.
		new Bitmap_downloader().execute();

		// Zoom level 15 centres the view on the vehicle at about street scale.
		CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(
				latitude, longitude), 15);
		googleMap.moveCamera(cu);
		try {

			googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

				@Override
				public View getInfoWindow(Marker marker) {

					// c stays 0 when the snippet is null, because trim then throws and the
					// exception is caught, or when the snippet is only whitespace.
					int c = 0;
					try {
						c = marker.getSnippet().trim().length();
					} catch (Exception e) {
						e.printStackTrace();
					}
					View v = null;
					// A null return from getInfoWindow makes the map call getInfoContents, which
					// also returns null, so the map's default info window is shown instead.
					if (c == 0) {

					} else {
						LayoutInflater inflater = (LayoutInflater) context
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

						v = inflater.inflate(R.layout.map_popup, null);

						final TextView title = (TextView) v
								.findViewById(R.id.title);
						title.setText(marker.getTitle());

						final TextView address = (TextView) v
								.findViewById(R.id.distance);

						address.setText(marker.getSnippet());

						final ImageView driver = (ImageView) v
								.findViewById(R.id.driver);

						// Loads the driver photo from the vehicle's url into the popup through the
						// activity's shared imageLoader.
						imageLoader.DisplaycustomImage(url, driver);
						
					}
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
	 * Only fills the icon and school_icon fields; the String result is always null and unused.
	 * onPostExecute reads icon afterwards and sets it on the vehicle marker.
	 */
	public class Bitmap_downloader extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			final SharedPreferences preference = PreferenceManager
					.getDefaultSharedPreferences(MapSingleMarker.this);
			// Both icon paths come from default preferences, with null as the default, and are
			// read on the UI thread before the background fetch begins.
			school_url = preference.getString("logo_school_logo", null);
			bus_url = preference.getString("logo_map_bus_available", null);
			image_url = urlContainer.Domain_url;

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				icon = imageLoader
						.getBitmap_with_actualsize(image_url+bus_url);
				
				school_icon = imageLoader
						.getBitmap_with_actualsize(image_url+school_url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The icon is always scaled to 100x100 px, whatever its source size. If the download
			// left icon null, createScaledBitmap throws and the marker keeps pin_red.
			try {
				BitmapDescriptor icons = BitmapDescriptorFactory.fromBitmap(Bitmap
						.createScaledBitmap(icon, 100, 100, false));
				vehicleMarker.setIcon(icons);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Reads user_id first, then location_enable from that user's own private preference file: for
	 * example, user_id "42" opens "Notification_Enable_Pref42". A missing user_id gives the bare
	 * file name, and a missing flag gives false.
	 */
	public boolean getLocationStatus() {
		final SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(context);
		String user_id = preference.getString("user_id", "");
		SharedPreferences preferencenotifi = context
				.getSharedPreferences("Notification_Enable_Pref" + user_id, 0);

		return preferencenotifi.getBoolean("location_enable", false);
	}

	/**
	 * Returns true only when ACCESS_FINE_LOCATION is already granted; no permission request is
	 * made here.
	 */
	public boolean checkPermissionLocation() {
		int result = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
		if (result == PackageManager.PERMISSION_GRANTED){

			return true;
		} else {

			return false;
		}
	}

}
