/*
 * Click listener that calls submitResult on the four-parameter add activity whenever its view is
 * clicked, holding no state besides that activity.
 */
package com.garnovex.basic.tool;

import android.view.View;

class FourParameterAddResetListener implements View.OnClickListener {

	final ToolCalculateFourParameterAddActivity activity;

    FourParameterAddResetListener(ToolCalculateFourParameterAddActivity toolCalculateFourParameterAddActivity) {
        activity = toolCalculateFourParameterAddActivity;

    }

    @Override
    public void onClick(View v) {
        activity.submitResult();
    }
}
