/*
 * Dialog click listener that passes the clicked index to setPageTitle on the transform parameter
 * activity and then dismisses the dialog.
 */
package com.garnovex.basic.tool;

import android.content.DialogInterface;

class TransformParameterItemClickListener implements
		DialogInterface.OnClickListener {

	final ToolCalculateTransformParameterActivity activity;

    TransformParameterItemClickListener(
            ToolCalculateTransformParameterActivity toolCalculateTransformParameterActivity) {
        activity = toolCalculateTransformParameterActivity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index is passed unchanged, so the dialog's item order must match what setPageTitle
        // expects.
        activity.setPageTitle(which);
        dialog.dismiss();
    }
}
