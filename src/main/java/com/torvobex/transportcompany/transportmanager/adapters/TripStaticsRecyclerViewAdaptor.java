/*
 * Displays a trip's students in a RecyclerView and lets the user pick which of them to mark
 * attendance for in bulk. The constructor preselects every student who is eligible for the trip
 * type, based on the attendance flag. Each bind then shows either a single-student attendance
 * button, or a mark/unmark toggle when selection mode is on. Each toggle edits l_select and calls
 * setListCount, which retitles the ActionMode and hands the selection to the host. The host
 * context must implement both callback interfaces, and setActionMode must be called before any
 * toggle.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.TripStatisticsStudentList;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TripStaticsRecyclerViewAdaptor extends RecyclerView.Adapter<TripStaticsRecyclerViewAdaptor.ViewHolder> {
    /**
     * l is the full list shown in rows; l_select is the set of students currently chosen for
     * marking, rebuilt by getSelectedStudents and edited by the row toggles.
     */
    List l, l_select;
    Context context;
    LinearLayout content_lt;
    Button yes_btn, no_btn;
    ProgressBar loading_pb;
    /**
     * These dialog fields are shared by all rows: each tap on an attendance button replaces them
     * with the newly opened dialog, and the yes handler reads them when it is clicked.
     */
    Dialog dialog;
    AdapterCallback mAdapterCallback;
    AdaptorCommunicator adaptorCommunicator;
    ActionMode actionMode;
    /**
     * flag is scratch storage overwritten on each bind and in getSelectedStudents; trip_type
     * ("pickup" or "drop") and attendance_button decide which rows are eligible.
     */
    String selected_count, trip_type, flag, attendance_button;
    /**
     * When true, eligible rows show the mark/unmark selection toggle; when false, they show the
     * per-student attendance button.
     */
    boolean select_status;

    public TripStaticsRecyclerViewAdaptor(Context context, List l, String type, String attendance_button, boolean status) {
        this.context = context;
        this.l = l;
        this.trip_type = type;
        this.attendance_button =attendance_button;
        this.select_status = status;
        // This must run after trip_type is assigned, because getSelectedStudents reads it; every
        // eligible student starts out selected.
        l_select=getSelectedStudents(l);
        urlContainer = new UrlContainer();
        imageLoader = new ImageLoader(context);
        // The context must implement both interfaces, or these casts throw ClassCastException
        // during construction.
        mAdapterCallback = (AdapterCallback) context;
        adaptorCommunicator = (AdaptorCommunicator) context;

    }

    UrlContainer urlContainer;
    ImageLoader imageLoader;

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View rowView = inflater.inflate(R.layout.student_list_element, parent, false);
        ViewHolder holder = new ViewHolder(rowView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TripStatisticsStudentList studentList = (TripStatisticsStudentList) l.get(position);
        holder.firstTV.setText(studentList.getName());
        holder.lastTV.setText(studentList.getMobile());
        holder.emailTV.setText(studentList.getAdmission_num());
        holder.mobileTV.setText(studentList.getStudent_class());
        holder.school_name_tv.setText(studentList.getSchool_name());
        holder.joiningDateTV.setText(studentList.getStudent_batch_name());
        imageLoader.DisplayImage(urlContainer.Domain_url + studentList.getProfile_picture(), holder.roundedImageView);
        flag = studentList.getAttendance_status_flag();
        // For pickup, flags "0", "2", "3" and "4" are ineligible, and only the "seating" and
        // "absent" modes qualify. In selection mode, an eligible student who is already selected
        // gets the toggle on the highlighted background. A row that matches no branch keeps the
        // visibility and background from its layout.
        if (trip_type.equals("pickup") && !flag.equals("0") && !flag.equals("2") && !flag.equals("3") && !flag.equals("4") && select_status && l_select.contains(studentList)&&(attendance_button.equals("seating")||attendance_button.equals("absent"))) {
            holder.button_attendance.setVisibility(View.GONE);
            holder.mark_attendance_btn.setVisibility(View.VISIBLE);
            holder.base_lt.setBackground(context.getResources().getDrawable(R.drawable.selected_content_bg));
        }
        else if(trip_type.equals("pickup") && !flag.equals("0") && !flag.equals("2") && !flag.equals("3") && !flag.equals("4") && !select_status &&(attendance_button.equals("seating")||attendance_button.equals("absent"))) {
            holder.button_attendance.setVisibility(View.VISIBLE);
            holder.mark_attendance_btn.setVisibility(View.GONE);
            holder.base_lt.setBackground(context.getResources().getDrawable(R.drawable.content_bg));
        }
        // For drop, only flags "0", "3" and "4" are ineligible, so flag "2" qualifies here but not
        // for pickup; the qualifying modes are "absent" and "reserved".
        if (trip_type.equals("drop") && !flag.equals("3") && !flag.equals("4") && !flag.equals("0")&&select_status&&l_select.contains(studentList)&&(attendance_button.equals("absent")||attendance_button.equals("reserved")))
        {
            holder.button_attendance.setVisibility(View.GONE);
            holder.button_attendance.setText(R.string.Board_from_School);
            holder.mark_attendance_btn.setVisibility(View.VISIBLE);
            holder.base_lt.setBackground(context.getResources().getDrawable(R.drawable.selected_content_bg));
        }
        else if(trip_type.equals("drop") && !flag.equals("3") && !flag.equals("4") && !flag.equals("0")&& !select_status&&(attendance_button.equals("absent")||attendance_button.equals("reserved"))){
            holder.button_attendance.setVisibility(View.VISIBLE);
            holder.button_attendance.setText(R.string.Board_from_School);
            holder.mark_attendance_btn.setVisibility(View.GONE);
            holder.base_lt.setBackground(context.getResources().getDrawable(R.drawable.content_bg));
        }
        // Opens a confirmation dialog. Yes passes the student id, the dialog, its content layout
        // and its progress bar to the host, which runs the rest of the flow; no only dismisses the
        // dialog.
        holder.button_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                    public void onClick(View view) {
                        mAdapterCallback.onMethodCallback(studentList.getStudent_id(), dialog, content_lt, loading_pb);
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
        holder.mark_attendance_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's current text holds the state, so "unmark" text means the student is
                // selected. Deselecting restores the plain background, removes the student and
                // refreshes the count; selecting does the reverse. checkSelection stops the toggle
                // for ineligible students or when selection mode is off.
                if (holder.mark_attendance_btn.getText().equals(context.getResources().getString(R.string.unmark_txt))&&checkSelection(studentList.getAttendance_status_flag())) {
                    holder.base_lt.setBackground(context.getResources().getDrawable(R.drawable.content_bg));
                    holder.mark_attendance_btn.setText(context.getResources().getString(R.string.mark_txt));
                    l_select.remove(studentList);
                    setListCount(l_select);
                } else if(holder.mark_attendance_btn.getText().equals(context.getResources().getString(R.string.mark_txt))&&checkSelection(studentList.getAttendance_status_flag())){
                    holder.base_lt.setBackground(context.getResources().getDrawable(R.drawable.selected_content_bg));
                    holder.mark_attendance_btn.setText(context.getResources().getString(R.string.unmark_txt));
                    l_select.add(studentList);
                    setListCount(l_select);
                }

            }
        });

        // A tap anywhere on the row toggles selection in the same way as the mark button.
        holder.base_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("status",String.valueOf(checkSelection(studentList.getAttendance_status_flag())));
                if (holder.mark_attendance_btn.getText().equals(context.getResources().getString(R.string.unmark_txt)) && checkSelection(studentList.getAttendance_status_flag())) {
                    holder.base_lt.setBackground(context.getResources().getDrawable(R.drawable.content_bg));
                    holder.mark_attendance_btn.setText(context.getResources().getString(R.string.mark_txt));
                    l_select.remove(studentList);
                    setListCount(l_select);
                } else if (holder.mark_attendance_btn.getText().equals(context.getResources().getString(R.string.mark_txt))&&checkSelection(studentList.getAttendance_status_flag())) {
                    holder.base_lt.setBackground(context.getResources().getDrawable(R.drawable.selected_content_bg));
                    holder.mark_attendance_btn.setText(context.getResources().getString(R.string.unmark_txt));
                    l_select.add(studentList);
                    setListCount(l_select);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return l.size();
    }

    /**
     * Holds a row's views. Bind puts the name in firstTV, mobile in lastTV, admission number in
     * emailTV, class in mobileTV and batch name in joiningDateTV.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout base_lt;
        TextView firstTV, lastTV, emailTV, mobileTV, joiningDateTV, profilePicTV, school_name_tv;
        RoundedImageView roundedImageView;
        Button button_attendance, mark_attendance_btn;

        public ViewHolder(View itemView) {
            super(itemView);
            base_lt = (LinearLayout) itemView.findViewById(R.id.base_lt);
            firstTV = (TextView) itemView.findViewById(R.id.AVLI_vehicletypeTV);
            lastTV = (TextView) itemView.findViewById(R.id.AVLI_vehicleNameTV);
            mobileTV = (TextView) itemView.findViewById(R.id.AVLI_driverNameTV);
            emailTV = (TextView) itemView.findViewById(R.id.AVLI_driverNumberTV);
            school_name_tv = (TextView) itemView.findViewById(R.id.school_name_tv);
            joiningDateTV = (TextView) itemView.findViewById(R.id.AVLI_time);
            button_attendance = (Button) itemView.findViewById(R.id.button_attendance);
            mark_attendance_btn = (Button) itemView.findViewById(R.id.mark_attendance_btn);
            roundedImageView = (RoundedImageView) itemView.findViewById(R.id.AVLI_driverImg);
        }
    }

    /**
     * The host context implements this to mark attendance for one student after the dialog is
     * confirmed.
     */
    public interface AdapterCallback {
        void onMethodCallback(String student_id, Dialog dialog, LinearLayout active_content_lt, ProgressBar loading_pb);
    }

    /**
     * Builds a new list and assigns it to l_select, which discards any manual toggles. It checks
     * only the trip type and flag, not select_status or attendance_button. Example: on a drop trip
     * with flags "1", "2" and "3", the first two students are selected.
     */
    public List getSelectedStudents(List l) {
        l_select = new ArrayList();
        for (int i = 0; i < l.size(); i++) {
            TripStatisticsStudentList studentList = (TripStatisticsStudentList) l.get(i);
            flag = studentList.getAttendance_status_flag();
            if (trip_type.equals("pickup") && !flag.equals("0") && !flag.equals("2") && !flag.equals("3") && !flag.equals("4")) {
                l_select.add(studentList);
            } else if (trip_type.equals("drop") && !flag.equals("3") && !flag.equals("4") && !flag.equals("0")) {
                l_select.add(studentList);
            }
        }
        return l_select;
    }

    /**
     * Call this before any toggle, because setListCount writes the title to actionMode; it also
     * resets the selection to every eligible student.
     */
    public void setActionMode(ActionMode actionMode) {
        this.actionMode = actionMode;
        setListCount(getSelectedStudents(l));
    }

    /**
     * The singular string is used only for exactly one student; zero or more than one use the
     * plural, so 3 gives "3 " followed by the plural text. The list is then passed to the host.
     */
    public void setListCount(List l) {
        if (l.size() == 1) {
            selected_count = l.size() + " " + context.getResources().getString(R.string.student_selected_txt);
        } else {
            selected_count = l.size() + " " + context.getResources().getString(R.string.students_selected_txt);
        }
        actionMode.setTitle(selected_count);
        adaptorCommunicator.setActionMode(l);
    }

    /**
     * The host context implements this to receive the current selection after every count change.
     */
    public interface AdaptorCommunicator {
        void setActionMode(List<TripStatisticsStudentList> l);
    }

    /**
     * Applies the same eligibility as the bind branches but also requires selection mode, and it
     * gates the toggles. It returns false for any trip type other than "pickup" or "drop".
     */
    public boolean checkSelection(String flag) {
        boolean selected = false;
        if (trip_type.equals("pickup") && !flag.equals("0") && !flag.equals("2") && !flag.equals("3") && !flag.equals("4") && select_status && (attendance_button.equals("seating") || attendance_button.equals("absent"))) {
            selected = true;
        } else if (trip_type.equals("drop") && !flag.equals("3") && !flag.equals("4") && !flag.equals("0") && select_status && (attendance_button.equals("absent") || attendance_button.equals("reserved"))) {
            selected = true;
        }
        return selected;
    }

}
