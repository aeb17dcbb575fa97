package com.garnovex.basic.tool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.R;

import java.util.List;

/**
 * Base of the paged calculation tools: a ViewPager over the fragments that initPages puts in
 * fragmentList, with one tab title per page. Page 0 takes the input and reports its result
 * through onCalComplete.
 */
public abstract class ToolCalculateBaseActivity extends CustomActivity implements ViewPager.OnPageChangeListener,
		AngleInputFragment.CalculateListener, View.OnClickListener {

	protected ViewPager viewPager;

	protected List<Fragment> fragmentList;

	private static final int[] TAB_IDS = { R.id.textViewTab0, R.id.textViewTab1 };

	/** fills fragmentList */
	public abstract void initPages();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tool_calculate_base);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.PopupMenuItemPartialDeviation);

		initPages();
		viewPager = (ViewPager) findViewById(R.id.viewPagerCalculate);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragmentList.get(position);
			}

			@Override
			public int getCount() {
				return fragmentList.size();
			}
		});
		viewPager.addOnPageChangeListener(this);
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		highlightTab(0);
	}

	private void highlightTab(int page) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			TextView tab = (TextView) findViewById(TAB_IDS[i]);
			tab.setTextColor(getResources().getColor(i == page ? R.color.title_bar_tab_text : R.color.ui_minor_color));
		}
	}

	@Override
	public void onClick(View view) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (view.getId() == TAB_IDS[i]) {
				viewPager.setCurrentItem(i);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		highlightTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
