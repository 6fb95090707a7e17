package com.torvobex.transportcompany.transportmanager.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torvobex.transportcompany.transportmanager.R;

/**
 * A bus assistant's details and card issuing over NFC, opened from BusAssistantListNFCActivity with
 * "busassistant_id". The details and the card update come with the NFC cards issue.
 */
public class BusAssistantDetailsNFCActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busassistant_details_nfc);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, BusAssistantListNFCActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
