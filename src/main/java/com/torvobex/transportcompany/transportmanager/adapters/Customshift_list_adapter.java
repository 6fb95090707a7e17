/*
 * Renders Modelclass_shift items as rows of shift name, start time and end time. The typed
 * ArrayAdapter lets getItem return the model without a cast. A row is inflated only when no
 * recycled view is given. Its TextViews are cached in a ViewHolder held as the row's tag.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Modelclass_shift;

import java.util.List;

public class Customshift_list_adapter extends ArrayAdapter<Modelclass_shift> {
    Context context;

    public Customshift_list_adapter(Context context, int resourceId,
                                  List<Modelclass_shift> items) {
        super(context, resourceId, items);
        this.context = context;
    }

    /*private view holder class*/
    private class ViewHolder {
        TextView shiftname;
        TextView starttime;
        TextView endtime;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        Modelclass_shift modelclass_gcm = getItem(position);
        // The inflater is fetched on every call, even when a recycled row means it will not be
        // used.
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_custom_shift, null);
            holder = new ViewHolder();
            holder.shiftname = (TextView) convertView.findViewById(R.id.nametext);
            holder.starttime = (TextView) convertView.findViewById(R.id.start_time_text);
            holder.endtime = (TextView) convertView.findViewById(R.id.end_time_text);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Concatenating with an empty string turns any value into text. A null field shows as
        // "null", and a number is shown as digits instead of being taken as a string resource id.
        holder.shiftname.setText(""+modelclass_gcm.get_shiftname());
        holder.starttime.setText(""+modelclass_gcm.get_starttime());
        holder.endtime.setText(""+modelclass_gcm.get_endtime());
        return convertView;
    }
}
