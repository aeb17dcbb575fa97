/*
 * Shows a calculated road design as swipeable pages with matching action bar tabs. The intent's
 * RoadDesignMode chooses the pages: mode 0 gives graph, read-only elements and curve nodes, and
 * any other value gives graph and curve nodes. Tab tags hold page indexes, so selecting a tab
 * moves the pager and swiping selects the tab.
 */
package com.garnovex.basic.user;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;

import java.util.ArrayList;

public class UserItemPageRoadDesignResultActivity extends CustomActivity implements ActionBar.TabListener, ViewPager.OnPageChangeListener {

	private int mode = 0; //线路显示的模式 0： 全部显示 1：仅显示图像和线路上的关键点

	private ViewPager viewPager = null;
	private ArrayList<Fragment> fragments = null;
	public boolean initialized = false;

	/**
	 * Missing extras or a missing key leave mode at 0.
	 */
	private void readMode()  {

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mode = bundle.getInt("RoadDesignMode", 0);
		}
	}


	/**
	 * Pages and tab titles are built in the same order, so tab i shows page i. If the layout has
	 * no pager, neither pages nor tabs are created.
	 */
	private void setupTabs() {

		viewPager = (ViewPager)findViewById(R.id.viewPaperRoadDesignInfo);

		if (viewPager != null) {

			fragments = new ArrayList<Fragment>();

			Fragment fragment;

			//1.图像
			fragment = new GraphFragment();
			fragments.add(fragment);

			Fragment elementFragment = null;
			//2.要素
			if (mode == 0) {
				elementFragment = new ElementFragment();
				fragments.add(elementFragment);
				Bundle modeFlag = new Bundle();
				modeFlag.putBoolean("EditAllowable", false); //不支持编辑，仅查看
				elementFragment.setArguments(modeFlag);
			}

			//3.节点及坐标
			fragment = new CurveNodeFragment();
			fragments.add(fragment);

			viewPager.setAdapter(new RoadDesignPagerAdapter(this, getSupportFragmentManager(), fragments));

			viewPager.setCurrentItem(0);
			viewPager.setOnPageChangeListener(this);

			getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

			String[] tabs;

			if (mode == 0) {
				tabs =  new String[]{
						getResources().getString(R.string.SurfaceManagerIteInfoGraph),
						getResources().getString(R.string.RoadDesignItemInfoElement),
						getResources().getString(R.string.RoadDesignItemCurveNodeInfo)
				};
			} else {
				tabs =  new String[]{
						getResources().getString(R.string.SurfaceManagerIteInfoGraph),
						getResources().getString(R.string.RoadDesignItemCurveNodeInfo)
				};
			}

			for (int i = 0; i < tabs.length; i++) {
				ActionBar.Tab tab = getActionBar().newTab();

				tab.setText(tabs[i]);
				tab.setTabListener(this);
				// The tag is the page index that onTabSelected reads back.
				tab.setTag(i);
				getActionBar().addTab(tab);
			}

			invalidateOptionsMenu();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_setting_road_design_result);

		String strTitle = getResources().getString(R.string.TitleRoadDesignResult);

		getActionBar().setDisplayShowHomeEnabled(true);

		//读取模式
		readMode();

		getActionBar().setTitle(strTitle);

		setupTabs();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int pos) {
		// Keeps the tab bar in step with swipes and refreshes the options menu for the new page.
		getActionBar().getTabAt(pos).select();
		invalidateOptionsMenu();

	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

		if (tab.getTag() != null) {
			int position = (Integer)tab.getTag();
			// Adding the first tab selects it while the pager may have no children yet. The child
			// count and size checks skip moving the pager in that case, and also for tags past the
			// last page.
			if (viewPager != null &&  viewPager.getChildCount() > 0 && fragments.size() > position) {
				viewPager.setCurrentItem(position);
			}
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}
}
