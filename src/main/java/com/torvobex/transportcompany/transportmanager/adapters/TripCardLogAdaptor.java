/*
 * Displays Trip records as list rows showing trip name, driver name, trip type and issued date.
 * Each row's views are cached in a ViewHolder stored in the view's tag, so recycled views skip
 * inflation and findViewById.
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
import com.torvobex.transportcompany.transportmanager.buisnessobject.Trip;

import java.util.List;

public class TripCardLogAdaptor extends ArrayAdapter{

    Context context;
    List l;

    public TripCardLogAdaptor(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);

        this.context=context;
        l=objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;

        // A null convertView means nothing is available to recycle, so a row is inflated and its
        // four text views are looked up once.
        if(convertView==null) {
            viewHolder = new ViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.tripcard_listview_content, null, true);

            viewHolder.trip_name_tv = (TextView) convertView.findViewById(R.id.trip_name_tv);
            viewHolder.driver_name_tv = (TextView) convertView.findViewById(R.id.driver_name_tv);
            viewHolder.trip_type_tv = (TextView) convertView.findViewById(R.id.trip_type_tv);
            // The issued date is shown in the view whose id is driver_card_date_tv.
            viewHolder.issued_date_tv = (TextView) convertView.findViewById(R.id.driver_card_date_tv);

            convertView.setTag(viewHolder);
        }
        else
            {
                viewHolder=(ViewHolder) convertView.getTag();
            }
        // The cast assumes every element of the list is a Trip, or a ClassCastException occurs.
        Trip trip=(Trip) l.get(position);

        viewHolder.trip_name_tv.setText(trip.getTrip_name());
        viewHolder.driver_name_tv.setText(trip.getDriver_name());
        viewHolder.trip_type_tv.setText(trip.getTrip_type());
        viewHolder.issued_date_tv.setText(trip.getIssued_date());

        return convertView;
    }

    /**
     * Holds the row's four text views, so a recycled row is filled by setText alone.
     */
    public class ViewHolder
    {
        TextView trip_name_tv,driver_name_tv,trip_type_tv,issued_date_tv;
    }
}
