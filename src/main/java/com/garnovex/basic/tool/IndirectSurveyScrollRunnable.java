/*
 * When run, scrolls the given scroll view so the result layout's top edge sits at the top of the
 * view.
 */
package com.garnovex.basic.tool;

import android.view.View;
import android.widget.ScrollView;

class IndirectSurveyScrollRunnable implements Runnable {

	final ToolCalculateIndirectSurveyActivity activity;
	final ScrollView scrollView;
	final View layoutResult;

    IndirectSurveyScrollRunnable(ToolCalculateIndirectSurveyActivity toolCalculateIndirectSurveyActivity,
                                 ScrollView scrollView, View layoutResult) {
        this.activity = toolCalculateIndirectSurveyActivity;
        this.scrollView = scrollView;
        this.layoutResult = layoutResult;
    }

    @Override
    public void run() {
        // getTop is measured from the direct parent, so this offset holds only when layoutResult
        // sits directly in the scroll content.
        scrollView.scrollTo(0, layoutResult.getTop());
    }
}
