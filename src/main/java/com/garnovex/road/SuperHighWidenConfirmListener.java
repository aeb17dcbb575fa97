/*
 * Saves a change mark from the dialog's mileage and value fields. For a new mark it builds one
 * value per plate, using slope ratios when isSuperHigh is set and widths otherwise, puts the input
 * at plateIndex and submits the vector with checkChangeMark. For an existing mark it loads the
 * stored values at position, replaces the same slot and writes them back with setChangeMarkInfo. A
 * tip shows when the manager reports failure, and the list reloads in every case.
 */
package com.garnovex.road;

import android.content.DialogInterface;

import com.garnovex.egstar.R;
import com.garnovex.stakeout.StakeoutRoadManager;

class SuperHighWidenConfirmListener implements DialogInterface.OnClickListener {
    final UserItemPageRoadDesignSuperHighAndWiden activity;
    final boolean isNew;
    final int position;

    SuperHighWidenConfirmListener(UserItemPageRoadDesignSuperHighAndWiden activity, boolean isNew, int position) {
        this.activity = activity;
        this.isNew = isNew;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Empty or unparseable text leaves 0, so an empty mileage field saves mileage 0.
        double MileageInput = 0;
        double ValueInput = 0;
        try {
            MileageInput = Double.parseDouble(activity.mileageEdit.getText().toString());
        } catch (Exception ignored) {
        }
        try {
            ValueInput = Double.parseDouble(activity.valueEdit.getText().toString());
        } catch (Exception ignored) {
        }
        VectorDouble dVector = new VectorDouble();
        double[] dVector1 = new double[1];
        if (isNew) {
            for (int i = 0; i < activity.plateList.size(); i++) {
                Plate segment = activity.plateList.get(i);
                if (activity.isSuperHigh) {
                    dVector.add(segment.getSlopeRatio());
                } else {
                    dVector.add(segment.getWidth());
                }
            }
            // plateIndex must lie inside the vector built from plateList; with 3 plates it may be
            // 0 to 2.
            dVector.set(activity.plateIndex,ValueInput);
            if (!StakeoutRoadManager.getInstance().checkChangeMark(MileageInput,activity.direction,  activity.changeType, dVector)) {
                activity.ShowTipsInfo(activity.getString(R.string.global_add_fail));
            }
        } else {
            // The manager fills dVector with the existing mark's values, so only the plateIndex
            // slot changes and the others keep their stored values.
            StakeoutRoadManager.getInstance().getChangeMarkInfo(activity.direction, activity.changeType, position, dVector1, dVector);
            dVector.set(activity.plateIndex,ValueInput);
            if (!StakeoutRoadManager.getInstance().setChangeMarkInfo(activity.direction, activity.changeType, dVector, MileageInput, position)) {
                activity.ShowTipsInfo(activity.getString(R.string.global_edit_fail));
            }
        }
        // The reload runs after a failure too, so the list always shows the manager's current
        // data.
        activity.reloadData(true);
        dialog.dismiss();
    }
}
