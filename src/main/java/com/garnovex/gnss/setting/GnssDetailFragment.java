/*
 * Shows the receiver's current fix as one block of text that is rebuilt from TopDevice on every
 * refresh. onCreateView builds a scroll view holding a single TextView and fills it at once.
 * refresh formats latitude, longitude, altitude, solution, satellite counts, precision, age and
 * time into that view.
 */
package com.garnovex.gnss.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.gnssparse.GnssLocationData;
import com.garnovex.egstar.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The receiver's current fix: position, solution, satellites, precision, age and time.
 */
public class GnssDetailFragment extends Fragment implements RefreshableFragment {
    private TextView detailText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        detailText = new TextView(getActivity());
        detailText.setId(R.id.textViewGnssInfoDetail);
        layout.addView(detailText);
        scrollView.addView(layout);
        // The view exists by now, so the first fill happens before the fragment is shown rather
        // than at the next poll.
        refresh();
        return scrollView;
    }

    @Override
    public void refresh() {
        TopDevice device = TopDevice.getInstance(null);
        // Returns with no change before onCreateView has run or while TopDevice.getInstance(null)
        // yields null.
        if (detailText == null || device == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Locale.ENGLISH keeps the decimal point a dot under any device locale; %.9f prints e.g.
        // 31.2 as 31.200000000.
        sb.append(String.format(Locale.ENGLISH, "%s: %.9f\n", getString(R.string.setting_rtk_gnss_info_latitude), device.getLatitude()));
        sb.append(String.format(Locale.ENGLISH, "%s: %.9f\n", getString(R.string.setting_rtk_gnss_info_longitude), device.getLongitude()));
        sb.append(String.format(Locale.ENGLISH, "%s: %.4f\n", getString(R.string.setting_rtk_gnss_info_altitude), device.getAltitude()));
        sb.append(String.format(Locale.ENGLISH, "%s: %s\n", getString(R.string.setting_rtk_gnss_info_solution), device.getInfo()));
        // The two numbers print as count/mode, e.g. 12 and 4 give 12/4.
        sb.append(String.format(Locale.ENGLISH, "%s: %d/%d\n", getString(R.string.setting_rtk_gnss_info_satellites),
                device.getSatelliteCount(), device.getMode()));
        GnssLocationData data = device.getLocationData();
        // Precision and age lines appear only when location data is present.
        if (data != null) {
            sb.append(String.format(Locale.ENGLISH, "HRMS: %.3f  VRMS: %.3f\n", data.getHrms(), data.getVrms()));
            sb.append(String.format(Locale.ENGLISH, "PDOP: %.1f  HDOP: %.1f  VDOP: %.1f\n", data.getPdop(), data.getHdop(), data.getVdop()));
            sb.append(String.format(Locale.ENGLISH, "%s: %d\n", getString(R.string.setting_rtk_gnss_info_age), data.getAgeOfDiff()));
        }
        // getLocalTime is taken as milliseconds since the epoch and shown in the phone's time
        // zone.
        sb.append(String.format(Locale.ENGLISH, "%s: %s\n", getString(R.string.setting_rtk_gnss_info_time),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(device.getLocalTime()))));
        detailText.setText(sb.toString());
    }
}
