/*
 * Updates the road height label whenever the activity's mileage field changes. It parses the
 * mileage, asks StakeoutManager for the station point at that mileage and shows the resulting
 * height.
 */
package com.garnovex.road;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.StakeoutManager;

import java.util.Locale;

class RoadHeightTextWatcher implements TextWatcher {

    final UserItemPageRoadDesignVtcSectionActivity activity;

    RoadHeightTextWatcher(final UserItemPageRoadDesignVtcSectionActivity parent) {
        activity = parent;
    }

    public void afterTextChanged(final Editable arg0) {
        final TextView heightText = activity.findViewById(R.id.textViewRoadHeight);
        try {
            final double nRoadMileageValue = Double.valueOf(activity.mileageEdit.getText().toString());
            // This one-element array is passed to getStationPoint, and its first entry is shown as
            // the height.
            final double[] Height = new double[1];
            StakeoutManager.getInstance().getStationPoint(nRoadMileageValue, Height);
            heightText.setText(String.format(Locale.ENGLISH,
                    CoordinateFormat.VALUE_FORMAT, Height[0]));
        } catch (final Exception e) {
            heightText.setText("");
        }
    }

    public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                  final int after) {
    }

    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
