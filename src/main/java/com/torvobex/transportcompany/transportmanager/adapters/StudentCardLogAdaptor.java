/*
 * Binds each Students record in the list to a row from the student_card_listview_content layout,
 * showing its id, name, school, admission number and date plus a profile picture. getView inflates
 * a row only when no recycled view is offered and caches the row's child views in a ViewHolder
 * stored as the view's tag. On every call it refills the text and asks ImageLoader to show the
 * picture at UrlContainer's Domain_url followed by the record's profile picture path.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Students;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.List;

public class StudentCardLogAdaptor extends ArrayAdapter {

    Context context;
    List items;
    ImageLoader imageLoader;
    UrlContainer urlContainer;

    public StudentCardLogAdaptor(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
        this.context=context;
        // getView reads rows straight from this list by position, so every element must be a
        // Students or the cast there throws ClassCastException.
        this.items=objects;
        imageLoader=new ImageLoader(context);
        urlContainer=new UrlContainer();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {



        StudentCardLogAdaptor.ViewHolder viewHolder;

        if(convertView==null)
        {
            viewHolder=new StudentCardLogAdaptor.ViewHolder();

            // With a null root the attach flag has no effect: the inflated layout itself is
            // returned, and its own layout parameters are not resolved against the list.
            convertView= LayoutInflater.from(context).inflate(R.layout.student_card_listview_content,null,true);

            viewHolder.student_id_tv =(TextView)convertView.findViewById(R.id.student_id_tv);
            viewHolder.student_name_tv =(TextView)convertView.findViewById(R.id.student_name_tv);
            viewHolder.school_name_tv =(TextView)convertView.findViewById(R.id.student_schoolname_tv);
            viewHolder.admission_number_tv=(TextView)convertView.findViewById(R.id.student_admission_tv);
            viewHolder.issued_date_tv=(TextView)convertView.findViewById(R.id.student_card_date_tv);
            viewHolder.student_img_IV=(RoundedImageView) convertView.findViewById(R.id.student_img_IV);


            // Storing the holder as the tag lets a recycled row skip the findViewById lookups on
            // later calls.
            convertView.setTag(viewHolder);
        }
        else
            viewHolder=(StudentCardLogAdaptor.ViewHolder)convertView.getTag();


        Students students=(Students) items.get(position);

        viewHolder.student_id_tv.setText(students.getId());
        viewHolder.student_name_tv.setText(students.getName());
        viewHolder.school_name_tv.setText(students.getSchoolname());
        viewHolder.admission_number_tv.setText(students.getAdmission_number());
        viewHolder.issued_date_tv.setText(students.getDate());

        // The request is made on every call, recycled or not, so a reused row is pointed at the
        // current student's picture instead of keeping the previous one.
        imageLoader.DisplayImage(urlContainer.Domain_url+students.getProfile_pic(),viewHolder.student_img_IV);

        return convertView;
    }
    public class ViewHolder
    {
        TextView student_id_tv,student_name_tv,school_name_tv,admission_number_tv,issued_date_tv;
        RoundedImageView student_img_IV;
    }
}
