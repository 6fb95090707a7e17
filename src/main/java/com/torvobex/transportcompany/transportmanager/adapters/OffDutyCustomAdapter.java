/*
 * Binds a list of OffDutyVehicle records to list rows, one row per record. Each row shows the
 * vehicle, driver, trip, shift, school and a pick-up or drop time, with call and message buttons
 * for the driver. getView inflates the row layout only when no recycled view is passed in, caches
 * the child views in a ViewHolder stored as the view's tag, then refills every field from the
 * record at that position. The adapter holds the caller's list reference, so getCount follows that
 * list's current size.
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
import com.torvobex.transportcompany.transportmanager.buisnessobject.OffDutyVehicle;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.ArrayList;

public class OffDutyCustomAdapter extends BaseAdapter {
    Context context;
    ArrayList<OffDutyVehicle> vehInfoList;
    /**
     * One ImageLoader is created per adapter and shared by every row for the driver images.
     */
    public ImageLoader imageLoader;
    public OffDutyCustomAdapter(Context context, ArrayList<OffDutyVehicle> vehInfoList) {
        imageLoader = new ImageLoader(context);
        this.context = context;
        this.vehInfoList = vehInfoList;
    }

    @Override
    public int getCount() {
        return vehInfoList.size();
    }

    /**
     * Returns the position itself, not the record, so a caller that wants the OffDutyVehicle must
     * index vehInfoList directly.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View contentView, final ViewGroup parent) {


        ViewHolder holder;
        // A null contentView means no row is available for reuse, so the layout is inflated and
        // its views are looked up once. Otherwise the holder saved in the tag is reused, which
        // avoids repeated findViewById calls.
        if (contentView == null) {
            holder = new ViewHolder();
            // The Context passed to the constructor must be an Activity, or this cast throws
            // ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            contentView = inflater.inflate(R.layout.scheduled_trips_listview_content, null);
            holder.vehicleName = (TextView) contentView.findViewById(R.id.ODLI_vehicleNameTV);
            holder.driverName = (TextView) contentView.findViewById(R.id.ODLI_driverNameTV);
            holder.trip_name_tv = (TextView) contentView.findViewById(R.id.trip_name_tv);
            holder.driverNumber = (TextView) contentView.findViewById(R.id.ODLI_driverNumberTV);
            holder.driverImage = (RoundedImageView) contentView.findViewById(R.id.ODLI_driverImg);
            holder.school_name_tv = (TextView) contentView.findViewById(R.id.school_name_tv);
            holder.shift_name_tv = (TextView) contentView.findViewById(R.id.shift_name_tv);
            holder.pickup_tv = (TextView) contentView.findViewById(R.id.pickup_tv);
            holder.vehicle_number_tv = (TextView) contentView.findViewById(R.id.ODLI_vehicleNumberTV);
            holder.call = (Button) contentView.findViewById(R.id.ODLI_callBtn);
            holder.msg = (Button) contentView.findViewById(R.id.ODLI_msgBtn);
            contentView.setTag(holder);
        } else
            holder = (ViewHolder) contentView.getTag();

        // Every field is set on every call, reused or not, so a recycled row never keeps another
        // record's text.
        final OffDutyVehicle vehicle = vehInfoList.get(position);
        holder.vehicleName.setText(vehicle.getVehicleName());
        holder.driverName.setText(vehicle.getDriverName());
        holder.driverNumber.setText(vehicle.getDriverNumber());
        holder.trip_name_tv.setText(vehicle.getTrip_name());
        holder.shift_name_tv.setText(context.getResources().getString(R.string.shift_txt)
                +" - "+vehicle.getshift_name());
        // Only the exact string "drop" selects the drop label; any other trip type, such as
        // "pickup" or "Drop", gets the pick-up label. Both labels are followed by the shift start
        // time, giving for example "<drop label> - 07:30".
        if(vehicle.get_trip_type().equals("drop")){
            holder.pickup_tv.setText(context.getResources().getString(R.string.drop_txt)+
                    " - "+vehicle.getshift_start_time());
        }else{
            holder.pickup_tv.setText(context.getResources().getString(R.string.pick_up_txt)+
                    " - "+vehicle.getshift_start_time());
        }
        holder.school_name_tv.setText(context.getResources().getString(R.string.school_txt)
                +" - "+vehicle.getSchool_name());
        holder.vehicle_number_tv.setText(vehicle.getVehicleNumber());
        // The driver image value and this row's image view are handed to the shared loader, and
        // the same view can be passed again when rows are recycled.
        imageLoader.DisplayImage(vehicle.getDriverImage(), holder.driverImage);

        // Listeners are replaced on each bind and capture the final vehicle, so a reused row dials
        // the record it now shows. ACTION_DIAL only opens the dialer with the number filled in,
        // and the user still places the call.
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vehicle.getDriverNumber()));
                context.startActivity(intent);
            }
        });

        // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the driver, and the
        // sms_body extra pre-fills the fixed text.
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
     * Holds the looked-up child views of one row and lives in that row's tag for as long as the
     * view is reused.
     */
    class ViewHolder {
        TextView vehicleName, driverName, driverNumber,trip_name_tv,school_name_tv,
                shift_name_tv,pickup_tv,vehicle_number_tv;
        RoundedImageView driverImage;
        Button call, msg;
    }
}
