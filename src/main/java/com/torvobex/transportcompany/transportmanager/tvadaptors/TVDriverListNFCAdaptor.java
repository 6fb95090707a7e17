/*
 * Builds the rows of a list of Driver records for an ArrayAdapter-backed view. getView reuses a
 * recycled row or inflates tvdriverlist_nfc_content, caching its views in a ViewHolder stored in
 * the row's tag. It then fills the driver ID, full name, mobile number and card print status, and
 * loads the profile picture through ImageLoader. Rows are counted by the ArrayAdapter base class
 * from the same list that getView reads by position.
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
import com.torvobex.transportcompany.transportmanager.buisnessobject.Driver;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.List;

public class TVDriverListNFCAdaptor extends ArrayAdapter {
    Context context;
    List l;
    /**
     * Reassigned on every call to getView; the holder that belongs to a row is kept in that row's
     * tag, not here.
     */
    ViewHolder viewHolder;
    UrlContainer urlContainer;
    ImageLoader imageLoader;

    /**
     * resource reaches only the base class, because getView inflates its own layout. A single
     * ImageLoader is shared across all rows.
     */
    public TVDriverListNFCAdaptor(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
        this.context = context;
        this.l = objects;
        imageLoader = new ImageLoader(context);
        urlContainer = new UrlContainer();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // With no recycled row, a new one is inflated with a null root, so the attach flag does
        // nothing. Its five views are looked up once.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tvdriverlist_nfc_content, null, true);
            viewHolder = new ViewHolder();
            viewHolder.driver_id_tv = (TextView) convertView.findViewById(R.id.driver_id_tv);
            viewHolder.driver_name_tv = (TextView) convertView.findViewById(R.id.driver_name_tv);
            viewHolder.driver_mobile_tv = (TextView) convertView.findViewById(R.id.driver_mobile_tv);
            viewHolder.driver_pic_iv = (RoundedImageView) convertView.findViewById(R.id.driver_iv);
            viewHolder.card_status_tv = (TextView) convertView.findViewById(R.id.card_status_tv);
            convertView.setTag(viewHolder);
        } else {
            // Reusing the tagged holder avoids repeating findViewById for recycled rows.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every list element must be a Driver, or this cast throws at bind time.
        Driver driver = (Driver) l.get(position);
        viewHolder.driver_id_tv.setText(driver.getDriver_id());
        // First name "A" and last name "B" display as "A B"; a null part appears as "null".
        viewHolder.driver_name_tv.setText(driver.getFirstname() + " " + driver.getLastname());
        viewHolder.driver_mobile_tv.setText(driver.getMobile());
        viewHolder.card_status_tv.setText(driver.getCard_print_status());
        // The URL is UrlContainer.Domain_url followed by the profile picture path. It is requested
        // on every bind, so a recycled row shows the image of the driver it now represents.
        imageLoader.DisplayImage(urlContainer.Domain_url + driver.getProfilepic(), viewHolder.driver_pic_iv);
        return convertView;
    }

    public class ViewHolder {
        TextView driver_id_tv, driver_name_tv, driver_mobile_tv,card_status_tv;
        RoundedImageView driver_pic_iv;
    }
}
