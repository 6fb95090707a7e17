/*
 * Shows the home dashboard: one tile per vehicle or pickup category with a count, plus
 * announcement and message entries. On creation it binds the count views, records whether location
 * tracking is allowed, blanks the counts and sends a dashboard request built from the stored login
 * values. requestCompleted later fills in the counts and stores menu settings for other screens.
 * Each tile opens its list screen and closes this one. The location flag written here lives in a
 * preferences file per user, and IdleMarkerActivity reads it back.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.Status_Class;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;
import com.torvobex.transportcompany.transportmanager.reqres.ResponseObject;
import com.torvobex.transportcompany.transportmanager.server.CallBack;
import com.torvobex.transportcompany.transportmanager.server.DashboardCall;

/**
 * Receives the dashboard result through requestCompleted, because the activity passes itself as
 * the callback when it creates DashboardCall.
 */
public class HomeActivity extends DrawerActivity implements CallBack {
    Context context;
    Button btnUserName;
    Toolbar toolbar;
    ProgressBar toolbarProgressBar_pb;

    /**
     * Count badges for the tiles. init sets them all to empty text and requestCompleted fills them
     * in, so they stay blank when no response arrives.
     */
    TextView notification_Pickups, pickupsUnAssigned,
            notification_OffDuty, notification_Other, notification_availabe, notification_idle, notification_nevertracked,
            notifications_Rnning;
    LinearLayout iVrunningVehicle, iVavailableVehicle, iVnottrackable, iVoffduty, iVother, iVpickAssigned,
            Announcement, Messages, iVIdle, iVneverTracked;

