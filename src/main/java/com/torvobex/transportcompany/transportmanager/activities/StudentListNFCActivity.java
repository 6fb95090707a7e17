/*
 * Loads a customer's students from a web service, shows them in a searchable list, and opens the
 * NFC details screen for the tapped student. onCreate reads the customer id and API key from
 * default shared preferences and calls getStudentList. That method posts a JSON request through
 * Volley and fills two lists: l backs the adapter, and l_copy keeps the full result so filter can
 * rebuild l from it on every query. The progress bar and the list swap visibility around the
 * request. Each resume checks that NFC is on and otherwise shows a dialog that leads to system
 * settings.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.adapters.StudentListNFCAdaptor;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Students;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Displays list of students
 * from which user is able to select a student and is directed to StudentDetailsNFCActivity
 */

public class StudentListNFCActivity extends DrawerActivity {

    Toolbar toolbar;
    Context context;
    StudentListNFCAdaptor studentListNFCAdaptor;
    UrlContainer urlContainer;
    RequestQueue requestQueue;
    ListView listView;
    ProgressBar loading_pb;
    /**
     * The list the adapter displays; filter clears and refills this same instance, so the adapter
     * sees the change without being recreated.
     */
    List l;
    /**
     * Full unfiltered result, replaced only when getStudentList runs again; filter reads from it
     * and never changes it.
     */
    List l_copy;
    List schools_list;

