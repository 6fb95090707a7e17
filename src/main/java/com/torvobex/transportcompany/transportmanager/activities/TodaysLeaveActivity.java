/*
 * Shows the day's student leave requests from a web service in an expandable list, and lets the
 * user accept or reject the pending ones. onCreate starts Leave_List_task, which posts the saved
 * customer_id and api_key with the device language as JSON and turns the reply's "list" array into
 * Modelclass_leave rows for Custom_today_leave_list_adapter. The adapter inflates a row with
 * accept and reject buttons for pending leaves and a row without buttons for any other status. A
 * button tap runs Leave_accept_reject_task, which posts that leave id to the accept or reject URL
 * and, on success, restarts the activity so the list is fetched again. Both tasks write the text
 * they toast into the activity's msg field.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Modelclass_leave;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.ExpandableLayoutListView;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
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
 * Extends DrawerActivity, which supplies the drawerLayout opened by the toolbar icon and the
 * callHome() used on back.
 */
public class TodaysLeaveActivity extends DrawerActivity {
    /**
     * Shown while the list loads, with the list view hidden in the meantime; showProgressBar and
     * cancelProgressBar swap the two.
     */
    ProgressBar loading_pb;
    UrlContainer urlContainer;
    /**
     * Text for the next toast. It is set by Leave_List_task and by Leave_accept_reject_task, so it
     * can still hold the last task's text if a later reply has no "message".
     */
    String msg;
    ProgressDialog progressDialog;
    Toolbar toolbar;
    ExpandableLayoutListView expandableLayoutListView;


    /**
     * Fifteen parallel lists, one per field of a leave record. Entry i of each list comes from the
     * i-th object of the reply's "list" array. They are only appended to and never cleared, which
     * works because each activity instance fetches the list once.
     */
    ArrayList<String> leave_id = new ArrayList<>();
    ArrayList<String> leave_reason = new ArrayList<>();
    ArrayList<String> leave_student_id = new ArrayList<>();
    ArrayList<String> leave_from_date = new ArrayList<>();
    ArrayList<String> leave_to_date = new ArrayList<>();
    ArrayList<String> leave_no_of_days = new ArrayList<>();
    ArrayList<String> leave_apply_date = new ArrayList<>();
    ArrayList<String> student_name = new ArrayList<>();
    ArrayList<String> student_class = new ArrayList<>();
    ArrayList<String> student_batch_name = new ArrayList<>();
    ArrayList<String> student_admission_num = new ArrayList<>();
    ArrayList<String> student_profilepicture = new ArrayList<>();
    ArrayList<String> leave_status = new ArrayList<>();
    ArrayList<String> leave_type_arraylist = new ArrayList<>();
    ArrayList<String> leave_mode_arraylist = new ArrayList<>();
    ArrayList<String> leaveArrayList = new ArrayList<>();
    /**
     * Row models built from the parallel lists and handed to the adapter.
     */
    ArrayList<Modelclass_leave> leaves = new ArrayList<>();
    Context context;

    /**
     * objJsonObject is the list request body, filled in onPreExecute. responseObject starts as an
     * empty object, not null, and is replaced only when a reply parses.
     */
    JSONObject objJsonObject = new JSONObject();
    JSONObject responseObject = new JSONObject();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("destroyed", "TodaysLeaveActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_leave);
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        // The toolbar title comes from a string resource, so it follows the device language.
        toolbar.setTitle(context.getResources().getString(R.string.todays_leave_heading));
        urlContainer = new UrlContainer();

        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        ProgressBar spinner = loading_pb;
        // SRC_IN keeps the spinner's shape but replaces its colour with list_background_pressed.
        spinner.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);

        expandableLayoutListView = (ExpandableLayoutListView) findViewById(R.id.listview);

