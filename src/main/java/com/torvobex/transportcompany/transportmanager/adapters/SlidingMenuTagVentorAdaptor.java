/*
 * Builds the rows of a sliding drawer menu from SlidingMenuPOJO items. The row at position 1 gets
 * an expanded layout with five tappable sub-entries, and each one closes the current
 * DrawerActivity and opens one card-log screen. Three menu-customisation flags are read from
 * shared preferences once, in the constructor, and getView uses them to hide sub-entries while
 * binding. getItemViewType and getViewTypeCount keep the expanded row and the plain rows in
 * separate recycle pools, and the click listeners attached at inflation reach the call* methods
 * below.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.activities.DrawerActivity;
import com.torvobex.transportcompany.transportmanager.classes.SlidingMenuPOJO;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;
import com.torvobex.transportcompany.transportmanager.tvactivities.TVBusAssistantCardLogActivity;
import com.torvobex.transportcompany.transportmanager.tvactivities.TVDriverCardLogActivity;
import com.torvobex.transportcompany.transportmanager.tvactivities.TVGreenCardLogActivity;
import com.torvobex.transportcompany.transportmanager.tvactivities.TVStudentCardLogActivity;
import com.torvobex.transportcompany.transportmanager.tvactivities.TVTripCardLogActivity;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenuTagVentorAdaptor extends ArrayAdapter<SlidingMenuPOJO> {
	private ArrayList<SlidingMenuPOJO> oriItemArray;
	Context context;
	SlidingMenuPOJO item;
	ImageLoader imageloader;
	/**
	 * These are used as view-type ids, not parity: TYPE_EVEN (0) goes only to position 1, and
	 * TYPE_ODD (1) goes to every other position.
	 */
	public static final int TYPE_EVEN = 0;
	public static final int TYPE_ODD = 1;

	/**
	 * The flags are strings. "0" hides the matching sub-entries, and any other value, including
	 * the default "1" used when a key is absent, leaves them as laid out.
	 */
	String settings_trip_card, settings_green_card, settings_driver_attendance;

	public SlidingMenuTagVentorAdaptor(Context context, int resourceId,
									   List<SlidingMenuPOJO> items) {
		super(context, resourceId, items);
		this.context = context;
		imageloader=new ImageLoader(context);

		// The flags are read only here, so a later change to these preferences shows only in an
		// adapter built afterwards. Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences prefs=context.getSharedPreferences("menu_customisation_pref",0);
		settings_driver_attendance=prefs.getString("settings_driver_attendance","1");
		settings_trip_card=prefs.getString("settings_trip_card","1");
		settings_green_card=prefs.getString("settings_green_card","1");
	}

	@Override
	public int getItemViewType(int position) {

		// Example: position 1 gives 0 and inflates the five-element layout, while positions 0, 2
		// and 3 give 1 and the plain row.
		int type = TYPE_ODD;
		if (position == 1) {
			type = TYPE_EVEN;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// This must cover both ids returned above. The list keeps one pool of recyclable views per
		// type, so a five-element row is never handed back for a plain position.
		return 2;
	}

	/**
	 * Holds the child views found once per inflated row and is stored in the row's tag, so a
	 * recycled row is rebound without new findViewById lookups.
	 */
	private class ViewHolder {
		TextView textView, sub_tv1, sub_tv2, sub_tv3, sub_tv4, sub_tv5;
		ImageView imageView, sub1_img_view, sub2_img_view, sub3_img_view;
		LinearLayout sub_layout1, sub_layout2, sub_layout3, sub_layout4,
				sub_layout5;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// This field is overwritten on every call and is read only later in this same call.
		item = getItem(position);
		final ViewHolder viewHolder;
		int listViewItemType = getItemViewType(position);
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A row is inflated only when the list offers no recycled view of this type, so the holder
		// and listeners are built once per row view.
		if (convertView == null) {
			if (listViewItemType == TYPE_ODD) {
				convertView = inflater.inflate(
						R.layout.sliding_menu_list_row_layout, null);
			} else {
				convertView = inflater
						.inflate(
								R.layout.sliding_menu_list_row_layout_forfive_elements,
								null);
			}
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
			viewHolder.sub_layout4 = (LinearLayout) convertView
					.findViewById(R.id.sub_layout4);
			viewHolder.sub_layout5 = (LinearLayout) convertView
					.findViewById(R.id.sub_layout5);

			viewHolder.sub_tv1 = (TextView) convertView
					.findViewById(R.id.sub_text1);
			viewHolder.sub_tv2 = (TextView) convertView
					.findViewById(R.id.sub_text2);
			viewHolder.sub_tv3 = (TextView) convertView
					.findViewById(R.id.sub_text3);
			viewHolder.sub_tv4 = (TextView) convertView
					.findViewById(R.id.sub_text4);
			viewHolder.sub_tv5 = (TextView) convertView
					.findViewById(R.id.sub_text5);
			viewHolder.sub1_img_view = (ImageView) convertView
					.findViewById(R.id.sub1img);
			viewHolder.sub2_img_view = (ImageView) convertView
					.findViewById(R.id.sub2img);
			viewHolder.sub3_img_view = (ImageView) convertView
					.findViewById(R.id.sub3img);
			// Each listener tests the position captured when this row view was inflated. The
			// five-element view is created only for position 1, so it is the only row whose taps
			// open a screen.
			viewHolder.sub_layout1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (position == 1) {

						// A failure during launch, such as a context that is not a DrawerActivity,
						// is only printed, so the tap then has no visible effect.
						try {
							callStudentCardLog();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			});
			viewHolder.sub_layout2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (position == 1) {
						try {
							callDriverCardLog();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			});
			viewHolder.sub_layout3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (position == 1) {
						try {
							callBusAssistantCardLog();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			});
			viewHolder.sub_layout4.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					if (position == 1) {
						try {
							callTripCardLog();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			});
			viewHolder.sub_layout5.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (position == 1) {
						try {
							callGreenCardLog();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			});
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.textView.setText(item.getName());

		viewHolder.imageView.setImageResource(item.getResourceId());
		// The driver-attendance flag controls two entries at once, the driver card log and the
		// bus-assistant card log.
		if (settings_driver_attendance.equals("0")) {
			viewHolder.sub_layout2.setVisibility(View.GONE);
			viewHolder.sub_layout3.setVisibility(View.GONE);
		}

		if (settings_trip_card.equals("0")) {
			viewHolder.sub_layout4.setVisibility(View.GONE);
		}

		if (settings_green_card.equals("0")) {
			viewHolder.sub_layout5.setVisibility(View.GONE);
		}
		// Sub-entry labels are set only on the expanded row; plain rows show just the name and
		// icon bound above.
		if (position == 1) {
			viewHolder.sub_tv1.setText(context
					.getString(R.string.student_card_log_txt));
			viewHolder.sub_tv2.setText(context
					.getString(R.string.driver_card_log_txt));
			viewHolder.sub_tv3.setText(context
					.getString(R.string.busassistant_card_log_txt));
			viewHolder.sub_tv4.setText(context
					.getString(R.string.trip_card_log_txt));
			viewHolder.sub_tv5.setText(context
					.getString(R.string.green_card_log_txt));
		}

		return convertView;
	}

	/**
	 * Requires the context to be a DrawerActivity, and the cast throws before anything else if it
	 * is not. The drawer is finished first so Back from the log screen does not return to it.
	 * FLAG_ACTIVITY_SINGLE_TOP reuses the target if it is already on top instead of stacking a
	 * copy.
	 */
	public void callStudentCardLog() {
		((DrawerActivity) context).finish();
		Intent intent = new Intent(context, TVStudentCardLogActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	/**
	 * Follows the same sequence as callStudentCardLog, and so do the three methods below, each
	 * opening its own card-log screen.
	 */
	public void callDriverCardLog() {
		((DrawerActivity) context).finish();
		Intent intent = new Intent(context, TVDriverCardLogActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	public void callBusAssistantCardLog() {
		((DrawerActivity) context).finish();
		Intent intent = new Intent(context, TVBusAssistantCardLogActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	public void callTripCardLog() {
		((DrawerActivity) context).finish();
		Intent intent = new Intent(context, TVTripCardLogActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	public void callGreenCardLog() {
		((DrawerActivity) context).finish();
		Intent intent = new Intent(context, TVGreenCardLogActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

}
