/*
 * Loads the available-vehicle list from UrlContainer.listAvailableVehicleURl while the progress
 * bar takes the list view's place. onPreExecute shows the bar, sets the window's indeterminate
 * indicator and fills the inherited JSON body; onPostExecute restores the list, clears the
 * indicator, parses any non-null reply with Parser.parseAvailableVJson and then calls the callback
 * in every case, so a null reply reaches it as the unchanged responseObject.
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

public class ListAvailableVehicleCall extends RequestManager {
    ListView listView;
    ProgressBar progressBar;
    public ListAvailableVehicleCall(Context context, Object requestObject, CallBack callback, ListView listView, ProgressBar progressBar) {
        UrlContainer urlContainer = new UrlContainer();
        this.requestCallback = callback;
        this.context = context;
        this.requestObject = requestObject;
        this.listView=listView;
        this.progressBar=progressBar;
        URL = urlContainer.listAvailableVehicleURl;
        Log.e("parked_vehicles",URL);
    }
    @Override
    protected void onPreExecute() {
        // showProgressBar sets the list GONE, so it takes no layout space until cancelProgressBar
        // makes it VISIBLE again.
        showProgressBar();
        ((Activity) context).setProgressBarIndeterminateVisibility(true);
        RequestObject request = (RequestObject) requestObject;

        try {
            requestJsonObject.put("customer_id", request.custId);
            requestJsonObject.put("api_key", request.api_key);
            // userRole is dereferenced here, so it must be set; user_id is added only for the
            // case-sensitive value fleet-manager.
            if(request.userRole.equals("fleet-manager"))
                requestJsonObject.put("user_id", request.user_id);




            Log.e("Parked_buslist_URL",URL);
            // Logs the body's key names only, not its values.
            Log.e("input",String.valueOf(requestJsonObject.names()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        // Restores the list and clears the window indicator before parsing, so the views come back
        // even if the reply fails to parse.
        cancelProgressBar();
        ((Activity) context).setProgressBarIndeterminateVisibility(false);
        if(responseJsonObject!=null) {
            try {
                responseObject = Parser.parseAvailableVJson(responseJsonObject,context);
            } catch (JSONException e) {
                try {
                    // Falls back to the server's message text for the toast, stored in the static
                    // KeyConst.TOAST_MESSAGE that the other list calls also write.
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
