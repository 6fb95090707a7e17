/*
 * Lists the students of one school, grouped by class, and lets the user open a student's update or
 * card screen. onCreate reads the school and return route from the intent, then starts
 * class_list_task, which POSTs a JSON body and fills two parallel class lists. The chosen class
 * (restored from position_id_spinner or the first one) is passed to loadStudentLists. That starts
 * DriverListAsyncTask, whose response parseJson turns into one string map per student in
 * driverList for DriverListAdapter. Screens launched from here receive position_id_spinner, status
 * and a row index, so that coming back restores the same class and scroll position.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.adapters.CustomAdapter;
import com.torvobex.transportcompany.transportmanager.adapters.CustomSpinnerAdaptor;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.DriverListRequest;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.classes.SpinnerModel;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.comparators.Driver_Name_Comparator;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits drawerLayout from DrawerActivity, which the toolbar's navigation icon opens. All fields
 * below are shared between the UI thread and the two AsyncTasks, and each task finishes on the UI
 * thread.
 */
public class StudentListActivity extends DrawerActivity {
    /**
     * Written by DriverListAsyncTask.doInBackground on a worker thread and read in its
     * onPostExecute on the UI thread.
     */
    String jsonResponse;
    ListView driverListview;
    String school_id;
    DriverListRequest driverListRequest;
    /**
     * Replaced with a new list on every student load, so row positions used by click handlers
     * always refer to the most recent, sorted load.
     */
    ArrayList<HashMap<String, String>> driverList;
    Context context;
    ProgressBar loading_pb;
    public ImageLoader imageLoader;
    HashMap<String, String> map;
    LinearLayout linearLayout, spinner_lt;

    Spinner SpinnerExample;
    CustomAdapter adapter;

