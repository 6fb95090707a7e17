/*
 * Binds AvailableVehicle entries to recycled rows through a ViewHolder kept in each row's tag,
 * loads the driver picture with ImageLoader, and wires call and message buttons that open the
 * dialer or the messaging app for the row's driver number.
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
import com.torvobex.transportcompany.transportmanager.buisnessobject.AvailableVehicle;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.ArrayList;

/**
 * List adapter for available (parked) vehicles: type, number, driver, phone, last time and place,
 * with call and message buttons hidden for rows without a driver number.
 */
public class AvailableVehicleCustomAdapter extends BaseAdapter {
    Context context;
    ArrayList<AvailableVehicle> vehInfoList;
    public ImageLoader imageLoader;

    /**
     * context must be an Activity, because getView casts it to get a layout inflater; a plain
     * Context throws ClassCastException there.
     */
    public AvailableVehicleCustomAdapter(Context context, ArrayList<AvailableVehicle> vehInfoList) {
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
        return vehInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views looked up once; a recycled row reuses the holder
        // from its tag.
        if (contentView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Inflating with a null parent means the row root's layout parameters from XML are not
            // applied.
            contentView = inflater.inflate(R.layout.list_items_available_vehicle, null);
            holder.vehicleType = (TextView) contentView.findViewById(R.id.AVLI_vehicletypeTV);
            holder.vehicleNumber = (TextView) contentView.findViewById(R.id.AVLI_vehicleNameTV);
            holder.driverName = (TextView) contentView.findViewById(R.id.AVLI_driverNameTV);
            holder.driverNumber = (TextView) contentView.findViewById(R.id.AVLI_driverNumberTV);
            holder.time = (TextView) contentView.findViewById(R.id.AVLI_time);
            holder.driverImage = (RoundedImageView) contentView.findViewById(R.id.AVLI_driverImg);
            holder.call = (Button) contentView.findViewById(R.id.AVLI_callBtn);
            holder.msg = (Button) contentView.findViewById(R.id.AVLI_msgBtn);
            contentView.setTag(holder);
        } else
            holder = (ViewHolder) contentView.getTag();

        final AvailableVehicle vehicle = vehInfoList.get(position);
        holder.vehicleType.setText(vehicle.getVehicleName());
        holder.vehicleNumber.setText(vehicle.getVehicleNumber());
        holder.driverName.setText(vehicle.getDriverName());
        holder.driverNumber.setText(vehicle.getDriverNumber());
        holder.time.setText(vehicle.getTime() + "  " + vehicle.getPlace());
        // getDriverNumber returns "" for a null number, so length() is safe: no number gives 0 and
        // both buttons go INVISIBLE, which keeps their space so rows line up.
        int buttons = vehicle.getDriverNumber().length() > 0 ? View.VISIBLE : View.INVISIBLE;
        holder.call.setVisibility(buttons);
        holder.msg.setVisibility(buttons);
        imageLoader.DisplayImage(vehicle.getDriverImage(), holder.driverImage);

        // Listeners are set on every bind, not only at inflation, so a recycled row acts on the
        // vehicle it shows now, captured in the final variable.
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vehicle.getDriverNumber())));
            }
        });
        holder.msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + vehicle.getDriverNumber()));
                // sms_body fills in the message text; the user can edit it before sending.
                smsIntent.putExtra("sms_body", "Vehicle Tracking Body ");
                context.startActivity(smsIntent);
            }
        });
        return contentView;
    }

    /**
     * Holds a row's views so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView vehicleType, vehicleNumber, driverName, driverNumber, time;
        RoundedImageView driverImage;
        Button call, msg;
    }
}
