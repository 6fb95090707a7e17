/*
 * Shows chat messages as rows, using a sender layout for messages whose sender id equals the
 * stored user_id and a receiver layout for all others. The user id is read once from default
 * shared preferences in the constructor, and getItemViewType uses it to give the list two view
 * types. Each row's text is the trimmed subject, a blank line, then the date and time at 80% size.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.msg_chat_details;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.List;

public class Msg_chat_details_adapter extends ArrayAdapter<msg_chat_details> {

    Context context;
    ImageLoader imageloader;

    String user_id;
    public Msg_chat_details_adapter(Context context, int resourceId, List<msg_chat_details> items) {
        super(context, resourceId, items);
        imageloader=new ImageLoader(this.context);
        this.context = context;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // If no user_id is stored, "0" is used, so only messages with sender id "0" then count as
        // the user's own.
        user_id = prefs.getString("user_id", "0");

    }

    /*private view holder class*/
    private class ViewHolder {

        ImageView profile;
        Button acceptButton;
        Button rejectButton;
        TextView name_TextView;
        TextView date;
        TextView subject_tv;

    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 for own messages, 1 for others; the sender id must be non-null because equals is
        // called on it.
        return getItem(position).get_message_from_id_local().equals(user_id) ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        msg_chat_details message = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;

        // The layout is chosen only when a row is first inflated. View types are declared, so a
        // recycled row always has the same side's layout.
        if (convertView == null) {
            // Same test as getItemViewType, so the inflated layout matches the view type the list
            // will recycle it under.
            if(message.get_message_from_id_local().equals(user_id))
            {
                convertView = mInflater.inflate(R.layout.msg_chat_details_element_sender, null);
                holder = new ViewHolder();
                holder.subject_tv=(TextView)convertView.findViewById(R.id.msgsendertv);
            }
            else {
                convertView = mInflater.inflate(R.layout.msg_chat_details_reciever, null);
                holder = new ViewHolder();

                holder.subject_tv=(TextView)convertView.findViewById(R.id.msgrecievertv);
            }

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // E.g. a subject " Hi " and date text D become "Hi", two line breaks, then D at 0.8 size;
        // the span covers the whole date string.
        SpannableStringBuilder sb = new SpannableStringBuilder(message.get_message_subject_local().trim());
        final SpannableString date = new SpannableString(message.get_message_date_time_local());
        date.setSpan(new RelativeSizeSpan((float) 0.80), 0, date.length(), 0); // set size 0.80
        sb.append("\n");
        sb.append("\n");
        sb.append(date); // appends the date in smaller text
        holder.subject_tv.setText(sb);
        return convertView;
    }

}
