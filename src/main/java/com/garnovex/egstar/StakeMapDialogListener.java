/*
 * Confirm listener for a stakeout-map dialog.
 */
package com.garnovex.egstar;

import android.content.DialogInterface;

class StakeMapDialogListener implements DialogInterface.OnClickListener {
    // 放样地图界面对话框的确认监听器。
    final EGStarStakeMapActivity activity;

    StakeMapDialogListener(EGStarStakeMapActivity activity) {
        this.activity = activity;
    }

    // 关闭对话框后重置并重新开始采集。
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Pending work is cleared before the immediate collect, so the new collection starts with
        // nothing queued.
        this.activity.collectManager.clearPending();
        this.activity.collectManager.collectImmediately();
    }
}
