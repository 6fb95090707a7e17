/*
 * Fills a list row for each Driver in the given list, showing the driver id, full name, mobile
 * number and profile picture. getView casts each entry to Driver, binds the text fields, then
 * hands the picture address to ImageLoader, which sets it on the row's RoundedImageView.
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
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.List;

public class DriverListNFCAdaptor extends ArrayAdapter {

    Context context;
    /**
     * Raw list of entries; getView casts each one to Driver, so an entry of any other type throws
     * ClassCastException.
     */
    List l;
    UrlContainer urlContainer;

    ImageLoader imageLoader;

    public DriverListNFCAdaptor(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource,objects);
        this.context=context;
        l=objects;
        imageLoader = new ImageLoader(context);
        urlContainer  = new UrlContainer();
    }



    TextView  driver_id_tv,driver_name_tv,driver_mobile_tv;
    RoundedImageView driver_pic_iv;

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Driver obj = (Driver) l.get(position);
        // A new row is inflated on every call and convertView is not reused, so nothing from an
        // earlier row carries over.
        View v = LayoutInflater.from(context).inflate(R.layout.driverlist_nfc_content,null,true);

        driver_id_tv = v.findViewById(R.id.driver_id_tv);
        driver_name_tv = v.findViewById(R.id.driver_name_tv);
        driver_mobile_tv = v.findViewById(R.id.driver_mobile_tv);
        driver_pic_iv =v.findViewById(R.id.driver_iv);

        driver_id_tv.setText(obj.getDriver_id());
        // First and last name are joined with one space, e.g. "first" and "last" give "first
        // last".
        driver_name_tv.setText(obj.getFirstname()+" "+obj.getLastname());
        driver_mobile_tv.setText(obj.getMobile());

        // The stored profile picture path is appended to UrlContainer's Domain_url to form the
        // full address that ImageLoader fetches.
        imageLoader.DisplayImage(urlContainer.Domain_url+obj.getProfilepic(),driver_pic_iv);
        return v;
    }
}
