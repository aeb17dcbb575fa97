/*
 * Polls a WheelView after scrolling: while scrollY still moves, it records the position and
 * reposts scrollerTask after checkDelay; once scrolling settles, it selects the row at
 * lastScrollY, snapping to the nearer boundary first.
 */
package com.garnovex.gnss.customwidget;

class WheelSnapTask implements Runnable {

    final WheelView wheelView;

    WheelSnapTask(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void run() {
        int scrollY = wheelView.getScrollY();
        if (wheelView.lastScrollY - scrollY != 0)//惯性滑动尚未完成
        {
            wheelView.lastScrollY = wheelView.getScrollY();
            wheelView.postDelayed(wheelView.scrollerTask, wheelView.checkDelay);
        } else {
            int remainder = wheelView.lastScrollY % wheelView.itemHeight;
            int index = wheelView.lastScrollY / wheelView.itemHeight;
            if (remainder == 0) {
                wheelView.selectedIndex = index + wheelView.offset;
                wheelView.notifySelected();
            } else {
                // With itemHeight 40, a remainder of 30 exceeds 20 and snaps forward; a remainder
                // of 20 or less snaps back.
                if (remainder > wheelView.itemHeight / 2) {
                    wheelView.post(new SnapForwardTask(this, remainder, index));
                } else {
                    wheelView.post(new SnapBackwardTask(this, remainder, index));
                }
            }
        }
    }
}
