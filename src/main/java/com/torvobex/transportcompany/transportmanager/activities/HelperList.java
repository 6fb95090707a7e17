/*
 * Shows a searchable list of helpers fetched from a web service, opened from the navigation
 * drawer. onCreate starts DriverListAsyncTask only when a connection is available. The task's
 * onPostExecute passes the JSON to parseJson, which fills two lists sharing the same HashMap rows:
 * arraylist keeps every helper and driverList holds what is shown. The search box calls
 * DriverListAdapter.filter, which rebuilds driverList from arraylist. A tapped row's fields are
 * handed to HelperUpdateActivity, and this screen then finishes.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.DriverListRequest;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.comparators.Driver_Name_Comparator;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelperList extends DrawerActivity {
	Context context;
	Toolbar toolbar;

	ListView driverListview;

	DriverListRequest driverListRequest;
	/**
	 * Written by doInBackground and read by onPostExecute, so the hand-off relies on AsyncTask
	 * running those two steps in that order.
	 */
	String jsonResponse;

	/**
	 * The rows the adapter and the click listener index by position, so after filtering a position
	 * still points at the row the user sees.
	 */
	ArrayList<HashMap<String,String>> driverList;
	HashMap<String,String> map;
	/**
	 * Unfiltered copy used as the source for every filter pass, and it is never cleared by
	 * filtering.
	 */
	ArrayList<HashMap<String,String>> arraylist;

	Dialog progressDialog;
	ProgressBar loading_pb;
	DriverListAdapter driverListAdapter;

	public ImageLoader imageLoader;
	UrlContainer urlContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_list);

		context = this;

		toolbar = (Toolbar) findViewById(R.id.toolBar);
		toolbar.setNavigationIcon(R.drawable.menu_icon);
		toolbar.setTitle(context.getResources().getString(R.string.helper_List_sliding_menu));
		setSupportActionBar(toolbar);

		//Set Url once
		urlContainer=new UrlContainer();

		imageLoader = new ImageLoader(context);
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// The clearCache flag is reset right after the cache is emptied, so one setting of the
		// flag clears the image cache only on the next opening of this screen.
		Boolean dbClear = pref.getBoolean("clearCache", false);

		if (dbClear){
			imageLoader.clearCache();
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("clearCache", false);
			editor.commit();
		}

		loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
		loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);

		driverListview=(ListView)findViewById(R.id.driverListview);

		DialogUtility dialogUtility = new DialogUtility(context);
		// Without a connection no request is made, so driverListAdapter stays null and searching
		// does nothing.
		if(dialogUtility.isInternetConnected()){
			new DriverListAsyncTask().execute();
		}else{
			dialogUtility.showInternetSettingsAlert();
		}

		driverListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v,
									int position, long id) {
				Intent intent=new Intent(HelperList.this, HelperUpdateActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Values come from driverList, the filtered list, matching the row that was
				// tapped; keys absent from the response are passed as null extras.
				intent.putExtra("helper_id", driverList.get(position).get("helper_id"));
				intent.putExtra("first_name",driverList.get(position).get("first_name"));
				intent.putExtra("last_name",driverList.get(position).get("last_name"));
				intent.putExtra("mobile",driverList.get(position).get("mobile"));
				intent.putExtra("profile_pic",driverList.get(position).get("profile_pic"));
				startActivity(intent);
				finish();
			}
		});

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				drawerLayout.openDrawer(GravityCompat.START);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.driver_menu, menu);

		MenuItem searchItem = menu.findItem(R.id.action_search);

		final SearchView searchView = (SearchView) searchItem.getActionView();

		// Lets the expanded search field take the whole toolbar width instead of the default cap.
		searchView.setMaxWidth(Integer.MAX_VALUE);

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			// Override onQueryTextSubmit method which is call when submit query is searched

			@Override
			public boolean onQueryTextSubmit(String query)
			{
				searchView.clearFocus();
				// Returning false leaves the SearchView's default submit handling in place after
				// the keyboard focus is dropped.
				return false;
			}

			// This method is overridden to filter the adapter according

			// to a search query when the user is typing search
			@Override
			public boolean onQueryTextChange(String newText)
			{
				// The adapter exists only once a non-null response has been loaded, so typing
				// before that is ignored.
				if (driverListAdapter != null ) {
					String text = newText.toLowerCase(Locale.getDefault());
					driverListAdapter.filter(text);

				}
				return false;
			}

		});

		return super.onCreateOptionsMenu(menu);
	}


	class DriverListAsyncTask extends AsyncTask<Void, Void, Void>{

		/**
		 * Read on the UI thread in onPreExecute, while the other credentials are read inside
		 * doInBackground.
		 */
		String customer_id=null;
		String api_key=null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			SharedPreferences pref_creden = PreferenceManager.getDefaultSharedPreferences(context);
			String cust_id = pref_creden.getString("customer_id", null);
			customer_id=cust_id;
			showProgressBar();
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			driverListRequest=new DriverListRequest(context);
			SharedPreferences pref_creden = PreferenceManager.getDefaultSharedPreferences(context);
			String api_key = pref_creden.getString("api_key", null);
			String user_id= pref_creden.getString("user_id", "");
			String user_role=pref_creden.getString("user_role", "customer");

			// The result may be null; onPostExecute then shows an empty screen with no adapter.
			jsonResponse=driverListRequest.webServiceCall_helper(customer_id,api_key,user_id,user_role);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			cancelProgressBar();
			// Both lists are recreated before parsing, so each load starts from empty lists
			// instead of adding to old rows.
			driverList=new ArrayList<HashMap<String,String>>();
			arraylist=new ArrayList<HashMap<String, String>>();
			if(jsonResponse!=null){
				parseJson(jsonResponse);
				driverListAdapter=new DriverListAdapter();
				driverListview.setAdapter(driverListAdapter);
				// Sorting after setAdapter works because the adapter reads driverList directly;
				// notifyDataSetChanged redraws it in name order. arraylist is left in response
				// order, but filter sorts its own output.
				Collections.sort(driverList, new Driver_Name_Comparator());
				driverListAdapter.notifyDataSetChanged();

			}
		}
	}

	private void parseJson(String jsonResponse) {
		JSONObject jsonObject;
		String result = null;
		try {
			jsonObject = new JSONObject(jsonResponse);
			// A missing "result" leaves result null, so neither branch below runs and the list
			// stays empty.
			if(jsonObject.has("result")){
				result=jsonObject.getString("result");
			}
			if ("true".equals(result)) {
				if(jsonObject.has("message")){
					String message=jsonObject.getString("message");
				}
				// Throws JSONException if "list" is absent; the catch below then leaves the lists
				// empty.
				JSONArray jsonArrayOfDriverlist=jsonObject.getJSONArray("list");

				for(int i=0;i<jsonArrayOfDriverlist.length();i++){
					JSONObject jsonObjectOfDriver=jsonArrayOfDriverlist.getJSONObject(i);
					map=new HashMap<String, String>();

					if(jsonObjectOfDriver.has("helper_id")){
						String id=jsonObjectOfDriver.getString("helper_id");
						map.put("helper_id", jsonObjectOfDriver.getString("helper_id"));
					}
					if(jsonObjectOfDriver.has("helper_name")){
						String first_name=jsonObjectOfDriver.getString("helper_name");
						map.put("first_name", jsonObjectOfDriver.getString("helper_name"));
					}
					if(jsonObjectOfDriver.has("helper_last_name")){
						map.put("last_name", jsonObjectOfDriver.getString("helper_last_name"));
					}

					if(jsonObjectOfDriver.has("helper_nationality")){
						String email=jsonObjectOfDriver.getString("helper_nationality");
						map.put("helper_nationality", jsonObjectOfDriver.getString("helper_nationality"));
					}

					if(jsonObjectOfDriver.has("helper_profile_pic")){
						String profile_pic=jsonObjectOfDriver.getString("helper_profile_pic");
						// The server sends a relative path, so the domain from UrlContainer is
						// prefixed to form the URL the ImageLoader fetches.
						map.put("profile_pic", urlContainer.Domain_url+jsonObjectOfDriver.getString("helper_profile_pic"));
					}
					if(jsonObjectOfDriver.has("helper_mobile")){
						String mobile=jsonObjectOfDriver.getString("helper_mobile");
						map.put("mobile", jsonObjectOfDriver.getString("helper_mobile"));
					}
					// The same map object goes into both lists, so an edit to one row shows in
					// both.
					driverList.add(map);
					arraylist.add(map);
				}
			}else if("false".equals(result)){
				Toast.makeText(context,"Result is false",Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			// If one entry fails to parse, rows added before it stay in the lists and later ones
			// are skipped.
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		try {
			// Any exception from callHome or finish is printed rather than thrown, so a back press
			// cannot crash this screen.
			callHome();
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("destroyed","Helper");
	}

	/**
	 * Reads driverList live on every call, so changes to it appear after notifyDataSetChanged.
	 */
	class DriverListAdapter extends BaseAdapter{

		public DriverListAdapter() {
		}

		@Override
		public int getCount() {
			return driverList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return driverList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			View row=convertView;
			ViewHolder holder;
			// A recycled row reuses the ViewHolder stored in its tag, which avoids findViewById on
			// each scroll.
			if(row==null){
				row=((Activity) context).getLayoutInflater().inflate(R.layout.driver_list_item, null);
				holder=new ViewHolder();
				holder.firstTV=(TextView) row.findViewById(R.id.FisrtNameTv);
				holder.mobileTV=(TextView) row.findViewById(R.id.driverMobileTV);
				holder.emailTV=(TextView) row.findViewById(R.id.driverEmailTV);
				holder.roundedImageView = (RoundedImageView) row.findViewById(R.id.driverImg);
				row.setTag(holder);
			}
			else{
				holder=(ViewHolder) row.getTag();
			}
			holder.firstTV.setText(driverList.get(position).get("first_name")+" "+
					driverList.get(position).get("last_name"));
			holder.mobileTV.setText(driverList.get(position).get("mobile"));
			// The view named for email shows the helper's nationality.
			holder.emailTV.setText(driverList.get(position).get("helper_nationality"));
			// Image fetching and caching are handed to ImageLoader, keyed by the full URL built in
			// parseJson.
			imageLoader.DisplayImage(driverList.get(position).get("profile_pic"), holder.roundedImageView);
			return row;
		}

		// Filters the list by the search text and keeps it sorted by name

		public void filter(String charText) {

			// Input from onQueryTextChange is already lower-cased, so this repeat only matters for
			// other callers.
			charText = charText.toLowerCase(Locale.getDefault());
			driverList.clear();
			// Empty text restores every helper, for example after the search box is cleared.
			if (charText.length() == 0)
			{
				driverList.addAll(arraylist);
			}
			else
			{
				for (int i=0;i<arraylist.size();i++)
				{
					// This logs the first name of every entry on each keystroke, before the match
					// test is reached.
					Log.e("first_name",String.valueOf(arraylist.get(i).get("first_name")));
					// For example, text "98" keeps a helper whose mobile is "9876543210" even when
					// the name has no "98", and "ali" keeps "Alice" because both sides are
					// lower-cased.
					if (isBusAssistantAvailable(charText, i))
					{
						driverList.add(arraylist.get(i));
					}
				}
			}
			// Re-sorted after each pass because arraylist is in response order.
			Collections.sort(driverList, new Driver_Name_Comparator());
			notifyDataSetChanged();
		}

		// Matches the search text against the helper's first name or mobile
		public boolean isBusAssistantAvailable(String charText, int i)
		{
			// A helper with no first_name or no mobile in the response has no entry under that
			// key, which then matches as the text "null".
			return  String.valueOf(arraylist.get(i).get("first_name")).toLowerCase(Locale.getDefault()).contains(charText) ||
					String.valueOf(arraylist.get(i).get("mobile")).toLowerCase(Locale.getDefault()).contains(charText);
		}

		/**
		 * Caches a row's child views; lastTV and profilePicTV are declared but getView never
		 * assigns them.
		 */
		class ViewHolder{
			TextView firstTV,lastTV,emailTV,mobileTV,profilePicTV;

			RoundedImageView roundedImageView;

		}

	}

	/**
	 * Hides the list while loading so stale or empty rows are not shown behind the spinner.
	 */
	public void showProgressBar()
	{
		loading_pb.setVisibility(View.VISIBLE);
		driverListview.setVisibility(View.GONE);
	}
	/**
	 * Called first in onPostExecute, so the list view becomes visible even when the response was
	 * null.
	 */
	public void cancelProgressBar()
	{
		loading_pb.setVisibility(View.GONE);
		driverListview.setVisibility(View.VISIBLE);
	}
}
