/*
 * Stores itself in a static field when the application is created, so getInstance() returns null
 * before that point. It creates one Volley queue on the first addToRequestQueue call, and every
 * request then goes to that queue under the given tag.
 */
package com.torvobex.transportcompany.transportmanager.realmdatabase;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds one Volley queue that screens share through getInstance().
 */
public class AppController extends Application {

    private static AppController instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
