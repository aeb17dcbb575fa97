/*
 * Supplies the result activity's pager with a list of prebuilt fragments, indexing straight into
 * it; a null list counts as zero pages.
 */
package com.garnovex.road;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ResultPagerAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> fragments;
    final UserItemPageRoadDesignResultActivity activity;

    public ResultPagerAdapter(UserItemPageRoadDesignResultActivity activity, FragmentManager fm, ArrayList fragments) {
        super(fm);
        this.activity = activity;

        this.fragments = fragments;
    }

    /**
     * With this left empty, the superclass detach step is skipped, so fragments stay attached when
     * their page leaves the pager's window.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int index) {

        return fragments.get(index);
    }

    // Pages are always rebuilt when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page view belongs to the fragment whose root view it is.
        return view == ((Fragment) object).getView();
    }
}
