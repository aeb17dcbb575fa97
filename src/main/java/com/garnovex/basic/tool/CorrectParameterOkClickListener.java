/*
 * Dialog button handler that forwards the press to the correction-parameter activity's
 * onConfirmed, whatever button index it carries.
 */
package com.garnovex.basic.tool;

import android.content.DialogInterface;

class CorrectParameterOkClickListener implements DialogInterface.OnClickListener {
    final ToolCalculateCorrectParameterCalculateActivity activity;

    CorrectParameterOkClickListener(ToolCalculateCorrectParameterCalculateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onConfirmed();
    }
}
