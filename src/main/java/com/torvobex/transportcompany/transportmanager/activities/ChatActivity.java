/*
 * Shows one message thread and lets the user reply to it. onCreate reads the thread id, recipient
 * id, subject, name and image from intent extras, fills the header, and starts msg_call. msg_call
 * posts a JSON request, parses the returned list into msg_chat_details rows in messages, and binds
 * them to my_list through msg_adapter_obj. The send button runs send_message_call, which posts the
 * reply and, on success, appends a locally built row to that same messages list. Both tasks write
 * the shared loginResponse field and parse it in onPostExecute. Back navigation goes to
 * NotificationActivity or MessageActivity depending on the "redirection" extra.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.adapters.Msg_chat_details_adapter_latest;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.SpinnerModel;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.classes.msg_chat_details;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends DrawerActivity {
    Context context;
    UrlContainer urlContainer;
    TextView name_tv_header, subject_tv;
    ProgressBar loading_pb;
    View rootView;
    /**
     * The first three values come from intent extras and only fill the header. Message_Parent_Id
     * and MessageToId go into the request bodies: the parent id is sent as "message_id" when
     * loading and as "message_parent_id" when sending.
     */
    String MessageSubject, msg_sender_name, sender_image, Message_Parent_Id, MessageToId;
    RelativeLayout msg_loading_rl;
    TextView connecting_tv;
    EditText msg_typing_tv;
    ListView my_list;
    Msg_chat_details_adapter_latest msg_adapter_obj;
    Button send_btn;
    String msg;
    ImageView image_tv_header;
    ImageLoader imageLoader;
    int count_header = 0;
    ListView listView;
    String added_person_name = "";
    String added_person_id = "";
    String added_person_role = "";
    String added_person_image = "";
    ArrayList<SpinnerModel> CustomListViewValuesArr = new ArrayList<SpinnerModel>();
    TextView output = null;
    /**
     * Written by the doInBackground of both tasks and read by both onPostExecute methods, which
     * parse this field instead of their result parameter.
     */
    String loginResponse = "";
    String teacherResponse = "";
    String add_msg_response = "";
    String added_person_subject = "";
    /**
     * Holds the rows the adapter displays. msg_call replaces it with a new list, and
     * send_message_call appends to it.
     */
    ArrayList<msg_chat_details> messages = new ArrayList<msg_chat_details>();
    /**
     * These five lists run in parallel: index i in each describes the same message. They are
     * filled in the order the server's "list" array gives.
     */
    ArrayList<String> message_id = new ArrayList<String>();
    ArrayList<String> message_from_id = new ArrayList<String>();
    ArrayList<String> message_to_id = new ArrayList<String>();
    ArrayList<String> message_subject = new ArrayList<String>();
    ArrayList<String> message_date_time = new ArrayList<String>();
    ArrayList<String> sender_name = new ArrayList<String>();
    ArrayList<String> receiver_name = new ArrayList<String>();
    ArrayList<String> profile_pic_sender = new ArrayList<String>();
    ArrayList<String> profile_pic_reciever = new ArrayList<String>();
    ArrayList<String> user_id = new ArrayList<String>();
    ArrayList<String> name = new ArrayList<String>();
    ArrayList<String> user_role = new ArrayList<String>();
    ArrayList<String> profile_image = new ArrayList<String>();
    ArrayList<String> Date_header = new ArrayList<String>();
    ArrayList<Integer> Date_header_pos = new ArrayList<Integer>();
    String subject_for_add;
    String sender_msg_topic;
    Toolbar toolbar;
    /**
     * Set from the "redirection" extra in onBackPressed. It defaults to false when the extra is
     * absent.
     */
    boolean redirection = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_layout_latest);
        context = this;


        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.nav_item_Messages));


        urlContainer = new UrlContainer();
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        // SRC_IN keeps the spinner drawable's shape and alpha but replaces its colour with white.
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.White), PorterDuff.Mode.SRC_IN);

        msg_loading_rl = (RelativeLayout) findViewById(R.id.msg_loading_rl);
        connecting_tv = (TextView) findViewById(R.id.connecting_tv);

        // A missing extra gives null here. org.json's put removes a key whose value is null, so
        // the request would then leave out that key entirely.
        Message_Parent_Id = getIntent().getStringExtra("message_parent_id");

        try {
            MessageSubject = getIntent().getStringExtra("message_subject");
            msg_sender_name = getIntent().getStringExtra("message_reciever_name");
            sender_image = getIntent().getStringExtra("reciever_image");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MessageToId = getIntent().getStringExtra("message_to_id");

        my_list = (ListView) findViewById(R.id.my_list);
        msg_typing_tv = (EditText) findViewById(R.id.editText);
        send_btn = (Button) findViewById(R.id.button);

        image_tv_header = (ImageView) findViewById(R.id.img_tv);

        subject_tv = (TextView) findViewById(R.id.subject_tv);
        name_tv_header = (TextView) findViewById(R.id.name_tv);

        try {
            imageLoader = new ImageLoader(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each header view is set only when its extra was supplied. Otherwise it keeps its layout
        // text until setMSGSenderDetails may fill it.
        if (MessageSubject != null)
            subject_tv.setText("" + MessageSubject);
        if (msg_sender_name != null)
            name_tv_header.setText("" + msg_sender_name);

        // The extra holds a path that is prefixed with Domain_url to build the full image URL.
        if (sender_image != null) {
            imageLoader.DisplayImage(urlContainer.Domain_url + sender_image, image_tv_header);
        }

        // Resets the message lists so the fetch below appends to empty lists.
        message_id = new ArrayList<String>();
        message_from_id = new ArrayList<String>();
        message_to_id = new ArrayList<String>();
        message_subject = new ArrayList<String>();
        message_date_time = new ArrayList<String>();
        sender_name = new ArrayList<String>();
        receiver_name = new ArrayList<String>();
        profile_pic_sender = new ArrayList<String>();
        profile_pic_reciever = new ArrayList<String>();

        DialogUtility dialogUtility = new DialogUtility(this);

        // The thread is only fetched at creation. If the device is offline here, the adapter is
        // never set, and a later successful send does not refresh the list.
        if (dialogUtility.isInternetConnected()) {
            try {
                new msg_call().execute();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            Toast.makeText(context, context.getString(R.string.Internet_down_msg), Toast.LENGTH_SHORT).show();
        }

        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtility dialogUtility = new DialogUtility(ChatActivity.this);
                if (dialogUtility.isInternetConnected()) {
                    try {
                        // The length check runs on the untrimmed text, so text made only of spaces
                        // passes and is sent as an empty string after trim.
                        if (msg_typing_tv.getText().toString().length() > 0)
                            new send_message_call(msg_typing_tv.getText().toString().trim())
                                    .execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.Internet_down_msg), Toast.LENGTH_SHORT).show();
                }
            }
        });


        // setting click listener on navigation icon
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawerLayout is inherited from DrawerActivity. The toolbar's menu icon opens it
                // from the start edge.
                ChatActivity.this.drawerLayout.openDrawer(Gravity.START);
            }
        });

    }

    @Override
    public void onBackPressed() {
        try {
            redirection = getIntent().getBooleanExtra("redirection", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // true sends the user to NotificationActivity, and false or an absent extra sends them to
        // MessageActivity.
        if (redirection) {
            Intent intent = new Intent(ChatActivity.this, NotificationActivity.class);
            // finish removes this screen from the back stack. The new activity still starts,
            // because startActivity does not depend on this one staying alive.
            finish();
            startActivity(intent);
        } else {
            Intent intent = new Intent(ChatActivity.this, MessageActivity.class);
            finish();
            startActivity(intent);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("destroyed", "ChatActivity");
    }

    /**
     * Called by msg_call only when the redirection extra is true. It overwrites the header taken
     * from intent extras with the name, picture path and subject from the server's "details"
     * object.
     */
    public void setMSGSenderDetails(String name, String profile_pic, String subject) {
        if (subject_tv != null)
            subject_tv.setText("" + subject);
        if (name_tv_header != null)
            name_tv_header.setText("" + name);
        if (image_tv_header != null) {
            imageLoader.DisplayImage(urlContainer.Domain_url + profile_pic, image_tv_header);
        }
    }

    /**
     * Reads the extra fresh on every call, without using the redirection field.
     */
    public boolean isRedirection() {
        return getIntent().getBooleanExtra("redirection", false);
    }

    public void showMsgLoading() {
        msg_loading_rl.setVisibility(View.VISIBLE);
        connecting_tv.setText(context.getResources().getString(R.string.connecting_txt));
    }

    public void cancelMsgLoading() {
        msg_loading_rl.setVisibility(View.GONE);
    }

    /**
     * The input box is cleared before the request is sent. The text is already held by the
     * send_message_call instance, so clearing it here does not lose the reply.
     */
    public void showMsgSending() {
        msg_typing_tv.setText("");
        msg_loading_rl.setVisibility(View.VISIBLE);
        connecting_tv.setText(context.getResources().getString(R.string.sending_txt));
    }

    public void cancelMsgSending() {
        msg_loading_rl.setVisibility(View.GONE);
    }

    /**
     * The reply text comes in through the constructor, not through execute's params, and is kept
     * in content_for_send. That way onPostExecute can rebuild the row locally.
     */
    public class send_message_call extends AsyncTask<String, String, String> {
        JSONObject jsonObject = new JSONObject();
        String content_for_send;

        public send_message_call(String content) {
            content_for_send = content;
        }

        @Override
        protected void onPostExecute(String result) {
            // The overlay is hidden first, so it disappears whether the send succeeded, failed or
            // returned bad JSON.
            cancelMsgSending();
            try {
                // Same empty-response rule as the load task: an empty loginResponse means nothing
                // is parsed and no toast is shown. A failed send leaves loginResponse empty.
                if (loginResponse.trim().length() > 0) {
                    Log.e("responseafafasf", loginResponse);
                    JSONObject jsonObject = new JSONObject(loginResponse);
                    // getBoolean and getString throw JSONException when "result" or "message" is
                    // missing. The catch below then swallows it, and neither a row nor a toast
                    // appears.
                    boolean result_boolean = jsonObject.getBoolean("result");
                    msg = jsonObject.getString("message");
                    if (result_boolean) {
                        msg_typing_tv.setText("");
                        // The local row is stamped with the device clock in this pattern and the
                        // default time zone, not with any time from the server.
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date();
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        String user_id = sharedPreferences.getString("user_id", "0");
                        // The row has an empty message_id and message_to_id. Its sender is the
                        // logged-in user_id, which falls back to "0", and its content is the
                        // trimmed reply text.
                        msg_chat_details listRowItem = new msg_chat_details("", user_id, "", content_for_send, dateFormat.format(date));
                        // messages must be the same list the adapter holds, so notifyDataSetChanged
                        // shows the new row. msg_call replaces messages before it builds the adapter,
                        // which keeps the two in step.
                        messages.add(messages.size(), listRowItem);
                        if (msg_adapter_obj != null)
                            msg_adapter_obj.notifyDataSetChanged();
                    } else {
                        Toast.makeText(ChatActivity.this.context, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the overlay shows and the input
            // clears at once.
            showMsgSending();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {

            super.onProgressUpdate(values);
        }

        /**
         * Sends the reply as a JSON body, with the same JSON repeated in a "json" header. Missing
         * preferences fall back to "0". Any failure is swallowed, and the return value is then an
         * empty loginResponse.
         */
        protected String doInBackground(String... params) {
            try {
                loginResponse = "";
                String URL = urlContainer.send_message;
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ChatActivity.this.context);
                String customer_id = sharedPreferences.getString("customer_id", "0");
                String api_key = sharedPreferences.getString("api_key", "0");
                String user_id = sharedPreferences.getString("user_id", "0");
                HttpClient client = new DefaultHttpClient();
                // Only the connection attempt is limited, to 8000 ms. No read timeout is set on
                // the response.
                HttpConnectionParams.setConnectionTimeout(client.getParams(), 8000);
                HttpResponse response;
                JSONObject json = new JSONObject();
                HttpPost post = new HttpPost(URL);
                json.put("customer_id", customer_id);
                json.put("api_key", api_key);
                json.put("message_from_id", user_id);
                json.put("message_to_id", MessageToId);
                json.put("message_parent_id", Message_Parent_Id);
                json.put("message_content", content_for_send);
                // The two-letter language code of the device's default locale, such as "en", is
                // sent so the server can choose a language.
                String language_Trans = Locale.getDefault().getLanguage();
                json.put("language", language_Trans);
                post.setHeader("json", json.toString());
                Log.e("url", URL);
                StringEntity se = new StringEntity(json.toString(), "UTF-8");
                se.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
                post.setEntity(se);

                response = client.execute(post);
                loginResponse = EntityUtils.toString(response.getEntity(), "UTF-8");

                Log.e("LOGIN RESPONSE", "=" + loginResponse);
                Log.d("response", "inside object method");

                // If the body is not JSON this throws, but loginResponse was already assigned, so
                // onPostExecute still receives the body and fails in its own parse.
                jsonObject = new JSONObject(loginResponse);

            } catch (Exception e) {


            }
            return loginResponse;
        }
    }

    public class msg_call extends AsyncTask<String, String, String> {
        JSONObject jsonObject = new JSONObject();

        @Override
        protected void onPostExecute(String result) {
            // The "connecting" overlay is hidden before parsing, whatever the outcome.
            cancelMsgLoading();
            try {
                // Parsing goes ahead only when the shared loginResponse holds text. Otherwise
                // nothing changes on screen and no toast is shown.
                if (loginResponse.trim().length() > 0) {
                    Log.e("responseafafasf", loginResponse);

                    JSONObject jsonObject = new JSONObject(loginResponse);
                    boolean result_boolean = jsonObject.getBoolean("result");

                    msg = jsonObject.getString("message");
                    // "list" is read before the result flag is acted on. A failure response
                    // without a "list" array throws here, so its message toast is never shown.
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject1 = new JSONObject();
                        // Each element must have all five keys. A missing one throws and stops the
                        // whole parse, leaving the lists partly filled and no adapter set.
                        jsonObject1 = jsonArray.getJSONObject(i);
                        message_id.add(jsonObject1.getString("message_id"));
                        message_from_id.add(jsonObject1.getString("message_from_id"));
                        message_to_id.add(jsonObject1.getString("message_to_id"));
                        message_subject.add(jsonObject1.getString("message_content"));
                        message_date_time.add(jsonObject1.getString("message_date_time"));
                    }

                    // The "details" object replaces jsonObject. It is required even when the
                    // header will not be updated, since a missing key throws before the rows are
                    // built.
                    jsonObject = jsonObject.getJSONObject("details");
                    String name = jsonObject.getString("name");
                    String profile = jsonObject.getString("profile_pic");
                    String subj = jsonObject.getString("message_subject");
                    if (ChatActivity.this.isRedirection()) {
                        setMSGSenderDetails(name, profile, subj);
                    }

                    // A new list is created, and the adapter below is given this exact instance.
                    // That is why appending to messages later reaches the displayed list.
                    messages = new ArrayList<msg_chat_details>();
                    // The loop can index all five lists by i because every pass of the parse loop
                    // appended to each of them once.
                    for (int i = 0; i < message_id.size(); i++) {
                        msg_chat_details listRowItem = new msg_chat_details(message_id.get(i), message_from_id.get(i), message_to_id.get(i), message_subject.get(i), message_date_time.get(i));
                        messages.add(listRowItem);

                    }
                    // The adapter is only created on success. If result is false, msg_adapter_obj
                    // stays null, and a later successful send cannot refresh the list.
                    if (result_boolean) {
                        // The adapter is built with the msg_chat_details_element_sender layout and
                        // the messages list. Rows are only shown when the server's result is true.
                        msg_adapter_obj = new Msg_chat_details_adapter_latest(ChatActivity.this.context, R.layout.msg_chat_details_element_sender, messages);
                        my_list.setAdapter(msg_adapter_obj);
                    } else {
                        Toast.makeText(ChatActivity.this.context, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            showMsgLoading();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {

            super.onProgressUpdate(values);
        }

        protected String doInBackground(String... params) {
            try {
                // Loads the thread from the message_details endpoint, using the same preference
                // values and "0" fallbacks as the send task.
                String URL = urlContainer.message_details;
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                String customer_id = sharedPreferences.getString("customer_id", "0");
                String api_key = sharedPreferences.getString("api_key", "0");
                String user_id = sharedPreferences.getString("user_id", "0");
                HttpClient client = new DefaultHttpClient();
                HttpConnectionParams.setConnectionTimeout(client.getParams(), 8000);
                HttpResponse response;
                JSONObject json = new JSONObject();

                HttpPost post = new HttpPost(URL);
                json.put("customer_id", customer_id);
                json.put("api_key", api_key);
                json.put("user_id", user_id);
                // The parent id is sent under the key "message_id" here, while the send task sends
                // it as "message_parent_id".
                json.put("message_id", Message_Parent_Id);
                String language_Trans = Locale.getDefault().getLanguage();
                json.put("language", language_Trans);
                post.setHeader("json", json.toString());

                Log.e("URL", URL);
                StringEntity se = new StringEntity(json.toString(), "UTF-8");
                se.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
                post.setEntity(se);
                // Unlike the send task, this task does not clear loginResponse first. If the
                // request throws, onPostExecute sees whatever the field held before, which at
                // creation is the empty initial value.
                response = client.execute(post);
                loginResponse = EntityUtils.toString(response.getEntity(), "UTF-8");


                Log.e("LOGIN RESPONSE", "=" + loginResponse);
                Log.d("response", "inside object method");

                // The parsed jsonObject field is not read by onPostExecute, which parses
                // loginResponse again.
                jsonObject = new JSONObject(loginResponse);

            } catch (Exception e) {

            }
            return loginResponse;
        }
    }
}
