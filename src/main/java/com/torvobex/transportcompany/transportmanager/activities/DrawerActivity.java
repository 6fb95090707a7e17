/*
 * Wraps every subclass screen in a navigation drawer, builds a side menu that depends on the
 * stored user role, and sends menu taps to other screens. A subclass calls setContentView with its
 * own layout. The override inflates the drawer layout, places the subclass layout in its content
 * frame, and fills the drawer header from default shared preferences. It then picks one of three
 * menu builders from the "user_role" preference. Each builder fills slidingMenuContent, hands it
 * to a role-specific adapter on the custom list view, and installs a click listener that maps list
 * positions to the call* helpers. Every branch of those listeners clears the two static map flags
 * in Status_Class. Logout clears the default preferences, forces English, and returns to the login
 * screen.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.adapters.SlidingMenuFleetManagerAdaptor;
import com.torvobex.transportcompany.transportmanager.adapters.SlidingMenuTagVentorAdaptor;
import com.torvobex.transportcompany.transportmanager.adapters.SlidingMenuTransportManagerAdaptor;
import com.torvobex.transportcompany.transportmanager.classes.SlidingMenuPOJO;
import com.torvobex.transportcompany.transportmanager.classes.Status_Class;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;
import com.torvobex.transportcompany.transportmanager.server.Custom_Expandable_listview;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Subclasses get the drawer only by calling setContentView(int), because every view field and the
 * menu are set up inside that override.
 */
public class DrawerActivity extends AppCompatActivity {


