/*
 * Shows the customer's vehicles for device health and lets the user re-sort them or open details.
 * init reads the stored credentials and starts a DeviceHealthVehicleListCall with this activity as
 * its CallBack. requestCompleted then receives the vehicle list, stores it and installs an adapter
 * whose listener opens ReportActivity for an IMEI. Tapping a row opens Vehicle_full_information,
 * but only when DialogUtility reports a connection. Three buttons sort arrayList in place and
 * refresh the adapter.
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
import com.torvobex.transportcompany.transportmanager.adapters.DeviceHealthAllVehicleListCustomAdaptor;
import com.torvobex.transportcompany.transportmanager.buisnessobject.AvailableVehicle;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.comparators.AvailableDistanceComparator;
import com.torvobex.transportcompany.transportmanager.comparators.AvailableVehicleNumComparator;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;
import com.torvobex.transportcompany.transportmanager.server.CallBack;
import com.torvobex.transportcompany.transportmanager.server.DeviceHealthVehicleListCall;

import java.util.ArrayList;
import java.util.Collections;

public class DeviceHealthActivity extends DrawerActivity implements CallBack
{
    ListView listview;
    /**
     * Null until requestCompleted gets a non-null result; it is set together with adapter, so a
     * non-null list also means the adapter exists.
     */
    ArrayList<AvailableVehicle> arrayList;
    DeviceHealthAllVehicleListCustomAdaptor adapter;
    Context context;
    ProgressBar loading_pb;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_health);
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.vehicles));
        // init looks up the list and spinner itself and hands them to the server call, so it must
        // run after setContentView; the lookup below finds the same ListView again.
        init();
        listview = (ListView) findViewById(R.id.lVAvailableVehicle);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    final int pos, long arg3) {

                Log.e("vehicle_id", arrayList.get(pos).getvehicle_id());
                DialogUtility dialogUtility = new DialogUtility(context);
                // Navigation needs a connection; without one the user gets a toast and stays on
                // this screen.
                if (dialogUtility.isInternetConnected()) {
                    Intent intent = new Intent(context, Vehicle_full_information.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // pos indexes arrayList directly, which matches the row because every sort
                    // reorders that same list in place.
                    intent.putExtra("vehicle_id", arrayList.get(pos).getvehicle_id());
                    startActivity(intent);
                    // This screen closes once the details screen starts, so back from there does
                    // not return here.
                    finish();
                } else {
                    Toast.makeText(context, getString(R.string.NoInternet), Toast.LENGTH_LONG).show();
                }

            }
        });

        Button btnVehicleType = (Button) findViewById(R.id.btnVehicleType);
        Button btnDistance = (Button) findViewById(R.id.btnDistance);
        Button btnRunningTime = (Button) findViewById(R.id.btnRunningTime);

        btnVehicleType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Log.e("inside one", "");
                try {
                    // Covers taps before the vehicles load, when neither arrayList nor adapter has
                    // been set.
                    if (arrayList != null) {
                        Log.e("sorting", "");
                        // Uses AvailableVehicle's own compareTo as the order.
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
                Log.e("inside two", "");
                try {
                    if (arrayList != null) {
                        // Same pattern as above with AvailableDistanceComparator; failures are
                        // only printed.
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
            public void onClick(View arg0) {
                Log.e("inside three", "");
                try {
                    if (arrayList != null) {
                        // Same pattern with AvailableVehicleNumComparator.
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

    public void init() {
        listview = (ListView) findViewById(R.id.lVAvailableVehicle);
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed),
                PorterDuff.Mode.SRC_IN);

        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String custID = sharedPref.getString("customer_id", null);
        String api_key = sharedPref.getString("api_key", null);
        // When not stored, user_id defaults to an empty string and user_role to "customer".
        String user_id = sharedPref.getString("user_id", "");
        String user_role = sharedPref.getString("user_role", "customer");
        // Only customer_id is checked; a missing api_key is still passed on as null.
        if (custID != null) {
            RequestObject request = new RequestObject();
            request.custId = custID;
            request.api_key = api_key;
            request.userRole = user_role;
            request.user_id = user_id;

            // The list view and spinner go to the call along with this activity as CallBack; the
            // result comes back through requestCompleted.
            DeviceHealthVehicleListCall call = new DeviceHealthVehicleListCall(context, request, this, listview, loading_pb);
            call.execute();

        } else {
            Toast.makeText(context, getResources().getString(R.string.Please_logout_and_login_Again), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onBackPressed() {

        // Runs callHome and then finishes; if either throws, the exception is printed and this
        // activity stays open.
        try {
            callHome();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("destroyed", "vehicles");
    }

    @Override
    public void requestCompleted(Object responseObject) {
        Log.e(getLocalClassName(),"Callback in "+getLocalClassName());
        // A null result leaves arrayList and adapter unset, so the list stays empty and sort taps
        // do nothing.
        if(responseObject != null)
        {
            // The call must deliver an ArrayList of AvailableVehicle; any other type makes this
            // cast throw.
            arrayList = (ArrayList<AvailableVehicle>)responseObject;
            DeviceHealthAllVehicleListCustomAdaptor.AdapterInterface listener = new DeviceHealthAllVehicleListCustomAdaptor.AdapterInterface() {
                @Override
                public void onClick(String value) {
                    // The adapter's value is passed on as the "imei" extra; this screen closes
                    // after starting the report, and any exception is ignored.
                    try {
                        /*Go to the report screen for this device*/
                        Intent intent = new Intent(context, ReportActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("imei", value);
                        startActivity(intent);
                        finish();

                    } catch (Exception e) {
                    }
                }
            };
            adapter = new DeviceHealthAllVehicleListCustomAdaptor(context,arrayList,listener);
            listview.setAdapter(adapter);
        }
    }
}
