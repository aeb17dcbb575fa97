/*
 * Fragment whose view is a GnssSvrInfoView built in code. refresh copies TopDevice's current
 * satellite list into it once when the view is created, and again whenever a caller invokes
 * refresh.
 */
package com.garnovex.gnss.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnovex.gnss.customwidget.GnssSvrInfoView;
import com.garnovex.gnss.topdevice.TopDevice;

/**
 * Signal-to-noise bars of the satellites in view.
 */
public class SnrFragment extends Fragment implements RefreshableFragment {
    private GnssSvrInfoView snrView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        snrView = new GnssSvrInfoView(getActivity());
        refresh();
        return snrView;
    }

    @Override
    public void refresh() {
        // Does nothing before onCreateView or when TopDevice.getInstance(null) gives null.
        if (snrView != null && TopDevice.getInstance(null) != null) {
            snrView.setGpsSatellitesList(TopDevice.getInstance(null).getSatelliteInfos());
        }
    }
}
