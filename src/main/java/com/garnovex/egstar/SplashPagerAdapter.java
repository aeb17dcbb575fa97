package com.garnovex.egstar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Position i maps directly to guidePages[i], so the page count is that array's length.
 */
class SplashPagerAdapter extends PagerAdapter {
    // 用于 ViewPager 显示启动引导图的适配器。

    final EGStarSplash splash;        // 闪屏 Activity。

    SplashPagerAdapter(EGStarSplash activity) {
        this.splash = activity;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // 释放对应位置的欢迎页视图。
        viewGroup.removeView(this.splash.guidePages[position]);
    }

    @Override
    public int getCount() {
        return this.splash.guidePages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        // 把指定位置的欢迎页挂到容器中。
        viewGroup.addView(this.splash.guidePages[position]);
        return this.splash.guidePages[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity comparison matches page
        // to view.
        return view == object;
    }
}
