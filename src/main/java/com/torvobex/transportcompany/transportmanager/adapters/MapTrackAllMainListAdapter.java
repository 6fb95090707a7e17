/*
 * Binds OffDutyVehicle entries to rows showing vehicle number, driver name, number and photo, the
 * tracked date and time, and a metering status. New rows are inflated through the Activity context
 * and their child views cached in a ViewHolder on the view's tag; every getView call then rewrites
 * all fields and listeners on the reused views. Call and message buttons open the dialer or SMS
 * app for the driver's number and are hidden when it is empty.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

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
import com.torvobex.transportcompany.transportmanager.buisnessobject.OffDutyVehicle;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.ArrayList;

public class MapTrackAllMainListAdapter extends BaseAdapter {

    Context context;
    ArrayList<OffDutyVehicle> vehInfoList;
    public ImageLoader imageLoader;

    public MapTrackAllMainListAdapter(Context context, ArrayList<OffDutyVehicle> vehInfoList) {
        imageLoader = new ImageLoader(context);
        this.context = context;
        this.vehInfoList = vehInfoList;
    }



    @Override
    public int getCount() {
        return vehInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds the looked-up child views of one row so a recycled row is rebound without searching
     * its view tree again.
     */
    class ViewHolder {
        TextView vehicleName;
        TextView driverName;
        TextView driverNumber;
        RoundedImageView driverImage;

        TextView status_tv;
        TextView track_time_tv;
        Button call, msg;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        if (vi == null) {
            vi = ((Activity) context).getLayoutInflater().inflate(R.layout.list_item_trackall, null);
            holder = new ViewHolder();
            // The holder field vehicleName is bound to the layout's vehicleNumberTV and shows the
            // vehicle number.
            holder.vehicleName = vi.findViewById(R.id.vehicleNumberTV);
            holder.driverName = vi.findViewById(R.id.driverNameTV);
            holder.driverNumber = vi.findViewById(R.id.driverNumberTV);
            holder.driverImage = vi.findViewById(R.id.ODLI_driverImg);
            holder.track_time_tv = vi.findViewById(R.id.tracked_time_tv);
            holder.status_tv = vi.findViewById(R.id.status_tv);
            holder.call = vi.findViewById(R.id.ODLI_callBtn);
            holder.msg = vi.findViewById(R.id.ODLI_msgBtn);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();

        }
        final OffDutyVehicle vehicle = vehInfoList.get(position);
        holder.vehicleName.setText(vehicle.getVehicleNumber());
        holder.driverName.setText(vehicle.getDriverName());
        holder.driverNumber.setText(vehicle.getDriverNumber());

        // Date and time are joined with one space into a single label.
        holder.track_time_tv.setText(vehicle.getDate()+" "+vehicle.getTime());

        holder.status_tv.setText(vehicle.getMetering_status());
        // The driver image value is passed to ImageLoader as is, with no domain prefix added here.
        imageLoader.DisplayImage(vehicle.getDriverImage(), holder.driverImage);

        // The driver number must not be null. Each branch sets both enabled and visibility so a
        // row reused from a vehicle with a number does not keep live buttons; INVISIBLE hides them
        // but keeps their space.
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
        // Rebound on each getView so the click acts on the vehicle captured for this position, not
        // the row's previous one.
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dialer with the number prefilled; no call is placed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vehicle.getDriverNumber()));
                context.startActivity(callIntent);
            }
        });
        holder.msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a messaging app addressed to the driver with the sms_body text prefilled.
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + vehicle.getDriverNumber()));
                smsIntent.putExtra("sms_body", "Vehicle Tracking Body ");
                context.startActivity(smsIntent);
            }
        });
        return vi;
    }
}
