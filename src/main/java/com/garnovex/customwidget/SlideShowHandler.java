/*
 * Handler that applies the stored current index to SlideShowView's pager whenever any message
 * arrives, ignoring the message's contents.
 */
package com.garnovex.customwidget;

import android.os.Handler;
import android.os.Message;

class SlideShowHandler extends Handler
{
    final SlideShowView slideShow;

    SlideShowHandler(SlideShowView slideShow) {
    	this.slideShow = slideShow;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.slideShow.viewPager.setCurrentItem(this.slideShow.currentItem);
    }
}
