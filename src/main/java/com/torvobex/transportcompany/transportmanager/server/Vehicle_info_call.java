/*
 * Fetches the full record of one vehicle, sending customer_id, api_key and vehicle_id, plus
 * user_id for the fleet-manager role. Parser.parseVehiclefullinformation turns the reply into
 * responseObject, which goes to the callback. While loading, the scroll view is hidden behind the
 * progress bar and the activity's indeterminate title-bar progress is on; onPostExecute reverses
 * both. The context passed in must be an Activity for those casts.
 */
package com.torvobex.transportcompany.transportmanager.server;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.KeyConst;
import com.torvobex.transportcompany.transportmanager.classes.Parser;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;

import org.json.JSONException;
import org.json.JSONObject;

public class Vehicle_info_call extends RequestManager
{

    ProgressBar progressBar;
    ScrollView scrollView;

    @Override
    protected void onPreExecute()
    {
        showProgressBar();
        ((Activity) context).setProgressBarIndeterminateVisibility(true);
        // requestObject must be a RequestObject. Its userRole must also be non-null, or the equals
        // check below throws.
        RequestObject reqObj = (RequestObject) requestObject;

        try
        {
            requestJsonObject.put("customer_id", reqObj.custId);
            requestJsonObject.put("api_key", reqObj.api_key);
            requestJsonObject.put("vehicle_id", reqObj.vehicleid);

            // Any role other than "fleet-manager" sends no user_id.
            if (reqObj.userRole.equals("fleet-manager")) {
                requestJsonObject.put("user_id", reqObj.user_id);

            }

            Log.e("busdetailslist_URL", URL);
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

    @Override
    protected void onPostExecute(Void result)
    {
        cancelProgressBar();
        ((Activity) context).setProgressBarIndeterminateVisibility(false);

        if (responseJsonObject != null)
        {

            try
            {
                responseObject = Parser.parseVehiclefullinformation(responseJsonObject,context);
            }
            catch (JSONException e)
            {
                // When parsing fails, the toast falls back to the server's message. If that key is
                // missing too, it shows the last text stored in KeyConst.TOAST_MESSAGE by any
                // call.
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
        // Also runs for a null reply, when it logs the text "null".
        Log.e("device health call response=", "" + responseJsonObject);
        // Always called. After a failed parse or a missing reply, responseObject keeps its
        // previous value.
        requestCallback.requestCompleted(responseObject);
    }

    public Vehicle_info_call(Context context, Object reqObject, CallBack callback, ScrollView scrollView,
                             ProgressBar progressBar) {
        UrlContainer vehicleinfo = new UrlContainer();

        this.requestCallback = callback;
        this.context = context;
        this.requestObject = reqObject;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.URL = vehicleinfo.vehicleinfourl;
        Log.e("vehicle_info_url", URL);
    }

    /**
     * GONE removes the scroll view from layout, and cancelProgressBar makes it visible again.
     */
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    public void cancelProgressBar() {
        progressBar.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);

    }
}
