/*
 * Binds IdleVehicle entries to rows showing vehicle name and number, driver name, number and
 * photo, and tracked time, with call and message buttons. Rows are recycled through a ViewHolder
 * kept in the view's tag, so getView inflates and looks up child views only for new rows but
 * rebinds every field each time. The buttons open the dialer or the SMS app prefilled with the
 * driver's number and are hidden when that number is empty. The context must be an Activity,
 * because new rows are inflated with its layout inflater.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.IdleVehicle;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.ArrayList;

public class IdleVehicleCustomAdaptor extends BaseAdapter {

    Context context;
    ArrayList<IdleVehicle> vehInfoList;
    public ImageLoader imageLoader;

    public IdleVehicleCustomAdaptor(Context context, ArrayList<IdleVehicle> vehInfoList) {
        imageLoader = new ImageLoader(context);
        this.context = context;
        this.vehInfoList = vehInfoList;
        // One flag per entry, sized to the list length at construction.
        animationStates = new boolean[vehInfoList.size()];
    }

    @Override
    public int getCount() {
        return vehInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as the item, not the IdleVehicle at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    boolean[] animationStates;
    /**
     * Caches a row's child views so a recycled row skips findViewById; stored with setTag and read
     * back with getTag.
     */
    class ViewHolder {
        TextView vehicleName;
        TextView vehicleNumber;
        TextView driverName;
        TextView driverNumber;
        TextView track_time_tv;
        RoundedImageView driverImage;
        Button call, msg;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        if (vi == null) {
            // Inflated with no parent, so the root's layout parameters from XML are not applied by
            // a parent.
            vi = ((Activity) context).getLayoutInflater().inflate(R.layout.list_items_others_vehicle, null);
            holder = new ViewHolder();
            holder.vehicleName = vi.findViewById(R.id.OTLI_vehicleNameTV);
            holder.vehicleNumber = vi.findViewById(R.id.OTLI_vehicleNumberTV);
            holder.driverName = vi.findViewById(R.id.OTLI_driverNameTV);
            holder.driverNumber = vi.findViewById(R.id.OTLI_driverNumberTV);
            holder.track_time_tv = vi.findViewById(R.id.tracked_time_tv);
            holder.driverImage = vi.findViewById(R.id.OTLI_driverImg);
            holder.call = vi.findViewById(R.id.OTLI_callBtn);
            holder.msg = vi.findViewById(R.id.OTLI_msgBtn);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();

        }
        final IdleVehicle vehicle = vehInfoList.get(position);
        holder.vehicleName.setText(vehicle.getVehicleName());
        holder.vehicleNumber.setText(vehicle.getVehicleNumber());
        holder.driverName.setText(vehicle.getDriverName());
        holder.driverNumber.setText(vehicle.getDriverNumber());
        holder.track_time_tv.setText(vehicle.getTime());

        // The driver number must be non-null. Both branches set enabled and visibility because a
        // recycled row may still hold the other state from its previous vehicle; INVISIBLE keeps
        // the buttons' space in the row.
        if (vehicle.getDriverNumber().length() > 0) {
            holder.call.setEnabled(true);
            holder.msg.setEnabled(true);
            holder.call.setVisibility(View.VISIBLE);
            holder.msg.setVisibility(View.VISIBLE);
        } else {
            holder.call.setEnabled(false);
            holder.msg.setEnabled(false);
            holder.call.setVisibility(View.INVISIBLE);
            holder.msg.setVisibility(View.INVISIBLE);
        }
        imageLoader.DisplayImage(vehicle.getDriverImage(), holder.driverImage);

        // Listeners are set again on every bind so a recycled button acts on this row's vehicle,
        // captured as a final local.
        holder.call.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vehicle.getDriverNumber()));
                context.startActivity(callIntent);
            }
        });


        holder.msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The smsto: URI selects the recipient and the sms_body extra prefills the message
                // text.
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + vehicle.getDriverNumber()));
                smsIntent.putExtra("sms_body", "Vehicle Tracking Body ");
                context.startActivity(smsIntent);
            }
        });
        return vi;
    }
}
