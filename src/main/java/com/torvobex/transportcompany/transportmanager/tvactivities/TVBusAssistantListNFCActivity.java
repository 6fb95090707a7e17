/*
 * Fetches the tag vendor's bus assistants once, from onCreate, into all, and fills shown, the list
 * the adaptor draws, from it. Each status tab keeps the rows whose lower-cased card status equals
 * that tab's string. Each search keystroke filters all by id or name and ignores the chosen tab.
 * Tapping a row hands its id to the details screen and closes this one. On every resume, a dialog
 * that cannot be cancelled asks for NFC when the device has no adapter or the adapter is off.
 */
package com.torvobex.transportcompany.transportmanager.tvactivities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.activities.DrawerActivity;
import com.torvobex.transportcompany.transportmanager.buisnessobject.BusAssistant;
import com.torvobex.transportcompany.transportmanager.classes.SessionRequest;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.tvadaptors.TVBusAssistantListAdaptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The tag vendor's bus assistants (api/tagvendor/helpers), as its driver sibling lists drivers:
 * search by id or name, status tabs, and a row opens TVBusAssistantDetailsActivity.
 */
public class TVBusAssistantListNFCActivity extends DrawerActivity {

    /** The tabs, the card status each keeps (null: all), and what an empty tab says. */
    private static final int[] TABS = {R.id.all_lt, R.id.request_lt, R.id.printing_lt, R.id.printed_lt, R.id.updated_lt,
            R.id.packed_lt, R.id.shipped_lt, R.id.delivered_lt};
    /**
     * Index-aligned with TABS and the arrays below, so index i is one tab throughout; for example,
     * index 3 is printed_lt, printed_tv, "printed" and its empty-tab text.
     */
    private static final int[] TAB_TEXTS = {R.id.all_tv, R.id.requested_tv, R.id.printing_tv, R.id.printed_tv, R.id.updated_tv,
            R.id.packed_tv, R.id.shipped_tv, R.id.delivered_tv};
    /**
     * Lower case, because each row's card status is lower-cased before the comparison.
     */
    private static final String[] STATUSES = {null, "requested", "printing now", "printed", "card id updated", "packed",
            "shipped", "delivered"};
    /**
     * 0 means no message, so the All tab stays silent when it is empty.
     */
    private static final int[] EMPTY = {0, R.string.no_new_request_for_cards_txt, R.string.no_cards_are_printing_now_txt,
            R.string.no_printed_cards_txt, R.string.no_updated_cards_txt, R.string.no_packed_cards_txt,
            R.string.no_shipped_cards_txt, R.string.no_delivered_cards_txt};

