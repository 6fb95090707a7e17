/*
 * Fetches the pickups assigned for the logged-in customer and shows them in a list that the user
 * can re-sort three ways. onCreate sets up the toolbar and calls init, which reads the stored
 * credentials from the default shared preferences and starts a ListPickAsignedCall with this
 * activity as its callback. When requestCompleted receives the list, it keeps it in arrayList and
 * binds a new adapter built from it. Each sort button reorders that same list in place and then
 * notifies the adapter; until the response arrives, arrayList is null and the buttons do nothing.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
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
import com.torvobex.transportcompany.transportmanager.adapters.PickupAssignedCustomAdapter;
import com.torvobex.transportcompany.transportmanager.buisnessobject.PickUpAssigned;
import com.torvobex.transportcompany.transportmanager.comparators.PickUpQueueComparator;
import com.torvobex.transportcompany.transportmanager.comparators.PickupRejectedComparator;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;
import com.torvobex.transportcompany.transportmanager.server.CallBack;
import com.torvobex.transportcompany.transportmanager.server.ListPickAsignedCall;

import java.util.ArrayList;
import java.util.Collections;

/**
 * This activity used to display Pick up Assigned List of Device
 */
public class PickupsAsignedActivity extends DrawerActivity implements CallBack{


    Context context;
    ListView listView;
    /**
     * Shared between requestCompleted, which assigns it, and the three sort buttons, which reorder
     * it; the adapter is built from this same list object.
     */
    ArrayList<PickUpAssigned> arrayList;
    PickupAssignedCustomAdapter adaptor;
    ProgressBar loading_pb;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before init runs, because init uses context for the colour lookup and the
        // preferences.
        context = this;
        setContentView(R.layout.activity_pickups_asigned);

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.pick_veh_str));
        init();

        Button btn_acceptedID = (Button) findViewById(R.id.btn_acceptedID);
        Button btn_queueID    = (Button) findViewById(R.id.btn_queueID);
        Button btn_rejectedID = (Button) findViewById(R.id.btn_rejectedID);

        btn_acceptedID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{
                    // A click before requestCompleted has stored a non-null response finds
                    // arrayList null and is ignored, so adaptor is never touched while it is still
                    // null.
                    if(arrayList!=null){
                        // With no comparator, the elements' own compareTo decides the order.
                        Collections.sort(arrayList);
                        // The sort only rearranges the list, so the adapter must be notified for
                        // the rows to redraw; startLayoutAnimation then replays the list's layout
                        // animation.
                        adaptor.notifyDataSetChanged();
                        listView.startLayoutAnimation();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        btn_queueID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if(arrayList!=null){
                        // Same steps as the accepted button, but ordered by PickUpQueueComparator.
                        Collections.sort(arrayList,new PickUpQueueComparator());
                        adaptor.notifyDataSetChanged();
                        listView.startLayoutAnimation();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


        btn_rejectedID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if(arrayList!=null){
                        // Same steps again, ordered by PickupRejectedComparator.
                        Collections.sort(arrayList,new PickupRejectedComparator());
                        adaptor.notifyDataSetChanged();
                        listView.startLayoutAnimation();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawerLayout comes from DrawerActivity; the menu icon opens the drawer from the
                // start edge.
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    /**
     * Binds the list and progress bar, then starts the request. The list view and progress bar are
     * handed to the call, so they must be found before it is created.
     */
    public void init(){

        listView = (ListView) findViewById(R.id.lVPickAssiged);
        loading_pb=(ProgressBar)findViewById(R.id.loading_pb);
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed),
                PorterDuff.Mode.SRC_IN);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing customer_id is the only check: it skips the request and shows the toast.
        // api_key may still be null; user_id defaults to "" and user_role to "customer".
        String custID = sharedPreferences.getString("customer_id", null);
        String api_key= sharedPreferences.getString("api_key", null);
        String user_id= sharedPreferences.getString("user_id", "");
        String user_role = sharedPreferences.getString("user_role", "customer");
        if(custID!=null){

            RequestObject request = new  RequestObject();
            request.custId = custID;
            request.api_key = api_key;
            request.userRole = user_role;
            request.user_id = user_id;
            // This activity is passed as the CallBack, so the result comes back through
            // requestCompleted.
            ListPickAsignedCall call = new ListPickAsignedCall(context,request,this,listView,loading_pb);
            call.execute();

        }else{

            Toast.makeText(context,getResources().getString(R.string.Please_logout_and_login_Again),Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    public void onBackPressed() {
       // Back does not close the activity the default way; it goes through callHome instead.
       callHome();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("destroyed", "Insatnttrips");
    }

    @Override
    public void requestCompleted(Object responseObject) {
        Log.e(getLocalClassName(), "Callback"+getLocalClassName());
        if(responseObject!=null) {
            arrayList = (ArrayList<PickUpAssigned>) responseObject;
            adaptor = new PickupAssignedCustomAdapter(context, arrayList);
            listView.setAdapter(adaptor);
        }

    }
}
