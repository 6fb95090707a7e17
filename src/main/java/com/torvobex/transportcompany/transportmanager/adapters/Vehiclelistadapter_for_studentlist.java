/*
 * Turns a list of AvailableVehicle objects into ListView rows, one per vehicle, showing the
 * vehicle, its driver, shift, trip type and time, student count and school. The constructor keeps
 * the caller's list as the displayed list and copies it into l as the full set. filter rebuilds
 * the displayed list from that copy and calls notifyDataSetChanged, so getView redraws only the
 * matching rows. Each row's call button opens the dialer for the driver. The hidden msg button
 * opens a dialog that checks three inputs and copies them into adapter fields shared by all rows.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.AvailableVehicle;
import com.torvobex.transportcompany.transportmanager.classes.DriverListRequest;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Vehiclelistadapter_for_studentlist extends BaseAdapter {
	// declare variables here
	public ImageLoader imageLoader;
	Context context;
	/**
	 * Holds the caller's own list object, so getCount, getView and filter read it and filter's
	 * clear and add change that same list.
	 */
	ArrayList<AvailableVehicle> vehInfoList;
	DriverListRequest driverListRequest;
	/**
	 * Copy of every vehicle taken once in the constructor; filter always rebuilds from it, so
	 * items it removed can come back.
	 */
	ArrayList<AvailableVehicle> l;

/**
 * One set for the whole adapter, written by whichever row's dialog is confirmed last.
 */
