/*
 * Dialog button handler that checks CurveOverlay's deflection distance. A negative value shows a
 * tip, sets stake state 5 and leaves the deflection flag as it was. Any other value, zero
 * included, enables deflection and sets state 3.
 */
package com.garnovex.epstar;

import android.content.DialogInterface;

import com.garnovex.egstar.R;
import com.garnovex.stakeout.CurveOverlay;

class DeflectionConfirmListener implements DialogInterface.OnClickListener {
    final EPStarLineStakeMapActivity activity;

    DeflectionConfirmListener(EPStarLineStakeMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (CurveOverlay.getInstance().getDeflectionDistance() < 0) {
            activity.ShowTipsInfo(activity.getString(R.string.EPLineSurveyToolDeflectionDistanceTips));
            activity.stakeState = 5;
            return;
        }
        activity.deflectionEnabled = true;
        activity.stakeState = 3;
    }
}
