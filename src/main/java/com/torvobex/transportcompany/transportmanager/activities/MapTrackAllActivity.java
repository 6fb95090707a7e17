/*
 * Runs the track-all screen, a listing tab and a map tab that receive vehicle positions over
 * EventBus. onCreate sets the shared Status_Class flags, builds both tabs and makes a first
 * request through TarckAllVehicleCall, which reports back to requestCompleted. A non-null first
 * response is posted as TrackAllResponseObjectEvent and starts a polling loop on the main-thread
 * handler. In that loop, run starts CurrentPosTask, whose onPostExecute posts a
 * TrackContinuousResponse and schedules run again 8 seconds later. The loop keeps going while
 * Status_Class.MAP_TRACK_ALL_RUN_DECISION is true, and onBackPressed clears that flag.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.adapters.TabsPagerAdapter;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.Status_Class;
import com.torvobex.transportcompany.transportmanager.classes.TrackAllResponseObjectEvent;
import com.torvobex.transportcompany.transportmanager.classes.TrackContinuousResponse;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.classes.VehicleLocationMarker;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;
import com.torvobex.transportcompany.transportmanager.server.CallBack;
import com.torvobex.transportcompany.transportmanager.server.TarckAllVehicleCall;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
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
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MapTrackAllActivity extends DrawerActivity implements CallBack {
    private GoogleMap googleMap;
    TabsPagerAdapter mAdapter;
    public ImageLoader imageLoader;
    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;
	Context context;
    ImageView driver;
    ActionBar actionBar;
    ArrayList<Marker> marker_list = new ArrayList<Marker>();
    ArrayList<String> Bus_number_new = new ArrayList<String>();
    byte[] imageAsBytes = null;
    ArrayList<String> Bus_number = new ArrayList<String>();
    /**
     * One request body is shared by every CurrentPosTask; each poll overwrites its keys with put,
     * so a key added once stays in later requests.
     */
    JSONObject objJsonObject = new JSONObject();
    Handler handler = new Handler();
    ArrayList<VehicleLocationMarker> markers;
    ArrayList<VehicleLocationMarker> markers_new_markers;

    private FragmentTabHost tabHost;
    private int width;
    private int height;
    private MarkerOptions markerOptions, markerOptions_for_school;
    Bitmap school_icon;
    Bitmap icon;
    String bus_url, school_url, image_url;
    String driverimage;
    private String[] tabs = {"Listing","Map"};
    int school_marker_count = 0;
    UrlContainer urlContainer;
    ProgressBar loading_pb;
    /**
     * Last parsed poll response. It is set only when a poll succeeds, so after a failed poll it
     * still holds the previous response, or null if no poll has succeeded yet.
     */
    JSONObject responsejsonObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trackallmain);
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.trackAll));
        urlContainer = new UrlContainer();
        imageLoader = new ImageLoader(context);
        // MAP_TRACK_ALL_RUN_DECISION gates each polling tick in run; setting it true here turns
        // polling back on each time this screen is created.
        Status_Class.MAP_COMPLETE_RUN_DECISION = false;
        Status_Class.MAP_TRACK_ALL_RUN_DECISION = true;
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        loading_pb
                .getIndeterminateDrawable()
                .setColorFilter(
                        ContextCompat.getColor(context, R.color.list_background_pressed),
                        PorterDuff.Mode.SRC_IN);
		getSreenDimanstions();
        setFragments();
        // Shows the spinner for the first load; requestCompleted or one of the failure branches in
        // webServiceCall hides it again.
        webServiceCall();

        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                drawerLayout.openDrawer(Gravity.START);
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    Object responseObject;

    /**
     * The first tick comes one second after the initial response; later ticks are 8 seconds apart.
     */
    private void drawMarkerOnMap() {
        handler.postDelayed(run, 1000);
    }


    // polls the current positions; while offline it retries every 8 seconds
    Runnable run = new Runnable()
    {
        // A single DialogUtility, bound to the activity, is built with the Runnable and reused for
        // every connectivity check.
        DialogUtility dialogUtility = new DialogUtility(MapTrackAllActivity.this);

        @Override

        public void run()
        {
            // Offline ticks reschedule themselves every 8 seconds whatever the flag says; an
            // online tick with the flag cleared posts nothing, and that ends the loop.
            if(dialogUtility.isInternetConnected()) {
                try {
                    if (Status_Class.MAP_TRACK_ALL_RUN_DECISION) {
                        try {
                            // The next tick is normally scheduled in CurrentPosTask.onPostExecute,
                            // so a successful execute does not post run here; posting it here as
                            // well would double the ticks.
                            new CurrentPosTask().execute();
                        } catch (Exception e) {
                            try {
                                // If the task could not even be started, the loop continues by
                                // retrying in 8 seconds.
                                handler.postDelayed(run, 8000);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }else {
                try {
                    handler.postDelayed(run,8000);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }
    };

    private void webServiceCall() {
        DialogUtility dialogUtility = new DialogUtility(context);
        showProgressBar();
        if (dialogUtility.isInternetConnected()) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String cust_id = preferences.getString("customer_id", null);
            String api_key = preferences.getString("api_key",null);
            String user_id = preferences.getString("user_id", "");
            String user_role = preferences.getString("user_role","customer");
            // Without a customer_id no request is sent and polling never starts; the user is asked
            // to log out and log in again.
            if (cust_id != null) {
                RequestObject request = new RequestObject();
                request.custId = cust_id;
                request.api_key = api_key;
                request.userRole = user_role;
                request.user_id = user_id;
                request.metering_status = "1";

                // This activity is the CallBack, so the result comes back in requestCompleted.
                TarckAllVehicleCall call = new TarckAllVehicleCall(context, request, this);
                Log.e(request.toString(), "trackallvehicleobject");
                call.execute();
            } else {
                cancelProgressBar();
                Toast.makeText(context, getResources().getString(R.string.Please_logout_and_login_Again), Toast.LENGTH_LONG).show();
            }

        } else {
            cancelProgressBar();
            dialogUtility.showInternetSettingsAlert();
        }

    }


    @Override
    public void onBackPressed() {
        try {
            // Clearing the flag stops the loop. A request already in flight still completes and
            // posts its result, and then the next tick sees the flag and posts nothing more.
            Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
            callHome();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void getSreenDimanstions() {
        Display display = getWindowManager().getDefaultDisplay();

        width = display.getWidth();
        height = display.getHeight();
    }

    @Override
    public void requestCompleted(Object responseObject) {
        Log.e(getLocalClassName(), "Callback" + getLocalClassName());
        // A null response ends here: only the spinner is hidden, and the polling loop never
        // starts.
        if (responseObject != null) {
            // The raw response goes to subscribers of TrackAllResponseObjectEvent; this activity
            // does not parse it itself.
            EventBus.getDefault().post(new TrackAllResponseObjectEvent(responseObject));
            drawMarkerOnMap();
            cancelProgressBar();
        }else
            cancelProgressBar();
    }

    /**
     * Called by each finished poll to schedule the next one 8 seconds later.
     */
    private void change_marker_positions() {
        handler.postDelayed(run, 8000);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    void setFragments() {

        viewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        mAdapter = new TabsPagerAdapter(
                getSupportFragmentManager());
        // The listing tab is added first and the map tab second, so in the pager position 0 is the
        // listing and position 1 is the map.
        mAdapter.addFragment(new TrackAllListingFragmnet(), context.getResources().getString(R.string.listing_txt));

        mAdapter.addFragment(new TrackAllMapFragment(), context.getResources().getString(R.string.map_txt));
        viewPager.setAdapter(mAdapter);
    }
    public class CurrentPosTask extends AsyncTask<String, String, String> {
        /**
         * Read once, when each task is constructed.
         */
        String URLforsingle = urlContainer.TrackAllURL;

        @Override
        protected void onPreExecute() {
            try{
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                String cust_id = preferences.getString("customer_id", null);
                String api_key = preferences.getString("api_key",null);
                String user_id = preferences.getString("user_id","");
                String user_role = preferences.getString("user_role","customer");
                if (cust_id != null) {
                    objJsonObject.put("customer_id", cust_id);
                    objJsonObject.put("api_key",api_key);
                    // user_id is added only for the "fleet-manager" role; other roles send
                    // customer_id, api_key and language.
                    if(user_role.equals("fleet-manager")){
                        objJsonObject.put("user_id",user_id);
                    }

                    // The ISO language code of the device's default locale, for example "en" for
                    // English.
                    String language_Trans = Locale.getDefault().getLanguage().toString();

                    objJsonObject.put("language",language_Trans);

                    Log.e("continuse_trackall_URL",URLforsingle);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {


                HttpClient httpClient = new DefaultHttpClient();
                // Only the connection timeout is set, to 10000 ms (10 s); no timeout is set here
                // for reading the response.
                HttpConnectionParams.setConnectionTimeout(
                        httpClient.getParams(), 10000); // Timeout Limit
                HttpPost httpPost = new HttpPost(URLforsingle);

                // The body is the JSON built in onPreExecute, encoded as UTF-8.
                StringEntity se = new StringEntity(objJsonObject.toString(),
                        "UTF-8");
                se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
                        "application/json"));
                httpPost.setEntity(se);
                HttpResponse httpResponse = httpClient.execute(httpPost);

                int statusCode = httpResponse.getStatusLine().getStatusCode();

                // Any status other than 200 is thrown and then caught below like the other
                // failures, so responsejsonObject is not updated.
                if (statusCode != HttpURLConnection.HTTP_OK)
                    throw new Exception("Internet error " + statusCode);
                String responseString = EntityUtils.toString(httpResponse.getEntity(),
                        "UTF-8");
                responsejsonObject = new JSONObject(responseString);
                Log.e("responseJsonObject",responsejsonObject.toString());
            } catch(UnsupportedEncodingException e){
                e.printStackTrace();
            } catch(ClientProtocolException e){
                e.printStackTrace();
            } catch(JSONException e){
                e.printStackTrace();
            } catch(IOException e){
                e.printStackTrace();
            }catch(Exception e){
                e.printStackTrace();
            }


            // The String result is always null; the parsed data travels through the
            // responsejsonObject field instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Posted even when this poll failed, so the event may carry the previous response
            // again or, before any success, null.
            EventBus.getDefault().post(new TrackContinuousResponse(responsejsonObject));
            try {
                // Schedules the next tick; this step is what keeps the polling loop running.
                change_marker_positions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showProgressBar(){
        loading_pb.setVisibility(View.VISIBLE);
    }
    public void cancelProgressBar(){
        loading_pb.setVisibility(View.GONE);
    }
}
