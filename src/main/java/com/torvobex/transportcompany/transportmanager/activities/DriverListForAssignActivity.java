/*
 * Shows the drivers returned by a web service so the user can pick one to receive the trip whose
 * id arrived in the launching Intent's "id" extra. onCreate starts DriverListAsyncTask. Its
 * onPostExecute parses the JSON into driverList maps through parseJson, sorts them with
 * Driver_Name_Comparator and binds them through DriverListAdapter. A tap stores the row's
 * "driver_id" in Driver_ID and runs Pickupassigntask, which sends it with Trip_id and returns to
 * PickupsUnAssignedActivity on a true result. Both tasks share the progressDialog, jsonResponse
 * and driverListRequest fields, and both the adapter and the click handler read driverList.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.DriverListRequest;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.comparators.Driver_Name_Comparator;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverListForAssignActivity extends ParentActivity {
    /**
     * One map per driver, keyed "driver_id", "first_name", "last_name", "profile_pic", "mobile"
     * and "email"; a key is present only when that driver's JSON object had the matching field.
     * The list is created empty in DriverListAsyncTask.onPostExecute just before parsing, so it is
     * null until the first load finishes.
     */
    ArrayList<HashMap<String, String>> driverList;
    /**
     * Holds the raw response of whichever task ran last; each task's onPostExecute reads the value
     * its own doInBackground wrote.
     */
    String jsonResponse;
    DriverListRequest driverListRequest;
    ListView driverListview;
    ProgressDialog progressDialog;
    Context context;
    UrlContainer urlContainer;
    /**
     * Working reference for parseJson; a new map is created for every driver, so no two entries in
     * driverList share a map.
     */
    HashMap<String, String> map;
    public ImageLoader imageLoader;
    /**
     * Trip_id is set once in onCreate; Driver_ID is set on each tap, just before Pickupassigntask
     * reads it on its background thread.
     */
    String Trip_id,Driver_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_driver_list, getString(R.string.title_activity_driver_list), true);
        setProgressBarIndeterminateVisibility(false);
        context = this;
        urlContainer = new UrlContainer();
        // Null when the launching Intent has no "id" extra; it is passed unchanged to the
        // pickup-assign call.
        Trip_id= getIntent().getStringExtra("id");
        imageLoader = new ImageLoader(context);
        // Clear the image cache once if requested
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // One-shot flag: when the stored "clearCache" preference is true, this launch empties the
        // image cache and writes false back, so later launches keep their cached images.
        Boolean doClear = sharedPreferences.getBoolean("clearCache", false);
        if (doClear) {
            imageLoader.clearCache();
            // Create the editor
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("clearCache", false);
            // Apply changes
            editor.commit();
        }
        driverListview = (ListView) findViewById(R.id.driverListview);
        DialogUtility dialogUtility = new DialogUtility(context);
        // Without a connection no task starts, driverList stays null and the list stays empty
        // behind the settings alert.
        if (dialogUtility.isInternetConnected()) {
            // Background task for getting the driver list
            new DriverListAsyncTask().execute();
        } else {
            dialogUtility.showInternetSettingsAlert();
        }
        driverListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v,
                                    int position, long id) {
                // position indexes the sorted driverList, which is the order the adapter draws, so
                // the tapped row and the id match. A driver whose JSON had no "id" gives null
                // here.
                Driver_ID=driverList.get(position).get("driver_id");

                DialogUtility dialogUtility = new DialogUtility(context);
                if (dialogUtility.isInternetConnected()) {
                    // Background task for assigning the pickup to the selected driver
                    try {
                        new Pickupassigntask().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dialogUtility.showInternetSettingsAlert();
                }
            }
        });
    }

    // Function to parse json response
    private void parseJson(String jsonResponse) {
        // Stays null when "result" is absent, and the comparisons below then match nothing.
        String result = null;
        JSONObject jsonObject;
        try {
            // Object for json response
            jsonObject = new JSONObject(jsonResponse);
            // Json parsing checking for response parameters
            if (jsonObject.has("result")) {
                result = jsonObject.getString("result");
            }
            // On Android, getString turns a JSON boolean into its text, so both a boolean true and
            // the string "true" take this branch.
            if ("true".equals(result)) {
                // Response is true
                String message = null;
                if (jsonObject.has("message")) {
                    message = jsonObject.getString("message");
                }
                // getJSONArray throws when "list" is missing or is not an array, and the catch
                // below then leaves driverList empty. A failure on a later element keeps the
                // drivers already added.
                JSONArray jsonArrayOfDriverlist = jsonObject.getJSONArray("list");
                for (int i = 0; i < jsonArrayOfDriverlist.length(); i++) {
                    JSONObject jsonObjectOfDriver = jsonArrayOfDriverlist.getJSONObject(i);
                    map = new HashMap<String, String>();

                    if (jsonObjectOfDriver.has("id")) {
                        jsonObjectOfDriver.getString("id");
                        map.put("driver_id", jsonObjectOfDriver.getString("id"));
                    }

                    if (jsonObjectOfDriver.has("first_name")) {
                        jsonObjectOfDriver.getString("first_name");
                        map.put("first_name", jsonObjectOfDriver.getString("first_name"));
                    }

                    if (jsonObjectOfDriver.has("last_name")) {
                        jsonObjectOfDriver.getString("last_name");
                        map.put("last_name", jsonObjectOfDriver.getString("last_name"));
                    }

                    if (jsonObjectOfDriver.has("profile_pic")) {
                        jsonObjectOfDriver.getString("profile_pic");
                        // The relative path is appended directly to urlContainer.Domain_url with
                        // no separator inserted; for example "pics/7.jpg" becomes Domain_url
                        // followed by "pics/7.jpg".
                        map.put("profile_pic", urlContainer.Domain_url + jsonObjectOfDriver.getString("profile_pic"));
                    }

                    if (jsonObjectOfDriver.has("mobile")) {
                        jsonObjectOfDriver.getString("mobile");
                        map.put("mobile", jsonObjectOfDriver.getString("mobile"));
                    }

                    if (jsonObjectOfDriver.has("email")) {
                        jsonObjectOfDriver.getString("email");
                        map.put("email", jsonObjectOfDriver.getString("email"));
                    }


                    driverList.add(map);
                }
            } else if ("false".equals(result)) {
                // Only the exact text "false" shows this toast; any other result adds no drivers
                // and shows nothing.
                Toast.makeText(context, "Result is false", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Background task for getting the driver list
    class DriverListAsyncTask extends AsyncTask<Void, Void, Void> {
        String customer_id = null;
        String api_key = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Getting customer id from shared preferences
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Read on the UI thread before doInBackground runs; null when no customer id has been
            // stored.
            customer_id = sharedPreferences.getString("customer_id", null);
            // Progress dialog while loading data from web service
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getResources().getString(R.string.Fetching_List));
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {

            driverListRequest = new DriverListRequest(context);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            api_key = sharedPreferences.getString("api_key", null);
            String user_id = sharedPreferences.getString("user_id", "");
            // When nothing is stored these default to an empty user id and the "customer" role;
            // all four values go to webServiceCall.
            String user_role = sharedPreferences.getString("user_role", "customer");
            // Calling web service for getting the driver list
            jsonResponse = driverListRequest.webServiceCall(customer_id, api_key, user_id, user_role);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            driverList = new ArrayList<HashMap<String, String>>();
            // When the response is null, the progress dialog is dismissed and a message is shown.
            if (jsonResponse != null) {
                parseJson(jsonResponse);
                DriverListAdapter driverListAdapter = new DriverListAdapter();
                driverListview.setAdapter(driverListAdapter);
                // The adapter reads driverList directly, so sorting after setAdapter still reaches
                // the screen once notifyDataSetChanged makes the ListView redraw.
                Collections.sort(driverList, new Driver_Name_Comparator());
                driverListAdapter.notifyDataSetChanged();
                // The dialog is dismissed when a response arrived, whether or not parsing
                // succeeded.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, getResources().getString(R.string.Please_try_after_some_time), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Adapter class for the driver list
    class DriverListAdapter extends BaseAdapter {

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows already carry a ViewHolder in their tag, so only new rows are inflated
            // and looked up. Every row then has all five views rebound, so a recycled row keeps
            // nothing from its previous driver; a missing key passes null, which TextView shows as
            // empty text.
            View row = convertView;
            ViewHolder holder = null;
            if (row == null) {
                // Layout Inflater for inflating custom view
                row = ((Activity) context).getLayoutInflater().inflate(
                        R.layout.driver_list_item, null);
                holder = new ViewHolder();
                holder.firstTV = (TextView) row.findViewById(R.id.FisrtNameTv);
                holder.lastTV = (TextView) row.findViewById(R.id.lastNameTv);
                holder.mobileTV = (TextView) row.findViewById(R.id.driverMobileTV);
                holder.emailTV = (TextView) row.findViewById(R.id.driverEmailTV);
                holder.roundedImageView = (RoundedImageView) row.findViewById(R.id.driverImg);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            // Setting all values in listview
            holder.firstTV.setText(driverList.get(position).get("first_name"));
            holder.lastTV.setText(driverList.get(position).get("last_name"));
            holder.mobileTV.setText(driverList.get(position).get("mobile"));
            holder.emailTV.setText(driverList.get(position).get("email"));
            imageLoader.DisplayImage(driverList.get(position).get("profile_pic"),holder.roundedImageView);
            return row;
        }

        // Class for holding a view in a list
        class ViewHolder {
            TextView firstTV, lastTV, profilePicTV, mobileTV, emailTV;
            RoundedImageView roundedImageView;
        }

        @Override
        public int getCount() {
            // Called only after setAdapter, by which time onPostExecute has created driverList.
            return driverList.size();
        }

        @Override
        public Object getItem(int position) {
            return driverList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the click handler relies on position, not on the id
            // argument.
            return 0;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back always opens PickupsUnAssignedActivity and finishes this screen, in place of
            // the default back behaviour.
            Intent notTrackble = new Intent(context, PickupsUnAssignedActivity.class);
            startActivity(notTrackble);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // AsyncTask for assigning the pickup to a driver
    class Pickupassigntask extends AsyncTask<Void, Void, Void> {
        String customer_id = null;
        String api_key = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Getting customer id from shared preferences
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            customer_id = sharedPreferences.getString("customer_id", null);
            // Progress dialog while loading data from web service
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getResources().getString(R.string.Fetching_List));
            // Unlike the list-loading dialog, this one cannot be cancelled, so no other driver can
            // be tapped while an assignment is in flight.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            driverListRequest = new DriverListRequest(context);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            api_key = sharedPreferences.getString("api_key", null);
            // Calling web service for assigning the pickup
            jsonResponse = driverListRequest.webServiceCallforpickupassign(customer_id, api_key,Driver_ID,Trip_id);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Progress dialog to disable
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jsonResponse != null) {
                try {
                    JSONObject jsonObject=new JSONObject(jsonResponse);
                    // On Android, getBoolean accepts a JSON boolean or the strings "true" and
                    // "false" in any case. A missing key or any other value throws, and only a
                    // stack trace follows, with no toast.
                    Boolean results=jsonObject.getBoolean("result");

                    if (results==true)
                    {
                        Toast.makeText(context, getResources().getString(R.string.Pickup_assign_success_msg), Toast.LENGTH_LONG).show();
                        Intent intents = new Intent(DriverListForAssignActivity.this, PickupsUnAssignedActivity.class);
                        startActivity(intents);
                        // Success replaces this screen with PickupsUnAssignedActivity; on failure
                        // the user stays on the list and can pick another driver.
                        finish();
                    }
                    else
                    {
                        Toast.makeText(context, getResources().getString(R.string.Pickup_assign_failed_msg), Toast.LENGTH_LONG).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Alert message on response failure from web service
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Toast.makeText(context, getResources().getString(R.string.Pickup_assign_failed_msg), Toast.LENGTH_LONG).show();
            }
        }
    }
}
