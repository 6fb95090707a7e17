/*
 * Binds RunningVehicle records to list rows with the vehicle name and number, the driver's name,
 * number and photo, and a driving time shown in 12-hour form, plus call and message buttons. Rows
 * are recycled through a ViewHolder kept in the view tag. Each bind resets every field, the button
 * states and the listeners for the record at that position, and calls TimeConversion to reformat
 * the time. The list is held by reference, so getCount tracks its current size.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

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
import com.torvobex.transportcompany.transportmanager.buisnessobject.RunningVehicle;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RunningVehicleCustomAdapter extends BaseAdapter {
    Context context;
    ArrayList<RunningVehicle> vehInfoList;
    public ImageLoader imageLoader;
    public RunningVehicleCustomAdapter(Context context, ArrayList<RunningVehicle> vehInfoList) {
        imageLoader = new ImageLoader(context);
        this.context = context;
        this.vehInfoList = vehInfoList;

    }

    @Override
    public int getCount() {
        return vehInfoList.size();
    }

    /**
     * Returns the position rather than the RunningVehicle record.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and its views looked up only for new rows, and recycled rows
        // reuse the holder stored in their tag. The Context must be an Activity for the inflater
        // cast.
        if (contentView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            contentView = inflater.inflate(R.layout.list_item_running_vehicle, null);
            holder.vehicleName = (TextView) contentView.findViewById(R.id.vehicleNameTV);
            holder.vehicleNumber = (TextView) contentView.findViewById(R.id.vehicleNumberTv);
            holder.driverName = (TextView) contentView.findViewById(R.id.drivername_tv);
            holder.driverNumber = (TextView) contentView.findViewById(R.id.driverNumberTV);
            holder.drivingTime = (TextView) contentView.findViewById(R.id.driverTimeTv);
            holder.driverImage = (RoundedImageView) contentView.findViewById(R.id.driverImg_tv);
            holder.call = (Button) contentView.findViewById(R.id.callBtn);
            holder.msg = (Button) contentView.findViewById(R.id.msgBtn);
            contentView.setTag(holder);
        } else
            holder = (ViewHolder) contentView.getTag();
        final RunningVehicle vehicle = vehInfoList.get(position);
        holder.vehicleName.setText(vehicle.getVehicleName());
        holder.vehicleNumber.setText(vehicle.getrunningVehicleNumber());
        holder.driverName.setText(vehicle.getDriverName());
        holder.driverNumber.setText(vehicle.getDriverNumber());
        // A running time that cannot be parsed is shown as an empty string, because TimeConversion
        // returns "" on failure.
        holder.drivingTime.setText(TimeConversion(vehicle.getRunningTime()));

        // Enabled state and visibility are set in both branches, because a recycled row may still
        // hold the previous record's state. With an empty number, both buttons become disabled and
        // INVISIBLE, which keeps their layout space.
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
        imageLoader.DisplayImage(vehicle.getDriverImage(),holder.driverImage);

        // The listener is reassigned each bind and captures the final vehicle, so the dialer opens
        // with the number of the record this row now shows. ACTION_DIAL places no call itself.
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vehicle.getDriverNumber()));
                context.startActivity(intent);
            }
        });

        // Opens a messaging app addressed to the driver through an smsto: URI, and sms_body
        // pre-fills the message text.
        holder.msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+vehicle.getDriverNumber()));
                smsIntent.putExtra("sms_body","Vehicle Tracking Body ");
                context.startActivity(smsIntent);
            }
        });

        return contentView;
    }
    /**
     * Does the same conversion as the pick-up adapter but with "hh", so the hour is zero-padded.
     * In an English locale, "09:15:00" becomes "09:15:00 AM" and "21:15:00" becomes "09:15:00 PM".
     * New SimpleDateFormat instances are built on each call, so no formatter is shared between
     * calls. On ParseException the trace is printed and "" is returned.
     */
    public String TimeConversion(String time_pick){
        String dateoutput = "";
        SimpleDateFormat sdfinput = new SimpleDateFormat("HH:mm:ss");

        try {
            Date dateinput = sdfinput.parse(time_pick);
            SimpleDateFormat sdfoutput = new SimpleDateFormat("hh:mm:ss a");
            dateoutput = sdfoutput.format(dateinput);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateoutput;
    }
    /**
     * Caches one row's child views, and it is stored in the row's tag for reuse.
     */
    class ViewHolder {
        TextView vehicleName, vehicleNumber, driverName, driverNumber, drivingTime;
        RoundedImageView driverImage;
        Button call, msg;
    }
}
