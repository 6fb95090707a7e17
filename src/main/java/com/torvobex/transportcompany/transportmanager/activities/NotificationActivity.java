/*
 * Shows the user's notifications in a RecyclerView backed by the notifications list. onCreate
 * first checks for a redirect: with "redirection" set and a link that resolves to a class in this
 * package, openLink starts that screen, finishes, and skips loading. Otherwise loadHistory posts
 * to the server, caches a successful reply per user with DataInsert, and on a network error falls
 * back to the last cached reply; show appends the rows. While the screen is resumed, a broadcast
 * receiver puts each pushed notification at the top, and the static flag tells whether this screen
 * is in front.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.SessionRequest;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.gcm.Custom_Notification_Adapter;
import com.torvobex.transportcompany.transportmanager.gcm.DataInsert;
import com.torvobex.transportcompany.transportmanager.gcm.Modelclass_Gcm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's notifications: the history from the server (its first page kept with DataInsert for
 * when the server can't be reached), with new pushes added while the screen is open. Opened from a
 * notification whose link names a screen ("Screen?key=value&..."), it opens that screen instead,
 * with "redirection" set so that its Back returns here. MessagingService reads
 * Notificationvisibilitystatus.
 */
public class NotificationActivity extends DrawerActivity {
    /**
     * Static, so it is shared across the process; it is true only between onResume and onPause.
     */
    public static boolean Notificationvisibilitystatus = false;

    ArrayList<Modelclass_Gcm> notifications = new ArrayList<>();
    Custom_Notification_Adapter adapter;
    ProgressBar loading_pb;
    String user_id;

    /**
     * Registered only while resumed, so it adds to the list only while the screen is in front.
     */
    BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Inserted at index 0 so the newest notification comes first; the push extras fill the
            // same six constructor arguments that history rows fill.
            notifications.add(0, new Modelclass_Gcm(intent.getStringExtra("message_id"), intent.getStringExtra("message_date"),
                    intent.getStringExtra("message"), intent.getStringExtra("message_type"),
                    intent.getStringExtra("message_time"), intent.getStringExtra("notify_link")));
            adapter.notifyItemInserted(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(getString(R.string.Notifications_sliding_menu));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        RecyclerView list = (RecyclerView) findViewById(R.id.notification_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Custom_Notification_Adapter(this, R.layout.activity_leftmenu_custom_text, notifications);
        list.setAdapter(adapter);

        String link = getIntent().getStringExtra("notify_link");
        // Needs both the flag and a link. A link that names no class here makes openLink return
        // false, and the normal list loads instead.
        if (getIntent().getBooleanExtra("redirection", false) && link != null && openLink(link)) {
            return;
        }
        loadHistory();
    }

    /** Opens the screen a link names, with its query as extras; false when it names none. */
    boolean openLink(String link) {
        Uri uri = Uri.parse(link);
        try {
            // The link's path is taken as a class name in this activity's package; for example,
            // "ChatActivity?message_parent_id=3" opens ChatActivity with message_parent_id set to
            // "3".
            Intent intent = new Intent(this, Class.forName(getClass().getPackage().getName() + "." + uri.getPath()));
            for (String key : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(key);
                // Positions go as numbers, as the map screens read them.
                if (key.equals("latitude") || key.equals("longitude")) {
                    intent.putExtra(key, Double.parseDouble(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
            intent.putExtra("redirection", true);
            startActivity(intent);
            finish();
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // An unknown class name gives false, and onCreate goes on to load the history.
            return false;
        }
    }

    void loadHistory() {
        // Set before the request, because both listeners use it as the cache key.
        user_id = PreferenceManager.getDefaultSharedPreferences(this).getString("user_id", "");
        loading_pb.setVisibility(View.VISIBLE);
        SessionRequest.post(this, new UrlContainer().notification_url, new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loading_pb.setVisibility(View.GONE);
                if (response.optBoolean("result")) {
                    DataInsert dataInsert = new DataInsert(NotificationActivity.this);
                    // Deleting, then inserting, keeps one cached reply per user. Only replies with
                    // result true replace the cache, so a failure reply never overwrites saved
                    // history.
                    dataInsert.deletedetails(user_id);
                    dataInsert.insertGCmDetails(user_id, response.toString());
                }
                // show handles a false result itself by toasting the server's message.
                show(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading_pb.setVisibility(View.GONE);
                DataInsert dataInsert = new DataInsert(NotificationActivity.this);
                dataInsert.openDB();
                Cursor cursor = dataInsert.getGcmDetails(user_id);
                try {
                    // moveToLast takes the newest row if several exist; column 0 holds the stored
                    // reply text, which is parsed again here.
                    if (cursor.moveToLast()) {
                        show(new JSONObject(cursor.getString(0)));
                    } else {
                        Toast.makeText(NotificationActivity.this, getString(R.string.NoInternet), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block closes the cursor and the database even when the cached
                    // text fails to parse.
                    cursor.close();
                    dataInsert.closeDB();
                }
            }
        });
    }

    void show(JSONObject response) {
        try {
            if (!response.getBoolean("result")) {
                Toast.makeText(this, response.getString("message"), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONArray list = response.getJSONArray("list");
            // Rows are appended, so pushes inserted at the top before the reply arrived stay above
            // the history.
            for (int i = 0; i < list.length(); i++) {
                JSONObject row = list.getJSONObject(i);
                notifications.add(new Modelclass_Gcm(row.getString("notification_id"), row.getString("notification_date"),
                        row.getString("notification_text"), row.getString("notification_type"),
                        row.getString("notification_time"), row.optString("notification_link")));
            }
            // A full refresh, since any number of rows may have been appended at the end.
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            Toast.makeText(this, getString(R.string.InvalideResponse), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Notificationvisibilitystatus = true;
        // Only broadcasts with this exact action reach pushReceiver.
        registerReceiver(pushReceiver, new IntentFilter("transport_manager_in_notification"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Notificationvisibilitystatus = false;
        // Pairs with the registration in onResume, so each resume registers the receiver exactly
        // once.
        unregisterReceiver(pushReceiver);
    }

    @Override
    public void onBackPressed() {
        callHome();
    }
}
