/*
 * Shows the customer's schools in a list fetched by one POST when the screen is created, and lets
 * the user reorder that list by authority type, contact name, school name or category. onCreate
 * reads the stored customer id and API key plus the device language and passes them to
 * getSchoolList. Its response handler fills the shared list l, builds the adapter and wires item
 * taps. The four sort buttons and the item taps all work on that same list, so they depend on the
 * response having arrived. Tapping a school opens its details screen and closes this one.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.torvobex.transportcompany.transportmanager.adapters.SchoolListAdaptor;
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

public class SchoolListActivity extends DrawerActivity {
    Context context;
    Toolbar toolbar;
    ListView schoolList_lv;
    Button authority_type_btn, contact_name_btn, school_name_btn, school_category_btn;
    ProgressBar loading_pb;
    /**
     * Reused for the latest response array and row by the parsing loop in getSchoolList.
     */
    JSONArray jsonArray;
    JSONObject responseObject, requestObject;
    /**
     * Raw list of SchoolDetails shared by the adapter, the sort buttons and the item-click
     * handler; its order is the order shown on screen and the order the click handler indexes
     * into.
     */
    List l;
    RequestQueue requestQueue;
    UrlContainer urlContainer;
    /**
     * Stays null until a successful response is parsed, so a sort tap before then fails inside its
     * try block and leaves the list as it is.
     */
    SchoolListAdaptor schoolListAdaptor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_list);
        context = SchoolListActivity.this;
        toolbar = findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.school_list_txt));
        loading_pb = findViewById(R.id.loading_pb);
        loading_pb.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(context,
                        R.color.list_background_pressed),
                        PorterDuff.Mode.SRC_IN);
        schoolList_lv = findViewById(R.id.schoolList_lv);
        authority_type_btn= findViewById(R.id.authority_type_btn);
        contact_name_btn =findViewById(R.id.school_contact_btn);
        school_name_btn = findViewById(R.id.school_name_btn);
        school_category_btn = findViewById(R.id.school_category_btn);
        urlContainer=new UrlContainer();
        l = new ArrayList();
        // One queue per activity instance; getSchoolList adds its single request to it.
        requestQueue = Volley.newRequestQueue(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Both values default to null when never stored; Android's JSONObject.put drops a key
        // whose value is null, so the request body then lacks that field.
        String custID = prefs.getString("customer_id", null);
        String api_key = prefs.getString("api_key", null);
        // Two-letter language code of the device locale, for example "en", sent as the language
        // field.
        String language_Trans= Locale.getDefault().getLanguage();
        // The request is asynchronous, so l is filled only later, on the main thread, when the
        // reply comes back; the listeners below are attached before that.
        getSchoolList(custID, api_key,language_Trans);
        authority_type_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    // Sorts l in place with String.compareTo, which is case-sensitive and orders
                    // by character code, so "Zeta" sorts before "alpha". The sort is stable, so
                    // schools with equal authority types keep their previous relative order.
                    Collections.sort(l, new Comparator<SchoolDetails>() {
                        public int compare(SchoolDetails o1, SchoolDetails o2) {
                            return o1.getAuthority_type().compareTo(o2.getAuthority_type());
                        }
                    });

                    // Asks the adapter to redraw after the in-place sort, then replays the list's
                    // layout animation.
                    schoolListAdaptor.notifyDataSetChanged();
                    schoolList_lv.startLayoutAnimation();
                }catch (Exception e){

                }
            }
        });

        contact_name_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Same stable, case-sensitive in-place sort, keyed on contact name.
                    Collections.sort(l, new Comparator<SchoolDetails>() {
                        public int compare(SchoolDetails o1, SchoolDetails o2) {
                            return o1.getContact_name().compareTo(o2.getContact_name());
                        }
                    });
                    schoolListAdaptor.notifyDataSetChanged();
                    schoolList_lv.startLayoutAnimation();
                }catch (Exception e){

                }
            }
        });
        school_name_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Same stable, case-sensitive in-place sort, keyed on school name.
                    Collections.sort(l, new Comparator<SchoolDetails>() {
                        public int compare(SchoolDetails o1, SchoolDetails o2) {
                            return o1.getSchool_name().compareTo(o2.getSchool_name());
                        }
                    });

                    schoolListAdaptor.notifyDataSetChanged();
                    schoolList_lv.startLayoutAnimation();
                }catch (Exception e){

                }
            }
        });

        school_category_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Same stable, case-sensitive in-place sort, keyed on category.
                    Collections.sort(l, new Comparator<SchoolDetails>() {
                        public int compare(SchoolDetails o1, SchoolDetails o2) {
                            return o1.getCategory().compareTo(o2.getCategory());
                        }
                    });

                    schoolListAdaptor.notifyDataSetChanged();
                    schoolList_lv.startLayoutAnimation();
                }catch (Exception e){

                }
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawerLayout comes from DrawerActivity; the menu icon opens the navigation
                // drawer from the start edge.
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

    }

    /**
     * Hides the list behind the spinner and sends one POST with customer id, API key and language.
     * With result true, each element of "list" becomes a SchoolDetails appended to l, then an
     * adapter is set and item taps are wired. With result false, the server's message is shown as
     * a toast. On a network or HTTP failure, DialogUtility builds the toast text.
     */
    public void getSchoolList(final String customer_ID, final String api_key , final String lang){
        showProgressBar();
            String School_list_URL = urlContainer.school_list_url;

        requestObject = new JSONObject();
        try {

            requestObject.put("customer_id", customer_ID);
            requestObject.put("api_key", api_key);
            requestObject.put("language", lang);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("School_list_URL",School_list_URL);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,School_list_URL,
                requestObject,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Runs first so the spinner is hidden even when the parsing below throws.
                cancelProgressBar();

                try {
                    // getBoolean and getString throw JSONException when the key is absent; that
                    // jumps to the catch and leaves the screen with no adapter.
                    boolean result = response.getBoolean("result");
                    String message = response.getString("message");
                    if (result) {
                        jsonArray = response.getJSONArray("list");
                        // A row missing any of the six keys ends the loop at that row; the rows
                        // added before it stay in l, but no adapter is created for them.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            responseObject = jsonArray.getJSONObject(i);
                            SchoolDetails s = new SchoolDetails();
                            s.setSchool_id(responseObject.getString("school_id"));
                            s.setSchool_name(responseObject.getString("school_name"));
                            s.setContact_name(responseObject.getString("school_contact_name"));
                            s.setContact_number(responseObject.getString("school_contact_number"));
                            s.setAuthority_type(responseObject.getString("school_authority_type"));
                            s.setCategory(responseObject.getString("school_category"));
                            l.add(s);
                        }
                        // The adapter is built only after every row has been added, so its first
                        // draw already has the full list.
                        schoolListAdaptor = new SchoolListAdaptor(context,R.layout.school_listview_content,l);
                        schoolList_lv.setAdapter(schoolListAdaptor);
                        schoolList_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                // position indexes l directly, so after a sort it still picks the
                                // school shown at that row.
                                final SchoolDetails selectedItem = (SchoolDetails) l.get(position);
                                Intent schooldetailsIntent=new Intent(SchoolListActivity.this,SchoolDetailsActivity.class);
                                // Only the name and id travel to the details screen, and finish
                                // removes this screen; coming back to the list creates it anew.
                                schooldetailsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                schooldetailsIntent.putExtra("school_name",selectedItem.getSchool_name());
                                schooldetailsIntent.putExtra("school_id",selectedItem.getSchool_id());
                                startActivity(schooldetailsIntent);
                                finish();
                            }
                        });
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        cancelProgressBar();
                        // The spinner is cleared first so the empty list is visible behind the
                        // error toast.
                        Toast.makeText(context, DialogUtility.getErrorMessage(context, error),Toast.LENGTH_SHORT).show();

                    }
                });
        // Initial timeout 5000 ms with Volley's default number of retries. With Volley's default
        // multiplier of 1, each retry doubles the timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);

    }
    @Override
    public void onBackPressed() {
        try {
            // callHome is defined in DrawerActivity; finish then closes this screen after it.
            callHome();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgressBar() {
        // The list is set to GONE rather than INVISIBLE, so it takes no space while loading.
        loading_pb.setVisibility(View.VISIBLE);
        schoolList_lv.setVisibility(View.GONE);
    }
    public void cancelProgressBar() {
        // Both the success and the error listener call this, so either kind of reply ends the
        // loading state.
        loading_pb.setVisibility(View.GONE);
        schoolList_lv.setVisibility(View.VISIBLE);
    }

}
