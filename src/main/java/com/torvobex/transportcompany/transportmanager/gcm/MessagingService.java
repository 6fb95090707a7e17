/*
 * Handles incoming Firebase data messages by copying each message's fields into instance fields. A
 * non-empty message is rebroadcast inside this app's own package under the action
 * "transport_manager_in_notification". Then, if the current user has notifications enabled, a
 * system notification is posted, with all user settings read from preference files whose names end
 * with the stored user id. With a customer id stored, the notification opens NotificationActivity
 * using the user's tone and vibration, but is skipped while NotificationActivity's visibility flag
 * is true. Otherwise it opens LoginActivity with bundled sounds, and every post reuses
 * NOTIFICATION_ID so it replaces the previous one.
 */
package com.torvobex.transportcompany.transportmanager.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.activities.LoginActivity;
import com.torvobex.transportcompany.transportmanager.activities.NotificationActivity;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;

import java.util.Arrays;

public class MessagingService extends FirebaseMessagingService {
    NotificationManager mNotificationManager;
    public static final int NOTIFICATION_ID = 2000;
    /**
     * Prefix of the channel id. createChannel appends the sound, vibration and light to it, so
     * each combination gets its own channel.
     */
    public static final String NOTIFICATION_CHANNEL_ID ="250";
    public final static String NOTIFICATION_CHANNEL_NAME = "MANAGER";

    PendingIntent contentIntent;
    String message_date,message_time,message,Type,notification_android_link,message_id,user_id;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {

        super.onMessageReceived(remoteMessage);
        Log.e("checking","checking");

        if (remoteMessage != null)
        {
            // Only the data payload is read, and any field missing from it comes back null.
            message = remoteMessage.getData().get("message");
            Type = remoteMessage.getData().get("type");
            message_date = remoteMessage.getData().get("message_date");
            message_time = remoteMessage.getData().get("message_time");
            notification_android_link = remoteMessage.getData().get("notification_android_link");
            user_id=remoteMessage.getData().get("user_id");

            if (message != null && !message.isEmpty())
            {

                Intent intent_gcm_text_changing_intent = new Intent();
                intent_gcm_text_changing_intent.setAction("transport_manager_in_notification");
                // Restricting the broadcast to this package keeps it inside the app. Receivers
                // registered for the action get every field as an extra.
                intent_gcm_text_changing_intent.setPackage(getPackageName());
                intent_gcm_text_changing_intent.putExtra("message", message);
                intent_gcm_text_changing_intent.putExtra("message_id", message_id);
                intent_gcm_text_changing_intent.putExtra("message_type", Type);
                intent_gcm_text_changing_intent.putExtra("message_date", message_date);
                intent_gcm_text_changing_intent.putExtra("message_time", message_time);
                intent_gcm_text_changing_intent.putExtra("notify_link", notification_android_link);
                sendBroadcast(intent_gcm_text_changing_intent);
            }

            // Runs even when the message is null or empty, so the notification can carry no text.
            if (isNotificationEnabled()) {

                sendNotification(message, Type, notification_android_link);


            }
        }
    }

