/*
 * Renders BusAssistant records as rows showing id, first name, email and card issue date. getView
 * reads each record by position from the list given to the constructor. New rows cache their
 * looked-up TextViews in a ViewHolder stored as the row's tag, so recycled rows skip the lookups.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.BusAssistant;

import java.util.List;

public class BusAssistantCardLogAdaptor extends ArrayAdapter {
    Context context;
    List list;

    public BusAssistantCardLogAdaptor(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
        this.context = context;
        list = objects;

    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated and its four TextViews are looked up once, then the holder is
        // stored as the tag. A recycled row takes its holder back from the tag, so both paths
        // reach the binding below with a filled holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.busassistant_card_listview_content, null, true);
            viewHolder.busassistant_id_tv = convertView.findViewById(R.id.busassistant_id_tv);
            viewHolder.busassistant_name_tv = convertView.findViewById(R.id.busassistant_name_tv);
            viewHolder.busassistant_mailid_tv = convertView.findViewById(R.id.busassistant_mailid_tv);
            viewHolder.issued_date_tv = convertView.findViewById(R.id.driver_card_date_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Items come from a raw List and are cast here, so every element must be a BusAssistant or
        // this line throws ClassCastException.
        BusAssistant busAssistant= (BusAssistant) list.get(position);
        viewHolder.busassistant_id_tv.setText(busAssistant.getBusassistant_id());
        viewHolder.busassistant_name_tv.setText(busAssistant.getFirstname());
        viewHolder.busassistant_mailid_tv.setText(busAssistant.getEmail());
        viewHolder.issued_date_tv.setText(busAssistant.getCard_issued_date());
        return convertView;
    }

    /**
     * Caches one row's TextViews so rebinding a recycled row needs no findViewById calls.
     */
    public class ViewHolder {
        TextView busassistant_id_tv;
        TextView busassistant_name_tv;
        TextView busassistant_mailid_tv;
        TextView issued_date_tv;

    }
}
