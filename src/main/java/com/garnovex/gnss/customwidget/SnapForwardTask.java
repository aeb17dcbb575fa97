/*
 * Snaps a WheelView forward to the next row boundary and selects index + offset + 1. With
 * lastScrollY 150 and itemHeight 40, remainder is 30 and index is 3, so it scrolls to 160.
 */
package com.garnovex.gnss.customwidget;

class SnapForwardTask implements Runnable {

    final WheelSnapTask parent;
    final int remainder;
    final int index;

    SnapForwardTask(WheelSnapTask parent, int remainder, int index) {
        this.parent = parent;
        this.remainder = remainder;
        this.index = index;
    }

    public void run() {
        parent.wheelView.smoothScrollTo(0, parent.wheelView.lastScrollY - remainder + parent.wheelView.itemHeight);
        parent.wheelView.selectedIndex = index + parent.wheelView.offset + 1;
        parent.wheelView.notifySelected();
    }
}
