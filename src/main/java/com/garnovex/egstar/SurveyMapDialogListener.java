/*
 * Confirm listener for a survey-map dialog.
 */
package com.garnovex.egstar;

import android.content.DialogInterface;

class SurveyMapDialogListener implements DialogInterface.OnClickListener {
    // 采集地图界面对话框的确认监听器。
    final EGStarSurveyMapActivity activity;         // 当前地图页 Activity。

    SurveyMapDialogListener(EGStarSurveyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss(); // 先关闭对话框，再重置并重新开始采集。
        // The reset comes before the start, so the new collection begins from a reset controller.
        activity.collectController.resetCollect();
        activity.collectController.startCollect();
    }
}
