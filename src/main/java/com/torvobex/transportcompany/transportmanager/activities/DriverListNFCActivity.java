/*
 * Lists drivers for the NFC card screen: onCreate reads customer_id and api_key from the default
 * preferences and calls getDriverList. getDriverList POSTs them with the device language through
 * Volley and turns each "list" element into a Driver. Two lists hold the same Driver objects:
 * driverList backs the adaptor and is rewritten by filter from the full copy in
 * mifareStudentList_copy as the search text changes. Tapping a driver opens
 * DriverDetailsNFCActivity with its id and closes this screen. Each onResume checks NFC and, when
 * it is off or absent, shows a dialog that leads to the system NFC settings.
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
import android.util.Log;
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
import com.torvobex.transportcompany.transportmanager.adapters.DriverListNFCAdaptor;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Driver;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverListNFCActivity extends DrawerActivity {

    Context context;
    Toolbar toolbar;
    ListView driver_list_lv;
    UrlContainer urlContainer;
    RequestQueue requestQueue;
    /**
     * Reused for each array element while parsing; after a load it refers to the last driver's
     * object.
     */
    JSONObject responseObject;
    JSONObject requestObject;
    JSONArray jsonArray;
    /**
     * Raw List of Driver objects. The same instance is handed to DriverListNFCAdaptor, so filter
     * changes it in place for the adaptor to see the change.
     */
    List driverList;
    /**
     * Unfiltered copy of every loaded driver, filled alongside driverList; filter reads it but
     * never changes it.
     */
    List mifareStudentList_copy;
    DriverListNFCAdaptor driverListNFCAdaptor;
    ProgressBar loading_pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driverlistnfc);
        context = DriverListNFCActivity.this;
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.drivercard_txt));
        setSupportActionBar(toolbar);
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);

        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);

        driver_list_lv = (ListView) findViewById(R.id.driver_list_lv);
        urlContainer = new UrlContainer();
        requestQueue = Volley.newRequestQueue(context);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String cust_id = sharedPreferences.getString("customer_id", null);
        String api_key = sharedPreferences.getString("api_key", null);
        // The ISO language code of the device locale, for example "en", sent as the "language"
        // field.
        String language_Trans = Locale.getDefault().getLanguage();
        getDriverList(cust_id, api_key, language_Trans);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // drawerLayout comes from DrawerActivity; the toolbar's navigation icon opens it
                // from the start edge.
                drawerLayout.openDrawer(Gravity.START);

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.driver_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        // Integer.MAX_VALUE lets the expanded search field use the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(context.getResources().getString(R.string.enter_text_txt));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                // Returning false leaves the submit to the SearchView's default handling;
                // filtering has already happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The menu can exist before the response arrives; until the adaptor is created,
                // typing is ignored, so filter only runs once the lists are loaded.
                if (driverListNFCAdaptor != null) {
                    filter(newText);
                }
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    public void getDriverList(String cust_id, String api_key, String language_trans) {
        showProgressBar();
        String driverlist_URL = urlContainer.driverlist;
        // Fresh lists on each call, so a repeated call drops the earlier drivers; the adaptor is
        // built from the new driverList when the response arrives.
        driverList = new ArrayList<>();
        mifareStudentList_copy = new ArrayList<>();

        requestObject = new JSONObject();
        try {
            requestObject.put("customer_id", cust_id);
            requestObject.put("api_key", api_key);
            requestObject.put("language", language_trans);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("driverlist_URL", driverlist_URL);

        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, driverlist_URL, requestObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Runs before parsing, so the list becomes visible again even when result
                        // is false or parsing throws.
                        cancelProgressBar();
                        try {
                            boolean result = response.getBoolean("result");
                            // getString throws when "message" is missing, which skips the whole
                            // list even when result is true.
                            String message = response.getString("message");
                            if (result) {
                                jsonArray = response.getJSONArray("list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    responseObject = jsonArray.getJSONObject(i);
                                    Driver driver = new Driver();
                                    driver.setDriver_id(responseObject.getString("id"));
                                    driver.setFirstname(responseObject.getString("driver_name"));
                                    driver.setLastname(responseObject.getString("driver_last_name"));
                                    driver.setMobile(responseObject.getString("driver_email"));
                                    driver.setNationality(responseObject.getString("driver_nationality"));
                                    driver.setProfilepic(responseObject.getString("driver_profile_pic"));
                                    driverList.add(driver);
                                    mifareStudentList_copy.add(driver);
                                }

                                driverListNFCAdaptor = new DriverListNFCAdaptor(context, R.layout.driverlist_nfc_content, driverList);
                                driver_list_lv.setAdapter(driverListNFCAdaptor);
                                // The listener is set only after a successful load. position
                                // indexes driverList as currently filtered, which matches the rows
                                // on screen.
                                driver_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Driver driver = (Driver) driverList.get(position);
                                        Intent intent = new Intent(DriverListNFCActivity.this, DriverDetailsNFCActivity.class);
                                        intent.putExtra("driver_id", driver.getDriver_id());
                                        // SINGLE_TOP reuses a details screen already on top of the
                                        // stack instead of stacking another one; finish then
                                        // removes this list.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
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
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
            }
        });


        // 5000 ms initial timeout, up to 10 retries, and backoff 0 so the timeout does not grow.
        // With every attempt timing out, the user can wait about 55 seconds before the error
        // listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0f));
        requestQueue.add(jsonObjectRequest);
    }

    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        driverList.clear();
        // An empty query restores every driver in load order.
        if (charText.length() == 0) {
            driverList.addAll(mifareStudentList_copy);

        } else {
            for (int i = 0; i < mifareStudentList_copy.size(); i++) {
                Driver driver = (Driver) mifareStudentList_copy.get(i);
                String name = driver.getFirstname() + " " + driver.getLastname();
                // For example, query "Sm" becomes "sm" and matches "John Smith" through its
                // lowercased full name "john smith"; query "4" matches id "145" as a substring.
                if (driver.getDriver_id().contains(charText) || name.toLowerCase(Locale.getDefault()).contains(charText)) {
                    driverList.add(driver);
                }
            }
        }
        // The adaptor was built on driverList itself, so this redraw shows the filtered contents.
        driverListNFCAdaptor.notifyDataSetChanged();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on returning from the settings screen, so the dialog appears again
        // until NFC is on.
        if (!isNFCEnabled()) {
            showNFCDailog();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back goes through callHome and then finishes this screen instead of using the
            // default back behaviour.
            callHome();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgressBar() {
        loading_pb.setVisibility(View.VISIBLE);
        driver_list_lv.setVisibility(View.GONE);
    }

    public void cancelProgressBar() {
        loading_pb.setVisibility(View.GONE);
        driver_list_lv.setVisibility(View.VISIBLE);
    }

    public boolean isNFCEnabled() {
        NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        // getDefaultAdapter gives null on devices without NFC, so those count as disabled and also
        // get the dialog.
        NfcAdapter adapter = manager.getDefaultAdapter();
        return (adapter != null && adapter.isEnabled());
    }

    public void EnableNFC() {
        // ACTION_NFC_SETTINGS exists from API 16; older versions open the wireless settings screen
        // instead.
        if (Build.VERSION.SDK_INT >= 16) {
            startActivity(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS));
        } else {
            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
        }
    }

    public void showNFCDailog() {
        // Not cancellable and with a single button, so back does not dismiss it; the only way out
        // is OK, which opens the settings.
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.PermisionDialogStyle)

                .setMessage(R.string.nfc_disabled)
                //set positive button
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        EnableNFC();
                    }
                })
                .setCancelable(false)
                .create();

        alertDialog.show();
    }
}
