/*
 * Click listener that opens the helper's two-source dialog for the four-parameter add activity,
 * passing -1 and 200 as its two arguments.
 */
package com.garnovex.basic.tool;

import android.view.View;

class FourParameterTargetPointClickListener implements View.OnClickListener {

	final ToolCalculateFourParameterAddActivity activity;

    FourParameterTargetPointClickListener(ToolCalculateFourParameterAddActivity toolCalculateFourParameterAddActivity) {
        activity = toolCalculateFourParameterAddActivity;

    }

    @Override
    public void onClick(View v) {
        activity.helper.showTwoSourceDialog(-1, 200);
    }
}
