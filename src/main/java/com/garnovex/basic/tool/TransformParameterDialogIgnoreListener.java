/*
 * Dialog click listener bound to the transform parameter activity whose onClick takes no action,
 * so this ignore choice changes nothing in the activity.
 */
package com.garnovex.basic.tool;

import android.content.DialogInterface;

class TransformParameterDialogIgnoreListener implements
		DialogInterface.OnClickListener {

	final ToolCalculateTransformParameterActivity activity;

    TransformParameterDialogIgnoreListener(
            ToolCalculateTransformParameterActivity toolCalculateTransformParameterActivity) {
        activity = toolCalculateTransformParameterActivity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
