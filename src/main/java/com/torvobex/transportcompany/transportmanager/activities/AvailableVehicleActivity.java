/*
 * Lists the customer's parked vehicles fetched from the server and lets the user re-sort them or
 * open one on a map. onCreate sets up the toolbar, and init then reads the saved login values and
 * starts ListAvailableVehicleCall, handing it this activity as its CallBack together with the list
 * view and progress bar. When requestCompleted receives a list, it stores it in arrayList and
 * builds the adapter. The three sort buttons then reorder arrayList in place and refresh the
 * adapter, and tapping a row opens MapSingleMarker for that vehicle if the device is online.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.adapters.AvailableVehicleCustomAdapter;
import com.torvobex.transportcompany.transportmanager.buisnessobject.AvailableVehicle;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.comparators.AvailableDistanceComparator;
import com.torvobex.transportcompany.transportmanager.comparators.AvailableVehicleNumComparator;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;
import com.torvobex.transportcompany.transportmanager.server.CallBack;
import com.torvobex.transportcompany.transportmanager.server.ListAvailableVehicleCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AvailableVehicleActivity extends DrawerActivity implements CallBack {

    ListView listview;
    Context context;
    ProgressBar loading_pb;
    Toolbar toolbar;
    /**
     * Null until requestCompleted gets a non-null response. Every sort handler and the row click
     * read from it, so row positions are taken to match its order.
     */
    ArrayList<AvailableVehicle> arrayList;
    /**
     * Assigned in the same step as arrayList, so whenever arrayList is non-null the adapter exists
     * too, and the sort handlers can call notifyDataSetChanged without a null check.
     */
    AvailableVehicleCustomAdapter adapter ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_vehicle);
        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.parkedVehicle));
        // init must come after setContentView and after context is set, because it looks up views
        // and passes context to the color lookup and to the server call.
        init();

        listview = (ListView) findViewById(R.id.lVAvailableVehicle);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                DialogUtility dialogUtility = new DialogUtility(context);
                // The map opens only when a connection is reported; otherwise a short toast is
                // shown and the user stays on the list.
                if (dialogUtility.isInternetConnected()) {

                    Intent intent = new Intent(context, MapSingleMarker.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // pos indexes arrayList directly, so a sort done just before the tap changes
                    // which vehicle is sent under the "Vehicle" key.
                    intent.putExtra("Vehicle", arrayList.get(pos));
                    startActivity(intent);
                    // Finishing here means returning from the map does not land back on this list
                    // through the back stack.
                    finish();
                } else
                    Toast.makeText(context, getString(R.string.NoInternet), Toast.LENGTH_SHORT).show();
            }
        });
        Button btnVehicleType = (Button) findViewById(R.id.btnVehicleType);
        Button btnDistance = (Button) findViewById(R.id.btnDistance);
        Button btnRunningTime = (Button) findViewById(R.id.btnRunningTime);

        btnVehicleType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Guards the case where the fetch has not come back yet, returned null, or was
                    // never sent; the button then does nothing.
                    if (arrayList != null) {
                        Collections.sort(arrayList, new Comparator<AvailableVehicle>() {
                            @Override
                            public int compare(AvailableVehicle o1, AvailableVehicle o2) {
                                // String.compareTo orders by character code, so uppercase names
                                // sort before lowercase ones, for example "Truck" comes before
                                // "bus". A null name throws, and the catch below swallows it, so
                                // the adapter is not refreshed.
                                return o1.getVehicleName().compareTo(o2.getVehicleName());
                            }

                        });
                        // The list object itself was reordered, so the adapter only needs
                        // notifying; startLayoutAnimation replays the list's layout animation to
                        // show the new order.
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
            public void onClick(View v) {
                try {
                    if (arrayList != null) {
                        // The order here is whatever AvailableDistanceComparator defines.
                        Collections.sort(arrayList, new AvailableDistanceComparator());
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
            public void onClick(View v) {
                try {
                    if (arrayList != null) {

                        // The running-time button orders rows by AvailableVehicleNumComparator.
                        Collections.sort(arrayList, new AvailableVehicleNumComparator());
                        adapter.notifyDataSetChanged();
                        listview.startLayoutAnimation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    public void init(){
        listview = (ListView) findViewById(R.id.lVAvailableVehicle);
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);

        // Reads the login values from the default preferences. user_role falls back to "customer"
        // and user_id to an empty string, while a missing customer_id stops the request entirely.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AvailableVehicleActivity.this);
        String custID = preferences.getString("customer_id", null);
        String api_key = preferences.getString("api_key", null);
        String user_id = preferences.getString("user_id", "");
        String user_role = preferences.getString("user_role", "customer");

        if(custID!=null) {
            RequestObject request = new RequestObject();
            request.custId = custID;
            request.api_key = api_key;
            request.userRole = user_role;
            request.user_id = user_id;
            // This activity is passed in as the CallBack, and requestCompleted below is where that
            // callback's result is handled.
            ListAvailableVehicleCall call = new ListAvailableVehicleCall(context, request, this, listview, loading_pb);
            call.execute();
        }
        else {
            // Without a customer_id no request is sent, so arrayList stays null and the sort
            // buttons and list remain empty.
            Toast.makeText(context,getResources().getString(R.string.Please_logout_and_login_Again), Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onBackPressed() {
        // Back always goes through callHome whatever the role, unlike the about screen, which
        // branches on user_role.
        callHome();
 }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("destroyed", "AvailableVehicleActivity");
    }

    @Override
    public void requestCompleted(Object responseObject) {
        Log.e(getLocalClassName(), "Callback in " + getLocalClassName());
        if (responseObject != null) {
            // Unchecked cast: a response of any other type throws a ClassCastException here. A
            // null response skips this block, so any earlier list and adapter stay in place.
            arrayList = (ArrayList<AvailableVehicle>) responseObject;
            adapter = new AvailableVehicleCustomAdapter(context, arrayList);
            listview.setAdapter(adapter);
        }


    }
}
