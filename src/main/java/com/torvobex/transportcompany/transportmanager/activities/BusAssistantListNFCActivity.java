/*
 * Shows a searchable list of bus assistants fetched from the server and checks that NFC is on.
 * onCreate reads the stored customer id and API key and posts them with the device language
 * through Volley. The response fills two lists holding the same objects: l, which the adapter
 * shows, and l_copy, the full set. Typing in the toolbar search rebuilds l from l_copy. Tapping a
 * row opens the NFC details screen for that assistant. Each onResume shows a blocking dialog that
 * leads to NFC settings while NFC is off.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.adapters.BusAssistantListNFCAdaptor;
import com.torvobex.transportcompany.transportmanager.buisnessobject.BusAssistant;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusAssistantListNFCActivity extends DrawerActivity {
    ListView busassistant_list_lv;
    RequestQueue requestQueue;
    UrlContainer urlContainer;
    JSONArray jsonArray;
    JSONObject requestObject, responseObject;
    BusAssistantListNFCAdaptor busAssistantListNFCAdaptor;
    EditText search_et;
    /**
     * l is the list the adapter renders and the search filter rewrites in place; l_copy keeps
     * every fetched assistant so a filter can be undone.
     */
    List<BusAssistant> l, l_copy;
    ProgressBar loading_pb;
    Dialog progressDialog;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helperlistnfc);

        context = this;
        toolbar = findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.busassistandcard_txt));
        setSupportActionBar(toolbar);

        loading_pb = findViewById(R.id.loading_pb);
        // SRC_IN tints only the spinner's drawn pixels with the pressed-list colour.
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);
        busassistant_list_lv = findViewById(R.id.busassistant_list_lv);
        urlContainer = new UrlContainer();
        requestQueue = Volley.newRequestQueue(context);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String cust_id = preferences.getString("customer_id", null);
        String api_key = preferences.getString("api_key", null);
        String language_Trans = Locale.getDefault().getLanguage();
        // The list is fetched once per activity creation; the language is the two-letter ISO code,
        // for example "en".
        getBusAssistantList(cust_id, api_key, language_Trans);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.driver_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        // Integer.MAX_VALUE lets the expanded search field span the whole toolbar instead of its
        // default width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(context.getResources().getString(R.string.enter_text_txt));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                // Returning false leaves the SearchView's default submit handling in place;
                // clearing focus hides the keyboard.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The menu can be built before the response arrives, when no adapter exists yet
                // and filter would dereference it.
                if (busAssistantListNFCAdaptor != null) {
                    filter(newText);
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Resets both lists, sends the POST, and builds the adapter and row click handler only when a
     * successful response is parsed.
     */
    public void getBusAssistantList(String cust_id, String api_key, String language_trans) {
        showProgressBar();
        String helperlist_URL = urlContainer.helper_url;
        l = new ArrayList<>();
        l_copy = new ArrayList<>();
        requestObject = new JSONObject();
        try {
            // Android's JSONObject drops a key when put is given null, so an unset preference is
            // left out of the body rather than sent as null.
            requestObject.put("customer_id", cust_id);
            requestObject.put("api_key", api_key);
            requestObject.put("language", language_trans);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, helperlist_URL, requestObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Hidden before parsing so the list reappears whether or not parsing
                        // succeeds.
                        cancelProgressBar();
                        try {
                            boolean result = response.getBoolean("result");
                            // Read before checking result, so a response without "message" throws
                            // and nothing is shown even when result is true.
                            String message = response.getString("message");
                            if (result) {
                                jsonArray = response.getJSONArray("list");
                                // Each item must carry all seven helper fields; a missing one
                                // throws, the loop stops, and the adapter is never attached.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    responseObject = jsonArray.getJSONObject(i);
                                    BusAssistant busAssistant = new BusAssistant();
                                    busAssistant.setBusassistant_id(responseObject.getString("helper_id"));
                                    busAssistant.setFirstname(responseObject.getString("helper_name"));
                                    busAssistant.setLastname(responseObject.getString("helper_last_name"));
                                    busAssistant.setMobile(responseObject.getString("helper_mobile"));
                                    busAssistant.setProfile_pic(responseObject.getString("helper_profile_pic"));
                                    busAssistant.setEmail(responseObject.getString("helper_email"));
                                    busAssistant.setNationality(responseObject.getString("helper_nationality"));
                                    l.add(busAssistant);
                                    // The same object goes into both lists, so filtering moves
                                    // references and never copies assistants.
                                    l_copy.add(busAssistant);
                                }
                                busAssistantListNFCAdaptor = new BusAssistantListNFCAdaptor(context, R.layout.busassistantlist_nfc_content, l);
                                busassistant_list_lv.setAdapter(busAssistantListNFCAdaptor);
                                busassistant_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // position indexes the filtered list l, so the tapped row
                                        // maps to the right assistant even while a search is
                                        // active.
                                        BusAssistant busAssistant = l.get(position);
                                        Intent intent = new Intent(BusAssistantListNFCActivity.this, BusAssistantDetailsNFCActivity.class);
                                        intent.putExtra("busassistant_id", busAssistant.getBusassistant_id());
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                        // Finishing removes the list from the back stack, so going
                                        // back from the details screen does not return here.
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
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cancelProgressBar();
                String message = null;

                // NetworkError, AuthFailureError and NoConnectionError all show the connection
                // message; a timeout shows its own.
                if (error instanceof NetworkError) {
                    message = context.getResources().getString(R.string.cannot_connect_to_internet_txt);
                } else if (error instanceof AuthFailureError) {
                    message = context.getResources().getString(R.string.cannot_connect_to_internet_txt);
                } else if (error instanceof NoConnectionError) {
                    message = context.getResources().getString(R.string.cannot_connect_to_internet_txt);

                } else if (error instanceof TimeoutError) {
                    message = context.getResources().getString(R.string.connection_timeout_txt);
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
        // 5000 ms per attempt, up to 10 retries, and a backoff multiplier of 0, which keeps every
        // retry at 5000 ms, so up to 11 attempts and about 55 seconds before the error listener
        // runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Rebuilds l from l_copy and refreshes the adapter. The query is lower-cased, then matched
     * against the id as stored and the lower-cased "first last" name. For example, "Ali" becomes
     * "ali" and matches "Alice Smith" through "alice smith". An empty query restores the full
     * list.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing l empties the adapter's backing list before the matches are re-added.
        l.clear();
        if (charText.length() == 0) {
            l.addAll(l_copy);
        } else {
            for (int i = 0; i < l_copy.size(); i++) {
                BusAssistant busAssistant = l_copy.get(i);
                String name = busAssistant.getFirstname() + " " + busAssistant.getLastname();
                if (busAssistant.getBusassistant_id().contains(charText) || name.toLowerCase(Locale.getDefault()).contains(charText)) {
                    l.add(busAssistant);
                }
            }
        }
        busAssistantListNFCAdaptor.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from NFC settings with NFC still off shows the dialog
        // again.
        if (!isNFCEnabled()) {
            showNFCDailog();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // If callHome throws, finish is skipped and the exception is only logged.
            callHome();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The list is hidden while loading so the spinner takes its place; cancelProgressBar reverses
     * both views.
     */
    public void showProgressBar(){
        loading_pb.setVisibility(View.VISIBLE);
        busassistant_list_lv.setVisibility(View.GONE);
    }
    public void cancelProgressBar(){
        loading_pb.setVisibility(View.GONE);
        busassistant_list_lv.setVisibility(View.VISIBLE);
    }

    // Checking if NFC is enable or not
    public boolean isNFCEnabled() {
        NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        // getDefaultAdapter returns null on devices without NFC hardware, which is reported as
        // disabled.
        NfcAdapter adapter = manager.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            return true;
        } else {
            return false;
        }
    }

    // Opening the NFC settings screen (wireless settings on older versions)
    public void EnableNFC() {
        // ACTION_NFC_SETTINGS exists from API 16; earlier versions fall back to the general
        // wireless settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        } else {
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }

    // Asking the user to turn NFC on
    public void showNFCDailog() {
        // Not cancelable and with only an OK button, so the user cannot dismiss it without being
        // sent to the settings screen.
        new AlertDialog.Builder(context, R.style.PermisionDialogStyle).setMessage(R.string.nfc_disabled).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                EnableNFC();
            }
        }).setCancelable(false).create()

                .show();

    }
}
