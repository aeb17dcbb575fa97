package com.garnovex.customwidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a CustomHScrollView's scroll changes to every listener added, in the order added.
 */
class ScrollDispatcher {
    private final List<OnScrollListener> listeners = new ArrayList<OnScrollListener>();

    void addListener(OnScrollListener listener) {
        listeners.add(listener);
    }

    void notifyScrollChanged(int l, int t, int oldl, int oldt) {
        for (OnScrollListener listener : listeners) {
            listener.onScroll(l, t, oldl, oldt);
        }
    }
}
