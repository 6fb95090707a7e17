/*
 * Builds a profile image update request from a RequestObject carrying the customer id, image,
 * api_key and user id, using RequestManager's pre and post hooks and targeting
 * UrlContainer.tmprofileimageupdate_url. The caller's ProgressBar is shown before the body is
 * built and hidden afterwards. The raw responseJsonObject then goes to the ImageCallBack.
 */
package com.torvobex.transportcompany.transportmanager.server;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;

import org.json.JSONException;

public class updateprofileimagecall extends RequestManager
{
    ProgressDialog progressDialog;
    ImageCallBack requestImageCallback;
    ProgressBar progressBar;
    @Override
    protected void onPreExecute()
    {
        // progressBar must be non-null, because unlike the hide in onPostExecute this call has no
        // try/catch around it.
        progressBar.setVisibility(View.VISIBLE);
        // requestObject must be a RequestObject, and its image field is put into the body as it
        // is.
        RequestObject request=(RequestObject)requestObject;
        try
        {
            requestJsonObject.put("customer_id",request.custId);
            requestJsonObject.put("user_profile_pic",request.image);
            requestJsonObject.put("api_key",request.api_key);
            requestJsonObject.put("user_id",request.user_id);
            Log.e("device health call inpt=",""+request);
        }
        catch (JSONException j){ j.printStackTrace(); }
    }

    @Override
    protected void onPostExecute(Void result)
    {
        // The hide is wrapped so that a failure there still lets the callback below run.
        try
        {
            progressBar.setVisibility(View.GONE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        requestImageCallback.requestImageCompleted(responseJsonObject);
    }
    public updateprofileimagecall(Context context, Object requestObject, ImageCallBack imageCallBack,ProgressBar progressBar)
    {
        UrlContainer urlContainer=new UrlContainer();
        this.requestImageCallback=imageCallBack;
        this.context=context;
        this.requestObject=requestObject;
        this.progressBar=progressBar;
        this.URL=urlContainer.tmprofileimageupdate_url;
    }
}
