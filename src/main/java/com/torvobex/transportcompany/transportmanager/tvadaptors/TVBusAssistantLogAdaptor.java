/*
 * Builds the rows of a log-style list of BusAssistant records for an ArrayAdapter-backed view.
 * getView reuses a recycled row or inflates tvbusassistantlog_content. It fills the ID, full name,
 * mobile number, card print status and the date that status was last updated, then starts loading
 * the profile picture through ImageLoader. The row count comes from the ArrayAdapter base class,
 * which received the same list that getView indexes here.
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

public class TVBusAssistantLogAdaptor
        extends ArrayAdapter {
    Context context;
    List l;
    /**
     * Reassigned on every getView call. Each row's real holder lives in its view's tag, so this
     * field holds only the holder of the row currently being bound.
     */
    ViewHolder viewHolder;
    UrlContainer urlContainer;
    ImageLoader imageLoader;
    /**
     * resource is passed only to the base class, since getView inflates its own log layout. One
     * ImageLoader instance serves every row.
     */
    public TVBusAssistantLogAdaptor(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
        this.context = context;
        this.l = objects;
        urlContainer = new UrlContainer();

        imageLoader = new ImageLoader(context);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The cast requires every list element to be a BusAssistant; any other type throws
        // ClassCastException at bind time.
        BusAssistant busAssistant = (BusAssistant) l.get(position);
        // When no row is offered for reuse, a row is inflated with a null root, so the attach flag
        // is ignored. Its six views are looked up once and cached in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tvbusassistantlog_content, null, true);
            viewHolder = new ViewHolder();
            viewHolder.busassistant_id_tv = (TextView) convertView.findViewById(R.id.busassistant_id_tv);
            viewHolder.busassistant_name_tv = (TextView) convertView.findViewById(R.id.busassistant_name_tv);
            viewHolder.busassistant_mobile_tv = (TextView) convertView.findViewById(R.id.busassistant_mobile_tv);
            viewHolder.card_status_tv=(TextView) convertView.findViewById(R.id.card_status_tv);
            viewHolder.date_tv=(TextView) convertView.findViewById(R.id.date_tv);
            viewHolder.roundedImageView = (RoundedImageView) convertView.findViewById(R.id.busassistant_iv);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder set in the branch above, so no lookups are
            // repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.busassistant_id_tv.setText(busAssistant.getBusassistant_id());
        // First name "A" and last name "B" give "A B"; a null part shows as "null".
        viewHolder.busassistant_name_tv.setText(busAssistant.getFirstname() + " " + busAssistant.getLastname());
        viewHolder.busassistant_mobile_tv.setText(busAssistant.getMobile());
        viewHolder.card_status_tv.setText(busAssistant.getCard_print_status());
        // The updated date is shown exactly as the record stores it; no formatting is applied.
        viewHolder.date_tv.setText(busAssistant.getCard_print_updated_date());
        // The picture URL is UrlContainer.Domain_url joined to the record's path. It is requested
        // on each bind so a recycled row shows its new record's image, and the URL is also logged
        // at error level.
        imageLoader.DisplayImage(urlContainer.Domain_url + busAssistant.getProfile_pic(), viewHolder.roundedImageView);
        Log.e("image url", urlContainer.Domain_url + busAssistant.getProfile_pic());
        return convertView;
    }

    public class ViewHolder {
        TextView busassistant_id_tv,busassistant_name_tv,busassistant_mobile_tv,card_status_tv,date_tv;
        RoundedImageView roundedImageView;
    }
}
