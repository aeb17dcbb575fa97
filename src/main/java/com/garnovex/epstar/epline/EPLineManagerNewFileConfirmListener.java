/*
 * Handles the confirming click of a dialog by deleting the polyline item at the activity's
 * selectedIndex from curveList, then reloading the activity's data and dismissing the dialog.
 */
package com.garnovex.epstar.epline;

import android.content.DialogInterface;

class EPLineManagerNewFileConfirmListener implements DialogInterface.OnClickListener {
    final EPLineManagerNewEPLineFileActivity activity;

    EPLineManagerNewFileConfirmListener(EPLineManagerNewEPLineFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.curveList.deletePolylineItem(this.activity.selectedIndex);
        // The reload comes after the deletion so that the refreshed data no longer contains the
        // removed item.
        this.activity.reloadData(Boolean.valueOf(true));
        dialog.dismiss();
    }
}
