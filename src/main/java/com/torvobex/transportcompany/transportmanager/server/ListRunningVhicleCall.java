/*
 * Requests the list at listVehicleURl and parses it with Parser.parseRunningVJson. onPreExecute
 * hides the list behind the progress bar and sends customer_id, api_key and, for fleet managers,
 * user_id. onPostExecute restores the views, parses responseJsonObject and calls requestCompleted.
 * Unlike the sibling list calls, a failure while restoring the views does not stop parsing or the
 * callback.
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

public class ListRunningVhicleCall extends RequestManager {
    /**
     * These views are toggled as a pair: showProgressBar hides the list and cancelProgressBar
     * shows it again.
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
            // userRole must be non-null, and only the fleet-manager role gets user_id in the
            // request.
            if (inputVcheckDetail.userRole.equals("fleet-manager")) {
                requestJsonObject.put("user_id", inputVcheckDetail.user_id);
            }
            Log.e("Running_buslist_URL", URL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Any exception from swapping the views is printed and ignored, so that parsing and the
        // callback still run.
        try {
            cancelProgressBar();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((Activity) context).setProgressBarIndeterminateVisibility(false);
        // With a null response responseObject is left as it was before the callback.
        if (responseJsonObject != null) {
            try {
                responseObject = Parser.parseRunningVJson(responseJsonObject, context);
            } catch (JSONException e) {
                // Falls back to the server's message text. If that read fails as well, the last
                // value of the static TOAST_MESSAGE is what gets toasted.
                try {
                    KeyConst.TOAST_MESSAGE = responseJsonObject.getString("message");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Toast.makeText(context, KeyConst.TOAST_MESSAGE, Toast.LENGTH_LONG).show();
                Log.e("ERROR", context.getString(R.string.InvalideResponse) + " " + e.getMessage());
            }
        }
        requestCallback.requestCompleted(responseObject);
    }

    public ListRunningVhicleCall(Context context, Object obj, CallBack callBack, ListView listView, ProgressBar progressBar) {
        UrlContainer resourceManager = new UrlContainer();
        this.requestCallback = callBack;
        this.context = context;
        this.requestObject = obj;
        this.listView = listView;
        this.progressBar = progressBar;
        this.URL = resourceManager.listVehicleURl;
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
