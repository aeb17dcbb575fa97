/*
 * Adapter for the satellite list page. Each entry in satellites becomes a row with five text
 * fields: number, SNR, elevation, azimuth and status. Recycled rows are reused instead of inflated
 * again, and each field is written only when its view exists in the row layout, so a layout
 * without one of the ids still renders the other fields.
 */
package com.garnovex.gnss.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnovex.egstar.R;

class SatelliteListAdapter extends BaseAdapter {
    final SettingPageGnssInfoSatelliteListActivity satelliteListPage;
    private Context context;
    private LayoutInflater inflater;

    public SatelliteListAdapter(SettingPageGnssInfoSatelliteListActivity pageGnssInfoSatelliteListActivity, Context context) {
        super();
        satelliteListPage = pageGnssInfoSatelliteListActivity;
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // The count is read from the page's list on every call, so the rows follow whatever that
        // list holds when the ListView asks.
        return satelliteListPage.satellites.size();
    }

    public Object getItem(int i) {
        // Returns the boxed position rather than the SateRow, so callers must read satellites
        // directly to get row data.
        return Integer.valueOf(i);
    }

    public long getItemId(int i) {
        // Every row reports id 0, so the ids cannot tell rows apart.
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        View rootView = view;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_setting_gnss_info_satellite_list_item, null);
        }
        TextView textViewSateName = (TextView) rootView.findViewById(R.id.TextViewSateNum);
        if (textViewSateName != null) {
            // Each entry is cast to SateRow when it is read. Any other element type in satellites
            // throws ClassCastException here.
            textViewSateName.setText(((SateRow) satelliteListPage.satellites.get(i)).number);
        }
        TextView textViewSnr = (TextView) rootView.findViewById(R.id.textViewSnrl);
        if (textViewSnr != null) {
            textViewSnr.setText(((SateRow) satelliteListPage.satellites.get(i)).snr);
        }
        TextView textViewNorizenalAngle = (TextView) rootView.findViewById(R.id.textViewElevatingAngle);
        if (textViewNorizenalAngle != null) {
            // Elevation is written to textViewElevatingAngle and azimuth to
            // textViewAzimuthalAngle. The ids decide where each value goes, not the local variable
            // names.
            textViewNorizenalAngle.setText(((SateRow) satelliteListPage.satellites.get(i)).elevation);
        }
        TextView textViewVerticalAngle = (TextView) rootView.findViewById(R.id.textViewAzimuthalAngle);
        if (textViewVerticalAngle != null) {
            textViewVerticalAngle.setText(((SateRow) satelliteListPage.satellites.get(i)).azimuth);
        }
        TextView textViewUsed = (TextView) rootView.findViewById(R.id.textViewStatus);
        if (textViewUsed != null) {
            textViewUsed.setText(((SateRow) satelliteListPage.satellites.get(i)).status);
        }
        return rootView;
    }
}
