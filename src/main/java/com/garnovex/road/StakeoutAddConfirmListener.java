/*
 * Turns the cross-section dialog's name, width, cross slope and road teeth fields into a Plate and
 * stores it through the StakeoutRoadManager singleton under the activity's current direction. It
 * is added with -1 as the position argument when isNew, and otherwise updated at position.
 */
package com.garnovex.road;

import android.content.DialogInterface;

import com.garnovex.stakeout.StakeoutRoadManager;

class StakeoutAddConfirmListener implements DialogInterface.OnClickListener {
    final UserItemPageRoadDesignCrossSectionActivity activity;
    final boolean isNew;
    final int position;

    StakeoutAddConfirmListener(UserItemPageRoadDesignCrossSectionActivity activity, boolean isNew, int position) {
        this.activity = activity;
        this.isNew = isNew;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Plate item = new Plate();
        // Each absent field falls back to an empty name or 0, so a layout that lacks some fields
        // still saves; the type is always "Undefine".
        item.setName(activity.nameEdit != null ? activity.nameEdit.getText().toString() : "");
        item.setWidth(activity.widthEdit != null ? activity.StringToDouble(activity.widthEdit.getText().toString()) : 0);
        item.setSlopeRatio(activity.crossSlopeEdit != null ? activity.StringToDouble(activity.crossSlopeEdit.getText().toString()) : 0);
        item.setDHeight(activity.roadTeethEdit != null ? activity.StringToDouble(activity.roadTeethEdit.getText().toString()) : 0);
        item.setType("Undefine");

        if (isNew) {
            StakeoutRoadManager.getInstance().addSectionItem(item, activity.direction, -1);
        } else {
            StakeoutRoadManager.getInstance().updateSectionItem(activity.direction, position, item);
        }
        activity.reloadData(false);
        dialog.dismiss();
    }
}
