/*
 * Fetches a user's profile. onPreExecute hides the content layout behind the progress bar and
 * sends customer_id, api_key and user_id from a RequestObject. onPostExecute parses
 * responseJsonObject with Parser.parseProfileview and passes responseObject to the callback. The
 * context is cast to Activity in both hooks.
 */
package com.torvobex.transportcompany.transportmanager.server;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.KeyConst;
import com.torvobex.transportcompany.transportmanager.classes.Parser;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;

import org.json.JSONException;

public class Profiledetailscall extends RequestManager {
    /**
     * A field initializer runs before the constructor body, so this UrlContainer exists when the
     * constructor reads profile_viewURI from it.
     */
    UrlContainer urlContainer = new UrlContainer();
    /**
     * The layout and progress bar are toggled as a pair, with showProgressBar hiding the layout
     * and cancelProgressBar showing it.
     */
    LinearLayout linearLayout;
    ProgressBar progressBar;

    @Override
    protected void onPreExecute() {
        showProgressBar();
        ((Activity) context).setProgressBarIndeterminateVisibility(true);
        RequestObject detailsuser = (RequestObject) requestObject;
        try {
            requestJsonObject.put("customer_id", detailsuser.custId);
            requestJsonObject.put("api_key", detailsuser.api_key);
            // Unlike the list calls, user_id is sent for every role.
            requestJsonObject.put("user_id", detailsuser.user_id);
            Log.e("device health call inpt=", "" + detailsuser);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {

        ((Activity) context).setProgressBarIndeterminateVisibility(false);

        // A null response skips parsing, and the callback gets responseObject as it already stood.
        if (responseJsonObject != null) {
            try {
                responseObject = Parser.parseProfileview(responseJsonObject, context);
            } catch (JSONException e) {
                try {
                    // On a parse failure the reply's message is toasted. If it is unreadable, the
                    // previous static KeyConst.TOAST_MESSAGE is shown again.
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

    public Profiledetailscall(Context context, Object obj, CallBack callBack, LinearLayout linearLayout, ProgressBar progressBar) {
        this.requestCallback = callBack;
        this.context = context;
        this.requestObject = obj;
        this.linearLayout = linearLayout;
        this.progressBar = progressBar;
        this.URL = urlContainer.profile_viewURI;
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
    }

    public void cancelProgressBar() {
        progressBar.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
    }

}
