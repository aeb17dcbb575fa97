/*
 * Dialog click listener bound to the four-parameter calculate activity. Its onClick takes no
 * action, so choosing this button changes nothing in the activity.
 */
package com.garnovex.basic.tool;

import android.content.DialogInterface;

class FourParameterDialogCancelListener implements
		DialogInterface.OnClickListener {

	final ToolCalculateFourParameterCalculateActivity activity;

    FourParameterDialogCancelListener(
            ToolCalculateFourParameterCalculateActivity toolCalculateFourParameterCalculateActivity) {
        activity = toolCalculateFourParameterCalculateActivity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
