/*
 * Requests the customer's vehicle list for the student-list screen, sending only customer_id and
 * api_key. Parsing is left to Parser.parseStudentVehicleListVJson, whose result becomes
 * responseObject for the callback. While the request runs, the list view is hidden behind the
 * progress bar and the activity's indeterminate title-bar progress is on; onPostExecute reverses
 * both. context must be an Activity, since both hooks cast it.
 */
package com.torvobex.transportcompany.transportmanager.server;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.KeyConst;
import com.torvobex.transportcompany.transportmanager.classes.Parser;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleListCallforstudentList extends RequestManager {

    ListView listView;

    ProgressBar progressBar;

    @Override
    protected void onPreExecute() {
        // The Activity cast on the next line throws ClassCastException if a plain Context was
        // passed in.
        showProgressBar();
        ((Activity) context).setProgressBarIndeterminateVisibility(true);

        RequestObject reqObj = (RequestObject) requestObject;

        try {
            requestJsonObject.put("customer_id", reqObj.custId);
            requestJsonObject.put("api_key", reqObj.api_key);

            // the API key is left out of the logged request
            JSONObject loggedRequest = new JSONObject(requestJsonObject.toString());
            loggedRequest.remove("api_key");
            Log.e("trip_stat_req", "" + loggedRequest);

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void onPostExecute(Void result) {
        cancelProgressBar();
        ((Activity) context).setProgressBarIndeterminateVisibility(false);

        if (responseJsonObject != null) {

            try {
                responseObject = Parser.parseStudentVehicleListVJson(responseJsonObject,context);
            } catch (JSONException e) {
                // When parsing fails, the server's "message" is shown instead. It is stored in the
                // shared static KeyConst.TOAST_MESSAGE, so a reply without that key shows whatever
                // text was stored there last.
                try {
                    KeyConst.TOAST_MESSAGE = responseJsonObject.getString("message");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Toast.makeText(context, KeyConst.TOAST_MESSAGE, Toast.LENGTH_LONG)
                        .show();
                Log.e("ERROR", context.getString(R.string.InvalideResponse) + " " + e.getMessage());
            }
        }
        // Runs on every path. After a parse failure or a null reply, responseObject keeps its
        // previous value.
        requestCallback.requestCompleted(responseObject);
    }

    public VehicleListCallforstudentList(Context context, Object reqObject, CallBack callback, ListView listView,
                                     ProgressBar progressBar) {
        UrlContainer Triplist_url = new UrlContainer();

        this.requestCallback = callback;
        this.context = context;
        this.requestObject = reqObject;
        this.listView = listView;
        this.progressBar = progressBar;
        this.URL = Triplist_url.vehiclelist_for_studentlist;
        Log.v("url_trip_stati", URL);
    }

    /**
     * The list is removed from layout while the bar shows, and cancelProgressBar restores it.
     */
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    public void cancelProgressBar() {
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

}
