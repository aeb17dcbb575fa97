/*
 * Dialog click listener bound to the indirect survey activity. Its onClick does nothing, so the
 * activity keeps its state when this button is used.
 */
package com.garnovex.basic.tool;

import android.content.DialogInterface;

class IndirectSurveyDialogCancelListener implements
		DialogInterface.OnClickListener {

	final ToolCalculateIndirectSurveyActivity activity;

    IndirectSurveyDialogCancelListener(ToolCalculateIndirectSurveyActivity toolCalculateIndirectSurveyActivity) {
        activity = toolCalculateIndirectSurveyActivity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
