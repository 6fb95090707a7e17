/* Stand-in for Firebase Cloud Messaging (a Google service these machines lack): a plain service
 * whose onMessageReceived the host calls with a message; nothing is received from a network. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
