/*
 * Snaps a WheelView back to the row boundary above, then selects index + offset and notifies. With
 * lastScrollY 130 and itemHeight 40, remainder is 10 and index is 3, so it scrolls to 120.
 */
package com.garnovex.gnss.customwidget;

class SnapBackwardTask implements Runnable {

    final WheelSnapTask parent;
    final int remainder;
    final int index;

    SnapBackwardTask(WheelSnapTask parent, int remainder, int index) {
        this.parent = parent;
        this.remainder = remainder;
        this.index = index;
    }

    public void run() {
        parent.wheelView.smoothScrollTo(0, parent.wheelView.lastScrollY - remainder);
        parent.wheelView.selectedIndex = index + parent.wheelView.offset;
        parent.wheelView.notifySelected();
    }
}
