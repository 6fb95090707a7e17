/*
 * Shows the full record of one vehicle picked on an earlier screen. onCreate reads the vehicle id
 * and a redirection flag from the launching intent and sets up the toolbar. init then binds the
 * text views and, when a customer id is saved, starts a Vehicle_info_call. That call reports back
 * through requestCompleted, which copies the first returned record into the views. The redirection
 * flag later decides which screen the back button opens.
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
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.adapters.DeviceHealthAllVehicleListCustomAdaptor;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Vehicle_full_information_modelclass;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;
import com.torvobex.transportcompany.transportmanager.server.CallBack;
import com.torvobex.transportcompany.transportmanager.server.Vehicle_info_call;

import java.util.ArrayList;

/**
 * Implements CallBack so that Vehicle_info_call can hand its parsed result to requestCompleted on
 * this instance.
 */
public class Vehicle_full_information extends DrawerActivity implements  CallBack {


    /**
     * These views are bound in init and filled in requestCompleted; vehicle_type_code_tv is bound
     * to the layout view R.id.vehicle_type_tv.
     */
    TextView vehicleName_tv, vehicle_sim_telephone_no_tv, vehicle_simcard_no_tv, vehicle_status_tv, vehicle_device_type_tv,

    vehicle_tax_end_date_tv,vehicle_permit_end_date_tv,vehicle_permit_start_date_tv,vehicle_insurance_end_date_tv,vehicle_insurance_start_date_tv,vehicle_imei_tv,vehicle_type_code_tv,vehicle_number_tv,
    vehicle_engine_no_tv,vehicle_chaise_no_tv,vehicle_model_no_tv,vehicle_model_make_tv,vehicle_seat_capacity_tv,vehicle_tax_start_date_tv,vehicle_fuel_type_tv,vehicle_registration_code_tv,vehicle_color_tv,vehicle_mode_tv;

