/*
 * Builds the rows of a log-style list of Driver records for an ArrayAdapter-backed view. getView
 * reuses a recycled row or inflates tvdriverlog_content, caching its views in a ViewHolder stored
 * in the row's tag. It fills the driver ID, full name, mobile number, card print status and the
 * date that status was last updated, then loads the profile picture through ImageLoader. The row
 * count comes from the ArrayAdapter base class, which was given the same list that getView
 * indexes.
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

public class TVDriverLogAdaptor
        extends ArrayAdapter {

    Context context;
    List l;
    /**
     * Scratch holder for the current getView call only; each row's own holder is kept in its tag.
     */
    ViewHolder viewHolder;
    UrlContainer urlContainer;
    ImageLoader imageLoader;

    /**
     * resource is used only by the base class, since getView inflates tvdriverlog_content itself.
     * One ImageLoader serves all rows.
     */
    public TVDriverLogAdaptor(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
        this.context = context;
        this.l = objects;
        imageLoader = new ImageLoader(context);
        urlContainer = new UrlContainer();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // No recycled row is offered, so a row is inflated with a null root, where the attach flag
        // has no effect. Its six views are looked up once and cached.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tvdriverlog_content, null, true);
            viewHolder = new ViewHolder();
            viewHolder.driver_id_tv = (TextView) convertView.findViewById(R.id.driver_id_tv);
            viewHolder.driver_name_tv = (TextView) convertView.findViewById(R.id.driver_name_tv);
            viewHolder.driver_mobile_tv = (TextView) convertView.findViewById(R.id.driver_mobile_tv);
            viewHolder.driver_pic_iv = (RoundedImageView) convertView.findViewById(R.id.driver_iv);
            viewHolder.card_status_tv = (TextView) convertView.findViewById(R.id.card_status_tv);
            viewHolder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);

            // The tag is what the else branch reads back when this row is recycled.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The cast requires every element to be a Driver; position is always below the base
        // class's count.
        Driver driver = (Driver) l.get(position);
        viewHolder.driver_id_tv.setText(driver.getDriver_id());
        // First name "A" and last name "B" display as "A B"; a null part shows as "null".
        viewHolder.driver_name_tv.setText(driver.getFirstname() + " " + driver.getLastname());
        viewHolder.driver_mobile_tv.setText(driver.getMobile());
        viewHolder.card_status_tv.setText(driver.getCard_print_status());
        // The updated date is displayed as stored, with no parsing or reformatting.
        viewHolder.date_tv.setText(driver.getCard_print_updated_date());
        // The URL is UrlContainer.Domain_url joined to the picture path. It is requested on each
        // bind so a reused row gets its new driver's image.
        imageLoader.DisplayImage(urlContainer.Domain_url + driver.getProfilepic(), viewHolder.driver_pic_iv);
        return convertView;
    }

    public class ViewHolder {
        TextView driver_id_tv, driver_name_tv, driver_mobile_tv,card_status_tv,date_tv;
        RoundedImageView driver_pic_iv;
    }
}
