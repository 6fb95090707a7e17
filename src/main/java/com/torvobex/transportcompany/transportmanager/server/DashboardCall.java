/*
 * Requests dashboard data for one customer. The constructor keeps the callback, context and
 * progress bar and sets the inherited URL to UrlContainer.DashbordURl; onPreExecute shows the bar
 * and fills the JSON body, and onPostExecute hides it, parses any reply with
 * Parser.parseDashbordJson and then always calls the callback.
 */
package com.torvobex.transportcompany.transportmanager.server;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.Parser;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;

import org.json.JSONException;

public class DashboardCall extends RequestManager {
    ProgressBar progressBar;
    UrlContainer urlContainer = new UrlContainer();
    public DashboardCall(Context context, Object requestObject, CallBack callback,ProgressBar progressBar) {
        this.requestCallback = callback;
        this.context = context;
        this.requestObject = requestObject;
        this.progressBar=progressBar;
        URL = urlContainer.DashbordURl;
        Log.e("Dashboard_url",URL);

    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
        RequestObject request = (RequestObject) requestObject;

        try {
            requestJsonObject.put("customer_id", request.custId);
            requestJsonObject.put("api_key", request.api_key);
            // userRole must be non-null; only the exact value fleet-manager adds user_id, so that
            // role sends three keys and any other role sends customer_id and api_key.
            if(request.userRole.equals("fleet-manager"))
                requestJsonObject.put("user_id", request.user_id);




            // names() yields only the key names, so the values are not logged.
            Log.e("Dashboard_Input=",""+requestJsonObject.names());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void result) {

        progressBar.setVisibility(View.INVISIBLE);


        if(responseJsonObject!=null) {
            try {
                // On a JSONException a short toast shows and responseObject keeps its earlier
                // value, which the callback still gets.
                responseObject = Parser.parseDashbordJson(responseJsonObject);
            } catch (JSONException e) {
                Toast.makeText(context, context.getString(R.string.InvalideResponse),Toast.LENGTH_SHORT).show();
                Log.e("ERROR", context.getString(R.string.InvalideResponse) + " " + e.getMessage());
            }
        }

        requestCallback.requestCompleted(responseObject);
    }
}
