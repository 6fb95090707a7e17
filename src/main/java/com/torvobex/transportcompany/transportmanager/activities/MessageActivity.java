/*
 * Lists the user's message threads and starts new ones. load posts to the thread URL and replaces
 * threads; both the adapter and the click handler read that list by position. Clicking a thread
 * opens ChatActivity with the other party's name, picture and id, then closes this screen.
 * newThread fetches the teachers, shows a dialog with a spinner of their names, posts the new
 * thread on send, and calls load again on success. user_id, from the default preferences, decides
 * which side of each thread is the user's own.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Response;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.adapters.msg_adapter;
import com.torvobex.transportcompany.transportmanager.classes.SessionRequest;
import com.torvobex.transportcompany.transportmanager.classes.SpinnerModel;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.server.msg_modelclass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's message threads (api/message/list) through msg_adapter; a thread opens ChatActivity.
 * "New message" starts a thread to a teacher (api/teacher/list, api/message/new).
 */
public class MessageActivity extends DrawerActivity {

    ListView listView;
    ProgressBar loading_pb;
    /**
     * Replaced on each load, not appended to. The click listener reads from this field, so a
     * position matches the adapter built from the same reply.
     */
    List<msg_modelclass> threads = new ArrayList<>();
    String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(getString(R.string.nav_item_Messages));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        // An empty default stands for "no stored id".
        user_id = PreferenceManager.getDefaultSharedPreferences(this).getString("user_id", "");
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        listView = (ListView) findViewById(R.id.msg_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                msg_modelclass thread = threads.get(position);
                // Picks the chat partner. If the user started the thread, the partner is its
                // receiver; otherwise it is the sender. For example, with user 5 and a thread from
                // 5 to 9, the name, picture and to-id passed are those of 9.
                boolean mine = thread.get_message_from_id_local().equals(user_id);
                Intent intent = new Intent(MessageActivity.this, ChatActivity.class);
                intent.putExtra("message_parent_id", thread.get_message_id_local());
                intent.putExtra("message_subject", thread.get_message_subject_local());
                intent.putExtra("message_reciever_name", mine ? thread.get_receiver_name_local() : thread.get_sender_name_local());
                intent.putExtra("reciever_image", mine ? thread.get_profile_pic_reciever_local() : thread.get_profile_pic_sender_local());
                intent.putExtra("message_to_id", mine ? thread.get_message_to_id_local() : thread.get_message_from_id_local());
                startActivity(intent);
                // finish removes this screen from the back stack once ChatActivity has been
                // started.
                finish();
            }
        });
        findViewById(R.id.new_msg_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newThread();
            }
        });
        load();
    }

    void load() {
        loading_pb.setVisibility(View.VISIBLE);
        SessionRequest.post(this, new UrlContainer().msg_thread, new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loading_pb.setVisibility(View.GONE);
                // A fresh list each time, so a reload after sending a new thread doesn't duplicate
                // the rows already shown.
                threads = new ArrayList<>();
                JSONArray list = response.optJSONArray("list");
                try {
                    // A missing "list" gives null, which the condition treats as zero threads.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject row = list.getJSONObject(i);
                        // All nine fields are read with getString, so any missing field throws;
                        // the loop then stops, keeping the threads added before that row.
                        threads.add(new msg_modelclass(row.getString("message_id"), row.getString("message_from_id"),
                                row.getString("message_to_id"), row.getString("message_subject"), row.getString("message_date_time"),
                                row.getString("sender_name"), row.getString("receiver_name"), row.getString("profile_pic_reciever"),
                                row.getString("profile_pic_sender")));
                    }
                } catch (JSONException e) {
                    Toast.makeText(MessageActivity.this, getString(R.string.InvalideResponse), Toast.LENGTH_SHORT).show();
                }
                // Set even after a parse error, showing the threads read up to that point.
                listView.setAdapter(new msg_adapter(MessageActivity.this, R.layout.msg_list_element, threads));
            }
        });
    }

    /** Asks for the teachers, then for the recipient, subject and first message of a new thread. */
    void newThread() {
        SessionRequest.post(this, new UrlContainer().teacher_list, new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final List<SpinnerModel> teachers = new ArrayList<>();
                List<String> names = new ArrayList<>();
                JSONArray list = response.optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    SpinnerModel teacher = new SpinnerModel();
                    // optString gives an empty string for a missing name or id instead of
                    // throwing, so the list of teachers is still built.
                    teacher.setCompanyName(list.optJSONObject(i).optString("name"));
                    // The teacher id goes into SpinnerModel's url and the name into its company
                    // name. names is filled in the same order, so a spinner position indexes
                    // teachers directly.
                    teacher.setUrl(list.optJSONObject(i).optString("teacher_id"));
                    teachers.add(teacher);
                    names.add(teacher.getCompanyName());
                }
                final Dialog dialog = new Dialog(MessageActivity.this);
                dialog.setContentView(R.layout.dialog_new_message);
                final Spinner recipient = (Spinner) dialog.findViewById(R.id.recipient_spinner);
                recipient.setAdapter(new ArrayAdapter<>(MessageActivity.this, R.layout.activity_listview, names));
                dialog.findViewById(R.id.send_msg_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditText subject = (EditText) dialog.findViewById(R.id.subject_et);
                        EditText message = (EditText) dialog.findViewById(R.id.message_et);
                        // The empty-teachers check has to come first: an empty spinner reports
                        // position -1, and teachers.get(-1) would throw below. Blank subject or
                        // message after trimming is rejected too.
                        if (teachers.isEmpty() || subject.getText().toString().trim().isEmpty() || message.getText().toString().trim().isEmpty()) {
                            Toast.makeText(MessageActivity.this, getString(R.string.please_enter_valid_details_error_msg), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JSONObject body = new JSONObject();
                        try {
                            body.put("message_from_id", user_id);
                            body.put("message_to_id", teachers.get(recipient.getSelectedItemPosition()).getUrl());
                            body.put("message_subject", subject.getText().toString().trim());
                            body.put("message_content", message.getText().toString().trim());
                        } catch (JSONException e) {
                            // A put failure is only logged; the request below is still sent with
                            // whatever fields were added.
                            e.printStackTrace();
                        }
                        SessionRequest.post(MessageActivity.this, new UrlContainer().add_msg_thread, body, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject reply) {
                                // The server's message is shown on success and on failure alike.
                                Toast.makeText(MessageActivity.this, reply.optString("message"), Toast.LENGTH_SHORT).show();
                                // Only a true result closes the dialog and reloads the threads;
                                // otherwise the dialog stays open with its text, so the user can
                                // try again.
                                if (reply.optBoolean("result")) {
                                    dialog.dismiss();
                                    load();
                                }
                            }
                        });
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens the home screen instead of returning to the previous one.
        callHome();
    }
}
