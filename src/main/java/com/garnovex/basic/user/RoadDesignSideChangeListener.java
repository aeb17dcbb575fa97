/*
 * Maps the side radio group onto assistOffsetRight: radioleft sets false and radioright sets true.
 * Any other checked id, including -1 when the group is cleared, leaves the field as it was.
 */
package com.garnovex.basic.user;

import android.widget.RadioGroup;

import com.garnovex.egstar.R;

class RoadDesignSideChangeListener implements RadioGroup.OnCheckedChangeListener {
    final UserItemPageRoadDesignStakeoutSetActivity activity;

    RoadDesignSideChangeListener(UserItemPageRoadDesignStakeoutSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radioleft) {
            activity.assistOffsetRight = false;
        } else if (checkedId == R.id.radioright) {
            activity.assistOffsetRight = true;
        }
    }
}
