/*
 * Click handler that asks the owning add-activity's helper to open its source dialog, passing -1
 * and 100 through unchanged.
 */
package com.garnovex.basic.tool;

import android.view.View;

class FourParameterSourcePointClickListener implements View.OnClickListener {
    final ToolCalculateFourParameterAddActivity activity;

    FourParameterSourcePointClickListener(ToolCalculateFourParameterAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.helper.showTwoSourceDialog(-1, 100);
    }
}
