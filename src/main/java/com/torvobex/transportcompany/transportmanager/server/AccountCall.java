/*
 * Sends a customer_id and listType body to UrlContainer.loginURl: the constructor picks the URL,
 * onPreExecute fills the inherited JSON body, and onPostExecute passes the inherited
 * responseObject to the callback without parsing it here.
 */
package com.torvobex.transportcompany.transportmanager.server;

import android.content.Context;

import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;

import org.json.JSONException;

public class AccountCall extends RequestManager {
    public AccountCall(Context context, Object requestObject, CallBack callback) {

        UrlContainer urlContainer = new UrlContainer();

        this.requestCallback = callback;
        this.context = context;
        this.requestObject = requestObject;
        URL = urlContainer.loginURl;

    }

    @Override
    protected void onPreExecute() {
        RequestObject request = (RequestObject) requestObject;

        try {
            requestJsonObject.put("customer_id", request.custId);
            // metering_status travels under the key listType; with org.json a null value removes
            // the key instead of sending null.
            requestJsonObject.put("listType", request.metering_status);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void result) {

        requestCallback.requestCompleted(responseObject);
    }
}
