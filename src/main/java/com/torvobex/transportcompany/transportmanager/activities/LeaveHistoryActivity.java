/*
 * Shows the leave records for one chosen day in an expandable list, with a calendar-style icon
 * that displays that day and opens a date picker when tapped. On create the day defaults to
 * yesterday, the icon is drawn, and a Leave_List_task is started if a connection is present.
 * Picking a new date repeats those steps for that date. The task fills the shared objJsonObject in
 * onPreExecute, posts it on a worker thread into the shared responseObject, and in onPostExecute
 * turns the "list" array into Modelclass_leave rows bound through Custom_leave_list_adapter. The
 * progress bar and the list swap visibility around each request.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.Generator.ImageGenerator;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Modelclass_leave;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.ExpandableLayoutListView;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields context and drawerLayout, and the method callHome, are used here but not declared in
 * this class, so they come from DrawerActivity or its ancestors.
 */
public class LeaveHistoryActivity extends DrawerActivity {

	ImageGenerator mImageGenerator;
	ImageView mDisplayGeneratedImage;
	Bitmap mGeneratedDateIcon;
	/**
	 * The selected day as yyyy-MM-dd. It is sent as both the start and end date, so each request
	 * covers exactly one day.
	 */
	String formatted_date;
	/**
	 * The selected day. It is the source for the icon, the formatted date and the picker's upper
	 * limit.
	 */
	Calendar mCurrentDate;
	EditText mDateEditText;
	Toolbar toolbar;
	ExpandableLayoutListView expandableLayoutListView;
	ProgressDialog progressDialog;
	UrlContainer urlContainer;
	ProgressBar loading_pb;
	/**
	 * Parallel lists: index i in each one describes the same leave record. They are rebuilt from
	 * scratch on every successful response.
	 */
	ArrayList<String> leave_id = new ArrayList<String>();
	ArrayList<String> leave_reason = new ArrayList<String>();
	ArrayList<String> leave_student_id = new ArrayList<String>();
	ArrayList<String> leave_from_date = new ArrayList<String>();
	ArrayList<String> leave_to_date = new ArrayList<String>();
	ArrayList<String> leave_no_of_days = new ArrayList<String>();
	ArrayList<String> leave_apply_date = new ArrayList<String>();
	ArrayList<String> student_name = new ArrayList<String>();
	ArrayList<String> student_class = new ArrayList<String>();
	ArrayList<String> student_batch_name = new ArrayList<String>();
	ArrayList<String> student_admission_num = new ArrayList<String>();
	ArrayList<String> student_profilepicture = new ArrayList<String>();
	ArrayList<String> leave_type_arraylist = new ArrayList<String>();
	ArrayList<String> leave_mode_arraylist = new ArrayList<String>();
	/**
	 * The rows currently handed to the adapter. It is replaced, not appended to, on each response.
	 */
	ArrayList<Modelclass_leave> leaves = new ArrayList<Modelclass_leave>();
	/**
	 * Request body shared by all tasks. put overwrites existing keys, so reusing it for a new date
	 * replaces the previous values.
	 */
	JSONObject objJsonObject = new JSONObject();
	/**
	 * Written by doInBackground on the worker thread and read by onPostExecute on the main thread.
	 * AsyncTask runs these two in that order.
	 */
	JSONObject responseObject = new JSONObject();
	/**
	 * Server "message" from the last response that had one. It is shown in a toast when "result"
	 * is false.
	 */
	String msg;
	static int content_size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leave_history);
		context = this;
		toolbar = (Toolbar) findViewById(R.id.toolBar);
		toolbar.setNavigationIcon(R.drawable.menu_icon);
		toolbar.setTitle(context.getResources().getString(R.string.leave_history_heading));
		urlContainer = new UrlContainer();
		loading_pb = (ProgressBar)findViewById(R.id.loading_pb);
		// Tints the spinner's indeterminate drawable with the list's pressed color. SRC_IN keeps
		// the drawable's shape and replaces its colors.
		loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context,R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);
		expandableLayoutListView = (ExpandableLayoutListView) findViewById(R.id.listview);

		mImageGenerator = new ImageGenerator(this);
		mDisplayGeneratedImage = (ImageView) findViewById(R.id.date_image);
		// The generator settings fix the icon's size, text sizes, text positions and colors before
		// any image is drawn, so they must come before generateDateImage.
		mImageGenerator.setIconSize(50, 50);
		mImageGenerator.setDateSize(30);
		mImageGenerator.setMonthSize(10);
		mImageGenerator.setDatePosition(42);
		mImageGenerator.setMonthPosition(14);
		mImageGenerator.setDateColor(Color.parseColor("#fc6466"));
		mImageGenerator.setMonthColor(Color.WHITE);
		mImageGenerator.setStorageToSDCard(true);

		mCurrentDate = Calendar.getInstance();
		// Starts on yesterday. Calendar.add rolls larger fields, so day 1 of a month becomes the
		// last day of the previous month.
		mCurrentDate.add(Calendar.DAY_OF_MONTH, -1);
		// Locale.US keeps the digits and separators in the sent date independent of the device
		// language.
		SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		formatted_date = sdfr.format(mCurrentDate.getTime());
		Log.e(formatted_date + "", "formatted_date");
		mGeneratedDateIcon = mImageGenerator.generateDateImage
				(mCurrentDate,
						R.drawable.empty_calendar);
		mDisplayGeneratedImage.setImageBitmap(mGeneratedDateIcon);

		mDisplayGeneratedImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each time the picker opens it is reset to yesterday, not to the last chosen
				// date. The same value also sets the picker's upper limit below.
				mCurrentDate = Calendar.getInstance();
				mCurrentDate.add(Calendar.DAY_OF_MONTH, -1);
				int mYear = mCurrentDate.get(Calendar.YEAR);
				int mMonth = mCurrentDate.get(Calendar.MONTH);
				int mDay = mCurrentDate.get(Calendar.DAY_OF_MONTH);


				DatePickerDialog mDatePicker = new DatePickerDialog(LeaveHistoryActivity.this, R.style
						.DatePickerDialogStyle, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int
							selectedDay) {
						// DatePicker months are zero-based, like Calendar months, so selectedMonth
						// can be passed in unchanged.
						mCurrentDate.set(selectedYear, selectedMonth, selectedDay);
						SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
						formatted_date = sdfr.format(mCurrentDate.getTime());
						Log.e(formatted_date + "", "formatted_date");
						mGeneratedDateIcon = mImageGenerator.generateDateImage
								(mCurrentDate,
										R.drawable.empty_calendar);
						mDisplayGeneratedImage.setImageBitmap(mGeneratedDateIcon);
						DialogUtility dialogUtility = new DialogUtility(LeaveHistoryActivity.this);
						// The request runs only when online. Offline, the icon shows the new date
						// but the list keeps the earlier day's rows.
						if (dialogUtility.isInternetConnected()) {
							try {
								new Leave_List_task(formatted_date).execute();
							} catch (Exception e) {
								try {
									e.printStackTrace();
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}
						}
					}
				}
						/** Current Year */
						, mYear
						/** Current Month */
						, mMonth
						/** Current Day */
						, mDay);
				// Caps the picker at yesterday, so today and future days cannot be chosen.
				mDatePicker.getDatePicker().setMaxDate(mCurrentDate.getTimeInMillis());
				mDatePicker.show();
			}

		});

		// Initial load for the default day, yesterday.
		DialogUtility dialogUtility = new DialogUtility(this);
		if (dialogUtility.isInternetConnected()) {
			try {
				new Leave_List_task(formatted_date).execute();
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toolbar's navigation icon is the menu icon, so tapping it opens the drawer
				// from the start edge.
				drawerLayout.openDrawer(Gravity.START);

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("destroyed", "leavehistory");
	}

	@Override
	public void onBackPressed() {
		// Back leads to the home screen through callHome, and finish removes this screen so it is
		// not left underneath.
		callHome();
		finish();

	}

	/**
	 * A modal progress dialog that the user cannot dismiss. It stays on screen until something
	 * else dismisses progressDialog.
	 */
	public void showDialog() {
		progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
		progressDialog.setMessage(context.getResources().getString(R.string.Processing));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Hides the list while a request is running, so the old rows are not visible during loading.
	 */
	public void showProgressBar(){
		loading_pb.setVisibility(View.VISIBLE);
		expandableLayoutListView.setVisibility(View.GONE);
	}

	public void cancelProgressBar() {
		loading_pb.setVisibility(View.GONE);
		expandableLayoutListView.setVisibility(View.VISIBLE);
	}

	/**
	 * Binds each Modelclass_leave to a view_row_today_accept row. It reads the profile picture
	 * base URL from the enclosing activity's urlContainer.
	 */
	public class Custom_leave_list_adapter extends ArrayAdapter<Modelclass_leave> {
		ImageLoader imageloader;
		Context context;
		JSONObject objJsonObject = new JSONObject();
		JSONObject responseObject = new JSONObject();
		String temp_url;
		String temp_leaveid;
		ProgressDialog progressDialog;

		public Custom_leave_list_adapter(Context context, int resourceId, List<Modelclass_leave> items) {
			super(context, resourceId, items);
			imageloader = new ImageLoader(LeaveHistoryActivity.this);
			this.context = context;
		}

		/**
		 * Caches the row's child views so recycled rows skip the findViewById lookups.
		 */
		private class ViewHolder {
			TextView name_TextView, from_date_TextView, to_date_TextView, num_days_TextView,
					Reason_TextView, applied_date_TextView, class_TextView, ad_no__TextView;
			TextView batch_header_tv, admission_header_tv;
			ImageView profile;
			TextView type_TextView, mode_TextView;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			Modelclass_leave rowItem = getItem(position);
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflates and looks up views only for new rows. Recycled rows reuse the holder stored
			// in their tag, and every field is set again below, so no stale text remains.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.view_row_today_accept, null);
				holder = new ViewHolder();
				LinearLayout mainlayout = (LinearLayout) convertView.findViewById(R.id.main_layout);

				holder.type_TextView = (TextView) convertView.findViewById(R.id.type_tv);
				holder.mode_TextView = (TextView) convertView.findViewById(R.id.mode_tv);
				holder.profile = (ImageView) convertView.findViewById(R.id.AVLI_driverImg);
				holder.name_TextView = (TextView) convertView.findViewById(R.id.header_text);
				// These detail views are looked up inside main_layout. The name, picture, type,
				// mode and header views are looked up on the whole row.
				holder.class_TextView = (TextView) mainlayout.findViewById(R.id.class_tv);
				holder.ad_no__TextView = (TextView) mainlayout.findViewById(R.id.admn_tv);
				holder.from_date_TextView = (TextView) mainlayout.findViewById(R.id.leave_from_tv);
				holder.to_date_TextView = (TextView) mainlayout.findViewById(R.id.leave_to_tv);
				holder.num_days_TextView = (TextView) mainlayout.findViewById(R.id.no_of_days_tv);
				holder.applied_date_TextView = (TextView) mainlayout.findViewById(R.id.apply_date_tv);
				holder.Reason_TextView = (TextView) mainlayout.findViewById(R.id.reason_tv);
				holder.batch_header_tv = (TextView) convertView.findViewById(R.id.batch_header);
				holder.admission_header_tv = (TextView) convertView.findViewById(R.id.admn_header);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The collapsed header and the expanded body both show the class and admission number.
			holder.batch_header_tv.setText(rowItem.get_student_class());
			holder.admission_header_tv.setText(rowItem.get_admission_number());
			holder.name_TextView.setText(rowItem.get_name());
			holder.class_TextView.setText(rowItem.get_student_class());
			holder.ad_no__TextView.setText(rowItem.get_admission_number());
			holder.from_date_TextView.setText(rowItem.get_leave_from_date());
			holder.to_date_TextView.setText(rowItem.get_leave_to_date());
			holder.num_days_TextView.setText(rowItem.get_leave_no_of_days());
			holder.applied_date_TextView.setText(rowItem.get_leave_apply_date());
			holder.Reason_TextView.setText(rowItem.get_leave_reason());

			// Maps the server's leave type to a localized label. "full-day" and "first-half" are
			// matched exactly, and any other value, including an unknown one, shows as second
			// half.
			if (rowItem.get_leave_type().equals("full-day")) {
				holder.type_TextView.setText(context.getString(R.string.full_day));
			} else if (rowItem.get_leave_type().equals("first-half")) {
				holder.type_TextView.setText(context.getString(R.string.first_half));
			} else {
				holder.type_TextView.setText(context.getString(R.string.second_half));
			}

			// Only "transportation-only" gets the transport label. Every other mode shows the
			// schooling-and-transport label.
			if (rowItem.get_leave_mode().equals("transportation-only")) {
				holder.mode_TextView.setText(context.getString(R.string.transportation));
			} else {
				holder.mode_TextView.setText(context.getString(R.string.schooling_transport));
			}

			// The picture path from the server is appended to Domain_url to form the full image
			// address. ImageLoader loads it into the row's ImageView.
			imageloader.DisplayImage(urlContainer.Domain_url + rowItem.get_student_profilepicture(), holder.profile);
			return convertView;
		}
	}


	/**
	 * Fetches one day's leave list. Instances are created with the date to query, and each
	 * instance is executed once.
	 */
	public class Leave_List_task extends AsyncTask<String, String, String> {

		/**
		 * Read from urlContainer when the task object is created.
		 */
		String URL = urlContainer.leave_history_url;
		String formatted_date_for_call;

		public Leave_List_task(String formatted_date) {
			formatted_date_for_call = formatted_date;
		}

		@Override
		protected void onPreExecute() {
			try {
				showProgressBar();
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(LeaveHistoryActivity.this);
				// Credentials saved in the default preferences. If a key is missing the value is
				// null, and org.json's put with a null value removes that key from the body
				// instead of storing it.
				String custID = settings.getString("customer_id", null);
				String api_key = settings.getString("api_key", null);
				objJsonObject.put("customer_id", custID);
				objJsonObject.put("api_key", api_key);
				objJsonObject.put("student_id", "");
				// The same date is used for start and end, which limits the result to the single
				// chosen day.
				objJsonObject.put("leave_start_date", formatted_date_for_call);
				objJsonObject.put("leave_end_date", formatted_date_for_call);
				// Device language code such as "en", sent so the server can localize its reply.
				String language_Trans = Locale.getDefault().getLanguage();
				objJsonObject.put("language", language_Trans);
				Log.e("historyLeave", URL);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			try {

				// Resetting to an empty object first means a failed call does not leave the
				// previous day's response to be shown again.
				responseObject = new JSONObject();
				HttpClient client = new DefaultHttpClient();
				// Only the connection phase is limited, to 10000 ms. Reading the response has no
				// timeout set here.
				HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
				HttpPost request = new HttpPost(URL);
				StringEntity se = new StringEntity(objJsonObject.toString(), HTTP.UTF_8);
				se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
				request.setEntity(se);
				final HttpResponse response = (HttpResponse) client.execute(request);
				final int statusCode = response.getStatusLine().getStatusCode();
				// Any non-200 status is turned into an exception so that it joins the catch-all
				// below. responseObject then stays an empty object.
				if (statusCode != HttpStatus.SC_OK) {
					throw new Exception("Internet error " + statusCode);
				} else {
					final HttpEntity entity = response.getEntity();
					final String responseString = EntityUtils.toString(entity,
							HTTP.UTF_8);
					Log.e("responseJsonObject", responseString);
					// responseObject is replaced only when a 200 response parses as JSON. On any
					// failure it stays the empty object set at the start of this call.
					responseObject = new JSONObject(responseString);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The outcome travels through responseObject instead of the return value, so
			// onPostExecute ignores its result argument.
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			cancelProgressBar();
			// After a failed request responseObject is empty, so both lookups below throw,
			// result_response stays false, and the else branch clears the list.
			if (responseObject != null) {
				try {
					msg = responseObject.getString("message");

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				boolean result_response = false;
				try {
					result_response = responseObject.getBoolean("result");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (result_response) {
					// New lists for every successful response, so records from an earlier date
					// never pile up.
					leave_id = new ArrayList<String>();
					leave_reason = new ArrayList<String>();
					leave_student_id = new ArrayList<String>();
					leave_from_date = new ArrayList<String>();
					leave_to_date = new ArrayList<String>();
					leave_no_of_days = new ArrayList<String>();
					leave_apply_date = new ArrayList<String>();
					student_name = new ArrayList<String>();
					student_class = new ArrayList<String>();
					student_batch_name = new ArrayList<String>();
					student_admission_num = new ArrayList<String>();
					student_profilepicture = new ArrayList<String>();
					leave_type_arraylist = new ArrayList<String>();
					leave_mode_arraylist = new ArrayList<String>();

					JSONArray list_array = new JSONArray();
					try {
						list_array = responseObject.getJSONArray("list");
						// Every key is read with getString, so one record that lacks a field
						// throws JSONException. That skips the rest of this block, and the adapter
						// set by the previous response stays on screen.
						for (int i = 0; i < list_array.length(); i++) {
							JSONObject objJson = new JSONObject();
							objJson = list_array.getJSONObject(i);
							leave_id.add(objJson.getString("leave_id"));
							leave_reason.add(objJson.getString("leave_reason"));
							leave_student_id.add(objJson.getString("leave_student_id"));
							leave_from_date.add(objJson.getString("leave_from_date"));
							leave_to_date.add(objJson.getString("leave_to_date"));
							leave_no_of_days.add(objJson.getString("leave_no_of_days"));
							leave_apply_date.add(objJson.getString("leave_apply_date"));
							student_name.add(objJson.getString("student_name"));
							student_class.add(objJson.getString("student_class"));
							student_batch_name.add(objJson.getString("student_batch_name"));
							student_admission_num.add(objJson.getString("student_admission_num"));
							student_profilepicture.add(objJson.getString("student_profilepicture"));
							leave_type_arraylist.add(objJson.getString("leave_type"));
							leave_mode_arraylist.add(objJson.getString("leave_mode"));
						}
						// Zips the parallel lists by index into model objects. All lists have the
						// same length because each loop pass adds to every one of them.
						leaves = new ArrayList<Modelclass_leave>();
						for (int i = 0; i < leave_id.size(); i++) {
							Modelclass_leave item = new Modelclass_leave(student_name.get(i), student_class.get
									(i), student_batch_name.get(i), student_admission_num.get
									(i), student_profilepicture.get(i), leave_id.get
									(i), leave_reason.get(i), leave_student_id.get
									(i), leave_from_date.get(i), leave_to_date.get
									(i), leave_no_of_days.get(i), leave_apply_date.get
									(i), "", leave_type_arraylist.get(i), leave_mode_arraylist
									.get
											(i));
							leaves.add(item);
						}

						Custom_leave_list_adapter listadapter = new Custom_leave_list_adapter(
								LeaveHistoryActivity.this,
								R.layout.view_row_today_accept, leaves);
						// A new adapter replaces the whole list. With an empty "list" array this
						// shows no rows.
						expandableLayoutListView.setAdapter(listadapter);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {

					// When the server reports failure, its message is shown and an empty adapter
					// clears any rows from the previous date.
					Toast.makeText(LeaveHistoryActivity.this, msg, Toast.LENGTH_LONG).show();
					try {
						leaves = new ArrayList<Modelclass_leave>();
						Custom_leave_list_adapter listadapter = new Custom_leave_list_adapter(
								LeaveHistoryActivity.this,
								R.layout.view_row_today_accept, leaves);
						expandableLayoutListView.setAdapter(listadapter);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
			Log.d("inside", "");

		}

	}

}
