/*
 * Binds OthersVehicle entries to rows showing vehicle type code, vehicle number, driver name,
 * number and photo, with buttons to call or text the driver. Child views of a newly inflated row
 * are cached in a ViewHolder on its tag, and every getView call rebinds all fields and click
 * listeners on that holder. The constructor's context must be an Activity, since rows are inflated
 * through its layout inflater.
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
import com.torvobex.transportcompany.transportmanager.buisnessobject.OthersVehicle;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.ArrayList;

public class NeverTrackedVehicleCustomAdapter extends BaseAdapter {

    Context context;
    ArrayList<OthersVehicle> vehInfoList;
    public ImageLoader imageLoader;

    public NeverTrackedVehicleCustomAdapter(Context context, ArrayList<OthersVehicle> vehInfoList) {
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
        // Hands back the position index, not the OthersVehicle.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * One row's child views, found once at inflation and reused when the list recycles the row.
     */
    class ViewHolder {
        TextView vehicleName;
        TextView vehicleNumber;
        TextView driverName;
        TextView driverNumber;
        RoundedImageView driverImage;
        Button call, msg;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        if (vi == null) {
            vi = ((Activity) context).getLayoutInflater().inflate(R.layout.list_items_never_vehicle, null);
            holder = new ViewHolder();
            holder.vehicleName = vi.findViewById(R.id.OTLI_vehicleNameTV);
            holder.vehicleNumber = vi.findViewById(R.id.OTLI_vehicleNumberTV);
            holder.driverName = vi.findViewById(R.id.OTLI_driverNameTV);
            holder.driverNumber = vi.findViewById(R.id.OTLI_driverNumberTV);
            holder.driverImage = vi.findViewById(R.id.OTLI_driverImg);
            holder.call = vi.findViewById(R.id.OTLI_callBtn);
            holder.msg = vi.findViewById(R.id.OTLI_msgBtn);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();

        }
        final OthersVehicle vehicle = vehInfoList.get(position);
        // The vehicleName view shows the vehicle type code here.
        holder.vehicleName.setText(vehicle.getVehicleTypeCode());
        holder.vehicleNumber.setText(vehicle.getVehicleNumber());
        holder.driverName.setText(vehicle.getDriverName());
        holder.driverNumber.setText(vehicle.getDriverNumber());

        // A non-null driver number is required. An empty number disables and hides both buttons;
        // setting both states in each branch clears whatever a recycled row last showed, and
        // INVISIBLE keeps the buttons' space so the row does not shift.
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
        // The driver image value is passed as is to ImageLoader, which loads it into the round
        // image view.
        imageLoader.DisplayImage(vehicle.getDriverImage(), holder.driverImage);
        // Click handlers capture the final vehicle for this position and are replaced on each
        // bind, so a recycled button never reaches the previous row's driver.
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL shows the number in the dialer without calling, so no call
                // permission is needed for it.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vehicle.getDriverNumber()));
                context.startActivity(callIntent);
            }
        });
        holder.msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Addresses an SMS to the driver's number and prefills the body with the fixed
                // tracking text from the extra.
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + vehicle.getDriverNumber()));
                smsIntent.putExtra("sms_body", "Vehicle Tracking Body ");
                context.startActivity(smsIntent);
            }
        });
        return vi;
    }
}
