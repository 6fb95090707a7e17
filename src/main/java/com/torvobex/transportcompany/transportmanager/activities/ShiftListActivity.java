/*
 * Loads the shift list for the customer ID saved in the default shared preferences and lets the
 * user change a shift's start and end times. ShiftListtask posts a JSON request, fills parallel
 * lists from the reply, builds Modelclass_shift rows, sorts them by name and binds them to the
 * list. Tapping a row opens a dialog whose buttons hold 12-hour text. Submit checks that text and
 * then runs ShiftListUpdatetask, which posts the times in 24-hour form with the row's shift ID.
 * The activity's fields carry state between steps: the tapped position and the chosen times are
 * set before the update task reads them, and each task leaves its parsed reply in a field that its
 * onPostExecute reads.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.adapters.Customshift_list_adapter;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Modelclass_shift;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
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

public class ShiftListActivity extends DrawerActivity {


    private ListView shift_ListView;
    ProgressBar loading_pb;
    Toolbar toolbar;
    /**
     * The edit dialog from the latest row tap; the update task dismisses it when the server
     * replies.
     */
    Dialog dialog;
    UrlContainer urlContainer;
    /**
     * Views inside the current edit dialog, assigned again on each row tap.
     */
    Button start_time,end_time,submit;
    Integer start_hour,end_hour,start_Minute,end_Minute;
    int temp_end_hour,end_pos,start_pos;
    Dialog progressDialog;
    Integer start_seccond = 0, end_seccond = 0;
    LinearLayout linearLayout;
    RelativeLayout relativeLayout;
    /**
     * Rows in the order the list shows them after the name sort; index_position indexes into this
     * list, so it must keep that order while an edit dialog is open.
     */
    ArrayList<Modelclass_shift> shifts = new ArrayList<Modelclass_shift>();
    /**
     * Request body for the update task. This one object is reused for every submission, and put
     * replaces the value of an existing key, so each submission overwrites the customer, shift and
     * time keys.
     */
    JSONObject objJson_upade_Object = new JSONObject();
    /**
     * Set by the update task's background thread and read in its onPostExecute; it starts as an
     * empty object.
     */
    JSONObject update_responseObject = new JSONObject();
    JSONObject objJsonObject = new JSONObject();
    /**
     * Set by the list task's background thread and read in its onPostExecute; it starts as an
     * empty object.
     */
    JSONObject responseObject = new JSONObject();
    String c_starttime,c_endtime;
    /**
     * id_array, shiftname_array, start_time_array and end_time_array are parallel lists: index i
     * in each describes the same shift from the list reply.
     */
    ArrayList<String> id_array = new ArrayList<String>();
    ArrayList<String> shiftname_array = new ArrayList<String>();
    String shift_starttime,shift_endtime;
    ArrayList<String> start_time_array = new ArrayList<String>();
    ArrayList<String> end_time_array = new ArrayList<String>();
    ArrayList<Integer> image = new ArrayList<Integer>();
    /**
     * Position of the tapped row, set before the edit dialog opens and read when the update
     * request is built.
     */
    Integer index_position;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("destroyed","ShiftListactivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shift_list);
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.shift_list));

        shift_ListView = (ListView)findViewById(R.id.list);
        loading_pb = (ProgressBar)findViewById(R.id.loading_pb);
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context,R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);
        urlContainer = new UrlContainer();

        DialogUtility dialogUtility = new DialogUtility(this);
        // With no connection no request is made, and the list never gets an adapter.
        if(dialogUtility.isInternetConnected())
        {
            try
            {
                // Runs the fetch off the main thread; the reply comes back through responseObject
                // in onPostExecute.
                new ShiftListtask().execute();
            }catch (Exception e){
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        shift_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Saved so ShiftListUpdatetask knows which shift to send; the position matches
                // shifts because the adapter is built on that same sorted list.
                index_position = position;
                dialog = new Dialog(ShiftListActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(R.layout.edit_dialog);

                submit = (Button)dialog.findViewById(R.id.submit);
                start_time = (Button)dialog.findViewById(R.id.start_time);
                end_time = (Button)dialog.findViewById(R.id.end_time);

                // The buttons start with the stored 12-hour text, such as 2:05 PM. Submit parses
                // this text again, so it must stay in h:mm a form.
                start_time.setText(shifts.get(position).get_starttime());
                end_time.setText(shifts.get(position).get_endtime());

                relativeLayout = (RelativeLayout)dialog.findViewById(R.id.relativeLayout);
                linearLayout = (LinearLayout)dialog.findViewById(R.id.secondLay);

                start_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Calendar mcurrentTime = Calendar.getInstance();

                        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                        int minute = mcurrentTime.get(Calendar.MINUTE);

                        // The picker opens at the shift's saved time, not the current time:
                        // getHours turns 2:05 PM into 14 and getMinute gives 5. The last argument,
                        // false, asks for a 12-hour display.
                        TimePickerDialog mTimePicker = new TimePickerDialog(ShiftListActivity.this, R.style.DatePickerDialogStyle, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                                // Builds an unpadded 24-hour string, so hour 9 and minute 5 give
                                // 9:5:00. SimpleDateFormat ignores the count of pattern letters
                                // when parsing, so TimeConversion still reads this as 09:05 and
                                // returns 9:05 AM in an English locale.
                                c_starttime = selectedHour+":"+selectedMinute+":00";
                                start_time.setText(TimeConversion(c_starttime));
                            }
                        }, getHours(shifts.get(position).get_starttime()),getMinute(shifts.get(position).get_starttime()), false);
                        mTimePicker.setTitle("");
                        mTimePicker.show();
                    }
                });


                end_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Calendar mcurrentTime = Calendar.getInstance();

                        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                        int minute = mcurrentTime.get(Calendar.MINUTE);

                        TimePickerDialog mTimePicker = new TimePickerDialog(ShiftListActivity.this, R.style.DatePickerDialogStyle, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                                // Same conversion as the start picker; submit reads the button
                                // text, not c_endtime.
                                c_endtime = selectedHour+":"+selectedMinute+":00";
                                end_time.setText(TimeConversion(c_endtime));
                            }
                        }, getHours(shifts.get(position).get_endtime()),getMinute(shifts.get(position).get_endtime()), false);
                        mTimePicker.setTitle("");
                        mTimePicker.show();
                    }
                });

                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Reads the button text, so a time the user did not touch keeps the
                        // shift's stored value.
                        shift_starttime = start_time.getText().toString();
                        shift_endtime = end_time.getText().toString();

                        Log.e("start_hour",start_time.getText().toString());
                        Log.e("end_hour",end_time.getText().toString());

                        // The buttons are pre-filled, so empty text means a stored or picked time
                        // failed to convert, because TimeConversion returns an empty string on a
                        // parse error.
                        if(shift_starttime.length() == 0)
                        {
                            Toast.makeText(ShiftListActivity.this,getResources().getString(R.string.Please_Enter_valid_start_time),Toast.LENGTH_LONG).show();
                            start_time.setError(getResources().getString(R.string.Please_Enter_valid_start_time));
                        }
                        else if(shift_endtime.length() == 0)
                        {
                            Toast.makeText(ShiftListActivity.this,getResources().getString(R.string.Please_Enter_valid_end_time),Toast.LENGTH_LONG).show();
                            end_time.setError(getResources().getString(R.string.Please_Enter_valid_end_time));

                        }
                        else if(getTimeCalc(shift_starttime,shift_endtime))
                        {
                            Toast.makeText(ShiftListActivity.this,getResources().getString(R.string.Invalid_end_time),Toast.LENGTH_LONG).show();
                        }
                        else if(getTimeDifference(shift_starttime,shift_endtime) > 0)
                        {
                            new ShiftListUpdatetask().execute();
                        } else{
                            Toast.makeText(ShiftListActivity.this,context.getResources().getString(R.string.shift_must_have_minimum_1hr_duration_txt),Toast.LENGTH_LONG).show();
                        }

                    }
                });
                dialog.show();
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toolbar's navigation icon opens the drawer from the start edge instead of
                // going up.
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    /**
     * Turns the server's 24-hour text into the display form: 14:05:00 becomes 2:05 PM, with the
     * AM/PM marker taken from the default locale. On a parse error it returns an empty string.
     */
    public String TimeConversion(String time)
    {
        String _24HourTime = time;
        String dateoutput = "";
        SimpleDateFormat sdfinput = new SimpleDateFormat( "HH:mm:ss" );

        try {
            Date dateinput = sdfinput.parse(_24HourTime);
            SimpleDateFormat sdfoutput = new SimpleDateFormat( "h:mm a" );
            dateoutput = sdfoutput.format(dateinput);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateoutput;
    }

    /**
     * Reverses TimeConversion for the request body: 2:05 PM becomes 14:05:00. The input is parsed
     * in the default locale, so its marker must match what TimeConversion wrote. The output is
     * formatted with Locale.US. On a parse error it returns an empty string.
     */
    public String TimeDeConversion(String time)
    {
        String _24HourTime = time;
        String dateoutput = "";
        SimpleDateFormat sdfinput = new SimpleDateFormat( "h:mm a" );

        try {
            Date dateinput = sdfinput.parse(_24HourTime);
            SimpleDateFormat sdfoutput = new SimpleDateFormat( "HH:mm:ss", Locale.US );
            dateoutput = sdfoutput.format(dateinput);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateoutput;
    }

    @Override
    public void onBackPressed() {
        // callHome runs before finish; any exception is only logged, and the default back handling
        // is not called.
        try {
            callHome();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the spinner and hides the list; cancelProgressBar does the reverse, and the fetch task
     * calls the two around its request.
     */
    public void showProgressBar(){
        loading_pb.setVisibility(View.VISIBLE);
        shift_ListView.setVisibility(View.GONE);
    }

    public void cancelProgressBar(){
        loading_pb.setVisibility(View.GONE);
        shift_ListView.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the dialog's form for its progress area. linearLayout and relativeLayout are assigned
     * only when a row is tapped, so these two methods need an edit dialog to have been opened
     * first.
     */
    public void showDialogProgressBar(){
        linearLayout.setVisibility(View.INVISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);
    }

    public void cancelDialogProgressBar(){
        relativeLayout.setVisibility(View.INVISIBLE);
        linearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true only when the start is strictly later than the end, so equal times return
     * false. Both strings must parse as h:mm a.
     */
    public Boolean getTimeCalc(String start_time,String end_time)
    {
        Date s_time = null;
        Date e_time = null;
        // Parsing only a time puts both values on the same epoch day, so comparing the dates
        // compares clock times.
        SimpleDateFormat parser = new SimpleDateFormat("h:mm a");

        try {
            s_time = parser.parse(start_time);
            e_time = parser.parse(end_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return (s_time.after(e_time)) ? true : false;
    }

    /**
     * Returns the gap in whole hours, cut down to a whole number and made non-negative. For 9:00
     * AM and 11:30 AM the gap is 9,000,000 ms, and 9,000,000 / 3,600,000 gives 2. Both strings
     * must parse as h:mm a.
     */
    public long getTimeDifference(String start_time,String end_time)
    {
        long diffHours = 0;
        Date s_time = null;
        Date e_time = null;
        SimpleDateFormat parser = new SimpleDateFormat("h:mm a");

        try {
            s_time = parser.parse(start_time);
            e_time = parser.parse(end_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        diffHours = (s_time.getTime() - e_time.getTime()) / (60 * 60 * 1000) ;

        return Math.abs(diffHours);
    }

    /**
     * Returns the 0–23 hour of an h:mm a string, used to open the time picker: 12:30 AM gives 0
     * and 2:05 PM gives 14. The input must parse, because Integer.parseInt cannot read the empty
     * fallback string.
     */
    public int getHours(String hour)
    {
        String _12HourTime = hour;
        String dateoutput = "";
        SimpleDateFormat sdfinput = new SimpleDateFormat( "h:mm a" );

        try {
            Date dateinput = sdfinput.parse(_12HourTime);
            SimpleDateFormat sdfoutput = new SimpleDateFormat( "H" );
            dateoutput = sdfoutput.format(dateinput);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return Integer.parseInt(dateoutput);
    }

    /**
     * Returns the minute of an h:mm a string, so 2:05 PM gives 5; the input must parse, as in
     * getHours.
     */
    public int getMinute(String minute)
    {
        String _12HourTime = minute;
        String dateoutput = "";
        SimpleDateFormat sdfinput = new SimpleDateFormat( "h:mm a" );

        try {
            Date dateinput = sdfinput.parse(_12HourTime);
            SimpleDateFormat sdfoutput = new SimpleDateFormat( "mm" );
            dateoutput = sdfoutput.format(dateinput);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return Integer.parseInt(dateoutput);
    }

    /**
     * Posts the edited times for the tapped shift. It reads index_position, shift_starttime and
     * shift_endtime, which the submit handler sets before running it, and passes the reply back
     * through update_responseObject.
     */
    public class ShiftListUpdatetask extends AsyncTask<String,String,String> {

        /**
         * The URL is read from urlContainer when the task object is created.
         */
        String update_URL = urlContainer.ShiftListupdateurl;

        @Override
        protected void onPreExecute() {

            try {
                showDialogProgressBar();

                // Credentials come from the default shared preferences. A missing customer_id or
                // api_key gives null, and Android's JSONObject.put with a null value removes that
                // key from the body.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ShiftListActivity.this);
                String custID = preferences.getString("customer_id",null);
                String api_key = preferences.getString("api_key",null);
                String user_id =  preferences.getString("user_id", "");
                String user_role = preferences.getString("user_role", "customer");

                // user_id is sent only for the fleet-manager role; other roles, including the
                // customer default, leave it out.
                if(user_role.equals("fleet-manager")){
                    objJson_upade_Object.put("user_id",user_id);
                }

                objJson_upade_Object.put("customer_id",custID);
                objJson_upade_Object.put("api_key",api_key);
                // The clicked row's shift, from the list in the order the rows show.
                objJson_upade_Object.put("shift_id", shifts.get(index_position).get_id());

                String language_Trans = Locale.getDefault().getLanguage();
                objJson_upade_Object.put("language",language_Trans);

                // The button text goes back to 24-hour form, so 2:05 PM is sent as 14:05:00.
                objJson_upade_Object.put("start_time",TimeDeConversion(shift_starttime));
                objJson_upade_Object.put("end_time",TimeDeConversion(shift_endtime));

                Log.e("updateshift_URL",update_URL);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
                HttpPost httpPost = new HttpPost(update_URL);
                StringEntity se = new StringEntity(objJson_upade_Object.toString(),HTTP.UTF_8);
                se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));
                httpPost.setEntity(se);

                HttpResponse httpResponse = httpClient.execute(httpPost);
                int responseCode = httpResponse.getStatusLine().getStatusCode();

                // Any status other than 200 is thrown and caught below, which leaves
                // update_responseObject unchanged. The method always returns null, so the reply
                // reaches onPostExecute only through the field.
                if (responseCode == HttpStatus.SC_OK) {
                    String responseString = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                    update_responseObject = new JSONObject(responseString);
                    Log.e("update_responseObject",update_responseObject.toString());
                } else {
                    throw new Exception("Internet error " + responseCode);
                }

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
        protected void onPostExecute(String s) {

            cancelDialogProgressBar();

            // The field is never null, because it starts as an empty object and is only replaced
            // by a parsed one. If no reply has been parsed, getBoolean throws a JSONException,
            // which is caught, and the dialog stays open with its form shown again.
            if (update_responseObject != null) {
                try {
                    Boolean results = update_responseObject.getBoolean("result");
                    String message = update_responseObject.getString("message");
                    Toast.makeText(ShiftListActivity.this, message, Toast.LENGTH_LONG).show();

                    // On success the activity finishes and restarts with its own intent, so
                    // onCreate runs again and fetches the list with the new times.
                    if (results == true) {
                        dialog.dismiss();
                        finish();
                        startActivity(getIntent());
                    }else{
                        if(dialog != null) {
                            dialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        Log.d("inside","");
        }
    }

    /**
     * Fetches every shift for the stored customer and binds them to the list. It is started only
     * from onCreate, so it runs once for each activity instance.
     */
    public class ShiftListtask extends AsyncTask<String,String,String> {

        String URL = urlContainer.ShiftListurl;

        @Override
        protected void onPreExecute() {

            try {
                showProgressBar();

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ShiftListActivity.this);
                String custID =  preferences.getString("customer_id", null);
                String api_key =  preferences.getString("api_key", null);
                String user_id =  preferences.getString("user_id", "");
                String user_role = preferences.getString("user_role", "customer");

                // user_id is added only for the fleet-manager role, as in the update request.
                if(user_role.equals("fleet-manager")){
                    objJsonObject.put("user_id",user_id);
                }

                objJsonObject.put("customer_id",custID);
                objJsonObject.put("api_key",api_key);

                String language_Trans = Locale.getDefault().getLanguage();
                objJsonObject.put("language",language_Trans);

                Log.e("shiftlist_URL",URL);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
                HttpPost httpPost = new HttpPost(URL);
                Log.e("shift_url",URL);
                StringEntity se = new StringEntity(objJsonObject.toString(),HTTP.UTF_8);
                se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));
                httpPost.setEntity(se);

                HttpResponse httpResponse = httpClient.execute(httpPost);
                int responseCode = httpResponse.getStatusLine().getStatusCode();

                // A status other than 200 is thrown and caught, leaving responseObject as it was;
                // the reply reaches onPostExecute only through that field.
                if (responseCode == HttpStatus.SC_OK) {
                    String responseString = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                    responseObject = new JSONObject(responseString);
                    Log.e("responseJsonObject",responseObject.toString());
                } else {
                    throw new Exception("Internet error " + responseCode);
                }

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
        protected void onPostExecute(String s) {

            cancelProgressBar();
            id_array = new ArrayList<String>();
            start_time_array = new ArrayList<String>();
            end_time_array = new ArrayList<String>();

            if (responseObject != null) {
                try {
                    Boolean results = responseObject.getBoolean("result");
                    String message = responseObject.getString("message");

                    if (results == true) {

                        // shift list
                        JSONArray shiftlistarray = new JSONArray();
                        shiftlistarray = responseObject.getJSONArray("list");

                        // Each element adds one entry to every parallel list, so index i lines up
                        // across them. The times are stored already converted to h:mm a, or as an
                        // empty string if conversion failed.
                        for (int i = 0; i < shiftlistarray.length(); i++){

                            JSONObject dataObject1 = new JSONObject();

                            dataObject1 = shiftlistarray.getJSONObject(i);
                            id_array.add(dataObject1.getString("shift_id"));
                            shiftname_array.add(dataObject1.getString("shift_name"));
                            String timevalue1 = dataObject1.getString("shift_start_time");
                            Log.e("shift_start time",TimeConversion(timevalue1));
                            String starttime=TimeConversion(timevalue1);
                            String timevalue2 = dataObject1.getString("shift_end_time");
                            Log.e("shift_end time",TimeConversion(timevalue2));
                            String endtime=TimeConversion(timevalue2);
                            start_time_array.add(starttime);
                            end_time_array.add(endtime);
                        }

                        // A new list replaces the old one, so the list the adapter uses and the
                        // one index_position reads are the same object.
                        shifts = new ArrayList<Modelclass_shift>();
                        for (int i=0; i < id_array.size(); i++)
                        {
                            Modelclass_shift listRowItem  = null;
                            listRowItem = new Modelclass_shift(id_array.get(i),shiftname_array.get(i),start_time_array.get(i),end_time_array.get(i));
                            shifts.add(listRowItem);
                        }

                        // Sorts by name with String.compareTo, which is case-sensitive: Night
                        // comes before morning because uppercase letters sort first. Sorting
                        // before binding makes row positions follow this order, which
                        // index_position depends on.
                        Collections.sort(shifts, new Comparator<Modelclass_shift>() {
                            @Override
                            public int compare(Modelclass_shift lhs, Modelclass_shift rhs) {
                                return lhs.get_shiftname().compareTo(rhs.get_shiftname());
                            }
                        });

                        // The adapter gets the same shifts list, so a clicked position indexes the
                        // rows as they appear.
                        Customshift_list_adapter custom_shift_adapter = new Customshift_list_adapter(ShiftListActivity.this,R.layout.activity_custom_shift,shifts);
                        shift_ListView.setAdapter(custom_shift_adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
