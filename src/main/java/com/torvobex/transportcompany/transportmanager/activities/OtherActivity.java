/*
 * Shows a server-supplied list of other vehicles, lets the user reorder it three ways, and opens a
 * map screen for a tapped entry. onCreate sets up the toolbar, reads the redirection flag, and
 * calls init, which reads stored login values and starts ListOtherVehicleCall with this activity
 * as its callback. requestCompleted then stores the returned list in arrayList and binds a new
 * adapter to it, so the sort buttons and row taps act on that shared list. Back navigation goes to
 * the notification screen or to home, depending on the flag.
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
import com.torvobex.transportcompany.transportmanager.adapters.OthersVehicleCustomAdapter;
import com.torvobex.transportcompany.transportmanager.buisnessobject.OthersVehicle;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.comparators.OtherDiriverNameComparator;
import com.torvobex.transportcompany.transportmanager.comparators.OtherVNUMComparator;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;
import com.torvobex.transportcompany.transportmanager.server.CallBack;
import com.torvobex.transportcompany.transportmanager.server.ListOtherVehicleCall;

import java.util.ArrayList;
import java.util.Collections;

public class OtherActivity extends DrawerActivity implements CallBack {
    Context context;
    Toolbar toolbar;
    ProgressBar loading_pb;
    /**
     * Null until requestCompleted assigns it; the adapter wraps this same list, so sorting it in
     * place and then calling notifyDataSetChanged reorders the visible rows.
     */
    ArrayList<OthersVehicle> arrayList;
    ListView listview;
    OthersVehicleCustomAdapter adapter;
    /**
     * Set from the launching intent; when true, back returns to the notification screen instead of
     * home.
     */
    Boolean redirection = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);

        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.other_veh_str));

        try {
            // The default of false applies when the intent carries no such extra.
            redirection = getIntent().getBooleanExtra("redirection", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // init looks up the list view and progress bar itself, so the request starts with real
        // views even though listview is assigned again below.
        init();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        listview = (ListView) findViewById(R.id.lVOthers);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DialogUtility dialogUtility = new DialogUtility(context);
                // The map screen is opened only with a connection; otherwise a short toast is
                // shown and nothing else happens.
                if (dialogUtility.isInternetConnected()) {
                    try {
                        Intent intent = new Intent(context, UnTrackedMarkerActivity.class);
                        // Position indexes arrayList directly, which matches the row order because
                        // the adapter shows that same list. SINGLE_TOP reuses an instance already
                        // on top of the stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("latitude", arrayList.get(position).getLatitude());
                        intent.putExtra("longitude", arrayList.get(position).getLongitude());
                        intent.putExtra("vehicle_number", arrayList.get(position).getVehicleNumber());
                        intent.putExtra("name", arrayList.get(position).getDriverName());
                        intent.putExtra("mobile", arrayList.get(position).getDriverNumber());
                        intent.putExtra("logged_time", arrayList.get(position).getTime());
                        intent.putExtra("url", arrayList.get(position).getDriverImage());
                        startActivity(intent);
                        // Closing this screen means back from the map screen does not return to
                        // this list.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(context, getString(R.string.NoInternet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button btnVehicleType = (Button) findViewById(R.id.btnVehicleType);
        Button btnDistance = (Button) findViewById(R.id.btnDistance);
        Button btnRunningTime = (Button) findViewById(R.id.btnRunningTime);
        // The three buttons sort by different keys: btnVehicleType uses OthersVehicle's natural
        // ordering, btnDistance uses OtherDiriverNameComparator, and btnRunningTime uses
        // OtherVNUMComparator.
        btnVehicleType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Before the response arrives, arrayList is null, so the tap does nothing.
                    if (arrayList != null) {
                        try {
                            // Natural ordering, so it relies on OthersVehicle's own compareTo.
                            Collections.sort(arrayList);
                            adapter.notifyDataSetChanged();
                            listview.startLayoutAnimation();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        btnDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (arrayList != null) {
                        try {
                            Collections.sort(arrayList, new OtherDiriverNameComparator());
                            adapter.notifyDataSetChanged();
                            listview.startLayoutAnimation();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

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
                    // This handler has no null check. A tap before the data arrives makes the sort
                    // throw, and the catch leaves the screen unchanged.
                    Collections.sort(arrayList, new OtherVNUMComparator());
                    adapter.notifyDataSetChanged();
                    listview.startLayoutAnimation();
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Called once from onCreate. It styles the spinner and starts the fetch only when a customer
     * id is stored.
     */
    public void init() {


        context = this;
        listview = (ListView) findViewById(R.id.lVOthers);
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        loading_pb.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(context,R.color.list_background_pressed),
                        PorterDuff.Mode.SRC_IN);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing customer_id means no request is sent. The user gets a long toast asking them
        // to log in again instead.
        String custID = preferences.getString("customer_id", null);
        String api_key = preferences.getString("api_key", null);
        String user_id = preferences.getString("user_id", "");
        // The role falls back to "customer" and the user id to an empty string when they are not
        // stored. The api_key is passed on even if it is null.
        String user_role = preferences.getString("user_role", "customer");

        if (custID != null) {
            RequestObject request = new RequestObject();
            request.custId = custID;
            request.api_key = api_key;
            request.userRole = user_role;
            request.user_id = user_id;

            // The call receives the list view and spinner as well as this activity, and this
            // activity receives the result through requestCompleted.
            ListOtherVehicleCall call = new ListOtherVehicleCall(context, request, this, listview, loading_pb);
            call.execute();


        } else {
            Toast.makeText(context, getResources().getString(R.string.Please_logout_and_login_Again), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onBackPressed() {


        // The back button is handled here instead of by the default behaviour, so this screen
        // always routes to one of two destinations.
        if (redirection) {
            Intent intent = new Intent(this, NotificationActivity.class);
            startActivity(intent);
            // Finishing here keeps this list from staying under the notification screen.
            finish();
        } else {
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
        // A null response leaves any earlier list and adapter in place.
        if (responseObject != null) {
            arrayList = (ArrayList<OthersVehicle>) responseObject;
            // A fresh adapter is built on each response, so later sorts act on the newest list.
            adapter = new OthersVehicleCustomAdapter(context, arrayList);
            listview.setAdapter(adapter);

        }
    }

}
