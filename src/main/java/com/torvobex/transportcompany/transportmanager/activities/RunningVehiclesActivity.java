/*
 * Shows the customer's currently running vehicles in a list and lets the user re-sort it or open
 * one vehicle on the map. init reads the login values from the default shared preferences and,
 * when a customer id is stored, starts a ListRunningVhicleCall with this activity as its CallBack.
 * requestCompleted then stores the returned list in arrayList and builds the adapter over it. The
 * three sort buttons and the item click all read arrayList, so any tap before the response arrives
 * has no effect.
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
import com.torvobex.transportcompany.transportmanager.adapters.RunningVehicleCustomAdapter;
import com.torvobex.transportcompany.transportmanager.buisnessobject.RunningVehicle;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.comparators.RunningDriverNameComparator;
import com.torvobex.transportcompany.transportmanager.comparators.RunningDriverTimeComparator;
import com.torvobex.transportcompany.transportmanager.comparators.RunningVehicleNumberComparator;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;
import com.torvobex.transportcompany.transportmanager.server.CallBack;
import com.torvobex.transportcompany.transportmanager.server.ListRunningVhicleCall;

import java.util.ArrayList;
import java.util.Collections;

/**
 * ****************************************************************
 * FileName :    RunningVehiclesActivity.java
 * Description : This class is responsible for displaying the list of all currently running vehicles
 * through RunningVehicleCustomAdapter. The list can be sorted by vehicle number, driver name and running time.
 * A clicked list item passes its vehicleId and driver image url as an intent to
 * "MapCompleteTrackActivity" for displaying the current location of the running vehicle.
 ******************************************************************
 */

public class RunningVehiclesActivity extends DrawerActivity implements CallBack
{


    /**
     * Looked up in init and also handed to ListRunningVhicleCall together with loading_pb.
     */
    ListView listview;

    RunningVehicleCustomAdapter adapter;

    /**
     * Null until requestCompleted receives a non-null response; the sort buttons sort it in place
     * and the item click indexes it by list position.
     */
    ArrayList<RunningVehicle> arrayList;

    Context context;

    Toolbar toolbar;
    Button btnVehicleNumber,btn_driver, btnRunningTime;

    ProgressBar loading_pb;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running_vehicles);
        // Must be assigned before init, which uses context for the progress bar color, the
        // preferences and the request.
        context=this;
        toolbar=(Toolbar)findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.runn_veh_str));

        btnVehicleNumber=(Button)findViewById(R.id.btnVehicleType);
        btn_driver=(Button)findViewById(R.id.btn_driver);
        btnRunningTime=(Button)findViewById(R.id.btnRunningTime);
        // init assigns listview, so it has to run before the item click listener is attached
        // below.
        init();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });



        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                DialogUtility dialogUtility=new DialogUtility(context);
                // Opening the track map needs a connection; without one only a short toast is
                // shown and this screen stays open.
                if(dialogUtility.isInternetConnected())
                {
                    try {
                        Intent completeTrackIntent = new Intent(context, MapCompleteTrackActivity.class);
                        completeTrackIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // The clicked position indexes arrayList directly, so the row order must
                        // follow the list's order; the sort handlers keep this by sorting the list
                        // itself and then refreshing the adapter.
                        completeTrackIntent.putExtra("vehicle_id",arrayList.get(position).getVehicleId());
                        completeTrackIntent.putExtra("url",arrayList.get(position).getDriverImage());
                        startActivity(completeTrackIntent);
                        // Finishing removes this list from the back stack once the map screen has
                        // been started.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    Toast.makeText(context,getString(R.string.NoInternet),Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnVehicleNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // arrayList and adapter are assigned together in requestCompleted, so this
                    // null check also means adapter is set; a tap before the response does
                    // nothing.
                    if (arrayList != null) {
                        Collections.sort(arrayList, new RunningVehicleNumberComparator());
                        // The sort changed the list in place, so the adapter is told to redraw and
                        // the layout animation is replayed to show the new order.
                        adapter.notifyDataSetChanged();
                        listview.startLayoutAnimation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btn_driver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (arrayList != null) {


                        // Same in-place sort and refresh as the vehicle number button, ordered by
                        // RunningDriverNameComparator.
                        Collections.sort(arrayList, new RunningDriverNameComparator());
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
            public void onClick(View view) {
                try {
                    if (arrayList != null) {
                        // Same in-place sort and refresh, ordered by RunningDriverTimeComparator.
                        Collections.sort(arrayList, new RunningDriverTimeComparator());
                        adapter.notifyDataSetChanged();
                        listview.startLayoutAnimation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //This method starts the request for the list of currently running vehicles.
    public void init()
    {


        listview=(ListView)findViewById(R.id.lVRunningVehicle);
        loading_pb=(ProgressBar)findViewById(R.id.loading_pb);
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context,R.color.list_background_pressed),
                PorterDuff.Mode.SRC_IN );
        SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(context);
        // A null customer id stops the request and shows a toast instead; a missing user_id or
        // user_role falls back to an empty string or "customer".
        String custID=preferences.getString("customer_id", null);
        String api_key=preferences.getString("api_key", null);
        String user_id=preferences.getString("user_id","");
        String user_role=preferences.getString("user_role","customer");

        if(custID!=null) {

            RequestObject request = new RequestObject();
            request.custId = custID;
            request.api_key = api_key;
            request.userRole = user_role;
            request.user_id = user_id;

            // The call gets the list view and progress bar, and this activity as CallBack so that
            // its result arrives in requestCompleted.
            ListRunningVhicleCall call=new ListRunningVhicleCall(context,request,this,listview,loading_pb);
            call.execute();
        }
        else
            Toast.makeText(context,getResources().getString(R.string.Please_logout_and_login_Again),Toast.LENGTH_LONG).show();

    }



    @Override
    public void onBackPressed() {
        // Back is routed to callHome instead of the default finish.
        callHome();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("destroyed","RunningVehiclesActivity");
    }

    @Override
    public void requestCompleted(Object responseObject)
    {
        Log.e(getLocalClassName(),"Callback in "+getLocalClassName());
        if(responseObject!=null)
        {
            // The response must be an ArrayList of RunningVehicle, since it is cast unchecked; a
            // null response leaves the list and any earlier adapter unchanged.
            arrayList=(ArrayList<RunningVehicle>) responseObject;
            //Setting the Listview CustomAdapter to display the details of the arraylist.
            adapter=new RunningVehicleCustomAdapter(context,arrayList);
            listview.setAdapter(adapter);
        }
    }
}
