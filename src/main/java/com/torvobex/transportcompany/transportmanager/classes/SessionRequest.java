/*
 * Sends JSON POSTs through one Volley queue shared by the whole app, created on first use from the
 * application context. Both post methods add customer_id, api_key, user_id and the device language
 * from the default preferences to the caller's body before sending. The short form supplies an
 * error listener that shows a toast.
 */
package com.torvobex.transportcompany.transportmanager.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * A JSON POST of the screens written for this build, as the app's Volley screens make it: the
 * body carries the signed-in user's customer_id, api_key, user_id and the language besides its
 * own fields; a failure is shown as a toast unless the caller handles it.
 */
public final class SessionRequest {

    private static RequestQueue requestQueue;

    private SessionRequest() {
    }

    /**
     * Synchronized so that two threads calling at once cannot each create a queue.
     */
    private static synchronized RequestQueue getQueue(Context context) {
        if (requestQueue == null) {
            // Using the application context keeps the shared queue from holding on to whichever
            // screen called first.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public static void post(final Context context, String url, JSONObject body, Response.Listener<JSONObject> listener) {
        post(context, url, body, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void post(Context context, String url, JSONObject body, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // Writes into the caller's own JSONObject, so that object still holds these keys after
            // the call. An unset customer_id or api_key is null, and JSONObject.put with null
            // removes the key, while user_id falls back to "".
            body.put("customer_id", preferences.getString("customer_id", null));
            body.put("api_key", preferences.getString("api_key", null));
            body.put("user_id", preferences.getString("user_id", ""));
            body.put("language", Locale.getDefault().getLanguage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body, listener, errorListener);
        // Uses a 5-second timeout with one retry; Volley grows the timeout by the multiplier, so
        // the retry waits 5 + 5×1.0 = 10 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1.0f));
        getQueue(context).add(request);
    }
}
