/*
 * Rewrites valueText whenever the radio selection changes. It shows currentValue when currentRadio
 * is checked and horizontalValue otherwise, both passed through CoordinateFormat.format with 1 and
 * 8.
 */
package com.garnovex.epstar.epline;

import android.widget.RadioGroup;

import com.garnovex.basiccommon.CoordinateFormat;

class EPLineSurveyToolOffsetCurrentCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final EPLineSurveyToolOffsetCurrentActivity activity;

    EPLineSurveyToolOffsetCurrentCheckedListener(EPLineSurveyToolOffsetCurrentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (this.activity.currentRadio.getId() == checkedId) {
            this.activity.valueText.setText(CoordinateFormat.format(this.activity.currentValue, 1, 8));
        } else {
            this.activity.valueText.setText(CoordinateFormat.format(this.activity.horizontalValue, 1, 8));
        }
    }
}
