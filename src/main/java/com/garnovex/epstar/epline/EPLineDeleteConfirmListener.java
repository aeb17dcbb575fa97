/*
 * Deletes the line the list activity has selected: removes the item at activity.selectedIndex from
 * the shared CurveOverlay instance, rebuilds the list, then dismisses the dialog.
 */
package com.garnovex.epstar.epline;

import android.content.DialogInterface;

import com.garnovex.stakeout.CurveOverlay;

class EPLineDeleteConfirmListener implements DialogInterface.OnClickListener {
    final EPLineListActivity activity;

    EPLineDeleteConfirmListener(EPLineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        CurveOverlay.getInstance().removeItem(activity.selectedIndex);

        // 重新生成列表：
        activity.refreshList(true);

        dialog.dismiss();
    }
}
