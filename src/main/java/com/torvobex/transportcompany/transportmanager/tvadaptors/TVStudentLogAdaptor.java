/*
 * Builds the rows of a log-style list of Students records for an ArrayAdapter-backed view. getView
 * reuses a recycled row or inflates tvstudentlog_content, caching its views in a ViewHolder stored
 * in the row's tag. It fills the ID, name, school name, admission number, card print status and
 * the date that status was last updated, then loads the profile picture through ImageLoader. The
 * ArrayAdapter base class counts rows from the same list that getView indexes.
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

public class TVStudentLogAdaptor
        extends ArrayAdapter {
    Context context;
    List l;
    /**
     * Holds only the holder of the row being bound in the current getView call; each row's own
     * holder stays in its tag.
     */
    ViewHolder viewHolder;
    UrlContainer urlContainer;
    ImageLoader imageLoader;
    /**
     * resource is handed only to the base class, since getView inflates tvstudentlog_content
     * itself. A single ImageLoader serves all rows.
     */
    public TVStudentLogAdaptor(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
        this.context = context;
        this.l = objects;
        imageLoader = new ImageLoader(context);
        urlContainer = new UrlContainer();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // No recycled row is offered, so one is inflated with a null root, where the attach flag
        // is ignored. Its seven views are looked up once and cached.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tvstudentlog_content, null, true);
            viewHolder = new ViewHolder();
            viewHolder.student_id_tv = (TextView) convertView.findViewById(R.id.student_id_tv);
            viewHolder.student_name_tv = (TextView) convertView.findViewById(R.id.student_name_tv);
            // The school field uses the id schoolname_tv, which is shared with the student list
            // layout's naming.
            viewHolder.student_school_tv = (TextView) convertView.findViewById(R.id.schoolname_tv);
            viewHolder.student_admission_tv = (TextView) convertView.findViewById(R.id.student_admission_tv);
            viewHolder.student_img_IV = (RoundedImageView) convertView.findViewById(R.id.student_img_IV);
            viewHolder.card_status_tv=(TextView) convertView.findViewById(R.id.card_status_tv);
            viewHolder.date_tv=(TextView) convertView.findViewById(R.id.date_tv);
            convertView.setTag(viewHolder);
        } else {
            // Reading the holder back from the tag lets a recycled row skip all findViewById
            // calls.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The cast requires each element to be a Students object; position always stays below the
        // base class's count.
        Students students = (Students) l.get(position);
        viewHolder.student_id_tv.setText(students.getId());
        viewHolder.student_name_tv.setText(students.getName());
        viewHolder.student_school_tv.setText(students.getSchoolname());
        viewHolder.student_admission_tv.setText(students.getAdmission_number());
        viewHolder.card_status_tv.setText(students.getCard_print_status());
        // The updated date is shown exactly as stored, with no formatting.
        viewHolder.date_tv.setText(students.getCard_print_updated_date());
        // The URL is UrlContainer.Domain_url joined to the student's picture path. It is requested
        // on each bind so a reused row gets its new student's image.
        imageLoader.DisplayImage(urlContainer.Domain_url + students.getProfile_pic(), viewHolder.student_img_IV);
        return convertView;
    }

    public class ViewHolder {
        RoundedImageView student_img_IV;
        TextView student_name_tv, student_admission_tv, student_school_tv, student_id_tv,card_status_tv,date_tv;
    }
}
