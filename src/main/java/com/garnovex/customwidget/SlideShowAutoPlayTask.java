/*
 * Advances SlideShowView's current index by one, wrapping to 0 after the last image; for example,
 * with 4 images index 3 becomes 0. It then sends a message so SlideShowHandler moves the pager.
 */
package com.garnovex.customwidget;

class SlideShowAutoPlayTask implements Runnable
{
    final SlideShowView slideShow;

    SlideShowAutoPlayTask(SlideShowView slideShow){
    	this.slideShow = slideShow;
    }

    @Override
    public void run() {
        synchronized(this.slideShow.viewPager) {
            this.slideShow.currentItem = (this.slideShow.currentItem + 1) % this.slideShow.imageViews.size();
            this.slideShow.handler.obtainMessage().sendToTarget();
        }
    }
}
