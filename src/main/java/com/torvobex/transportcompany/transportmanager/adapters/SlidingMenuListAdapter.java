/*
 * Shows drawer menu entries as rows, each with an icon and a name taken from a SlidingMenuPOJO.
 * Rows are inflated once, and later binds reuse the ViewHolder stored in the row's tag.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.SlidingMenuPOJO;

import java.util.ArrayList;

public class SlidingMenuListAdapter extends BaseAdapter {
     private String TAG = SlidingMenuListAdapter.class.getSimpleName();
     private static boolean isBarcode = false;
     private Context context;
     /**
      * Read directly for both the row count and each row's data, so changes to this list appear
      * after the ListView next asks for views.
      */
     private ArrayList<SlidingMenuPOJO> oriItemArray;
     private ViewHolder holder;

    public SlidingMenuListAdapter(Context context, ArrayList<SlidingMenuPOJO> rowContainerList) {
        this.context = context;
        this.oriItemArray = rowContainerList;
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows, so getView is never called.
        return oriItemArray.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id, so ids are only stable while the list order
        // stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a null convertView causes inflation and view lookups; every row uses the same
        // layout, so any recycled row fits.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(
                    R.layout.sliding_menu_list_row_layout, null);

            holder = new ViewHolder();

            holder.image_holder = (ImageView) convertView
                    .findViewById(R.id.iMSliding_menu);

            holder.name_holder = (TextView) convertView
                    .findViewById(R.id.tVSliding_menu_item_name);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Binding happens for new and recycled rows alike, replacing the icon and name from the
        // previous position.
        final SlidingMenuPOJO item = oriItemArray.get(position);
        holder.image_holder .setImageResource(item.getResourceId());
        holder.name_holder.setText(item.getName());

        return convertView;
    }


    private class ViewHolder {
        TextView name_holder;
        ImageView image_holder;
    }
}
