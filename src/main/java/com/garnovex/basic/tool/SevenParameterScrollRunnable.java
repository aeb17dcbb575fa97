/*
 * When run, scrolls the given scroll view down by the height of the activity's contentView.
 */
package com.garnovex.basic.tool;

import android.widget.ScrollView;

class SevenParameterScrollRunnable implements Runnable {

	final ToolCalculateSevenParameterCalculateActivity activity;
	final ScrollView scrollView;

    SevenParameterScrollRunnable(
            ToolCalculateSevenParameterCalculateActivity toolCalculateSevenParameterCalculateActivity,
            ScrollView sv) {
        activity = toolCalculateSevenParameterCalculateActivity;
        scrollView = sv;

    }

    @Override
    public void run() {
        // scrollTo is clamped to the scroll range, so this lands at the bottom. Before layout the
        // height is 0 and it goes to the top.
        scrollView.scrollTo(0, activity.contentView.getHeight());
    }
}
