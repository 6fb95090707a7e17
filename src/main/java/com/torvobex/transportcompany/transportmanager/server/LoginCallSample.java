/*
 * A minimal login request to loginURl: the request object is a single String, sent as both
 * username and password. onPostExecute passes responseObject straight to the callback without
 * reading responseJsonObject.
 */
package com.torvobex.transportcompany.transportmanager.server;

import android.content.Context;

import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;

import org.json.JSONException;

public class LoginCallSample extends RequestManager {

    @Override
    protected void onPreExecute() {
        // A request object that is not a String makes this cast throw ClassCastException, which
        // the JSONException catch below does not handle.
        String loginRequest=(String)requestObject;
        try {
            requestJsonObject.put("username", loginRequest);
            requestJsonObject.put("password", loginRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        requestCallback.requestCompleted(responseObject);
    }

    public LoginCallSample(Context context, Object request, CallBack callBack) {
        UrlContainer resourceManager = new UrlContainer();
        this.requestCallback = callBack;
        this.context = context;
        this.requestObject = request;

        this.URL = resourceManager.loginURl;
    }
}
