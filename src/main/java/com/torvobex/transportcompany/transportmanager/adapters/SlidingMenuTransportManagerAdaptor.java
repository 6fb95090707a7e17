/*
 * Builds the transport manager's sliding drawer menu from SlidingMenuPOJO items and expands four
 * fixed positions into sub-entries. Position 3 uses a two-element layout, position 7 a
 * five-element layout, and positions 4 and 6 the plain row with entries shown or hidden. Seven
 * customisation flags are read from shared preferences in the constructor, and getView applies
 * some of them on each bind. getView also records the bound position in the row's holder, so the
 * listeners attached at inflation route each tap by the row's current position. Every tap ends by
 * finishing the current activity and starting the chosen screen.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.app.Activity;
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

import com.qualcomm.snapdragon.sdk.face.FacialProcessing;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.activities.BusAssistantListNFCActivity;
import com.torvobex.transportcompany.transportmanager.activities.ClassSchoolListActivity;
import com.torvobex.transportcompany.transportmanager.activities.DrawerActivity;
import com.torvobex.transportcompany.transportmanager.activities.DriverListActivity;
import com.torvobex.transportcompany.transportmanager.activities.DriverListNFCActivity;
import com.torvobex.transportcompany.transportmanager.activities.FaceRecoActivity;
import com.torvobex.transportcompany.transportmanager.activities.HelperList;
import com.torvobex.transportcompany.transportmanager.activities.TeacherListActivity;
import com.torvobex.transportcompany.transportmanager.activities.LeaveActivity;
import com.torvobex.transportcompany.transportmanager.activities.LeaveHistoryActivity;
import com.torvobex.transportcompany.transportmanager.activities.StudentListNFCActivity;
import com.torvobex.transportcompany.transportmanager.activities.TodaysLeaveActivity;
import com.torvobex.transportcompany.transportmanager.activities.TripListNFCActivity;
import com.torvobex.transportcompany.transportmanager.activities.Vehicleslist_for_students;
import com.torvobex.transportcompany.transportmanager.classes.SlidingMenuPOJO;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenuTransportManagerAdaptor extends ArrayAdapter<SlidingMenuPOJO> {
	private ArrayList<SlidingMenuPOJO> oriItemArray;
	Context context;
	SlidingMenuPOJO item;
	ImageLoader imageloader;
	/**
	 * These are view-type ids: 0 for position 3, 1 for most rows, and a literal 2 for position 7,
	 * set in getItemViewType.
	 */
	public static final int TYPE_EVEN = 0;
	public static final int TYPE_ODD = 1;

	/**
	 * The flags are kept as strings. Most checks hide an entry only when the value is "0", but the
	 * teacher-role check shows its entry only when the value is "1".
	 */
	String settings_teacher_role, settings_busassistant_role, settings_schooling_leave, settings_classdivision, settings_trip_card, settings_green_card, settings_driver_attendance;

	public SlidingMenuTransportManagerAdaptor(Context context, int resourceId,
			List<SlidingMenuPOJO> items) {
		super(context, resourceId, items);
		this.context = context;
		imageloader = new ImageLoader(context);

		// Every flag defaults to "1" when its key is absent. All are read only here, so preference
		// changes reach the menu only through a new adapter.
		SharedPreferences prefs = context.getSharedPreferences("menu_customisation_pref", 0);
		settings_teacher_role = prefs.getString("settings_teacher_role", "1");
		settings_busassistant_role = prefs.getString("settings_busassistant_role", "1");
		settings_schooling_leave = prefs.getString("settings_schooling_leave", "1");
		settings_classdivision = prefs.getString("settings_classdivision", "1");
		settings_driver_attendance = prefs.getString("settings_driver_attendance", "1");
		settings_trip_card = prefs.getString("settings_trip_card", "1");
		settings_green_card = prefs.getString("settings_green_card", "1");


	}

	@Override
	public int getItemViewType(int position) {

		// Example: position 3 gives 0 and the two-element layout, position 7 gives 2 and the
		// five-element layout, and positions 0, 4, 6 or 8 give 1 and the plain row.
		int type = TYPE_ODD;
		if (position == 3) {
			type = TYPE_EVEN;
		}else if (position== 7 ){
			type = 2;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Android requires every id from getItemViewType to be below this count, so the id 2 used
		// for position 7 needs a count of 3.
		return 3;
	}

	private class ViewHolder {
		TextView textView, sub_tv1, sub_tv2,sub_tv3;
		ImageView imageView, sub1_img_view, sub2_img_view,sub3_img_view, sub4_img_view,sub5_img_view;
		LinearLayout  sub_layout1, sub_layout2,sub_layout3, sub_layout4,sub_layout5;
		/**
		 * Rewritten on every bind and read by the listeners at tap time, so a tap follows the item
		 * the row currently shows.
		 */
		int position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// This field is overwritten on every call and is read only later in this same call.
		item = getItem(position);
		final ViewHolder viewHolder;
		int listViewItemType = getItemViewType(position);
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Listeners read the position stored in the holder on each bind, because recycling is keyed
		// by view type and a plain row inflated for one position can be reused for another.
		if (convertView == null) {
			// Each layout is inflated only when no recycled view of its type is offered, so the
			// holder and the five listeners below are built once per row view.
			if(listViewItemType==TYPE_ODD){
				convertView = inflater.inflate(R.layout.sliding_menu_list_row_layout, null);
			}
			else if(listViewItemType == 2){
				convertView = inflater.inflate(R.layout.sliding_menu_list_row_layout_forfive_elements, null);
			}
			else{
				convertView = inflater.inflate(R.layout.sliding_menu_list_row_layout_fortwo_element, null);
			}
			viewHolder = new ViewHolder();
			viewHolder.textView = (TextView) convertView.findViewById(R.id.tVSliding_menu_item_name);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iMSliding_menu);

			viewHolder.sub_layout1 = (LinearLayout) convertView.findViewById(R.id.sub_layout1);
			viewHolder.sub_layout2 = (LinearLayout) convertView.findViewById(R.id.sub_layout2);
			viewHolder.sub_layout3 = (LinearLayout) convertView.findViewById(R.id.sub_layout3);
			viewHolder.sub_layout4 = (LinearLayout) convertView.findViewById(R.id.sub_layout4);
			viewHolder.sub_layout5 = (LinearLayout) convertView.findViewById(R.id.sub_layout5);

			viewHolder.sub_tv1 = (TextView) convertView.findViewById(R.id.sub_text1);
			viewHolder.sub_tv2 = (TextView) convertView.findViewById(R.id.sub_text2);
			viewHolder.sub_tv3 = (TextView) convertView.findViewById(R.id.sub_text3);
			viewHolder.sub1_img_view = (ImageView) convertView.findViewById(R.id.sub1img);
			viewHolder.sub2_img_view = (ImageView) convertView.findViewById(R.id.sub2img);
			viewHolder.sub3_img_view = (ImageView) convertView.findViewById(R.id.sub3img);

			// Sub-entry 1 opens TodaysLeaveActivity at position 6, ClassSchoolListActivity at 3,
			// DriverListActivity at 4 and the student list at 7. At any other position a tap does
			// nothing.
			viewHolder.sub_layout1.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					int position = viewHolder.position;
					if(position == 6){
						try {
							callTodaysLeave();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}else if(position == 3){
						try {
							callStudent();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if(position == 4){
						try {
							callAccount();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if(position == 7){
						try {
							callStudentListNFC();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			// Sub-entry 2 opens LeaveActivity at position 6, Vehicleslist_for_students at 3,
			// HelperList at 4 and DriverListNFCActivity at 7.
			viewHolder.sub_layout2.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					int position = viewHolder.position;
					if(position == 6){
						try {
							callLeave();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if(position == 3){
						try {
							callTripStatics();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if(position == 4){
						try {
							callHelpers();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if(position == 7){
						try {
							calDriverListNFC();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			// Sub-entry 3 opens LeaveHistoryActivity at position 6, TeacherListActivity at 4 and
			// BusAssistantListNFCActivity at 7. It does nothing at 3.
			viewHolder.sub_layout3.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					int position = viewHolder.position;
					if(position == 6){
						try {
							callLeaveHistory();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}else if(position == 4){
						((Activity) context).finish();
						// This branch needs the context only to be an Activity. It starts the
						// teacher list without the single-top flag and without the try/catch used
						// by the other branches.
						context.startActivity(new Intent(context, TeacherListActivity.class));
					}else if(position == 7){
						try {
							callBusAssistantListNFC();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			// Sub-entries 4 and 5 act only at position 7, where they open the trip-card and
			// green-card lists.
			viewHolder.sub_layout4.setOnClickListener(new OnClickListener(){


				@Override
				public void onClick(View v) {
					int position = viewHolder.position;
					if(position == 7){
						try {
							callTripCardListNFC();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			viewHolder.sub_layout5.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					int position = viewHolder.position;
					if(position == 7){
						try {
							callGreenCardListNFC();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			// The tag links this row view to its holder, which the recycled path below reads back.
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Set before the branches below so that a recycled row's listeners stop routing by the
		// position the row showed before.
		viewHolder.position = position;
		viewHolder.textView.setText(item.getName());
		viewHolder.imageView.setImageResource(item.getResourceId());
		// Each branch sets visibility both ways because positions 4 and 6 share the plain view
		// type. A row where position 4 hid entry 2 can be reused at position 6, so it must be
		// shown again there.
		if (position == 6) {
			if (settings_schooling_leave.equals("0")) {
				viewHolder.sub_layout2.setVisibility(View.GONE);
			} else {
				viewHolder.sub_layout2.setVisibility(View.VISIBLE);
			}
			// Entry 3 is always shown at this position because the same recycled row may have had
			// it hidden by the teacher-role flag at position 4.
			viewHolder.sub_layout3.setVisibility(View.VISIBLE);
			viewHolder.sub_tv1.setText(context.getString(R.string.Today_leave_parent));
			viewHolder.sub_tv2.setText(context.getString(R.string.pending_list_parent));
			viewHolder.sub_tv3.setText(context.getString(R.string.leave_history_parent));
			viewHolder.sub1_img_view.setImageResource(R.drawable.today_leave);
			viewHolder.sub2_img_view.setImageResource(R.drawable.pending_leave);
			viewHolder.sub3_img_view.setImageResource(R.drawable.leave_history);
		} else if (position == 3) {
			// Only two labels and two icons are set here, and no visibility is changed for this
			// layout.
			viewHolder.sub_tv1.setText(context.getString(R.string.list_by_class));
			viewHolder.sub_tv2.setText(context.getString(R.string.statistics));
			viewHolder.sub1_img_view.setImageResource(R.drawable.acount_icon);
			viewHolder.sub2_img_view.setImageResource(R.drawable.driver_menu_icon);
		} else if (position == 4) {
			// Entry 2, the helper list, depends on the bus-assistant role flag, and entry 3, the
			// teacher list, on the teacher role flag.
			if (settings_busassistant_role.equals("0")) {
				viewHolder.sub_layout2.setVisibility(View.GONE);
			} else {
				viewHolder.sub_layout2.setVisibility(View.VISIBLE);
			}
			// Example: a stored "2" keeps the helper entry, since it is not "0", but hides the
			// teacher entry, since it is not "1".
			viewHolder.sub_layout3.setVisibility(settings_teacher_role.equals("1") ? View.VISIBLE : View.GONE);
			viewHolder.sub_tv3.setText(context.getString(R.string.Teacher_List_sliding_menu));
			viewHolder.sub_tv1.setText(context.getString(R.string.Driver_List_sliding_menu));
			viewHolder.sub_tv2.setText(context.getString(R.string.helper_List_sliding_menu));
			viewHolder.sub1_img_view.setImageResource(R.drawable.driver_menu_icon);
			viewHolder.sub2_img_view.setImageResource(R.drawable.acount_icon);
		}else if (position == 7) {
			// The driver-attendance flag hides two entries together, the driver NFC list and the
			// bus-assistant NFC list.
			if (settings_driver_attendance.equals("0")) {
				viewHolder.sub_layout2.setVisibility(View.GONE);
				viewHolder.sub_layout3.setVisibility(View.GONE);
			} else {
				viewHolder.sub_layout2.setVisibility(View.VISIBLE);
				viewHolder.sub_layout3.setVisibility(View.VISIBLE);
			}

			if (settings_trip_card.equals("0")) {
				viewHolder.sub_layout4.setVisibility(View.GONE);
			} else {
				viewHolder.sub_layout4.setVisibility(View.VISIBLE);
			}

			if (settings_green_card.equals("0")) {
				viewHolder.sub_layout5.setVisibility(View.GONE);
			} else {
				viewHolder.sub_layout5.setVisibility(View.VISIBLE);
			}

		}
		return convertView;
	}

	/**
	 * Each call* method needs the context to be a DrawerActivity; a failed cast throws before
	 * finish and the listener prints it. Finishing first means Back from the new screen does not
	 * return to this drawer. FLAG_ACTIVITY_SINGLE_TOP reuses the target when it is already on top.
	 */
	public void callTodaysLeave() {
		((DrawerActivity) context).finish();
		Intent notifyintent =  new Intent(context,TodaysLeaveActivity.class);
		notifyintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(notifyintent);
	}

	/**
	 * Reached from sub-entry 1 at position 3.
	 */
	public void callStudent() {
		((DrawerActivity) context).finish();
		Intent accountIntent = new Intent(context,ClassSchoolListActivity.class);
		accountIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(accountIntent);
	}

	/**
	 * Reached from sub-entry 1 at position 4.
	 */
	public void callAccount() {
		((DrawerActivity) context).finish();
		Intent accountIntent = new Intent(context,DriverListActivity.class);
		accountIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(accountIntent);
	}

	public void callStudentListNFC() {
		((DrawerActivity) context).finish();
		// Where the device recognises faces, the student list that enrols and recognises them.
		Intent facerecointent = new Intent(context, FacialProcessing.isFeatureSupported(FacialProcessing.FEATURE_LIST.FEATURE_FACIAL_RECOGNITION)
				? FaceRecoActivity.class : StudentListNFCActivity.class);
		facerecointent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(facerecointent);
	}

	public void callLeave() {
		((DrawerActivity) context).finish();
		Intent notifyintent =  new Intent(context,LeaveActivity.class);
		notifyintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(notifyintent);
	}

	/**
	 * Reached from sub-entry 2 at position 3.
	 */
	public void callTripStatics() {
		((DrawerActivity) context).finish();
		Intent availableVehicle = new Intent(context,Vehicleslist_for_students.class);
		availableVehicle.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(availableVehicle);
	}

	/**
	 * Reached from sub-entry 2 at position 4.
	 */
	public void callHelpers() {
		((DrawerActivity) context).finish();
		Intent accountIntent = new Intent(context,HelperList.class);
		accountIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(accountIntent);
	}

	/**
	 * Reached from sub-entry 2 at position 7, and shown only when driver attendance is not "0".
	 */
	public void  calDriverListNFC(){
		((DrawerActivity) context).finish();
		Intent driverlistintent =  new Intent(context,DriverListNFCActivity.class);
		driverlistintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(driverlistintent);
	}

	public void callLeaveHistory(){
		((DrawerActivity) context).finish();
		Intent notifyintent =  new Intent(context,LeaveHistoryActivity.class);
		notifyintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(notifyintent);
	}

	public void callBusAssistantListNFC(){
		((DrawerActivity) context).finish();
		Intent driverlistintent =  new Intent(context,BusAssistantListNFCActivity.class);
		driverlistintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(driverlistintent);
	}

	/**
	 * The trip-card and green-card entries open the same TripListNFCActivity. The "path" extra,
	 * "tripcard" here and "greencard" below, is all that tells the two apart.
	 */
	public void callTripCardListNFC(){
		((DrawerActivity) context).finish();
		Intent triplistintent =  new Intent(context,TripListNFCActivity.class);
		triplistintent.putExtra("path","tripcard");
		triplistintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(triplistintent);
	}

	public void callGreenCardListNFC(){
		((DrawerActivity) context).finish();
		Intent triplistintent =  new Intent(context,TripListNFCActivity.class);
		triplistintent.putExtra("path","greencard");
		triplistintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(triplistintent);
	}
}
