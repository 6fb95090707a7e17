/*
 * Fetches a customer's trips and their card print status from a server, shows them in a list, and
 * lets the user narrow the list by typed text or by status tabs in a bottom sheet. getGreenList
 * posts the saved customer id, API key and device language, then fills two lists from the reply.
 * tripListCopy keeps every trip, while tripList is the list shown by the adapter; filter and
 * statusFilter rebuild tripList from tripListCopy and then notify the adapter. Tapping a trip
 * opens its details screen and closes this one. Each time the screen resumes with NFC off, a
 * dialog sends the user to the system settings.
 */
package com.torvobex.transportcompany.transportmanager.tvactivities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.activities.DrawerActivity;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Trip;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.tvadaptors.TVTripListAdaptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TVGreenListNFCActivity extends DrawerActivity {
    Toolbar toolbar;
    ListView trip_list_lv;
    TVTripListAdaptor tvTripListAdaptor;
    JSONObject requestObject;
    RequestQueue requestQueue;
    String path;
    UrlContainer urlContainer;
    /**
     * Trips currently on screen. The adapter is built over this list, and filter and statusFilter
     * clear and refill it in place before calling notifyDataSetChanged.
     */
    List tripList;
    /**
     * Every trip from the last successful reply, in the order the server sent them. The filters
     * only read this list, so copying it back into tripList restores the full view.
     */
    List tripListCopy;
    /**
     * Work fields for the reply loop: jsonArray holds the "list" array, and each loop pass
     * overwrites responseObject with element i.
     */
    JSONObject responseObject;
    JSONArray jsonArray;
    Bundle bundle;
    Context context;
    ProgressBar loading_pb;
    LinearLayout layoutBottomSheet;
    BottomSheetBehavior sheetBehavior;
    Dialog progressDialog;
    String text;
    /**
     * One tab container per status key used by statusFilter and buttonAnimation. The matching _iv
     * and _tv fields are looked up beside them in bottomToolBar.
     */
    LinearLayout all_lt, request_lt,printing_lt,printed_lt,updated_lt,packed_lt, shipped_lt,delivered_lt;
    ImageView all_iv, request_iv,printing_iv,printed_iv,updated_iv,packed_iv, shipped_iv,delivered_iv;
    TextView all_tv, request_tv,printing_tv,printed_tv,updated_tv,packed_tv, shipped_tv,delivered_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or every lookup below returns null.
        setContentView(R.layout.activity_tvgreen_list_nfc);
        context=this;
        toolbar=(Toolbar)findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.greencard_txt));
        setSupportActionBar(toolbar);
        loading_pb=(ProgressBar)findViewById(R.id.loading_pb);
        // SRC_IN replaces the spinner drawable's own colours with the given colour wherever the
        // drawable is not transparent.
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context,R.color.list_background_pressed),
                PorterDuff.Mode.SRC_IN);
        trip_list_lv=(ListView)findViewById(R.id.trip_list_lv);
        layoutBottomSheet= (LinearLayout) findViewById(R.id.bottom_sheet);
        sheetBehavior=BottomSheetBehavior.from(layoutBottomSheet);
        // This must run before the first reply arrives, because the success handler calls
        // buttonAnimation, which uses the tab text views looked up here. The request is sent after
        // this line and answered asynchronously, so the order holds.
        bottomToolBar();
        urlContainer=new UrlContainer();
        requestQueue= Volley.newRequestQueue(context);
        // Either preference may be null. Android's JSONObject.put removes a key whose value is
        // null, so a missing preference leaves that key out of the request body instead of sending
        // it.
        SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(context);
        String cust_id=preferences.getString("customer_id",null);
        String api_key=preferences.getString("api_key",null);
        // Two-letter language code of the device locale, for example "de" on a German locale; it
        // is sent as the "language" field.
        String language_Trans= Locale.getDefault().getLanguage();
        getGreenList(cust_id,api_key,language_Trans);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawerLayout is not declared here, so it comes from DrawerActivity; the
                // toolbar's menu icon opens that drawer from the start edge.
                drawerLayout.openDrawer(Gravity.START);
            }
        });
       sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // keep the bottom sheet from being hidden
                if (newState==BottomSheetBehavior.STATE_HIDDEN){
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.driver_menu, menu);
        MenuItem searchItem= menu.findItem(R.id.action_search);
        // The cast works only if the search item in driver_menu uses the support SearchView as its
        // action view; any other view class throws ClassCastException here.
        SearchView searchView= (SearchView) searchItem.getActionView();
        // Without this, the expanded search field keeps its default maximum width instead of
        // spanning the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(context.getResources().getString(R.string.enter_text_txt));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Dropping focus lets the soft keyboard close. Returning false leaves SearchView's
                // default submit handling in place; the list is already filtered while the user
                // types.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter exists only after a successful reply, so text typed while loading or
                // after a failed load does not filter anything.
                if (tvTripListAdaptor!=null){
                    filter(newText);
                }

                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Shows the spinner, posts the credentials, and on a true "result" builds Trip objects into
     * both lists and attaches a new adapter. On a false result it shows the server's message; on a
     * network failure it shows DialogUtility's text. Both outcomes hide the spinner first.
     */
    public void getGreenList(String cust_id,String api_key,String language_trans){
        showProgressBar();
        String triplist_URL=urlContainer.tagVendorGreenCardURL;
        // New lists on every call, so a second load does not append to the trips of an earlier
        // load.
        tripList=new ArrayList();
        tripListCopy=new ArrayList();
        requestObject=new JSONObject();
        try {
            requestObject.put("customer_id",cust_id);
            requestObject.put("api_key",api_key);
            requestObject.put("language",language_trans);

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the endpoint at error level under the tag greencardlist_URL.
        Log.e("greencardlist_URL", triplist_URL);
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, triplist_URL, requestObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The spinner is hidden before parsing, so the list view is shown again
                        // even if the reply cannot be parsed.
                        cancelProgressBar();
                        try {
                            // Both fields are read before the check. If either is missing,
                            // getBoolean or getString throws JSONException, which lands in the
                            // catch, so nothing is listed and no toast is shown.
                            boolean result=response.getBoolean("result");
                            String message=response.getString("message");
                            if(result== true){
                                jsonArray=response.getJSONArray("list");
                                // Each trip is added to both lists. For a three-trip reply,
                                // tripList and tripListCopy both end with three entries in server
                                // order.
                                for(int i=0; i<jsonArray.length(); i++){
                                    responseObject=jsonArray.getJSONObject(i);
                                    Trip trip=new Trip();
                                    trip.setTrip_id(responseObject.getString("trip_id"));
                                    trip.setTrip_name(responseObject.getString("trip_name"));
                                    trip.setDriver_name(responseObject.getString("driver_name"));
                                    trip.setDriver_profile_pic(responseObject.getString("driver_profile_pic"));
                                    trip.setTrip_type(responseObject.getString("trip_type"));
                                    trip.setCard_print_status(responseObject.getString("card_print_status"));
                                    tripList.add(trip);
                                    tripListCopy.add(trip);
                                }
                                // The adapter is built only after the loop, so a trip whose fields
                                // fail to parse stops the whole listing.
                                tvTripListAdaptor=new TVTripListAdaptor(context,R.layout.tvtriplist_nfc_content,tripList);
                                trip_list_lv.setAdapter(tvTripListAdaptor);
                                // Resets the tab highlight to "all" to match the unfiltered list
                                // just shown.
                                buttonAnimation("all");
                                trip_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                       // The position indexes tripList, the list currently shown,
                                       // so a search or status filter in force changes which trip
                                       // a row maps to.
                                       Trip trip=(Trip) tripList.get(position);
                                        Intent intent=new Intent(TVGreenListNFCActivity.this,TVGreenDetailsActivity.class);
                                        intent.putExtra("trip_id",trip.getTrip_id());
                                        // After the details screen starts, finish removes this
                                        // activity. Going back from the details screen therefore
                                        // does not return to this instance.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });

                            }
                            else{
                                Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cancelProgressBar();
                // DialogUtility turns the VolleyError into the text shown in the toast.
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error),Toast.LENGTH_SHORT).show();

            }
        });
        // Each attempt times out after 5000 ms and is retried up to 10 more times. With a backoff
        // multiplier of 0 the timeout never grows, so a dead server can keep the spinner up for
        // about 11 x 5 s = 55 s before the error listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                10,
                0));
        // Volley sends the request on its own threads and delivers both listeners on the main
        // thread, so the listeners can change views directly.
        requestQueue.add(jsonObjectRequest);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the return from the settings screen. If NFC is
        // still off, or the device has no NFC adapter, the dialog appears again.
        if (!isNFCEnabled()){
            showNFCDailog();
        }
    }
    @Override
    public void onBackPressed() {
        try {
            // If callTagVendor throws, finish is skipped and the stack trace is printed, so the
            // activity stays open. Otherwise the activity closes after that call.
            callTagVendor();
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
   /**
    * Case-insensitive substring search over trip name, driver name and trip type, always over the
    * full tripListCopy. It ignores any status tab chosen earlier, which is why it moves the
    * highlight back to "all".
    */
   public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        tripList.clear();
        buttonAnimation("all");
        // An empty query, as when the search box is cleared, restores every trip.
        if (charText.length() == 0) {
            tripList.addAll(tripListCopy);
        }
        else {
            for (int i=0; i<tripListCopy.size();i++) {
               Trip trip1=(Trip)tripListCopy.get(i);
                // Example: the query "Van" becomes "van". It keeps a trip named "Vancouver run",
                // and also a trip whose driver is "Ivan", because all three fields are checked
                // with contains.
                if (trip1.getTrip_name().toLowerCase(Locale.getDefault()).contains(charText)
                        || trip1.getDriver_name().toLowerCase(Locale.getDefault()).contains(charText)
                        || trip1.getTrip_type().toLowerCase(Locale.getDefault()).contains(charText)) {
                    tripList.add(trip1);
                }
            }
        }
        // The adapter sees the refilled tripList only after this notification.
        tvTripListAdaptor.notifyDataSetChanged();
    }
    /**
     * Rebuilds tripList from the trips whose card_print_status matches the tab key, then notifies
     * the adapter and replays the list's layout animation. If no trips match, it shows a toast
     * specific to that tab. The "all" key restores every trip and never shows a toast.
     */
    public void statusFilter(String charText) {
       // The adapter is checked as well, since a parse that fails part way can leave trips in the
       // copy without an adapter being set.
       if (tvTripListAdaptor!=null && tripListCopy.size()>0){
           tripList.clear();
        // The tab keys do not always equal the status text: "printing" matches the status
        // "printing now", and "updated" matches "card id updated". The comparison lowercases the
        // status first, so "Printing Now" from the server matches.
        switch (charText) {
            case "all":
                tripList.addAll(tripListCopy);
                tvTripListAdaptor.notifyDataSetChanged();
                trip_list_lv.startLayoutAnimation();
                break;
            case "requested":
                for (int i = 0; i < tripListCopy.size(); i++) {
                    Trip trip = (Trip) tripListCopy.get(i);
                    // An exact match after lowercasing: "Requested" matches, but "Requested " with
                    // a trailing space or "re-requested" does not.
                    if (trip.getCard_print_status().toLowerCase(Locale.getDefault()).equals("requested")) {
                        tripList.add(trip);
                    }
                }
                tvTripListAdaptor.notifyDataSetChanged();
                trip_list_lv.startLayoutAnimation();
                // An empty result still replaces the visible list, so the user sees an empty list
                // with the toast rather than the previous trips.
                if (tripList.size()==0){
                    Toast.makeText(context,context.getResources().getString(R.string.no_new_request_for_cards_txt),Toast.LENGTH_SHORT).show();
                }
                break;
            case "printing":
                for (int i = 0; i < tripListCopy.size(); i++) {
                    Trip trip = (Trip) tripListCopy.get(i);
                    if (trip.getCard_print_status().toLowerCase(Locale.getDefault()).equals("printing now")) {
                        tripList.add(trip);
                    }
                }
                tvTripListAdaptor.notifyDataSetChanged();
                trip_list_lv.startLayoutAnimation();
                if (tripList.size()==0){
                    Toast.makeText(context,context.getResources().getString(R.string.no_cards_are_printing_now_txt),Toast.LENGTH_SHORT).show();
                }
                break;
            case "printed":
                for (int i = 0; i < tripListCopy.size(); i++) {
                    Trip trip = (Trip) tripListCopy.get(i);
                    if (trip.getCard_print_status().toLowerCase(Locale.getDefault()).equals("printed")) {
                        tripList.add(trip);
                    }
                }
                tvTripListAdaptor.notifyDataSetChanged();
                trip_list_lv.startLayoutAnimation();
                if (tripList.size()==0){
                    Toast.makeText(context,context.getResources().getString(R.string.no_printed_cards_txt),Toast.LENGTH_SHORT).show();
                }
                break;
            case "updated":
                for (int i = 0; i < tripListCopy.size(); i++) {
                    Trip trip = (Trip) tripListCopy.get(i);
                    if (trip.getCard_print_status().toLowerCase(Locale.getDefault()).equals("card id updated")) {
                        tripList.add(trip);
                    }
                }
                tvTripListAdaptor.notifyDataSetChanged();
                trip_list_lv.startLayoutAnimation();
                if (tripList.size()==0){
                    Toast.makeText(context,context.getResources().getString(R.string.no_updated_cards_txt),Toast.LENGTH_SHORT).show();
                }
                break;
            case "packed":
                for (int i = 0; i < tripListCopy.size(); i++) {
                    Trip trip = (Trip) tripListCopy.get(i);
                    if (trip.getCard_print_status().toLowerCase(Locale.getDefault()).equals("packed")) {
                        tripList.add(trip);
                    }
                }
                tvTripListAdaptor.notifyDataSetChanged();
                trip_list_lv.startLayoutAnimation();
                if (tripList.size()==0){
                    Toast.makeText(context,context.getResources().getString(R.string.no_packed_cards_txt),Toast.LENGTH_SHORT).show();
                }
                break;
            case "shipped":
                for (int i = 0; i < tripListCopy.size(); i++) {
                    Trip trip = (Trip) tripListCopy.get(i);
                    if (trip.getCard_print_status().toLowerCase(Locale.getDefault()).equals("shipped")) {
                        tripList.add(trip);
                    }
                }
                tvTripListAdaptor.notifyDataSetChanged();
                trip_list_lv.startLayoutAnimation();
                if (tripList.size()==0){
                    Toast.makeText(context,context.getResources().getString(R.string.no_shipped_cards_txt),Toast.LENGTH_SHORT).show();
                }
                break;
            case "delivered":
                for (int i = 0; i < tripListCopy.size(); i++) {
                    Trip trip = (Trip) tripListCopy.get(i);
                    if (trip.getCard_print_status().toLowerCase(Locale.getDefault()).equals("delivered")) {
                        tripList.add(trip);
                    }
                }
                tvTripListAdaptor.notifyDataSetChanged();
                trip_list_lv.startLayoutAnimation();
                if (tripList.size()==0){
                    Toast.makeText(context,context.getResources().getString(R.string.no_delivered_cards_txt),Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}

    /**
     * Used as a pair with cancelProgressBar. While loading, the list is GONE, so it takes no space
     * and cannot be tapped.
     */
    public void showProgressBar(){
        loading_pb.setVisibility(View.VISIBLE);
        trip_list_lv.setVisibility(View.GONE);

    }
    public void cancelProgressBar(){
        loading_pb.setVisibility(View.GONE);
        trip_list_lv.setVisibility(View.VISIBLE);
    }
    public boolean isNFCEnabled(){
        NfcManager nfcManager= (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        NfcAdapter nfcAdapter= nfcManager.getDefaultAdapter();
        // getDefaultAdapter returns null on a device without NFC, which counts here as disabled.
        if (nfcAdapter!=null&&nfcAdapter.isEnabled()){
            return true;
        }
        return false;
    }
    public void EnableNFC() {


        // ACTION_NFC_SETTINGS exists only from API 16 (Jelly Bean). Older devices are sent to the
        // general wireless settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        } else {
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }
    public void showNFCDailog(){
        // The dialog cannot be cancelled and has only the settings button, so the user can leave
        // it only by going to settings. onResume checks again on return.
        new AlertDialog.Builder(context, R.style.PermisionDialogStyle)
                .setMessage("Please Turn On NFC to use Card Writer")
                .setPositiveButton("NFC Settings" ,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick (DialogInterface dialog,int which){
                                EnableNFC();
                            }
                        }).setCancelable(false)
                .create()
                .show();
    }

    /**
     * Looks up the tab views and gives each tab a click handler that calls statusFilter and then
     * buttonAnimation with the same key. The highlight moves even when statusFilter does nothing
     * because no trips are loaded yet.
     */
    public void bottomToolBar(){
        all_lt=(LinearLayout)findViewById(R.id.all_lt);
        request_lt=(LinearLayout)findViewById(R.id.request_lt);
        printing_lt=(LinearLayout)findViewById(R.id.printing_lt);
        printed_lt=(LinearLayout)findViewById(R.id.printed_lt);
        updated_lt=(LinearLayout)findViewById(R.id.updated_lt);
        packed_lt=(LinearLayout)findViewById(R.id.packed_lt);
        shipped_lt=(LinearLayout)findViewById(R.id.shipped_lt);
        delivered_lt=(LinearLayout)findViewById(R.id.delivered_lt);
        all_tv=(TextView)findViewById(R.id.all_tv);
        request_tv=(TextView)findViewById(R.id.requested_tv);
        printing_tv=(TextView)findViewById(R.id.printing_tv);
        printed_tv=(TextView)findViewById(R.id.printed_tv);
        updated_tv=(TextView)findViewById(R.id.updated_tv);
        packed_tv=(TextView)findViewById(R.id.packed_tv);
        shipped_tv=(TextView)findViewById(R.id.shipped_tv);
        delivered_tv=(TextView)findViewById(R.id.delivered_tv);
        all_iv=(ImageView)findViewById(R.id.all_iv);
        request_iv=(ImageView)findViewById(R.id.requested_iv);
        printing_iv=(ImageView)findViewById(R.id.printing_iv);
        printed_iv=(ImageView)findViewById(R.id.printed_iv);
        updated_iv=(ImageView)findViewById(R.id.updated_iv);
        packed_iv=(ImageView)findViewById(R.id.packed_iv);
        shipped_iv=(ImageView)findViewById(R.id.shipped_iv);
        delivered_iv=(ImageView)findViewById(R.id.delivered_iv);
        all_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            statusFilter("all");
            buttonAnimation("all");
            }
        });
        request_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            statusFilter("requested");
            buttonAnimation("requested");
            }
        });
        printing_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            statusFilter("printing");
            buttonAnimation("printing");
            }
        });
        printed_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            statusFilter("printed");
            buttonAnimation("printed");
            }
        });
        updated_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            statusFilter("updated");
            buttonAnimation("updated");
            }
        });
        packed_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            statusFilter("packed");
            buttonAnimation("packed");
            }
        });
        shipped_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            statusFilter("shipped");
            buttonAnimation("shipped");
            }
        });
        delivered_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            statusFilter("delivered");
            buttonAnimation("delivered");
            }
        });
    }

    /**
     * Marks the chosen tab by setting its label to 14sp and every other label to 12sp. A key
     * matching no case leaves all sizes unchanged.
     */
    public void buttonAnimation(String text){
    switch (text){
        case "all":
            all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            break;
        case "requested":
            request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            break;
        case "printing":
            printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            break;
        case "printed":
            printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            break;
        case "updated":
            updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            break;
        case "packed":
            packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            break;
        case "shipped":
            shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            break;
        case "delivered":
            delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            break;
    }
    }
}
