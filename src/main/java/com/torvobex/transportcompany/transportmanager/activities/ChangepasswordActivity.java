/*
 * Lets a logged-in user change their password on the server. The Save click reads the stored
 * customer_id, api_key, user_id and password hash from the default SharedPreferences. It then
 * checks connectivity and validates the three fields in a fixed order, and only then starts the
 * changePassword task. The task posts a JSON request and passes its outcome back through the
 * shared success and msg fields. On success the new password's hash replaces the stored one and
 * the user returns to SettingsActivity; on failure the form is shown again.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.PasswordHash;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;

import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ChangepasswordActivity extends DrawerActivity {

    Context context;
    EditText oldPwdEt, newPwdEt, RetypePwdEt;
    /**
     * Trimmed copies of the three inputs, captured when Save is pressed. The background task reads
     * oldPwd and newPwd later, and onPostExecute hashes newPwd.
     */
    String oldPwd, newPwd, rePwd;
    /**
     * Written by doInBackground on a worker thread and read by onPostExecute on the UI thread.
     * onPreExecute resets them before each request.
     */
    boolean success;
    String msg, notice, deviceID;
    LinearLayout linearLayout;
    RelativeLayout progressLayout;
    ProgressBar loading_pb;
    Button saveBtn, homeBtn, menuBtn;
    UrlContainer urlContainer;
    String u_name;
    /**
     * Holds the stored password hash, which PasswordHash.matches checks the typed old password
     * against.
     */
    String oldPassword;
    Typeface type;
    Toolbar toolbar;
    Intent intent;
    TextView title;
    /**
     * Filled from preferences on every Save click and sent with the request.
     */
    String customer_id, user_id, api_key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        context = this;
        toolbar = findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.changepwd));

        urlContainer = new UrlContainer();
        linearLayout = findViewById(R.id.linearLayout);
        progressLayout = findViewById(R.id.progressLayout);
        loading_pb = findViewById(R.id.loading_pb);
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);
        oldPwdEt = findViewById(R.id.oldPasswordET);
        newPwdEt = findViewById(R.id.newPasswordET);
        RetypePwdEt = findViewById(R.id.re_enterPasswordET);

        saveBtn = findViewById(R.id.saveBtn);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // On click settings save button
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Getting the values entered for Old,New,RE-type password
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                // Read on each click rather than in onCreate, so the values reflect the current
                // login.
                customer_id = sharedPreferences.getString("customer_id", null);
                api_key = sharedPreferences.getString("api_key", null);
                user_id = sharedPreferences.getString("user_id", null);
                String pwd = sharedPreferences.getString("password", null);
                // Only customer_id decides whether the user counts as logged in; api_key and
                // user_id are not checked here.
                if (customer_id != null) {
                    DialogUtility dialogUtility = new DialogUtility(context);
                    boolean internetConnected = dialogUtility.isInternetConnected();
                    if (internetConnected) {
                        oldPassword = pwd;
                        newPwd = newPwdEt.getText().toString().trim();
                        rePwd = RetypePwdEt.getText().toString().trim();
                        oldPwd = oldPwdEt.getText().toString().trim();
                        // The checks run in order and the first failure shows one toast and stops.
                        // For example, with a correct old password and a new one of "ab", the
                        // length check (2 < 4) fires before the retype field is looked at. Input
                        // is trimmed first, so "  abcd " counts as 4 characters.
                        if (oldPwd.length() == 0) {
                            Toast.makeText(context, context.getString(R.string.please_enter_old_password_txt), Toast.LENGTH_LONG).show();
                        } else if (!PasswordHash.matches(oldPwd, oldPassword)) {
                            Toast.makeText(context, context.getString(R.string.old_password_entered_is_incorrect_txt), Toast.LENGTH_LONG).show();
                        } else if (newPwd.length() == 0) {
                            Toast.makeText(context, context.getString(R.string.please_enter_new_password_txt), Toast.LENGTH_LONG).show();
                        } else if (newPwd.length() < 4) {
                            Toast.makeText(context, context.getString(R.string.new_password_length_should_more_than_txt), Toast.LENGTH_LONG).show();
                        } else if (rePwd.length() == 0) {
                            Toast.makeText(context, context.getString(R.string.please_retype_new_password_txt), Toast.LENGTH_LONG).show();
                        } else if (!newPwd.equals(rePwd)) {
                            Toast.makeText(context, context.getString(R.string.pass_not_match), Toast.LENGTH_LONG).show();
                            // Setting empty string to REtype password when
                            // password didn't match
                            RetypePwdEt.setText("");
                        }
                        // Changing password only in the case of correct
                        // entries of Old,New & RE type password
                        else {
                            // A fresh task instance is needed per click, because an AsyncTask
                            // instance can be executed only once.
                            new changePassword().execute();
                        }
                    } else {
                        Toast.makeText(context, context.getString(R.string.cannot_connect_to_internet_txt), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, getResources().getString(R.string.Please_logout_and_login_Again), Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Sends the change request off the UI thread and reports back through the activity's success
     * and msg fields rather than its return value.
     */
    public class changePassword extends AsyncTask<String, String, String> {

        /**
         * Clearing msg and success first keeps a previous attempt's outcome from leaking into this
         * one. The form is hidden so Save cannot be pressed again mid-request.
         */
        protected void onPreExecute() {
            msg = "";
            success = false;
            showProgressBar();
            super.onPreExecute();
        }

        /**
         * No progress is ever published; this only forwards to the superclass.
         */
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... params) {
            String ChangePwdResponse;

            try {
                String URL = urlContainer.changepwdURI;

                HttpClient client = new DefaultHttpClient();
                JSONObject json = new JSONObject();
                HttpPost post = new HttpPost(URL);

                // Setting up the KEy-values pairs to encode against
                // HTTP request and response
                json.put("email", u_name);
                json.put("current_password", oldPwd);
                json.put("new_password", newPwd);
                json.put("customer_id", customer_id);
                json.put("api_key", api_key);
                json.put("user_id", user_id);
                // Two-letter language code of the device locale, for example "en".
                String language_Trans = Locale.getDefault().getLanguage();
                json.put("language", language_Trans);

                // The same JSON text goes out twice: once in a header named "json" and once as the
                // request body.
                post.setHeader("json", json.toString());
                Log.e("URL",URL);
                StringEntity se = new StringEntity(json.toString());
                se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                post.setEntity(se);

                HttpResponse response = client.execute(post);
                // Parsing the response body for the result flag and message

                ChangePwdResponse = EntityUtils.toString(response.getEntity());
                Log.e("Response String", ChangePwdResponse);
                JSONObject objectJson = new JSONObject(ChangePwdResponse);
                // The flag is read as a string and parsed, so only "true" (any letter case) counts
                // as success. A value such as "1" or "yes" counts as failure.
                String resultsuccess = objectJson.getString("result");
                success = Boolean.parseBoolean(resultsuccess);
                msg = objectJson.getString("message");
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
                msg = context.getString(R.string.cannot_connect_to_internet_txt);
            }
            // The outcome travels through the fields, so the return value is unused.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Toast Msg to show succes or error responses
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            // msg is shown in both branches, whether it is the server's message or the fallback
            // text.
            if (success) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Storing the hash of the new password means the next change will check the old
                // password against it. commit writes synchronously, so the hash is saved before
                // the activity finishes.
                editor.putString("password", PasswordHash.of(newPwd));
                editor.commit();
                Intent intent = new Intent(ChangepasswordActivity.this, SettingsActivity.class);
                // SINGLE_TOP reuses SettingsActivity if it is already on top of the stack instead
                // of creating a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } else {
                // Canceling progress dialog
                cancelProgressBar();
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Back always leads to SettingsActivity and closes this screen, rather than the default back
     * behaviour.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("destroyed", "Changepasswordactivity");
    }
    /**
     * The form and the spinner swap visibility, so only one of them shows at a time.
     */
    public void showProgressBar(){
        progressLayout.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
    }
     /**
      * Restores the form with the user's entries intact after a failed request.
      */
     public void cancelProgressBar(){
         progressLayout.setVisibility(View.GONE);
         linearLayout.setVisibility(View.VISIBLE);
    }
}
