/*
 * Shows the bus assistant card print log as a searchable list loaded with Volley. onCreate reads
 * customer_id and api_key from the default shared preferences, plus the device language, and
 * passes them to getBusAssistantList. That method posts them and turns each entry of the reply's
 * list into a BusAssistant held in both l and l_copy. l backs the adapter and is rebuilt from
 * l_copy by filter on each search text change. Tapping a row opens
 * TVBusAssistantLogDetailsActivity with that assistant's id and closes this screen, and back
 * leaves through callTagVendor rather than the default handling.
 */
package com.torvobex.transportcompany.transportmanager.tvactivities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.torvobex.transportcompany.transportmanager.buisnessobject.BusAssistant;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.tvadaptors.TVBusAssistantLogAdaptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TVBusAssistantCardLogActivity extends DrawerActivity
{
    /**
     * Set to this activity in onCreate and used for resources, toasts, the adapter and the request
     * queue.
     */
    Context context;
    Toolbar toolbar;
    ProgressBar loading_pb;
    ListView busassistant_list_lv;
    TVBusAssistantLogAdaptor tvBusAssistantLogAdaptor;
    EditText search_et;
    /**
     * l is the list the adapter shows, and filter edits it in place; l_copy keeps every fetched
     * item so filter can rebuild l. Both are raw Lists, so reads must cast to BusAssistant.
     */
    List l,l_copy;
    /**
     * requestObject is the POST body; responseObject is reassigned to each list entry in turn
     * while parsing.
     */
    JSONObject requestObject,responseObject;
    JSONArray jsonArray;
    UrlContainer urlContainer;
    RequestQueue requestQueue;
    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvbus_assistant_card_log);

        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.busassistant_card_log_txt));
        setSupportActionBar(toolbar);

        loading_pb=(ProgressBar)findViewById(R.id.loading_pb);
        // SRC_IN keeps the spinner's shape but paints it in the list_background_pressed color.
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);

        busassistant_list_lv=(ListView)findViewById(R.id.busassistant_list_lv);
        urlContainer=new UrlContainer();
        requestQueue= Volley.newRequestQueue(context);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing preference gives null, and JSONObject.put with a null value removes the key,
        // so the request is then sent without that key.
        String cust_id=prefs.getString("customer_id",null);
        String api_key=prefs.getString("api_key",null);
        // Language code of the default locale, for example en for an English locale, sent as
        // language.
        String language_Trans= Locale.getDefault().getLanguage();

        // The list loads asynchronously: Volley delivers the response on the main thread after
        // onCreate has returned.
        getBusAssistantList(cust_id, api_key, language_Trans);

        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // drawerLayout is not declared here and comes from DrawerActivity.
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.driver_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        // Integer.MAX_VALUE lets the expanded search field take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(context.getResources().getString(R.string.enter_text_txt));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Submit only drops focus, since filtering already happens on every text change;
                // returning false leaves the default handling in place.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // The adapter exists only after a successful response, so text typed before then
                // is ignored. This means filter, which calls notifyDataSetChanged on the adapter,
                // is never reached from here with a null adapter.
                if (tvBusAssistantLogAdaptor != null)
                {
                    filter(newText);
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    public void getBusAssistantList(String cust_id,String api_key,String language_Trans)
    {
        // Hides the list and shows the spinner; both listeners below reverse this.
        showProgressBar();
        final String helperlist_URL=urlContainer.tagVendorHelperCardLogURL;
        // Fresh lists replace the earlier ones, so calling this again drops previous results.
        l=new ArrayList();
        l_copy=new ArrayList();
        requestObject=new JSONObject();
        try
        {
            requestObject.put("customer_id",cust_id);
            requestObject.put("api_key",api_key);
            requestObject.put("language",language_Trans);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("helperlog_URL",helperlist_URL);
        // api_key is left out of the log
        Log.e("input", "customer_id=" + cust_id + ", language=" + language_Trans);

        // Expects a JSON reply with a boolean result and a string message, plus, on success, a
        // list array of helper objects.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, helperlist_URL, requestObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        cancelProgressBar();
                        try
                        {
                            // getBoolean and getString throw JSONException when a key is missing,
                            // which jumps to the catch below. message is read before result is
                            // checked, so it must be present even on success.
                            boolean result = response.getBoolean("result");
                            String message = response.getString("message");
                            if (result)
                            {
                                jsonArray = response.getJSONArray("list");

                                for (int i = 0; i < jsonArray.length(); i++)
                                {
                                    responseObject = jsonArray.getJSONObject(i);
                                    BusAssistant busAssistant=new BusAssistant();
                                    // Every field is read with getString, so an entry missing one
                                    // key stops parsing there. Earlier entries stay in the lists,
                                    // and the adapter setup below is skipped.
                                    busAssistant.setBusassistant_id(responseObject.getString("helper_id"));
                                    busAssistant.setFirstname(responseObject.getString("helper_name"));
                                    busAssistant.setLastname(responseObject.getString("helper_last_name"));
                                    busAssistant.setMobile(responseObject.getString("helper_mobile"));
                                    busAssistant.setProfile_pic(responseObject.getString("helper_profile_pic"));
                                    busAssistant.setEmail(responseObject.getString("helper_email"));
                                    busAssistant.setNationality(responseObject.getString("helper_nationality"));

                                    busAssistant.setCard_print_status(responseObject.getString("card_print_status"));
                                    busAssistant.setCard_print_updated_date(responseObject.getString("card_print_updated_date"));
                                    //--------------- Add to lists -------------------------------------------
                                    l.add(busAssistant);
                                    // The same BusAssistant object goes into both lists; filter
                                    // only changes which of them l holds.
                                    l_copy.add(busAssistant);

                                }
                                // The adapter gets l itself, so filter's in-place edits followed
                                // by notifyDataSetChanged change the rows shown.
                                tvBusAssistantLogAdaptor = new TVBusAssistantLogAdaptor(context, R.layout.tvbusassistantlist_nfc_content, l);
                                busassistant_list_lv.setAdapter(tvBusAssistantLogAdaptor);

                                busassistant_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                                    {
                                        // position indexes the filtered list l, so after a search
                                        // the tapped row still maps to the right assistant.
                                        BusAssistant busAssistant= (BusAssistant) l.get(position);
                                        Intent intent=new Intent(TVBusAssistantCardLogActivity.this,TVBusAssistantLogDetailsActivity.class);
                                        intent.putExtra("busassistant_id",busAssistant.getBusassistant_id());
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                        // finish removes this screen from the back stack once the
                                        // details screen has started.
                                        finish();
                                    }
                                });
                            }
                            else
                            {
                                // Shown only when result is false, using the reply's message as
                                // the toast text.
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Hides the spinner on errors too, so the list area is not left hidden.
                cancelProgressBar();
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
            }
        });

        // Timeout is 5000 ms with up to 10 retries, each at the same timeout, as the backoff
        // multiplier is 0.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000, 10, 0));

        requestQueue.add(jsonObjectRequest);
    }
    // Filter the list by id or name
    public void filter(String charText) {
        // Example: the query Ali becomes ali, and an assistant named Ali Khan gives the name ali
        // khan, which contains ali, so that assistant stays. The id is matched without
        // lowercasing, so the query 17 matches the id A17, but a lowercased query can never match
        // uppercase letters in an id.
        charText = charText.toLowerCase(Locale.getDefault());
        l.clear();
        // An empty query restores the full list from l_copy.
        if (charText.length() == 0) {
            l.addAll(l_copy);
        } else {
            for (int i = 0; i < l_copy.size(); i++) {

                BusAssistant busAssistant = (BusAssistant) l_copy.get(i);
                String name = busAssistant.getFirstname() + " " + busAssistant.getLastname();
                if (    busAssistant.getBusassistant_id().contains(charText) ||
                        name.toLowerCase(Locale.getDefault()).contains(charText)
                        ) {
                    l.add(busAssistant);
                }
            }
        }
        // Requires tvBusAssistantLogAdaptor to be set, which onQueryTextChange checks before
        // calling this method.
        tvBusAssistantLogAdaptor.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called; the screen is left through callTagVendor and finish.
        // If callTagVendor throws, the exception is logged and finish is skipped, so this screen
        // stays open.
        try
        {
            callTagVendor();
            finish();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //---------------- Show Progressbar ------------------------------------

    public void showProgressBar()
    {
        // The spinner and the list swap visibility so that only one of them shows at a time.
        loading_pb.setVisibility(View.VISIBLE);
        busassistant_list_lv.setVisibility(View.GONE);
    }

    //---------------- Cancel Progressbar ------------------------------------

    public void cancelProgressBar()
    {
        loading_pb.setVisibility(View.GONE);
        busassistant_list_lv.setVisibility(View.VISIBLE);
    }
}
