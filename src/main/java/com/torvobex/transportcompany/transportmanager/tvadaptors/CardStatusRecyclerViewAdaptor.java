/*
 * Shows card status entries in a RecyclerView, with one card_status_content row per CardStatus in
 * the list given to the constructor. RecyclerView calls onCreateViewHolder to inflate a row and
 * cache its three text views, then calls onBindViewHolder to fill them for a position. Status and
 * date are shown as stored, while the time goes through TimeConversion to turn 24-hour text into
 * 12-hour text.
 */
package com.torvobex.transportcompany.transportmanager.tvadaptors;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.CardStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CardStatusRecyclerViewAdaptor extends RecyclerView.Adapter<CardStatusRecyclerViewAdaptor.ViewHolder> {

    //initializng context and List
    Context context;
    /**
     * Items to show, read by position and cast to CardStatus; it must not be null, because
     * getItemCount calls size() on it.
     */
    List l;

    public CardStatusRecyclerViewAdaptor(Context context, List l) {

        this.context = context;
        this.l = l;
    }

    /**
     * Inflating with the parent but attachToRoot false applies the parent's layout params without
     * attaching the row, since RecyclerView attaches rows itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /*
        * Inflating card_status_content layout
        * */
        View view = LayoutInflater.from(context).inflate(R.layout.card_status_content, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        /*
        * Initializing values of card_status_content layout
        * */
        CardStatus cardStatus = (CardStatus) l.get(position);
        holder.card_status_tv.setText(cardStatus.getCard_status());
        holder.card_date_tv.setText(cardStatus.getCard_date());
        holder.card_time_tv.setText(TimeConversion(cardStatus.getCard_time()));


    }

    @Override
    public int getItemCount() {
        // This count bounds the positions passed to onBindViewHolder, so it keeps l.get(position)
        // in range.
        return l.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView card_status_tv,card_date_tv,card_time_tv;
        public ViewHolder(View itemView) {
            /*
            * Initializing id of different views
            * */
            super(itemView);
            card_status_tv=(TextView)itemView.findViewById(R.id.card_status_tv);
            card_date_tv =(TextView)itemView.findViewById(R.id.card_date_tv);
            card_time_tv=(TextView)itemView.findViewById(R.id.card_time_tv);

        }



    }

    /**
     * Parses with pattern H:mm:ss and reformats with h:mm a, so "14:05:00" becomes "2:05 PM" (the
     * AM/PM text follows the default locale). Empty input skips parsing and returns "". Text that
     * fails to parse prints a stack trace and also returns "". Input must not be null, since
     * length() is called on it first.
     */
    public String TimeConversion(String time){
        SimpleDateFormat sdf;
        String convertedtime = "";
        if (time.length() > 0) {
            try {
                sdf = new SimpleDateFormat("H:mm:ss");
                Date dateObj = sdf.parse(time);
                convertedtime = new SimpleDateFormat("h:mm a").format(dateObj);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return convertedtime;
    }

}
