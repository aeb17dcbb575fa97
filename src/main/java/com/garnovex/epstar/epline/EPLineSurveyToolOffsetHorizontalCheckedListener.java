package com.garnovex.epstar.epline;

import android.widget.RadioGroup;

class EPLineSurveyToolOffsetHorizontalCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final EPLineSurveyToolOffsetHorizontalActivity activity;

    EPLineSurveyToolOffsetHorizontalCheckedListener(EPLineSurveyToolOffsetHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than horizontalRadio's, including -1 when the group is cleared, sets
        // horizontal false.
        if (this.activity.horizontalRadio.getId() == checkedId) {
            this.activity.horizontal = true;
        } else {
            this.activity.horizontal = false;
        }
    }
}
