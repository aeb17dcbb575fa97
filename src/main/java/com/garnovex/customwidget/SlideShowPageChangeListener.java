/*
 * Pager listener for SlideShowView. It keeps the current index and the dot indicators in step with
 * the visible page. When a drag at either end goes idle without settling, it jumps to the other
 * end.
 */
package com.garnovex.customwidget;

import com.garnovex.egstar.R;

import android.support.v4.view.ViewPager;
import android.view.View;

class SlideShowPageChangeListener implements ViewPager.OnPageChangeListener
{
    /**
     * Despite its name, it is set true after a settling scroll (state 2) and false when a drag
     * starts (state 1).
     */
    boolean isDragging;
    final SlideShowView slideShow;

    SlideShowPageChangeListener(SlideShowView slideShow) {
    	this.slideShow = slideShow;
        isDragging = false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch(state) {
            case 0: {
                // Example with 3 pages: a drag on page 2 that cannot move reports state 1 then 0,
                // so the flag is false and the pager jumps to page 0. A drag that settles reports
                // state 2 first, so no jump follows.
                if(this.slideShow.viewPager.getCurrentItem() == this.slideShow.viewPager.getAdapter().getCount() - 1 && !this.isDragging) {
                    this.slideShow.viewPager.setCurrentItem(0);
                    break;
                }
                else {
                    if(this.slideShow.viewPager.getCurrentItem() == 0 && !this.isDragging) {
                        this.slideShow.viewPager.setCurrentItem(this.slideShow.viewPager.getAdapter().getCount() - 1);
                    }
                }

                break;
            }
            case 1: {
                this.isDragging = false;
                break;
            }
            case 2: {
                this.isDragging = true;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.slideShow.currentItem = position;
        int index;
        // Example: on page 1 of 3, dot 1 gets dot_focus and dots 0 and 2 get dot_blur.
        for(index = 0; index < this.slideShow.dotViews.size(); ++index) {
            if(index == position) {
                ((View)this.slideShow.dotViews.get(position)).setBackgroundResource(R.drawable.dot_focus);
            }
            else {
                ((View)this.slideShow.dotViews.get(index)).setBackgroundResource(R.drawable.dot_blur);
            }
        }
    }
}
