/*
 * Radio group listener attached to the indirect survey activity. onCheckedChanged ignores both the
 * group and the checked id, so switching options takes no action here.
 */
package com.garnovex.basic.tool;

import android.widget.RadioGroup;

class IndirectSurveyCheckedListener implements
		RadioGroup.OnCheckedChangeListener {

	final ToolCalculateIndirectSurveyActivity activity;

    IndirectSurveyCheckedListener(ToolCalculateIndirectSurveyActivity toolCalculateIndirectSurveyActivity) {
        activity = toolCalculateIndirectSurveyActivity;

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }
}
