/*
 * Builds the rows of a list of Trip records for an ArrayAdapter-backed view. getView reuses a
 * recycled row or inflates tvtriplist_nfc_content, caching its views in a ViewHolder stored in the
 * row's tag. It then fills the trip name, trip type, driver name and card print status, and loads
 * the assigned driver's profile picture through ImageLoader. The row count comes from the
 * ArrayAdapter base class, which was given the same list that getView reads by position.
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

public class TVTripListAdaptor
        extends ArrayAdapter {
    Context context;
    List l;
    /**
     * Reassigned on every getView call; each row's holder is kept in its own tag.
     */
    ViewHolder viewHolder;
    UrlContainer urlContainer;
    ImageLoader imageLoader;

    /**
     * resource reaches only the base class, since getView inflates its own layout. One ImageLoader
     * is shared by all rows.
     */
    public TVTripListAdaptor(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
        this.context = context;
        this.l = objects;
        urlContainer = new UrlContainer();
        imageLoader = new ImageLoader(context);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A null convertView means a fresh row. It is inflated with a null root, so the attach
        // flag has no effect, and its five views are looked up once.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tvtriplist_nfc_content, null, true);
            viewHolder = new ViewHolder();
            viewHolder.trip_name_tv = (TextView) convertView.findViewById(R.id.trip_name_tv);
            viewHolder.trip_type_tv = (TextView) convertView.findViewById(R.id.trip_type_tv);
            viewHolder.driver_name_tv = (TextView) convertView.findViewById(R.id.driver_name_tv);
            viewHolder.driver_pic_iv = (RoundedImageView) convertView.findViewById(R.id.driver_iv);
            viewHolder.card_status_tv = (TextView) convertView.findViewById(R.id.card_status_tv);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row's holder is read back from the tag, so its views are not looked up
            // again.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each element must be a Trip, or this cast throws when the row is bound.
        Trip trip = (Trip) l.get(position);
        viewHolder.trip_name_tv.setText(trip.getTrip_name());
        viewHolder.driver_name_tv.setText(trip.getDriver_name());
        viewHolder.trip_type_tv.setText(trip.getTrip_type());
        viewHolder.card_status_tv.setText(trip.getCard_print_status());
        // The picture is the driver's, not the trip's. Its URL is UrlContainer.Domain_url followed
        // by the driver picture path, requested on every bind so a reused row shows the correct
        // driver.
        imageLoader.DisplayImage(urlContainer.Domain_url + trip.getDriver_profile_pic(), viewHolder.driver_pic_iv);
        return convertView;
    }

    public class ViewHolder {
        TextView trip_name_tv, trip_type_tv, driver_name_tv,card_status_tv;
        RoundedImageView driver_pic_iv;
    }
}