String customer_id,driver_id,pickup_contact_number,pickup_point,drop_point;

	// define constructor here
	public Vehiclelistadapter_for_studentlist(Context context, ArrayList<AvailableVehicle> vehInfoList) {
		imageLoader = new ImageLoader(context);
		this.context = context;
		this.vehInfoList = vehInfoList;
		driverListRequest = new DriverListRequest(context);

		// Taking a separate copy matters: filter clears vehInfoList first, and without the copy
		// the full set would be lost.
		l = new ArrayList<AvailableVehicle>();
		l.addAll(vehInfoList);

	}

	@Override
	public int getCount() {
		return vehInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the AvailableVehicle; the vehicle for a row is
		// vehInfoList.get(position).
		return position;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {

		View row = contentView;
		ViewHolder holder;
		// A row is inflated and its views looked up only when the ListView has no recycled row to
		// hand back; recycled rows keep their holder in the tag.
		if(row==null) {
			
			// The context must be an Activity, because its layout inflater is taken through this
			// cast.
			row = ((Activity) context).getLayoutInflater().inflate(
				R.layout.tripstatics_content, null);

		holder = new ViewHolder();

		holder.vehicleType = (TextView) row
				.findViewById(R.id.AVLI_vehicletypeTV);


		holder.shift_name_tv = (TextView) row
				.findViewById(R.id.shift_name_tv);

		holder.trip_name_tv = (TextView) row
				.findViewById(R.id.trip_name_tv);

		holder.trip_type_tv = (TextView) row
				.findViewById(R.id.trip_type_tv);

		 holder.imei_tv = (TextView) row
				.findViewById(R.id.AVLI_time);

		holder.vehicleName = (TextView) row
				.findViewById(R.id.AVLI_vehicleNameTV);

		holder.driverName = (TextView) row
				.findViewById(R.id.AVLI_driverNameTV);

		holder.school_name_tv = (TextView) row
				.findViewById(R.id.school_name_tv);

		holder.driverNumber = (TextView) row
				.findViewById(R.id.AVLI_driverNumberTV);

		holder.driverImage = (RoundedImageView) row
				.findViewById(R.id.AVLI_driverImg);
		
		holder.call = (Button) row.findViewById(R.id.AVLI_callBtn);
			
		holder.msg = (Button) row.findViewById(R.id.AVLI_msgBtn);

//Vehicle Details and Assign Pickup points functionality
holder.msg.setVisibility(View.GONE);

		row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		
		// Everything below runs for both new and recycled rows, so each view is overwritten and
		// listeners are set again for this position's vehicle.
		final AvailableVehicle vehicle = vehInfoList.get(position);

        holder.vehicleType.setText(vehicle.getVehicleNumber());
		holder.driverName.setText(
				vehicle.getDriverName());
		holder.driverNumber.setText(

				vehicle.getDriverNumber());

		holder.imei_tv.setText(context.getResources().getString(R.string.students_in_bus)+vehicle.getstudent_count());
		holder.vehicleName.setText(vehicle.getVehicle_type());

		holder.shift_name_tv.setText(context.getResources().getString(R.string.shift_txt)+vehicle.getShift_name());
		holder.trip_name_tv.setText(vehicle.getTrip_name());
		// Only the exact lowercase value "drop" picks the drop label; any other trip type is shown
		// as a pick-up.
		if (vehicle.getTrip_type().equals("drop")){


			holder.trip_type_tv.setText(context.getResources().getString(R.string.drop_txt)+" - "+Twenty_four_hour_to_twelve_hour_(vehicle.getTrip_time()));
		}else{
			holder.trip_type_tv.setText(context.getResources().getString(R.string.pick_up_txt)+" - "+Twenty_four_hour_to_twelve_hour_(vehicle.getTrip_time()));

		}


		String school_name = vehicle.getSchoolname();
		String[] separated = school_name.split(",");
		holder.school_name_tv.setText(context.getResources().getString(R.string.school_txt)+vehicle.getSchoolname());

		// ImageLoader fetches the driver picture by the value from getDriverImage into this row's
		// rounded view.
		imageLoader.DisplayImage(vehicle.getDriverImage(), holder.driverImage);

		holder.call.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in and leaves placing the
				// call to the user.
				Intent call = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:"+vehicle.getDriverNumber()));
				context.startActivity(call);

			}
		});

		holder.msg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//Vehicle Details and Assign Pickup points functionality
				final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//popup without title bar
				dialog.setCanceledOnTouchOutside(true);//popup closes on touch outside
				dialog.setContentView(R.layout.dailog_layout);//setlayout
				final EditText pickupContactNumber = (EditText) dialog.findViewById(R.id.pickupContactNumber);
				final EditText pickupPointDetails = (EditText) dialog.findViewById(R.id.pickupPointDetails);
				final EditText dropPointDetails = (EditText) dialog.findViewById(R.id.DropPointDetails);
				Button dialogButton = (Button) dialog.findViewById(R.id.assignPickupBtn);
				dialogButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Boolean isCallService = true;
						// Each field is checked on its own and isCallService only flips to false,
						// so one tap marks every empty field instead of stopping at the first.
						if (pickupContactNumber.getText().toString() == null || pickupContactNumber.getText().toString().equals("")) {
							pickupContactNumber.setError(context.getResources().getString(R.string.please_enter_valid_contact_error_msg));//show error message
							isCallService = false;
						}//checking pick up
						if (pickupPointDetails.getText().toString() == null || pickupPointDetails.getText().toString().equals("")) {
							pickupPointDetails.setError(context.getResources().getString(R.string.please_enter_valid_details_error_msg));//similiarly again show error
							isCallService = false;
						}
						//to check drop point
						if (dropPointDetails.getText().toString() == null || dropPointDetails.getText().toString().equals("")) {
							dropPointDetails.setError(context.getResources().getString(R.string.please_enter_valid_details_error_msg));//similiarly again show error
							isCallService = false;
						}
						// When all three fields are filled, the dialog closes and a toast shows
						// before the stored customer id is read.
						if (isCallService) {
							dialog.dismiss();//dialog is cancelled
							Toast.makeText(context, context.getResources().getString(R.string.task_Assigned), Toast.LENGTH_SHORT).show();
							// The customer id comes from default shared preferences under
							// "customer_id"; null means none was stored, and the user is told to
							// log in again.
							SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
							String custID = sharedPref.getString("customer_id", null);
							if (custID != null) {
								customer_id = custID;
							driver_id = vehicle.getId();
							pickup_contact_number = pickupContactNumber.getText().toString();
							pickup_point = pickupPointDetails.getText().toString();
							drop_point = dropPointDetails.getText().toString();
							} else {
								Toast.makeText(context, context.getResources().getString(R.string.Please_logout_and_login_Again), Toast.LENGTH_LONG).show();
							}
						}
					}
				});
				dialog.show();
		//Vehicle Details and Assign Pickup points functionality end

			}
		});

		return row;

	}

	// Filter by school name
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		// The displayed list is emptied first and then refilled from l, so repeated calls never
		// stack results.
		vehInfoList.clear();
		if (charText.length() == 0) {
			// An empty search text restores every vehicle.
			vehInfoList.addAll(l);
		} else {
			for (int i = 0; i < l.size(); i++) {
				AvailableVehicle wp = l.get(i);
				// Matching is a case-insensitive substring test in the default locale, e.g.
				// "green" matches "Greenfield School".
				if (wp.getSchoolname().toLowerCase(Locale.getDefault())
						.contains(charText)) {
					vehInfoList.add(wp);
				}
			}
		}
		// Tells the ListView the list changed so getCount and getView are called again.
		notifyDataSetChanged();
	}
	private void parseJson(String response) {
		String Success= null;
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Reads the "result" key; only the exact string "true" shows the success toast, and
			// unparsable JSON is printed and ignored.
			if(jsonObject.has("result")){
				Success = jsonObject.getString("result");
			}

			if (Success.equals("true")) {
				Toast.makeText(context, context.getResources().getString(R.string.Successded), Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	String Twenty_four_hour_to_twelve_hour_(String time){
		try {
			// Parses a 24-hour time such as "14:05:00" and re-formats it as "2:05pm" in an English
			// default locale; if parsing fails, the input string is returned unchanged.
			DateFormat f1 = new SimpleDateFormat("HH:mm:ss");
			Date d = f1.parse(time);
			DateFormat f2 = new SimpleDateFormat("h:mma");
			  time = f2.format(d).toLowerCase(); // "12:18am"
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return  time;
	}

	/**
	 * Caches the row's view lookups so a recycled row needs no findViewById calls.
	 */
	class ViewHolder {

		TextView vehicleType,trip_type_tv, trip_name_tv, shift_name_tv,vehicleName, driverName, driverNumber,imei_tv,school_name_tv;
		RoundedImageView driverImage;
		Button call, msg;

	}

	}
