/*
 * Shows the student counts for one vehicle's trip and opens the matching student list when a count
 * is tapped. onCreate reads the trip from the launching Intent, wires a tap handler to each count
 * row, and starts StudentCountAsyncTask if the device is online. The task sends the stored
 * customer id, API key and trip id to the student-count service, and parseJson writes the returned
 * counts into the TextViews. Each tap handler parses its count back from the TextView and opens
 * StudentManifest only when the count is above zero. The screen finishes itself whenever it moves
 * on, and the back button returns to Vehicleslist_for_students.
 */
package com.torvobex.transportcompany.transportmanager.activities;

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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.adapters.CustomAdapter;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.DriverListRequest;
import com.torvobex.transportcompany.transportmanager.classes.SpinnerModel;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Studentlist_of_specific_vehicle extends DrawerActivity {
    /**
     * Trip values taken from the launching Intent and passed on to StudentManifest; jsonResponse
     * holds the raw service reply, written by the background task and read on the UI thread.
     */
    String jsonResponse, vehicle_details, trip_details, trip_id, trip_type;
    DriverListRequest driverListRequest;
    HashMap<String, String> map;
    JSONObject objJsonObject, responseObject;
    /**
     * Tab index received from the caller and handed back in each outgoing Intent, so the caller
     * can restore the same tab.
     */
    int tab_postion;
    Context context;

    public ImageLoader imageLoader;

    Spinner SpinnerExample;
    public ArrayList<SpinnerModel> CustomListViewValuesArr = new ArrayList<SpinnerModel>();
    ArrayList<HashMap<String, String>> driverList;
    LinearLayout reserved_tv_layout, seating_tv_layout,present_tv_layout,absent_tv_layout,
            leave_tv_layout,manifest_tv_layout,vehicle_tv_layout,trip_details_tv_layout;
    /**
     * These count TextViews hold the service's numbers as text, and the tap handlers read those
     * numbers back from them, so they are the only record of the counts.
     */
    TextView reserved_tv, seating_tv, present_tv, absent_tv,leave_tv,manifest_tv,vehicle_tv,trip_details_tv;
    CustomAdapter adapter;

    TextView output = null;
    ProgressBar loading_pb;
    ScrollView scrollView;
    Toolbar toolbar;

    /**
     * Supplies the service URL for each student category, which is passed to StudentManifest as
     * the "url" extra.
     */
    UrlContainer urlContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.student_count_layout);

        Intent intent = getIntent();
        // A NullPointerException from reading or logging these extras is printed and setup
        // continues with whatever values were read.
        try {
            trip_type = intent.getStringExtra("trip_type");
            tab_postion = intent.getIntExtra("tab_position",0);
            Log.v("trip_type", trip_type);
            Log.v("tab_position", String.valueOf(tab_postion));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.trip_statistics));

        urlContainer = new UrlContainer();
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        // Tints the indeterminate spinner with the app's list colour; SRC_IN keeps the drawable's
        // shape and replaces its colour.
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context,R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        vehicle_tv = (TextView) findViewById(R.id.vehicle_tv);
        trip_details_tv = (TextView) findViewById(R.id.trip_details_tv);
        reserved_tv = (TextView) findViewById(R.id.reserved_tv);
        seating_tv = (TextView) findViewById(R.id.seating_tv);
        present_tv = (TextView) findViewById(R.id.present_tv);
        absent_tv = (TextView) findViewById(R.id.absent_tv);
        leave_tv = (TextView) findViewById(R.id.leave_tv);
        manifest_tv = (TextView) findViewById(R.id.manifest_tv);

        vehicle_tv_layout = (LinearLayout) findViewById(R.id.vehicle_tv_layout);
        trip_details_tv_layout = (LinearLayout) findViewById(R.id.trip_details_tv_layout);
        reserved_tv_layout = (LinearLayout) findViewById(R.id.reserved_tv_layout);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon opens the side drawer provided by DrawerActivity instead of
                // going back.
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        reserved_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The count is read from the TextView at tap time. Before the response
                    // arrives, or if parsing failed, the text is still the layout's default, and a
                    // non-numeric value makes parseInt throw NumberFormatException, which the
                    // catch swallows.
                    String text_value = reserved_tv.getText().toString().trim();

                    Integer integer_text_value = Integer.parseInt(text_value);

                    // Only a positive count opens the list. With "12" the manifest screen starts;
                    // with "0" the tap does nothing.
                    if (integer_text_value > 0) {

                        Intent intent = new Intent(Studentlist_of_specific_vehicle.this, StudentManifest.class);
                        // SINGLE_TOP reuses StudentManifest if it is already at the top of the
                        // task, and finish() removes this screen so it is not left under the list.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("trip_id", trip_id);
                        intent.putExtra("vehicle", vehicle_details);
                        intent.putExtra("trip_details", trip_details);
                        intent.putExtra("trip_type", trip_type);
                        // The "attendance_button" extra tells StudentManifest which category it
                        // shows. The reserved, seating and absent rows send a name, while the
                        // present and leave rows send an empty string.
                        intent.putExtra("attendance_button", "reserved");
                        intent.putExtra("url", urlContainer.reserved_student_url);
                        // Title is the trip statistics heading joined to the category name with "
                        // - ".
                        intent.putExtra("title", context.getString(R.string.trip_statistics)+" - "+context.getString(R.string.reserved_text));
                        intent.putExtra("tab_position", tab_postion);
                        startActivity(intent);
                        finish();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        seating_tv_layout = (LinearLayout) findViewById(R.id.seating_tv_layout);
        seating_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same flow as the reserved row, but it opens the list with the seating URL
                    // and category.
                    String text_value = seating_tv.getText().toString().trim();

                    Integer integer_text_value = Integer.parseInt(text_value);

                    if (integer_text_value > 0) {

                        Intent intent = new Intent(Studentlist_of_specific_vehicle.this, StudentManifest.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("trip_id", trip_id);
                        intent.putExtra("vehicle", vehicle_details);
                        intent.putExtra("trip_details", trip_details);
                        intent.putExtra("trip_type", trip_type);
                        intent.putExtra("attendance_button", "seating");
                        intent.putExtra("url", urlContainer.seating_student_url);
                        intent.putExtra("title", context.getString(R.string.trip_statistics)+" - "+context.getString(R.string.seating_text));
                        intent.putExtra("tab_position", tab_postion);
                        startActivity(intent);
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        present_tv_layout = (LinearLayout) findViewById(R.id.present_tv_layout);
        present_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same flow as the reserved row, using the present URL and an empty
                    // attendance_button.
                    String text_value = present_tv.getText().toString().trim();

                    Integer integer_text_value = Integer.parseInt(text_value);

                    if (integer_text_value > 0) {

                        Intent intent = new Intent(Studentlist_of_specific_vehicle.this, StudentManifest.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("trip_id", trip_id);
                        intent.putExtra("vehicle", vehicle_details);
                        intent.putExtra("trip_details", trip_details);
                        intent.putExtra("trip_type", trip_type);
                        intent.putExtra("attendance_button","");
                        intent.putExtra("url", urlContainer.present_student_url);
                        intent.putExtra("title", context.getString(R.string.trip_statistics)+" - "+context.getString(R.string.present_string));
                        intent.putExtra("tab_position", tab_postion);
                        startActivity(intent);
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        absent_tv_layout = (LinearLayout) findViewById(R.id.absent_tv_layout);
        absent_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same flow as the reserved row, using the absent URL and category.
                    String text_value = absent_tv.getText().toString().trim();

                    Integer integer_text_value = Integer.parseInt(text_value);

                    if (integer_text_value > 0) {

                        Intent intent = new Intent(Studentlist_of_specific_vehicle.this, StudentManifest.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("trip_id", trip_id);
                        intent.putExtra("vehicle", vehicle_details);
                        intent.putExtra("trip_details", trip_details);
                        intent.putExtra("trip_type", trip_type);
                        intent.putExtra("attendance_button", "absent");
                        intent.putExtra("url", urlContainer.absent_student_url);
                        intent.putExtra("title", context.getString(R.string.trip_statistics)+" - "+context.getString(R.string.absent_text));
                        intent.putExtra("tab_position", tab_postion);
                        startActivity(intent);
                        finish();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        leave_tv_layout = (LinearLayout) findViewById(R.id.leave_tv_layout);
        leave_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same flow as the reserved row, using the leave URL and an empty
                    // attendance_button.
                    String text_value = leave_tv.getText().toString().trim();

                    Integer integer_text_value = Integer.parseInt(text_value);

                    if (integer_text_value > 0) {

                        Intent intent = new Intent(Studentlist_of_specific_vehicle.this, StudentManifest.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("trip_id", trip_id);
                        intent.putExtra("vehicle", vehicle_details);
                        intent.putExtra("trip_details", trip_details);
                        intent.putExtra("trip_type", trip_type);
                        intent.putExtra("attendance_button", "");
                        intent.putExtra("url", urlContainer.leave_student_url);
                        intent.putExtra("title", context.getString(R.string.trip_statistics)+" - "+context.getString(R.string.leave_text));
                        intent.putExtra("tab_position", tab_postion);
                        startActivity(intent);
                        finish();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        manifest_tv_layout = (LinearLayout) findViewById(R.id.manifest_tv_layout);
        // INVISIBLE hides the manifest row but still keeps its space in the layout, so the other
        // rows do not shift.
        manifest_tv_layout.setVisibility(View.INVISIBLE);
        manifest_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String text_value = manifest_tv.getText().toString().trim();

                    Integer integer_text_value = Integer.parseInt(text_value);

                    if (integer_text_value > 0) {

                        Intent intent = new Intent(Studentlist_of_specific_vehicle.this, StudentManifest.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // Unlike the other rows, this Intent carries no trip_type or
                        // attendance_button extra.
                        intent.putExtra("trip_id", trip_id);
                        intent.putExtra("vehicle", vehicle_details);
                        intent.putExtra("trip_details", trip_details);
                        intent.putExtra("url", urlContainer.manifest_student_url);
                        intent.putExtra("title", context.getString(R.string.trip_statistics)+" - "+context.getString(R.string.manifest_text));
                        intent.putExtra("tab_position", tab_postion);
                        startActivity(intent);
                        finish();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        imageLoader = new ImageLoader(context);
        // These extras are read after the listeners are attached. That order is harmless because
        // the listeners read the fields only when tapped, and the task below gets trip_id as an
        // argument.
        intent = getIntent();
        trip_id = intent.getStringExtra("trip_id");
        vehicle_details = intent.getStringExtra("vehicle");
        trip_details = intent.getStringExtra("trip_details");

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // "clearCache" is a one-shot flag: when set, the image cache is cleared once and the flag
        // is written back as false. commit() saves the change synchronously.
        Boolean doClear = sharedPreferences.getBoolean("clearCache", false);
        if (doClear) {
            imageLoader.clearCache();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("clearCache", false);
            editor.commit();
        }
        final DialogUtility dialogUtilit = new DialogUtility(context);
        // Without a connection no request is made, the counts keep their layout defaults, and the
        // user is offered the internet settings dialog instead.
        if (dialogUtilit.isInternetConnected()) {
            new StudentCountAsyncTask(trip_id).execute();

        }else {
            dialogUtilit.showInternetSettingsAlert();
        }
    }


    /**
     * Fetches the statistics for one trip off the UI thread. onPreExecute and onPostExecute run on
     * the UI thread around the network call in doInBackground.
     */
    class StudentCountAsyncTask extends AsyncTask<Void, Void, Void> {
        String customer_id = null;
        String api_key = null;
        String tripid;
        /**
         * Keeps its own copy of the trip id, so the request uses the value passed in when the task
         * was created.
         */
        public StudentCountAsyncTask(String trip_id) {
            tripid = trip_id;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The customer id is read before the request starts. If it was never saved it is null,
            // and null is sent with the request.
            String cust_id = prefs.getString("customer_id", null);
            customer_id = cust_id;
            // Shows the spinner and hides the count area until onPostExecute runs.
            showProgressBar();
        }


        @Override
        protected Void doInBackground(Void... params) {
            driverListRequest = new DriverListRequest(context);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The API key is read from preferences on the background thread into a local variable
            // and passed straight into the request together with the customer and trip ids.
            String api_key = prefs.getString("api_key",null);
            // The reply is kept in the activity field jsonResponse, and onPostExecute reads it
            // after this method returns.
            jsonResponse = driverListRequest.webServiceCall_student_insidebus(customer_id,api_key,tripid);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The spinner is hidden and the counts are shown again even when the reply is null, so
            // a failed call leaves the default values visible.
            cancelProgressBar();
            driverList = new ArrayList<HashMap<String, String>>();
            // A null reply skips parsing entirely, leaving every count TextView as it was.
            if (jsonResponse != null) {
                parseJson(jsonResponse);
            }

        }
    }


    /**
     * Reads the reply and fills the trip labels and the six count fields. All keys are read before
     * any text is set, so one missing key throws JSONException and no field is updated at all.
     */
    private void parseJson(String jsonResponse) {
        try {
            // Creating JSONObject from String
            JSONObject jsonObject = new JSONObject(jsonResponse);

            // "result" and "message" must be present or parsing stops here, even though their
            // values are not used below.
            Boolean result = jsonObject.getBoolean("result");
            String success = jsonObject
                    .getString("message");


            // Every count must be present under "statistics". For example,
            // {"statistics":{"reserved":"12",...}} puts "12" in reserved_tv, which later lets that
            // row open its list.
            JSONObject jObj_studentcount = jsonObject.getJSONObject("statistics");

            String reserved = jObj_studentcount.getString("reserved");
            String seating = jObj_studentcount.getString("seating");
            String present = jObj_studentcount.getString("present");
            String absent = jObj_studentcount.getString("absent");
            String leave = jObj_studentcount.getString("leave");
            String manifest = jObj_studentcount.getString("manifest");

            // Prefixing with "" turns a missing extra into the text "null" instead of failing.
            vehicle_tv.setText(""+vehicle_details);
            trip_details_tv.setText(""+trip_details);
            reserved_tv.setText(""+reserved);
            seating_tv.setText(""+seating);
            present_tv.setText(""+present);
            absent_tv.setText(""+absent);
            leave_tv.setText(""+leave);
            manifest_tv.setText(""+manifest);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the spinner and removes the ScrollView from the layout while the request runs.
     */
    public void showProgressBar() {
        loading_pb.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    /**
     * Reverses showProgressBar so the counts become visible again.
     */
    public void cancelProgressBar() {
        loading_pb.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the vehicle list with the trip type and tab index, rather than leaving the
        // Activity stack to pop. Any exception here is printed, and the screen then stays open.
        try {
            Intent intent = new Intent(Studentlist_of_specific_vehicle.this, Vehicleslist_for_students.class);
            intent.putExtra("trip_type", trip_type);
            intent.putExtra("tab_postion", tab_postion);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs when the activity is destroyed, which helps confirm that finish() calls took
        // effect.
        Log.e("destroyed", "Studentlistforspecificvehicle");
    }
}
