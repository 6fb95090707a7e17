/*
 * Builds the fleet manager's drawer menu from SlidingMenuPOJO items. The row at position 3 uses a
 * two-line layout whose sub-entries open the driver list, the helper list and the teacher list.
 * The constructor reads menu customisation flags from shared preferences once, and getView uses
 * them to show or hide the helper and teacher sub-entries. getItemViewType and getViewTypeCount
 * must agree so that ListView only hands back recycled rows of the same layout, and each
 * navigation action closes the hosting activity before starting the target one.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.activities.DrawerActivity;
import com.torvobex.transportcompany.transportmanager.activities.DriverListActivity;
import com.torvobex.transportcompany.transportmanager.activities.HelperList;
import com.torvobex.transportcompany.transportmanager.activities.TeacherListActivity;
import com.torvobex.transportcompany.transportmanager.classes.SlidingMenuPOJO;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenuFleetManagerAdaptor extends ArrayAdapter<SlidingMenuPOJO> {

    /**
     * Reassigned at the start of every getView; it holds only the item currently being bound.
     */
    SlidingMenuPOJO item;
    private ArrayList<SlidingMenuPOJO> oriItemArray;
    public static final int TYPE_EVEN = 0;
    public static final int TYPE_ODD = 1;
    Context context;
    ImageLoader imageloader;
    /**
     * Each holds "0", "1" or any other stored string; only settings_busassistant_role and
     * settings_teacher_role are read in getView.
     */
    String settings_teacher_role, settings_busassistant_role, settings_schooling_leave, settings_classdivision;

    public SlidingMenuFleetManagerAdaptor(Context context, int resourceId, List<SlidingMenuPOJO> items) {
        super(context, resourceId, items);
        this.context = context;
        imageloader = new ImageLoader(context);

        // Mode 0 is Context.MODE_PRIVATE; any key that was never stored reads as "1", so both
        // sub-entries are visible by default.
        SharedPreferences prefs = context.getSharedPreferences("menu_customisation_pref", 0);
        settings_teacher_role = prefs.getString("settings_teacher_role", "1");
        settings_busassistant_role = prefs.getString("settings_busassistant_role", "1");
        settings_schooling_leave = prefs.getString("settings_schooling_leave", "1");
        settings_classdivision = prefs.getString("settings_classdivision", "1");
    }

    // Return the type of View for the ListView item.
    @Override
    public int getItemViewType(int position)
    {
        // Position 3 maps to TYPE_EVEN (0) and gets the layout with sub-entries; every other
        // position, such as 0 or 4, maps to TYPE_ODD (1).
        if (position == 3)
            return TYPE_EVEN;
        else
            return TYPE_ODD;

    }

    @Override
    public int getViewTypeCount()
    {
        // Matches the two values getItemViewType can return, so each recycled convertView always
        // comes from the layout its view type selects.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        item = getItem(position);

        int listViewItemType = getItemViewType(position);

        ViewHolder viewHolder;

        // The inflater is fetched on every call, even when convertView is reused and nothing is
        // inflated.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {

            // TYPE_ODD gets the plain row layout; only TYPE_EVEN, which is position 3, gets the
            // layout named for extra elements.
            if (listViewItemType == TYPE_ODD)
                convertView = inflater.inflate(
                        R.layout.sliding_menu_list_row_layout, null);
            else

                convertView = inflater.inflate(
                        R.layout.sliding_menu_list_row_layout_fortwo_element, null);

            viewHolder = new ViewHolder();

            viewHolder.textView = (TextView) convertView
                    .findViewById(R.id.tVSliding_menu_item_name);

            viewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.iMSliding_menu);

            viewHolder.sub_layout1 = (LinearLayout) convertView
                    .findViewById(R.id.sub_layout1);

            viewHolder.sub_layout2 = (LinearLayout) convertView
                    .findViewById(R.id.sub_layout2);

            viewHolder.sub_layout3 = (LinearLayout) convertView
                    .findViewById(R.id.sub_layout3);

            viewHolder.sub_tv1 = (TextView) convertView
                    .findViewById(R.id.sub_text1);
            viewHolder.sub_tv2 = (TextView) convertView
                    .findViewById(R.id.sub_text2);
            viewHolder.sub_tv3 = (TextView) convertView
                    .findViewById(R.id.sub_text3);

            viewHolder.sub1_img_view = (ImageView) convertView
                    .findViewById(R.id.sub1img);
            viewHolder.sub2_img_view = (ImageView) convertView
                    .findViewById(R.id.sub2img);
            viewHolder.sub3_img_view = (ImageView) convertView
                    .findViewById(R.id.sub3img);

            // These listeners are attached only when a row is inflated, so they capture the
            // position of the call that created the row, and a recycled row keeps them.
            viewHolder.sub_layout1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Exceptions from callAccount, including a ClassCastException when the context
                    // is not a DrawerActivity, are printed and swallowed, so a tap then does
                    // nothing visible.
                    if (position == 3) {
                        try {
                            callAccount();
                        } catch (Exception E) {
                            E.printStackTrace();
                        }

                    }
                }
            });

            viewHolder.sub_layout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (position == 3) {
                        ((Activity) context).finish();
                        context.startActivity(new Intent(context, TeacherListActivity.class));
                    }
                }
            });

            viewHolder.sub_layout2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    if (position == 3) {
                        try {
                            callhelper();
                        } catch (Exception E) {
                            E.printStackTrace();
                        }

                    }

                }
            });

            // The holder stored here is what the else branch reads back for recycled rows of the
            // same view type.
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        viewHolder.textView.setText(item.getName());
        viewHolder.imageView.setImageResource(item.getResourceId());

        // Views are only hidden here for these two positions; nothing in this method makes them
        // visible again for other positions.
        if (position == 6 || position == 7) {
            viewHolder.sub_layout1.setVisibility(View.GONE);
            viewHolder.sub_layout2.setVisibility(View.GONE);
            viewHolder.sub_layout3.setVisibility(View.GONE);
        }

        if (position == 3) {

            // Only the exact value "0" hides the helper entry; "1", the default, and any other
            // value show it.
            if (settings_busassistant_role.equals("0"))
                viewHolder.sub_layout2.setVisibility(View.GONE);
            else
                viewHolder.sub_layout2.setVisibility(View.VISIBLE);

            // The third sub-entry, the teacher list, shows when the teacher role setting is "1".
            viewHolder.sub_layout3.setVisibility(settings_teacher_role.equals("1") ? View.VISIBLE : View.GONE);
            // The sub-entry labels come from string resources, so translated builds show localized
            // names.
            viewHolder.sub_tv3.setText(context.getString(R.string.Teacher_List_sliding_menu));

            viewHolder.sub_tv1.setText(context
                    .getString(R.string.Driver_List_sliding_menu));
            viewHolder.sub_tv2.setText(context
                    .getString(R.string.helper_List_sliding_menu));


            // Only the first two sub-entries get icons set here; the third keeps whatever the
            // layout supplies.
            viewHolder.sub1_img_view.setImageResource(R.drawable.driver_menu_icon);
            viewHolder.sub2_img_view.setImageResource(R.drawable.acount_icon);

        }
        return convertView;

    }




    private class ViewHolder {
        LinearLayout sub_layout1,sub_layout2,sub_layout3;
        TextView textView,sub_tv1,sub_tv2,sub_tv3;
        ImageView imageView,sub1_img_view,sub2_img_view,sub3_img_view;
    }


    /**
     * Casts the context to DrawerActivity and finishes it, then opens the driver list, so the
     * drawer screen is not left beneath the new screen.
     */
    public void callAccount() {
        ((DrawerActivity)context).finish();
        Intent acountIntent = new Intent(context,
                DriverListActivity.class);
        // With FLAG_ACTIVITY_SINGLE_TOP, an existing DriverListActivity already at the top of the
        // task gets onNewIntent instead of a second copy being created.
        acountIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(acountIntent);

    }

    /**
     * Works like callAccount, but opens HelperList; it is reached from the second sub-entry of row
     * 3.
     */
    public void callhelper() {
        ((DrawerActivity)context).finish();
        Intent acountIntent = new Intent(context,
                HelperList.class);
        acountIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(acountIntent);

    }




}
