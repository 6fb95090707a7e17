/*
 * Builds the request body from a customer id passed as requestObject and points RequestManager at
 * UrlContainer.loginURl. Once RequestManager finishes, it hands RequestManager's responseObject to
 * the caller's CallBack.
 */
package com.torvobex.transportcompany.transportmanager.server;

import android.content.Context;

import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;

import org.json.JSONException;

public class logOutCall extends RequestManager
{
    @Override
    protected void onPreExecute()
    {
        // requestObject must be a String here; any other type makes this cast throw
        // ClassCastException.
        String cust_id=(String)requestObject;
        try
        {
            requestJsonObject.put("customer_id",cust_id);
            requestJsonObject.put("customer_id","count_request");
        }
        catch (JSONException j){ j.printStackTrace(); }
    }

    @Override
    protected void onPostExecute(Void result)
    {
        if(responseJsonObject!=null)
        {

        }
        // The callback runs whether or not responseJsonObject is null.
        requestCallback.requestCompleted(responseObject);
    }
    public logOutCall(Context context,Object requestObject,CallBack callback)
    {
        UrlContainer urlContainer=new UrlContainer();
        this.requestCallback=callback;
        this.context=context;
        this.requestObject=requestObject;
        this.URL=urlContainer.loginURl;
    }
}
