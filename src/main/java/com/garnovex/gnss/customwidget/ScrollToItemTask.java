/*
 * Smoothly scrolls a WheelView to row position at y = position × itemHeight; position 3 with
 * itemHeight 40 goes to 120.
 */
package com.garnovex.gnss.customwidget;

class ScrollToItemTask implements Runnable {

    final WheelView wheelView;
    final int position;

    ScrollToItemTask(WheelView wheelView, int position) {
        this.wheelView = wheelView;
        this.position = position;
    }

    @Override
    public void run() {
        wheelView.smoothScrollTo(0, position * wheelView.itemHeight);
    }
}