    /**
     * Every row from the server, appended by load; shown is rebuilt in place from it so the
     * adaptor keeps its reference.
     */
    final List<BusAssistant> all = new ArrayList<>();
    final List<BusAssistant> shown = new ArrayList<>();
    TVBusAssistantListAdaptor adaptor;
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvbusassistant_list_nfc);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(getString(R.string.busassistandcard_txt));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        list = (ListView) findViewById(R.id.busassistant_list_lv);
        // The adaptor is given shown itself, so each change to shown needs notifyDataSetChanged.
        adaptor = new TVBusAssistantListAdaptor(this, R.layout.tvbusassistantlist_nfc_content, shown);
        list.setAdapter(adaptor);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TVBusAssistantListNFCActivity.this, TVBusAssistantDetailsActivity.class);
                // position indexes shown, not all, because the adaptor draws shown.
                intent.putExtra("busassistant_id", shown.get(position).getBusassistant_id());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // This list closes once the details screen has been started.
                finish();
            }
        });
        for (int i = 0; i < TABS.length; i++) {
            // A final copy of i for the click listener to capture.
            final int tab = i;
            findViewById(TABS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    statusFilter(tab);
                }
            });
        }
        load();
    }

    void load() {
        final ProgressBar loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        // The spinner is hidden on every reply, before the result is checked.
        loading_pb.setVisibility(View.VISIBLE);
        SessionRequest.post(this, new UrlContainer().tagVendorHelperCardURL, new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loading_pb.setVisibility(View.GONE);
                try {
                    // A false result shows the server's message and returns before statusFilter,
                    // so the list stays as it was.
                    if (!response.getBoolean("result")) {
                        Toast.makeText(TVBusAssistantListNFCActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONArray rows = response.getJSONArray("list");
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        BusAssistant busAssistant = new BusAssistant();
                        // Every field is read with getString, so one missing key throws and stops
                        // the loop; rows already added are kept and still shown below.
                        busAssistant.setBusassistant_id(row.getString("helper_id"));
                        busAssistant.setFirstname(row.getString("helper_name"));
                        busAssistant.setLastname(row.getString("helper_last_name"));
                        busAssistant.setMobile(row.getString("helper_mobile"));
                        busAssistant.setEmail(row.getString("helper_email"));
                        busAssistant.setProfile_pic(row.getString("helper_profile_pic"));
                        busAssistant.setNationality(row.getString("helper_nationality"));
                        busAssistant.setCard_print_status(row.getString("card_print_status"));
                        all.add(busAssistant);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Switches to the All tab, which also sets the sizes of the tab labels.
                statusFilter(0);
            }
        });
    }

    /** Shows the bus assistants whose card is in the tab's state; all of them on the first tab. */
    void statusFilter(int tab) {
        shown.clear();
        for (BusAssistant busAssistant : all) {
            // For example, status "Card ID Updated" lower-cases to "card id updated" and appears
            // only under updated_lt; Locale.getDefault makes the result follow the device's case
            // rules.
            if (STATUSES[tab] == null || busAssistant.getCard_print_status().toLowerCase(Locale.getDefault()).equals(STATUSES[tab])) {
                shown.add(busAssistant);
            }
        }
        adaptor.notifyDataSetChanged();
        // The chosen tab's label is drawn at 14sp and the others at 12sp.
        for (int i = 0; i < TAB_TEXTS.length; i++) {
            ((TextView) findViewById(TAB_TEXTS[i])).setTextSize(TypedValue.COMPLEX_UNIT_SP, i == tab ? 14.0f : 12.0f);
        }
        // A message appears only when a specific status tab has no rows.
        if (shown.isEmpty() && EMPTY[tab] != 0) {
            Toast.makeText(this, getString(EMPTY[tab]), Toast.LENGTH_SHORT).show();
        }
    }

    /** By id, or by "first last" name; an empty query shows all again. */
    void filter(String text) {
        // Searches all, ignoring the chosen tab, and leaves the tab label sizes as they are.
        String query = text.toLowerCase(Locale.getDefault());
        shown.clear();
        for (BusAssistant busAssistant : all) {
            String name = busAssistant.getFirstname() + " " + busAssistant.getLastname();
            // The id is matched as it is against the lower-cased query, while the name is matched
            // case-insensitively; for example, "ali k" matches Ali Khan, and "" matches every row
            // because contains("") is true.
            if (busAssistant.getBusassistant_id().contains(query) || name.toLowerCase(Locale.getDefault()).contains(query)) {
                shown.add(busAssistant);
            }
        }
        adaptor.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.driver_menu, menu);
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Lets the expanded search field take the whole width of the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.enter_text_txt));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                // Returning false leaves the SearchView's own submit handling in place; this only
                // drops the focus.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                // Runs the filter on every keystroke, not only on submit.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getDefaultAdapter returns null on a device without NFC, which is treated the same as NFC
        // being off.
        NfcAdapter adapter = ((NfcManager) getSystemService(Context.NFC_SERVICE)).getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            // The dialog cannot be cancelled, so only OK dismisses it; because the check runs on
            // each resume, it comes back after the settings screen if NFC is still off.
            new AlertDialog.Builder(this, R.style.PermisionDialogStyle).setMessage(R.string.nfc_disabled).setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_NFC_SETTINGS exists from API 16, so older versions get the
                            // wireless settings instead.
                            startActivity(new Intent(Build.VERSION.SDK_INT >= 16 ? Settings.ACTION_NFC_SETTINGS : Settings.ACTION_WIRELESS_SETTINGS));
                        }
                    }).show();
        }
    }

    @Override
    public void onBackPressed() {
        callTagVendor();
        // The default back handling is not called; this screen simply finishes after
        // callTagVendor.
        finish();
    }
}
