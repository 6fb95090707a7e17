/*
 * Binds each Trip in the constructor's list to one row of the tvtriplog_content layout. The row
 * shows the trip's name, type, driver name, card print status and that status's update date, plus
 * the driver's picture. The picture is loaded by ImageLoader from the UrlContainer domain joined
 * to the trip's picture path. getView inflates a row only when no recycled view is offered, caches
 * the row's child views in a ViewHolder kept as the view's tag, and reads that holder back for
 * recycled rows.
 */
package com.torvobex.transportcompany.transportmanager.tvadaptors;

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
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.List;

public class TVTripLogAdaptor extends ArrayAdapter {
    Context context ;
    List tripList;
    UrlContainer urlContainer;
    ImageLoader imageLoader;
    ViewHolder viewHolder;
    /**
     * The same list is passed to ArrayAdapter and kept in tripList, so getView's position indexes
     * the adapter's own items; one ImageLoader and one UrlContainer serve every row.
     */
    public TVTripLogAdaptor(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);

        this.context = context;
        tripList = objects;
        urlContainer = new UrlContainer();
        imageLoader =new ImageLoader(context);


    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A null convertView means there is no row to recycle, so a fresh row is inflated and its
        // six child views are looked up once.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.tvtriplog_content,null,true);
            viewHolder = new ViewHolder();
            viewHolder.trip_name_tv = (TextView) convertView.findViewById(R.id.trip_name_tv);
            viewHolder.trip_type_tv = (TextView) convertView.findViewById(R.id.trip_type_tv);
            viewHolder.driver_name_tv = (TextView) convertView.findViewById(R.id.driver_name_tv);
            viewHolder.driver_pic_iv = (RoundedImageView) convertView.findViewById(R.id.driver_iv);
            viewHolder.card_status_tv = (TextView) convertView.findViewById(R.id.card_status_tv);
            viewHolder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);

            // Storing the holder as the tag lets the else branch skip every findViewById call when
            // a row is recycled.
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The cast expects each list element to be a Trip; any other element type throws
        // ClassCastException here.
        Trip trip = (Trip) tripList.get(position);
        viewHolder.trip_name_tv.setText(trip.getTrip_name());
        viewHolder.driver_name_tv.setText(trip.getDriver_name());
        viewHolder.trip_type_tv.setText(trip.getTrip_type());
        viewHolder.card_status_tv.setText(trip.getCard_print_status());
        viewHolder.date_tv.setText(trip.getCard_print_updated_date());
        // The domain prefix and the picture path are concatenated with no separator added between
        // them.
        imageLoader.DisplayImage(urlContainer.Domain_url +trip.getDriver_profile_pic(),viewHolder.driver_pic_iv);



        return convertView;
    }

    /**
     * Holds one row's view references so rebinding a recycled row only sets text and the image.
     */
    public class ViewHolder{
        TextView trip_name_tv,trip_type_tv,driver_name_tv,card_status_tv,date_tv;
        RoundedImageView driver_pic_iv;

    }

}