        // Without a connection no request is made and no message is shown.
        DialogUtility dialogUtility = new DialogUtility(this);
        if (dialogUtility.isInternetConnected()) {
            try {
                // The task reads urlContainer.todays_leave_url when it is constructed, so
                // urlContainer must be set before this line.
                new Leave_List_task().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Navigation icon onclick listener
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer from the start edge, which is the left in left-to-right
                // layouts.
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Runs the inherited callHome() and then finishes this activity, so back does not return
        // here.
        callHome();
        finish();
    }

    public void showDialog() {
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage(context.getResources().getString(R.string.Processing));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void showProgressBar() {
        loading_pb.setVisibility(View.VISIBLE);
        expandableLayoutListView.setVisibility(View.GONE);
    }

    public void cancelProgressBar() {
        loading_pb.setVisibility(View.GONE);
        expandableLayoutListView.setVisibility(View.VISIBLE);
    }


    /**
     * Fetches the leave list. onPreExecute builds the body on the UI thread, doInBackground posts
     * it, and onPostExecute fills the list or toasts msg.
     */
    public class Leave_List_task extends AsyncTask<String, String, String> {

        /**
         * Read once, when the task object is created.
         */
        String URL = urlContainer.todays_leave_url;

        @Override
        protected void onPreExecute() {
            try{
                showProgressBar();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TodaysLeaveActivity.this);
                // Missing preferences give null. org.json's put with a null value removes the key,
                // so an unsaved id is left out of the body instead of being sent as null.
                String custID = prefs.getString("customer_id", null);
                String api_key = prefs.getString("api_key", null);
                Log.e(custID + "valueeeee", "");
                objJsonObject.put("customer_id", custID);
                objJsonObject.put("api_key", api_key);
                // A language code such as "en", passed so the server can answer in the device
                // language.
                String language_Trans = Locale.getDefault().getLanguage();
                objJsonObject.put("language", language_Trans);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                HttpClient httpClient = new DefaultHttpClient();
                // Only the connect timeout is set, at 10000 ms (10 s). How long a read may wait is
                // not limited here.
                HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
                HttpPost httpPost = new HttpPost(URL);

                StringEntity se = new StringEntity(objJsonObject.toString(), "UTF-8");
                se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                httpPost.setEntity(se);
                HttpResponse httpResponse = httpClient.execute(httpPost);

                int statusCode = httpResponse.getStatusLine().getStatusCode();

                // A non-200 status is thrown as a plain Exception, so the last catch sets msg to
                // the retry text.
                if (statusCode != HttpURLConnection.HTTP_OK) {
                    throw new Exception("Internet error " + statusCode);
                }

                String responseString = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);

                // Reached only when the status is 200 and the body is valid JSON.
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
                // UnsupportedEncodingException and ClientProtocolException are subclasses of
                // IOException, but they are caught earlier and so leave msg unset, as does a
                // JSONException from a malformed body. Only the remaining IOExceptions, such as
                // timeouts or no route, set the retry text.
                msg = getString(R.string.Please_try_after_some_time);
            } catch (Exception e) {
                e.printStackTrace();
                msg = getString(R.string.Please_try_after_some_time);
            }


            // The return value is unused. onPostExecute reads the shared fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is hidden before the reply is examined, so every outcome shows the list
            // view.
            cancelProgressBar();
            if(responseObject!= null) {
                try {
                    // Failure trace: a 500 status sets msg to the retry text and leaves
                    // responseObject empty. getString and getBoolean then both throw and are
                    // caught, so result_response stays false and the else branch toasts the retry
                    // text.
                    msg = responseObject.getString("message");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                boolean result_response = false;
                try {
                    // A missing or non-boolean "result" leaves result_response false, which is
                    // treated as a server refusal.
                    result_response = responseObject.getBoolean("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result_response) {
                    JSONArray jsonArray_List;
                    jsonArray_List = new JSONArray();
                    try {
                        // If "list" is missing, the catch below skips all rows and no adapter is
                        // set.
                        JSONArray jsonArray_list = responseObject.getJSONArray("list");
                        for(int i=0;i<jsonArray_list.length();i++)
                        {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject=jsonArray_list.getJSONObject(i);

                            // If any record lacks one of these keys, getString throws and the loop
                            // stops, which can leave the lists uneven. The model loop is in the
                            // same try, so it is skipped, and no list is shown at all.
                            leave_id.add(jsonObject.getString("leave_id"));
                            leave_reason.add(jsonObject.getString("leave_reason"));
                            leave_student_id.add(jsonObject.getString("leave_student_id"));
                            leave_from_date.add(jsonObject.getString("leave_from_date"));
                            leave_to_date.add(jsonObject.getString("leave_to_date"));
                            leave_no_of_days.add(jsonObject.getString("leave_no_of_days"));
                            leave_apply_date.add(jsonObject.getString("leave_apply_date"));
                            student_name.add(jsonObject.getString("student_name"));
                            student_class.add(jsonObject.getString("student_class"));
                            student_batch_name.add(jsonObject.getString("student_batch_name"));
                            student_admission_num.add(jsonObject.getString("student_admission_num"));
                            student_profilepicture.add(jsonObject.getString("student_profilepicture"));
                            leave_status.add(jsonObject.getString("leave_status"));
                            leave_type_arraylist.add(jsonObject.getString("leave_type"));
                            leave_mode_arraylist.add(jsonObject.getString("leave_mode"));

                        }
                        // Every list has the same length once the parse loop completes, so get(i)
                        // stays in range for each of them.
                        leaves = new ArrayList<Modelclass_leave>();
                        for (int i = 0; i < leave_id.size(); i++) {
                            // The constructor takes the student fields first and the leave fields
                            // after, in this exact order.
                            Modelclass_leave listRowItem = new Modelclass_leave(student_name.get(i), student_class.get(i), student_batch_name.get(i), student_admission_num.get(i), student_profilepicture.get(i), leave_id.get(i), leave_reason.get(i), leave_student_id.get(i), leave_from_date.get(i), leave_to_date.get(i), leave_no_of_days.get(i), leave_apply_date.get(i), leave_status.get(i),leave_type_arraylist.get(i),leave_mode_arraylist.get(i));
                            leaves.add(listRowItem);
                        }
                        // view_row is passed only to satisfy ArrayAdapter. getView inflates its
                        // own layout for each row.
                        Custom_today_leave_list_adapter custom_leave_adapter = new Custom_today_leave_list_adapter(TodaysLeaveActivity.this, R.layout.view_row, leaves);
                        expandableLayoutListView.setAdapter(custom_leave_adapter);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // Shows the server's refusal message, or the retry text set in doInBackground.
                    Toast.makeText(TodaysLeaveActivity.this,msg,Toast.LENGTH_LONG).show();
                }
            }

            Log.d("inside", "");
        }


    }

    /**
     * These fields hide the activity's objJsonObject, responseObject and progressDialog, so
     * Leave_accept_reject_task works on the adapter's copies. msg is not declared here, so the
     * task still writes the activity's msg.
     */
    public class Custom_today_leave_list_adapter extends ArrayAdapter<Modelclass_leave> {
        Context context;
        /**
         * Loads the profile pictures into the row image views.
         */
        ImageLoader imageloader = new ImageLoader(TodaysLeaveActivity.this);

        JSONObject objJsonObject = new JSONObject();
        JSONObject responseObject = new JSONObject();

        ProgressDialog progressDialog;
        /**
         * temp_leaveid is set by each tap and temp_url by each task's constructor. Both are read
         * when that task runs.
         */
        String temp_leaveid;
        String temp_url;

        public Custom_today_leave_list_adapter(Context context, int resourceId, List<Modelclass_leave> items) {
            super(context, resourceId, items);
            this.context = context;
        }

        /*private view holder class*/
        private class ViewHolder {
            TextView name_TextView, class_TextView, ad_no__TextView, from_date_TextView, to_date_TextView, num_days_TextView, applied_date_TextView, Reason_TextView,type_TextView,mode_TextView,admission_header_tv;
            Button acceptButton, rejectButton;
            ImageView profile;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // final so that it can be used in the listeners below.
            final Modelclass_leave rowItem = getItem(position);
            ViewHolder holder = null;
            LayoutInflater mInflater;
            LinearLayout mainLayout;

            mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is chosen from the row's status. A recycled view is reused only when
            // its layout matches that status.
            if (convertView == null || (((ViewHolder) convertView.getTag()).acceptButton != null) != rowItem.get_leave_status().equals("pending")) {
                // The match is exact and case-sensitive. Any other status, such as an already
                // accepted one, gets the layout without buttons.
                if (rowItem.get_leave_status().equals("pending")) {
                    convertView = mInflater.inflate(R.layout.view_row, null);
                    holder = new Custom_today_leave_list_adapter.ViewHolder();
                    // The detail fields and the buttons sit inside main_layout. The header views,
                    // image, type and mode are looked up on the whole row.
                    mainLayout = (LinearLayout) convertView.findViewById(R.id.main_layout);
                    holder.type_TextView = (TextView) convertView.findViewById(R.id.type_tv);
                    holder.mode_TextView = (TextView) convertView.findViewById(R.id.mode_tv);
                    holder.admission_header_tv = (TextView) convertView.findViewById(R.id.admn_header);
                    holder.profile = (ImageView) convertView.findViewById((R.id.AVLI_driverImg));
                    holder.name_TextView = (TextView) convertView.findViewById(R.id.header_text);
                    holder.class_TextView = (TextView) mainLayout.findViewById(R.id.class_tv);
                    holder.ad_no__TextView = (TextView) mainLayout.findViewById(R.id.admn_tv);
                    holder.from_date_TextView = (TextView) mainLayout.findViewById(R.id.leave_from_tv);
                    holder.to_date_TextView = (TextView) mainLayout.findViewById(R.id.leave_to_tv);

                    holder.num_days_TextView = (TextView) mainLayout.findViewById(R.id.no_of_days_tv);
                    holder.applied_date_TextView = (TextView) mainLayout.findViewById(R.id.apply_date_tv);
                    holder.Reason_TextView = (TextView) mainLayout.findViewById(R.id.reason_tv);
                    holder.type_TextView = (TextView) convertView.findViewById(R.id.type_tv);
                    holder.mode_TextView = (TextView) convertView.findViewById(R.id.mode_tv);


                    // Only this layout has the buttons. A non-null acceptButton is what the
                    // recycle check above uses to tell the two layouts apart.
                    holder.acceptButton = (Button) mainLayout.findViewById(R.id.accept_button);
                    holder.rejectButton = (Button) mainLayout.findViewById(R.id.reject_button);

                    // The listener reads the leave id tagged on the button, so a tap sends the
                    // leave id of the row currently shown.
                    holder.acceptButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtility dialogUtility = new DialogUtility(context);
                            if (dialogUtility.isInternetConnected()) {
                                try {
                                    // The tag is the leave id set during binding below, so a
                                    // recycled row sends its current leave id.
                                    temp_leaveid = (String) v.getTag();
                                    // Key 0 selects the accept URL.
                                    new Leave_accept_reject_task(0).execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    holder.rejectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            DialogUtility dialogUtility = new DialogUtility(context);
                            if (dialogUtility.isInternetConnected()) {
                                try {
                                    temp_leaveid = (String) v.getTag();
                                    // Any non-zero key selects the reject URL.
                                    new Leave_accept_reject_task(1).execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    });
                    // Stores the holder so that a recycled view skips the lookups.
                    convertView.setTag(holder);

                } else {
                    // This layout has no buttons, so acceptButton and rejectButton stay null in
                    // this holder.
                    convertView = mInflater.inflate(R.layout.view_row_today_accept, null);
                    holder = new ViewHolder();
                    mainLayout = (LinearLayout) convertView.findViewById(R.id.main_layout);
                    holder.type_TextView = (TextView) convertView.findViewById(R.id.type_tv);
                    holder.mode_TextView = (TextView) convertView.findViewById(R.id.mode_tv);
                    holder.admission_header_tv = (TextView) convertView.findViewById(R.id.admn_header);
                    holder.profile = (ImageView) convertView.findViewById((R.id.AVLI_driverImg));
                    holder.name_TextView = (TextView) convertView.findViewById(R.id.header_text);
                    holder.class_TextView = (TextView) mainLayout.findViewById(R.id.class_tv);
                    holder.ad_no__TextView = (TextView) mainLayout.findViewById(R.id.admn_tv);
                    holder.from_date_TextView = (TextView) mainLayout.findViewById(R.id.leave_from_tv);
                    holder.to_date_TextView = (TextView) mainLayout.findViewById(R.id.leave_to_tv);
                    holder.num_days_TextView = (TextView) mainLayout.findViewById(R.id.no_of_days_tv);
                    holder.applied_date_TextView = (TextView) mainLayout.findViewById(R.id.apply_date_tv);
                    holder.Reason_TextView = (TextView) mainLayout.findViewById(R.id.reason_tv);
                    convertView.setTag(holder);
                }
            } else {
                // Same layout as needed, so the stored views are reused as they are.
                holder = (ViewHolder) convertView.getTag();
            }
            // Leave type and Leave mode Strings from webservice
            if (rowItem.get_leave_type().equals("full-day")) {
                holder.type_TextView.setText(context.getString(R.string.full_day));
            } else if(rowItem.get_leave_type().equals("first-half")) {
                holder.type_TextView.setText(context.getString(R.string.first_half));
            }
            else
            {
                holder.type_TextView.setText(context.getString(R.string.second_half));
            }
            // Anything other than "transportation-only" is shown as schooling plus transport.
            if (rowItem.get_leave_mode().equals("transportation-only")) {
                holder.mode_TextView.setText(context.getString(R.string.transportation));
            } else {
                holder.mode_TextView.setText(context.getString(R.string.schooling_transport));
            }

            // The admission number appears twice, once in the header and once in the details.
            holder.admission_header_tv.setText(rowItem.get_admission_number());
            holder.name_TextView.setText(rowItem.get_name());
            holder.class_TextView.setText(rowItem.get_student_class());
            holder.ad_no__TextView.setText(rowItem.get_admission_number());
            holder.from_date_TextView.setText(rowItem.get_leave_from_date());
            holder.to_date_TextView.setText(rowItem.get_leave_to_date());
            holder.num_days_TextView.setText(rowItem.get_leave_no_of_days());
            holder.applied_date_TextView.setText(rowItem.get_leave_apply_date());
            holder.Reason_TextView.setText(rowItem.get_leave_reason());
            // Tags are refreshed on every bind, so a recycled pending row carries its new leave
            // id.
            if (holder.acceptButton != null) {
                holder.acceptButton.setTag(rowItem.get_leave_id());
                holder.rejectButton.setTag(rowItem.get_leave_id());
            }
            // The stored picture path is appended to Domain_url to form the full image address.
            imageloader.DisplayImage(urlContainer.Domain_url + rowItem.get_student_profilepicture(), holder.profile);
            return convertView;
        }

        /**
         * Sends one accept or reject request for temp_leaveid, blocking the screen with a dialog
         * until the reply arrives.
         */
        public class Leave_accept_reject_task extends AsyncTask<String, String, String> {

            // 0 accepts the leave, anything else rejects it
            public Leave_accept_reject_task(int key){
                // The choice is stored in the adapter's temp_url, which doInBackground reads
                // later.
                if(key==0) {
                    temp_url = urlContainer.leave_accepturl;
                }
                else{
                    temp_url = urlContainer.leave_rejecturl;
                }
            }

            @Override
            protected void onPreExecute() {
                try{
                    // The dialog cannot be cancelled, so it blocks input until onPostExecute
                    // dismisses it.
                    progressDialog = new ProgressDialog(TodaysLeaveActivity.this, R.style.MyAlertDialogStyle);
                    progressDialog.setMessage(context.getResources().getString(R.string.Processing));
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    String custID = prefs.getString("customer_id", null);
                    String api_key = prefs.getString("api_key", null);

                    // The same body object is reused across taps. put overwrites these four keys
                    // each time.
                    objJsonObject.put("customer_id", custID);
                    objJsonObject.put("api_key", api_key);

                    objJsonObject.put("leave_id", temp_leaveid);
                    String language_Trans = Locale.getDefault().getLanguage();
                    objJsonObject.put("language", language_Trans);
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }

                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {

                responseObject = null;
                try {

                    HttpClient httpClient = new DefaultHttpClient();
                    // Same 10 s connect timeout as the list request.
                    HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
                    HttpPost httpPost = new HttpPost(temp_url);
                    Log.e("Leave_URL", temp_url);
                    StringEntity se = new StringEntity(objJsonObject.toString(), "UTF-8");
                    se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                    httpPost.setEntity(se);
                    HttpResponse httpResponse = httpClient.execute(httpPost);

                    int statusCode = httpResponse.getStatusLine().getStatusCode();

                    // Thrown only to reach the catch below, which leaves responseObject null.
                    if (statusCode != HttpURLConnection.HTTP_OK) {
                        throw new Exception("Internet error " + statusCode);
                    }

                    String responseString = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);

                    // responseObject is cleared at the start of each task, so it stays null when
                    // a request fails.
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
                return null;
            }

            @Override
            protected void onPostExecute(String result) {

                // Dismissed first, so that a toast or the restart below is not hidden behind it.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (responseObject != null) {
                    boolean result_response = false;
                    try {
                        // "result" is read first. If it is missing, "message" is never read and
                        // msg keeps its earlier text.
                        result_response = responseObject.getBoolean("result");
                        msg = responseObject.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (result_response) {
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        // Finishing and restarting with the same intent creates a new instance,
                        // whose onCreate fetches the list again into empty lists.
                        finish();
                        startActivity(getIntent());
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }


                } else {
                    // Null means the request failed or its body was not JSON, so a generic retry
                    // text is shown.
                    Toast.makeText(context, R.string.Please_try_after_some_time, Toast.LENGTH_LONG).show();
                }
                Log.d("inside", "");


            }


        }

    }
}