    /**
     * Read from the "vehicle_id" intent extra and sent to the server as request.vehicleid.
     */
    String vehicle_id;
    Toolbar toolbar;
    ScrollView scrollView;
    ProgressBar loading_pb;
    ArrayList<Vehicle_full_information_modelclass> arrayList;
    Context context;
    DeviceHealthAllVehicleListCustomAdaptor adapter;
    /**
     * Set from the "redirection" extra; onBackPressed uses it to choose between the notification
     * screen and the device health screen.
     */
    Boolean redirection = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call, both here and in init.
        setContentView(R.layout.vehicle_info_layout);

        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.title_activity_vehicle_info));

        // getStringExtra returns null when the extra is absent.
        vehicle_id     = getIntent().getStringExtra("vehicle_id");

        try {
            // When the extra is absent this falls back to false, so back navigation then goes to
            // DeviceHealthActivity.
            redirection = getIntent().getBooleanExtra("redirection",false);
        }catch (Exception e){
            e.printStackTrace();
        }

        Log.e("vehicle_id",vehicle_id);

        // Runs after vehicle_id is read, because init puts that id into the request.
        init();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // drawerLayout is inherited from DrawerActivity.
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }
    public void init()
    {
        loading_pb = (ProgressBar)findViewById(R.id.loading_pb);
        // Tints the indeterminate spinner with the list_background_pressed colour.
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        vehicle_sim_telephone_no_tv = (TextView)findViewById(R.id.vehicle_sim_telephone_no_tv);
        vehicle_simcard_no_tv = (TextView)findViewById(R.id.vehicle_simcard_no_tv);
        vehicle_status_tv = (TextView)findViewById(R.id.vehicle_status_tv);
        vehicle_device_type_tv = (TextView)findViewById(R.id.vehicle_device_type_tv);
        vehicle_tax_end_date_tv = (TextView)findViewById(R.id.vehicle_tax_end_date_tv);
        vehicle_permit_end_date_tv = (TextView)findViewById(R.id.vehicle_permit_end_date_tv);
        vehicle_permit_start_date_tv = (TextView)findViewById(R.id.vehicle_permit_start_date_tv);
        vehicle_insurance_end_date_tv = (TextView)findViewById(R.id.vehicle_insurance_end_date_tv);
        vehicle_insurance_start_date_tv = (TextView)findViewById(R.id.vehicle_insurance_start_date_tv);
        vehicle_imei_tv = (TextView)findViewById(R.id.vehicle_imei_tv);
        vehicle_type_code_tv = (TextView)findViewById(R.id.vehicle_type_tv);
        vehicle_number_tv = (TextView)findViewById(R.id.vehicle_number_tv);
        vehicle_engine_no_tv = (TextView)findViewById(R.id.vehicle_engine_no_tv);
        vehicle_chaise_no_tv = (TextView)findViewById(R.id.vehicle_chaise_no_tv);
        vehicle_model_no_tv = (TextView)findViewById(R.id.vehicle_model_no_tv);
        vehicle_model_make_tv = (TextView)findViewById(R.id.vehicle_model_make_tv);
        vehicle_seat_capacity_tv = (TextView)findViewById(R.id.vehicle_seat_capacity_tv);
        vehicle_tax_start_date_tv = (TextView)findViewById(R.id.vehicle_tax_start_date_tv);
        vehicle_fuel_type_tv = (TextView)findViewById(R.id.vehicle_fuel_type_tv);
        vehicle_registration_code_tv = (TextView)findViewById(R.id.vehicle_registration_code_tv);
        vehicle_color_tv = (TextView)findViewById(R.id.vehicle_color_tv);

        // customer_id and api_key default to null, user_id defaults to an empty string and
        // user_role defaults to "customer".
        SharedPreferences  preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String custID = preferences.getString("customer_id", null);
        String api_key = preferences.getString("api_key", null);
        String user_id = preferences.getString("user_id", "");
        String user_role = preferences.getString("user_role", "customer");

        // Only the customer id is checked, so a missing api_key is still sent, as null.
        if (custID != null) {


            RequestObject request = new RequestObject();
            request.custId = custID;
            request.api_key = api_key;
            request.userRole = user_role;
            request.user_id = user_id;
            request.vehicleid = vehicle_id;
            // The call receives the scroll view and progress bar along with this activity as its
            // CallBack, so the result arrives in requestCompleted.
            Vehicle_info_call call = new Vehicle_info_call(context,request,this,scrollView,loading_pb);
            call.execute();
        } else {

            // With no saved customer id no request is sent, and the fields keep their layout
            // defaults.
            Toast.makeText(context, getResources().getString(R.string.Please_logout_and_login_Again), Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Starts the target screen as a new activity and finishes this one, rather than returning to
     * whatever lies below it on the back stack.
     */
    @Override
    public void onBackPressed() {
        if (redirection) {
            Intent intent = new Intent(Vehicle_full_information.this, NotificationActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(Vehicle_full_information.this, DeviceHealthActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("destroyed","vehiclefullinfo");

    }


    /**
     * A null response leaves every view unchanged.
     */
    @Override
    public void requestCompleted(Object responseObject) {
        Log.e(this.getLocalClassName(), "Callback in " + this.getLocalClassName());
        if (responseObject != null) {

            try
            {
                // Only element 0 is read. An empty list makes get(0) throw, the catch below
                // swallows it, and the views stay unset.
                arrayList = (ArrayList<Vehicle_full_information_modelclass>)responseObject;
                vehicle_sim_telephone_no_tv.setText(arrayList.get(0).get_vehicle_sim_telephone_no());
                vehicle_simcard_no_tv.setText(arrayList.get(0).get_vehicle_simcard_no());
                vehicle_status_tv.setText(arrayList.get(0).get_vehicle_status());
                vehicle_device_type_tv.setText(arrayList.get(0).get_vehicle_device_type());
                vehicle_tax_end_date_tv.setText(arrayList.get(0).get_vehicle_tax_end_date());
                vehicle_permit_end_date_tv.setText(arrayList.get(0).get_vehicle_permit_end_date());
                vehicle_permit_start_date_tv.setText(arrayList.get(0).get_vehicle_permit_start_date());
                vehicle_insurance_end_date_tv.setText(arrayList.get(0).get_vehicle_insurance_end_date());
                vehicle_insurance_start_date_tv.setText(arrayList.get(0).get_vehicle_insurance_start_date());
                vehicle_imei_tv.setText(arrayList.get(0).get_vehicle_imei());
                vehicle_type_code_tv.setText(arrayList.get(0).get_vehicle_type());

                vehicle_number_tv.setText(arrayList.get(0).get_vehicle_number());
                vehicle_engine_no_tv.setText(arrayList.get(0).get_vehicle_engine_no());
                vehicle_chaise_no_tv.setText(arrayList.get(0).get_vehicle_chaise_no());
                vehicle_model_no_tv.setText(arrayList.get(0).get_vehicle_model_no());
                vehicle_model_make_tv.setText(arrayList.get(0).get_vehicle_model_make());
                vehicle_seat_capacity_tv.setText(arrayList.get(0).get_vehicle_seat_capacity());
                vehicle_tax_start_date_tv.setText(arrayList.get(0).get_vehicle_tax_start_date());
                vehicle_fuel_type_tv.setText(arrayList.get(0).get_vehicle_fuel_type());
                // The last two fields use getters that follow the getVehicle_ naming style instead
                // of get_vehicle_.
                vehicle_registration_code_tv.setText(arrayList.get(0).getVehicle_registration_code());
                vehicle_color_tv.setText(arrayList.get(0).getVehicle_color());

            }catch (Exception e)
            {
                e.printStackTrace();
            }

            // This sits outside the try, so it runs even when filling the views failed part way
            // through.
            Log.e("valuesssss",arrayList.toString());


        }
    }
}
