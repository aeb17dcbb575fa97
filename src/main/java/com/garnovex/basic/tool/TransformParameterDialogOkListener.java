/*
 * Dialog click listener that calls prepareExport on the transform parameter activity for any
 * button index it is given, holding no other state.
 */
package com.garnovex.basic.tool;

import android.content.DialogInterface;

class TransformParameterDialogOkListener implements
		DialogInterface.OnClickListener {

	final ToolCalculateTransformParameterActivity activity;

    TransformParameterDialogOkListener(
            ToolCalculateTransformParameterActivity toolCalculateTransformParameterActivity) {
        activity = toolCalculateTransformParameterActivity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.prepareExport();
    }
}
