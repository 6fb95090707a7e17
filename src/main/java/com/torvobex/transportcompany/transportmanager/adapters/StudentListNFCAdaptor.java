/*
 * Binds each Students record to a row from the mifare_student_listitem layout, showing id, name,
 * school and admission number but no date, plus a profile picture that ImageLoader loads from
 * Domain_url followed by the picture path. Rows are inflated only when no recycled view is given,
 * and their child views are cached in a ViewHolder kept as the view's tag.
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

public class StudentListNFCAdaptor extends ArrayAdapter {

    Context context;
    List items;
    ImageLoader imageLoader;
    /**
     * This holder is a field rather than a local, so it is overwritten on every getView call and
     * between calls refers only to the row bound last.
     */
    StudentListNFCAdaptor.ViewHolder viewHolder;
    UrlContainer urlContainer;

    public StudentListNFCAdaptor(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
        this.context=context;
        this.items=objects;
        imageLoader=new ImageLoader(context);
        urlContainer=new UrlContainer();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {


        if(convertView==null)
        {
            convertView= LayoutInflater.from(context).inflate(R.layout.mifare_student_listitem,null,true);
            // A new holder is created only for a freshly inflated row; recycled rows get theirs
            // back from the tag.
            viewHolder=new StudentListNFCAdaptor.ViewHolder();

            viewHolder.student_id_tv =(TextView)convertView.findViewById(R.id.student_id_tv);
            viewHolder.student_name_tv =(TextView)convertView.findViewById(R.id.student_name_tv);
            viewHolder.student_school_tv =(TextView)convertView.findViewById(R.id.schoolname_tv);
            viewHolder.student_admission_tv=(TextView)convertView.findViewById(R.id.student_admission_tv);
            viewHolder.student_img_IV=(RoundedImageView)convertView.findViewById(R.id.student_img_IV);


            convertView.setTag(viewHolder);
        }
        else
            viewHolder=(StudentListNFCAdaptor.ViewHolder)convertView.getTag();


        // Elements must be Students; the cast throws ClassCastException for anything else.
        Students students=(Students) items.get(position);

        viewHolder.student_id_tv.setText(students.getId());
        viewHolder.student_name_tv.setText(students.getName());
        viewHolder.student_school_tv.setText(students.getSchoolname());
        viewHolder.student_admission_tv.setText(students.getAdmission_number());

        // Requested on every call so a recycled row is pointed at the current student's picture.
        imageLoader.DisplayImage(urlContainer.Domain_url+students.getProfile_pic(),viewHolder.student_img_IV);

        return convertView;
    }
    public class ViewHolder
    {
        TextView student_id_tv,student_name_tv,student_admission_tv,student_school_tv;
        RoundedImageView student_img_IV;
    }
}
