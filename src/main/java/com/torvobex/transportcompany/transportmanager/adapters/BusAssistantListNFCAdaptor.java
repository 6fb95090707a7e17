/*
 * Shows BusAssistant records as rows with id, full name, email and a rounded profile image fetched
 * through ImageLoader. Each getView call inflates a fresh row and ignores the recycled view. It
 * binds the new row's widgets through adapter-level fields that are overwritten on every call. The
 * image address is built by putting UrlContainer's Domain_url in front of the record's profile
 * picture path.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.BusAssistant;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.List;

public class BusAssistantListNFCAdaptor extends ArrayAdapter {

    Context context;
    List list;
    /**
     * Shared by all rows, these only refer to the widgets of the row most recently built by
     * getView, so they cannot be used to reach an earlier row.
     */
    TextView busassistant_id, busassistant_name, busassistant_mobile;
    RoundedImageView roundedImageView;
    UrlContainer urlContainer;
    ImageLoader imageLoader;

    public BusAssistantListNFCAdaptor(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
        this.context = context;
        list = objects;
        urlContainer = new UrlContainer();
        // One ImageLoader, created from the adapter's context, serves the image loads of every
        // row.
        imageLoader=new ImageLoader(context);

    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        BusAssistant busAssistant = (BusAssistant) list.get(position);
        convertView = LayoutInflater.from(context).inflate(R.layout.busassistantlist_nfc_content,null,true);
        busassistant_id = (TextView) convertView.findViewById(R.id.busassistant_id_tv);
        busassistant_name = (TextView) convertView.findViewById(R.id.busassistant_name_tv);
        busassistant_mobile = (TextView) convertView.findViewById(R.id.busassistant_mobile_tv);
        roundedImageView= (RoundedImageView) convertView.findViewById(R.id.busassistant_iv);
        busassistant_id.setText(busAssistant.getBusassistant_id());
        // First and last name are joined by one space; for example "Ann" and "Lee" give "Ann Lee".
        busassistant_name.setText(busAssistant.getFirstname()+" "+busAssistant.getLastname());
        // The TextView named for the mobile number is filled with the record's email address.
        busassistant_mobile.setText(busAssistant.getEmail());
        // The URL is Domain_url followed directly by the profile_pic value with no separator
        // added, so one of the two must supply any needed slash.
        imageLoader.DisplayImage(urlContainer.Domain_url + busAssistant.getProfile_pic(), roundedImageView);
        Log.e("image url",urlContainer.Domain_url + busAssistant.getProfile_pic());
        return convertView;
    }
}
