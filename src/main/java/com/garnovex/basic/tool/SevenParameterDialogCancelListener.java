/*
 * Dialog click listener bound to the seven-parameter calculate activity. Its onClick does nothing,
 * so choosing this button leaves the activity unchanged.
 */
package com.garnovex.basic.tool;

import android.content.DialogInterface;

class SevenParameterDialogCancelListener implements
		DialogInterface.OnClickListener {

	final ToolCalculateSevenParameterCalculateActivity activity;

    SevenParameterDialogCancelListener(
            ToolCalculateSevenParameterCalculateActivity toolCalculateSevenParameterCalculateActivity) {
        activity = toolCalculateSevenParameterCalculateActivity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
