/*
 * Shows schools as list rows, each with its name, contact person, contact number, authority type
 * and category, plus two buttons that open the dialer or the SMS app for that school's contact
 * number. getView builds the whole row from the SchoolDetails at the requested position and wires
 * both buttons to that entry.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.SchoolDetails;

import java.util.List;

public class SchoolListAdaptor extends ArrayAdapter {
    /**
     * The same list passed to the ArrayAdapter constructor; getView casts each entry to
     * SchoolDetails, so it must hold only SchoolDetails objects.
     */
    List items;
    Context context;
    /**
     * Replaced with a new holder on every getView call, so it only ever refers to the most
     * recently built row.
     */
    ViewHolder viewHolder;

    public SchoolListAdaptor(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
        this.context = context;
        items = objects;
    }

    @SuppressLint("StaticFieldLeak")
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Declared final so both click listeners below can capture the entry for this row.
        final SchoolDetails schoolDetails = (SchoolDetails) this.items.get(position);
        this.viewHolder = new ViewHolder();
        // A new row is inflated on every call; convertView is never read, so each row's views and
        // listeners always belong to the current position.
        View listView_carGroup = LayoutInflater.from(this.context).inflate(R.layout.school_listview_content, null);
        this.viewHolder.school_name_tv = (TextView) listView_carGroup.findViewById(R.id.school_name_tv);
        this.viewHolder.contact_name_tv = (TextView) listView_carGroup.findViewById(R.id.school_contact_tv);
        this.viewHolder.contact_number_tv = (TextView) listView_carGroup.findViewById(R.id.school_contact_number_tv);
        this.viewHolder.authority_type_tv = (TextView) listView_carGroup.findViewById(R.id.authority_type_tv);
        this.viewHolder.category_tv = (TextView) listView_carGroup.findViewById(R.id.category_tv);
        this.viewHolder.call_btn = (Button) listView_carGroup.findViewById(R.id.callBtn);
        this.viewHolder.msg_btn = (Button) listView_carGroup.findViewById(R.id.msgBtn);
        // The texts come straight from the entry's getters, with no label prefixes or formatting.
        this.viewHolder.school_name_tv.setText(schoolDetails.getSchool_name());
        this.viewHolder.contact_name_tv.setText(schoolDetails.getContact_name());
        this.viewHolder.contact_number_tv.setText(schoolDetails.getContact_number());
        this.viewHolder.authority_type_tv.setText(schoolDetails.getAuthority_type());
        this.viewHolder.category_tv.setText(schoolDetails.getCategory());
        this.viewHolder.call_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent callIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + schoolDetails.getContact_number()));
                SchoolListAdaptor.this.context.startActivity(callIntent);
            }
        });
        this.viewHolder.msg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SENDTO with an "smsto:" URI opens a messaging app addressed to the
                // contact, with the fixed text below as the draft body.
                Intent sendIntent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + schoolDetails.getContact_number()));
                sendIntent.putExtra("sms_body", "Vehicle Tracking Body ");
                SchoolListAdaptor.this.context.startActivity(sendIntent);
            }
        });
        return listView_carGroup;
    }

    public class ViewHolder {
        Button call_btn;
        Button msg_btn;
        TextView school_name_tv;
        TextView contact_name_tv;
        TextView contact_number_tv;
        TextView authority_type_tv;
        TextView category_tv;
    }
}
