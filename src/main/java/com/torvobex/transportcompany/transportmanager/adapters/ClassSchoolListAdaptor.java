/*
 * Lists schools with contact name, contact number, authority type and student count. Each row gets
 * buttons that open the phone dialer or an SMS composer addressed to the school's contact number.
 * getView inflates a new row on every call and fills a new ViewHolder kept in a shared field
 * rather than as the view's tag. It then attaches fresh click listeners that capture that row's
 * SchoolDetails.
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

public class ClassSchoolListAdaptor extends ArrayAdapter {
    /**
     * Replaced on every getView call, so it only refers to the row built last.
     */
    ViewHolder viewHolder;
    Context context;
    List list;

    public ClassSchoolListAdaptor(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
        this.context = context;
        list = objects;

    }

    public class ViewHolder {
        TextView school_name_tv;
        TextView contact_name_tv;
        TextView contact_number_tv;
        TextView authority_type_tv;
        TextView student_count_tv;
        Button call_btn;
        Button msg_btn;

    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Final so the click listeners below can capture it; each row's listeners keep the record
        // of that row, not whichever record was bound last.
        final SchoolDetails schoolDetails = (SchoolDetails) list.get(position);
        viewHolder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.class_school_listview_content, null);
        viewHolder.school_name_tv = (TextView) convertView.findViewById(R.id.school_name_tv);
        viewHolder.contact_name_tv = (TextView) convertView.findViewById(R.id.school_contact_tv);
        viewHolder.contact_number_tv = (TextView) convertView.findViewById(R.id.school_contact_number_tv);
        viewHolder.authority_type_tv = (TextView) convertView.findViewById(R.id.authority_type_tv);
        viewHolder.student_count_tv = (TextView) convertView.findViewById(R.id.count_tv);
        viewHolder.call_btn = (Button) convertView.findViewById(R.id.callBtn);
        viewHolder.msg_btn = (Button) convertView.findViewById(R.id.msgBtn);

        viewHolder.school_name_tv.setText(schoolDetails.getSchool_name());
        viewHolder.contact_name_tv.setText(schoolDetails.getContact_name());
        viewHolder.contact_number_tv.setText(schoolDetails.getContact_number());
        viewHolder.authority_type_tv.setText(schoolDetails.getAuthority_type());
        viewHolder.student_count_tv.setText(schoolDetails.getStudents());

        viewHolder.call_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("MissingPermission")
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, which is why no call permission is needed to start it.
                Intent in=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + schoolDetails.getContact_number()));
                context.startActivity(in);
            }
        });

        viewHolder.msg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SENDTO with an smsto: URI targets messaging apps; the sms_body extra
                // pre-fills the message with a fixed line of text.
                Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("smsto:" + schoolDetails.getContact_number()));
                smsIntent.putExtra("sms_body", "Vehicle Tracking Body ");
                context.startActivity(smsIntent);
            }
        });
        return convertView;
    }
}
