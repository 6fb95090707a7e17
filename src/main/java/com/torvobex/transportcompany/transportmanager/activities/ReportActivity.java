/*
 * Shows health statistics for one device, chosen by the "imei" intent extra. onCreate sets up the
 * drawer toolbar, reads the "redirection" extra, binds the views in init and then calls Report.
 * Report checks connectivity with DialogUtility and either shows the settings alert or starts a
 * ReportingCall carrying the customer id, API key and imei, passing the scroll view and progress
 * bar along. requestCompleted casts the reply to a ResponseObject and fills the text views and the
 * battery and status icons. Back returns to NotificationActivity or DeviceHealthActivity depending
 * on the redirection flag.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;
import com.torvobex.transportcompany.transportmanager.reqres.ResponseObject;
import com.torvobex.transportcompany.transportmanager.server.CallBack;
import com.torvobex.transportcompany.transportmanager.server.ReportingCall;

/**
 * This activity used to report the statistics of a connected device.
 */

public class ReportActivity extends DrawerActivity implements CallBack{
    TextView device_battery_tv1,device_battery_tv2,vehicle_battery_voltage_tv1,pending_messages_tv1,rfid_tv1,last_message_tv1;
    /**
     * panic_alarm_ImageView and current_sattus_ImageView are TextViews despite their names; the
     * callback sets their text.
     */
    TextView currenlocation_tv1, panic_alarm_ImageView, current_sattus_ImageView,Gps_quality_tv;
    ImageView device_batteryImageView;
    ImageView device_battery_level;
    /**
     * Battery percentage parsed from the response; it selects the battery-level icon.
     */
    int value;
    Context context;
    ProgressBar loading_pb;
    ScrollView scrollView;
    Toolbar toolbar;
    /**
     * False unless the launching intent sets "redirection"; onBackPressed reads it to choose where
     * to go.
     */
    Boolean redirection = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reportlayout);
        context=this;
        //drawer code
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.health));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        // Any exception while reading the extra is only printed, and redirection keeps its default
        // of false.
        try{
            redirection = getIntent().getBooleanExtra("redirection", false);
        }catch (Exception e){
            e.printStackTrace();
        }
        context = this;
        // init must run before Report, so that scrollView and loading_pb are bound when they are
        // passed to the call.
        init();
        Report();
    }
    private void init() {
        //Progress bar
        loading_pb=(ProgressBar)findViewById(R.id.loading_pb);
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed),
                PorterDuff.Mode.SRC_IN);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        Gps_quality_tv = (TextView) findViewById(R.id.textViewgps10);
        device_battery_tv1 = (TextView) findViewById(R.id.textView1);
        device_battery_tv2 = (TextView) findViewById(R.id.textView2);
        vehicle_battery_voltage_tv1 = (TextView) findViewById(R.id.textView3);
        pending_messages_tv1 = (TextView) findViewById(R.id.textView4);
        rfid_tv1 = (TextView) findViewById(R.id.textView5);
        currenlocation_tv1 = (TextView) findViewById(R.id.textView7);
        last_message_tv1 = (TextView) findViewById(R.id.textView9);
        device_batteryImageView = (ImageView) findViewById(R.id.imageView2);
        panic_alarm_ImageView = (TextView) findViewById(R.id.panicimagebutton);
        current_sattus_ImageView =(TextView)findViewById(R.id.statusimagebutton);
        device_battery_level = (ImageView)findViewById(R.id.imageViewbatery);
    }
    /**
     * Reads the credentials and, only when a connection is available, sends the report request;
     * otherwise it just shows the settings alert and the screen stays unfilled.
     */
    private void Report(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final String cust_id = sharedPreferences.getString("customer_id", null);
        final String api_key = sharedPreferences.getString("api_key", null);
        Log.d(""+cust_id,"cust");
        DialogUtility dialog=new DialogUtility(this);
        if(!dialog.isInternetConnected()){
            dialog.showInternetSettingsAlert();
        }else{
            Intent intent = getIntent();
            try{
                RequestObject request = new RequestObject();
                request.custId = cust_id;
                request.api_key = api_key;
                // getStringExtra returns null when the launching intent carries no "imei" extra,
                // and that null is sent as is.
                request.imei = intent.getStringExtra("imei");
                Log.e("imei", "" + request.imei);
                try
                {
                    // This activity is the CallBack, so the reply arrives in requestCompleted;
                    // exceptions while building or starting the call are only printed.
                    ReportingCall Call = new ReportingCall(this, request, this,scrollView,loading_pb);
                    Call.execute();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            }catch(Exception e){
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onBackPressed() {
        // With the flag set, back opens NotificationActivity; otherwise it opens
        // DeviceHealthActivity. Either way this screen is finished.
        if(redirection){
            Intent availableVehicles = new Intent(getApplicationContext(), NotificationActivity.class);
            // FLAG_ACTIVITY_SINGLE_TOP reuses the target if it is already on top of the stack
            // instead of creating a second instance.
            availableVehicles.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(availableVehicles);
            finish();
        }else {
            Intent availableVehicles = new Intent(getApplicationContext(), DeviceHealthActivity.class);
            availableVehicles.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(availableVehicles);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("destroyed", "Report");
    }

    public void requestCompleted(Object reponse) {
        Log.e("inside call back","jolly");
        // The cast runs before the null check, so a reply of another type throws here.
        ResponseObject response=(ResponseObject)reponse;
        Log.e(getLocalClassName(), "Callback in " + getLocalClassName());
        if(response!=null){
            Log.e("not null","");
            // Everything runs in one try block, so the first exception stops all later updates.
            // The parse comes first: a level of "abc" fails with NumberFormatException and nothing
            // is shown. A null status field fails at its equals call and leaves the fields set
            // before it in place.
            try {
                value = Integer.parseInt(response.battery_charge_level);
                device_battery_tv1.setText(response.battery_charge_level + "%");
                device_battery_tv2.setText(response.battery_charge_status);
                vehicle_battery_voltage_tv1.setText(response.battery_voltage + "v");
                pending_messages_tv1.setText(response.pending_gprs_packets);
                // Only "Charged", "Charging" and "Discharging" change the battery icon; any other
                // status leaves it as it was.
                if (response.battery_charge_status.equals("Charged")) {
                        device_batteryImageView.    setImageResource(R.drawable.battery_charged);
                } else if (response.battery_charge_status.equals("Charging")) {
                        device_batteryImageView.setImageResource(R.drawable.battery_charging);
                } else if (response.battery_charge_status.equals("Discharging")) {
                        device_batteryImageView.setImageResource(R.drawable.battery_discharging);
                }
                currenlocation_tv1.setText(response.current_address);

                // A panic status of "0" shows the disabled text and "1" the enabled text; any
                // other value, like an unknown metering status below, leaves the view's text
                // unchanged.
                if(response.panic_status.equals("0"))
                    panic_alarm_ImageView.setText(getApplicationContext().getString(R.string.disable_txt));
                else if(response.panic_status.equals("1"))
                    panic_alarm_ImageView.setText(getApplicationContext().getString(R.string.enable_txt));
                if(response.metering_status.equals("Running"))
                    current_sattus_ImageView.setText(getApplicationContext().getString(R.string.running_txt));
                else if(response.metering_status.equals("Parked"))
                    current_sattus_ImageView.setText(getApplicationContext().getString(R.string.parked_txt));
                // The five ranges are disjoint and cover every int, so exactly one icon is chosen:
                // up to 20, 21 to 49, 50 to 74, 75 to 94, and 95 or more. For example, 60 falls in
                // the third range and shows sevetyfivebattery.
                if(value<=20)
                    device_battery_level.setImageResource(R.drawable.zerobattery);
                if(value>20 && value<50)
                    device_battery_level.setImageResource(R.drawable.twentyfivebattery);
                if(value>=50 && value<75)
                    device_battery_level.setImageResource(R.drawable.sevetyfivebattery);
                if(value>=75 && value<95)
                    device_battery_level.setImageResource(R.drawable.seventyfiveperc);
                if(value>=95)
                    device_battery_level.setImageResource(R.drawable.hundredperc);
                // The last-message time is the logged date and time joined by a single space.
                last_message_tv1.setText(response.logged_date + " "+response.logged_time);
                Gps_quality_tv.setText(response.Gps_Quality);
            }catch(Exception e){
                e.printStackTrace();
            }
            Log.e("result", "" + response.imei);

        }
    }
}
