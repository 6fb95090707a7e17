/*
 * Loads one list of a trip's students on a background AsyncTask, parses the JSON reply into
 * TripStatisticsStudentList rows and hands them to a new TripStaticsRecyclerViewAdaptor whenever
 * the list or the mode changes. Marking goes through mark(), which posts with SessionRequest and
 * calls load() again on success. The select button starts an ActionMode whose callback rebuilds
 * the adaptor in select mode; the adaptor's choices come back through setActionMode, and the menu
 * item posts their ids together. The trip_type and attendance_button extras decide whether the
 * select button may show.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.adapters.TripStaticsRecyclerViewAdaptor;
import com.torvobex.transportcompany.transportmanager.buisnessobject.TripStatisticsStudentList;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.DriverListRequest;
import com.torvobex.transportcompany.transportmanager.classes.SessionRequest;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The students behind one count of a trip's statistics (the extra "url" names the list), shown
 * with TripStaticsRecyclerViewAdaptor. A student whose row offers it is marked one by one
 * (api/attendance/attendancestatus/index); "select" marks the selected students together
 * (.../forstudents). The list then loads again.
 */
public class StudentManifest extends DrawerActivity implements TripStaticsRecyclerViewAdaptor.AdapterCallback,
        TripStaticsRecyclerViewAdaptor.AdaptorCommunicator {

    RecyclerView list;
    ProgressBar loading_pb;
    View select_btn;
    /**
     * Replaced by a fresh list on each show(); showList() then builds a new adaptor over it.
     */
    List<TripStatisticsStudentList> students = new ArrayList<>();
    /**
     * Starts empty and is replaced through setActionMode(); the menu item in selection posts
     * whatever list was handed over last.
     */
    List<TripStatisticsStudentList> selected = new ArrayList<>();
    TripStaticsRecyclerViewAdaptor adaptor;
    /**
     * After onCreate, trip_type and attendance_button are never null; trip_id is null if the extra
     * is missing.
     */
    String trip_id, trip_type, attendance_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_manifest);
        Intent intent = getIntent();
        trip_id = intent.getStringExtra("trip_id");
        // Defaulting to "" lets showList() call equals on these two without a null check.
        trip_type = intent.getStringExtra("trip_type") == null ? "" : intent.getStringExtra("trip_type");
        attendance_button = intent.getStringExtra("attendance_button") == null ? "" : intent.getStringExtra("attendance_button");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setTitle(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.trip_details_tv)).setText(intent.getStringExtra("vehicle") + "\n" + intent.getStringExtra("trip_details"));
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        list = (RecyclerView) findViewById(R.id.student_list_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        select_btn = findViewById(R.id.select_btn);
        select_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActionMode(selection);
            }
        });
        load();
    }

    /**
     * Each call starts a new task, and mark() calls it again after a successful post so statuses
     * refresh. onPreExecute and onPostExecute run on the main thread and doInBackground off it, so
     * the view changes stay in the first and last.
     */
    void load() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                loading_pb.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(Void... nothing) {
                // customer_id and api_key come from default preferences and are null if never
                // stored; the url extra picks which student list the server returns.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(StudentManifest.this);
                return new DriverListRequest(StudentManifest.this).webServiceCall_student_manifest(preferences.getString("customer_id", null),
                        preferences.getString("api_key", null), trip_id, getIntent().getStringExtra("url"));
            }

            @Override
            protected void onPostExecute(String response) {
                loading_pb.setVisibility(View.GONE);
                show(response);
            }
        }.execute();
    }

    /**
     * The list is reset before parsing, so a failure keeps only the rows read so far: if the
     * fourth row lacks "name", getString throws, rows one to three stay and the invalid-response
     * toast shows. A false "result" shows the server message, but parsing still goes on; a missing
     * "list" gives an empty list.
     */
    void show(String response) {
        students = new ArrayList<>();
        try {
            JSONObject reply = new JSONObject(response);
            if (!reply.getBoolean("result")) {
                Toast.makeText(this, reply.getString("message"), Toast.LENGTH_SHORT).show();
            }
            JSONArray rows = reply.optJSONArray("list");
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                TripStatisticsStudentList student = new TripStatisticsStudentList();
                student.setStudent_id(row.getString("student_id"));
                student.setName(row.getString("name"));
                // Only student_id and name are required; optString gives "" for any other missing
                // key.
                student.setMobile(row.optString("mobile"));
                student.setAdmission_num(row.optString("admission_num"));
                student.setStudent_class(row.optString("student_class"));
                student.setSchool_name(row.optString("school_name"));
                student.setStudent_batch_name(row.optString("student_batch_name"));
                student.setProfile_picture(row.optString("profile_picture"));
                student.setAttendance_status_flag(row.optString("attendance_status_flag"));
                students.add(student);
            }
        } catch (JSONException | NullPointerException e) {
            Toast.makeText(this, getString(R.string.InvalideResponse), Toast.LENGTH_SHORT).show();
        }
        // Runs after success and failure alike, so the adaptor matches the current students list
        // and select mode is left.
        showList(false);
    }

    /**
     * A new adaptor is built on each call, so anything set on the previous one, such as the action
     * mode, has to be set again.
     */
    void showList(boolean selectMode) {
        adaptor = new TripStaticsRecyclerViewAdaptor(this, students, trip_type, attendance_button, selectMode);
        list.setAdapter(adaptor);
        // For "pickup", "seating" or "absent" qualifies; for any other trip type, "absent" or
        // "reserved". E.g. pickup with "reserved" gives false, drop with "reserved" gives true.
        // The button shows only if this holds and getSelectedStudents returns someone.
        boolean buttons = trip_type.equals("pickup") ? attendance_button.equals("seating") || attendance_button.equals("absent")
                : attendance_button.equals("absent") || attendance_button.equals("reserved");
        select_btn.setVisibility(buttons && !adaptor.getSelectedStudents(students).isEmpty() ? View.VISIBLE : View.GONE);
    }

    final ActionMode.Callback selection = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Only one item is added, so onActionItemClicked does not check which item was
            // clicked.
            menu.add(R.string.mark_txt);
            showList(true);
            // showList(true) has just replaced the adaptor, so the mode goes to the new one; the
            // other order would hand it to a discarded adaptor.
            adaptor.setActionMode(mode);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu needed no update.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // If nothing was handed over through setActionMode this array is empty, and the post
            // is still sent.
            JSONArray ids = new JSONArray();
            for (TripStatisticsStudentList student : selected) {
                ids.put(student.getStudent_id());
            }
            // No dialog is passed, so mark() has none to dismiss.
            mark(new UrlContainer().attendanceMarkAll, "student_ids", ids, null);
            // Finishing triggers onDestroyActionMode, which puts the list back in normal mode; the
            // post's reply arrives later and, on success, reloads it.
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends, including its close button, so the list leaves select
            // mode each time.
            showList(false);
        }
    };

    @Override
    public void setActionMode(List<TripStatisticsStudentList> l) {
        // Keeps the adaptor's list object itself, not a copy.
        selected = l;
    }

    @Override
    public void onMethodCallback(String student_id, Dialog dialog, LinearLayout active_content_lt, ProgressBar loading_pb) {
        // The loading_pb parameter shadows the field: these views belong to the dialog, and the
        // activity's own progress bar is left as it is.
        active_content_lt.setVisibility(View.GONE);
        loading_pb.setVisibility(View.VISIBLE);
        mark(new UrlContainer().attendanceMark, "student_id", student_id, dialog);
    }

    /** Posts the marking, then reloads the list; dialog (if any) closes either way. */
    void mark(String url, String key, Object students, final Dialog dialog) {
        // students is a String for one id (from onMethodCallback) or a JSONArray for many (from
        // the action item); JSONObject.put accepts either.
        JSONObject request = new JSONObject();
        try {
            request.put("trip_id", trip_id);
            request.put(key, students);
        } catch (JSONException e) {
            // A put failure is only logged, and the request is still sent with whatever keys were
            // set.
            e.printStackTrace();
        }
        SessionRequest.post(this, url, request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // optString gives "" when the reply carries no message.
                Toast.makeText(StudentManifest.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                load();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // On failure the list is not reloaded and keeps its old statuses.
                Toast.makeText(StudentManifest.this, DialogUtility.getErrorMessage(StudentManifest.this, error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Back returns to Studentlist_of_specific_vehicle with the extras this screen was opened with. */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Studentlist_of_specific_vehicle.class);
        intent.putExtras(getIntent());
        // With FLAG_ACTIVITY_SINGLE_TOP an instance already at the top of the task is reused
        // instead of a new copy; finish() then takes this screen off the stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
