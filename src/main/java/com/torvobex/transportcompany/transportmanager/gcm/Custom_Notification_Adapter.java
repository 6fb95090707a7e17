/*
 * Shows a list of stored notifications in a RecyclerView: each row gets the message text, the
 * date, the time with an AM or PM suffix, and an icon chosen by notification type. The adapter
 * keeps the caller's list and reads it by position on every bind, so changes to that list need the
 * usual RecyclerView notify calls before they show. ViewHolder looks up the four row views once
 * per inflated row, and onBindViewHolder fills them from one Modelclass_Gcm.
 */
package com.torvobex.transportcompany.transportmanager.gcm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;

import java.util.ArrayList;

public class Custom_Notification_Adapter extends RecyclerView.Adapter<Custom_Notification_Adapter.ViewHolder> {

    ArrayList<Modelclass_Gcm> modelclass_gcm1;
    int layoutResource;
    Context context;
    /**
     * Holds the current row's time. It is overwritten on every bind and read only inside
     * onBindViewHolder.
     */
    String notifyDateStr;
    /**
     * Noon boundary for the suffix. Times are compared to it as plain strings, not parsed as
     * times.
     */
    String timeCheckStr="12:00:00";



    /**
     * Keeps the list reference itself, so later edits the caller makes to that list are what
     * getItemCount and onBindViewHolder see.
     */
    public Custom_Notification_Adapter(Activity activity, int activity_leftmenu_custom_text, ArrayList<Modelclass_Gcm> modelclass_gcm) {
        modelclass_gcm1 = modelclass_gcm;
        layoutResource = activity_leftmenu_custom_text;
        context = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("ResourceType") View view = inflater.inflate(R.layout.activity_leftmenu_custom_text, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        Modelclass_Gcm modelclass_gcm = modelclass_gcm1.get(position);


        viewHolder.gcm_msg.setText(modelclass_gcm.getNotification_text());
        notifyDateStr = modelclass_gcm.getNotification_time();
        try {
            // String.compareTo goes character by character. With zero-padded 24-hour text,
            // "09:30:00" sorts below "12:00:00" and gets AM, while "12:00:00" (result 0) and
            // "13:15:00" get PM. A null time throws here, and the catch leaves the time view unset
            // for this bind.
            int result = notifyDateStr.compareTo(timeCheckStr);
            if (result == 0) {
                viewHolder.gcm_time.setText(modelclass_gcm.getNotification_time() + " PM");
            } else if (result > 0) {
                viewHolder.gcm_time.setText(modelclass_gcm.getNotification_time() + " PM");
            } else {
                viewHolder.gcm_time.setText(modelclass_gcm.getNotification_time() + " AM");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.gcm_date.setText(modelclass_gcm.getNotify_date());
        try {

                // Exact, case-sensitive match on four known types; any other value gets the danger
                // icon. A null type throws, and the catch leaves the image as it was.
                if (modelclass_gcm.getNotification_type().equals("emergency")) {
                    viewHolder.gcm_image.setImageResource(R.drawable.emergency_icon_image);
                } else if (modelclass_gcm.getNotification_type().equals("info")) {
                    viewHolder.gcm_image.setImageResource(R.drawable.info_icon_image);
                } else if (modelclass_gcm.getNotification_type().equals("announcement")) {
                    viewHolder.gcm_image.setImageResource(R.drawable.announcements_icon);
                } else if (modelclass_gcm.getNotification_type().equals("alert")) {
                    viewHolder.gcm_image.setImageResource(R.drawable.alert_icon_image);
                } else {
                    viewHolder.gcm_image.setImageResource(R.drawable.danger_icon_image);
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return modelclass_gcm1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView gcm_msg;
        TextView gcm_date;
        TextView gcm_time;
        ImageView gcm_image;

        /**
         * Views are found once per row here, so binding only has to set their contents.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            gcm_image = (ImageView) itemView.findViewById(R.id.gcm_layout_image);
            gcm_msg = (TextView) itemView.findViewById(R.id.textView_Left_Notification_Text);
            gcm_time = (TextView) itemView.findViewById(R.id.gcm_layout_time);
            gcm_date = (TextView) itemView.findViewById(R.id.gcm_layout_date);
        }
    }
}
