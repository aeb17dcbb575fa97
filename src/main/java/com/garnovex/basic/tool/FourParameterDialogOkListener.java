/*
 * Dialog click listener that hands any click on its button to saveAndFinish of the four-parameter
 * calculate activity, whatever button index the dialog reports.
 */
package com.garnovex.basic.tool;

import android.content.DialogInterface;

class FourParameterDialogOkListener implements
		DialogInterface.OnClickListener {

	final ToolCalculateFourParameterCalculateActivity activity;

    FourParameterDialogOkListener(
            ToolCalculateFourParameterCalculateActivity toolCalculateFourParameterCalculateActivity) {
        activity = toolCalculateFourParameterCalculateActivity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveAndFinish();
    }

}
