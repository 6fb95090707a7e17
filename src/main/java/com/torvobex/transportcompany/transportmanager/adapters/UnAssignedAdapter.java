/*
 * Lists unassigned pickups, one row each with name, mobile, pickup time and date, pickup point and
 * drop point. Rows are recycled using a ViewHolder kept in the row tag. The call button opens the
 * phone dialer for the pickup's mobile number. The msg button opens DriverListForAssignActivity
 * with the pickup id and closes the current screen. The context must be an Activity, because it is
 * cast to one for inflating and finishing.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.activities.DriverListForAssignActivity;
import com.torvobex.transportcompany.transportmanager.buisnessobject.PickUpsUnassigned;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.ArrayList;

/**
 * custom List Adapter for the Unassigned pickup List
 */
public class UnAssignedAdapter extends BaseAdapter {
    Context context;

    /**
     * The rows' data; position n shows vehInfoList.get(n).
     */
    ArrayList<PickUpsUnassigned> vehInfoList;
    public ImageLoader imageLoader;

    //constructor to initialize
    public UnAssignedAdapter(Context context, ArrayList<PickUpsUnassigned> vehInfo) {

        imageLoader = new ImageLoader(context);
        this.context = context;
        this.vehInfoList = vehInfo;
        // This reads the list size, so vehInfo must not be null.
        Log.e("Size Of unasigne list in Adapter",""+this.vehInfoList.size());
    }

    @Override
    public int getCount() {
        return vehInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself rather than the pickup, so callers must read the
        // pickup from vehInfoList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        // The row is inflated and its views are looked up only when there is no recycled row; the
        // holder is stored as the tag so later binds skip findViewById.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Because the parent is null, the layout parameters on the XML root are not applied.
            row = inflater.inflate(R.layout.list_items_un_assigned, null);
            holder = new ViewHolder();
            holder.name = (TextView) row.findViewById(R.id.NTLI_name);
            holder.mobile = (TextView) row.findViewById(R.id.NTLI_Mobile);
            holder.pickup_date = (TextView) row.findViewById(R.id.NTLI_date_and_time);
            holder.pickup_point = (TextView) row.findViewById(R.id.NTLI_pickupPoint);
            holder.drop_point = (TextView) row.findViewById(R.id.NTLI_drop_Point);
            holder.msg = (Button) row.findViewById(R.id.NTLI_msgBtn);
            holder.call = (Button) row.findViewById(R.id.NTLI_callBtn);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }


        final PickUpsUnassigned vih = (PickUpsUnassigned) vehInfoList.get(position);
        Log.e("Size Of unasigne list in Adapter",""+vih.getDrop_point());

        holder.name.setText(vih.getName());
        holder.mobile.setText(vih.getMobile());
        // Shows the time first, then the date, separated by a space.
        holder.pickup_date.setText(vih.getPickup_time() +" " + vih.getPickup_date());
        holder.pickup_point.setText(vih.getPickup_point());
        holder.drop_point.setText(vih.getDrop_point());

        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + vih.getMobile()));
                context.startActivity(intent);
            }
        });

        holder.msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the pickup id under the key "id", then finishes this activity so Back
                // does not return to the list.
                Intent intent=new Intent(context,DriverListForAssignActivity.class);
                Log.e("iddddd",vih.getId());
                intent.putExtra("id",vih.getId());
                context.startActivity(intent);
                ((Activity)context).finish();
            }
        });


        return row;
    }



    /**
     * Caches one row's views so that a recycled row can be rebound without looking them up again.
     */
    class ViewHolder {
        //holder for the views of an unassigned pickup list item
        TextView name;
        TextView mobile;
        TextView pickup_date;

        TextView pickup_point;
        TextView drop_point;

        TextView pickup_time;
        Button msg;
        Button call;
        RoundedImageView driverImage;
    }


}
