/*
 * Shows the signed-in customer's idle vehicles in a list loaded by a ListIdleVehicleCall, which
 * onCreate starts through init using ids read from default shared preferences. The call gets this
 * activity as its CallBack, and requestCompleted stores the returned list in arrayList and binds
 * it to a new adapter; until then arrayList and adapter are both null. Three buttons sort
 * arrayList in place and refresh the adapter, so list positions keep matching arrayList indexes.
 * Tapping a row opens IdleMarkerActivity with that vehicle's fields and closes this screen, and
 * where back leads depends on the redirection extra.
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
import com.torvobex.transportcompany.transportmanager.adapters.IdleVehicleCustomAdaptor;
import com.torvobex.transportcompany.transportmanager.buisnessobject.IdleVehicle;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;
import com.torvobex.transportcompany.transportmanager.server.CallBack;
import com.torvobex.transportcompany.transportmanager.server.ListIdleVehicleCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class IdleVehicleActivity extends DrawerActivity implements CallBack {


    Context context;
    ListView listview;
    Toolbar toolbar;
    IdleVehicleCustomAdaptor adapter;
    ProgressBar loading_pb;
    ArrayList<IdleVehicle> arrayList;
    /**
     * Set from the "redirection" intent extra; when true, back goes to NotificationActivity
     * instead of callHome.
     */
    Boolean redirection = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idle_vehicle);
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.idle_veh_str));
        // A missing extra yields the default false; the catch only logs.
        try {
            redirection = getIntent().getBooleanExtra("redirection", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        // Sets loading_pb and starts the data load before any listener can fire; onCreate then
        // looks up listview again.
        this.init();

        listview = (ListView) findViewById(R.id.lVOthers);


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Connectivity is checked on each tap; with no connection only a toast is shown
                // and no screen is opened.
                DialogUtility dialogUtility = new DialogUtility(context);
                boolean isInternetAccess = dialogUtility.isInternetConnected();

                if (isInternetAccess) {
                    try {
                        // position indexes arrayList directly, which works because the adapter
                        // wraps the same list and every sort reorders that list in place.
                        Intent intent = new Intent(context, IdleMarkerActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("latitude", arrayList.get(position).getLatitude());
                        intent.putExtra("longitude", arrayList.get(position).getLongitude());
                        intent.putExtra("vehicle_number", arrayList.get(position).getVehicleNumber());
                        intent.putExtra("name", arrayList.get(position).getDriverName());
                        intent.putExtra("mobile", arrayList.get(position).getDriverNumber());
                        intent.putExtra("loc_current_time", arrayList.get(position).getTime());
                        intent.putExtra("url", arrayList.get(position).getDriverImage());
                        startActivity(intent);
                        // This screen is finished once the marker screen is started, so it is not
                        // kept behind it.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, getString(R.string.NoInternet),
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        final Button btnVehicleType = (Button) findViewById(R.id.btnVehicleType);
        final Button btnDistance = (Button) findViewById(R.id.btnDistance);
        final Button btnRunningTime = (Button) findViewById(R.id.btnRunningTime);

        // Orders rows by vehicle name using String.compareTo, which is case-sensitive; a null name
        // throws, the catch logs it and the adapter is not notified.
        btnVehicleType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // arrayList and adapter are set together in requestCompleted, so a non-null
                    // list also means the adapter exists; before data arrives a tap does nothing.
                    if (arrayList != null) {
                        Collections.sort(arrayList, new Comparator<IdleVehicle>() {
                            public int compare(IdleVehicle o1, IdleVehicle o2) {
                                return o1.getVehicleName().compareTo(o2.getVehicleName());
                            }
                        });
                        adapter.notifyDataSetChanged();
                        listview.startLayoutAnimation();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


        // This button orders rows by driver name, alphabetically and case-sensitively, with the
        // same null handling as the vehicle-name sort.
        btnDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if (arrayList != null) {
                        Collections.sort(arrayList, new Comparator<IdleVehicle>() {
                            public int compare(IdleVehicle o1, IdleVehicle o2) {
                                return o1.getDriverName().compareTo(o2.getDriverName());
                            }
                        });
                        adapter.notifyDataSetChanged();
                        listview.startLayoutAnimation();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // This button orders rows by vehicle number compared as strings, so for example "10" sorts
        // before "9".
        btnRunningTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if (arrayList != null) {
                        Collections.sort(arrayList, new Comparator<IdleVehicle>() {
                            public int compare(IdleVehicle o1, IdleVehicle o2) {
                                return o1.getVehicleNumber().compareTo(o2.getVehicleNumber());
                            }
                        });
                        adapter.notifyDataSetChanged();
                        listview.startLayoutAnimation();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    public void init() {
        context = this;
        listview = (ListView) findViewById(R.id.lVOthers);
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        // Tints the spinner; the bar is handed to the call together with listview.
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);


        // A missing customer_id stops the load with a toast; api_key may still be null and is
        // passed as is, user_id defaults to an empty string and user_role to "customer".
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String custID = preferences.getString("customer_id", null);
        String api_key = preferences.getString("api_key", null);
        String user_id = preferences.getString("user_id", "");
        String user_role = preferences.getString("user_role", "customer");
        if (custID != null) {
            RequestObject request = new RequestObject();
            request.custId = custID;
            request.api_key = api_key;
            request.userRole = user_role;
            request.user_id = user_id;

            // The call receives this activity as its CallBack, plus the list and progress bar it
            // is given to work with.
            ListIdleVehicleCall call = new ListIdleVehicleCall(context, request, this, listview, loading_pb);
            call.execute();
        } else {
            Toast.makeText(context, getResources().getString(R.string.Please_logout_and_login_Again), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBackPressed() {
        // Chooses the back target from the redirection flag read in onCreate.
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
        // Logs at error level on every callback, whatever the response.
        Log.e( getLocalClassName(),"Callback"+ getLocalClassName());
        // A null response leaves any earlier list and adapter in place.
        if (responseObject != null) {
            // The cast is unchecked, so the response must be an ArrayList of IdleVehicle or later
            // get calls fail with ClassCastException.
            arrayList = (ArrayList<IdleVehicle>) responseObject;
            // A new adapter is built for each response, so later sorts act on the latest list.
            adapter = new IdleVehicleCustomAdaptor(context, arrayList);
            listview.setAdapter(adapter);
        }
    }
}
