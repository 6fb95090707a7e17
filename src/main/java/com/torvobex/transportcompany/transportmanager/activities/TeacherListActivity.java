/*
 * Loads the teacher list on a background thread through DriverListRequest and parses each entry
 * into a map of display fields. Every map goes into two lists: driverList, which is sorted, shown
 * and filtered, and arraylist, which keeps every entry in response order. A search box filters
 * driverList by first name, rebuilding it from arraylist on each edit. Tapping a row passes that
 * teacher's fields to TeacherUpdateActivity and closes this screen.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen frame, title and back navigation come from ParentActivity; list data lives in the
 * fields below and is replaced on each load.
 */
public class TeacherListActivity extends ParentActivity {

    Context context;
    UrlContainer urlContainer;
    DriverListRequest driverListRequest;
    String jsonResponse;
    /**
     * driverList holds the rows the adapter shows, and the search filter rewrites it in place.
     */
    ArrayList<HashMap<String, String>> driverList;
    ListView driverListview;
    HashMap<String, String> map;
     ProgressDialog progressDialog;
    DriverListAdapter driverListAdapter;
    public ImageLoader imageLoader;
    EditText editsearch;
    /**
     * arraylist holds the same map objects as driverList and is never sorted or filtered, so it
     * acts as the source for every search.
     */
    ArrayList<HashMap<String, String>> arraylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_driver_list, getString(R.string.Teacher_List_sliding_menu), true);
        // Hides the window's indeterminate progress indicator; loading progress is shown by the
        // ProgressDialog instead.
        setProgressBarIndeterminateVisibility(false);
        context = this;
        urlContainer = new UrlContainer();

        imageLoader = new ImageLoader(context);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // When another screen has set the "clearCache" flag, the image cache is cleared once and
        // the flag is reset; commit writes synchronously before loading starts.
        Boolean doClear = sharedPreferences.getBoolean("clearCache", false);
        if (doClear) {
            imageLoader.clearCache();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("clearCache", false);
            editor.commit();
        }
        driverListview = (ListView) findViewById(R.id.driverListview);
        editsearch = (EditText) findViewById(R.id.search);
        DialogUtility dialogUtility = new DialogUtility(context);
        // When offline, no task runs: the list stays empty, no adapter is set and the search
        // listener is never attached.
        if (dialogUtility.isInternetConnected()) {

            new DriverListAsyncTask().execute();
        } else {
            dialogUtility.showInternetSettingsAlert();
        }


        driverListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // position indexes driverList, the list currently shown after any filtering, so
                // the extras always describe the row that was tapped.
                Intent intent = new Intent(context, TeacherUpdateActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("teacher_id", driverList.get(position).get("teacher_id"));
                intent.putExtra("first_name", driverList.get(position).get("first_name"));
                intent.putExtra("last_name", driverList.get(position).get("last_name"));
                intent.putExtra("teacher_designation", driverList.get(position).get("teacher_designation"));
                intent.putExtra("mobile", driverList.get(position).get("mobile"));
                intent.putExtra("profile_pic", driverList.get(position).get("profile_pic"));
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs the blocking
     * web call on a worker thread.
     */
    class DriverListAsyncTask extends AsyncTask<Void, Void, Void> {
        String customer_id = null;
        String api_key = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The customer id is read on the UI thread before the background call starts and is
            // kept in the task's field for doInBackground.
            String cust_id = sharedPreferences.getString("customer_id", null);
            customer_id = cust_id;
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getResources().getString(R.string.Fetching_List));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            driverListRequest = new DriverListRequest(context);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String api_key = sharedPreferences.getString("api_key", null);
            // Blocks until the request returns; the raw text is stored in the activity's
            // jsonResponse, and null is treated as failure in onPostExecute.
            jsonResponse = driverListRequest.webServiceCall_teacher(customer_id, api_key);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Both lists are recreated on every run, so a repeated load does not duplicate rows.
            driverList = new ArrayList<HashMap<String, String>>();
            arraylist = new ArrayList<HashMap<String, String>>();
            if (jsonResponse != null) {

                parseJson(jsonResponse);
                // The adapter is attached before sorting; Collections.sort reorders driverList in
                // place, and notifyDataSetChanged then redraws the rows in sorted order.
                driverListAdapter = new DriverListAdapter();
                driverListview.setAdapter(driverListAdapter);
                Collections.sort(driverList, new Driver_Name_Comparator());
                driverListAdapter.notifyDataSetChanged();

                // The progress dialog is dismissed in both branches, so a failed load still
                // unblocks the screen, but it leaves an empty list.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The search listener is attached only after a successful load, so
                // driverListAdapter is already set when filter is first called.
                initSearchOption();
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

        }
    }

    /**
     * Fills driverList and arraylist from the response text. result is compared as text, so a JSON
     * boolean true read through getString becomes "true" and matches.
     */
    private void parseJson(String driverListResponse) {

        String result = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(driverListResponse);

            if (jsonObject.has("result")) {
                result = jsonObject.getString("result");
            }
            // If the response has no "result" key, result stays null and neither branch runs.
            if ("true".equals(result)) {
                if (jsonObject.has("message")) {
                    jsonObject.getString("message");

                }
                // A missing "list" array throws here; the catch below leaves the lists empty, or
                // only partly filled if a later entry fails.
                JSONArray jsonArrayOfDriverlist = jsonObject.getJSONArray("list");
                for (int i = 0; i < jsonArrayOfDriverlist.length(); i++) {
                    JSONObject jsonObjectOfDriver = jsonArrayOfDriverlist.getJSONObject(i);

                    // A new map is made for each entry, and fields missing from the response are
                    // simply absent from it.
                    map = new HashMap<String, String>();

                    if (jsonObjectOfDriver.has("teacher_id")) {
                        jsonObjectOfDriver.getString("teacher_id");

                        map.put("teacher_id", jsonObjectOfDriver.getString("teacher_id"));
                    }
                    if (jsonObjectOfDriver.has("name")) {
                        jsonObjectOfDriver.getString("name");

                        map.put("first_name", jsonObjectOfDriver.getString("name"));
                    }
                    if (jsonObjectOfDriver.has("teacher_last_name")) {
                        map.put("last_name", jsonObjectOfDriver.getString("teacher_last_name"));
                    }
                    if (jsonObjectOfDriver.has("teacher_designation")) {
                        jsonObjectOfDriver.getString("teacher_designation");

                        map.put("teacher_designation", jsonObjectOfDriver.getString("teacher_designation"));
                    }


                    if (jsonObjectOfDriver.has("profile_image")) {
                        jsonObjectOfDriver.getString("profile_image");


                        // The relative image path from the server is prefixed with
                        // urlContainer.Domain_url to form the URL the image loader fetches.
                        map.put("profile_pic", urlContainer.Domain_url + jsonObjectOfDriver.getString("profile_image"));



                    }
                    if (jsonObjectOfDriver.has("teacher_mobile")) {
                        jsonObjectOfDriver.getString("teacher_mobile");

                        map.put("mobile", jsonObjectOfDriver.getString("teacher_mobile"));
                    }
                    if (jsonObjectOfDriver.has("teacher_email")) {
                        jsonObjectOfDriver.getString("teacher_email");

                        map.put("email", jsonObjectOfDriver.getString("teacher_email"));
                    }

                    // The same map object goes into both lists, so the filter can move entries
                    // between them without copying.
                    driverList.add(map);
                    arraylist.add(map);

                }

            } else if ("false".equals(result)) {
                // A false result shows a fixed toast, and the list remains empty.
                Toast.makeText(context, "Result is false", Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads driverList directly, so any change to that list needs notifyDataSetChanged before the
     * ListView reflects it.
     */
    class DriverListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return driverList.size();
        }

        @Override
        public Object getItem(int position) {
            return driverList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the id passed to the click listener cannot tell rows
            // apart; the listener uses position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View vi = convertView;
            ViewHolder holder = null;
            // A row view is inflated only when no recycled view is offered; the ViewHolder stored
            // in its tag saves repeated findViewById lookups on reuse.
            if (vi == null) {
                vi = ((Activity) context).getLayoutInflater().inflate(R.layout.driver_list_item, null);
                holder = new ViewHolder();
                holder.firstTV = (TextView) vi.findViewById(R.id.FisrtNameTv);
                holder.mobileTV = (TextView) vi.findViewById(R.id.driverMobileTV);
                holder.emailTV = (TextView) vi.findViewById(R.id.driverEmailTV);
                holder.roundedImageView = (RoundedImageView) vi.findViewById(R.id.driverImg);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();


            }

            // A missing first or last name is concatenated as the text "null", for example "Asha
            // null".
            holder.firstTV.setText(driverList.get(position).get("first_name") + " " + driverList.get(position).get("last_name"));
            holder.mobileTV.setText(driverList.get(position).get("mobile"));
            holder.emailTV.setText(driverList.get(position).get("email"));
            imageLoader.DisplayImage(driverList.get(position).get("profile_pic"), holder.roundedImageView);


            return vi;
        }

        class ViewHolder {
            TextView firstTV;
            TextView lastTV;
            TextView mobileTV;
            TextView emailTV;
            RoundedImageView roundedImageView;
            TextView profilePicTV;

        }

        /**
         * Lowercases the query, empties driverList and refills it from arraylist with entries
         * whose first name contains the query. For example, "an" matches both "Anita" and "Ryan".
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            driverList.clear();
            // Empty text restores every entry in response order, because only driverList was
            // sorted after the load.
            if (charText.length() == 0) {
                driverList.addAll(arraylist);
            } else {
                for (int i = 0; i < arraylist.size(); i++) {
                    Log.e("first_name", String.valueOf(arraylist.get(i).get("first_name")));
                    // An entry without "first_name" is compared as the text "null".
                    if (String.valueOf(arraylist.get(i).get("first_name")).toLowerCase(Locale.getDefault()).contains(charText)) {
                        driverList.add(arraylist.get(i));
                    }
                }
            }
            // Redraws the list after driverList was rebuilt in place.
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs only; the lists and adapter are released with the activity.
        Log.e("destroyed", "Teacher");
    }

    @Override
    public void onBackPressed() {
        try {
            // Calls the inherited callHome and then finishes; an exception from either is printed
            // instead of crashing the back press.
            callHome();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSearchOption() {
        // Re-filters on every change to the search box, including deletions down to an empty
        // query.
        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                driverListAdapter.filter(text);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }
        });
    }

}