    public boolean isNotificationEnabled()
    {

        // Preference file names end with the user id. With no stored id the concatenation gives
        // the suffix "null", so every user without an id shares that file. The setting defaults to
        // enabled.
        SharedPreferences preferences = getSharedPreferences("Notification_Enable_Pref" + getUserId_2(), 0);
        boolean vibration_check = preferences.getBoolean("notification_enable",true);

        return vibration_check;
    }
    public boolean isNotificationEmergencyToneSet()
    {

        SharedPreferences preferences = getSharedPreferences("Notification_pref_emergency" + getUserId_2(), 0);
        // Defaults to false, so a custom emergency tone is used only after a setting stores true
        // here.
        boolean vibration_check = preferences.getBoolean("notification_tone_set",false);

        return vibration_check;
    }
    public boolean isNotificationVibrationEnabled()
    {

        SharedPreferences preferences = getSharedPreferences("Notification_pref_vibration" + getUserId_2(), 0);
        // Defaults to true. The emergency and normal branches both read this one setting.
        boolean vibration_check = preferences.getBoolean("notification_vibration",true);

        return vibration_check;
    }
    public String getNotificationEmergencyTone()
    {
        SharedPreferences preferences = getSharedPreferences("Notification_pref_emergency" + getUserId_2(), 0);
        // Returns the tone URI string, or null if none is stored. sendNotification checks both
        // this and the flag above.
        String adminname = preferences.getString("notificationtone",null);

        return adminname;
    }
    public boolean isNotificationNormalToneSet()
    {

        SharedPreferences preferences = getSharedPreferences("Notification_pref_normal" + getUserId_2(), 0);
        boolean vibration_check = preferences.getBoolean("notification_tone_set",false);

        return vibration_check;
    }
    public String getNotificationNormalTone()
    {
        SharedPreferences preferences = getSharedPreferences("Notification_pref_normal" + getUserId_2(), 0);
        String adminname = preferences.getString("notificationtone",null);

        return adminname;
    }
    public String getUserId_2()
    {

        // Reads the id from the app's default preferences, not from the per-user files, and
        // returns null when it is absent.
        SharedPreferences userid_PrefRef= PreferenceManager.getDefaultSharedPreferences(this);
        String  userid=userid_PrefRef.getString("user_id",null);
        return userid;
    }
    private void sendNotification(String msg, String Type, String link)
    {
        mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        SharedPreferences preferences_=PreferenceManager.getDefaultSharedPreferences(this);
        String cust_id=preferences_.getString("customer_id",null);
        String api_key=preferences_.getString("api_key",null);

        RequestObject request=new RequestObject();
        request.custId=cust_id;
        request.api_key=api_key;

        // A stored customer id selects the user-specific notification; without one, the
        // LoginActivity notification is used.
        if (cust_id!=null)
            {

            if (NotificationActivity.Notificationvisibilitystatus == false) {
                try {

                    Intent intent = new Intent(getApplicationContext(), NotificationActivity.class);
                    // A null link is passed on as a null extra.
                    intent.putExtra("notify_link", link);
                    intent.putExtra("message", msg);
                    intent.putExtra("redirection", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and
                    // replaces its extras, so a tap always delivers the latest message and link.
                    contentIntent = PendingIntent.getActivity(this,
                            0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.newicon).setContentTitle(NOTIFICATION_CHANNEL_NAME).setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setContentText(msg);
                    mBuilder.setContentIntent(contentIntent);
                    mBuilder.setAutoCancel(true);

                    // A null Type is treated as a normal message.
                    if ("danger".equals(Type)) {
                        // The custom sound needs both the flag and a non-null tone. Otherwise a
                        // sound packaged with the app is used.
                        if (isNotificationEmergencyToneSet() && getNotificationEmergencyTone()!=null){
                            mBuilder.setSound(Uri.parse(getNotificationEmergencyTone()));
                        }else {
                            mBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/2131165205"));
                        }
                        if (isNotificationVibrationEnabled())
                        {
                            // The pattern is a 1 ms wait, then 1500 ms of vibration. Without this
                            // call the builder has no pattern, and the channel gets vibration
                            // turned off.
                            mBuilder.setVibrate(new long[]{1, 1500});
                        }

                        // The LED is on for 3000 ms and off for 3000 ms: red for danger, green
                        // otherwise.
                        mBuilder.setLights(Color.RED, 3000, 3000);
                    } else {
                        if (isNotificationNormalToneSet() && getNotificationNormalTone()!=null){
                            mBuilder.setSound(Uri.parse(getNotificationNormalTone()));
                        }else {
                            mBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/2131165207"));
                        }
                        if (isNotificationVibrationEnabled())
                        {
                            mBuilder.setVibrate(new long[]{1, 1500});
                        }
                        mBuilder.setLights(Color.GREEN, 3000, 3000);
                    }

                    // Before Android 8 the builder's own sound, vibration and light take effect,
                    // so no channel is needed.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        createChannel(mBuilder);
                    }

                    mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
                } catch (Exception e) {
                    // Any exception while building or posting is printed and swallowed, so the
                    // service carries on.
                    e.printStackTrace();
                }
            }

        } else {
            try {
                // Flags 0 reuses a matching existing pending intent unchanged. This intent carries
                // no extras.
                contentIntent = PendingIntent.getActivity(this,
                        0,
                        new Intent(getApplicationContext(), LoginActivity.class),
                        0);

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.newicon).setContentTitle("Transport Manager").setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setContentText(msg);
                mBuilder.setContentIntent(contentIntent);
                mBuilder.setAutoCancel(true);

                // Type must be non-null here. A null Type throws, and the catch below ends the
                // call with nothing posted.
                if (Type.equals("danger")) {
                    mBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/2131165205"));
                    // Vibration is always set in this branch; no user setting is consulted.
                    mBuilder.setVibrate(new long[]{1, 1500});
                    mBuilder.setLights(Color.RED, 3000, 3000);
                } else {
                    mBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/2131165207"));
                    mBuilder.setVibrate(new long[]{1, 1500});
                    mBuilder.setLights(Color.GREEN, 3000, 3000);
                }

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    createChannel(mBuilder);
                }

                mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Android 8 and later take the tone, vibration and light from the channel, not the builder,
     * so the channel gets the builder's. A channel's settings can't change once it is created, so
     * its id follows them.
     */
    private void createChannel(NotificationCompat.Builder mBuilder) {
        Notification alert = mBuilder.build();
        // Example: a red danger alert with vibration gives "250 <sound uri> [1, 1500] ffff0000".
        // With vibration off, the middle part reads "null".
        String id = NOTIFICATION_CHANNEL_ID + " " + alert.sound + " " + Arrays.toString(alert.vibrate) + " " + Integer.toHexString(alert.ledARGB);
        NotificationChannel mChannel = new NotificationChannel(id, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        mChannel.setSound(alert.sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        // A null pattern, left when vibration was not set, turns channel vibration off.
        mChannel.enableVibration(alert.vibrate != null);
        mChannel.setVibrationPattern(alert.vibrate);
        mChannel.enableLights(true);
        mChannel.setLightColor(alert.ledARGB);
        // The caller builds after this returns, so the posted notification names this channel.
        mBuilder.setChannelId(id);
        mNotificationManager.createNotificationChannel(mChannel);
    }
}
