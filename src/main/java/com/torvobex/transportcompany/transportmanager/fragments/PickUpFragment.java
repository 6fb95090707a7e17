package com.torvobex.transportcompany.transportmanager.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.activities.Studentlist_of_specific_vehicle;
import com.torvobex.transportcompany.transportmanager.adapters.Vehiclelistadapter_for_studentlist;
import com.torvobex.transportcompany.transportmanager.buisnessobject.AvailableVehicle;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.comparators.AvailableDistanceComparator;
import com.torvobex.transportcompany.transportmanager.comparators.AvailableVehicleNumComparator;
import com.torvobex.transportcompany.transportmanager.comparators.StudentcountComparator;
import com.torvobex.transportcompany.transportmanager.comparators.VehicleListForStudentsTripTimeComparator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PickUpFragment extends Fragment {
    /**
     * Set from getActivity in onCreate and used for the adapter, connectivity check, intents and
     * toasts.
     */
    Context context;
    ListView trip_list_lv;
    Vehiclelistadapter_for_studentlist adapter;
    /**
     * Stays null until setList runs; every sort handler checks it first, and the row click reads
     * from it by position.
     */
    List l;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the pickup layout; it must hold trip_list_lv and the four sort buttons looked
        // up in onViewCreated.
        return inflater.inflate(R.layout.fragment_pick_up, container, false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setList calls setAdapter on this view, so it fails if called before this lookup has run.
        trip_list_lv= (ListView) view.findViewById(R.id.trip_list_lv);

        trip_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    DialogUtility dialogUtility = new DialogUtility(context);
                    // With no connection only a short NoInternet toast appears and nothing else
                    // happens.
                    if(dialogUtility.isInternetConnected())
                    {
                        // The clicked position is used as a direct index into l.
                        AvailableVehicle avc = (AvailableVehicle) l.get(position);
                        Intent in = new Intent(context,
                                Studentlist_of_specific_vehicle.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        in.putExtra("trip_id", avc.gettripid());
                        in.putExtra("vehicle", avc.getVehicleNumber());
                        in.putExtra("trip_type", avc.getTrip_type());
                        // Trip time is trimmed and converted before being added under the details,
                        // for example "08:15:00" becomes "8:15am".
                        in.putExtra("trip_details", avc.gettripdetails()+ "\n" + TimeConversion(avc.getTrip_time().trim()));
                        // Marks the pickup tab; DropFragment sends 1 instead.
                        in.putExtra("tab_position",0);
                        startActivity(in);
                        // Closing the host activity means Back from the student list does not
                        // return to this screen.
                        getActivity().finish();

                    }
                    else
                    {
                        Toast.makeText(context,getString(R.string.NoInternet), Toast.LENGTH_SHORT).show();
                    }
            }

        });

        Button btnVehicleType= (Button) view.findViewById(R.id.btnVehicleType);
        // The first button is relabelled because its handler sorts by StudentcountComparator.
        btnVehicleType.setText(context.getString(R.string.Student_count));
        Button btnDistance = (Button)view.findViewById(R.id.btnDistance);
        Button btnRunningTime = (Button)view.findViewById(R.id.btnRunningTime);
        Button btnTripTime = (Button)view.findViewById(R.id.btntripTime);




        btnTripTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // Before setList both l and adapter are null, so this guard makes an early tap
                    // a no-op; any exception in the sort is printed and swallowed.
                    if(l != null){
                        Collections.sort(l,new VehicleListForStudentsTripTimeComparator());
                        adapter.notifyDataSetChanged();
                        // Replays the list's layout animation to show the new order.
                        trip_list_lv.startLayoutAnimation();
                    }

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });


        btnVehicleType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try{

                    if(l != null){
                        // Orders the rows with StudentcountComparator, matching the button's
                        // relabelled text.
                        Collections.sort(l,new StudentcountComparator());
                        adapter.notifyDataSetChanged();
                        trip_list_lv.startLayoutAnimation();
                    }



                }catch(Exception e)
                {
                    e.printStackTrace();
                }
            }

        });

        btnDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try{

                    if(l != null){

                        // Orders the rows with AvailableDistanceComparator.
                        Collections.sort(l,new AvailableDistanceComparator());
                        adapter.notifyDataSetChanged();
                        trip_list_lv.startLayoutAnimation();
                    }



                }catch(Exception e)
                {
                    e.printStackTrace();
                }

            }
        });
        btnRunningTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try{


                    if(l != null){
                        // The btnRunningTime button sorts with AvailableVehicleNumComparator.
                        Collections.sort(l,new AvailableVehicleNumComparator());
                        adapter.notifyDataSetChanged();
                        trip_list_lv.startLayoutAnimation();
                    }


                }catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setList(List l)
    {
        this.l=l;
        // The cast needs l to be an ArrayList; any other List type throws ClassCastException. Each
        // call replaces the adapter, which also replaces any filter state it held.
        adapter=new Vehiclelistadapter_for_studentlist(context, (ArrayList<AvailableVehicle>) l);
        trip_list_lv.setAdapter(adapter);
    }
    public void filter(String newText)
    {
        if(adapter!=null)
        {
            // Lowercased with the default locale, so the adapter receives already-lowercased text;
            // a call made before setList does nothing.
            String text = newText.toLowerCase(Locale.getDefault());
            adapter.filter(text);
        }
    }
    /**
     * Reads a 24-hour "HH:mm:ss" string and returns it as lowercase "h:mma", so "13:40:00" gives
     * "1:40pm" in an English default locale. If parsing fails the stack trace is printed and the
     * input comes back unchanged.
     */
    public String TimeConversion(String tm)
    {
        try {
            // Both formatters use the default locale and are built on each call rather than
            // shared, since SimpleDateFormat is not thread-safe.
            DateFormat displayFormat = new SimpleDateFormat("HH:mm:ss");
            Date date = displayFormat.parse(tm);
            DateFormat parseFormat = new SimpleDateFormat("h:mma");
            tm = parseFormat.format(date).toLowerCase();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return tm;
    }
}
