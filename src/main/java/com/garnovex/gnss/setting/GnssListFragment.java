/*
 * Lists the satellites in view as text rows, rebuilt from TopDevice on every refresh. onCreateView
 * creates the list and its adapter and fills it once. refresh sorts the satellites by PRN and
 * replaces every row.
 */
package com.garnovex.gnss.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garnovex.gnssparse.GnssSateInfo;
import com.garnovex.gnss.topdevice.TopDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * One row a satellite: system and PRN, elevation, azimuth, SNR and state, sorted by PRN.
 */
public class GnssListFragment extends Fragment implements RefreshableFragment {
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        // The adapter is backed by an ArrayList because refresh clears it and adds rows.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        refresh();
        return listView;
    }

    @Override
    public void refresh() {
        if (adapter == null || TopDevice.getInstance(null) == null) {
            return;
        }
        List<GnssSateInfo> satellites = TopDevice.getInstance(null).getSatelliteInfos();
        // Sorts the returned list itself, ascending by PRN; satellites with equal PRNs keep their
        // order.
        Collections.sort(satellites, (a, b) -> Integer.compare(a.getPrn(), b.getPrn()));
        adapter.clear();
        for (GnssSateInfo info : satellites) {
            // The SATSYS_ and SATSTA_ prefixes are cut from the enum names, and %.0f rounds angles
            // and SNR to whole numbers, e.g. an elevation of 45.6 shows as 46°.
            adapter.add(String.format(Locale.ENGLISH, "%s %d  %.0f°  %.0f°  %.0f  %s", info.getType().toString().replace("SATSYS_", ""),
                    info.getPrn(), info.getElevation(), info.getAzimuth(), info.getSnr1(),
                    info.getStatus().toString().replace("SATSTA_", "")));
        }
        adapter.notifyDataSetChanged();
    }
}