    JSONObject objJsonObject;
    JSONObject responseObject;
    Toolbar toolbar;
    String status;
    String school_name;
    UrlContainer urlContainer;
    /**
     * Backs the class picker popup. It is refilled from l_copy each time the popup opens, and
     * popup row positions index into it.
     */
    public ArrayList<SpinnerModel> CustomListViewValuesArr = new ArrayList<SpinnerModel>();
    /**
     * Full class list in server order. It receives the same SpinnerModel objects, in the same
     * order, as CustomListViewValuesArr.
     */
    public ArrayList<SpinnerModel> l_copy = new ArrayList<SpinnerModel>();
    TextView spinner_tv;
    CustomSpinnerAdaptor customSpinnerAdaptor;
    ListView spinner_lv;
    SearchView spinner_sv;
    SpinnerModel spinnerModel;
    /**
     * Index of the selected class in l_copy. It starts from the intent extra (default 0) and is
     * passed to the update and card screens so they can send it back.
     */
    int position_id_spinner = 0;
    /**
     * Row the student list scrolls to after each load. It is set only from the intent, and
     * call_student_mifare_update sends the tapped row out under this key.
     */
    int postion_of_listelement = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_list_layout);
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        urlContainer=new UrlContainer();

        // The intent must carry extras with school_name, school_id and status; getExtras()
        // returning null would throw here. status later decides where the back button leads.
        Bundle extras = getIntent().getExtras();
        school_name = extras.getString("school_name");
        school_id = extras.getString("school_id");
        status = extras.getString("status");
        toolbar.setTitle(school_name);


        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        // Tints the indeterminate spinner with the list_background_pressed colour; SRC_IN keeps
        // the drawable's shape and replaces only its colour.
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        spinner_lt=(LinearLayout)findViewById(R.id.spinner_lt);
        spinner_tv=(TextView)findViewById(R.id.spinner_tv);

        Log.e("status_value", status);

        imageLoader = new ImageLoader(context);

        Intent intent=getIntent();
        position_id_spinner=intent.getIntExtra("position_id_spinner",0);
        postion_of_listelement=intent.getIntExtra("postion_of_listelement",0);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // One-shot flag: when it is set, the image cache is cleared once and the flag is written
        // back as false. commit() writes synchronously, so the next screen that reads it sees
        // false.
        Boolean doClear = pref.getBoolean("clearCache", false);
        if (doClear) {
            imageLoader.clearCache();
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("clearCache", false);
            editor.commit();
        }

        driverListview = (ListView) findViewById(R.id.driverListview);
        SpinnerExample = (Spinner) findViewById(R.id.spinner);

        // calling web service
        DialogUtility dialogUtility = new DialogUtility(context);
        // Without a connection no task is started, so the class picker and student list stay empty
        // until the activity is opened again.
        if (dialogUtility.isInternetConnected()) {
            new class_list_task().execute();
        } else {
            dialogUtility.showInternetSettingsAlert();
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer from the start edge, which is left in left-to-right layouts.
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

//-----------------------------------------Parsing Json------------------------------------------------------
    private void parseJson(String jsonResponse) {
        // Fills driverList from a student-list response, which must already be a new list;
        // DriverListAsyncTask.onPostExecute creates it just before calling. Any JSONException
        // outside the nested pickup/drop blocks ends parsing, keeping only the students already
        // added.
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            String result = null;
            // getString coerces a JSON boolean, so both true and "true" compare equal to "true". A
            // missing result leaves null and matches neither branch.
            if (jsonObject.has("result")) {
                result = jsonObject.getString("result");
            }
            if ("true".equals(result)) {
                if (jsonObject.has("message")) {
                    jsonObject.getString("message");
                }
                // A missing or non-array "list" throws and is caught below, so no students are
                // added.
                JSONArray jsonArrayOfDriverlist = jsonObject.getJSONArray("list");

                for (int i = 0; i < jsonArrayOfDriverlist.length(); i++) {
                    JSONObject jsonObjectOfDriver = jsonArrayOfDriverlist.getJSONObject(i);
                    // A new map per student. Only keys present in the JSON are put, so absent
                    // fields read back as null and the row's TextView shows empty text.
                    map = new HashMap<>();

                    if (jsonObjectOfDriver.has("student_admission_num")) {
                        map.put("student_admission_num", jsonObjectOfDriver.getString("student_admission_num"));
                    }

                    if (jsonObjectOfDriver.has("student_name")) {
                        // The student's name is stored under "first_name", and the adapter, the
                        // comparator call and the update screen extras all read that key.
                        map.put("first_name", jsonObjectOfDriver.getString("student_name"));
                    }
                    if (jsonObjectOfDriver.has("student_profilepicture")) {
                        jsonObjectOfDriver.getString("student_profilepicture");
                        // The server sends a relative path. Prefixing Domain_url gives the full
                        // address that ImageLoader.DisplayImage receives.
                        map.put("student_profilepicture", urlContainer.Domain_url + jsonObjectOfDriver.getString("student_profilepicture"));
                    }
                    if (jsonObjectOfDriver.has("student_batch_name")) {
                        map.put("student_batch_name", jsonObjectOfDriver.getString("student_batch_name"));
                    }
                    if (jsonObjectOfDriver.has("route_id")) {
                        jsonObjectOfDriver.getString("route_id");
                        map.put("route_id", jsonObjectOfDriver.getString("route_id"));
                    }
                    if (jsonObjectOfDriver.has("student_id")) {
                        map.put("student_id", jsonObjectOfDriver.getString("student_id"));
                    }
                    if (jsonObjectOfDriver.has("route_name")) {
                        map.put("route_name", jsonObjectOfDriver.getString("route_name"));
                    }
                    if (jsonObjectOfDriver.has("student_mobile")) {
                        map.put("student_mobile", jsonObjectOfDriver.getString("student_mobile"));
                    }
                    if (jsonObjectOfDriver.has("student_email")) {
                        map.put("student_email", jsonObjectOfDriver.getString("student_email"));
                    }
                    if (jsonObjectOfDriver.has("student_mifare_card_id")) {
                        map.put("student_mifare_card_id", jsonObjectOfDriver.getString("student_mifare_card_id"));
                    }

                    if (jsonObjectOfDriver.has("pickup")) {
                        // The "1" marker is put before the nested object is read, so it stays even
                        // if "pickup" is not an object. The local catch keeps the rest of this
                        // student's fields parsing.
                        map.put("pickup_details", "1");

                        try {
                            JSONObject jsonObject1 = jsonObjectOfDriver.getJSONObject("pickup");

                            if (jsonObject1.has("pickup_point")) {
                                map.put("pickup_pickup_point", jsonObject1.getString("pickup_point"));
                            }

                            if (jsonObject1.has("route_name")) {
                                map.put("pickup_route_name", jsonObject1.getString("route_name"));
                            }
                            if (jsonObject1.has("vehicle_number")) {
                                map.put("pickup_vehicle_number", jsonObject1.getString("vehicle_number"));
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }


                    if (jsonObjectOfDriver.has("drop")) {
                        // Drop fields get a "drop_" prefix so they don't overwrite the pickup keys
                        // in the same flat map. Only pickup_point and vehicle_number are copied
                        // here.
                        map.put("drop_details", "1");

                        try {
                            JSONObject jsonObject1 = jsonObjectOfDriver.getJSONObject("drop");

                            if (jsonObject1.has("pickup_point")) {
                                map.put("drop_pickup_point", jsonObject1.getString("pickup_point"));
                            }


                            if (jsonObject1.has("vehicle_number")) {
                                map.put("drop_vehicle_number", jsonObject1.getString("vehicle_number"));
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    if (jsonObjectOfDriver.has("student_class")) {
                        map.put("student_class", jsonObjectOfDriver.getString("student_class"));
                    }
                    if (jsonObjectOfDriver.has("student_division")) {
                        map.put("student_division", jsonObjectOfDriver.getString("student_division"));
                    }
                    if (jsonObjectOfDriver.has("student_shift")) {
                        map.put("student_shift", jsonObjectOfDriver.getString("student_shift"));
                    }

                    if (jsonObjectOfDriver.has("student_landmark")) {
                        map.put("student_landmark", jsonObjectOfDriver.getString("student_landmark"));
                    }

                    if (jsonObjectOfDriver.has("student_address")) {
                        map.put("student_address", jsonObjectOfDriver.getString("student_address"));
                    }
                    if (jsonObjectOfDriver.has("student_disability")) {
                        map.put("student_disability", jsonObjectOfDriver.getString("student_disability"));
                    }

                    if (jsonObjectOfDriver.has("student_blood_group")) {
                        map.put("student_blood_group", jsonObjectOfDriver.getString("student_blood_group"));
                    }

                    if (jsonObjectOfDriver.has("parent_name")) {
                        map.put("parent_name", jsonObjectOfDriver.getString("parent_name"));
                    }

                    if (jsonObjectOfDriver.has("parent_email")) {
                        map.put("parent_email", jsonObjectOfDriver.getString("parent_email"));
                    }

                    if (jsonObjectOfDriver.has("parent_mobile")) {
                        map.put("parent_mobile", jsonObjectOfDriver.getString("parent_mobile"));
                    }

                    // Students are added in server order; the name sort happens later in
                    // onPostExecute.
                    driverList.add(map);
                }
            } else if ("false".equals(result)) {
                if (jsonObject.has("message")) {

                    // On failure the server's message is shown as a long toast and driverList
                    // stays empty.
                    String message = jsonObject.getString("message");
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //----------------------------------for on back pressed------------------------------------------
    @Override
    public void onBackPressed() {
        // status picks the screen to return to. "class_details" goes back to the class/school list
        // with no extras; anything else goes to school details with the school's name and id.
        // finish() closes this screen. super.onBackPressed is never called, so if an exception is
        // thrown (for example a null status) the back press only logs.
        try {
            if (status.equals("class_details")) {
                Intent homeIntent = new Intent(this, ClassSchoolListActivity.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(homeIntent);
                finish();
            } else {
                Intent homeIntent = new Intent(this, SchoolDetailsActivity.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                homeIntent.putExtra("school_name", school_name);
                homeIntent.putExtra("school_id", school_id);
                startActivity(homeIntent);
                finish();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("destroyed", "StudentListActivity");
    }


    //--------------------------------------for mifare id update page calling------------------------
    void call_student_mifare_update(int position) {
        // Opens the card screen for the tapped student. driverList is the sorted list, so position
        // matches the row the user saw.
        Intent intent = new Intent(context, StudentDetailsNFCActivity.class);
        intent.putExtra("student_id", driverList.get(position).get("student_id"));
        intent.putExtra("school_id", school_id);
        intent.putExtra("school_name", school_name);
        intent.putExtra("from", "studentlist");
        intent.putExtra("position_id_spinner", position_id_spinner);
        intent.putExtra("status", status);
        // The tapped row index is sent as postion_of_listelement so a return to this screen can
        // scroll back to it.
        intent.putExtra("postion_of_listelement", position);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();


    }


//-------------------------------------------------load studentlist for the selected class--------------------------------------------------------------------------

    public void loadStudentLists(final int position) {
        DialogUtility dialogUtilit = new DialogUtility(context);
        if (dialogUtilit.isInternetConnected()) {
            // The index is kept in the full class list, which is what a returning screen restores.
            position_id_spinner = l_copy.indexOf(CustomListViewValuesArr.get(position));
            new DriverListAsyncTask(CustomListViewValuesArr.get(position).getUrl()).execute();
        } else {
            dialogUtilit.showInternetSettingsAlert();
        }

        // Set on every call whether or not a load started, replacing the previous listener.
        // Clicked positions index driverList, which matches the displayed, sorted order.
        driverListview.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(context, StudentupdateActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("school_id", school_id);
                intent.putExtra("school_name", school_name);
                intent.putExtra("status", status);
                intent.putExtra("student_id", driverList.get(position).get("student_id"));
                intent.putExtra("first_name", driverList.get(position).get("first_name"));
                intent.putExtra("student_mobile", driverList.get(position).get("student_mobile"));
                intent.putExtra("student_email", driverList.get(position).get("student_email"));
                intent.putExtra("student_email", driverList.get(position).get("student_email"));
                intent.putExtra("student_batch_name", driverList.get(position).get("student_batch_name"));
                intent.putExtra("profile_pic", driverList.get(position).get("student_profilepicture"));
                // Sends the class index so the update screen can pass it back and the same class
                // is reloaded.
                intent.putExtra("position_id_spinner", position_id_spinner);
                intent.putExtra("student_mifare_card_id", driverList.get(position).get("student_mifare_card_id"));
                startActivity(intent);
                finish();

            }
        });
    }

    // -------------------------------------student list adapter------------------------------------------------------
    class DriverListAdapter extends BaseAdapter {


        /**
         * Every method reads the driverList field at call time, so the sort done after setAdapter
         * shows once notifyDataSetChanged runs.
         */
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
            // No stable ids: rows are identified only by position, and click handlers look
            // students up by position in driverList.
            return 0;
        }

        /**
         * Recycles rows. A new row is inflated and its child views cached in the tag only when
         * convertView is null; otherwise the cached holder is reused.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;   // to reference the child views for later actions
            View row = convertView;
            // cell layout inflation
            holder = new ViewHolder();
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                // Inflated without a parent, so the row's root layout parameters from the XML are
                // not applied by the inflater.
                row = inflater.inflate(R.layout.student_list_row_element, null); // converting layout xml into view object

                holder.firstTV = (TextView) row.findViewById(R.id.AVLI_vehicletypeTV);
                holder.lastTV = (TextView) row.findViewById(R.id.AVLI_vehicleNameTV);
                holder.mobileTV = (TextView) row.findViewById(R.id.AVLI_driverNameTV);
                holder.emailTV = (TextView) row.findViewById(R.id.AVLI_driverNumberTV);
                holder.mifareCardTv = (TextView) row.findViewById(R.id.mifareCardTv);
                holder.roundedImageView = (RoundedImageView) row.findViewById(R.id.AVLI_driverImg);
                holder.mifareAddTv = (Button) row.findViewById(R.id.add_mifare_btn);
                // saving child views for later action.
                row.setTag(holder);

            } else {
                holder = (ViewHolder) row.getTag();
            }

            // set texts for textviews
            holder.firstTV.setText(driverList.get(position).get("first_name"));
            // The view ids don't match the content. lastTV shows the mobile number, emailTV the
            // admission number and mobileTV the route name.
            holder.lastTV.setText(driverList.get(position).get("student_mobile"));
            holder.emailTV.setText(driverList.get(position).get("student_admission_num"));
            holder.mobileTV.setText(driverList.get(position).get("route_name"));
            holder.mifareCardTv.setText(driverList.get(position).get("student_mifare_card_id"));

            // Set again on every bind, so a recycled row's button acts on the current position,
            // not the one the row was first built for.
            holder.mifareAddTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("mifare", driverList.get(position).get("student_mifare_card_id") + "  name " + driverList.get(position).get("first_name"));
                    call_student_mifare_update(position);
                }
            });

            // call the get image class process on separate thread.
            imageLoader.DisplayImage(driverList.get(position).get("student_profilepicture"), holder.roundedImageView);


            // The profile image is loaded through ImageLoader into the cached RoundedImageView
            // before the row is returned.
            return row;
        }

        /**
         * Caches one row's child views. mifareAddTv holds the row's Button, which a TextView
         * reference can hold because Button extends TextView.
         */
        class ViewHolder {

            TextView firstTV;
            TextView lastTV;
            TextView emailTV;
            TextView mobileTV;
            TextView mifareCardTv;
            TextView mifareAddTv;
            TextView profilePicTV;
            RoundedImageView roundedImageView;
        }
    }

    /**
     * Loads the students of one class. class_id carries the value from SpinnerModel.getUrl(),
     * which is the server's class_id.
     */
    class DriverListAsyncTask extends AsyncTask<Void, Void, Void> {

        String customer_id = null, api_key = null, class_id;

        public DriverListAsyncTask(String my_class_id) {

            class_id = my_class_id;
        }


        /**
         * Runs on the UI thread: it reads customer_id from default preferences, then hides the
         * list and shows the progress bar until onPostExecute.
         */
        protected void onPreExecute() {
            super.onPreExecute();

            String cust_id = (PreferenceManager.getDefaultSharedPreferences(context)).getString("customer_id", null);
            customer_id = cust_id;
            driverListview.setVisibility(View.GONE);
            loading_pb.setVisibility(View.VISIBLE);
        }

        /**
         * Runs on a worker thread and touches no views. The response, possibly null, is left in
         * the outer jsonResponse field for onPostExecute.
         */
        protected Void doInBackground(Void... voids) {
            driverListRequest = new DriverListRequest(context);
            String api_key = (PreferenceManager.getDefaultSharedPreferences(context)).getString("api_key", null);
            jsonResponse = driverListRequest.webServiceCall_student(customer_id, api_key, class_id);
            return null;
        }

        /**
         * Restores the list and progress bar visibility, then replaces driverList so students of a
         * previously shown class are dropped. A null response sets no new adapter.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            loading_pb.setVisibility(View.GONE);
            driverListview.setVisibility(View.VISIBLE);
            driverList = new ArrayList<>();
            if (jsonResponse != null) {
                parseJson(jsonResponse);
                DriverListAdapter driverListAdapter = new DriverListAdapter();
                driverListview.setAdapter(driverListAdapter);
                try {
                    // Scrolls to the remembered row on every class load, not only the first. An
                    // index past the end is left to ListView, and any exception is swallowed.
                    driverListview.setSelection(postion_of_listelement);
                } catch (Exception e) {

                }
                // Sorting happens after setAdapter; notifyDataSetChanged redraws the rows in
                // comparator order, and click positions follow the sorted list.
                Collections.sort(driverList, new Driver_Name_Comparator());
                driverListAdapter.notifyDataSetChanged();
            }
        }
    }

    // -----------------------------------json parsing to load spinner-------------------------------------------------------------------
    public class class_list_task extends AsyncTask<String, String, String> {

        /**
         * Read when the task is constructed, which is after onCreate has created urlContainer.
         */
        String URL = urlContainer.class_list_url;

        /**
         * Runs on the UI thread. It resets responseObject to an empty object, shows the progress
         * bar and builds the request body with customer_id, api_key, school_id and the device
         * language code (for example "en").
         */
        protected void onPreExecute() {
            objJsonObject = new JSONObject();
            responseObject = new JSONObject();
            try {

               showProgressBar();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(StudentListActivity.this);
                String custID = preferences.getString("customer_id", null);
                String api_key = preferences.getString("api_key", null);


                // Populate the data in the template view using the data object
                objJsonObject.put("customer_id", custID);
                objJsonObject.put("api_key", api_key);
                objJsonObject.put("school_id", school_id);
                String language_Trans =Locale.getDefault().getLanguage();
                objJsonObject.put("language", language_Trans);
                Log.e("classlist_url", URL);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Posts the JSON body as UTF-8 with a 10000 ms connect timeout. A non-200 status is
            // turned into an Exception and caught like any network or parse error. On any failure
            // responseObject stays the empty object made in onPreExecute.
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
                HttpPost httpPost = new HttpPost(URL);

                StringEntity se = new StringEntity(objJsonObject.toString(), HTTP.UTF_8);
                se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
                        "application/json"));
                httpPost.setEntity(se);

                HttpResponse httpResponse = httpClient.execute(httpPost);

                int status = httpResponse.getStatusLine().getStatusCode();

                if (status != HttpStatus.SC_OK) {
                    throw new Exception("Internet error " + status);
                }
                /* Get response */
                String responseString = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                responseObject = new JSONObject(responseString);
                Log.e("responseJsonObject", responseObject.toString());


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result travels through the responseObject field, not through this return value.
            return null;
        }

        protected void onPostExecute(String result) {
            // Hides the progress bar and shows the content area before the response is checked.
            cancelProgressBar();
            if (responseObject != null) {
                try {
                    // getBoolean also accepts "true"/"false" strings. With the empty object left
                    // by a failed request, or with no message key, a JSONException is thrown and
                    // only logged, so the picker stays empty.
                    Boolean results = responseObject.getBoolean("result");
                    String message = responseObject.getString("message");
                    if (results) {
                        JSONArray jsonArray = new JSONArray();
                        jsonArray = responseObject.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            SpinnerModel sched = new SpinnerModel();

                            // class_name is shown in the picker. class_id goes into the url slot,
                            // which loadStudentLists later reads back as the class id.
                            sched.setCompanyName(jsonObject.getString("class_name"));
                            sched.setUrl(jsonObject.getString("class_id"));

                            CustomListViewValuesArr.add(sched);
                            // The same instance is added to both lists, so l_copy.indexOf in
                            // loadStudentLists finds the class chosen from the popup.
                            l_copy.add(sched);

                        }
                        // Both branches select CustomListViewValuesArr.get(position_id_spinner),
                        // because the value 0 lands in the else branch. A value passed back
                        // through the intent restores the previously chosen class; an index past
                        // the end of the list falls back to the first class.
                        if (CustomListViewValuesArr.isEmpty()) return;
                        if (position_id_spinner >= CustomListViewValuesArr.size()) position_id_spinner = 0;
                        if (position_id_spinner > 0) {
                            spinnerModel = CustomListViewValuesArr.get(position_id_spinner);
                            spinner_tv.setText(spinnerModel.getCompanyName());
                            loadStudentLists(position_id_spinner);
                        } else {
                            spinnerModel = CustomListViewValuesArr.get(0);
                            spinner_tv.setText(spinnerModel.getCompanyName());
                            loadStudentLists(0);
                        }

//onclick opening the popup window
                        spinner_lt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each time the popup opens, CustomListViewValuesArr starts again
                                // from the full class list in server order.
                                CustomListViewValuesArr.clear();
                                CustomListViewValuesArr.addAll(l_copy);
                                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                View popupView = inflater.inflate(R.layout.spinner_popup, null);
                                // The popup is as wide as the picker row. The last argument makes
                                // it focusable, so the SearchView inside it can take keyboard
                                // input.
                                final PopupWindow popupWindow = new PopupWindow(
                                        popupView, spinner_lt.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);

                                spinner_lv = (ListView) popupView.findViewById(R.id.popup_lv);
                                spinner_sv = (SearchView) popupView.findViewById(R.id.popup_sv);
                                customSpinnerAdaptor = new CustomSpinnerAdaptor(context, R.layout.spinner_content, CustomListViewValuesArr);
                                spinner_lv.setAdapter(customSpinnerAdaptor);


                                popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.content_bg));
                                popupWindow.setOutsideTouchable(false);
                                // Anchored below spinner_lt with no offset.
                                popupWindow.showAsDropDown(spinner_lt, 0, 0);

// Search View
                                spinner_sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                    @Override
                                    public boolean onQueryTextSubmit(String query) {
                                        // Clearing focus closes the keyboard. Returning false
                                        // leaves the default submit handling in place.
                                        spinner_sv.clearFocus();
                                        return false;
                                    }

                                    @Override
                                    public boolean onQueryTextChange(String newText) {
                                        // ADAPTER Instance Class used for searching Instance and filtering
                                        if (customSpinnerAdaptor != null) {
                                            String text = newText;
                                            // The query is lowercased with the device locale
                                            // before filtering, so "Grade" is filtered as "grade".
                                            text = text.toLowerCase(Locale.getDefault());
                                            // Filter the Search Query
                                            customSpinnerAdaptor.filter(text);

                                        }
                                        return false;
                                    }
                                });

//onclick for each spinner element
                                spinner_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                      @Override
                                                                      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                          // position is the row in the popup's list;
                                                                          // loadStudentLists maps it to the l_copy index. This
                                                                          // local spinnerModel hides the field of the same
                                                                          // name, which keeps the class chosen first.
                                                                          SpinnerModel spinnerModel = CustomListViewValuesArr.get(position);
                                                                          spinner_tv.setText(spinnerModel.getCompanyName());
                                                                          popupWindow.dismiss();
                                                                          loadStudentLists(position);
                                                                      }
                                                                  }
                                );

                            }
                        });


                    } else {
                        // When result is false the server's message is shown and the whole content
                        // area is hidden.
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        linearLayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            Log.d("inside", "");

        }
    }

    /**
     * Paired with cancelProgressBar: the progress bar and the content area are never shown
     * together.
     */
    public void showProgressBar() {

        loading_pb.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
    }

    public void cancelProgressBar() {

        loading_pb.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
    }
}
