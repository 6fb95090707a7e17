/*
 * Posts the customer, driver, contact number and pickup point taken from a PickupsAssignedRequest
 * to the URL chosen in the constructor. The reply's result and message strings are then wrapped in
 * a PickupsAssignedResponse for the callback. Nothing is shown on screen except a toast when the
 * reply cannot be read.
 */
package com.torvobex.transportcompany.transportmanager.server;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.PickupsAssignedRequest;
import com.torvobex.transportcompany.transportmanager.classes.PickupsAssignedResponse;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;

import org.json.JSONException;

public class PickupsAssignedCall extends RequestManager {

    @Override
    protected void onPreExecute() {

        // The request object must be a PickupsAssignedRequest, or this cast throws before any
        // field is sent.
        PickupsAssignedRequest pickupsAssignedRequest=(PickupsAssignedRequest)requestObject;

        try {
            requestJsonObject.put("customer_id", pickupsAssignedRequest.custId);
            requestJsonObject.put("driver_id", pickupsAssignedRequest.devierId);
            requestJsonObject.put("pickupContactNumber", pickupsAssignedRequest.pickupContactNumber);
            requestJsonObject.put("pickup_point", pickupsAssignedRequest.pickupPoint);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if(responseJsonObject !=null) {

            // A new response object is made for every non-null reply and handed on even when
            // reading fails. If result is missing, message is never read and both may stay unset.
            PickupsAssignedResponse pickupsAssignedResponse =new PickupsAssignedResponse();

            try {
                // result is read as a string here, not as a boolean as in the login reply.
                pickupsAssignedResponse.result=responseJsonObject.getString("result");
                pickupsAssignedResponse.message = responseJsonObject.getString("message");
            } catch (JSONException e) {
                Toast.makeText(context, context.getString(R.string.InvalideResponse), Toast.LENGTH_SHORT).show();
                Log.e("ERROR", context.getString(R.string.InvalideResponse) + " " + e.getMessage());
            }
            responseObject=pickupsAssignedResponse;
        }

        // With a null reply responseObject is not replaced, so the callback receives whatever it
        // already held.
        requestCallback.requestCompleted(responseObject);
    }

    public PickupsAssignedCall(Context context, Object request, CallBack callBack) {
        UrlContainer resourceManager = new UrlContainer();
        this.requestCallback = callBack;
        this.context = context;
        this.requestObject = request;
        this.URL = resourceManager.loginURl;
    }
}
