/*
 * Builds a Plate from the new slope dialog's type spinner and its width and slope ratio fields,
 * then stores it in the activity's slopeItems. It appends the Plate when isNew and replaces the
 * entry at position otherwise, then reloads the list and closes the dialog.
 */
package com.garnovex.road;

import android.content.DialogInterface;

class SlopeSideNewSlopeConfirmListener implements DialogInterface.OnClickListener {
    final UserItemPageRoadDesignSlopeSideNewSlopeActivity activity;
    final boolean isNew;
    final int position;

    SlopeSideNewSlopeConfirmListener(UserItemPageRoadDesignSlopeSideNewSlopeActivity activity, boolean isNew, int position) {
        this.activity = activity;
        this.isNew = isNew;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Plate item = new Plate();
        // The name is always the fixed "Undefine"; only type, width and ratio come from input.
        item.setName("Undefine");
        item.setType((String) activity.typeSpinner.getSelectedItem());
        item.setWidth(activity.StringToDouble(activity.widthEdit.getText().toString()));
        item.setSlopeRatio(activity.StringToDouble(activity.slopeRatioEdit.getText().toString()));

        if (isNew) {
            activity.slopeItems.add(item);
        } else {
            // position must be a valid index into slopeItems, or set throws.
            activity.slopeItems.set(position, item);
        }
        activity.reloadData(true);
        dialog.dismiss();
    }
}
