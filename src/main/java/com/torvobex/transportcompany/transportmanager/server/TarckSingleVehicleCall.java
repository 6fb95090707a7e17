/*
 * Fetches the live track of one vehicle and flattens the reply into one list. The list holds a
 * Stations entry for the destination, a Vehicles entry per "list" item, a Schools entry per
 * "schools" item and a PredefinedPoints entry per pickup point of "predefined_trip", in that
 * order. Customer id, API key, user id and role are read from the default SharedPreferences, while
 * only vehicleid is taken from the request object. When the static
 * Status_Class.tracksinglevehicle_run_status is set, neither hook touches the progress bar. Both
 * hooks read the flag, so if it is false before the request and true after it, the bar stays
 * visible.
 */
package com.torvobex.transportcompany.transportmanager.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.PredefinedPoints;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Schools;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Stations;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Vehicles;
import com.torvobex.transportcompany.transportmanager.classes.Status_Class;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;
import com.torvobex.transportcompany.transportmanager.reqres.ResponseObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TarckSingleVehicleCall extends RequestManager
{

    ProgressBar progressBar;

    @Override
    protected void onPreExecute()
    {
        if (!Status_Class.tracksinglevehicle_run_status)
        {
            showProgressBar();
        }
        RequestObject reqObj = (RequestObject) requestObject;


        try
        {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            // Missing customer_id or api_key default to null. JSONObject.put with a null value
            // removes the key, so the request then goes out without it.
            String custID = pref.getString("customer_id", null);
            String api_key = pref.getString("api_key", null);
            String user_id = pref.getString("user_id", "");
            // With no stored role this defaults to "customer", so user_id is sent only when
            // "fleet-manager" was saved.
            String user_role = pref.getString("user_role", "customer");


            requestJsonObject.put("customer_id", custID);
            requestJsonObject.put("api_key", api_key);
            requestJsonObject.put("vehicle_id", reqObj.vehicleid);


            if (user_role.equals("fleet-manager")) {
                requestJsonObject.put("user_id", user_id);
            }

            Log.e("Running_bus_URL", URL);
            // the API key is left out of the logged request
            JSONObject loggedRequest = new JSONObject(requestJsonObject.toString());
            loggedRequest.remove("api_key");
            Log.e("input", loggedRequest.toString());
        }

        catch (JSONException e)
        {
            e.printStackTrace();

        }

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Void result)
    {

        if (!Status_Class.tracksinglevehicle_run_status)
        {

            cancelProgressBar();
        }

        // Holds all marker types, not just speeds. It is always non-null, so a non-null reply
        // yields a list, possibly empty.
        ArrayList speed = new ArrayList();

        if (responseJsonObject != null)
        {

            new ArrayList<>();

            try
            {
                ResponseObject resObj = new ResponseObject();
                String message = responseJsonObject.getString("message");
                Boolean responce = responseJsonObject.getBoolean("result");

                // A false result shows no toast here, and the callback receives the empty list.
                if (responce)
                {
                    Log.e("inside", String.valueOf(responce));
                    // The key must match the server's spelling exactly. If it is absent, the call
                    // throws before anything is added and the list stays empty.
                    JSONObject obj = responseJsonObject.getJSONObject("Trasnport Company");
                    Stations obj1 = new Stations();

                    obj1.setDestination(obj.getString("destination"));
                    obj1.setLattitude(obj.getDouble("dest_lat"));
                    obj1.setLongitude(obj.getDouble("dest_long"));


                    speed.add(obj1);

                    JSONArray jsonArray = responseJsonObject.getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++)
                    {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        Vehicles obj2 = new Vehicles();

                        obj2.setDriverid(jsonObject.getString("driver_id"));
                        obj2.setName(jsonObject.getString("name"));
                        obj2.setDrivermobile(jsonObject.getString("mobile"));
                        obj2.setCurdate(jsonObject.getString("loc_current_date"));
                        // Date and time stay in separate fields, and the time is converted to
                        // 12-hour form, e.g. "14:05:09" becomes "2:05:09 PM".
                        String time_date = TimeConversion(jsonObject.getString("loc_current_time"));
                        obj2.setCurtime(time_date);
                        obj2.setSpeed(jsonObject.getString("speed"));
                        obj2.setLattitude(jsonObject.getDouble("latitude"));
                        obj2.setLongitude(jsonObject.getDouble("longitude"));
                        obj2.setImei(jsonObject.getString("vehicle_imei"));
                        obj2.setVehiclenumber(jsonObject.getString("vehicle_number"));
                        obj2.setDriverprofilepic(jsonObject.getString("profile_pic"));

                        speed.add(obj2);

                    }


                    // Unlike the all-vehicle call, "schools" and "predefined_trip" are required.
                    // If either is missing, the call throws after the vehicles were added, and the
                    // callback gets only the station and vehicles.
                    JSONArray jsonArrayschools = responseJsonObject.getJSONArray("schools");

                    for (int j = 0; j < jsonArrayschools.length(); j++)
                    {
                        JSONObject jsonObjectschool = jsonArrayschools.getJSONObject(j);
                        Schools school = new Schools();

                        school.setDestination(jsonObjectschool.getString("school_name"));
                        school.setLattitude(jsonObjectschool.getDouble("school_latitude"));
                        school.setLongitude(jsonObjectschool.getDouble("school_longitude"));
                        speed.add(school);
                    }

                    JSONObject jsonObjectPredefinedTrip = responseJsonObject.getJSONObject("predefined_trip");
                    JSONArray jsonArrayPredefinedTrip = jsonObjectPredefinedTrip.getJSONArray("pickup_points");

                    for (int l = 0; l < jsonArrayPredefinedTrip.length(); l++)
                    {
                        JSONObject jsonObjectpredefinepoints= jsonArrayPredefinedTrip.getJSONObject(l);
                        PredefinedPoints points= new PredefinedPoints();
                        points.setTrip_id(jsonObjectpredefinepoints.getString("trip_id"));
                        points.setLatitude(jsonObjectpredefinepoints.getDouble("latitude"));
                        points.setLongitude(jsonObjectpredefinepoints.getDouble("longitude"));
                        points.setPickup_point(jsonObjectpredefinepoints.getString("pickup_point"));

                        speed.add(points);
                    }
                }
            }
            catch (JSONException e)
            {
                Log.e("ERROR", context.getString(R.string.InvalideResponse) + " " + e.getMessage());
            }
            Log.e("check", String.valueOf(speed.size()));
            // responseObject is replaced only when a reply arrived; otherwise the callback gets
            // its previous value.
            responseObject = speed;
        }

        requestCallback.requestCompleted(responseObject);

    }


    /**
     * Converts to 12-hour time with AM/PM, e.g. "02:05:09" becomes "2:05:09 AM". Parsing with "HH"
     * reads "14" as 2 PM and "12" as noon. Returns "" on failure.
     */
    public String TimeConversion(String time_Str) {
        String formate_time = "";
        // displayFormat parses the 24-hour input and parseFormat writes the output. Both use the
        // default locale, so the AM/PM text follows the device language.
        SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat parseFormat = new SimpleDateFormat("h:mm:ss a");
        Date date = null;
        try {
            date = displayFormat.parse(time_Str);
            formate_time = parseFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formate_time;


    }

    /**
     * The endpoint comes from UrlContainer.SinglTrackURL, and the progress bar must be non-null
     * unless the run-status flag stays set.
     */
    public TarckSingleVehicleCall(Context context, Object reqObject, CallBack callback, ProgressBar progressBar)
    {
        UrlContainer singletrack_url = new UrlContainer();

        this.requestCallback = callback;
        this.context = context;
        this.requestObject = reqObject;
        this.URL = singletrack_url.SinglTrackURL;
        this.progressBar = progressBar;

        Log.e("track single vehicle", URL);


    }

    /**
     * Only the bar changes; no other view is hidden while loading.
     */
    public void showProgressBar()
    {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void cancelProgressBar()
    {
        progressBar.setVisibility(View.GONE);
    }

}