    /**
     * True only during the two-second window after a first Back press. onBackPressed sets it and a
     * delayed task clears it.
     */
    boolean doubleBackToExitPressedOnce = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redesign_home);
        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbarProgressBar_pb = (ProgressBar) findViewById(R.id.toolbarProgressBar_pb);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.home));


        // setlayout must run before init, because init writes to the badge views that setlayout
        // binds. If the order were reversed, init would call setText on null fields.
        setlayout();
        init();
        // The tile containers are bound after the dashboard request has started. That is harmless
        // here, because requestCompleted writes only to badge views, not to these layouts.
        iVrunningVehicle = (LinearLayout) findViewById(R.id.iVrunningVehicle);
        iVavailableVehicle = (LinearLayout) findViewById(R.id.iVavailableVehicle);
        iVnottrackable = (LinearLayout) findViewById(R.id.iVnottrackable);
        iVoffduty = (LinearLayout) findViewById(R.id.iVoffduty);
        iVother = (LinearLayout) findViewById(R.id.iVother);
        iVpickAssigned = (LinearLayout) findViewById(R.id.iVpickAssigned);
        Announcement = (LinearLayout) findViewById(R.id.announcement);
        Messages = (LinearLayout) findViewById(R.id.Message);
        iVIdle = (LinearLayout) findViewById(R.id.iVIdle);
        iVneverTracked = (LinearLayout) findViewById(R.id.iVneverTracked);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        // Every navigation tile follows this pattern: start the target with
        // FLAG_ACTIVITY_SINGLE_TOP, then finish this activity so Home is not left behind it on the
        // back stack. Any exception is only printed.
        Announcement.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                try {
                    Intent announcementintent = new Intent(context, AnnouncementActivity.class);
                    announcementintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(announcementintent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        Messages.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                try {
                    Intent messageintent = new Intent(context, MessageActivity.class);
                    messageintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(messageintent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        iVrunningVehicle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    Intent runningVehicle = new Intent(context, RunningVehiclesActivity.class);
                    runningVehicle.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(runningVehicle);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        iVavailableVehicle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    Intent availableVehicle = new Intent(context, AvailableVehicleActivity.class);
                    availableVehicle.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(availableVehicle);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        iVoffduty.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    Intent offDuTyIntent = new Intent(context, OffDuTyActivity.class);
                    offDuTyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(offDuTyIntent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        iVother.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    Intent otherVehicle = new Intent(context, OtherActivity.class);
                    otherVehicle.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(otherVehicle);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        iVpickAssigned.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    Intent pickUpsAssigned = new Intent(context, PickupsAsignedActivity.class);
                    pickUpsAssigned.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(pickUpsAssigned);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        iVnottrackable.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    // Clears both shared map decision flags before the track-all map opens, so
                    // that screen starts from a known state whichever map was used last.
                    Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                    Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                    Intent trackAllIntent = new Intent(context, MapTrackAllActivity.class);
                    trackAllIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(trackAllIntent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        iVIdle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    Intent runningVehicle = new Intent(context, IdleVehicleActivity.class);
                    runningVehicle.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(runningVehicle);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // This tile is looked up inline and is not kept in a field. Unlike the other tiles, it has
        // no try/catch around the launch.
        findViewById(R.id.iVunassigned).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent unassigned = new Intent(context, PickupsUnAssignedActivity.class);
                unassigned.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(unassigned);
                finish();
            }
        });
        iVneverTracked.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    Intent runningVehicle = new Intent(context, NeverTrackedVehicle.class);
                    runningVehicle.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(runningVehicle);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Binds the badge TextViews, then refreshes the stored location flag so that later reads of
     * location_enable reflect the current permission state.
     */
    private void setlayout() {
        notifications_Rnning = (TextView) findViewById(R.id.home_txt_running_notifi);
        notification_Pickups = (TextView) findViewById(R.id.pick_btm_txt);
        pickupsUnAssigned = (TextView) findViewById(R.id.not_btm_txt);
        notification_OffDuty = (TextView) findViewById(R.id.off_btm_txt);
        notification_Other = (TextView) findViewById(R.id.other_btm_txt);
        notification_availabe = (TextView) findViewById(R.id.home_txt_avail_notifi);
        notification_idle = (TextView) findViewById(R.id.idle_btm_txt);
        notification_nevertracked = (TextView) findViewById(R.id.never_btm_txt);

        checkLocationPermission();
    }

    /**
     * Blanks all badges, then builds the request from the default preferences. Missing values fall
     * back to null for customer and API key, an empty string for user id, and "customer" for role.
     */
    private void init() {
        notifications_Rnning.setText("");
        notification_Pickups.setText("");
        pickupsUnAssigned.setText("");
        notification_OffDuty.setText("");
        notification_Other.setText("");
        notification_availabe.setText("");
        notification_idle.setText("");
        notification_nevertracked.setText("");


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String cust_id = preferences.getString("customer_id", null);
        String api_key = preferences.getString("api_key", null);
        String user_id = preferences.getString("user_id", "");
        String user_role = preferences.getString("user_role", "customer");

        RequestObject request = new RequestObject();
        request.custId = cust_id;
        request.api_key = api_key;
        request.userRole = user_role;
        request.user_id = user_id;

        // Only a stored customer id triggers the request. Without one, a toast asks the user to
        // log in again and the badges stay empty.
        if (cust_id != null) {
            DashboardCall call = new DashboardCall(context, request, this, toolbarProgressBar_pb);
            call.execute();
        } else {
            Toast.makeText(context, getResources().getString(R.string.Please_logout_and_login_Again), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("destroyed", "HomeActivity");

    }

    /**
     * Handles the dashboard result. A null response changes nothing, so the blank badges from init
     * remain. Otherwise it saves seven menu settings, then writes each count into its badge.
     */
    @Override
    public void requestCompleted(Object responseObject) {

        ResponseObject response = (ResponseObject) responseObject;

        Log.e(getLocalClassName(), "Callback in " + getLocalClassName());

        if (response != null) {
            // The settings go to a separate menu_customisation_pref file. apply() writes them to
            // disk in the background, so this method does not wait on storage.
            SharedPreferences.Editor editor = getSharedPreferences("menu_customisation_pref", MODE_PRIVATE).edit();
            editor.putString("settings_teacher_role", response.settings_teacher_role);
            editor.putString("settings_busassistant_role", response.settings_busassistant_role);
            editor.putString("settings_schooling_leave", response.settings_schooling_leave);
            editor.putString("settings_classdivision", response.settings_classdivision);
            editor.putString("settings_driver_attendance", response.settings_driver_attendance);
            editor.putString("settings_trip_card", response.settings_trip_card);
            editor.putString("settings_green_card", response.settings_green_card);
            editor.apply();

            notifications_Rnning.setText(response.runningvehicleCount.toString());
            notification_Pickups.setText(response.pickupsAssignedCount.toString());
            // The not_btm_txt badge is filled from trackallvehicleCount, which is an int. That is
            // why it is formatted with Integer.toString and not toString() on an object.
            pickupsUnAssigned.setText(Integer.toString(response.trackallvehicleCount));
            notification_OffDuty.setText(response.offDutyCount.toString());
            notification_Other.setText(response.otherVehicleCount.toString());
            notification_availabe.setText(response.availableVehicleCount.toString());
            notification_idle.setText(response.idleVehicleCount.toString());
            notification_nevertracked.setText(response.neverTrackedCount.toString());
            ((TextView) findViewById(R.id.unassigned_btm_txt)).setText(response.pickup_unassignedCoun.toString());
        }

    }

    /**
     * Writes location_enable = true only when fine-location permission is granted and the flag is
     * already true. In every other case it writes false. For example, a granted permission with a
     * stored false stays false.
     */
    public void checkLocationPermission() {
        if (checkPermissionLocation() && getLocationStatus()) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            String user_id = pref.getString("user_id", null);
            // The preferences file name is the prefix plus the user id. With no stored user_id,
            // string concatenation appends the text "null". commit() writes synchronously, so the
            // value is on disk before init runs.
            SharedPreferences.Editor editor = getSharedPreferences("Notification_Enable_Pref" + user_id, MODE_PRIVATE).edit();
            editor.putBoolean("location_enable", true);
            editor.commit();
        } else {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            String user_id = pref.getString("user_id", null);
            SharedPreferences.Editor editor = getSharedPreferences("Notification_Enable_Pref" + user_id, MODE_PRIVATE).edit();
            editor.putBoolean("location_enable", false);
            editor.commit();
        }
    }

    /**
     * Reads the per-user location_enable flag and defaults to false when it was never written.
     */
    public boolean getLocationStatus() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String user_id = pref.getString("user_id", null);
        SharedPreferences status_pref = getSharedPreferences("Notification_Enable_Pref" + user_id, MODE_PRIVATE);
        boolean location_enable = status_pref.getBoolean("location_enable", false);
        return location_enable;

    }

    /**
     * Returns true only for PERMISSION_GRANTED from the runtime permission check.
     */
    public boolean checkPermissionLocation() {
        int result = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * The first Back press only shows a toast and arms the flag. A second press within the window
     * performs the normal Back action.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // After 2000 ms the flag resets, so a second press three seconds later is treated as a
            // new first press.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }
}
