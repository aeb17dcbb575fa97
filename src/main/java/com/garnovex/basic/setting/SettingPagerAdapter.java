/*
 * Serves a fixed list of setting fragments to a view pager, with the count taken from the list
 * size and zero while the list is null. destroyItem is empty, so pages leaving the pager are not
 * removed. Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged treats each
 * page as changed. A view belongs to a page when it is that fragment's root view.
 */
package com.garnovex.basic.setting;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class SettingPagerAdapter extends FragmentPagerAdapter {
	final SettingPageManageActivity activity;

	public SettingPagerAdapter(SettingPageManageActivity activity, FragmentManager fm, ArrayList fragments) {
		super(fm);
		this.activity = activity;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((Fragment) object).getView();
	}
	
	ArrayList<Fragment> fragments;

	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
