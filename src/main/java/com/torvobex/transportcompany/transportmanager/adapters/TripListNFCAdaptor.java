/*
 * Displays Trip rows with trip name, trip type, driver name and a driver photo loaded
 * asynchronously by ImageLoader. Each getView call inflates a new row and ignores convertView.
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
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.List;

public class TripListNFCAdaptor extends ArrayAdapter{

    Context context;
    List l;
    /**
     * These fields hold only the views of the row bound most recently. Each getView overwrites
     * them, so they do not refer to any particular row afterward.
     */
    TextView trip_name_tv,trip_type_tv,driver_name_tv;
    RoundedImageView driver_pic_iv;
    UrlContainer  urlContainer;
    ImageLoader imageLoader;

    public TripListNFCAdaptor(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);

        this.context=context;
        l=objects;
        urlContainer=new UrlContainer();
        imageLoader = new ImageLoader(context);
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        Trip trip= (Trip) l.get(position);

        LayoutInflater layoutInflater=LayoutInflater.from(context);
        // Inflating with a null parent on every call means recycled views are never reused, and
        // each scroll step costs a fresh inflation.
        View v= layoutInflater.inflate(R.layout.triplist_nfc_content,null,true);

        trip_name_tv=(TextView) v.findViewById(R.id.trip_name_tv);
        trip_type_tv=(TextView) v.findViewById(R.id.trip_type_tv);
        driver_name_tv=(TextView) v.findViewById(R.id.driver_name_tv);
        driver_pic_iv=(RoundedImageView)v.findViewById(R.id.driver_iv);

        trip_name_tv.setText(trip.getTrip_name());
        driver_name_tv.setText(trip.getDriver_name());
        trip_type_tv.setText(trip.getTrip_type());

        // The photo URL is the domain prefix joined directly to the driver's profile-picture path.
        imageLoader.DisplayImage(urlContainer.Domain_url+trip.getDriver_profile_pic(),driver_pic_iv);

        return v;
    }
}
