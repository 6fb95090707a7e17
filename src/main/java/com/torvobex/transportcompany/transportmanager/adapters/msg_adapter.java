/*
 * Fills message-list rows with a subject, a date and the other party's name and picture. The
 * constructor reads the signed-in user id once from default shared preferences. getView compares
 * it with each message's sender id to decide whether that other party is the receiver or the
 * sender. It reuses recycled rows through a ViewHolder tag.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;
import com.torvobex.transportcompany.transportmanager.server.msg_modelclass;

import java.util.List;

public class msg_adapter extends ArrayAdapter<msg_modelclass> {
	Context context;
	String user_id;
ImageLoader imageloader;
	UrlContainer urlContainer;
	public msg_adapter(Context context, int resourceId, List<msg_modelclass> items){
		super(context, resourceId, items);
		this.context=context;

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to "0" when no id is stored; the value is fixed for the adapter's lifetime.
		user_id = prefs.getString("user_id", "0");
		imageloader = new ImageLoader(context);
//URLContainer
		urlContainer =new UrlContainer();

	}

	/*cached row views*/
	private class ViewHolder{
		TextView name_TextView,subject_tv,date;
		ImageView profile;
		Button acceptButton,rejectButton;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder =null;

		msg_modelclass modelclass_leave = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// New rows are inflated without a parent and get their views cached in the tag; recycled
		// rows reuse the cached holder.
		if(convertView==null){

			convertView = mInflater.inflate(R.layout.msg_list_element, null);
			holder = new ViewHolder();
			holder.profile=(ImageView) convertView.findViewById(R.id.studentsImg);
			holder.name_TextView=(TextView)convertView.findViewById(R.id.studentsNameTV);
			holder.subject_tv=(TextView)convertView.findViewById(R.id.subject_tv);
			holder.date=(TextView)convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		}else{

			holder =(ViewHolder)convertView.getTag();
		}
		holder.subject_tv.setText(modelclass_leave.get_message_subject_local());
		holder.date.setText(modelclass_leave.get_message_date_time_local());
		// If the current user sent the message, the row shows who received it, otherwise who sent
		// it, so each row names the other party.
		if (modelclass_leave.get_message_from_id_local().equals(user_id)) {
			holder.name_TextView.setText(modelclass_leave.get_receiver_name_local());
		// The picture path is appended to Domain_url to form the address that ImageLoader fetches.
		imageloader.DisplayImage(urlContainer.Domain_url+modelclass_leave.get_profile_pic_reciever_local(), holder.profile);
		}else {
			holder.name_TextView.setText(modelclass_leave.get_sender_name_local());
			imageloader.DisplayImage(urlContainer.Domain_url+modelclass_leave.get_profile_pic_sender_local(), holder.profile);
		}


		return convertView;
	}
}
