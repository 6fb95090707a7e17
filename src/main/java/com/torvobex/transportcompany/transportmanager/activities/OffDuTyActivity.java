/*
 * Shows a server-supplied list of vehicles and lets the user reorder it with three sort buttons.
 * onCreate sets up the toolbar and drawer and calls init. init builds a RequestObject from stored
 * preferences, adds metering_status "1", and starts ListOffDutyCall with this activity as the
 * callback. requestCompleted keeps the returned list and binds an OffDutyCustomAdapter to it. The
 * sort buttons reorder that list in place and have no effect before a response arrives. The back
 * key always calls callHome.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.content.Context;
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
import com.torvobex.transportcompany.transportmanager.adapters.OffDutyCustomAdapter;
import com.torvobex.transportcompany.transportmanager.buisnessobject.OffDutyVehicle;
import com.torvobex.transportcompany.transportmanager.comparators.OffDutyDistanceComparator;
import com.torvobex.transportcompany.transportmanager.comparators.OffDutyDriverTimeComparator;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;
import com.torvobex.transportcompany.transportmanager.server.CallBack;
import com.torvobex.transportcompany.transportmanager.server.ListOffDutyCall;

import java.util.ArrayList;
import java.util.Collections;

public class OffDuTyActivity extends DrawerActivity implements CallBack {
	ListView listview;
	Context context;
	Toolbar toolbar;
	OffDutyCustomAdapter adapter;
	ArrayList<OffDutyVehicle> arrayList;
	ProgressBar loading_pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context must be set before init, which uses it for the progress bar colour and for
		// reading preferences.
		context = OffDuTyActivity.this;
		setContentView(R.layout.activity_off_duty);

		toolbar = (Toolbar) findViewById(R.id.toolBar);
		toolbar.setNavigationIcon(R.drawable.menu_icon);
		toolbar.setTitle(context.getResources().getString(R.string.offduty_veh_str));

		init();

		listview = (ListView) findViewById(R.id.lVOffDuty);
		Button btnVehicleType = (Button) findViewById(R.id.btnVehicleType);
		Button btnDistance = (Button) findViewById(R.id.btnDistance);
		Button btnRunningTime = (Button) findViewById(R.id.btnRunningTime);

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawerLayout.openDrawer(Gravity.START);
			}
		});

		// Sorts by the natural order of OffDutyVehicle, which is its own compareTo.
		btnVehicleType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				try {
					if (arrayList != null) {
						// The sort runs in place on the list the adapter holds, so
						// notifyDataSetChanged is enough to redraw it.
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
						// Sorts with OffDutyDistanceComparator.
						Collections.sort(arrayList,
								new OffDutyDistanceComparator());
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
						// Sorts with OffDutyDriverTimeComparator, whatever the button id suggests.
						Collections.sort(arrayList,
								new OffDutyDriverTimeComparator());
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
		listview = (ListView) findViewById(R.id.lVOffDuty);
		loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
		loading_pb.getIndeterminateDrawable().setColorFilter(
				ContextCompat.getColor(context, R.color.list_background_pressed),
				android.graphics.PorterDuff.Mode.SRC_IN);
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A missing customer_id stops the request and shows the toast asking the user to log in
		// again.
		String custID_val = preferences.getString("customer_id", null);
		String api_key = preferences.getString("api_key", null);
		String user_id = preferences.getString("user_id", "");
		String user_role = preferences.getString("user_role", "customer");

		if (custID_val != null) {
			RequestObject request=new RequestObject();

			request.custId=custID_val;
			request.api_key=api_key;
			request.userRole=user_role;
			request.user_id=user_id;
			// The only request field set here beyond those copied from preferences; it is sent as
			// the string "1".
			request.metering_status="1";
			ListOffDutyCall listOffDuty = new ListOffDutyCall(context,request, this,
					listview, loading_pb);
			listOffDuty.execute();

		} else {
			// A duration of 0 is the value of Toast.LENGTH_SHORT.
			Toast.makeText(context, getResources().getString(R.string.Please_logout_and_login_Again), 0)
					.show();
		}
	}

	@Override
	public void onBackPressed() {
		callHome();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("destroyed", "Scheduledtrips");
	}

	@Override
	public void requestCompleted(Object responseObject) {
		Log.e(getLocalClassName(), "Callback" + getLocalClassName());
				if (responseObject != null) {
			// Unchecked cast: the call must deliver an ArrayList<OffDutyVehicle>. A null response
			// leaves the current list and adapter as they are.
			arrayList = (ArrayList<OffDutyVehicle>) responseObject;

			adapter = new OffDutyCustomAdapter(context, arrayList);
			listview.setAdapter(adapter);

		}
	}
}
