/*
 * Dialog click listener that calls confirmResult on the seven-parameter calculate activity for any
 * button index it receives, holding no other state.
 */
package com.garnovex.basic.tool;

import android.content.DialogInterface;

class SevenParameterDialogOkListener implements
		DialogInterface.OnClickListener {

	final ToolCalculateSevenParameterCalculateActivity activity;

    SevenParameterDialogOkListener(
            ToolCalculateSevenParameterCalculateActivity toolCalculateSevenParameterCalculateActivity) {
        activity = toolCalculateSevenParameterCalculateActivity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.confirmResult();
    }

}
