/*
 * Fetches a list from the otherVehicleURL endpoint and hands the parsed result to a callback. The
 * constructor stores the context, request, callback and two views, and picks the URL. onPreExecute
 * hides the list behind the progress bar and fills requestJsonObject from a RequestObject.
 * onPostExecute swaps the views back, parses responseJsonObject with Parser.parseOtherVJson and
 * then calls requestCompleted. Both hooks cast the context to Activity, so it must be one.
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

public class ListOtherVehicleCall extends RequestManager {
    /**
     * The list and the progress bar are shown one at a time, because showProgressBar and
     * cancelProgressBar always give them opposite visibilities.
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
            // user_id is sent only for the fleet-manager role. userRole must be non-null because
            // equals is called on it.
            if (inputVcheckDetail.userRole.equals("fleet-manager")) {
                requestJsonObject.put("user_id", inputVcheckDetail.user_id);
            }
            Log.e("untracked_buslist_URL", URL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        cancelProgressBar();
        ((Activity) context).setProgressBarIndeterminateVisibility(false);
        // A null response skips parsing, so requestCompleted then receives responseObject as it
        // already stood.
        if (responseJsonObject != null) {
            try {
                responseObject = Parser.parseOtherVJson(responseJsonObject, context);
            } catch (JSONException e) {
                // On a parse failure the server's message field is shown. If that is missing too,
                // the toast repeats whatever the shared static KeyConst.TOAST_MESSAGE last held.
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

    public ListOtherVehicleCall(Context context, Object obj, CallBack callBack, ListView listView, ProgressBar progressBar) {
        UrlContainer resourceManager = new UrlContainer();
        this.requestCallback = callBack;
        this.context = context;
        this.requestObject = obj;
        this.listView = listView;
        this.progressBar = progressBar;
        this.URL = resourceManager.otherVehicleURL;
        Log.e("othervehicle", URL);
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
