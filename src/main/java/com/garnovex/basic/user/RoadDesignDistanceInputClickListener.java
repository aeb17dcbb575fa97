/*
 * Opens an InputDialogFragment for the collect distance. It passes distanceList and the activity's
 * current selectedDistanceIndex. The list is held by reference from the constructor, so whatever
 * it contains at click time is what the dialog gets.
 */
package com.garnovex.basic.user;

import android.text.InputType;
import android.view.View;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.InputDialogFragment;

import java.util.ArrayList;

class RoadDesignDistanceInputClickListener implements View.OnClickListener {
    final UserItemPageRoadDesignStakeoutSetActivity activity;
    final ArrayList distanceList;

    RoadDesignDistanceInputClickListener(UserItemPageRoadDesignStakeoutSetActivity activity,
                                          ArrayList distanceList) {
        this.activity = activity;
        this.distanceList = distanceList;
    }

    @Override
    public void onClick(View view) {
        // The input type combines TYPE_CLASS_NUMBER with TYPE_NUMBER_FLAG_DECIMAL, allowing digits
        // and a decimal point. Each click creates a new fragment and shows it under the tag
        // "InputDialog" through the activity's fragment manager.
        InputDialogFragment dialog = InputDialogFragment.newInstance(
                activity.getString(R.string.setting_item_collect_condition_distance),
                distanceList, activity.selectedDistanceIndex,
                1, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        dialog.show(activity.getFragmentManager(), "InputDialog");
    }
}
