/*
 * Shows the latest announcements. onCreate sets up a toolbar whose icon opens the drawer, shows
 * the spinner, and posts an empty JSON body through SessionRequest. The reply's "list" rows are
 * split into five parallel lists (id, type, content, date, image), which TestSectionedAdapter
 * groups for display. Back goes to the home screen through callHome.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.adapters.TestSectionedAdapter;
import com.torvobex.transportcompany.transportmanager.classes.SessionRequest;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The latest announcements (api/announcement/latest), one section per date, through TestSectionedAdapter. */
public class AnnouncementActivity extends DrawerActivity {

    ListView listView;
    ProgressBar loading_pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(getString(R.string.announcement_txt));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        listView = (ListView) findViewById(R.id.announcement_list);
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        loading_pb.setVisibility(View.VISIBLE);
        SessionRequest.post(this, new UrlContainer().announcement, new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loading_pb.setVisibility(View.GONE);
                // The five lists are parallel: index i of each one describes the same
                // announcement, so the adapter can read them side by side.
                ArrayList<String> ids = new ArrayList<>(), types = new ArrayList<>(), contents = new ArrayList<>(),
                        dates = new ArrayList<>(), images = new ArrayList<>();
                // optJSONArray gives null when "list" is missing or isn't an array; the loop
                // condition then treats it as zero rows, and the adapter gets empty lists.
                JSONArray list = response.optJSONArray("list");
                try {
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject row = list.getJSONObject(i);
                        ids.add(row.getString("announcement_id"));
                        types.add(row.getString("announcement_type"));
                        contents.add(row.getString("announcement_content"));
                        dates.add(row.getString("announcement_date"));
                        // A row without an image gets "0" here, while a missing id, type, content
                        // or date throws and ends the loop.
                        images.add(row.optString("announcement_image", "0"));
                    }
                } catch (JSONException e) {
                    // The first malformed row stops the parse; the rows read before it are kept.
                    Toast.makeText(AnnouncementActivity.this, getString(R.string.InvalideResponse), Toast.LENGTH_SHORT).show();
                }
                // The adapter is set even after a parse error or an empty list, so the spinner is
                // replaced by whatever was read.
                listView.setAdapter(new TestSectionedAdapter(ids, types, contents, dates, images, AnnouncementActivity.this));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens the home screen instead of just finishing this one.
        callHome();
    }
}
