/*
 * Lists scheduled school trips: vehicle type and number, driver name, phone and photo, school,
 * shift, pickup or drop time, and trip status. Rows are recycled through a ViewHolder kept in the
 * row's tag, and each bind refills every field from the ScheduledTrips at that position. Driver
 * photos load through a shared ImageLoader, and the call and message buttons open the dialer or
 * SMS app for the driver's mobile number.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.ScheduledTrips;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.List;

public class SchoolScheduledTripsAdaptor extends ArrayAdapter{

    List items;
    Context context;
    public ImageLoader imageLoader;


    public SchoolScheduledTripsAdaptor(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
        this.context = context;
       items = objects;
        // One loader per adapter instance, used for every row's driver picture.
        this.imageLoader = new ImageLoader(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row whose holder is already stored in its tag, so
        // lookups happen only once per inflated row.
        View row=convertView;
        ViewHolder viewHolder;
        if (row==null){
            // The cast requires the context passed to the constructor to be an Activity; any other
            // Context throws ClassCastException here.
            row=((Activity)context).getLayoutInflater().inflate(R.layout.schoolscheduledtrips_listview_content,null);
            viewHolder=new ViewHolder();
            viewHolder.vehicleName=(TextView)row.findViewById(R.id.ODLI_vehicleNameTV);
            viewHolder.driverName=(TextView)row.findViewById(R.id.ODLI_driverNameTV);
            viewHolder.driverNumber=(TextView)row.findViewById(R.id.ODLI_driverNumberTV);
            viewHolder.driverImage=(RoundedImageView) row.findViewById(R.id.ODLI_driverImg);
            viewHolder.school_name_tv=(TextView) row.findViewById(R.id.school_name_tv);
            viewHolder.shift_name_tv=(TextView) row.findViewById(R.id.shift_name_tv);
            viewHolder.pickup_tv=(TextView) row.findViewById(R.id.pickup_tv);
            viewHolder.vehicle_number_tv=(TextView) row.findViewById(R.id.ODLI_vehicleNumberTV);
            viewHolder.status_tv=(TextView) row.findViewById(R.id.status_tv);
            viewHolder.call=(Button) row.findViewById(R.id.ODLI_callBtn);
            viewHolder.msg=(Button) row.findViewById(R.id.ODLI_msgBtn);
            // Storing the holder lets the else branch below reuse the looked-up views on later
            // binds.
            row.setTag(viewHolder);
        }
        else
        {
            viewHolder=(ViewHolder)row.getTag();
        }
        // The entry is read after the holder is resolved, so a recycled row is fully overwritten
        // with this position's data.
        final ScheduledTrips scheduledTrips=(ScheduledTrips)items.get(position);
        viewHolder.vehicleName.setText(scheduledTrips.getVehicle_type());
        viewHolder.driverName.setText(scheduledTrips.getDrivername());
        viewHolder.driverNumber.setText(scheduledTrips.getDrivermobile());
        // The label and value are joined with no separator, so any spacing has to come from the
        // string resource itself.
        viewHolder.shift_name_tv.setText(context.getResources().getString(R.string.shift_txt)+scheduledTrips.getShiftname());
        // The comparison is exact and case-sensitive: only "drop" gets the drop label, and every
        // other value, such as "pickup" or "Drop", gets the pick-up label. getTrip_type() must not
        // return null, since equals is called on its result.
        if(scheduledTrips.getTrip_type().equals("drop")){
            viewHolder.pickup_tv.setText(context.getResources().getString(R.string.drop_txt)+" - " +scheduledTrips.getTrip_start_time());
        }else{
            viewHolder.pickup_tv.setText(context.getResources().getString(R.string.pick_up_txt)+" - "+scheduledTrips.getTrip_start_time());

        }
        viewHolder.school_name_tv.setText(context.getResources().getString(R.string.school_txt)+scheduledTrips.getSchoolname());
        viewHolder.vehicle_number_tv.setText(scheduledTrips.getVehicle_number());
        viewHolder.status_tv.setText(context.getResources().getString(R.string.statuss_txt) +scheduledTrips.getTripstatus());
        // The recycled image view gets the current driver's picture URL, so the loader replaces
        // the picture shown for the previous position.
        imageLoader.DisplayImage(scheduledTrips.getDriver_pic(), viewHolder.driverImage);
        // New listeners are set on every bind so a recycled row's buttons use the current trip's
        // driver number, not the one from an earlier position.
        viewHolder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent callIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + scheduledTrips.getDrivermobile()));
                SchoolScheduledTripsAdaptor.this.context.startActivity(callIntent);
            }
        });
        viewHolder.msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + scheduledTrips.getDrivermobile()));
                sendIntent.putExtra("sms_body", "Vehicle Tracking Body ");
                SchoolScheduledTripsAdaptor.this.context.startActivity(sendIntent);
            }
        });
        return row;
    }

    class ViewHolder{
        TextView vehicleName;
        TextView driverName;
        TextView driverNumber;
        TextView school_name_tv;
        TextView shift_name_tv;
        TextView pickup_tv;
        TextView vehicle_number_tv;
        TextView status_tv;
        Button call;
        Button msg;
        RoundedImageView driverImage;
    }

}
