/*
 * Binds PickUpAssigned records to list rows that describe an assigned trip. Each row shows the
 * vehicle, driver, passenger, pick-up and drop points, school names, a 12-hour time and a status
 * icon chosen from the driver's response, with call and message buttons for the driver. getView
 * reuses rows through a ViewHolder held in the view tag, rewrites the row from the record at that
 * position, and calls TimeConversion for the time text. Two static helpers convert between a
 * Bitmap and a Base64 string of its JPEG bytes, and they share no state with the adapter.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.PickUpAssigned;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PickupAssignedCustomAdapter extends BaseAdapter {
    Context context;
    ArrayList<PickUpAssigned> pickInfoList;
    public ImageLoader imageLoader;

    public PickupAssignedCustomAdapter(Context context, ArrayList<PickUpAssigned> pickInfoList) {
        imageLoader = new ImageLoader(context);
        this.context = context;
        this.pickInfoList = pickInfoList;
    }

    @Override
    public int getCount() {
        return pickInfoList.size();
    }

    /**
     * Returns the position, not the PickUpAssigned record, so callers read pickInfoList by index.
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
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and their views cached in a holder stored as the tag, and recycled
        // rows read that holder back. The Context must be an Activity, because the inflater comes
        // from a cast.
        if (contentView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            contentView = inflater.inflate(R.layout.assigned_trip_listview_content, null);
            holder.txttime = (TextView) contentView.findViewById(R.id.txttime);
            holder.vehicleNumberTV = (TextView) contentView.findViewById(R.id.vehicleNumberTV);
            holder.vehicleName = (TextView) contentView.findViewById(R.id.vehicleNameTV);
            holder.dropPoint = (TextView) contentView.findViewById(R.id.txtDropPoint);
            holder.driverName = (TextView) contentView.findViewById(R.id.FisrtNameTv);
            holder.driverNumber = (TextView) contentView.findViewById(R.id.driverNumberTV);
            holder.passengerNameTV = (TextView) contentView.findViewById(R.id.passengerNameTV);
            holder.passengerNumberTV = (TextView) contentView.findViewById(R.id.passengerNumberTV);
            holder.distance = (TextView) contentView.findViewById(R.id.distance);
            holder.pickupoint = (TextView) contentView.findViewById(R.id.txtpickupPoint);
            holder.driverImage = (RoundedImageView) contentView.findViewById(R.id.driverImg);
            holder.schoolNameTV = (TextView) contentView.findViewById(R.id.schoolNameTV);
            holder.call = (Button) contentView.findViewById(R.id.callBtn);
            holder.msg = (Button) contentView.findViewById(R.id.msgBtn);
            holder.statusimg = (ImageView) contentView.findViewById(R.id.pick_status_img_id);

            contentView.setTag(holder);
        } else
            holder = (ViewHolder) contentView.getTag();

        final PickUpAssigned pickUpAssigned = pickInfoList.get(position);
        holder.vehicleName.setText(pickUpAssigned.getVehicleName());
        holder.dropPoint.setText(pickUpAssigned.getdrop());
        holder.driverName.setText(pickUpAssigned.getDriverName());
        holder.driverNumber.setText(pickUpAssigned.getDriverNumber());
        // The passenger line joins the localized label and the name, as in "<label> : name".
        holder.passengerNameTV.setText(context.getString(R.string.passenger)+" : " +pickUpAssigned.getPassengerName());
        holder.passengerNumberTV.setText(pickUpAssigned.getPassengerMob());
        holder.pickupoint.setText(pickUpAssigned.getpickup());
        holder.vehicleNumberTV.setText(pickUpAssigned.getVehicleNumber());
        // The raw 24-hour time goes through TimeConversion, so a value that cannot be parsed shows
        // as an empty string.
        holder.txttime.setText(TimeConversion(pickUpAssigned.getCurrent_time()));
        // Splitting on commas counts the listed schools. "A,B" gives two parts and the plural
        // label, while "A" gives one part and the singular label. An empty name splits into one
        // empty part, so it also gets "School: ". The full unsplit string is displayed in every
        // case.
        String[] school_name = pickUpAssigned.getSchool_name().split(",");

        if(school_name.length>1){
            holder.schoolNameTV.setText("Schools: " +pickUpAssigned.getSchool_name());
        }else{
            holder.schoolNameTV.setText("School: " +pickUpAssigned.getSchool_name());
        }
        imageLoader.DisplayImage(pickUpAssigned.getDriverImage(), holder.driverImage);

        // Driver response: 1 accepted, 2 queued, 3 rejected
        if (1 == pickUpAssigned.getDriverResponse()) {
            holder.statusimg.setImageResource(R.drawable.accepted_icon_list);
        } else if (2 == pickUpAssigned.getDriverResponse()) {
            holder.statusimg.setImageResource(R.drawable.queue_icon_list);
        } else if (3 == pickUpAssigned.getDriverResponse()) {
            holder.statusimg.setImageResource(R.drawable.rejected_icon_list);

        }
        // The click listener is reassigned on each bind and captures this row's record, so the
        // dialer opens with the current driver's number. ACTION_DIAL only pre-fills the number and
        // places no call.
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pickUpAssigned.getDriverNumber()));
                context.startActivity(intent);
            }
        });

        // Opens a messaging app addressed to the driver through an smsto: URI and pre-fills the
        // body with the sms_body extra.
        holder.msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + pickUpAssigned.getDriverNumber()));
                smsIntent.putExtra("sms_body", "Vehicle Tracking Body ");
                context.startActivity(smsIntent);
            }
        });

        return contentView;
    }

    /**
     * Caches one row's child views, including the status icon view, so rebinding a recycled row
     * avoids further lookups.
     */
    class ViewHolder {
        TextView txttime, vehicleName, driverName, dropPoint,
                driverNumber, distance, passengerNameTV, passengerNumberTV,
                pickupoint, vehicleNumberTV, schoolNameTV;
        RoundedImageView driverImage;
        Button call, msg;
        ImageView statusimg;

    }

    /**
     * Parses a 24-hour "HH:mm:ss" string and reformats it with a 1 to 12 hour that is not
     * zero-padded and an AM/PM marker. In an English locale, "14:05:09" becomes "2:05:09 PM" and
     * "00:30:00" becomes "12:30:00 AM". Both formatters use the default locale, so the marker text
     * follows it. On ParseException the stack trace is printed and "" is returned.
     */
    public String TimeConversion(String time_pick){
        String timeoutput = "";
        SimpleDateFormat sdfinput = new SimpleDateFormat("HH:mm:ss");

        try {
            Date dateinput = sdfinput.parse(time_pick);
            SimpleDateFormat sdfoutput = new SimpleDateFormat("h:mm:ss a");
            timeoutput = sdfoutput.format(dateinput);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeoutput;
    }
    /**
     * Compresses the bitmap as JPEG at quality 100 into an in-memory stream and returns those
     * bytes as Base64. The DEFAULT flag breaks long output into lines, so the string contains
     * newline characters.
     */
    public static String encodeTobase64(Bitmap bitmap) {
        Bitmap.createScaledBitmap(bitmap, 40,40, false);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(byteArray, Base64.DEFAULT);

        Log.e("Base 64 String", imageEncoded);
        return imageEncoded;
    }

    /**
     * Flag 0 is Base64.DEFAULT, matching the encoder above. Base64.decode throws
     * IllegalArgumentException on malformed input, and BitmapFactory returns null when the bytes
     * are not a decodable image.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedByte = Base64.decode(input, 0);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);

    }
}
