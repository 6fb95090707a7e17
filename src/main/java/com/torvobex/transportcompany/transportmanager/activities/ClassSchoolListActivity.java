/*
 * Loads the customer's schools from the server and shows them in a list that four buttons can
 * re-sort in place. getSchoolList posts the stored customer id, API key and device language with
 * Volley. It turns each entry of the reply into a SchoolDetails and only then installs the adapter
 * and the row click handler. The adapter, the sort listeners and the click handler all share
 * schoolDetailsList. Tapping a row opens StudentListActivity for that school and closes this
 * screen.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.AdapterView;
import android.widget.Button;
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
import com.torvobex.transportcompany.transportmanager.adapters.ClassSchoolListAdaptor;
import com.torvobex.transportcompany.transportmanager.buisnessobject.SchoolDetails;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassSchoolListActivity extends DrawerActivity {
    Context context;
    Toolbar toolbar;
    ProgressBar loading_pb;
    Dialog progressDialog;
    UrlContainer urlContainer;
    RequestQueue requestQueue;
    ListView schoolList_lv;
    ClassSchoolListAdaptor classSchoolListAdaptor;
    Button authority_type_btn, contact_name_btn, school_name_btn, school_category_btn;
    /**
     * Shared by the adapter, the sort buttons and the row click handler, so an in-place sort
     * changes both what the adapter shows and which entry a row position maps to.
     */
    List schoolDetailsList;
    /**
     * Reused for every request; responseObject and jsonArray likewise keep only the latest parsed
     * values.
     */
    JSONObject requestObject;
    JSONObject responseObject;
    JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_school_list);
        context = this;

        /*
        * Calling ToolBar*/
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.list_by_class));
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed),
                PorterDuff.Mode.SRC_IN);
        schoolList_lv = (ListView) findViewById(R.id.schoolList_lv);
        authority_type_btn = (Button) findViewById(R.id.authority_type_btn);
        contact_name_btn = (Button) findViewById(R.id.school_contact_btn);
        school_name_btn = (Button) findViewById(R.id.school_name_btn);
        school_category_btn = (Button) findViewById(R.id.school_category_btn);
        urlContainer = new UrlContainer();
        schoolDetailsList = new ArrayList<>();
        requestQueue = Volley.newRequestQueue(context);

        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing customer_id or api_key gives null, and JSONObject.put with a null value leaves
        // that key out of the request body.
        String custID = sharedPref.getString("customer_id", null);
        String api_key = sharedPref.getString("api_key", null);
        // Only the language code is sent, for example "en" for an English locale, without the
        // country.
        String language_Trans = Locale.getDefault().getLanguage();
        getSchoolList(custID, api_key, language_Trans);

        authority_type_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Uses case-sensitive String.compareTo, so uppercase sorts before lowercase
                    // ("Zeta" before "alpha"); Collections.sort is stable, so equal keys keep
                    // their previous order.
                    Collections.sort(schoolDetailsList, new Comparator<SchoolDetails>() {
                        @Override
                        public int compare(SchoolDetails v1, SchoolDetails v2) {
                            return v1.getAuthority_type().compareTo(v2.getAuthority_type());
                        }
                    });
                    // Before a successful response the adapter is still null; the exception this
                    // raises is caught below and ignored, so a tap before loading does nothing
                    // visible.
                    classSchoolListAdaptor.notifyDataSetChanged();
                    // Replays the ListView's layout animation so the new order is visible.
                    schoolList_lv.startLayoutAnimation();
                } catch (Exception e) {
                }
            }
        });

        contact_name_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Same pattern as the authority sort, keyed on the contact name; a tap before
                    // loading is likewise swallowed.
                    Collections.sort(schoolDetailsList, new Comparator<SchoolDetails>() {
                        @Override
                        public int compare(SchoolDetails v1, SchoolDetails v2) {
                            return v1.getContact_name().compareTo(v2.getContact_name());
                        }
                    });
                    classSchoolListAdaptor.notifyDataSetChanged();
                    schoolList_lv.startLayoutAnimation();

                } catch (Exception e) {
                }
            }
        });

        school_name_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Same pattern, keyed on the school name.
                    Collections.sort(schoolDetailsList, new Comparator<SchoolDetails>() {
                        @Override
                        public int compare(SchoolDetails v1, SchoolDetails v2) {
                            return v1.getSchool_name().compareTo(v2.getSchool_name());
                        }
                    });
                    classSchoolListAdaptor.notifyDataSetChanged();
                    schoolList_lv.startLayoutAnimation();

                } catch (Exception e) {
                }
            }
        });

        school_category_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Same pattern, keyed on the school category.
                    Collections.sort(schoolDetailsList, new Comparator<SchoolDetails>() {
                        @Override
                        public int compare(SchoolDetails v1, SchoolDetails v2) {
                            return v1.getCategory().compareTo(v2.getCategory());
                        }
                    });
                    classSchoolListAdaptor.notifyDataSetChanged();
                    schoolList_lv.startLayoutAnimation();

                } catch (Exception e) {
                }
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawerLayout is inherited from DrawerActivity.
                drawerLayout.openDrawer(Gravity.START);

            }
        });

    }


    /**
     * Posts the credentials and language as a JSON body to school_list_url. On result true it
     * builds the list, adapter and click handler; on false it toasts the server's message. Network
     * failures reach the error listener, which hides the spinner and toasts the text DialogUtility
     * derives from the VolleyError.
     */
    public void getSchoolList(String customer_ID, String api_key, String lang) {
        // Hides the list while loading; both the success and error listeners call
        // cancelProgressBar to undo this.
        showProgressBar();
        ((Activity) context).setProgressBarIndeterminateVisibility(true);
        String school_list_URL = urlContainer.school_list_url;
        requestObject = new JSONObject();
        try {
            requestObject.put("customer_id", customer_ID);
            requestObject.put("api_key", api_key);
            requestObject.put("language", lang);
        } catch (JSONException e1) {
            // A put failure is only logged; the request is still sent with whatever keys were set.
            e1.printStackTrace();

        }
        Log.e("School_list_URL", school_list_URL);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, school_list_URL, requestObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject s) {
                        cancelProgressBar();
                        ((Activity) context).setProgressBarIndeterminateVisibility(false);
                        try {
                            // Both result and message must be present even on success; if message
                            // is missing, getString throws and the list is never parsed.
                            boolean status = s.getBoolean("result");
                            String message = s.getString("message");
                            if (status) {
                                jsonArray = s.getJSONArray("list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    responseObject = jsonArray.getJSONObject(i);
                                    SchoolDetails schoolDetails = new SchoolDetails();
                                    schoolDetails.setSchool_id(responseObject.getString("school_id"));
                                    schoolDetails.setSchool_name(responseObject.getString("school_name"));
                                    schoolDetails.setContact_name(responseObject.getString("school_contact_name"));
                                    schoolDetails.setContact_number(responseObject.getString("school_contact_number"));
                                    // Joins two fields with a space, so "Private" and "Primary"
                                    // become "Private Primary"; the authority sort therefore
                                    // groups by authority first, then by school type.
                                    schoolDetails.setAuthority_type(responseObject.getString("school_authority_type") + " " + responseObject.getString("school_type"));
                                    schoolDetails.setCategory(responseObject.getString("school_category"));
                                    schoolDetails.setStudents(responseObject.getString("student_count"));
                                    // The list is never cleared, so another successful call would
                                    // append a second copy of every school. If an entry lacks any
                                    // key, getString throws and the loop stops. The entries added
                                    // so far stay in the list but no adapter is set.
                                    schoolDetailsList.add(schoolDetails);
                                }
                                // Created only after every entry is added, which is what makes the
                                // sort buttons work from here on.
                                classSchoolListAdaptor = new ClassSchoolListAdaptor(context, R.layout.school_listview_content, schoolDetailsList);
                                schoolList_lv.setAdapter(classSchoolListAdaptor);
                                schoolList_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                                        // Position i indexes the same list the adapter shows, so
                                        // it stays correct after any in-place sort.
                                        SchoolDetails schoolDetails = (SchoolDetails) schoolDetailsList.get(i);
                                        Intent schooldetailsIntent = new Intent(ClassSchoolListActivity.this, StudentListActivity.class);
                                        schooldetailsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        schooldetailsIntent.putExtra("school_name", schoolDetails.getSchool_name());
                                        schooldetailsIntent.putExtra("school_id", schoolDetails.getSchool_id());
                                        schooldetailsIntent.putExtra("status","class_details");
                                        startActivity(schooldetailsIntent);
                                        // Finishing here means going back from the student list
                                        // does not return to this screen.
                                        finish();
                                    }
                                });
                            }
                            else {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cancelProgressBar();
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
            }
        });
        // A 5000 ms timeout with 10 retries and a backoff multiplier of 0, so the timeout does not
        // grow. An unreachable server can keep the spinner up for about 55 s
        // before onErrorResponse runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0));
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Runs callHome and then finishes; if either throws, the exception is printed and this
     * activity stays open.
     */
    @Override
    public void onBackPressed() {

        try {
            callHome();
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The spinner and the list are toggled together, so only one of them is visible at a time.
     */
    public void showProgressBar() {
        loading_pb.setVisibility(View.VISIBLE);
        schoolList_lv.setVisibility(View.GONE);
    }

    public void cancelProgressBar() {
        loading_pb.setVisibility(View.GONE);
        schoolList_lv.setVisibility(View.VISIBLE);
    }


}
