/*
 * Shows a searchable list of drivers loaded from a web service. onCreate may clear the image
 * cache, checks for a connection and starts DriverListAsyncTask. That task calls DriverListRequest
 * off the main thread, then parseJson fills two lists that share the same maps: driverList, which
 * is shown and filtered, and arraylist, which keeps every driver. Typing in the search box makes
 * the adapter rebuild driverList from arraylist. Tapping a row sends that row's fields to
 * UpdateDriverInfoActivity and closes this screen.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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

public class DriverListActivity extends DrawerActivity {

  ProgressBar loading_pb;

  Context context;
  ListView driverListview;
  DriverListAdapter driverListAdapter;
  DriverListRequest driverListRequest;
  public ImageLoader imageLoader;

  UrlContainer urlContainer;

  /**
   * Holds the rows the adapter shows, in filtered and sorted order. It is null until onPostExecute
   * runs.
   */
  ArrayList<HashMap<String, String>> driverList;
  /**
   * Holds every parsed driver, unfiltered, so that filter can rebuild driverList from it. Both
   * lists point to the same map objects.
   */
  ArrayList<HashMap<String, String>> arraylist;

  /**
   * Written by doInBackground on the worker thread and read by onPostExecute on the main thread
   * once that step ends.
   */
  String jsonResponse;

  /**
   * Refilled with a new HashMap for each JSON element, so each added row is a separate map.
   */
  HashMap<String, String> map;
  Toolbar toolbar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_driver_list);

    context = this;

    toolbar = (Toolbar) findViewById(R.id.toolBar);
    toolbar.setNavigationIcon(R.drawable.menu_icon);
    toolbar.setTitle(context.getResources().getString(R.string.title_activity_driver_list));
    setSupportActionBar(toolbar);

    urlContainer = new UrlContainer();

    imageLoader = new ImageLoader(context);

    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    // The clearCache flag acts once: after the cache is cleared it is set back to false, so later
    // launches keep their cached images. commit writes the change synchronously.
    Boolean doClear = sharedPreferences.getBoolean("clearCache", false);
    if (doClear) {
      imageLoader.clearCache();
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putBoolean("clearCache", false);
      editor.commit();

    }

    loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
    loading_pb.getIndeterminateDrawable().setColorFilter(
        ContextCompat.getColor(context, R.color.list_background_pressed),
        android.graphics.PorterDuff.Mode.SRC_IN);
    driverListview = (ListView) findViewById(R.id.driverListview);

    DialogUtility dialogUtility = new DialogUtility(context);

    // With no connection no request runs, so no adapter is ever attached, and searching then does
    // nothing because driverListAdapter stays null.
    if (dialogUtility.isInternetConnected()) {
      new DriverListAsyncTask().execute();
    } else {
      dialogUtility.showInternetSettingsAlert();
    }

    driverListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent intent = new Intent(context, UpdateDriverInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // position indexes driverList, the filtered and sorted list, so the extras come from the
        // row the user actually sees.
        intent.putExtra("driver_id", driverList.get(position).get("driver_id"));
        intent.putExtra("first_name", driverList.get(position).get("first_name"));
        intent.putExtra("last_name", driverList.get(position).get("last_name"));
        intent.putExtra("mobile", driverList.get(position).get("mobile"));
        intent.putExtra("email", driverList.get(position).get("email"));
        intent.putExtra("joining_date", driverList.get(position).get("joining_date"));
        intent.putExtra("profile_pic", driverList.get(position).get("profile_pic"));
        startActivity(intent);
        // finish takes this list off the back stack once the edit screen has been started.
        finish();
      }
    });

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // drawerLayout comes from DrawerActivity. The toolbar's navigation icon opens the drawer
        // from the start edge.
        drawerLayout.openDrawer(Gravity.START);

      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.driver_menu, menu);

    //searchview
    final MenuItem menuItem = menu.findItem(R.id.action_search);
    final SearchView searchView = (SearchView) menuItem.getActionView();
    // Without an unbounded max width, the expanded search field would not fill the toolbar.
    searchView.setMaxWidth(Integer.MAX_VALUE);
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String s) {
        // Filtering already runs on every text change, so submitting only drops focus. Returning
        // false keeps SearchView's default handling.
        searchView.clearFocus();
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        // The adapter exists only after a non-null response has been parsed, so typing earlier has
        // no effect.
        if (driverListAdapter != null) {
          String text = newText.toLowerCase(Locale.getDefault());
          driverListAdapter.filter(text);
        }
        return false;
      }
    });

    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Expects an object with "result". For "true" it reads the "list" array and renames each
   * driver's keys, for example id to driver_id and driver_name to first_name. Fields missing from
   * an element are not put in its map. The profile picture path gets Domain_url put in front of
   * it, so "a.jpg" becomes Domain_url + "a.jpg". For "false" the server's message is shown as a
   * toast. On a JSONException, such as a missing "list", the trace is printed and the maps added
   * before the failure are kept.
   */
  private void parseJson(String jsonResponse) {
    String result = null;
    try {
      JSONObject jsonObject = new JSONObject(jsonResponse);

      if (jsonObject.has("result"))
        result = jsonObject.getString("result");
      if ("true".equals(result)) {

        String message;
        if (jsonObject.has("message"))
          message = jsonObject.getString("message");


        JSONArray jsonArrayOfDriverlist = jsonObject.getJSONArray("list");
        for (int i = 0; i < jsonArrayOfDriverlist.length(); i++) {
          JSONObject jsonObjectOfDriver = jsonArrayOfDriverlist.getJSONObject(i);

          map = new HashMap<String, String>();
          if (jsonObjectOfDriver.has("id"))
            map.put("driver_id", jsonObjectOfDriver.getString("id"));
          if (jsonObjectOfDriver.has("driver_name"))
            map.put("first_name", jsonObjectOfDriver.getString("driver_name"));
          if (jsonObjectOfDriver.has("driver_last_name"))
            map.put("last_name", jsonObjectOfDriver.getString("driver_last_name"));
          if (jsonObjectOfDriver.has("driver_profile_pic"))
            map.put("profile_pic", urlContainer.Domain_url +
                jsonObjectOfDriver.getString("driver_profile_pic"));
          if (jsonObjectOfDriver.has("driver_mobile"))
            map.put("mobile", jsonObjectOfDriver.getString("driver_mobile"));
          if (jsonObjectOfDriver.has("driver_email"))
            map.put("email", jsonObjectOfDriver.getString("driver_email"));


          driverList.add(map);
          arraylist.add(map);


        }

      } else {
        if ("false".equals(result)) {
          if (jsonObject.has("message")) {
            String message = jsonObject.getString("message");
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * The customer id is read on the main thread in onPreExecute. The other credentials are read in
   * the background step, just before the request.
   */
  class DriverListAsyncTask extends AsyncTask<Void, Void, Void> {
    String customer_id = null;
    String api_key = null;

    @Override
    protected void onPreExecute() {
      super.onPreExecute();

      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
      customer_id = preferences.getString("customer_id", null);

      showProgressBar();
    }

    @Override
    protected Void doInBackground(Void... voids) {

      driverListRequest = new DriverListRequest(context);
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
      String api_key = preferences.getString("api_key", null);
      // If nothing is saved, the request is sent with an empty user id and the "customer" role.
      String user_id = preferences.getString("user_id", "");
      String user_role = preferences.getString("user_role", "customer");

      jsonResponse = driverListRequest.webServiceCall(customer_id, api_key
          , user_id, user_role);

      return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      // The spinner is hidden before the response is checked, so a null response leaves an empty,
      // visible list.
      cancelProgressBar();

      // Fresh lists are made on each run. If the response is null they stay empty and no adapter
      // is attached.
      driverList = new ArrayList<>();
      arraylist = new ArrayList<HashMap<String, String>>();

      if (jsonResponse != null) {
        parseJson(jsonResponse);

        driverListAdapter = new DriverListAdapter();
        driverListview.setAdapter(driverListAdapter);

        // Only driverList is sorted, and arraylist keeps the server's order. The sort comes after
        // setAdapter, so notifyDataSetChanged is what redraws the rows in name order.
        Collections.sort(driverList, new Driver_Name_Comparator());

        driverListAdapter.notifyDataSetChanged();


      }
    }
  }

  class DriverListAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return driverList.size();
    }

    @Override
    public Object getItem(int i) {
      return driverList.get(i);
    }

    @Override
    public long getItemId(int i) {
      // All rows share id 0, so rows are identified only by position.
      return 0;
    }

    /**
     * Reuses the recycled row and its ViewHolder tag, and inflates a new row only when none is
     * passed in. First and last name go into one text view, joined by a space.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
      ViewHolder holder;
      View v = view;
      if (v == null) {
        final LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
        v = layoutInflater.inflate(R.layout.driver_list_item, null);
        holder = new ViewHolder();
        holder.firstTV = (TextView) v.findViewById(R.id.FisrtNameTv);

        holder.mobileTV = (TextView) v.findViewById(R.id.driverMobileTV);
        holder.emailTV = (TextView) v.findViewById(R.id.driverEmailTV);
        holder.roundedImageView = (RoundedImageView) v.findViewById(R.id.driverImg);

        v.setTag(holder);

      } else {
        holder = (ViewHolder) v.getTag();
      }
      //first name along with last name
      holder.firstTV.setText(driverList.get(i).get("first_name") +
          " " + driverList.get(i).get("last_name"));
      holder.mobileTV.setText(driverList.get(i).get("mobile"));
      holder.emailTV.setText(driverList.get(i).get("email"));


      // Called on every bind with the current row's URL, so a recycled image view is pointed at
      // the new driver's picture.
      imageLoader.DisplayImage(driverList.get(i).get("profile_pic"), holder.roundedImageView);
      return v;
    }

    class ViewHolder {
      TextView firstTV;
      TextView profilePicTV;
      TextView lastTV;

      TextView mobileTV;
      TextView emailTV;
      RoundedImageView roundedImageView;
    }

    /**
     * Rebuilds driverList in place from arraylist. Empty text restores every driver. Otherwise
     * only matching drivers are kept, and the result is then sorted by name. Example: with drivers
     * "Anna" and "Bob", the text "an" keeps only Anna. The maps are shared and not copied, so
     * clearing driverList never touches arraylist.
     */
    public void filter(String charText) {
      charText = charText.toLowerCase(Locale.getDefault());
      driverList.clear();

      if (charText.length() == 0) {
        driverList.addAll(arraylist);
      } else {
        //if charText length is not 0 then
        for (int i = 0; i < arraylist.size(); i++) {
          //if it contains the tag then add to #driverlist
          if (isDriverAvailable(charText, i))
            driverList.add(arraylist.get(i));
        }
      }

      Collections.sort(driverList, new Driver_Name_Comparator());
      notifyDataSetChanged();
    }

    /**
     * Matches when the lowercased first name, mobile or email contains the text. The last name is
     * not searched, so a query made only of a last name matches only if it also appears in one of
     * those three fields.
     */
    public boolean isDriverAvailable(String charText, int position) {
      //check weather it contain the tag or not
      boolean status = false;

      status = String.valueOf(arraylist.get(position).get("first_name")).
          toLowerCase(Locale.getDefault()).contains(charText) ||
          String.valueOf(arraylist.get(position).get("mobile")).
              toLowerCase(Locale.getDefault()).contains(charText) ||
          String.valueOf(arraylist.get(position).get("email")).
              toLowerCase(Locale.getDefault()).contains(charText);

      return status;
    }
  }

  @Override
  public void onBackPressed() {
    try {
      // callHome comes from DrawerActivity. Any exception is printed and swallowed, and finish is
      // then skipped, so this screen stays open.
      callHome();
      finish();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
    Log.e("destroyed", "DriverListActivity");
  }

  /**
   * The spinner and the list are shown in turn, never together. cancelProgressBar below reverses
   * this.
   */
  public void showProgressBar() {
    loading_pb.setVisibility(View.VISIBLE);
    driverListview.setVisibility(View.GONE);
  }

  public void cancelProgressBar() {
    loading_pb.setVisibility(View.GONE);
    driverListview.setVisibility(View.VISIBLE);
  }

}
