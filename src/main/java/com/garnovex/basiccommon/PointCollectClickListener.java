/*
 * Dialog confirm handler that, once the user accepts failed quality checks, builds a point from
 * the current location state and hands it to the manager, which forwards it to its result
 * callback.
 */
package com.garnovex.basiccommon;

import android.content.DialogInterface;

import com.garnovex.mapview.LocationManager2;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;

class PointCollectClickListener implements DialogInterface.OnClickListener {

    final PageCollectManager owner;

    PointCollectClickListener(PageCollectManager panel) {
        owner = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CoordinateResult coordinateResult = CoordinateFormat.toCoordinateResult(LocationManager2.getInstance());
        owner.onPointCollected(coordinateResult);
    }
}
