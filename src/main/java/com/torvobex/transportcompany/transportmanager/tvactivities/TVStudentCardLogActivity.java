/*
 * Shows a searchable list of student card print log entries fetched from a server. onCreate reads
 * the customer id and api key from default shared preferences and calls getStudentList, which
 * posts them with the device language through Volley. When the response's "result" is true, its
 * "list" array becomes Students objects held in l and mirrored in l_copy. The adapter is bound to
 * l, so filter rebuilds l from l_copy as the toolbar search text changes. Tapping a row opens the
 * details activity for that student's id and finishes this one.
 */
package com.torvobex.transportcompany.transportmanager.tvactivities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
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
import com.torvobex.transportcompany.transportmanager.activities.DrawerActivity;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Students;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.tvadaptors.TVStudentLogAdaptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TVStudentCardLogActivity extends DrawerActivity {

    Context context;
    Toolbar toolbar;
    RequestQueue requestQueue;
    ProgressBar loading_pb;
    ListView listView;
    UrlContainer urlContainer;
    JSONObject requestObject, responseObject;
    JSONArray jsonArray;

    /**
     * l is the list the adapter displays, and filter changes it in place; l_copy keeps every
     * parsed entry so a filter can be undone. Both are raw Lists, so reads cast each element to
     * Students.
     */
    List l,l_copy;
    List schools_list;
    TVStudentLogAdaptor tvStudentLogAdaptor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvstudent_card_log);

        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.student_card_log_txt));
        setSupportActionBar(toolbar);

        listView = (ListView) findViewById(R.id.student_list);
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);

        urlContainer = new UrlContainer();
        requestQueue = Volley.newRequestQueue(context);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing preference yields null, and JSONObject.put with a null value leaves that key
        // out of the request body.
        String cust_id = preferences.getString("customer_id", null);
        String api_key = preferences.getString("api_key", null);

        // This is the language code of the default locale, sent as the "language" field.
        String language_Trans = Locale.getDefault().getLanguage();
        getStudentList(cust_id,api_key,language_Trans);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // drawerLayout comes from DrawerActivity; the menu icon opens its drawer from the
                // start edge.
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }


    // icon search in toolbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.driver_menu, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView)searchItem.getActionView();
        // Without an unlimited max width the expanded SearchView would not stretch across the
        // toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(context.getResources().getString(R.string.enter_text_txt));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                searchView.clearFocus();
                // Returning false leaves the SearchView's own submit handling in place; only focus
                // is dropped, which hides the keyboard.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // The adapter exists only after a successful response, so typing earlier does
                // nothing and filter never calls notifyDataSetChanged on null.
                if(tvStudentLogAdaptor!=null){
                    filter(newText);

                }
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each call replaces l and l_copy with new empty lists, so a later response starts from
     * nothing. The progress bar hides the list until one of the two listeners runs.
     */
    public void getStudentList(final String custID, final String api_key, final String lang) {

        {
            showProgressBar();

            String studentlist_URL = urlContainer.tagVendorStudentCardLogURL;

            l=new ArrayList<Students>();
            l_copy=new ArrayList<Students>();
            schools_list=new ArrayList<>();

            requestObject = new JSONObject();
            try {
                requestObject.put("customer_id", custID);
                requestObject.put("api_key", api_key);
                requestObject.put("language", lang);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, studentlist_URL, requestObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The progress bar is hidden before parsing, so the list area reappears even
                    // if the JSON turns out to be malformed.
                    cancelProgressBar();

                    try {
                        // A missing "result" or "message" key throws JSONException, which is only
                        // logged, so the user sees no toast in that case.
                        boolean result = response.getBoolean("result");
                        String message = response.getString("message");

                        if (result) {
                            jsonArray = response.getJSONArray("list");


                            for(int i=0;i<jsonArray.length();i++) {

                                responseObject = jsonArray.getJSONObject(i);

                                Students students = new Students();

                                // Every key is read with getString, which throws if the key is
                                // missing. The loop then stops, and the adapter and click listener
                                // below are never set up.
                                students.setId(responseObject.getString("student_id"));
                                students.setName(responseObject.getString("student_name"));
                                students.setSchoolname(responseObject.getString("school_name"));
                                students.setAdmission_number(responseObject.getString("student_admission_num"));
                                students.setProfile_pic(responseObject.getString("student_profilepicture"));
                                students.setCard_print_status(responseObject.getString("card_print_status"));
                                students.setCard_print_updated_date(responseObject.getString("card_print_updated_date"));


                                l.add(students);
                            }
                            // The copy is taken once, after the whole array is parsed, so l_copy
                            // holds exactly what the server returned.
                            l_copy.addAll(l);

                            // The adapter is given l itself, not a copy, which is why filter can
                            // edit l and only call notifyDataSetChanged.
                            tvStudentLogAdaptor = new TVStudentLogAdaptor(context, R.layout.tvstudentlistview_content, l);
                            listView.setAdapter(tvStudentLogAdaptor);

                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                    // Position i indexes the current, possibly filtered, l, which
                                    // matches the rows on screen. The parameter named l hides the
                                    // field, so the field is reached through the outer instance.
                                    Students students = (Students) TVStudentCardLogActivity.this.l.get(i);

                                    Intent intent = new Intent(TVStudentCardLogActivity.this,TVStudentLogDetailsActivity.class);
                                    intent.putExtra("student_id",students.getId());
                                    startActivity(intent);
                                    // Finishing removes this list from the back stack, so leaving
                                    // the details screen does not return here.
                                    finish();

                                }
                            });

                        }
                        else{
                            // When "result" is false, the server's message is shown as is.
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    cancelProgressBar();
                    // DialogUtility turns the Volley error into the text shown. The progress bar
                    // is hidden first, so the empty list becomes visible again.
                    Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
                }
            });

            // Each attempt times out after 5000 ms, with up to 10 retries. A backoff multiplier of
            // 0 keeps every retry at the same 5000 ms.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10,0f));
            // Queuing starts the request asynchronously, and Volley delivers both listeners on the
            // main thread.
            requestQueue.add(jsonObjectRequest);

        }


    }

    // Filter Methode

    public void filter(String charText) {

        // Both the query and the compared fields are lowercased with the same locale, which makes
        // the match case-insensitive.
        charText = charText.toLowerCase(Locale.getDefault());

        l.clear();

        // An empty query restores every entry. Otherwise a student is kept if the text occurs
        // anywhere in its id, name or school name; for example, "ab" keeps a name "Gabriel" or an
        // id "AB12".
        if (charText.length() == 0) {

            l.addAll(l_copy);
        }
        else {
            for(int i=0;i<l_copy.size();i++) {
                Students students = (Students) l_copy.get(i);

                if (students.getId().toLowerCase(Locale.getDefault()).contains(charText) || students.getName().toLowerCase(Locale.getDefault()).contains(charText) || students.getSchoolname().toLowerCase(Locale.getDefault()).contains(charText))

                {
                    l.add(students);
                }
            }
        }
        // Nothing is shown until the adapter is told that l changed.
        tvStudentLogAdaptor.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // If callTagVendor throws, the exception is only logged and finish is skipped, so the
        // activity stays open.
        try {
            callTagVendor();
            finish();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // progressBar method

    public void showProgressBar(){
        // The spinner and the list are swapped, so only one of them is visible at a time.
        loading_pb.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

    }
    public void cancelProgressBar()
    {
        // This reverses showProgressBar, hiding the spinner and bringing the list back.
        loading_pb.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

    }
}
