package com.garnovex.customwidget;

/**
 * Told of every scroll of a CustomHScrollView, with the new and the old offsets.
 */
public interface OnScrollListener {
    void onScroll(int l, int t, int oldl, int oldt);
}
