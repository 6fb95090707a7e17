package com.torvobex.transportcompany.transportmanager.tvactivities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.activities.DrawerActivity;

/**
 * The tag vendor's bus-assistant cards, opened from the dashboard tile. The list, its search and
 * status tabs come with the tag vendor issue.
 */
public class TVBusAssistantListNFCActivity extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvbusassistant_list_nfc);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setTitle(getString(R.string.busassistandcard_txt));
    }

    @Override
    public void onBackPressed() {
        callTagVendor();
        finish();
    }
}
