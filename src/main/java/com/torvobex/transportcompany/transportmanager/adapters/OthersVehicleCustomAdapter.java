/*
 * Binds OthersVehicle records to list rows showing the vehicle name and number, the driver's name,
 * number and photo, and a tracked time, with call and message buttons. Rows are recycled through a
 * ViewHolder kept in each view's tag, and every bind rewrites all fields and listeners from the
 * record at that position. The call and message buttons are shown only when the driver number is
 * non-empty. The list is held by reference, so the count follows later changes to it.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.OthersVehicle;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.ArrayList;

public class OthersVehicleCustomAdapter extends BaseAdapter {
    Context context;
    ArrayList<OthersVehicle> vehInfoList;
    public ImageLoader imageLoader;
    boolean[] animationStates;
    public OthersVehicleCustomAdapter(Context context, ArrayList<OthersVehicle> vehInfoList) {
        imageLoader = new ImageLoader(context);
        this.context = context;
        this.vehInfoList = vehInfoList;

        animationStates = new boolean[vehInfoList.size()];
    }

    @Override
    public int getCount() {
        return vehInfoList.size();
    }

    /**
     * Returns the position rather than the OthersVehicle, so callers must look the record up in
     * vehInfoList themselves.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * All rows share id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and its views looked up only for a new row; a recycled row reuses
        // the holder from its tag. The Context must be an Activity for the inflater cast to
        // succeed.
        if (contentView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            contentView = inflater.inflate(R.layout.list_items_others_vehicle, null);
            holder.vehicleName = (TextView) contentView.findViewById(R.id.OTLI_vehicleNameTV);
            holder.vehicleNumber = (TextView) contentView.findViewById(R.id.OTLI_vehicleNumberTV);
            holder.driverName = (TextView) contentView.findViewById(R.id.OTLI_driverNameTV);
            holder.driverNumber = (TextView) contentView.findViewById(R.id.OTLI_driverNumberTV);
            holder.track_time_tv = (TextView) contentView.findViewById(R.id.tracked_time_tv);
            holder.driverImage = (RoundedImageView) contentView.findViewById(R.id.OTLI_driverImg);
            holder.call = (Button) contentView.findViewById(R.id.OTLI_callBtn);
            holder.msg = (Button) contentView.findViewById(R.id.OTLI_msgBtn);
            contentView.setTag(holder);
        } else
            holder = (ViewHolder) contentView.getTag();

        final OthersVehicle vehicle = vehInfoList.get(position);
        holder.vehicleName.setText(vehicle.getVehicleName());
        holder.vehicleNumber.setText(vehicle.getVehicleNumber());
        holder.driverName.setText(vehicle.getDriverName());
        holder.driverNumber.setText(vehicle.getDriverNumber());
        // The time text is shown exactly as received, without the 12-hour reformatting done by the
        // running and pick-up adapters.
        holder.track_time_tv.setText(vehicle.getTime());

        // Both branches set the enabled state and the visibility, because a recycled row may carry
        // the opposite state from its previous record. INVISIBLE hides the buttons but keeps their
        // space, so row layout stays the same. For example, an empty number "" hides and disables
        // both buttons, while "5551234" shows them.
        if(vehicle.getDriverNumber().length()>0){
            holder.call.setEnabled(true);
            holder.msg.setEnabled(true);
            holder.call.setVisibility(View.VISIBLE);
            holder.msg.setVisibility(View.VISIBLE);
        }else{
            holder.call.setEnabled(false);
            holder.msg.setEnabled(false);
            holder.call.setVisibility(View.INVISIBLE);
            holder.msg.setVisibility(View.INVISIBLE);
        }

        imageLoader.DisplayImage(vehicle.getDriverImage(), holder.driverImage);

        // The listener captures the final vehicle and is reset on each bind, so the dialer opens
        // with the number of the record currently in this row. ACTION_DIAL only pre-fills the
        // dialer and places no call.
        holder.call.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vehicle.getDriverNumber()));
                context.startActivity(intent);
            }
        });

        // Opens a messaging app addressed to the driver through an smsto: URI, with the body
        // pre-filled from the sms_body extra.
        holder.msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + vehicle.getDriverNumber()));
                smsIntent.putExtra("sms_body", "Vehicle Tracking Body ");
                context.startActivity(smsIntent);
            }
        });

        return contentView;
    }

    /**
     * Caches one row's child views so rebinding skips findViewById.
     */
    class ViewHolder {
        TextView vehicleName, vehicleNumber, driverName, driverNumber, track_time_tv;
        RoundedImageView driverImage;
        Button call, msg;
    }
}
