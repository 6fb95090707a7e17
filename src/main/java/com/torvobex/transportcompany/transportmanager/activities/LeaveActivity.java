/*
 * Shows the pending leave requests fetched from a server and lets the user accept or reject each
 * one. In onCreate, if DialogUtility reports a connection, Leave_List_task posts a JSON body built
 * from the stored customer_id and api_key plus the device language. It then parses the "list"
 * array into parallel string lists and turns them into Modelclass_leave rows for
 * Custom_leave_list_adapter. Each row's accept or reject button starts Leave_accept_reject_task,
 * which posts that row's leave id to an accept or reject URL and, when "result" is true, restarts
 * this activity so the list is fetched again. Back navigation goes to NotificationActivity when
 * the activity was started with the "redirection" extra, and to callHome otherwise.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
 * Screen holding the pending-leave list. The loading task and the adapter's tasks are inner
 * classes, so they read and write this activity's fields directly.
 */
public class LeaveActivity extends DrawerActivity {
    
    /**
     * The fourteen lists from here to leave_mode_arraylist are parallel: index i of each holds one
     * field of the i-th leave entry in the response. They are appended to only together, in one
     * loop in onPostExecute, and rows are later built by reading the same index from each.
     */
    ArrayList<String> leave_id=new ArrayList<>();
    ArrayList<String> leave_reason=new ArrayList<>();
    ArrayList<String> leave_student_id=new ArrayList<>();
    ArrayList<String> leave_from_date=new ArrayList<>();
    ArrayList<String> leave_to_date=new ArrayList<>();
    ArrayList<String> leave_no_of_days=new ArrayList<>();
    ArrayList<String> leave_apply_date=new ArrayList<>();
    ArrayList<String> student_name=new ArrayList<>();
    ArrayList<String> student_class=new ArrayList<>();
    ArrayList<String> student_batch_name=new ArrayList<>();
    ArrayList<String> student_admission_num=new ArrayList<>();
    ArrayList<String> student_profilepicture=new ArrayList<>();
    ArrayList<String> leave_type_arraylist=new ArrayList<>();
    ArrayList<String> leave_mode_arraylist=new ArrayList<>();

    ArrayList<String> leaveArrayList=new ArrayList<>();

    /**
     * The list view and loading_pb swap visibility: showProgressBar hides the list and
     * cancelProgressBar shows it again.
     */
    ExpandableLayoutListView expandableLayoutListView ;






    Toolbar toolbar;
    ProgressDialog progressDialog;
    Context context;

