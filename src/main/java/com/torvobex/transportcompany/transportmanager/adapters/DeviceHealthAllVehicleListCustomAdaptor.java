/*
 * Lists available vehicles with type, number, driver name, driver number and photo. Each row has a
 * dial button and a second button that hands the vehicle's IMEI to a caller-supplied
 * AdapterInterface. The adapter reads straight from the ArrayList passed in and recycles rows
 * through a ViewHolder kept as the tag. The IMEI is passed on only after DialogUtility reports an
 * internet connection; otherwise a toast is shown instead. Rows are inflated through the context
 * cast to Activity, so the adapter must be built with an Activity context.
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
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.AvailableVehicle;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.DriverListRequest;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceHealthAllVehicleListCustomAdaptor extends BaseAdapter {
    Context context;
    ArrayList<AvailableVehicle> vehInfoList;
    public ImageLoader imageLoader;
    DriverListRequest driverListRequest;
    String driver_id, customer_id, pickup_point, drop_point, pickup_contact_number;
    /**
     * Receives the IMEI of the vehicle whose message button was pressed while online.
     */
    AdapterInterface listener;


    /**
     * Despite its name, the parameter receives the vehicle's IMEI.
     */
    public interface AdapterInterface {
        public void onClick(String vehicle);
    }

    public DeviceHealthAllVehicleListCustomAdaptor(Context context, ArrayList<AvailableVehicle> vehInfoList,
                                                   AdapterInterface listener) {
        this.listener = listener;
        imageLoader = new ImageLoader(context);
        this.context = context;
        this.vehInfoList = vehInfoList;
        driverListRequest = new DriverListRequest(context);
    }

    @Override
    public int getCount() {
        return vehInfoList.size();
    }

    /**
     * Returns the position itself rather than the AvailableVehicle, so callers needing the record
     * must read vehInfoList.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {

        TextView vehicleType, vehicleName, imei_tv, driverName, driverNumber;
        RoundedImageView driverImage;
        Button call, msg;

    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        View row = contentView;
        if (row == null) {
            row = ((Activity) context).getLayoutInflater().inflate(R.layout.list_items_available_vehicle, null);
            holder = new ViewHolder();
            holder.vehicleType = (TextView) row.findViewById(R.id.AVLI_vehicletypeTV);
            holder.imei_tv = (TextView) row.findViewById(R.id.AVLI_time);
            // Hidden once at inflation; INVISIBLE keeps the view's space in the layout, and since
            // nothing resets it, recycled rows stay hidden too.
            holder.imei_tv.setVisibility(View.INVISIBLE);
            holder.vehicleName = (TextView) row.findViewById(R.id.AVLI_vehicleNameTV);
            holder.driverName = (TextView) row.findViewById(R.id.AVLI_driverNameTV);
            holder.driverNumber = (TextView) row.findViewById(R.id.AVLI_driverNumberTV);
            holder.driverImage = (RoundedImageView) row.findViewById(R.id.AVLI_driverImg);
            holder.call = (Button) row.findViewById(R.id.AVLI_callBtn);
            holder.msg = (Button) row.findViewById(R.id.AVLI_msgBtn);
            // The background is set only when the row is first inflated, and recycled rows keep
            // it.
            holder.msg.setBackgroundResource(R.drawable.d1);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // Final so the listeners can capture it. Every bind attaches new listeners that replace
        // those of the row's previous vehicle, so a recycled row acts on the vehicle it now shows.
        final AvailableVehicle vehicle = vehInfoList.get(position);
        holder.vehicleType.setText(vehicle.getVehicleName());
        holder.vehicleName.setText(vehicle.getVehicleNumber());
        holder.driverName.setText(vehicle.getDriverName());
        holder.driverNumber.setText(vehicle.getDriverNumber());
        // The driver image value goes to ImageLoader as-is, with no domain prefix added.
        imageLoader.DisplayImage(vehicle.getDriverImage(), holder.driverImage);
        holder.call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vehicle.getDriverNumber()));
                context.startActivity(in);
            }
        });

        holder.msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked when the button is pressed, not at bind time, so the
                // result reflects the network state at the moment of the press.
                DialogUtility dialogUtility = new DialogUtility(context);
                if (dialogUtility.isInternetConnected()){

                    listener.onClick(vehicle.getImei());
                }else {
                    Toast.makeText(context, context.getString(R.string.NoInternet), Toast.LENGTH_LONG).show();

                }
            }
        });


        return row;
    }

    /**
     * Shows a success toast only when the JSON has a "result" key whose string value is exactly
     * "true". A missing key leaves resultString null, so nothing is shown, and malformed JSON is
     * only printed as a stack trace.
     */
    private void parseJson(String response) {
        String resultString = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("result")) {
                resultString = jsonObject.getString("result");
            }
            if ("true".equals(resultString)) {
                Toast.makeText(context, context.getResources().getString(R.string.Successded), Toast.LENGTH_LONG).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


}
