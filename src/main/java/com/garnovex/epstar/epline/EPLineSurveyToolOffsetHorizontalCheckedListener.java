package com.garnovex.epstar.epline;

import android.widget.RadioGroup;

class EPLineSurveyToolOffsetHorizontalCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final EPLineSurveyToolOffsetHorizontalActivity activity;

    EPLineSurveyToolOffsetHorizontalCheckedListener(EPLineSurveyToolOffsetHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than leftRadio's, including -1 when the group is cleared, sets
        // leftSelected false.
        if (this.activity.leftRadio.getId() == checkedId) {
            this.activity.leftSelected = true;
        } else {
            this.activity.leftSelected = false;
        }
    }
}
