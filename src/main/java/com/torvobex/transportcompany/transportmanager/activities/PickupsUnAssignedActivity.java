/*
 * Fetches the unassigned pickups for the stored customer and shows them in a list that three
 * buttons can re-sort. onCreate hands the layout and title to ParentActivity and then calls init,
 * which reads the customer id and API key from the default shared preferences and starts a
 * ListUnAssigenedCall with this activity as callback. requestCompleted stores the returned list
 * and binds a new UnAssignedAdapter over it. Each button sorts that list in place and notifies the
 * adapter; while arrayList is null, clicks do nothing.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.adapters.UnAssignedAdapter;
import com.torvobex.transportcompany.transportmanager.buisnessobject.PickUpsUnassigned;
import com.torvobex.transportcompany.transportmanager.comparators.UnAssignedPickupsDropComparator;
import com.torvobex.transportcompany.transportmanager.comparators.UnAssignedPickupsPoinComparator;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;
import com.torvobex.transportcompany.transportmanager.server.CallBack;
import com.torvobex.transportcompany.transportmanager.server.ListUnAssigenedCall;

import java.util.ArrayList;
import java.util.Collections;

/**
 * This activity used to display Un Assigned Pickups list of partiular CUstomer
 */
public class PickupsUnAssignedActivity  extends ParentActivity implements CallBack{
    Context context;
    /**
     * Assigned only in requestCompleted; the sort buttons read it, and it is null until a response
     * arrives.
     */
    ArrayList<PickUpsUnassigned> arrayList;
    UnAssignedAdapter adapter;
    ListView listview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ParentActivity's onCreate receives the layout, the title string and a flag, and sets the
        // content view, because findViewById is used right after.
        super.onCreate(savedInstanceState,R.layout.activity_pickup_unassigned,getString(R.string.nottrack_veh_str),true);

        // init runs first and looks up listview itself, so the view exists for requestCompleted
        // even though it is looked up again just below.
        init();

        listview = (ListView)findViewById(R.id.lVNotTrackable);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }

        });

        Button btnVehicleType = (Button) findViewById(R.id.btnVehicleType);
        Button btnDistance = (Button) findViewById(R.id.btnDistance);
        Button btnRunningTime  = (Button) findViewById(R.id.btnRunningTime);

        btnVehicleType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if(arrayList!=null){
                        // With no comparator, the elements' own compareTo sets the order;
                        // notifying the adapter redraws the rows in the new order.
                        Collections.sort(arrayList);
                        adapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        btnDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if(arrayList!=null){
                        // Sorts the same list with UnAssignedPickupsPoinComparator; the order
                        // follows the comparator, whatever the button's id suggests.
                        Collections.sort(arrayList,new UnAssignedPickupsPoinComparator());
                        adapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        btnRunningTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if(arrayList!=null){
                        // Sorts with UnAssignedPickupsDropComparator, again in place, followed by
                        // a redraw.
                        Collections.sort(arrayList,new UnAssignedPickupsDropComparator());
                        adapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike the assigned-pickups request, only the customer id and API key are sent here; no user
     * id or role is set on the request.
     */
    public void init(){

        context = this;
        listview = (ListView)findViewById(R.id.lVNotTrackable);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String custID   = sharedPreferences.getString("customer_id", null);
        String api_key  = sharedPreferences.getString("api_key", null);
        // A missing customer_id skips the request and only shows the toast; the list then stays
        // empty and the buttons do nothing.
        if(custID!=null){

            RequestObject request = new RequestObject();
            request.custId        = custID;
            request.api_key       = api_key;

            // This call receives no list view or progress bar, only the request and this activity
            // as the CallBack.
            ListUnAssigenedCall call = new ListUnAssigenedCall(context,request,this);
            call.execute();

        }else{
            Toast.makeText(context,"Sorry,please logout and login again",Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through callHome rather than simply finishing the activity.
        callHome();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("LOG", "AvailableVehicleActivity Activity Destory");
    }

    @Override
    public void requestCompleted(Object responseObject) {
        Log.e(getLocalClassName(), "Callback in " + getLocalClassName());
        if(responseObject!=null) {
            arrayList = (ArrayList<PickUpsUnassigned>) responseObject;
            Log.e("Size Of unasigne list", "" + arrayList.size());
            adapter = new UnAssignedAdapter(context, arrayList);
            listview.setAdapter(adapter);
        }

    }
}
