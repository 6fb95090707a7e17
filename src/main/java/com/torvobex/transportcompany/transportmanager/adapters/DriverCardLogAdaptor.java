/*
 * Renders Driver records as rows with driver id, first name, email and card issue date, reading
 * each item by position from the list given to the constructor. A newly inflated row stores its
 * looked-up TextViews in a ViewHolder tag. A recycled row reuses that holder, so binding repeats
 * only the setText calls.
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
import com.torvobex.transportcompany.transportmanager.buisnessobject.Driver;

import java.util.List;

public class DriverCardLogAdaptor extends ArrayAdapter {
    Context context;
    List list;

    public DriverCardLogAdaptor(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
        this.context = context;
        list = objects;

    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row pays for inflation and the four lookups; a recycled row recovers the
        // holder set as its tag on first inflation.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.driver_card_listview_content, null, true);
            viewHolder.driver_id_tv = convertView.findViewById(R.id.driver_id_tv);
            viewHolder.driver_name_tv = convertView.findViewById(R.id.driver_name_tv);
            viewHolder.driver_mailid_tv = convertView.findViewById(R.id.driver_mailid_tv);
            viewHolder.issued_date_tv = convertView.findViewById(R.id.driver_card_date_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The raw list is cast per item, so every element must be a Driver or ClassCastException
        // is thrown.
        Driver driver= (Driver) list.get(position);
        viewHolder.driver_id_tv.setText(driver.getDriver_id());
        viewHolder.driver_name_tv.setText(driver.getFirstname());
        viewHolder.driver_mailid_tv.setText(driver.getEmail());
        viewHolder.issued_date_tv.setText(driver.getCard_issued_date());
        return convertView;
    }

    /**
     * Holds the four TextViews of one row so rebinding needs no view lookups.
     */
    public class ViewHolder {
        TextView driver_id_tv;
        TextView driver_name_tv;
        TextView driver_mailid_tv;
        TextView issued_date_tv;

    }
}