    /**
     * Root view of the whole activity once setContentView runs. callLogOut closes it before
     * showing its dialog.
     */
    public DrawerLayout drawerLayout;
    NavigationView navigationView;
    Context context;
    /**
     * Replaced with a new list by whichever menu builder runs, so rows from an earlier build never
     * carry over.
     */
    ArrayList<SlidingMenuPOJO> slidingMenuContent = new ArrayList<>();
    Custom_Expandable_listview expandableLayoutListView;
    SlidingMenuFleetManagerAdaptor slidingMenuFleetManagerAdaptor;
    SlidingMenuTransportManagerAdaptor slidingMenuTransportManagerAdaptor;
    SlidingMenuTagVentorAdaptor slidingMenuTagVentorAdaptor;
    SharedPreferences preferences;
    ImageLoader imageLoader;
    UrlContainer urlContainer;
    /**
     * Role text read from default preferences, defaulting to "customer". Any value other than
     * "fleet-manager" or "tag-vendor" falls through to the transport manager menu.
     */
    public String user_role;
    CircleImageView circleImageView;
    TextView nav_user_name_tv, nav_station_name_tv;
    /**
     * Holds the NFC flag as read when setContentView runs.
     */
    boolean is_nfc_present = false;

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with a null parent because the drawer becomes the activity's root view further
        // down, not a child of an existing view.
        drawerLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout.activity_parent, null);
        FrameLayout activityContainer = drawerLayout.findViewById(R.id.content_frame);
        navigationView = drawerLayout.findViewById(R.id.nav_view);
        // The header and list lookups must happen before the menu builders run, because each
        // builder uses expandableLayoutListView.
        expandableLayoutListView = drawerLayout.findViewById(R.id.lVSliding_menu);
        View headerView = navigationView.getHeaderView(0);
        nav_user_name_tv = (TextView) headerView.findViewById(R.id.nav_user_name_tv);
        nav_station_name_tv = (TextView) headerView.findViewById(R.id.nav_station_name_tv);
        circleImageView = (CircleImageView) headerView.findViewById(R.id.profile_image);
        // Inflates the subclass layout straight into content_frame with attachToRoot true, so
        // subclass views sit inside the drawer.
        getLayoutInflater().inflate(layoutResID, activityContainer, true);
        // context must be set before the preference read below. Moving this line later would pass
        // null to getDefaultSharedPreferences.
        context = this;
        is_nfc_present = isNFCSupport();
        // Example: a stored "tag-vendor" selects addTagVendorSlidingMenu. A missing value becomes
        // "customer" and selects the transport manager menu.
        user_role = PreferenceManager.getDefaultSharedPreferences(context).getString("user_role", "customer");
        if (user_role.equals("fleet-manager")) {
            addFleetManagerSlidingMenu();
        } else if (user_role.equals("tag-vendor")) {
            addTagVendorSlidingMenu();
        } else {
            addTransportManagerSlidingMenu();
        }
        urlContainer = new UrlContainer();
        imageLoader = new ImageLoader(context);
        // The same default preference store read for the role above; logout clears it entirely.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String username = preferences.getString("user_name", "");
        String stationname = preferences.getString("customer_first_name", "");
        String image_url = preferences.getString("user_profile_pic", "");
        nav_user_name_tv.setText(username);
        nav_station_name_tv.setText(stationname);
        // The stored profile picture value is appended to Domain_url to form the address the image
        // loader fetches into the header.
        imageLoader.DisplayImage(urlContainer.Domain_url + image_url, circleImageView);
        // Runs last so the drawer, with the subclass layout already attached, becomes the content
        // view. Subclass findViewById calls made after setContentView therefore find their views.
        super.setContentView(drawerLayout);

    }

    /**
     * Builds the default menu of 12 rows, or 11 without NFC, and installs the listener whose
     * positions match the row set that was built.
     */
    public void addTransportManagerSlidingMenu() {

        // Parallel to the string array below. The loop indexes both arrays by this array's length,
        // so both must keep the same length and order; a shorter string array would throw
        // ArrayIndexOutOfBoundsException.
        int[] sliding_menu_images = {R.drawable.home_icon, R.drawable.bell, R.drawable.devicehealth,
                R.drawable.student_menu_icon, R.drawable.about_menu_icon,
                R.drawable.time_shift, R.drawable.leave_list_menu_icon,
                R.drawable.issue_card_icon, R.drawable.settings_icon,
                R.drawable.about_menu_icon, R.drawable.star, R.drawable.logout_iocn
        };
        String[] sliding_menu_content = {
                getResources().getString(R.string.home_sliding_menu),
                getResources().getString(R.string.Notifications_sliding_menu),
                getResources().getString(R.string.vehicles),
                getResources().getString(R.string.student_List_sliding_menu),
                getResources().getString(R.string.users),
                getResources().getString(R.string.Shift_List_sliding_menu),
                getResources().getString(R.string.Leave_List_sliding_menu),
                getResources().getString(R.string.issue_card),
                getResources().getString(R.string.action_settings),
                getResources().getString(R.string.about_us),
                getResources().getString(R.string.rate_us),
                getResources().getString(R.string.Logout_sliding_menu)
        };

        // A fresh list each time, so calling the builder again does not duplicate rows.
        slidingMenuContent = new ArrayList<>();
        // Array index 7 is the issue card row, and it is added only when the NFC flag is set.
        // Without NFC the list has 11 rows, so the rows from array indexes 8 to 11 appear at
        // positions 7 to 10.
        for (int i = 0; i < sliding_menu_images.length; i++) {
            if (i == 7) {
                if (isNFCSupport()) {
                    SlidingMenuPOJO listRowItem = new SlidingMenuPOJO(sliding_menu_content[i], sliding_menu_images[i]);
                    slidingMenuContent.add(listRowItem);
                }
            } else {
                SlidingMenuPOJO listRowItem = new SlidingMenuPOJO(sliding_menu_content[i], sliding_menu_images[i]);
                slidingMenuContent.add(listRowItem);
            }

        }

        // The role string here uses spaces, unlike the hyphenated preference value tested in
        // setContentView.
        expandableLayoutListView.setUserRole("transport manager");
        // isNFCSupport re-reads the preference at each call. The row filter above, this call and
        // the listener choice below all read the same stored flag.
        expandableLayoutListView.setNFC(isNFCSupport());
        slidingMenuTransportManagerAdaptor = new SlidingMenuTransportManagerAdaptor(this,
                R.layout.sliding_menu_list_row_layout, slidingMenuContent);
        expandableLayoutListView.setAdapter(slidingMenuTransportManagerAdaptor);

        // With NFC, all 12 rows are present and each list position equals its array index, so
        // position 8 is Settings here but position 7 in the other listener.
        if (isNFCSupport()) {
            expandableLayoutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                    // Each case resets both Status_Class flags before doing anything else,
                    // including the cases that leave this screen open.
                    switch (position) {

                        //Home
                        case 0:
                            try {
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                // finish() only schedules this activity to close, so callHome can
                                // still start HomeActivity afterwards; callHome then calls
                                // finish() again.
                                DrawerActivity.this.finish();
                                callHome();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        //Notification
                        case 1:
                            try {
                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                DrawerActivity.this.finish();
                                callNotification();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //Devices
                            break;
                        case 2:
                            try {
                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                DrawerActivity.this.finish();
                                callVehicles();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        // Positions 3 (student list) and 4 (users) only reset the flags and stay
                        // on the current screen.
                        case 3:
                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            break;
                        case 4:
                            //Users
                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            break;
                        case 5:
                            try {
                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                DrawerActivity.this.finish();
                                callShift();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Position 6 (leave list) and position 7 (issue card) likewise only reset
                        // the flags.
                        case 6:
                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            break;
                        case 7:
                            try {
                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        case 8:
                            try {
                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                DrawerActivity.this.finish();
                                callSettings();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 9:
                            try {
                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                DrawerActivity.this.finish();
                                callAboutUs();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 10:
                            try {
                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                // Tries the store app through a market: URI first.
                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                                        + getPackageName())));
                            }
                            break;
                        case 11:
                            try {
                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                // No finish() here, unlike the other navigation rows. The logout
                                // dialog is built on this activity, which must stay open while the
                                // user answers.
                                callLogOut();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            });
        } else {
            // Listener used when NFC is absent. Its positions follow the 11-row list built without
            // array index 7.
            expandableLayoutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                    // Example: without NFC, tapping the Settings row, array index 8, arrives as
                    // position 7 and runs callSettings.
                    switch (position) {
                        //Home
                        case 0:
                            try {
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                DrawerActivity.this.finish();
                                callHome();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        //Notification
                        case 1:
                            try {
                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                DrawerActivity.this.finish();
                                callNotification();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //Devices
                            break;
                        case 2:
                            try {
                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                DrawerActivity.this.finish();
                                callVehicles();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        case 3:
                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            break;
                        case 4:
                            //Users
                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            break;
                        case 5:
                            try {
                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                DrawerActivity.this.finish();
                                callShift();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 6:
                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            break;
                        case 7:
                            try {
                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                DrawerActivity.this.finish();
                                callSettings();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 8:
                            try {
                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                DrawerActivity.this.finish();
                                callAboutUs();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 9:
                            try {
                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                                        + getPackageName())));
                            }
                            break;
                        // The last of the 11 rows, Logout, is position 10 in this listener and 11
                        // in the NFC one.
                        case 10:
                            try {
                                Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                                Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                                callLogOut();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                    }

                }
            });

        }
    }


    /**
     * Fleet manager menu of 9 rows with no NFC filtering, so every list position equals its array
     * index.
     */
    public void addFleetManagerSlidingMenu() {
        // Must stay the same length and order as the string array below, since both are read with
        // the same index.
        int[] sliding_menu_images = {R.drawable.home_icon, R.drawable.bell, R.drawable.devicehealth,
                R.drawable.about_menu_icon,
                R.drawable.time_shift, R.drawable.settings_icon,
                R.drawable.about_menu_icon, R.drawable.star, R.drawable.logout_iocn
        };
        String[] sliding_menu_content = {
                getResources().getString(R.string.home_sliding_menu),
                getResources().getString(R.string.Notifications_sliding_menu),
                getResources().getString(R.string.vehicles),
                getResources().getString(R.string.users),
                getResources().getString(R.string.Shift_List_sliding_menu),
                getResources().getString(R.string.action_settings),
                getResources().getString(R.string.about_us),
                getResources().getString(R.string.rate_us),
                getResources().getString(R.string.Logout_sliding_menu)
        };

        slidingMenuContent = new ArrayList<>();
        for (int i = 0; i < sliding_menu_images.length; i++) {
            SlidingMenuPOJO listRowItem = new SlidingMenuPOJO(sliding_menu_content[i], sliding_menu_images[i]);
            slidingMenuContent.add(listRowItem);
        }

        // Only the role is set here. setNFC is not called for this role.
        expandableLayoutListView.setUserRole("fleet manager");
        slidingMenuFleetManagerAdaptor = new SlidingMenuFleetManagerAdaptor(this,
                R.layout.sliding_menu_list_row_layout, slidingMenuContent);
        expandableLayoutListView.setAdapter(slidingMenuFleetManagerAdaptor);
        expandableLayoutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                switch (position) {
                    //Home
                    case 0:
                        try {
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            DrawerActivity.this.finish();
                            callHome();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    //Notification
                    case 1:
                        try {
                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            DrawerActivity.this.finish();
                            callNotification();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //Devices
                        break;
                    case 2:
                        try {
                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            DrawerActivity.this.finish();
                            callVehicles();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    // The users row only resets the flags and stays on the current screen.
                    case 3:
                        //Users
                        Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                        Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                        break;
                    // Shift list opens at position 4 here, one place earlier than in the transport
                    // manager menu, because there is no student row.
                    case 4:
                        try {
                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            DrawerActivity.this.finish();
                            callShift();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 5:
                        try {
                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            DrawerActivity.this.finish();
                            callSettings();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6:
                        try {
                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            DrawerActivity.this.finish();
                            callAboutUs();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Rate row: same market: URI first, then web page fallback as in the transport
                    // manager menu.
                    case 7:
                        try {
                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                        }
                        break;
                    case 8:
                        try {
                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            callLogOut();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Tag vendor menu of 6 rows. Its home row opens TagVendorActivity instead of HomeActivity.
     */
    public void addTagVendorSlidingMenu() {
        // Parallel to the string array below; both are read with the same index.
        int[] sliding_menu_images = {R.drawable.home_icon, R.drawable.issue_card_icon, R.drawable.settings_icon,
                R.drawable.about_menu_icon, R.drawable.star, R.drawable.logout_iocn
        };
        String[] sliding_menu_content = {
                getResources().getString(R.string.home_sliding_menu),
                getResources().getString(R.string.issued_cards_log_txt),
                getResources().getString(R.string.action_settings),
                getResources().getString(R.string.about_us),
                getResources().getString(R.string.rate_us),
                getResources().getString(R.string.Logout_sliding_menu)
        };

        slidingMenuContent = new ArrayList<>();
        for (int i = 0; i < sliding_menu_images.length; i++) {
            SlidingMenuPOJO listRowItem = new SlidingMenuPOJO(sliding_menu_content[i], sliding_menu_images[i]);
            slidingMenuContent.add(listRowItem);
        }

        expandableLayoutListView.setUserRole("tag vendor");
        slidingMenuTagVentorAdaptor = new SlidingMenuTagVentorAdaptor(this,
                R.layout.sliding_menu_list_row_layout, slidingMenuContent);
        expandableLayoutListView.setAdapter(slidingMenuTagVentorAdaptor);
        expandableLayoutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                switch (position) {
                    //Home
                    case 0:
                        try {
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            DrawerActivity.this.finish();
                            // Home for this role goes through callTagVendor, so tag vendors never
                            // reach HomeActivity from the drawer.
                            callTagVendor();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // The issued cards log row only resets the flags and stays on the current
                    // screen.
                    case 1:
                        try {
                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            DrawerActivity.this.finish();
                            callSettings();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            DrawerActivity.this.finish();
                            callAboutUs();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        try {
                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                        }
                        break;
                    case 5:
                        try {
                            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
                            Status_Class.MAP_COMPLETE_RUN_DECISION = false;
                            callLogOut();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Opens SettingsActivity with FLAG_ACTIVITY_SINGLE_TOP, so if that activity is already at the
     * top of the task it gets the intent instead of a new instance. Then it closes this screen.
     */
    private void callSettings() {
        Intent trackAllIntent = new Intent(this, SettingsActivity.class);
        trackAllIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(trackAllIntent);
        finish();
    }

    /**
     * Opens SchoolListActivity single-top and closes this screen.
     */
    public void callSchools() {
        Intent schoollistIntent = new Intent(this, SchoolListActivity.class);
        schoollistIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(schoollistIntent);
        finish();
    }


    /**
     * Target of the "vehicles" menu row. The intent is built from the application context rather
     * than this activity.
     */
    public void callVehicles() {
        Intent devicehealthintent = new Intent(getApplicationContext(), DeviceHealthActivity.class);
        devicehealthintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(devicehealthintent);
        finish();
    }

    /**
     * No single-top flag here, so a new ShiftListActivity instance starts even if one is already
     * on top.
     */
    public void callShift() {
        Intent shiftIntent = new Intent(this, ShiftListActivity.class);
        startActivity(shiftIntent);
        finish();
    }


    /**
     * Opens HomeActivity single-top and closes this screen. The listeners call finish() before
     * this as well.
     */
    public void callHome() {
        Intent homeIntent = new Intent(this, HomeActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(homeIntent);
        finish();
    }

    /**
     * Home target for the tag vendor role, opened single-top.
     */
    public void callTagVendor() {
        Intent homeIntent = new Intent(this, TagVendorActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(homeIntent);
        finish();
    }


    public void callNotification() {
        Intent notifyintent = new Intent(this, NotificationActivity.class);
        notifyintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(notifyintent);
        finish();
    }

    /**
     * Like callShift, this starts a new instance with no single-top flag.
     */
    public void callAboutUs() {
        Intent aboutusintent = new Intent(this, AboutusActivity.class);
        startActivity(aboutusintent);
        finish();
    }

    /**
     * Closes the drawer first so the confirmation dialog is not shown over an open menu.
     */
    private void callLogOut() {
        drawerLayout.closeDrawer(Gravity.START);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the dialog layout's own background show without the
        // default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_logout_confirm);
        Button yes_btn = (Button) dialog.findViewById(R.id.yes_btn);
        Button no_btn = (Button) dialog.findViewById(R.id.no_btn);
        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Clears every key in the default preferences, including user_role, user_name and
                // the profile picture. The next drawer build therefore falls back to the
                // "customer" role and empty header text.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(DrawerActivity.this.getApplicationContext());
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                // commit() writes synchronously, so the preferences are already empty before
                // LoginActivity starts.
                editor.commit();
                // Forces English on this activity's resources after the preferences are cleared.
                setLocale_for_login_default();
                Intent LoginIntent = new Intent(DrawerActivity.this, LoginActivity.class);
                LoginIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(LoginIntent);
                if (DrawerActivity.this != null)
                    DrawerActivity.this.finish();
                finish();
                // getResources() now uses the English configuration set above, so the logout
                // message is shown in English.
                Toast.makeText(DrawerActivity.this, getResources().getString(R.string.Logout_msg), Toast.LENGTH_LONG).show();

            }
        });
        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * NewApi is suppressed because setLayoutDirection only exists from API 17. On older devices
     * the call throws NoSuchMethodError, which is caught below, and the locale is still set.
     */
    @SuppressLint("NewApi")
    public void setLocale_for_login_default() {
        String language = "en";
        Locale currentlanguage = new Locale(language);
        Resources res = getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        // This is the live configuration object of the resources, changed in place and then
        // applied with updateConfiguration.
        Configuration conf = res.getConfiguration();
        try {
            conf.setLayoutDirection(currentlanguage);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
        // The locale is set after the layout direction attempt, so it is applied even when that
        // attempt fails.
        conf.locale = currentlanguage;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Reads "is_nfc" from the separate private file "nfc_present_or_not", not the default
     * preferences. Logout's clear therefore leaves it alone, and it is false if it was never
     * written.
     */
    public boolean isNFCSupport() {
        SharedPreferences nfc_pref = getSharedPreferences("nfc_present_or_not", MODE_PRIVATE);
        return nfc_pref.getBoolean("is_nfc", false);
    }
}
