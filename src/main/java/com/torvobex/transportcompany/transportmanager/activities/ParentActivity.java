/*
 * Base screen that builds a role-specific sliding side menu and routes menu taps to other screens.
 * Both onCreate variants read the stored user role from the default preferences. A role of
 * "fleet-manager" gets the nine-row fleet menu, and any other role gets the transport menu, whose
 * issue-card row depends on a stored NFC flag. Each menu tap clears two shared static flags in
 * Status_Class and then starts the target screen through one of the call helpers. Logout wipes the
 * default preferences and resets the locale to English, and a double back press within one second
 * is needed to leave.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.adapters.SlidingMenuFleetManagerAdaptor;
import com.torvobex.transportcompany.transportmanager.adapters.SlidingMenuTransportManagerAdaptor;
import com.torvobex.transportcompany.transportmanager.classes.SlidingMenuPOJO;
import com.torvobex.transportcompany.transportmanager.classes.Status_Class;
import com.torvobex.transportcompany.transportmanager.server.Custom_Expandable_listview;

import java.util.ArrayList;
import java.util.Locale;

public class ParentActivity  extends AppCompatActivity {

    /**
     * Rebuilt by every call to either add...SlidingMenu method. It is public so other code can
     * open or close the menu.
     */
    public SlidingMenu menu_sliding;
    Context context;
    Custom_Expandable_listview expandableLayoutListView;
    SlidingMenuTransportManagerAdaptor slidingMenuTransportManagerAdaptor;
    SlidingMenuFleetManagerAdaptor slidingMenuFleetManagerAdaptor;
    /**
     * Cached from isNFCSupport() in both onCreate variants. The menu builder reads the preference
     * again through isNFCSupport() instead of using this field.
     */
    boolean is_nfc_present = false;
    static boolean status = true;
    /**
     * Read with a default of "customer". Only the exact value "fleet-manager" selects the fleet
     * menu, so a missing preference (for example after logout) leads to the transport menu.
     */
    String user_role;
    /**
     * Starts at 0, so the first back press always lands in the toast branch of onBackPressed.
     */
    private long lastBackPressTime;
    private Toast toast;
    /**
     * Replaced with a fresh list on each menu build, so it only ever holds the rows of the most
     * recent menu.
     */
    ArrayList<SlidingMenuPOJO> slidingMenuContent = new ArrayList<>();
    Locale myLocale;

    /**
     * Runs the same role-based menu choice with dragging enabled, then shows the stored first name
     * on btnUserName. The name is padded with one space on each side, so a missing name shows only
     * the two spaces.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        is_nfc_present = isNFCSupport();
        user_role = PreferenceManager.getDefaultSharedPreferences(context).getString("user_role", "customer");
        if (user_role.equals("fleet-manager")) {

            addFleetManagerSlidingMenu(true);

        } else {
            addTransportManagerSlidingMenu(true);
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Button btnUserName = (Button) findViewById(R.id.btnUserName);
        String username = preferences.getString("customer_first_name", "");
        Log.e("username", username);
        btnUserName.setText(" " + username + " ");
    }

    /**
     * Variant that takes a layout resource. The layout is set before the menu is built and before
     * btnUserName is looked up, because that button must come from this layout. The isDragable
     * flag is only passed on to the menu builder.
     */
    protected void onCreate(Bundle savedInstanceState, int res, String Title, boolean isDragable) {
        setProgressBarIndeterminateVisibility(false);
        super.onCreate(savedInstanceState);
        setContentView(res);
        context = this;
        is_nfc_present = isNFCSupport();
        user_role = PreferenceManager.getDefaultSharedPreferences(context).getString("user_role", "customer");

        if (user_role.equals("fleet-manager")) {

            addFleetManagerSlidingMenu(isDragable);

        } else {
            addTransportManagerSlidingMenu(isDragable);
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Button btnUserName = (Button) findViewById(R.id.btnUserName);
        String username = preferences.getString("customer_first_name", "");
        btnUserName.setText(" " + username + " ");
    }
    /**
     * Builds the transport-manager menu from two parallel arrays of icons and labels. It attaches
     * the SlidingMenu, fills the list, and installs one of two click listeners depending on the
     * NFC flag, so that list positions match the rows actually shown.
     */
    public void addTransportManagerSlidingMenu(boolean isDragable) {
        // Icons and labels are paired by index, and the loop below is bounded by this array's
        // length. Both arrays must keep the same length and order (13 each), or rows get the wrong
        // label or an index goes out of bounds.
        int[] sliding_menu_images = {
                R.drawable.home_icon,
                R.drawable.bell,
                R.drawable.devicehealth,
                R.drawable.school_list_icon,
                R.drawable.student_menu_icon,
                R.drawable.about_menu_icon,
                R.drawable.time_shift,
                R.drawable.leave_list_menu_icon,
                R.drawable.issue_card_icon,
                R.drawable.about_menu_icon,
                R.drawable.star,
                R.drawable.settings_icon,
                R.drawable.logout_iocn


        };
        String[] sliding_menu_content = {
                getResources().getString(R.string.home_sliding_menu),
                getResources().getString(R.string.Notifications_sliding_menu),
                getResources().getString(R.string.vehicles),
                getResources().getString(R.string.schools_txt),
                getResources().getString(R.string.student_List_sliding_menu),
                getResources().getString(R.string.users),
                getResources().getString(R.string.Shift_List_sliding_menu),
                getResources().getString(R.string.Leave_List_sliding_menu),
                getResources().getString(R.string.issue_card),
                getResources().getString(R.string.about_us),
                getResources().getString(R.string.rate_us),
                getResources().getString(R.string.action_settings),
                getResources().getString(R.string.Logout_sliding_menu)


        };


        // A new SlidingMenu is created on every call, so each call attaches its own menu to the
        // activity.
        menu_sliding = new SlidingMenu(this);
        // setSlidingMenu() is true for left-to-right layouts, so the menu slides in from the left,
        // and from the right under a right-to-left locale.
        if (setSlidingMenu()) {
            menu_sliding.setMode(SlidingMenu.LEFT);

        } else {
            menu_sliding.setMode(SlidingMenu.RIGHT);
        }

        // Fullscreen touch mode lets a swipe anywhere on the content open the menu. The behind
        // offset is how much content stays visible when the menu is open, and 0.35 sets how
        // strongly the menu fades while sliding.
        menu_sliding.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu_sliding.setShadowWidthRes(R.dimen.shadow_width);
        menu_sliding.setShadowDrawable(R.drawable.shadow);
        menu_sliding.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu_sliding.setFadeDegree(0.35f);
        menu_sliding.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        // The inflated menu layout must contain lVSliding_menu. The lookup further down relies on
        // this layout being reachable from the activity's window after attachToActivity.
        menu_sliding.setMenu(R.layout.slide_menu_layout);


        // the issue card entry (index 8) is only shown on devices with NFC
        slidingMenuContent = new ArrayList<SlidingMenuPOJO>();
        // When NFC is absent the row at index 8 is skipped, so every later row moves up one
        // position. For example, About Us moves from position 9 to 8, and Logout moves from 12 to
        // 11.
        for (int i = 0; i < sliding_menu_images.length; i++) {
            if (i == 8) {
                if (isNFCSupport()) {
                    SlidingMenuPOJO listRowItem = new SlidingMenuPOJO(sliding_menu_content[i], sliding_menu_images[i]);
                    slidingMenuContent.add(listRowItem);

                }
            } else {
                SlidingMenuPOJO listRowItem = new SlidingMenuPOJO(sliding_menu_content[i], sliding_menu_images[i]);
                slidingMenuContent.add(listRowItem);
            }
        }

        expandableLayoutListView = (Custom_Expandable_listview) findViewById(R.id.lVSliding_menu);
        // The role string given to the list view uses spaces ("transport manager"), unlike the
        // hyphenated value stored in preferences.
        expandableLayoutListView.setUserRole("transport manager");
        expandableLayoutListView.setNFC(isNFCSupport());
        // The adapter receives the filtered list, so the rows it shows and the positions the
        // listener receives come from the same list.
        slidingMenuTransportManagerAdaptor = new SlidingMenuTransportManagerAdaptor(this, R.layout.sliding_menu_list_row_layout, slidingMenuContent);
        expandableLayoutListView.setAdapter(slidingMenuTransportManagerAdaptor);


        // Two listeners exist because of the shift described above. With NFC there are 13 rows,
        // and position 10 is Rate Us and 12 is Logout. Without NFC there are 12 rows, and position
        // 9 is Rate Us and 11 is Logout.
        if (isNFCSupport()) {


            expandableLayoutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
                    // Each navigating case clears both Status_Class map flags first, finishes this
                    // screen, then calls a call helper. That helper starts the target screen and
                    // calls finish() itself.
                    switch (pos) {
                        case 0:
                            try {

                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                finish();
                                callHome();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case 1:
                            try {

                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                finish();
                                callNotification();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case 2:
                            try {

                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                finish();
                                callVehicles();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case 3:
                            try {

                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                finish();
                                callSchools();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case 4:

                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;

                            break;
                        case 5:

                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;

                            break;
                        case 6:
                            try {

                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                finish();
                                callShift();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case 7:

                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;

                            break;
                        case 8:
                            try {

                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case 9:
                            try {

                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                finish();
                                callAboutUs();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case 10:
                            try {

                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;

                                // The market scheme opens the store app. If no activity can handle
                                // it, the ActivityNotFoundException is caught and the same package
                                // page opens as a web URL. Only that exception is caught, and this
                                // screen stays open in both cases.
                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(goToMarket);

                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                            }
                            break;
                        case 11:
                            try {

                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                finish();
                                callSettings();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case 12:
                            try {

                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;

                                // Logout does not call finish() here, because callLogOut()
                                // finishes the screen itself after starting the login screen.
                                callLogOut();

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            break;
                        default:
                            break;
                    }
                }
            });

        } else {
            // Same routing as the NFC listener, but every position from 8 onward refers to the
            // next row up: 8 About Us, 9 Rate Us, 10 Settings, 11 Logout.
            expandableLayoutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {

                    switch (pos) {
                        case 0:
                            try {

                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                finish();
                                callHome();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case 1:
                            try {

                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                finish();
                                callNotification();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case 2:
                            try {

                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                finish();
                                callVehicles();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case 3:
                            try {

                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                finish();
                                callSchools();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case 4:

                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;

                            break;
                        case 5:

                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;

                            break;
                        case 6:
                            try {

                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                finish();
                                callShift();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case 7:

                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;

                            break;
                        case 8:
                            try {

                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                finish();
                                callAboutUs();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case 9:
                            try {

                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;

                                // Same store fallback as in the NFC listener: market scheme first,
                                // web URL only if no activity handles it.
                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(goToMarket);

                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                            }
                            break;
                        case 10:
                            try {

                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                finish();
                                callSettings();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case 11:
                            try {

                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;

                                callLogOut();

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            break;
                        default:
                            break;
                    }
                }
            });


        }


    }
    /**
     * Builds the fleet-manager menu of nine rows: Home, Notifications, Vehicles, Users, Shift
     * List, About Us, Rate Us, Settings, Logout. No row depends on NFC, so one listener is enough.
     * Unlike the transport menu, it never calls setNFC and it ends by showing the content.
     */
    public void addFleetManagerSlidingMenu(boolean isDragable) {
        // Paired by index with the label array below, and both arrays hold nine entries. The icon
        // at index 3 is about_menu_icon and is paired with the users label.
        int[] sliding_menu_images = {
                R.drawable.home_icon,
                R.drawable.bell,
                R.drawable.devicehealth,

                R.drawable.about_menu_icon,
                R.drawable.time_shift,
                R.drawable.about_menu_icon,
                R.drawable.star,
                R.drawable.settings_icon,
                R.drawable.logout_iocn


        };
        String[] sliding_menu_content = {
                getResources().getString(R.string.home_sliding_menu),
                getResources().getString(R.string.Notifications_sliding_menu),
                getResources().getString(R.string.vehicles),
                getResources().getString(R.string.users),
                getResources().getString(R.string.Shift_List_sliding_menu),
                getResources().getString(R.string.about_us),
                getResources().getString(R.string.rate_us),
                getResources().getString(R.string.action_settings),
                getResources().getString(R.string.Logout_sliding_menu)


        };


        menu_sliding = new SlidingMenu(this);
        // Chooses the menu side from the layout direction, the same way the transport menu does.
        if (setSlidingMenu()) {
            menu_sliding.setMode(SlidingMenu.LEFT);

        } else {
            menu_sliding.setMode(SlidingMenu.RIGHT);
        }

        menu_sliding.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu_sliding.setShadowWidthRes(R.dimen.shadow_width);
        menu_sliding.setShadowDrawable(R.drawable.shadow);
        menu_sliding.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu_sliding.setFadeDegree(0.35f);
        menu_sliding.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        menu_sliding.setMenu(R.layout.slide_menu_layout);


        slidingMenuContent = new ArrayList<SlidingMenuPOJO>();
        // Every row is added, so a list position always equals the array index.
        for (int i = 0; i < sliding_menu_images.length; i++) {

            SlidingMenuPOJO listRowItem = new SlidingMenuPOJO(sliding_menu_content[i], sliding_menu_images[i]);
            slidingMenuContent.add(listRowItem);
        }

        expandableLayoutListView = (Custom_Expandable_listview) findViewById(R.id.lVSliding_menu);
        // Role string for the list view, again written with a space rather than a hyphen.
        expandableLayoutListView.setUserRole("fleet manager");
        slidingMenuFleetManagerAdaptor = new SlidingMenuFleetManagerAdaptor(this, R.layout.sliding_menu_list_row_layout, slidingMenuContent);
        expandableLayoutListView.setAdapter(slidingMenuFleetManagerAdaptor);


        expandableLayoutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
                // Position-to-screen mapping: 0 Home, 1 Notifications, 2 Vehicles (device health),
                // 4 Shift List, 5 About Us, 6 Rate Us, 7 Settings, 8 Logout.
                switch (pos) {
                    case 0:
                        try {

                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            finish();
                            callHome();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 1:
                        try {

                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            finish();
                            callNotification();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 2:
                        try {

                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            finish();
                            callVehicles();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 3:

                        Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                        Status_Class.MAP_COMPLETE_RUN_DECISION = false;

                        break;
                    case 4:
                        try {

                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            finish();
                            callShift();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 5:
                        try {

                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            finish();
                            callAboutUs();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 6:
                        try {

                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;

                            // Store app first. If it is missing, the caught
                            // ActivityNotFoundException opens the web page instead.
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);

                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        break;
                    case 7:
                        try {

                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            finish();
                            callSettings();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 8:
                        try {

                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;

                            callLogOut();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        break;
                    default:
                        break;
                }
            }
        });

        // Closes the menu so the screen opens with its content visible rather than with the menu
        // out.
        menu_sliding.showContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Two presses within one second are needed to leave. Example: a press at t=5000 ms shows the
     * toast and stores 5000. A press at 5600 checks 5000 < 4600, which is false, so the screen
     * exits. A press at 6200 instead checks 5000 < 5200, which is true, so the toast is shown
     * again and 6200 is stored.
     */
    @Override
    public void onBackPressed() {
        if (lastBackPressTime < System.currentTimeMillis() - 1000) {
            toast = Toast.makeText(this, getResources().getString(R.string.Back_pressed_msg), Toast.LENGTH_SHORT);
            toast.show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // The toast is always set whenever lastBackPressTime is set. Cancelling it hides the
            // message before the default back handling closes the screen.
            if (toast != null) {
                toast.cancel();
                super.onBackPressed();
            }
        }
    }
    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses the settings screen if it is already on top of the task
     * instead of stacking a copy. finish() then removes this screen from the back stack.
     */
    private  void callSettings() {
        Intent trackAllIntent = new Intent(this, SettingsActivity.class);
        trackAllIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(trackAllIntent);
        finish();
    }
    public void callSchools() {
        // Same start-then-finish pattern with single-top reuse, for the school list screen.
        Intent schoollistIntent = new Intent(this, SchoolListActivity.class);
        schoollistIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(schoollistIntent);
        finish();
    }
    public void callVehicles() {
        // The Vehicles menu row leads to DeviceHealthActivity. This intent is built from the
        // application context rather than the activity.
        Intent devicehealthintent = new Intent(getApplicationContext(), DeviceHealthActivity.class);
        devicehealthintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(devicehealthintent);
        finish();
    }
    public void callShift() {
        // No launch flags are set, so a new shift-list screen is started even if one is already on
        // top.
        Intent shiftIntent = new Intent(this, ShiftListActivity.class);
        startActivity(shiftIntent);
        finish();
    }
    public void callHome(){
        // Starts the home screen with single-top reuse and removes this screen.
        Intent homeIntent = new Intent(this, HomeActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(homeIntent);
        finish();
    }
    public void callNotification(){
        // Starts the notification screen with single-top reuse and removes this screen.
        Intent notifyintent = new Intent(this, NotificationActivity.class);
        notifyintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(notifyintent);
        finish();
    }
    public void callAboutUs(){
        // Like callShift, this starts a new About Us screen with no launch flags.
        Intent aboutusintent = new Intent(this, AboutusActivity.class);
        startActivity(aboutusintent);
        finish();
    }
    /**
     * Clears every key in the default preferences, including user_role and customer_first_name.
     * After logout the next menu build therefore falls back to the "customer" role and the
     * transport menu. The NFC flag lives in a separate preferences file and survives. commit()
     * writes synchronously, so the data is cleared before the login screen starts.
     */
    private void callLogOut(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();

        // The locale is reset before the login screen starts, so that screen loads its resources
        // in English.
        setLocale_for_login_default();
        Intent LoginIntent = new Intent(this, LoginActivity.class);
        LoginIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(LoginIntent);
        if ( this != null){
            finish();
        }
        finish();
        // The logout message is read through getResources() after the locale reset, so it comes
        // from the English resources.
        Toast.makeText(this, getResources().getString(R.string.Logout_msg), Toast.LENGTH_LONG).show();
    }

    /**
     * Forces English regardless of the previous language by rewriting the configuration of this
     * activity's Resources. Later string lookups through these Resources return English text.
     */
    public void setLocale_for_login_default() {
        String lang = "en";
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();

        // setLayoutDirection exists only from API 17. On older platforms it throws
        // NoSuchMethodError, which is caught so that the locale below is still applied.
        try {
            conf.setLayoutDirection(myLocale);

        } catch (NoSuchMethodError ex) {
            ex.printStackTrace();

        }
        conf.locale = myLocale;

        // Applies the changed locale and layout direction to the resources, using the current
        // display metrics unchanged.
        res.updateConfiguration(conf, dm);


    }
    /**
     * Reads the flag from the private preferences file "nfc_present_or_not", not from the default
     * preferences, and returns false when it was never stored. Both menu building and listener
     * choice depend on this value.
     */
    public boolean isNFCSupport() {
        return getSharedPreferences("nfc_present_or_not", Context.MODE_PRIVATE).getBoolean("is_nfc", false);
    }
    /**
     * Configuration.getLayoutDirection is an API 17 method, so the NewApi lint warning is
     * suppressed. Returns true unless the current layout direction is right-to-left, and callers
     * use the result to place the menu on the left.
     */
    @SuppressLint("NewApi")
    public boolean setSlidingMenu() {
        Configuration config;
        config = getResources().getConfiguration();
        if (config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            return false;
        } else {
            return true;
        }

    }
}
