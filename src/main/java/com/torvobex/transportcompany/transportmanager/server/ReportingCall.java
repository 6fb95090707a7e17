/*
 * Requests a status report for one tracked device and turns the reply into a single ResponseObject
 * for the caller. onPreExecute hides the scroll view behind the progress bar and writes api_key,
 * customer_id and imei into requestJsonObject. onPostExecute restores the views, copies the fields
 * of the reply's "list" object into the response field and passes that field to the callback. Both
 * hooks toggle the two views, so the constructor must receive non-null ones.
 */
package com.torvobex.transportcompany.transportmanager.server;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;
import com.torvobex.transportcompany.transportmanager.reqres.ResponseObject;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportingCall extends RequestManager {

	ProgressBar progressBar;
	ScrollView scrollView;
	ProgressDialog progressDialog;
	/**
	 * Stays null when no reply arrives, and is handed to the callback as it is.
	 */
	ResponseObject response;

	@Override
	protected void onPreExecute() {
		showProgressBar();

		// requestObject must be a RequestObject, or this cast throws ClassCastException before any
		// key is written.
		RequestObject reqObj = (RequestObject) requestObject;

		// A failed put is only printed, so the request goes ahead with whichever keys were already
		// set.
		try {
			requestJsonObject.put("api_key", reqObj.api_key);
			requestJsonObject.put("customer_id", reqObj.custId);
			requestJsonObject.put("imei", reqObj.imei);

			Log.e("input", "" + reqObj);

		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	@Override
	protected void onPostExecute(Void result) {
		// The views are restored before parsing, so they come back even when the reply is missing
		// or malformed.
		cancelProgressBar();

		Log.d("response", "=" + responseJsonObject);
		Log.e("response", "=" + responseJsonObject);
		if (responseJsonObject != null) {

			try {
				// The object is created before any field is read, so a JSONException partway
				// through still leaves a partly filled response that reaches the callback.
				response = new ResponseObject();
				response.result = responseJsonObject.getBoolean("result");
				response.message = responseJsonObject.getString("message");

				// When result is false, the server's message is shown as a toast and the response
				// carries only result and message.
				if (response.result) {
					JSONObject listobj = responseJsonObject
							.getJSONObject("list");

					response.imei = listobj.getString("imei");
					response.logged_time = listobj.getString("logged_time");
					response.logged_date = listobj.getString("logged_date");
					response.gps_data_valid = listobj.getString("gps_data_valid");
					response.panic_status = listobj.getString("panic_status");
					response.battery_charge_status = listobj.getString("battery_charge_status");
					response.battery_charge_level= listobj.getString("battery_charge_level");
					response.battery_voltage = listobj.getString("battery_voltage");
					response.pending_gprs_packets = listobj.getString("pending_gprs_packets");
					response.metering_status = listobj.getString("metering_status");
					response.pending_gprs_packets = listobj.getString("pending_gprs_packets");
					response.current_address = listobj.getString("current_address");
					// Coordinates are read as doubles and the other fields as strings; a missing
					// key throws and drops into the invalid-response branch.
					response.latitude = listobj.getDouble("latitude");
					response.Gps_Quality = listobj.getString("gps_quality");
					response.longitude = listobj.getDouble("longitude");
					response.logged_date = listobj.getString("logged_date");
					response.logged_time = listobj.getString("logged_time");


				} else {
					Toast.makeText(context, response.message,
							Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {

				Toast.makeText(context,
						context.getString(R.string.InvalideResponse),
						Toast.LENGTH_SHORT).show();

				Log.e("ERROR", context.getString(R.string.InvalideResponse)
						+ " " + e.getMessage());

			}
		}
		// Runs on every path, including a null reply, so the caller always hears back.
		requestCallback.requestCompleted(response);
	}

	public ReportingCall(Context context, Object reqObject,
						CallBack callback, ScrollView scrollView,
						ProgressBar progressBar) {
		UrlContainer callurl = new UrlContainer();

		this.requestCallback = callback;
		this.context = context;
		this.requestObject = reqObject;
		this.scrollView = scrollView;
		this.progressBar = progressBar;
		this.URL = callurl.ReportingUrl;

		Log.d("url", "=" + URL);

	}

	/**
	 * GONE rather than INVISIBLE, so the scroll view gives up its layout space while the bar
	 * shows.
	 */
	public void showProgressBar() {
		progressBar.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);
	}

	public void cancelProgressBar() {
		progressBar.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
	}


}