    /**
     * responseObject is reused for each array element while parsing; requestObject holds the body
     * of the latest request.
     */
    JSONObject responseObject, requestObject;
    JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.facereco_student_list);

        context=this;
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.studentcard_txt));
        setSupportActionBar(toolbar);

        listView = (ListView) findViewById(R.id.student_list);
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);

        // Tints the indeterminate spinner with the pressed-list colour.
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);

        urlContainer = new UrlContainer();
        requestQueue = Volley.newRequestQueue(context);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String cust_id = preferences.getString("customer_id", null);
        String api_key = preferences.getString("api_key", null);
        // getLanguage gives the device language code, for example "en", sent as the request's
        // language field.
        String language_Trans = Locale.getDefault().getLanguage();
        getStudentList(cust_id,api_key,language_Trans);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawerLayout comes from DrawerActivity; the toolbar's navigation icon opens it
                // from the start edge.
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.driver_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);

        final SearchView searchView = (SearchView) searchItem.getActionView();
        // Without an unbounded max width the expanded search field would not stretch across the
        // toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(context.getResources().getString(R.string.enter_text_txt));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                // Returning false keeps the SearchView's default submit handling; clearing focus
                // hides the keyboard.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter exists only after a successful response, so typing before the list
                // loads is ignored instead of calling notifyDataSetChanged on null inside filter.
                if (studentListNFCAdaptor != null) {
                    filter(newText);
                }
                return false;
            }
        });
        return(super.onCreateOptionsMenu(menu));
    }

    /**
     * Employing a network request with required parameter /customer_id , /api_key ,/language to list all students
     *
     */

    public void getStudentList(String custID, String api_key, String lang) {
        // Hides the list while the request runs; both callbacks below reverse this.
        showProgressBar();
        String studentlist_URL = urlContainer.listallstudentsUrl;

        // Fresh lists on every call, so any earlier adapter keeps pointing at the old l until a
        // new adapter is set.
        l = new ArrayList<>();
        l_copy = new ArrayList<>();
        schools_list = new ArrayList<>();

        requestObject = new JSONObject();

        // A failed put is only printed; the request is still sent with whatever fields were added.
        try {
            requestObject.put("customer_id", custID);
            requestObject.put("api_key", api_key);
            requestObject.put("language", lang);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,     //Request Type
                studentlist_URL,     //Request URL
                requestObject,   //Request Object
                new Response.Listener<JSONObject>() {
                    //Response Listener
                    @Override
                    public void onResponse(JSONObject response) {
                        // Hidden before parsing, so the list becomes visible again even if parsing
                        // throws.
                        cancelProgressBar();

                        try {
                            // Both "result" and "message" must be present even on success; a
                            // missing key throws and is caught below, leaving the list empty.
                            boolean result_flag = response.getBoolean("result");
                            String message = response.getString("message");
                            if (result_flag) {
                                jsonArray = response.getJSONArray("list");
                                // Each element needs all five keys; a missing one throws out of
                                // the loop, so no adapter is set and nothing is shown.
                                for(int arrayCount =0; arrayCount < jsonArray.length(); arrayCount++) {
                                    responseObject = jsonArray.getJSONObject(arrayCount);
                                    Students students = new Students();
                                    students.setId(responseObject.getString("student_id"));
                                    students.setName(responseObject.getString("student_name"));
                                    students.setSchoolname(responseObject.getString("school_name"));
                                    students.setAdmission_number(responseObject.getString("student_admission_num"));
                                    students.setProfile_pic(responseObject.getString("student_profilepicture"));
                                    l.add(students);
                                }
                                // Snapshot taken after the loop so filter can restore the full
                                // list for an empty query.
                                l_copy.addAll(l);
                                studentListNFCAdaptor = new StudentListNFCAdaptor(context, R.layout.mifare_student_listitem, l);
                                listView.setAdapter(studentListNFCAdaptor);

                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                                    {
                                        // position indexes l, the filtered list, which matches the
                                        // rows the adapter currently shows.
                                        Students students = (Students) l.get(position);
                                        Intent intent = new Intent(StudentListNFCActivity.this, StudentDetailsNFCActivity.class);
                                        intent.putExtra("student_id",students.getId());
                                        intent.putExtra("from","studentlistNFC");
                                        startActivity(intent);
                                        // Finishing removes this screen from the back stack once
                                        // the details screen starts.
                                        finish();
                                    }
                                });

                            } else {
                                // On a false result the server's message is shown and the list
                                // stays empty.
                                Toast.makeText(context,message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    //Error Listener
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        cancelProgressBar();
                        Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
                    }
                });

        //Time out limit for request
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                0,
                1.0F));

        //Adding the JsonObjectRequest to the request queue
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Case-insensitive substring match on id, name and school name, rebuilt from l_copy on each
     * change so deleting characters widens the results again. Example: "Ab" becomes "ab", which
     * matches a student named "Fabian" or one whose school name contains "Abbey".
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        l.clear();
        // An empty query, for example after clearing the search field, restores every loaded
        // student.
        if (charText.length() == 0) {
            l.addAll(l_copy);
        }
        else{
            for (int i=0;i<l_copy.size();i++){
                Students stu = (Students) l_copy.get(i);
                if (stu.getId().toLowerCase(Locale.getDefault()).contains(charText) ||
                        stu.getName().toLowerCase(Locale.getDefault()).contains(charText) ||
                        stu.getSchoolname().toLowerCase(Locale.getDefault()).contains(charText)
                        ) {
                    l.add(stu);
                }
            }
        }
        // The ListView redraws only after this, since l was changed in place.
        studentListNFCAdaptor.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // If callHome throws, the exception is printed and finish is skipped, so the screen stays
        // open.
        try {
            callHome();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on return from settings, so the dialog keeps reappearing until NFC is
        // turned on.
        if(!isNFCEnabled()){
            showNFCDailog();
        }
    }

    public boolean isNFCEnabled(){
        NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = manager.getDefaultAdapter();
        // A device without NFC hardware has a null adapter and counts as disabled, so the dialog
        // appears on every resume.
        return adapter != null && adapter.isEnabled();
    }

    public void EnableNFC(){
        // ACTION_NFC_SETTINGS exists from API 16; older versions fall back to the general wireless
        // settings screen.
        if(Build.VERSION.SDK_INT >= 16)
            startActivity(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS));
        else
            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
    }

    public void showNFCDailog(){

        // Not cancelable, so back or an outside tap cannot dismiss it; OK is the only exit and it
        // opens settings.
        AlertDialog builder = new AlertDialog.Builder(context,R.style.PermisionDialogStyle)
                .setMessage(R.string.nfc_disabled)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EnableNFC();
                    }
                })
                .setCancelable(false)
                .create();
        builder.show();
    }

    /**
     * Functions for the showing and cancelling of the progressbar while the network request runs
     */
    public void showProgressBar(){
        // Spinner and list are shown one at a time: visible spinner means hidden list.
        loading_pb.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    public void cancelProgressBar(){
        // Reverses showProgressBar; called from both the success and error callbacks.
        loading_pb.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

}
