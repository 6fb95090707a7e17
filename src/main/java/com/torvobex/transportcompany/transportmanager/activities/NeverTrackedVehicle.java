/*
 * Shows a server-supplied list of vehicles and lets the user reorder it with three sort buttons.
 * onCreate reads the optional "redirection" extra, makes the toolbar icon open the drawer, and
 * calls init. init builds a RequestObject from stored preferences and starts
 * ListNeverTrackedVehicleCall, passing this activity as the callback. requestCompleted keeps the
 * returned list in arrayList and binds a new adapter to it. The sort buttons reorder that same
 * list in place, so they have no effect until a response has arrived. The back key goes to
 * NotificationActivity when redirection was set, and otherwise calls callHome.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.adapters.NeverTrackedVehicleCustomAdapter;
import com.torvobex.transportcompany.transportmanager.buisnessobject.OthersVehicle;
import com.torvobex.transportcompany.transportmanager.comparators.OtherDiriverNameComparator;
import com.torvobex.transportcompany.transportmanager.comparators.OtherVNUMComparator;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;
import com.torvobex.transportcompany.transportmanager.server.CallBack;
import com.torvobex.transportcompany.transportmanager.server.ListNeverTrackedVehicleCall;

import java.util.ArrayList;
import java.util.Collections;

public class NeverTrackedVehicle extends DrawerActivity implements CallBack {
	ListView listview;
	Context context;
	Toolbar toolbar;
	NeverTrackedVehicleCustomAdapter adapter;
	ArrayList<OthersVehicle> arrayList;
	ProgressBar loading_pb;
	/**
	 * True only when the screen was opened with the "redirection" extra set; onBackPressed uses it
	 * to choose where back leads.
	 */
	Boolean redirection=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_never_tracked_vehicle);
		context = NeverTrackedVehicle.this;

		toolbar = (Toolbar) findViewById(R.id.toolBar);
		toolbar.setNavigationIcon(R.drawable.menu_icon);
		toolbar.setTitle(context.getResources().getString(R.string.NeverTracked));
		try {
			

			 // getBooleanExtra falls back to false when the extra is absent, so a plain launch
			 // keeps the default back behaviour.
			 redirection=getIntent().getBooleanExtra("redirection",false);

		}catch(Exception e)
		{
			e.printStackTrace();
		}
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawerLayout.openDrawer(Gravity.START);
			}
		});

		// init already looks up listview, so the lookup just below finds the same view again.
		init();

		listview = (ListView) findViewById(R.id.lVOthers);
		Button btnVehicleType = (Button) findViewById(R.id.btnVehicleType);
		Button btnDistance = (Button) findViewById(R.id.btnDistance);
		Button btnRunningTime = (Button) findViewById(R.id.btnRunningTime);

		// Sorts by the natural order of OthersVehicle, which is its own compareTo.
		btnVehicleType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					if (arrayList != null) {
						// The sort runs in place on the list the adapter holds, so
						// notifyDataSetChanged redraws it without building a new adapter.
						Collections.sort(arrayList);
						adapter.notifyDataSetChanged();
						listview.startLayoutAnimation();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		btnDistance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					if (arrayList != null) {
						// Sorts with OtherDiriverNameComparator, whatever the button id suggests.
						Collections.sort(arrayList,
								new OtherDiriverNameComparator());
						adapter.notifyDataSetChanged();
						listview.startLayoutAnimation();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		btnRunningTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					if (arrayList != null) {
						Collections.sort(arrayList, new OtherVNUMComparator());
						adapter.notifyDataSetChanged();
						listview.startLayoutAnimation();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void init() {
		listview = (ListView) findViewById(R.id.lVOthers);
		loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
		loading_pb.getIndeterminateDrawable().setColorFilter(
				ContextCompat.getColor(context, R.color.list_background_pressed),
				android.graphics.PorterDuff.Mode.SRC_IN);
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A missing customer_id is read as "not logged in" and produces the toast below instead of
		// a request. api_key may still be null here and is passed on unchanged.
		String custID_val = preferences.getString("customer_id", null);
		String api_key = preferences.getString("api_key", null);
		String user_id = preferences.getString("user_id", "");
		// A user with no stored role is sent as "customer".
		String user_role = preferences.getString("user_role", "customer");

		if (custID_val != null) {
			RequestObject request =new RequestObject();

			request.custId=custID_val;
			request.api_key=api_key;
			request.userRole=user_role;
			request.user_id=user_id;

			// The call receives the list view and the progress bar as well as this activity; its
			// result comes back through requestCompleted.
			ListNeverTrackedVehicleCall listTrackedVehiclesOnTrip = new ListNeverTrackedVehicleCall(
					context,request
					,

					this, listview, loading_pb);
			listTrackedVehiclesOnTrip.execute();

		} else {
			// A duration of 1 is the value of Toast.LENGTH_LONG.
			Toast.makeText(context, getResources().getString(R.string.Please_logout_and_login_Again),1).show();
		}
	}

	@Override
	public void onBackPressed() {
		if(redirection) {
			Intent intent = new Intent(this, NotificationActivity.class);
			startActivity(intent);
			finish();
		}else{
			callHome();
		}

	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("destroyed", "OtherActivity");
	}

	@Override
	public void requestCompleted(Object responseObject) {
		Log.e(getLocalClassName(), "Callback" + getLocalClassName());
		if (responseObject != null) {
			// Unchecked cast: the call must deliver an ArrayList<OthersVehicle>. A null response
			// leaves any earlier list and adapter in place.
			arrayList = (ArrayList<OthersVehicle>) responseObject;

			adapter = new NeverTrackedVehicleCustomAdapter(context, arrayList);
			listview.setAdapter(adapter);

		}
	}
}
