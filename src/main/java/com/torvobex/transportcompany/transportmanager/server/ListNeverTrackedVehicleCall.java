/*
 * Fetches never-tracked vehicles from UrlContainer.neverTrackedURL. The constructor stores the
 * list view and progress bar, declared below it, for showProgressBar and cancelProgressBar to
 * toggle. onPreExecute shows the bar and window indicator and builds the body; onPostExecute hides
 * them, parses with Parser.parseNeverTrackedVJson when a reply exists and always ends by calling
 * the callback.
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

public class ListNeverTrackedVehicleCall extends RequestManager {
    public ListNeverTrackedVehicleCall(Context context, Object requestObject, CallBack callback, ListView listView, ProgressBar progressBar) {
        UrlContainer urlContainer = new UrlContainer();

        this.requestCallback = callback;
        this.context = context;
        this.requestObject = requestObject;
        this.listView = listView;
        this.progressBar = progressBar;
        URL = urlContainer.neverTrackedURL;
        Log.e("neverTrackedURL",URL);
    }

    /**
     * Declaring these after the constructor has no effect, since the constructor sets both before
     * either hook reads them.
     */
    ListView listView;
    ProgressBar progressBar;
    @Override
    protected void onPreExecute() {
        showProgressBar();
                ((Activity) context).setProgressBarIndeterminateVisibility(true);
        RequestObject request = (RequestObject) requestObject;

        try {
            requestJsonObject.put("customer_id", request.custId);
            requestJsonObject.put("api_key", request.api_key);
            // userRole must be non-null because equals is called on it; only the exact string
            // fleet-manager attaches user_id.
            if(request.userRole.equals("fleet-manager"))
                requestJsonObject.put("user_id", request.user_id);



            Log.e("n_tracked_buslist_URL",URL);
            // Only the key names are printed, for example customer_id and api_key, plus user_id
            // for fleet managers.
            Log.e("input",String.valueOf(requestJsonObject.names()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        cancelProgressBar();
                ((Activity) context).setProgressBarIndeterminateVisibility(false);
        if(responseJsonObject!=null) {
            try {
                // A JSONException here leaves responseObject as it was; the handler below then
                // builds the toast text.
                responseObject = Parser.parseNeverTrackedVJson(responseJsonObject,context);
            } catch (JSONException e) {
                try {
                    // Overwrites the shared static KeyConst.TOAST_MESSAGE with the reply's
                    // message; without that key, the previous text is shown.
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
