package com.torvobex.transportcompany.transportmanager.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvobex.transportcompany.transportmanager.R;

/**
 * The "Listing" tab of MapTrackAllActivity. The vehicle list it builds from the track-all reply
 * comes with the maps issue.
 */
public class TrackAllListingFragmnet extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_track_all_listing, container, false);
    }
}
