/*
 * Registers with the default EventBus while started. On each TrackAllResponseObjectEvent it parses
 * the event's raw JSON with Parser.parseTrackAlLListing and sets a fresh
 * MapTrackAllMainListAdapter on the ListView.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.adapters.MapTrackAllMainListAdapter;
import com.torvobex.transportcompany.transportmanager.buisnessobject.OffDutyVehicle;
import com.torvobex.transportcompany.transportmanager.classes.Parser;
import com.torvobex.transportcompany.transportmanager.classes.TrackAllResponseObjectEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The "Listing" tab of MapTrackAllActivity: the vehicles of the raw track-all reply that
 * TarckAllVehicleCall posts over EventBus, shown through MapTrackAllMainListAdapter.
 */
public class TrackAllListingFragmnet extends Fragment {

    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_track_all_listing, container, false);
        listView = (ListView) view.findViewById(R.id.lVTrackAll);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means events posted while the fragment is
        // stopped never reach it; the list shows only replies received while started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so setAdapter can be called directly. The
     * suppression covers the cast of the parser's result to ArrayList<OffDutyVehicle>.
     */
    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrack(TrackAllResponseObjectEvent event) {
        // The map tab takes the parsed markers (event.obj); this tab the raw reply.
        if (event.jsonObject == null || listView == null) {
            // No reply, or an event arriving before onCreateView has set the ListView, leaves the
            // list as it was.
            return;
        }
        try {
            ArrayList<OffDutyVehicle> vehicles = (ArrayList<OffDutyVehicle>) Parser.parseTrackAlLListing(event.jsonObject, getActivity());
            // A new adapter on each event replaces all rows at once.
            listView.setAdapter(new MapTrackAllMainListAdapter(getActivity(), vehicles));
        } catch (JSONException e) {
            // On a parse error the previous adapter and its rows stay.
            e.printStackTrace();
        }
    }
}
