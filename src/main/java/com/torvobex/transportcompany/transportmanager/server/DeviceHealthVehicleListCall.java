/*
 * Fetches the vehicle list for device health from UrlContainer.vehicleListURl. onPreExecute hides
 * the list behind the progress bar, turns on the window's indeterminate indicator and fills
 * customer_id, api_key and, for fleet managers, user_id; onPostExecute reverses both, parses any
 * reply with Parser.parseDeviceHealthVehicleListVJson and always hands responseObject to the
 * callback. On a parse failure the server's message goes through the shared static
 * KeyConst.TOAST_MESSAGE into a long toast.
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

public class DeviceHealthVehicleListCall extends RequestManager {
    ListView listView;
    ProgressBar progressBar;
    UrlContainer urlContainer = new UrlContainer();
    public DeviceHealthVehicleListCall(Context context, Object requestObject, CallBack callback, ListView listView, ProgressBar progressBar) {
        this.requestCallback = callback;
        this.context = context;
        this.requestObject = requestObject;
        this.listView=listView;
        this.progressBar=progressBar;
        URL = urlContainer.vehicleListURl;
        Log.e("vehicle_list",URL);

    }
    @Override
    protected void onPreExecute() {
        // The context must be an Activity, because the next line casts it for the window progress
        // indicator.
        showProgressBar();
        ((Activity) context).setProgressBarIndeterminateVisibility(true);
        RequestObject request = (RequestObject) requestObject;

        try {
            requestJsonObject.put("customer_id", request.custId);
            requestJsonObject.put("api_key", request.api_key);
            // Example: role fleet-manager gives keys customer_id, api_key and user_id, while role
            // driver gives just the first two; a null userRole throws here.
            if(request.userRole.equals("fleet-manager"))
                requestJsonObject.put("user_id", request.user_id);



            Log.e("vehiclelist_URL",URL);
            Log.e("input",String.valueOf(requestJsonObject.names()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void result) {

        // Guarded so an exception while restoring the views is only printed and parsing still goes
        // ahead.
        try {
            cancelProgressBar();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((Activity) context).setProgressBarIndeterminateVisibility(false);
        if(responseJsonObject!=null) {
            try {
                responseObject = Parser.parseDeviceHealthVehicleListVJson(responseJsonObject,context);
            } catch (JSONException e) {
                try {
                    // If the reply also lacks message, TOAST_MESSAGE keeps whatever an earlier
                    // call stored, and that text is shown.
                    KeyConst.TOAST_MESSAGE =responseJsonObject.getString("message");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Toast.makeText(context, KeyConst.TOAST_MESSAGE,Toast.LENGTH_LONG).show();
                Log.e("ERROR", context.getString(R.string.InvalideResponse) + " " + e.getMessage());
            }
        }

        requestCallback.requestCompleted(responseObject);
    }
    public void showProgressBar(){
        progressBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);}
    public void cancelProgressBar() {
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }


}
