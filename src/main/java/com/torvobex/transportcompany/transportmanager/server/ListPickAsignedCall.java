/*
 * Loads the list from pickUpsURL and parses it with Parser.parsePickupsJson. The flow is: the
 * constructor picks the URL and keeps the views, onPreExecute shows the progress bar and builds
 * requestJsonObject, and onPostExecute restores the list, parses and calls back. The context is
 * cast to Activity in both hooks.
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

public class ListPickAsignedCall extends RequestManager {
    /**
     * The two views trade places: while one is VISIBLE the other is GONE, in both helper methods
     * below.
     */
    ListView listView;
    ProgressBar progressBar;

    @Override
    protected void onPreExecute() {
        showProgressBar();
        ((Activity) context).setProgressBarIndeterminateVisibility(true);
        RequestObject inputVcheckDetail = (RequestObject) requestObject;
        try {
            requestJsonObject.put("customer_id", inputVcheckDetail.custId);
            requestJsonObject.put("api_key", inputVcheckDetail.api_key);
            // Only the fleet-manager role adds user_id. Any other role sends just customer_id and
            // api_key, and a null userRole throws here.
            if (inputVcheckDetail.userRole.equals("fleet-manager")) {
                requestJsonObject.put("user_id", inputVcheckDetail.user_id);
            }
            Log.e("instant_trip_URL", URL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        cancelProgressBar();
        ((Activity) context).setProgressBarIndeterminateVisibility(false);
        // When no response arrived, nothing is parsed and the callback gets responseObject
        // unchanged.
        if (responseJsonObject != null) {
            try {
                responseObject = Parser.parsePickupsJson(responseJsonObject, context);
            } catch (JSONException e) {
                // If parsing throws, the reply's message is toasted. If message cannot be read,
                // the previous value of the static KeyConst.TOAST_MESSAGE is toasted instead.
                try {
                    KeyConst.TOAST_MESSAGE = responseJsonObject.getString("message");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Toast.makeText(context, KeyConst.TOAST_MESSAGE, Toast.LENGTH_LONG).show();
                Log.e("ERROR", context.getString(R.string.InvalideResponse) + " " + e.getMessage());
            }
        }
        // Reached on success, on a parse failure and on a null response, so the callback must
        // handle a responseObject that was not set by this call.
        requestCallback.requestCompleted(responseObject);
    }

    public ListPickAsignedCall(Context context, Object obj, CallBack callBack, ListView listView, ProgressBar progressBar) {
        UrlContainer resourceManager = new UrlContainer();
        this.requestCallback = callBack;
        this.context = context;
        this.requestObject = obj;
        this.listView = listView;
        this.progressBar = progressBar;
        this.URL = resourceManager.pickUpsURL;
        Log.e("Instant trip", URL);
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    public void cancelProgressBar() {
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

}
