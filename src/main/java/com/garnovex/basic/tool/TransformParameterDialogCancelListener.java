/*
 * Dialog click listener bound to the transform parameter activity. Its onClick does nothing, so
 * choosing this button leaves the activity unchanged.
 */
package com.garnovex.basic.tool;

import android.content.DialogInterface;

class TransformParameterDialogCancelListener implements
		DialogInterface.OnClickListener {

	final ToolCalculateTransformParameterActivity activity;

    TransformParameterDialogCancelListener(
            ToolCalculateTransformParameterActivity toolCalculateTransformParameterActivity) {
        activity = toolCalculateTransformParameterActivity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
