/*
 * Fetches the current positions of all of a customer's vehicles and builds a mixed list of map
 * markers. onPreExecute writes customer_id and api_key, plus user_id for the fleet-manager role.
 * On a successful reply, onPostExecute first posts the raw reply as a TrackAllResponseObjectEvent
 * on the default EventBus. It then fills markerlist with one Vehicles entry per "list" item, one
 * optional Stations entry from "station" and one Schools entry per "schools" item, in that order.
 * The list goes to the callback through responseObject, so event subscribers and the callback both
 * see a success, but only the callback is reached on failure.
 */
package com.torvobex.transportcompany.transportmanager.server;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Schools;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Stations;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Vehicles;
import com.torvobex.transportcompany.transportmanager.classes.TrackAllResponseObjectEvent;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;
import com.torvobex.transportcompany.transportmanager.reqres.ResponseObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TarckAllVehicleCall extends RequestManager
{
    /**
     * Raw-typed because it holds Vehicles, Stations and Schools together, so consumers must check
     * each element's type.
     */
    List markerlist;
    /**
     * Scratch fields that the parsing loops reuse and overwrite on every item.
     */
    JSONObject jsonObject, obj;
    JSONArray jsonArray;

    @Override
    protected void onPreExecute()

    {

        RequestObject reqObj = (RequestObject) requestObject;

        try
        {

            requestJsonObject.put("customer_id", reqObj.custId);
            requestJsonObject.put("api_key", reqObj.api_key);
            // A null userRole throws NullPointerException here. Only "fleet-manager" adds user_id;
            // any other role sends just the customer id and key.
            if (reqObj.userRole.equals("fleet-manager")) {
                requestJsonObject.put("user_id", reqObj.user_id);
            }

            Log.e("TrackAll_buslist_URL", URL);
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

        // With no reply, responseObject is left as it was and the callback still receives it.
        if (responseJsonObject != null) {

            List resresobj = new ArrayList<>();

            try {

                String message = responseJsonObject.getString("message");
                Boolean resultresponce = responseJsonObject.getBoolean("result");

                if (resultresponce)
                {

                    // Posted before any list is parsed, so subscribers get the reply even if a
                    // later field lookup throws.
                    EventBus.getDefault().post(new TrackAllResponseObjectEvent(
                        responseJsonObject));

                    // One object is reused across the loop, so each item overwrites the previous
                    // one's values.
                    ResponseObject resobj = new ResponseObject();
                    JSONArray listArray = responseJsonObject
                        .getJSONArray("list");

                    for (int i = 0; i < listArray.length(); i++)
                    {

                        JSONObject jsonObject = listArray.getJSONObject(i);
                        resobj.driverId = jsonObject.getString("driver_id");
                        resobj.first_name = jsonObject.getString("name");

                        resobj.driverContactsString = jsonObject.getString("driver_mobile");
                        resobj.vehicle_number = jsonObject.getString("vehicle_number");
                        resobj.currentTime = jsonObject.getString("cur_time");
                        resobj.currentDate = jsonObject.getString("cur_date");

                        try
                        {

                            // Reformats cur_time from 24-hour to 12-hour form and prefixes
                            // cur_date. For example, "14:05:09" becomes cur_date + " 2:05:09PM",
                            // with no space before the uppercased marker.
                            SimpleDateFormat _24HourSDF = new SimpleDateFormat(
                                "HH:mm:ss");
                            Date _24HourDt = _24HourSDF
                                .parse(resobj.currentTime);

                            SimpleDateFormat _12HourSDF = new SimpleDateFormat(
                                "h:mm:ssa");

                            resobj.currentTime = (resobj.currentDate) + " " + (_12HourSDF.format(_24HourDt).toUpperCase());


                        } catch (ParseException e)
                        {
                            e.printStackTrace();
                        }


                        resobj.latitude = jsonObject.getDouble("latitude");
                        resobj.longitude = jsonObject.getDouble("longitude");
                        resobj.imei = jsonObject.getString("imei");
                        resobj.metering_status = jsonObject.getString("metering_status");
                        resobj.profile_pic_url = jsonObject.getString("driver_profile_pic");
                    }


                    // A new list is built for each successful reply. Entries keep the reply's
                    // order: vehicles first, then the station, then schools.
                    markerlist = new ArrayList();




                    if (responseJsonObject.has("list"))
                    {
                        jsonArray = responseJsonObject.getJSONArray("list");
                        for (int j = 0; j < jsonArray.length(); j++)
                        {
                            jsonObject = jsonArray.getJSONObject(j);

                            Vehicles mark = new Vehicles();


                            mark.setImei(jsonObject.getString("imei"));
                            mark.setVehiclenumber(jsonObject.getString("vehicle_number"));
                            mark.setName(jsonObject.getString("name"));
                            mark.setDrivermobile(jsonObject.getString("driver_mobile"));
                            mark.setCurtime(jsonObject.getString("cur_time"));
                            mark.setCurdate(jsonObject.getString("cur_date"));
                            mark.setDriverprofilepic(jsonObject.getString("driver_profile_pic"));
                            mark.setDriverid(jsonObject.getString("driver_id"));
                            // The metering status comes from the "status" key, not the
                            // "metering_status" key read in the loop above.
                            mark.setMeteringstatus(jsonObject.getString("status"));
                            mark.setLoggeddate(jsonObject.getString("logged_date"));
                            mark.setVehicletype(jsonObject.getString("vehicle_type"));
                            // Coordinates are read as strings and then converted. A non-numeric
                            // value throws NumberFormatException, which the JSONException handler
                            // below does not catch.
                            mark.setLattitude(Double.valueOf(jsonObject.getString("latitude")));
                            mark.setLattitudedirection(jsonObject.getString("latitude_direction"));
                            mark.setLongitude(Double.valueOf(jsonObject.getString("longitude")));
                            mark.setLongitudedirection(jsonObject.getString("longitude_direction"));
                            mark.setCalccurrentaddress(jsonObject.getString("calc_current_address"));




                            markerlist.add(mark);
                        }
                    }

                    // Optional. When present it adds exactly one Stations entry, after all
                    // vehicles.
                    if (responseJsonObject.has("station"))
                    {
                        obj = responseJsonObject.getJSONObject("station");

                        Stations obj1 = new Stations();

                        obj1.setDestination(obj.getString("destination"));
                        obj1.setCustomer_browser_key(obj.getString("customer_browser_google_key"));
                        obj1.setLattitude(Double.valueOf(obj.getString("dest_lat")));
                        obj1.setLongitude(Double.valueOf(obj.getString("dest_long")));

                        markerlist.add(obj1);
                    }
                    if (responseJsonObject.has("schools"))
                    {
                        // The catch here takes any exception, including a bad number. A faulty
                        // school entry stops the school loop but keeps the vehicles and station
                        // already added.
                        try
                        {
                            jsonArray = responseJsonObject.getJSONArray("schools");
                            for (int k = 0; k < jsonArray.length(); k++)
                            {
                                jsonObject = jsonArray.getJSONObject(k);

                                Schools obj1 = new Schools();

                                obj1.setDestination(jsonObject.getString("destination"));
                                obj1.setLattitude(Double.valueOf(jsonObject.getString("dest_lat")));
                                obj1.setLongitude(Double.valueOf(jsonObject.getString("dest_long")));


                                markerlist.add(obj1);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                else
                {
                    // On a false result, markerlist is not built, so responseObject gets the
                    // field's current value, which is null on a first run.
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }

            }
            catch (JSONException e)
            {
                // A JSONException after the event was posted leaves markerlist partly filled, and
                // that partial list is still passed on below.
                Toast.makeText(context, context.getString(R.string.InvalideResponse), Toast.LENGTH_SHORT).show();
                Log.e("ERROR", context.getString(R.string.InvalideResponse) + " " + e.getMessage());
            }
            responseObject = markerlist;
        }

        requestCallback.requestCompleted(responseObject);

    }

    /**
     * No views are involved; the endpoint comes from UrlContainer.TrackAllURL.
     */
    public TarckAllVehicleCall(Context context, Object reqObject, CallBack callback)
    {
        UrlContainer trackAllVehicle_url = new UrlContainer();

        this.requestCallback = callback;
        this.context = context;
        this.requestObject = reqObject;
        this.URL = trackAllVehicle_url.TrackAllURL;

        Log.e("trackallvehicles_api", URL);
    }
}
