/*
 * Requests the list at pickUpsUnAssignedURL while a modal ProgressDialog is up, and passes the
 * result of Parser.parsepUnAssignedJson to the callback. onPreExecute creates and shows the dialog
 * and sends customer_id and api_key. onPostExecute dismisses the dialog, parses the reply and
 * calls requestCompleted. No views are passed in, unlike the other list calls.
 */
package com.torvobex.transportcompany.transportmanager.server;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.KeyConst;
import com.torvobex.transportcompany.transportmanager.classes.Parser;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;

import org.json.JSONException;

public class ListUnAssigenedCall extends RequestManager {

    /**
     * Created in onPreExecute and dismissed in onPostExecute. It is null until onPreExecute runs,
     * so onPostExecute depends on that order.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Processing...");
        // The back key cannot dismiss it, so only onPostExecute closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        ((Activity) context).setProgressBarIndeterminateVisibility(true);
        RequestObject inputVcheckDetail = (RequestObject) requestObject;
        try {
            // Only customer_id and api_key are sent, with no role check and no user_id.
            requestJsonObject.put("customer_id", inputVcheckDetail.custId);
            requestJsonObject.put("api_key", inputVcheckDetail.api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        progressDialog.dismiss();
        ((Activity) context).setProgressBarIndeterminateVisibility(false);
        // A null response skips parsing, so responseObject keeps its prior value.
        if (responseJsonObject != null) {
            try {
                responseObject = Parser.parsepUnAssignedJson(responseJsonObject, context);
            } catch (JSONException e) {
                // On a parse failure the message field is toasted. If it is absent, the static
                // KeyConst.TOAST_MESSAGE keeps and shows its earlier text.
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

    public ListUnAssigenedCall(Context context, Object obj, CallBack callBack) {
        UrlContainer resourceManager = new UrlContainer();
        this.requestCallback = callBack;
        this.context = context;
        this.requestObject = obj;
        this.URL = resourceManager.pickUpsUnAssignedURL;
    }
}
