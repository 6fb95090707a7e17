/*
 * Shows MifareStudentListModelclass entries as rows with student id, name, admission number and
 * profile picture. getView reuses recycled rows through a ViewHolder stored in the view tag and
 * rebinds every field from the entry at the given position. The picture path is joined to
 * UrlContainer's Domain_url and loaded by ImageLoader into a RoundedImageView.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.MifareStudentListModelclass;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.ArrayList;

public class MifareStudentListAdapter extends BaseAdapter {

    Context context;


    public ImageLoader imageLoader;

    ArrayList<MifareStudentListModelclass> mifareStudentListModelclasses;
    UrlContainer urlContainer;

    public MifareStudentListAdapter(Context context ,ArrayList<MifareStudentListModelclass> mifareStudentListModelclasses ) {
        imageLoader = new ImageLoader(context);
        this.context = context;
        this.mifareStudentListModelclasses=mifareStudentListModelclasses;
        urlContainer = new UrlContainer();
    }

    @Override
    public int getCount() {
        return mifareStudentListModelclasses.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index rather than the entry; the entry itself is read from the list inside
        // getView.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Keeps the four child views of a row so recycled rows are rebound without repeated lookups.
     */
    class ViewHolder {
        TextView  student_id_tv,student_name_tv,student_admission_tv;
        RoundedImageView student_img_IV;


    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        if (vi == null) {
            // The cast requires the context passed to the constructor to be an Activity.
            vi = ((Activity) context).getLayoutInflater().inflate(R.layout.mifare_student_listitem, null);
            holder = new ViewHolder();



            holder.student_id_tv = vi.findViewById(R.id.student_id_tv);
            holder.student_name_tv = vi.findViewById(R.id.student_name_tv);
            holder.student_admission_tv = vi.findViewById(R.id.student_admission_tv);
            holder.student_img_IV = vi.findViewById(R.id.student_img_IV);



            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        final MifareStudentListModelclass mifareStudentListModelclass = mifareStudentListModelclasses.get(position);


        holder.student_id_tv.setText(mifareStudentListModelclass.getStudent_id());
        holder.student_name_tv.setText(mifareStudentListModelclass.getStudent_name());
        holder.student_admission_tv.setText(mifareStudentListModelclass.getStudent_admission_num());

        // The profile picture field is appended to Domain_url to build the full image address;
        // ImageLoader then sets the image on this row's view.
        imageLoader.DisplayImage(urlContainer.Domain_url+mifareStudentListModelclass.getStudent_profilepicture(),holder.student_img_IV);

        return vi;
    }
}
