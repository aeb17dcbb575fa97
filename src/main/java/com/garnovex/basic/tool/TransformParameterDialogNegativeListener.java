/*
 * Dialog click listener bound to the transform parameter activity. Its onClick is empty, so the
 * negative button leaves the activity as it is.
 */
package com.garnovex.basic.tool;

import android.content.DialogInterface;

class TransformParameterDialogNegativeListener implements
		DialogInterface.OnClickListener {

	final ToolCalculateTransformParameterActivity activity;

    TransformParameterDialogNegativeListener(
            ToolCalculateTransformParameterActivity toolCalculateTransformParameterActivity) {
        activity = toolCalculateTransformParameterActivity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
