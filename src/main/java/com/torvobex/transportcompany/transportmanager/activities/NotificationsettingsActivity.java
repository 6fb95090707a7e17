/*
 * Edits per-user notification settings: a normal tone, an emergency tone, and vibration. Each
 * setting is kept in its own SharedPreferences file, named by a fixed prefix joined to the user_id
 * from default preferences, so each user on the device keeps separate values. The change buttons
 * open the system ringtone picker with request code 6 for normal or 7 for emergency.
 * onActivityResult turns the picked URI into a file path, copies that file into the audio cache
 * folder under a per-user name, and stores the copy's path, the URI and a "set" flag. The clear
 * buttons blank those entries and reset the flag. The vibration switch writes its value as soon as
 * it changes.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.lazzyloading.FileCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class NotificationsettingsActivity extends DrawerActivity {
    Toolbar toolbar;
    ImageView norm_noti_clear,norm_noti_change,emerg_noti_clear,emerg_noti_change;
    Switch aSwitch;

    /**
     * Used only to find the directory of the audio cache, which is where the picked tones are
     * copied.
     */
    FileCache fileCache;
    /**
     * Filesystem path of the most recently picked tone, set in onActivityResult just before the
     * copy.
     */
    String outputFile_local;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        setContentView(R.layout.notificationsettingslayout);
        context = NotificationsettingsActivity.this;

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.Sound));

        // Created before any picker can return, because onActivityResult needs it to build the
        // destination file.
        fileCache = new FileCache(context);

        init();

        norm_noti_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no user_id stored, string concatenation gives the file name
                // "Notification_pref_normal" + "null", so that key is shared by every logged-out
                // state.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                String user_id = preferences.getString("user_id", null);

                SharedPreferences prefs = getSharedPreferences("Notification_pref_normal" + user_id, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Empty strings plus a false flag make the next change click fall back to the
                // bundled tone.
                editor.putString("notificationtone", "");
                editor.putString("notificationuri", "");

                editor.putBoolean("notification_tone_set", false);
                // commit writes synchronously, so the values are saved before the toast appears.
                editor.commit();
                Toast.makeText(context, context.getString(R.string.normal_notification_tone_changed), Toast.LENGTH_LONG).show();

            }
        });


        norm_noti_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                String user_id = preferences.getString("user_id", null);
                SharedPreferences settings = getSharedPreferences("Notification_pref_normal" + user_id, MODE_PRIVATE);
                settings.getString("notificationtone", null);
                String notificationuri = settings.getString("notificationuri", "");

                // This flag decides whether the picker opens on the saved URI or on the bundled
                // tone.
                boolean notification_tone_set = settings.getBoolean("notification_tone_set", false);


                final Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
                // The picker lists no silent entry, so a confirmed pick always returns a real tone
                // URI.
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);

                // When a tone is saved, the picker preselects it and hides its default row.
                if (notification_tone_set) {
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                            Uri.parse(notificationuri));
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);

                } else {
                    // Bundled default tone for normal notifications
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131165207");
                    Log.e("uriiiiiiii", "" + uri.toString());
                    // The bundled resource URI is given as both the default entry and the
                    // preselected one.
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, uri);

                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri);
                }


                // Request code 6 sends the result to the normal-tone branch of onActivityResult.
                startActivityForResult(intent, 6);


            }
        });



        emerg_noti_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                String user_id = preferences.getString("user_id", null);
                // Same reset as the normal tone, but in the separate "Notification_pref_emergency"
                // file.
                SharedPreferences prefs = getSharedPreferences("Notification_pref_emergency" + user_id, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("notificationtone", "");

                editor.putString("notificationuri", "");
                editor.putBoolean("notification_tone_set", false);

                editor.commit();
                Toast.makeText(context, context.getString(R.string.emergency_notification_tone_changed), Toast.LENGTH_LONG).show();

            }
        });


        emerg_noti_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                String user_id = preferences.getString("user_id", null);
                SharedPreferences settings = getSharedPreferences("Notification_pref_emergency" + user_id, MODE_PRIVATE);
                settings.getString("notificationtone", null);
                String notificationuri = settings.getString("notificationuri", "");
                boolean notification_tone_set = settings.getBoolean("notification_tone_set", false);


                final Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);

                if (notification_tone_set) {
                    // Logs the stored URI before it is parsed and handed to the picker.
                    Log.e("notification_uri", "checking:"+notificationuri);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                            Uri.parse(notificationuri));
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);

                } else {
                    // Bundled default tone for emergency notifications
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131165205");
                    Log.e("uriiiiiiii", "" + uri.toString());
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, uri);

                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri);
                }





                // Request code 7 sends the result to the emergency branch of onActivityResult.
                startActivityForResult(intent, 7);


            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    /**
     * Binds the four tone buttons and the vibration switch, then shows the switch in the state
     * stored for the current user.
     */
    private void init() {

        norm_noti_clear = (ImageView) findViewById(R.id.norm_noti_clear);
        norm_noti_change = (ImageView) findViewById(R.id.norm_noti_change);



        emerg_noti_clear = (ImageView) findViewById(R.id.emerg_noti_clear);
        emerg_noti_change = (ImageView) findViewById(R.id.emerg_noti_change);
        aSwitch = (Switch) findViewById(R.id.switch_vibration);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String user_id = preferences.getString("user_id", null);

        SharedPreferences settings = getSharedPreferences("Notification_pref_vibration" + user_id, MODE_PRIVATE);
        // Defaults to true, so a user with no saved value sees vibration switched on.
        boolean notification_vibration = settings.getBoolean("notification_vibration", true);

        // The checked state is set before the listener is attached, so this initial setChecked
        // writes nothing back.
        if(notification_vibration)
        {
            aSwitch.setChecked(true);

        }else {

            aSwitch.setChecked(false);
        }



       aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                                                   {
                                                       @Override
                                                       public void onCheckedChanged (CompoundButton buttonView,boolean isChecked){

                                                           // user_id is read again on each toggle, so the value
                                                           // goes to whichever user is stored at that moment.
                                                           if (isChecked) {

                                                               SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                                                               String user_id = preferences.getString("user_id", null);
                                                               SharedPreferences prefs = getSharedPreferences("Notification_pref_vibration" + user_id, MODE_PRIVATE);
                                                               SharedPreferences.Editor editor = prefs.edit();
                                                               editor.putBoolean("notification_vibration", true);
                                                               editor.commit();

                                                           } else {

                                                               SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                                                               String user_id = preferences.getString("user_id", null);
                                                               SharedPreferences prefs = getSharedPreferences("Notification_pref_vibration" + user_id, MODE_PRIVATE);
                                                               SharedPreferences.Editor editor = prefs.edit();
                                                               editor.putBoolean("notification_vibration", false);
                                                               editor.commit();
                                                           }
                                                       }
                                                   }
        );



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("destroyed", "Notificationsettings");
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, SettingsActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP reuses SettingsActivity if it is already on top; this screen
        // then finishes, so back does not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Copy the picked tone into the audio cache and remember it for the current user
        try {
            String[] filePathColumn;
            String outputFile;
            // Only a confirmed pick gets through; a cancelled picker returns another result code
            // and nothing is changed.
            if (requestCode == 6 && resultCode == RESULT_OK) {


                Uri outputFileUri;
                outputFileUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                filePathColumn = new String[]{MediaStore.Audio.Media.DATA};
                // Asks the content resolver for the MediaStore DATA column, which holds the file
                // path behind the picked URI.
                Cursor cursor = getContentResolver().query(outputFileUri, filePathColumn, null, null, null);
                // Only the first row is read; one row per URI is expected.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                outputFile = cursor.getString(columnIndex);
                cursor.close();
                outputFile_local = outputFile;
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                String user_id = preferences.getString("user_id", null);
                // The copy goes next to the cache file for the key "outputFile_local" and is named
                // from the user id. For example, user_id "42" gives Notificationtunenormal42.mp3,
                // so picking again for the same user overwrites that file.
                File NotificationToneNormalfile = new File(new File(fileCache.getaudioFile("outputFile_local").getParent()), "Notificationtunenormal" + user_id + ".mp3");
                File src_file = new File(this.outputFile_local);
                InputStream in = new FileInputStream(src_file);
                OutputStream out = new FileOutputStream(NotificationToneNormalfile);

                // Copies 1024 bytes at a time until read returns -1 at end of stream.
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();

                preferences = PreferenceManager.getDefaultSharedPreferences(context);
                user_id = preferences.getString("user_id", null);
                SharedPreferences prefs = getSharedPreferences("Notification_pref_normal" + user_id, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Saves the copy's absolute path as the tone to play and the original URI, so the
                // picker can preselect it next time.
                editor.putString("notificationtone", NotificationToneNormalfile.getAbsolutePath());
                editor.putString("notificationuri", outputFileUri.toString());
                editor.putBoolean("notification_tone_set", true);
                editor.commit();


            }
            // A separate if, not an else; each result carries a single request code, so at most
            // one branch runs.
            if (requestCode == 7 && resultCode == RESULT_OK) {


                Uri outputFileUri;
                outputFileUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                filePathColumn = new String[]{MediaStore.Audio.Media.DATA};
                Cursor cursor = getContentResolver().query(outputFileUri, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                outputFile = cursor.getString(columnIndex);
                cursor.close();
                outputFile_local = outputFile;
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                String user_ids = pref.getString("user_id", null);
                // Same steps as the normal branch, but the file is named Notificationtuneemergency
                // plus the user id.
                File NotificationToneNormalfile = new File(new File(fileCache.getaudioFile("outputFile_local").getParent()), "Notificationtuneemergency" + user_ids + ".mp3");
                File src_file = new File(this.outputFile_local);
                InputStream in = new FileInputStream(src_file);
                OutputStream out = new FileOutputStream(NotificationToneNormalfile);

                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                String user_id = preferences.getString("user_id", null);
                SharedPreferences prefs = getSharedPreferences("Notification_pref_emergency" + user_id, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("notificationtone", NotificationToneNormalfile.getAbsolutePath());
                editor.putString("notificationuri", outputFileUri.toString());
                editor.putBoolean("notification_tone_set", true);
                editor.commit();


            }
        }
        catch (Exception e)
        {
            // Any failure, such as null data, an empty cursor or an I/O error, lands here. Because
            // the preferences are written after the copy, they stay unchanged for that pick.
            e.printStackTrace();
        }
    }
}
