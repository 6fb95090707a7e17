/*
 * Receives Firebase token refreshes and saves the new token under "firebase_token" in the private
 * "firebase_instance_id" preferences. Each save replaces any earlier value, so that file always
 * holds the latest token received.
 */
package com.torvobex.transportcompany.transportmanager.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class InstanceIDService extends FirebaseInstanceIdService {

    SharedPreferences pref_instance_id;
    SharedPreferences.Editor editor;

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken=FirebaseInstanceId.getInstance().getToken();

        sendRegistrationToServer(refreshedToken);

    }

    private void sendRegistrationToServer(String token) {

        pref_instance_id = getBaseContext().getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
        editor = pref_instance_id.edit();

        editor.putString("firebase_token",token);
        // commit writes synchronously before returning, so the token is stored by the time the
        // method ends.
        editor.commit();

    }
}
