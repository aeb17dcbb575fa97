/*
 * Toggle handler: checking it enables the activity's viewB, viewL and viewH and their layoutB,
 * layoutL and layoutH containers, and unchecking it disables all six.
 */
package com.garnovex.basic.tool;

import android.widget.CompoundButton;

import com.garnovex.egstar.R;

class LayoutToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ToolCalculateCorrectParameterCalculateActivity activity;

    LayoutToggleCheckedListener(ToolCalculateCorrectParameterCalculateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.viewB.setEnabled(isChecked);
        activity.viewL.setEnabled(isChecked);
        activity.viewH.setEnabled(isChecked);
        // The containers are looked up by id on each toggle. setEnabled on a container doesn't
        // reach its children, which is why the three views are set on their own above.
        activity.findViewById(R.id.layoutB).setEnabled(isChecked);
        activity.findViewById(R.id.layoutL).setEnabled(isChecked);
        activity.findViewById(R.id.layoutH).setEnabled(isChecked);

    }
}
