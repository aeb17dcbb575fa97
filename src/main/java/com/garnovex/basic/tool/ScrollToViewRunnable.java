/*
 * Runnable that scrolls a ScrollView vertically so the stored view's top edge lines up with the
 * top of the visible area.
 */
package com.garnovex.basic.tool;

import android.view.View;
import android.widget.ScrollView;

/**
 * 将指定的View显示在当前ScrollView第一行
 */
class ScrollToViewRunnable implements Runnable {

    final ToolCalculateEquiDistanceActivity activity;
    final ScrollView scrollView;
    final View view;

    ScrollToViewRunnable(ToolCalculateEquiDistanceActivity activity,
        final ScrollView scrollView, final View view) {
        this.activity = activity;

        this.scrollView = scrollView;
        this.view = view;
    }

    @Override
    public void run() {
        // getTop() is measured in the view's parent coordinates, so the result only lands on the
        // view when its parent is the scroll view's content layout.
        scrollView.scrollTo(0, view.getTop());
    }
}
