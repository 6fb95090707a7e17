/*
 * Shows a searchable list of student cards loaded from a server and lets the user narrow it by
 * card print status, then opens one student's details. onCreate binds the views and the bottom
 * status tabs, then getStudentList posts the stored customer id, key and device language with
 * Volley. The response fills two shared lists: l_copy keeps every student from the last load, and
 * l holds what the adapter shows. filter (search text) and statusFilter (bottom tabs) each rebuild
 * l from l_copy and tell the adapter to refresh, so l_copy must be filled before either has
 * anything to show. On each resume the screen checks that NFC is on and, if not, shows a dialog
 * that leads to the system settings.
 */
package com.torvobex.transportcompany.transportmanager.tvactivities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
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
import com.torvobex.transportcompany.transportmanager.buisnessobject.Students;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.tvadaptors.TVStudentListNFCAdaptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TVStudentListNFCActivity extends DrawerActivity {
    UrlContainer urlContainer;
    Context context;
    TVStudentListNFCAdaptor tvStudentListNFCAdaptor;
    ListView listView;
    Toolbar toolbar;
    ProgressBar loading_pb;
    RequestQueue requestQueue;
    JSONObject responseObject, requestObject;
    JSONArray jsonArray;
    /**
     * l is the exact list handed to the adapter, so clearing and refilling it in place is how the
     * visible rows change; l_copy is the full result that every filter rebuilds from.
     */
    List l, l_copy, schools_list;
    //Bottom Sheet toolbar variables
    BottomSheetBehavior sheetBehavior;
    /**
     * Each status tab is a LinearLayout that takes the click, with a TextView label whose size
     * marks the selected tab.
     */
    LinearLayout layoutBottomSheet,all_lt,request_lt,printing_lt,printed_lt,updated_lt,packed_lt,shipped_lt,delivered_lt;
    TextView  all_tv,request_tv,printing_tv,printed_tv,updated_tv,packed_tv,shipped_tv,delivered_tv;
    ImageView  all_iv,request_iv,printing_iv,printed_iv,updated_iv,packed_iv,shipped_iv,delivered_iv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab views are found and wired in bottomToolBar before the request is sent, because
        // the response callback calls buttonAnimation, which uses those label fields.
        setContentView(R.layout.activity_tvstudent_list_nfc);
        context = TVStudentListNFCActivity.this;
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.studentcard_txt));
        setSupportActionBar(toolbar);
        listView = (ListView) findViewById(R.id.student_list);
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        // SRC_IN keeps the spinner's shape and replaces its colour with the list-pressed colour.
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);
        layoutBottomSheet = (LinearLayout) findViewById(R.id.bottom_sheet);
        // The behavior is taken from the sheet layout, so the layout must give this view a bottom
        // sheet behavior or from() fails.
        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        bottomToolBar();

        urlContainer = new UrlContainer();
        requestQueue = Volley.newRequestQueue(context);
        final SharedPreferences donePrefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Either value is null when nothing has been saved under that key; org.json's put drops a
        // key whose value is null, so the request would then go out without it.
        String cust_id = donePrefs.getString("customer_id", null);
        String api_key = donePrefs.getString("api_key", null);
        // Only the language code of the default locale is sent, not the full locale, so the server
        // gets a short code for the language it should answer in.
        String language_Trans = Locale.getDefault().getLanguage();
        getStudentList(cust_id, api_key, language_Trans);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // drawerLayout is inherited from DrawerActivity, which owns the navigation drawer
                // this button opens.
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Dragging the sheet down to hidden puts it straight back to collapsed, so the
                // status tabs can never be dismissed off screen.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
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

        // The search item comes from driver_menu and must have a SearchView as its action view, or
        // the cast fails.
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        // Without the maximum width the expanded SearchView stays narrow instead of taking the
        // whole toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(context.getResources().getString(R.string.enter_text_txt));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard, because the list is already filtered as each
                // character is typed.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter exists only after a successful load, so typing before then, or after
                // a failed load, is ignored.
                if (tvStudentListNFCAdaptor != null) {
                    filter(newText);
                }

                // Returning false leaves the SearchView to do its default handling as well.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    public void getStudentList(String custID, String api_key, String lang) {
        showProgressBar();
        // The endpoint address is read from the UrlContainer created in onCreate, so that field
        // must be set before this call.
        String studentlist_URL = urlContainer.tagVendorStudentCardURL;
        // All three lists are new each call, so a reload starts from nothing and never appends to
        // an earlier result.
        l = new ArrayList();
        l_copy = new ArrayList();
        schools_list = new ArrayList();
        requestObject = new JSONObject();
        try {
            requestObject.put("customer_id", custID);
            requestObject.put("api_key", api_key);
            requestObject.put("language", lang);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, studentlist_URL, requestObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Both the success and the error path hide the spinner and show the list again, so
                // the screen never stays in the loading state after an answer.
                cancelProgressBar();
                try {
                    // A reply with result false shows its message as a toast and leaves the lists
                    // empty.
                    boolean result = response.getBoolean("result");
                    String message = response.getString("message");
                    if (result) {

                        jsonArray = response.getJSONArray("list");
                        // Every field is read with getString, so one entry missing any key throws
                        // JSONException and stops the loop; l_copy then stays empty and no adapter
                        // is made, which keeps the status tabs and search from doing anything.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            responseObject = jsonArray.getJSONObject(i);
                            Students students = new Students();
                            students.setId(responseObject.getString("student_id"));
                            students.setName(responseObject.getString("student_name"));
                            students.setSchoolname(responseObject.getString("school_name"));
                            students.setAdmission_number(responseObject.getString("student_admission_num"));
                            students.setProfile_pic(responseObject.getString("student_profilepicture"));
                            students.setCard_print_status(responseObject.getString("card_print_status"));
                            l.add(students);
                        }
                        // l_copy gets its entries only here, after the whole array parsed, so it
                        // holds either every student or none.
                        l_copy.addAll(l);

                        // The adapter is given l itself, not a copy, which is why later filters
                        // can change the rows by editing l and calling notifyDataSetChanged.
                        tvStudentListNFCAdaptor = new TVStudentListNFCAdaptor(context, R.layout.tvstudentlistview_content, l);
                        listView.setAdapter(tvStudentListNFCAdaptor);
                        // A fresh load shows every student, so the All tab is marked to match.
                        buttonAnimation("all");
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l1) {
                                // The position indexes l, the same list the adapter draws, so
                                // after a search or status filter it still picks the row that was
                                // tapped.
                                Students students = (Students) l.get(i);

                                Intent intent = new Intent(TVStudentListNFCActivity.this, TVStudentDetailsActivity.class);
                                intent.putExtra("student_id", students.getId());
                                startActivity(intent);
                                // This screen finishes after starting the details screen, so it is
                                // not left under it on the back stack.
                                finish();

                            }
                        });
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and the user sees an empty list with no
                    // message.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cancelProgressBar();
                Toast.makeText(context,
                        DialogUtility.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
            }
        });
        // Timeout is 5000 ms with Volley's default retry count. With Volley's default multiplier
        // of 1, each retry adds its current timeout to itself, so waits run 5 s, then 10 s. A dead
        // connection therefore keeps the progress bar up only briefly before the error is shown.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue runs the request off the main thread and calls both listeners back on it, so
        // they can touch views directly.
        requestQueue.add(jsonObjectRequest);
    }

    public void filter(String charText) {
        // The search text and each field are lowercased with the same default locale, so matching
        // ignores case; for example "ab" matches a student named "Abby" through "abby".
        charText = charText.toLowerCase(Locale.getDefault());
        l.clear();
        // Search always starts from the full list, whatever status tab was active, so the All tab
        // is marked again.
        buttonAnimation("all");
        if (charText.length() == 0) {
            // An empty query restores the whole list.
            l.addAll(l_copy);
        } else {
            for (int i = 0; i < l_copy.size(); i++) {
                Students students = (Students) l_copy.get(i);

                // The checks run as an else-if chain over id, name and school name, so a student
                // matching more than one field is still added once.
                if (students.getId().toLowerCase(Locale.getDefault()).contains(charText)) {
                    l.add(students);
                } else if (students.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    l.add(students);
                } else if (students.getSchoolname().toLowerCase(Locale.getDefault()).contains(charText)) {
                    l.add(students);
                }
            }

        }
        // The adapter must not be null here; the search listener checks that before it calls this
        // method.
        tvStudentListNFCAdaptor.notifyDataSetChanged();
    }

    public void statusFilter(String status) {
        // Nothing happens until a load has filled l_copy, which also keeps notifyDataSetChanged
        // from being called on an adapter that was never made.
        if (l_copy.size() > 0) {
            l.clear();
            // Each case keeps the students whose lowercased card_print_status equals one fixed
            // text; the tab names do not always match those texts, as the printing and updated
            // cases show.
            switch (status) {
                case "all":
                    l.addAll(l_copy);
                    tvStudentListNFCAdaptor.notifyDataSetChanged();
                    // Restarting the layout animation replays the row entry animation, so the user
                    // sees that the list changed.
                    listView.startLayoutAnimation();
                    break;
                case "requested":
                    for (int i = 0; i < l_copy.size(); i++) {
                        Students students = (Students) l_copy.get(i);
                        // Only an exact match counts after lowercasing, so a status such as
                        // "Requested" matches but one with extra spaces does not.
                        if (students.getCard_print_status().toLowerCase(Locale.getDefault()).equals("requested")) {
                            l.add(students);
                        }
                    }
                    tvStudentListNFCAdaptor.notifyDataSetChanged();
                    listView.startLayoutAnimation();
                    // An empty result keeps the list blank and tells the user why with a toast for
                    // that status.
                    if (l.size() == 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_new_request_for_cards_txt), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "printing":
                    for (int i = 0; i < l_copy.size(); i++) {
                        Students students = (Students) l_copy.get(i);
                        // The Printing tab matches the full status text "printing now", not
                        // "printing".
                        if (students.getCard_print_status().toLowerCase(Locale.getDefault()).equals("printing now")) {
                            l.add(students);
                        }
                    }
                    tvStudentListNFCAdaptor.notifyDataSetChanged();
                    listView.startLayoutAnimation();
                    if (l.size() == 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_cards_are_printing_now_txt), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "printed":
                    for (int i = 0; i < l_copy.size(); i++) {
                        Students students = (Students) l_copy.get(i);
                        if (students.getCard_print_status().toLowerCase(Locale.getDefault()).equals("printed")) {
                            l.add(students);
                        }
                    }
                    tvStudentListNFCAdaptor.notifyDataSetChanged();
                    listView.startLayoutAnimation();
                    if (l.size() == 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_printed_cards_txt), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "updated":
                    for (int i = 0; i < l_copy.size(); i++) {
                        Students students = (Students) l_copy.get(i);
                        // The Updated tab matches the full status text "card id updated".
                        if (students.getCard_print_status().toLowerCase(Locale.getDefault()).equals("card id updated")) {
                            l.add(students);
                        }
                    }
                    tvStudentListNFCAdaptor.notifyDataSetChanged();
                    listView.startLayoutAnimation();
                    if (l.size() == 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_updated_cards_txt), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "packed":
                    for (int i = 0; i < l_copy.size(); i++) {
                        Students students = (Students) l_copy.get(i);
                        if (students.getCard_print_status().toLowerCase(Locale.getDefault()).equals("packed")) {
                            l.add(students);
                        }
                    }
                    tvStudentListNFCAdaptor.notifyDataSetChanged();
                    listView.startLayoutAnimation();
                    if (l.size() == 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_packed_cards_txt), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "shipped":
                    for (int i = 0; i < l_copy.size(); i++) {
                        Students students = (Students) l_copy.get(i);
                        if (students.getCard_print_status().toLowerCase(Locale.getDefault()).equals("shipped")) {
                            l.add(students);
                        }
                    }
                    tvStudentListNFCAdaptor.notifyDataSetChanged();
                    listView.startLayoutAnimation();
                    if (l.size() == 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_shipped_cards_txt), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "delivered":
                    for (int i = 0; i < l_copy.size(); i++) {
                        Students students = (Students) l_copy.get(i);
                        if (students.getCard_print_status().toLowerCase(Locale.getDefault()).equals("delivered")) {
                            l.add(students);
                        }
                    }
                    tvStudentListNFCAdaptor.notifyDataSetChanged();
                    listView.startLayoutAnimation();
                    if (l.size() == 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_delivered_cards_txt), Toast.LENGTH_SHORT).show();
                    }
                    // An unknown status clears l but matches no case, so the adapter is not told
                    // and the list shows nothing once it next redraws.
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // callTagVendor is not declared here, so it comes from DrawerActivity or one of its
            // parents; this handler replaces the default back behaviour entirely.
            callTagVendor();
            // finish runs only if callTagVendor returns normally; if that call throws, the
            // exception is only logged and this screen stays open.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so coming back from the NFC settings with NFC still off
        // shows the dialog again.
        if (!isNFCEnabled()) {
            showNFCDailog();
        }
    }

    public boolean isNFCEnabled() {
        NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = manager.getDefaultAdapter();
        // A device with no NFC hardware has no default adapter and counts as disabled, the same as
        // an adapter that is switched off.
        if (adapter != null && adapter.isEnabled()) {

            return true;
        }
        return false;
    }

    public void EnableNFC() {
        // The NFC settings action exists from Jelly Bean on; older versions fall back to the
        // general wireless settings screen.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        } else {
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }

    public void showNFCDailog() {
        // The dialog cannot be cancelled and has only the OK button, so the user can leave it only
        // by going to the settings screen.
        new AlertDialog.Builder(context, R.style.PermisionDialogStyle)
                .setMessage(R.string.nfc_disabled)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        EnableNFC();
                    }
                })
                .setCancelable(false)
                .create().show();

    }

    /**
     * The list is hidden while loading so stale or empty rows are not shown under the spinner.
     */
    public void showProgressBar() {
        loading_pb.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    public void cancelProgressBar() {
        loading_pb.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }
    /**
     * Finds the eight status tabs and their labels, then gives each tab a click handler; it must
     * run before any call to buttonAnimation, which uses the label fields set here.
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

        // Each tab first filters the list and then enlarges its own label, so the marked tab
        // matches the filter even when the result is empty.
        all_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusFilter("all");
                buttonAnimation("all");
            }
        });
        // The tab names passed here must match the case texts in both statusFilter and
        // buttonAnimation, or a click filters or marks nothing.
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
     * Marks one tab as selected by setting its label to 14sp and every other label to 12sp; a
     * title with no case leaves all sizes as they were.
     */
    public void buttonAnimation(String title){
        switch (title){
            case "all":
                // Sizes are in sp, so they scale with the user's font size setting.
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                break;
            // Every case sets all eight labels, not just the two that changed, so the result does
            // not depend on which tab was marked before.
            case "requested":
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                break;
            case "printing":
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                break;
            case "printed":
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                break;
            case "updated":
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                break;
            case "packed":
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                break;
            case "shipped":
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                break;
            case "delivered":
                delivered_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                all_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                request_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                printing_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                printed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                updated_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                packed_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                shipped_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                break;
        }
    }
}
