/*
 * Builds the rows of a list of BusAssistant records for an ArrayAdapter-backed view. getView
 * either reuses a recycled row or inflates tvbusassistantlist_nfc_content. It then fills the ID,
 * full name, mobile number and card print status, and starts loading the profile picture into a
 * RoundedImageView through ImageLoader. The row count comes from the ArrayAdapter base class,
 * which was given the same list that getView reads by position.
 */
package com.torvobex.transportcompany.transportmanager.tvadaptors;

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

public class TVBusAssistantListAdaptor
        extends ArrayAdapter {
    Context context;
    List l;
    /**
     * A scratch reference reassigned on every getView call. Each row keeps its own holder in its
     * view's tag, so this field holds only the holder of the row being bound.
     */
    ViewHolder viewHolder;
    UrlContainer urlContainer;
    ImageLoader imageLoader;
    /**
     * resource goes only to the base class; getView inflates its own layout regardless. One
     * ImageLoader is created here and shared by all rows.
     */
    public TVBusAssistantListAdaptor(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
        this.context = context;
        this.l = objects;
        urlContainer = new UrlContainer();

        imageLoader = new ImageLoader(context);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        BusAssistant busAssistant = (BusAssistant) l.get(position);
        // A null convertView means no recycled row is offered, so a row is inflated and its views
        // looked up once. With a null root, the attach flag has no effect and the layout's own
        // root view is returned.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tvbusassistantlist_nfc_content, null, true);
            viewHolder = new ViewHolder();
            viewHolder.busassistant_id_tv = (TextView) convertView.findViewById(R.id.busassistant_id_tv);
            viewHolder.busassistant_name_tv = (TextView) convertView.findViewById(R.id.busassistant_name_tv);
            viewHolder.busassistant_mobile_tv = (TextView) convertView.findViewById(R.id.busassistant_mobile_tv);
            viewHolder.card_status_tv=(TextView) convertView.findViewById(R.id.card_status_tv);
            viewHolder.roundedImageView = (RoundedImageView) convertView.findViewById(R.id.busassistant_iv);
            // Saving the holder in the tag is what lets the else branch below skip findViewById on
            // recycled rows.
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.busassistant_id_tv.setText(busAssistant.getBusassistant_id());
        // First name "A" and last name "B" give "A B"; a null part shows as "null" through string
        // concatenation.
        viewHolder.busassistant_name_tv.setText(busAssistant.getFirstname() + " " + busAssistant.getLastname());
        viewHolder.busassistant_mobile_tv.setText(busAssistant.getMobile());
        viewHolder.card_status_tv.setText(busAssistant.getCard_print_status());
        // The URL is UrlContainer.Domain_url followed by the picture path. It is requested on
        // every bind, so a recycled row gets the image for its current record; the same URL is
        // also logged at error level.
        imageLoader.DisplayImage(urlContainer.Domain_url + busAssistant.getProfile_pic(), viewHolder.roundedImageView);
        Log.e("image url", urlContainer.Domain_url + busAssistant.getProfile_pic());
        return convertView;
    }

    public class ViewHolder {
        TextView busassistant_id_tv,busassistant_name_tv,busassistant_mobile_tv,card_status_tv;
        RoundedImageView roundedImageView;
    }
}
