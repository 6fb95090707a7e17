/*
 * Asks UrlContainer.IdleURL for the idle vehicles of a customer. Between onPreExecute and
 * onPostExecute the list view is GONE while the progress bar and window indicator show; the body
 * carries customer_id, api_key and, for fleet managers only, user_id. A non-null reply is parsed
 * by Parser.parseIdleVJson, and the callback runs afterwards whether parsing succeeded, failed or
 * was skipped.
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

public class ListIdleVehicleCall extends RequestManager {
    ListView listView;
    ProgressBar progressBar;
    public ListIdleVehicleCall(Context context, Object requestObject, CallBack callback, ListView listView, ProgressBar progressBar) {
        UrlContainer urlContainer = new UrlContainer();

        this.requestCallback = callback;
        this.context = context;
        this.requestObject = requestObject;
        this.listView=listView;
        this.progressBar=progressBar;
        URL = urlContainer.IdleURL;
        Log.e("IdleURL",URL);
    }
    @Override
    protected void onPreExecute() {
        // The context must be an Activity for the cast on the next line.
        showProgressBar();
        ((Activity) context).setProgressBarIndeterminateVisibility(true);
        RequestObject request = (RequestObject) requestObject;

        try {
            requestJsonObject.put("customer_id", request.custId);
            requestJsonObject.put("api_key", request.api_key);
            // Example: custId C1, role fleet-manager and user_id U1 give body keys customer_id,
            // api_key and user_id; any other role omits user_id.
            if(request.userRole.equals("fleet-manager"))
                requestJsonObject.put("user_id", request.user_id);




            Log.e("Idle_buslist_URL",URL);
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
                // If this throws JSONException, responseObject is not reassigned and the callback
                // receives its previous value.
                responseObject = Parser.parseIdleVJson(responseJsonObject,context);
            } catch (JSONException e) {
                try {
                    // Reads the reply's message into the static KeyConst.TOAST_MESSAGE; when
                    // message is absent, the old static text is shown instead.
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
    /**
     * Hides the list entirely with GONE while loading; cancelProgressBar below is its inverse.
     */
    public void showProgressBar(){
        progressBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);}
    public void cancelProgressBar() {
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }




}
