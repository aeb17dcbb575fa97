/*
 * When run, scrolls the given scroll view down by the full height of the activity's contentView.
 */
package com.garnovex.basic.tool;

import android.widget.ScrollView;

class FourParameterScrollRunnable implements Runnable {

	final ToolCalculateFourParameterCalculateActivity activity;
	final ScrollView srcSollView;

    FourParameterScrollRunnable(
            ToolCalculateFourParameterCalculateActivity toolCalculateFourParameterCalculateActivity,
            ScrollView sv) {
        activity = toolCalculateFourParameterCalculateActivity;
        srcSollView = sv;

    }

    @Override
    public void run() {
        // ScrollView clamps scrollTo to its range, so a larger height lands at the bottom. Before
        // layout getHeight is 0, which scrolls to the top.
        srcSollView.scrollTo(0, activity.contentView.getHeight());
    }
}
