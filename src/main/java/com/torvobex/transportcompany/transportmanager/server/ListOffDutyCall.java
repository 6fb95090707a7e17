/*
 * Requests the off-duty list from UrlContainer.OffDutyURL. onPreExecute swaps the list view for
 * the progress bar, turns on the window indicator and puts customer_id, api_key and, for fleet
 * managers, user_id into the inherited body; onPostExecute undoes the view swap, parses a non-null
 * reply with Parser.parseOffDutyJson and always finishes with the callback.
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

public class ListOffDutyCall extends RequestManager {
    ListView listView;
    ProgressBar progressBar;

    public ListOffDutyCall(Context context, Object requestObject, CallBack callback, ListView listView, ProgressBar progressBar) {
        UrlContainer urlContainer = new UrlContainer();
        this.requestCallback = callback;
        this.context = context;
        this.requestObject = requestObject;
        this.listView=listView;
        this.progressBar=progressBar;
        URL = urlContainer.OffDutyURL;
        Log.e("listofduttycall",URL);
    }

    @Override
    protected void onPreExecute() {
        // Shows the bar before the body is built; the context must be an Activity for the cast
        // that follows.
        showProgressBar();
        ((Activity) context).setProgressBarIndeterminateVisibility(true);
        RequestObject request = (RequestObject) requestObject;

        try {
            requestJsonObject.put("customer_id", request.custId);
            requestJsonObject.put("api_key", request.api_key);
            // For role fleet-manager and user_id U1 the body gets user_id U1; other roles send two
            // keys, and a null role throws before the body is complete.
            if(request.userRole.equals("fleet-manager"))
                requestJsonObject.put("user_id", request.user_id);




            Log.e("Scheduled_triplist_URL",URL);
            Log.e("input",String.valueOf(requestJsonObject.names()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        // Restores the list before parsing, so it is visible again even when the reply is null or
        // cannot be parsed.
        cancelProgressBar();
        ((Activity) context).setProgressBarIndeterminateVisibility(false);

        if(responseJsonObject!=null) {
            try {
                responseObject = Parser.parseOffDutyJson(responseJsonObject,context);
            } catch (JSONException e) {
                try {
                    // Replaces the shared static KeyConst.TOAST_MESSAGE with the reply's message
                    // field; if that is missing too, the toast repeats the earlier stored text.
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
