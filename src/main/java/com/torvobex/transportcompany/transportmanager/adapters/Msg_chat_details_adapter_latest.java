/*
 * Renders chat messages with one of two layouts, picked by comparing each message's sender id with
 * the user_id read from default shared preferences. getItemViewType decides the type, and getView
 * inflates the matching layout only for a new row, storing its single text view in a ViewHolder
 * tag. The bound text is the trimmed subject, a blank line and the date at 80% size.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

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
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.msg_chat_details;

import java.util.List;

public class Msg_chat_details_adapter_latest extends ArrayAdapter<msg_chat_details> {


/**
 * The same list handed to the superclass; positions in getView and getItemViewType index it
 * directly.
 */
private List<msg_chat_details> objects;

    /**
     * TYPE_ODD is used for the current user's messages and TYPE_EVEN for all others; the values
     * must stay 0 and 1, inside the range set by getViewTypeCount.
     */
    public static final int TYPE_ODD = 0;
    public static final int TYPE_EVEN = 1;

    @Override
    public int getViewTypeCount() {
        return 2;   // Count of different layouts
    }
    String user_id;

    // Messages sent by the current user use the sender layout, others the receiver layout
    @Override
    public int getItemViewType(int position) {
        return (objects.get(position).get_message_from_id_local().equals(user_id)) ? TYPE_ODD : TYPE_EVEN;
    }


    public Msg_chat_details_adapter_latest(Context context, int resource, List<msg_chat_details> objects) {
        super(context, resource, objects);
        this.objects = objects;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to "0" when the preference is missing.
        user_id = prefs.getString("user_id", "0");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        msg_chat_details listViewItem = objects.get(position);

        int listViewItemType = getItemViewType(position);

        // Only new rows are inflated; a recycled convertView already carries the layout of its
        // view type, so its stored holder is reused.
        if (convertView == null) {
            TextView text;
            if (listViewItemType == TYPE_ODD) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.msg_chat_details_element_sender, null);
                text = (TextView) convertView.findViewById(R.id.msgsendertv);
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.msg_chat_details_reciever, null);
                text = (TextView) convertView.findViewById(R.id.msgrecievertv);
            }

            ViewHolder holder = new ViewHolder(text);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        // The subject is trimmed of outer whitespace, then two newlines and the date at 0.8
        // relative size follow, e.g. " Hello" and date D give "Hello", a blank line, then D.
        SpannableStringBuilder sb = new SpannableStringBuilder(listViewItem.get_message_subject_local().trim());
        final SpannableString date = new SpannableString(listViewItem.get_message_date_time_local());
        date.setSpan(new RelativeSizeSpan((float) 0.80), 0, date.length(), 0); // set size 0.80
        sb.append("\n");
        sb.append("\n");
        sb.append(date); // appends the date in smaller text
        holder.getText().setText(sb);

        return convertView;
    }

    /**
     * Wraps the one TextView a row binds, whichever of the two layouts it came from.
     */
    public class ViewHolder {
        TextView text;

        public ViewHolder(TextView text) {
            this.text = text;
        }

        public TextView getText() {
            return text;
        }

        public void setText(TextView text) {
            this.text = text;
        }
    }
}
