/*
 * Translates a checked radio button's id into its child position in the activity's radioGroup and
 * stores that position in checkedIndex.
 */
package com.garnovex.basic.tool;

import android.widget.RadioGroup;

class RadioSelectionChangeListener implements RadioGroup.OnCheckedChangeListener {
    final ToolCalculateCorrectParameterCalculateActivity activity;

    RadioSelectionChangeListener(ToolCalculateCorrectParameterCalculateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Scans every child. If none has the id, as with -1 when the group is cleared,
        // checkedIndex keeps its old value.
        for (int i = 0; i < activity.radioGroup.getChildCount(); i++) {
            if (activity.radioGroup.getChildAt(i).getId() == checkedId) {
                activity.checkedIndex = i;
            }
        }
    }
}
