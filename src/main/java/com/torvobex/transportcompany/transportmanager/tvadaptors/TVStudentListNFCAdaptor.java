/*
 * Builds the rows of a list of Students records for an ArrayAdapter-backed view. getView reuses a
 * recycled row or inflates tvstudentlistview_content, caching its views in a ViewHolder held in
 * the row's tag. It then fills the ID, name, school name, admission number and card print status,
 * and loads the profile picture through ImageLoader. The row count comes from the ArrayAdapter
 * base class, which was given the same list that getView reads by position.
 */
package com.torvobex.transportcompany.transportmanager.tvadaptors;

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

public class TVStudentListNFCAdaptor
        extends ArrayAdapter {
    Context context;
    List l;
    /**
     * Reassigned every time getView runs; the holder that belongs to each row is kept in that
     * row's tag.
     */
    ViewHolder viewHolder;
    UrlContainer urlContainer;
    ImageLoader imageLoader;

    /**
     * resource goes only to the base class, because getView inflates its own layout. One
     * ImageLoader is shared by every row.
     */
    public TVStudentListNFCAdaptor(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
        this.context = context;
        this.l = objects;
        imageLoader = new ImageLoader(context);
        urlContainer = new UrlContainer();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // With no recycled row, a new row is inflated with a null root, which makes the attach
        // flag irrelevant. Its six views are then looked up once.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tvstudentlistview_content, null, true);
            viewHolder = new ViewHolder();
            viewHolder.student_id_tv = (TextView) convertView.findViewById(R.id.student_id_tv);
            viewHolder.student_name_tv = (TextView) convertView.findViewById(R.id.student_name_tv);
            // The school text view is found under the id schoolname_tv, not a student_-prefixed
            // id.
            viewHolder.student_school_tv = (TextView) convertView.findViewById(R.id.schoolname_tv);
            viewHolder.student_admission_tv = (TextView) convertView.findViewById(R.id.student_admission_tv);
            viewHolder.student_img_IV = (RoundedImageView) convertView.findViewById(R.id.student_img_IV);
            viewHolder.card_status_tv=(TextView) convertView.findViewById(R.id.card_status_tv);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row's holder comes back from the tag set above, so no lookups are
            // repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every element must be a Students instance, or the cast throws at bind time.
        Students students = (Students) l.get(position);
        viewHolder.student_id_tv.setText(students.getId());
        viewHolder.student_name_tv.setText(students.getName());
        viewHolder.student_school_tv.setText(students.getSchoolname());
        viewHolder.student_admission_tv.setText(students.getAdmission_number());
        viewHolder.card_status_tv.setText(students.getCard_print_status());
        // The URL is UrlContainer.Domain_url followed by the student's picture path. It is
        // requested on every bind so a recycled row shows its current student's image.
        imageLoader.DisplayImage(urlContainer.Domain_url + students.getProfile_pic(), viewHolder.student_img_IV);
        return convertView;
    }

    public class ViewHolder {
        RoundedImageView student_img_IV;
        TextView student_name_tv, student_admission_tv, student_school_tv, student_id_tv,card_status_tv;
    }
}
