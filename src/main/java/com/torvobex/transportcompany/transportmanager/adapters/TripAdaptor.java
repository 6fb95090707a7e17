/*
 * Binds a trip's student list into rows and keeps a selection set used for marking attendance in
 * bulk. getView fills each row, then uses trip_type, the row's attendance flag, attendance_button
 * and list_status to decide whether the row shows a single attendance button, a mark/unmark
 * toggle, or neither. The single button opens a yes/no dialog, and its yes action passes the
 * student id and the dialog widgets to the hosting context through AdapterCallback. Selected
 * students live in l_copy, which is filled by setActionMode or by toggles; each change then goes
 * through setListCount, which retitles the ActionMode and hands l_copy to the context through
 * AdaptorCommunicator.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.TripStatisticsStudentList;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TripAdaptor extends ArrayAdapter{

    Context context;
    /**
     * l is the list handed to the superclass, held by reference. l_copy holds the selected
     * students and is only added to or removed from here, never cleared.
     */
    List l,l_copy;
    Button yes_btn,no_btn;
    /**
     * These dialog widgets are reassigned on every attendance-button click. The yes listener reads
     * these fields when it runs, not at creation, so it always sees the most recently opened
     * dialog.
     */
    Dialog dialog;
    ProgressBar loading_pb;
    LinearLayout content_lt;
    SweetAlertDialog sweetAlertDialog;
    /**
     * flag is shared state: getView overwrites it for each bound row, and setActionMode overwrites
     * it for each list item.
     */
    String trip_type,attendance_button,selected_count,student_idd,flag;
    ActionMode actionMode;
    /**
     * When true, rows are in selection mode: the mark toggle replaces the attendance button, and
     * toggles change l_copy. It is fixed by the constructor.
     */
    boolean list_status=false;

    AdapterCallback mAdapterCallback;
    AdaptorCommunicator adaptorCommunicator;
    UrlContainer  urlContainer;
    ImageLoader imageLoader;


    /**
     * Implemented by the hosting context. It gets the student id along with the open dialog, its
     * content layout and its progress bar, so the receiver can show loading and dismiss the dialog
     * itself.
     */
    public interface AdapterCallback {
        void onMethodCallback(String data,Dialog dialog,LinearLayout contentLayout,ProgressBar loadingPb);
    }

    public TripAdaptor(@NonNull Context context, int resource, @NonNull List objects,String attendance_button,String trip_type,boolean b) {
        super(context, resource, objects);

        this.context=context;
        l=objects;
        this.attendance_button=attendance_button;
        this.trip_type=trip_type;
        this.list_status=b;
        l_copy=new ArrayList<TripStatisticsStudentList>();

        // Both casts throw ClassCastException unless the context implements AdapterCallback and
        // AdaptorCommunicator.
        mAdapterCallback=((AdapterCallback) context);
        adaptorCommunicator=((AdaptorCommunicator) context);
        urlContainer=new UrlContainer();
        imageLoader = new ImageLoader(context);
    }

    /**
     * Called after each selection change, with the live l_copy list rather than a snapshot.
     */
    public interface AdaptorCommunicator {
        public void setActionMode(List<TripStatisticsStudentList> l_copy);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View r=convertView;
        ViewHolder viewHolder=null;
        // A new row is inflated and its views cached in a ViewHolder stored as the tag. Recycled
        // rows reuse that holder, so everything below must reset any state a previous row left
        // behind.
        if(r==null) {
            // The context is cast to Activity to get its inflater, so the adapter needs an
            // Activity context.
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            r = layoutInflater.inflate(R.layout.student_list_element, null, true);
            viewHolder = new ViewHolder();

            viewHolder.base_lt=(LinearLayout) r.findViewById(R.id.base_lt);
            viewHolder.firstTV = (TextView) r.findViewById(R.id.AVLI_vehicletypeTV);
            viewHolder.lastTV = (TextView) r.findViewById(R.id.AVLI_vehicleNameTV);
            viewHolder.mobileTV = (TextView) r.findViewById(R.id.AVLI_driverNameTV);
            viewHolder.emailTV = (TextView) r.findViewById(R.id.AVLI_driverNumberTV);
            viewHolder.school_name_tv=(TextView) r.findViewById(R.id.school_name_tv);
            viewHolder.joiningDateTV = (TextView) r.findViewById(R.id.AVLI_time);
            viewHolder.button_attendance = (Button) r.findViewById(R.id.button_attendance);
            viewHolder.mark_attendance_btn=(Button) r.findViewById(R.id.mark_attendance_btn);
            viewHolder.roundedImageView=(RoundedImageView)r.findViewById(R.id.AVLI_driverImg);

            r.setTag(viewHolder);
        }
        else
        {
            viewHolder =(ViewHolder) r.getTag();
        }

        final TripStatisticsStudentList studentList=(TripStatisticsStudentList)l.get(position);

        viewHolder.firstTV.setText(studentList.getName());
        viewHolder.lastTV.setText(studentList.getMobile());
        viewHolder.emailTV.setText(studentList.getAdmission_num());
        viewHolder.mobileTV.setText(studentList.getStudent_class());
        viewHolder.school_name_tv.setText(studentList.getSchool_name());
        viewHolder.joiningDateTV.setText(studentList.getStudent_batch_name());
        // The image URL is the shared domain prefix joined directly to the student's
        // profile-picture path, with no separator added.
        imageLoader.DisplayImage(urlContainer.Domain_url+studentList.getProfile_picture(),viewHolder.roundedImageView);


        try
        {
            flag=studentList.getAttendance_status_flag();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }


        try
        {
            // Both buttons are hidden and the highlight cleared on every bind first. Pickup rows
            // get attendance controls only when the flag is none of 0, 2, 3 or 4 and the button
            // mode is seating or absent; in selection mode the mark button replaces the attendance
            // button and the row is highlighted when the student is in l_copy. A null flag,
            // trip_type or attendance_button throws NullPointerException, which the catch takes,
            // leaving the row without attendance controls.
            viewHolder.button_attendance.setVisibility(View.GONE);
            viewHolder.mark_attendance_btn.setVisibility(View.GONE);
            viewHolder.base_lt.setBackground(context.getResources().getDrawable(R.drawable.content_bg));
            if(trip_type.equals("pickup") && !flag.equals("0") && !flag.equals("2") && !flag.equals("3") && !flag.equals("4") && list_status && (attendance_button.equals("seating") || attendance_button.equals("absent")))
            {
                viewHolder.button_attendance.setVisibility(View.GONE);
                viewHolder.mark_attendance_btn.setVisibility(View.VISIBLE);

                boolean selected = l_copy.contains(studentList);
                viewHolder.mark_attendance_btn.setText(selected ? R.string.unmark_txt : R.string.mark_txt);
                viewHolder.base_lt.setBackground(context.getResources().getDrawable(selected ? R.drawable.selected_content_bg : R.drawable.content_bg));
            }
            else if(trip_type.equals("pickup") && !flag.equals("0") && !flag.equals("2") && !flag.equals("3") && !flag.equals("4") && !list_status && (attendance_button.equals("seating") || attendance_button.equals("absent")))
            {
                viewHolder.button_attendance.setVisibility(View.VISIBLE);
                viewHolder.mark_attendance_btn.setVisibility(View.GONE);

                viewHolder.base_lt.setBackground(context.getResources().getDrawable(R.drawable.content_bg));
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }

        try
        {
            // Drop rows allow flag "2", unlike pickup rows, and accept button modes absent or
            // reserved instead of seating or absent. This block does not hide the buttons first
            // and relies on the reset in the pickup block above. Example: drop, flag "2",
            // reserved, list_status false gives a visible attendance button labelled
            // Board_from_School and no mark button.
            if(trip_type.equals("drop") && !flag.equals("3") && !flag.equals("4") && !flag.equals("0") && list_status && (attendance_button.equals("absent")|| attendance_button.equals("reserved")))
            {
                viewHolder.button_attendance.setVisibility(View.GONE);
                viewHolder.button_attendance.setText(R.string.Board_from_School);
                viewHolder.mark_attendance_btn.setVisibility(View.VISIBLE);

                boolean selected = l_copy.contains(studentList);
                viewHolder.mark_attendance_btn.setText(selected ? R.string.unmark_txt : R.string.mark_txt);
                viewHolder.base_lt.setBackground(context.getResources().getDrawable(selected ? R.drawable.selected_content_bg : R.drawable.content_bg));
            }
            else if (trip_type.equals("drop") && !flag.equals("3") && !flag.equals("4") && !flag.equals("0") && !list_status && (attendance_button.equals("absent")|| attendance_button.equals("reserved")))
            {
                viewHolder.button_attendance.setVisibility(View.VISIBLE);
                viewHolder.button_attendance.setText(R.string.Board_from_School);
                viewHolder.mark_attendance_btn.setVisibility(View.GONE);

                viewHolder.base_lt.setBackground(context.getResources().getDrawable(R.drawable.content_bg));
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }


        try
        {
            // The listener is attached on every bind whether or not the button is visible. Because
            // studentList is final and captured, a click always acts on the student bound most
            // recently to this row.
            viewHolder.button_attendance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click builds a new untitled dialog with a transparent background that
                    // cannot be dismissed by touching outside, so only yes or no closes the flow.
                    dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.mark_attendance_content);
                    dialog.setCanceledOnTouchOutside(false);

                    yes_btn = (Button) dialog.findViewById(R.id.yes_btn);
                    no_btn = (Button) dialog.findViewById(R.id.no_btn);
                    content_lt = (LinearLayout) dialog.findViewById(R.id.dialog_content_lt);
                    loading_pb = (ProgressBar) dialog.findViewById(R.id.dialog_pb);

                    yes_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is not dismissed here. Closing it and toggling loading_pb
                            // versus content_lt is left to the callback receiver.
                            mAdapterCallback.onMethodCallback(studentList.getStudent_id(),dialog,content_lt,loading_pb);
                        }
                    });

                    no_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            });
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }

        // The anonymous listeners below need an effectively final reference to this row's holder.
        final ViewHolder finalHolder = viewHolder;
        viewHolder.mark_attendance_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle state is read from the button's current text rather than from l_copy.
                // Bind set that text from l_copy membership, so the two stay in step. Example: if
                // the text equals unmark_txt, the student is removed, the plain background and
                // mark_txt are restored, and the count is re-announced. Outside selection mode
                // neither branch runs.
                if (finalHolder.mark_attendance_btn.getText().equals(context.getResources().getString(R.string.unmark_txt)) && list_status) {
                    finalHolder.base_lt.setBackground(context.getResources().getDrawable(R.drawable.content_bg));
                    finalHolder.mark_attendance_btn.setText(context.getResources().getString(R.string.mark_txt));
                    l_copy.remove(studentList);
                    setListCount(l_copy);
                } else if (finalHolder.mark_attendance_btn.getText().equals(context.getResources().getString(R.string.mark_txt)) && list_status) {
                    finalHolder.base_lt.setBackground(context.getResources().getDrawable(R.drawable.selected_content_bg));
                    finalHolder.mark_attendance_btn.setText(context.getResources().getString(R.string.unmark_txt));
                    l_copy.add(studentList);
                    setListCount(l_copy);
                }
            }
        });

        // Tapping anywhere on the row performs the same toggle as the mark button, using the same
        // text-based state check.
        viewHolder.base_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalHolder.mark_attendance_btn.getText().equals(context.getResources().getString(R.string.unmark_txt)) && list_status) {
                    finalHolder.base_lt.setBackground(context.getResources().getDrawable(R.drawable.content_bg));
                    finalHolder.mark_attendance_btn.setText(context.getResources().getString(R.string.mark_txt));
                    l_copy.remove(studentList);
                    setListCount(l_copy);
                } else if (finalHolder.mark_attendance_btn.getText().equals(context.getResources().getString(R.string.mark_txt)) && list_status) {
                    finalHolder.base_lt.setBackground(context.getResources().getDrawable(R.drawable.selected_content_bg));
                    finalHolder.mark_attendance_btn.setText(context.getResources().getString(R.string.unmark_txt));
                    l_copy.add(studentList);
                    setListCount(l_copy);
                }
            }
        });

        return r;
    }

    class ViewHolder
    {
        TextView profilePicTV,firstTV,lastTV,mobileTV,emailTV,school_name_tv,joiningDateTV;
        Button button_attendance,mark_attendance_btn;
        LinearLayout base_lt;
        RoundedImageView roundedImageView;
    }

    /**
     * Stores the ActionMode, then appends every student that passes the same flag rules as
     * getView. attendance_button and list_status are not checked here. l_copy is not cleared and
     * contains is not checked, so calling this a second time appends the same students again.
     * Example: a pickup list with flags "1", "2" and "5" adds two students, so the title becomes
     * "2 " followed by students_selected_txt. A null flag throws here, because there is no catch.
     */
    public void setActionMode(ActionMode actionMode)
    {
        this.actionMode=actionMode;

        for(int i=0;i<l.size();i++) {
            TripStatisticsStudentList studentList = (TripStatisticsStudentList) l.get(i);
            flag = studentList.getAttendance_status_flag();

            if (trip_type.equals("pickup") && !flag.equals("0") && !flag.equals("2") && !flag.equals("3") && !flag.equals("4"))
            {
                l_copy.add(studentList);
            }
            else if (trip_type.equals("drop") && !flag.equals("3") && !flag.equals("4") && !flag.equals("0"))
            {
                l_copy.add(studentList);
            }
        }

        setListCount(l_copy);
    }

    /**
     * The parameter shadows the field of the same name. Only a size of exactly 1 uses the singular
     * string, so 0 and 2 both use the plural.
     */
    public void setListCount(List l_copy)
    {
        if(l_copy.size()==1)
        {
            selected_count=l_copy.size() + " " + context.getResources().getString(R.string.student_selected_txt);
        }
        else
        {
            selected_count=l_copy.size() + " " + context.getResources().getString(R.string.students_selected_txt);
        }

        // actionMode must already have been set by setActionMode, or this line throws
        // NullPointerException.
        actionMode.setTitle(selected_count);

        adaptorCommunicator.setActionMode(l_copy);
    }

}
