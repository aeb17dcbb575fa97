/*
 * Records which radio button of a group is checked by storing its child position in the activity's
 * selectedIndex.
 */
package com.garnovex.basic.mearsure;

import android.widget.RadioGroup;

class ControlPointCheckListener implements RadioGroup.OnCheckedChangeListener{

	ControlPointCheckListener(ControlPointCollectActivity activity) {
        controlPointCollectActivity = activity;
    }
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	
		// If no child has the checked id, e.g. -1 after the group is cleared, selectedIndex keeps
		// its previous value.
		for (int i = 0; i < group.getChildCount(); i++) {
            int id = group.getChildAt(i).getId();
            if (id == checkedId) {
            	controlPointCollectActivity.selectedIndex = i;
            }
        }	
	}
	
	final ControlPointCollectActivity controlPointCollectActivity;
}
