/*
 * Draws the satellites from TopDevice on a GnssSatelliteInfoView, once on creation and again on
 * every refresh.
 */
package com.garnovex.gnss.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnovex.gnss.customwidget.GnssSatelliteInfoView;
import com.garnovex.gnss.topdevice.TopDevice;

/**
 * Sky plot of the satellites in view.
 */
public class SatelliteMapFragment extends Fragment implements RefreshableFragment {
    private GnssSatelliteInfoView skyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        skyView = new GnssSatelliteInfoView(getActivity());
        refresh();
        return skyView;
    }

    @Override
    public void refresh() {
        // Skips the update before onCreateView has made the view or while
        // TopDevice.getInstance(null) yields null.
        if (skyView != null && TopDevice.getInstance(null) != null) {
            skyView.setGpsSatellitesList(TopDevice.getInstance(null).getSatelliteInfos());
        }
    }
}
