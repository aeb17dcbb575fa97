/*
 * Pager adapter that shows SlideShowView's imageViews list directly. Each page is the ImageView at
 * its position, added to the pager when the page is instantiated and removed when it is destroyed.
 * That same view serves as the page key, so isViewFromObject compares by identity. Nothing is
 * saved or restored across pager state saves.
 */
package com.garnovex.customwidget;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

class SlideShowPagerAdapter extends PagerAdapter {
	final SlideShowView slideShow;

	SlideShowPagerAdapter(SlideShowView slideShow) {
		this.slideShow = slideShow;
	}

	/**
	 * Removes the view the list holds at this position rather than the passed object, so the list
	 * must keep its order while pages are displayed.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) this.slideShow.imageViews.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return this.slideShow.imageViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ImageView imageView = (ImageView) this.slideShow.imageViews.get(position);

		((ViewPager) container).addView(((View) this.slideShow.imageViews.get(position)));
		return this.slideShow.imageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