    UrlContainer urlContainer;
    /**
     * Request body for Leave_List_task. It is filled in onPreExecute on the UI thread and
     * serialized in doInBackground, so those two steps must run in that order.
     */
    JSONObject objJsonObject = new JSONObject();
    /**
     * Parsed server reply, read by onPostExecute. doInBackground sets it to null first, so a null
     * value here means the request or the parsing failed.
     */
    JSONObject responseObject = new JSONObject();
    /**
     * Replaced with a fresh list each time a successful response is turned into rows, and then
     * handed to the adapter.
     */
    ArrayList<Modelclass_leave> leaves=new ArrayList<>();
    ProgressBar loading_pb;
    /**
     * Server "message" from the list response. It is kept so the Toast can show it when "result"
     * is false.
     */
    String msg;
    /**
     * Chooses the back target in onBackPressed. It comes from the launching Intent.
     */
    Boolean redirection = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expandable_list);
        // Kept so the inner tasks and showDialog can reach resources and build dialogs from this
        // activity.
        context=this;

        toolbar =(Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.pending_leave_heading));

        // Must be created before Leave_List_task is constructed below, because the task reads
        // Pending_leave_url in its field initializer.
        urlContainer = new UrlContainer();

        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        // SRC_IN keeps the spinner's own shape and alpha but replaces its color with
        // list_background_pressed.
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context,R.color.list_background_pressed) ,
                PorterDuff.Mode.SRC_IN);

        expandableLayoutListView = (ExpandableLayoutListView) findViewById(R.id.listview);


        try {
            // Defaults to false when the extra is absent, so a plain launch sends back navigation
            // to callHome.
            redirection = getIntent().getBooleanExtra("redirection", false);
        }catch (Exception e){
            e.printStackTrace();
        }

        DialogUtility dialogUtility = new DialogUtility(this);
        // With no connection, no request is made and no message is shown here.
        if(dialogUtility.isInternetConnected()) {
            try {
                new  Leave_List_task().execute();
            }catch (Exception e){
                try {
                    e.printStackTrace();
                }catch (Exception e2){
                    e2.printStackTrace();
                }

            }

        }
        // drawerLayout belongs to DrawerActivity. The menu icon set above opens the drawer from
        // the start edge.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }
    /**
     * Loads the pending list. onPreExecute runs on the UI thread and builds the request,
     * doInBackground posts it off the UI thread, and onPostExecute fills the list on the UI
     * thread.
     */
    public class Leave_List_task extends AsyncTask<String, String, String> {
        /**
         * Read once, when the task is constructed, from the urlContainer created in onCreate.
         */
        String URL = urlContainer.Pending_leave_url;
        @Override
        protected void onPreExecute() {
            try {
                Log.e("urll", "" + URL);
                // Hides the list while the request is running. cancelProgressBar in onPostExecute
                // restores it.
                showProgressBar();
                SharedPreferences mySharedPreference = PreferenceManager.getDefaultSharedPreferences(LeaveActivity.this);
                // Both values default to null when they are not stored. With org.json, putting a
                // null value removes the key, so the request would then lack that field.
                String custId = mySharedPreference.getString("customer_id", null);
                String apikey = mySharedPreference.getString("api_key", null);

                Log.e(custId + "valueeeee", "");
                //making json object for request
                objJsonObject.put("customer_id",custId);
                objJsonObject.put("api_key",apikey);
                objJsonObject.put("student_id","");
                objJsonObject.put("leave_start_date","");
                objJsonObject.put("leave_end_date","");
                // Two-letter language code of the device's default Locale, for example "en", sent
                // so the server can reply in that language.
                String language_Trans=Locale.getDefault().getLanguage();
                objJsonObject.put("language",language_Trans);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }
        /**
         * Any failure, including a status other than 200, is logged and leaves responseObject
         * null, so onPostExecute can tell the user the list could not be loaded.
         */
        @Override
        protected String doInBackground(String... args) {

            responseObject = null;
            try {
                HttpClient httpClient = new DefaultHttpClient();
                // This limits only the connect step, to 10000 ms. No read timeout is set on this
                // client.
                HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
                HttpPost httpPost = new HttpPost(URL);
                // 4. convert JSONObject to JSON to String
                String json = objJsonObject.toString();
                // 5. set json to StringEntity
                StringEntity se = new StringEntity(json, "UTF-8");
                se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                // 7. Adding stringEntity to parameters
                httpPost.setEntity(se);
                // 8. Execute POST request to the given URL
                HttpResponse httpResponse = httpClient.execute(httpPost);
                // 9. Get the response
                int statuscode = httpResponse.getStatusLine().getStatusCode();

                // A non-200 status throws here. The generic catch at the end takes it, so
                // responseObject stays null.
                if (statuscode != HttpURLConnection.HTTP_OK) {
                    throw new Exception("Internet error " + statuscode);
                }

                // read the response body as a string
                String temp = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

                // Throws JSONException when the body is not a JSON object. The catch below then
                // leaves responseObject null.
                responseObject = new JSONObject(temp);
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

            // The return value is unused. The result travels to onPostExecute through
            // responseObject.
            return null;
        }
        /**
         * When the response has no "result", result stays false and a Toast is shown with the
         * server's message, which may be null.
         */
        @Override
        protected void onPostExecute(String file_url) {
            // Hide the progress bar after doInBackground has executed

            cancelProgressBar();

            // Stays false when "result" is absent or not a boolean, which sends control to the
            // message Toast.
            boolean result = false;

            if (responseObject != null) {
                try {
                    // Read before "result" so msg is ready for the failure Toast. If the key is
                    // missing, msg keeps whatever value it had before.
                    msg = responseObject.getString("message");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                try {
                    result = responseObject.getBoolean("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result) {

                    JSONArray responseArray = new JSONArray();
                    try {
                        // A missing "list", or a missing key in any entry, throws and jumps to the
                        // catch below. In that case no adapter is set for this response.
                        responseArray = responseObject.getJSONArray("list");

                        for (int x = 0; x < responseArray.length(); x++) {
                            JSONObject object1 = new JSONObject();
                            object1 = responseArray.getJSONObject(x);

                            // org.json getString also turns non-string values into text. For
                            // example, a numeric 3 becomes "3".
                            leave_id.add(object1.getString("leave_id"));
                            leave_reason.add(object1.getString("leave_reason"));
                            leave_student_id.add(object1.getString("leave_student_id"));
                            leave_from_date.add(object1.getString("leave_from_date"));
                            leave_to_date.add(object1.getString("leave_to_date"));
                            leave_no_of_days.add(object1.getString("leave_no_of_days"));
                            leave_apply_date.add(object1.getString("leave_apply_date"));
                            student_name.add(object1.getString("student_name"));
                            student_class.add(object1.getString("student_class"));
                            student_batch_name.add(object1.getString("student_batch_name"));
                            student_admission_num.add(object1.getString("student_admission_num"));
                            student_profilepicture.add(object1.getString("student_profilepicture"));
                            leave_type_arraylist.add(object1.getString("leave_type"));
                            leave_mode_arraylist.add(object1.getString("leave_mode"));


                        }
                        leaves = new ArrayList<>();
                        // Builds one row per entry, using index y of every parallel list. For
                        // example, a two-entry response gives rows 0 and 1.
                        for(int y=0;y<leave_id.size();y++){


                            Modelclass_leave listRowItem = new Modelclass_leave(student_name.get(y),student_class.get(y),student_batch_name.get(y),
                                    student_admission_num.get(y),
                                    student_profilepicture.get(y),leave_id.get(y),

                                    leave_reason.get(y),leave_student_id.get(y),
                                    leave_from_date.get(y),leave_to_date.get(y),
                                    leave_no_of_days.get(y),leave_apply_date.get(y),"",leave_type_arraylist.get(y),
                                    leave_mode_arraylist.get(y));

                            leaves.add(listRowItem);

                        }

                        // The adapter is given view_row, but its getView inflates that layout
                        // itself.
                        Custom_leave_list_adapter leaveadapter = new Custom_leave_list_adapter(LeaveActivity.this,R.layout.view_row,leaves);
                        expandableLayoutListView.setAdapter(leaveadapter);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                else{
                    Toast.makeText(LeaveActivity.this, msg, Toast.LENGTH_LONG).show();

                }

            } else {
                // Reached when the request failed or the body was not JSON, since responseObject
                // is then null.
                Toast.makeText(LeaveActivity.this, R.string.Please_try_after_some_time, Toast.LENGTH_LONG).show();
            }

             Log.d("inside", "");

        }
    }
    /**
     * Binds each Modelclass_leave to a view_row. The accept and reject buttons pass the row's
     * leave id through temp_leaveid, and the chosen URL through temp_url, to a
     * Leave_accept_reject_task.
     */
    public class Custom_leave_list_adapter extends ArrayAdapter<Modelclass_leave> {

        /**
         * One loader for the whole adapter, so every row's picture goes through the same instance.
         */
        ImageLoader imageloader= new ImageLoader(LeaveActivity.this);
        /**
         * Both are written on the UI thread just before a task runs. temp_leaveid is set by a
         * click listener and temp_url by the task's constructor, and both are read later by that
         * task.
         */
        String temp_leaveid,temp_url;
       public Custom_leave_list_adapter(Context context, int resourceId, List<Modelclass_leave> items) {

           super(context, resourceId, items);
           // This stores the constructor's context in the adapter's own field, which is used for
           // the inflater, string lookups and dialogs.
           this.context=context;

       }
        Context context;

        ProgressDialog progressDialog;

        /**
         * The adapter's own request and reply objects, separate from the activity's fields of the
         * same names. Each task puts the same four keys, so a later request overwrites the earlier
         * values.
         */
        JSONObject objJsonObject = new JSONObject();
        JSONObject responseObject = new JSONObject();

        /**
         * Caches the row's child views so that recycled rows skip the findViewById lookups.
         */
        private class ViewHolder {
            TextView name_TextView;
            TextView class_TextView;
            TextView ad_no__TextView;
            TextView from_date_TextView;
            TextView to_date_TextView;
            TextView num_days_TextView;
            TextView applied_date_TextView;
            TextView Reason_TextView;
            TextView type_TextView;
            TextView mode_TextView;
            Button acceptButton;
            Button rejectButton;
            ImageView profile;
            TextView batch_header_tv,admission_header_tv;


        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
           ViewHolder viewHolder;

            // The listeners below read the row item from the button tag, which is set again for
            // each position.
            final Modelclass_leave rowItem = getItem(position);


            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // Views are looked up and listeners attached only when a new row is inflated. A
            // recycled row gets its holder back from the view tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.view_row, null);
                viewHolder = new ViewHolder();
                LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.main_layout);
                viewHolder.batch_header_tv =(TextView) convertView.findViewById(R.id.batch_header);
                viewHolder.admission_header_tv =(TextView) convertView.findViewById(R.id.admn_header);

                viewHolder.type_TextView=(TextView) convertView.findViewById(R.id.type_tv);
                viewHolder.mode_TextView=(TextView) convertView.findViewById(R.id.mode_tv);
                viewHolder.profile=(ImageView) convertView.findViewById(R.id.AVLI_driverImg);

                viewHolder.name_TextView= (TextView)convertView.findViewById(R.id.header_text);
                // These children are looked up under main_layout, while the header, picture, type
                // and mode views are found from the row root.
                viewHolder.class_TextView= (TextView)linearLayout.findViewById(R.id.class_tv);
                viewHolder.ad_no__TextView= (TextView)linearLayout.findViewById(R.id.admn_tv);
                viewHolder.from_date_TextView=(TextView)linearLayout.findViewById(R.id.leave_from_tv);
                viewHolder.to_date_TextView=(TextView)linearLayout.findViewById(R.id.leave_to_tv);
                viewHolder.num_days_TextView=(TextView)linearLayout.findViewById(R.id.no_of_days_tv);
                viewHolder.applied_date_TextView=(TextView)linearLayout.findViewById(R.id.apply_date_tv);
                viewHolder.Reason_TextView=(TextView)linearLayout.findViewById(R.id.reason_tv);

                viewHolder.acceptButton = (Button) linearLayout.findViewById(R.id.accept_button);

                // This listener is created once per inflated view. A captured rowItem would stay
                // bound to the first position shown in that view, so the listener reads the tag
                // instead.
                viewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DialogUtility dialogUtility = new DialogUtility(context);
                        if(dialogUtility.isInternetConnected()) {
                            try {
                                // Stored in the adapter field before the task is built, because
                                // the task's onPreExecute reads temp_leaveid into the request.
                                temp_leaveid=((Modelclass_leave) v.getTag()).get_leave_id();

                                try {
                                    // The argument 0 makes the constructor choose leave_accepturl.
                                    new Leave_accept_reject_task(0).execute();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                viewHolder.rejectButton = (Button) linearLayout.findViewById(R.id.reject_button);
                viewHolder.rejectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DialogUtility dialogUtility = new DialogUtility(context);
                        if(dialogUtility.isInternetConnected()) {
                            try {
                                temp_leaveid=((Modelclass_leave) v.getTag()).get_leave_id();
                                try {
                                    // The argument 1, like any value other than 0, makes the
                                    // constructor choose leave_rejecturl.
                                    new Leave_accept_reject_task(1).execute();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });



                // Keeps the holder on the row so that the else branch can reuse it when this view
                // is recycled.
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();

            }

            viewHolder.name_TextView.setText(rowItem.get_name());
            // Both button tags are reset on every bind, so a recycled row's buttons act on the
            // item now shown in it.
            viewHolder.acceptButton.setTag(rowItem);
            viewHolder.rejectButton.setTag(rowItem);
            // Appending "" turns a null value into the text "null" instead of passing null to
            // setText. The two header views below skip this step.
            viewHolder.class_TextView.setText(rowItem.get_student_class() + "");
            viewHolder.ad_no__TextView.setText(rowItem.get_admission_number() + "");
            viewHolder.from_date_TextView.setText(rowItem.get_leave_from_date() +"");
            viewHolder.to_date_TextView.setText(rowItem.get_leave_to_date()+ "");
            viewHolder.num_days_TextView.setText(rowItem.get_leave_no_of_days() +"");
            viewHolder.applied_date_TextView.setText(rowItem.get_leave_apply_date() + "");
            viewHolder.Reason_TextView.setText(rowItem.get_leave_reason() + "");
            viewHolder.batch_header_tv.setText(rowItem.get_student_class());
            viewHolder.admission_header_tv.setText(rowItem.get_admission_number());



                // Only "full-day" and "first-half" are matched exactly. Any other value, such as
                // "second-half" or an unexpected one, shows the second_half text.
                if (rowItem.get_leave_type().equals("full-day")) {

                    viewHolder.type_TextView.setText(context.getString(R.string.full_day) );


                }
                else if(rowItem.get_leave_type().equals("first-half")){
                    viewHolder.type_TextView.setText(context.getString(R.string.first_half));
                }
                else {
                    viewHolder.type_TextView.setText(context.getString(R.string.second_half));

                }

                // Only "transportation-only" shows the transportation text. Every other mode shows
                // schooling_transport.
                if (rowItem.get_leave_mode().equals("transportation-only")) {

                    viewHolder.mode_TextView.setText(context.getString(R.string.transportation));


                }
                else{
                    viewHolder.mode_TextView.setText(context.getString(R.string.schooling_transport));
                }

            // The row's picture path is appended to Domain_url, and the result is passed with the
            // row's ImageView to ImageLoader.DisplayImage.
            String Remainder_image_url = urlContainer.Domain_url + rowItem.get_student_profilepicture();
            imageloader.DisplayImage(Remainder_image_url, viewHolder.profile);

            return convertView;
        }

        /**
         * Posts a single leave decision. The constructor picks the endpoint, onPreExecute builds
         * the body from temp_leaveid, and onPostExecute reports the outcome.
         */
        public class Leave_accept_reject_task extends AsyncTask<String, String, String> {

            /**
             * Runs on the calling UI thread and overwrites the adapter-wide temp_url. A value of 0
             * means accept, and anything else means reject.
             */
            public Leave_accept_reject_task(int value) {
                if (value==0)
                {
                    temp_url= urlContainer.leave_accepturl;
                }
                else {
                    temp_url= urlContainer.leave_rejecturl;
                }


            }

            @Override
            protected void onPreExecute() {
                try {

                    // A non-cancelable modal dialog stays over the list until onPostExecute
                    // dismisses it. It is kept in the adapter's progressDialog field, not in the
                    // activity's.
                    progressDialog= new ProgressDialog(context,R.style.MyAlertDialogStyle);
                    progressDialog.setMessage(context.getResources().getString(R.string.Processing));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    SharedPreferences mySharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
                    String custId = mySharedPreference.getString("customer_id", null);
                    String apikey = mySharedPreference.getString("api_key", null);

                    Log.e(custId + "valueeeee", "");
                    //making json object for request
                    objJsonObject.put("customer_id",custId);
                    objJsonObject.put("api_key",apikey);
                    // The id stored by whichever button was clicked just before this task was
                    // created.
                    objJsonObject.put("leave_id",temp_leaveid);
                    String language_Trans= Locale.getDefault().getLanguage();
                    objJsonObject.put("language",language_Trans);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onPreExecute();
            }
            @Override
            protected String doInBackground(String... args) {

                responseObject = null;
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
                    // temp_url is read here, on the background thread, after the constructor set
                    // it.
                    HttpPost httpPost = new HttpPost(temp_url);
                    Log.e("URL", temp_url);
                    // 4. convert JSONObject to JSON to String
                    String json = objJsonObject.toString();

                    // 5. set json to StringEntity
                    StringEntity se = new StringEntity(json, "UTF-8");
                    se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                    // 7. Adding stringEntity to parameters
                    httpPost.setEntity(se);
                    // 8. Execute POST request to the given URL
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    // 9. Get the response
                    int statuscode = httpResponse.getStatusLine().getStatusCode();

                    // Any non-200 status is treated as a failure, so responseObject stays null.
                    if (statuscode != HttpURLConnection.HTTP_OK) {
                        throw new Exception("Internet error " + statuscode);
                    }

                    // read the response body as a string
                    String temp = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

                    // responseObject is cleared at the start of each task, so it stays null when
                    // a request fails.
                    responseObject = new JSONObject(temp);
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
            protected void onPostExecute(String file_url) {
                // Dismiss the progress dialog after doInBackground has executed
                if(progressDialog!=null){
                    // Guarded because this field is assigned only inside onPreExecute's try block.
                    progressDialog.dismiss();
                }



                // Defaults to false, so a reply without a boolean "result" takes the message-only
                // branch.
                boolean result = false;

                if (responseObject != null) {
                    try {
                        result = responseObject.getBoolean("result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (result) {
                        try {

                            // If "message" is missing, the JSONException skips the Toast and also
                            // skips the restart below.
                            String msg=responseObject.getString("message");

                            Toast.makeText(context,msg,Toast.LENGTH_LONG).show();
                            // finish followed by startActivity with the same Intent relaunches
                            // LeaveActivity, with its redirection extra, so the list is fetched
                            // again without the handled leave.
                            finish();
                            startActivity(getIntent());
                        }catch (JSONException e){
                            e.printStackTrace();
                        }



                    } else {

                        try {
                            // On a false result only the server message is shown, and the list
                            // stays as it is.
                            String msg=responseObject.getString("message");

                            Toast.makeText(context,msg,Toast.LENGTH_LONG).show();
                        }catch (JSONException e){
                            e.printStackTrace();
                        }


                    }



                } else {
                    // A failed request or a non-JSON body leaves responseObject null and leads to
                    // this generic message.
                    Toast.makeText(context, R.string.Please_try_after_some_time, Toast.LENGTH_LONG).show();
                }
                Log.d("inside", "");

            }
        }

    }

    @Override
    public void onBackPressed() {
        // When redirection is true, back returns to NotificationActivity. Otherwise it goes to
        // callHome from DrawerActivity. Both paths finish this screen.
        if (redirection) {
            Intent intent = new Intent(LeaveActivity.this, NotificationActivity.class);
            // FLAG_ACTIVITY_SINGLE_TOP reuses a NotificationActivity already at the top of the
            // task instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            callHome();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("destroyed", "LeaveActivity");
    }

    /**
     * Shows a non-cancelable Processing dialog, stored in the activity's progressDialog field.
     */
    public void showDialog() {
        progressDialog= new ProgressDialog(context,R.style.MyAlertDialogStyle);
        progressDialog.setMessage(context.getResources().getString(R.string.Processing));

        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Spinner shown and list hidden. Together with cancelProgressBar this keeps exactly one of the
     * two visible.
     */
    public void showProgressBar(){
        loading_pb.setVisibility(View.VISIBLE);
        expandableLayoutListView.setVisibility(View.GONE);
    }
    public void cancelProgressBar(){
        loading_pb.setVisibility(View.GONE);
        expandableLayoutListView.setVisibility(View.VISIBLE);
    }


}
