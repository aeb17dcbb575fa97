/*
 * Hosts four GNSS views in a ViewPager that stays in step with the action bar tabs, and refreshes
 * the visible one on a timer. onResume starts a TaskFragment, passing this activity as its
 * PollListener and 1000 ms; onPolled then refreshes the current page if it is a
 * RefreshableFragment, and onPause resets the task. Unless started with the IsNotificationUpdate
 * extra, the activity finishes itself whenever it pauses, including when its menu opens the debug
 * page.
 */
package com.garnovex.gnss.setting;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.gnss.task.PollListener;
import com.garnovex.gnss.task.TaskFragment;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.egstar.R;

import java.util.ArrayList;

public class SettingPageGnssInfoActivity2 extends CustomActivity implements ActionBar.TabListener, ViewPager.OnPageChangeListener, PollListener {
    private static final String TAG = "SettingPageGnssInfoActivity2";
    private TaskFragment collectTaskFragment;
    private ArrayList<Fragment> fragments;
    private ViewPager viewPager;
    /**
     * Read once in onCreate; when false, onPause finishes the activity.
     */
    private boolean isNotificationUpdate = false;

    public class FragmentPageAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;

        public FragmentPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        /**
         * -2 is PagerAdapter.POSITION_NONE, so the pager treats every page as changed and rebuilds
         * it on notifyDataSetChanged.
         */
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }

        @Override
        public int getCount() {
            return this.fragments != null ? this.fragments.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page belongs to a fragment when it is that fragment's root view.
            return view == ((Fragment) object).getView();
        }

        /**
         * Left empty, so FragmentPagerAdapter's own detach step is skipped and pages scrolled away
         * stay attached.
         */
        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object object) {
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }
    }

    /**
     * Tab i carries tag i, so the titles must stay in the same order as the fragments list.
     */
    private void initViewPager() {
        this.viewPager = (ViewPager) findViewById(R.id.viewPagerGnssInfo);
        if (this.viewPager != null) {
            this.fragments = new ArrayList<>();
            this.fragments.add(new GnssDetailFragment());
            this.fragments.add(new SatelliteMapFragment());
            this.fragments.add(new SnrFragment());
            this.fragments.add(new GnssListFragment());
            this.viewPager.setAdapter(new FragmentPageAdapter(getSupportFragmentManager(), this.fragments));
            this.viewPager.setCurrentItem(0);
            this.viewPager.setOnPageChangeListener(this);
            getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            String[] titles = new String[]{getResources().getString(R.string.setting_rtk_gnss_info_menu_item_detail), getResources().getString(R.string.setting_rtk_gnss_info_satellite_map), getResources().getString(R.string.setting_rtk_gnss_info_snr), getResources().getString(R.string.setting_rtk_gnss_info_menu_item_list)};
            for (int i = 0; i < titles.length; i++) {
                ActionBar.Tab tab = getActionBar().newTab();
                tab.setText(titles[i]);
                tab.setTabListener(this);
                tab.setTag(Integer.valueOf(i));
                // The first tab added becomes selected and calls onTabSelected, which must
                // therefore cope with a pager that has no pages yet.
                getActionBar().addTab(tab);
            }
            invalidateOptionsMenu();
        }
    }

    private void openDebugPage() {
        startActivity(new Intent(this, SettingPageDebugActivity.class));
        overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }

    @Override
    public void onPolled(Boolean isUpdate) {
        // Needs the pager and the fragment list set up by initViewPager; the page index picks the
        // fragment.
        Fragment currentFragment = this.fragments.get(this.viewPager.getCurrentItem());
        if (currentFragment instanceof RefreshableFragment) {
            ((RefreshableFragment) currentFragment).refresh();
        }
    }

    @Override
    @TargetApi(13)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_gnss_info);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.setting_rtk_gnss_info_title);
        this.isNotificationUpdate = getIntent().getBooleanExtra("IsNotificationUpdate", false);
        // The returned instance is discarded; only the call with the application context matters
        // here.
        TopDevice.getInstance(getApplicationContext());
        initViewPager();
        this.collectTaskFragment = new TaskFragment();
        // Added with no view under a tag, as the holder of the polling task.
        getFragmentManager().beginTransaction().add(this.collectTaskFragment, "CollectTaskFragment").commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gnss_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
        } else if (R.id.itemGnssData == item.getItemId()) {
            openDebugPage();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the tab calls onTabSelected, which sets the same page again, so tabs and pages
        // stay in step.
        getActionBar().getTabAt(position).select();
        invalidateOptionsMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling; onResume starts it again with 1000 ms.
        this.collectTaskFragment.reset();
        if (!this.isNotificationUpdate) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.collectTaskFragment.startTask(this, Long.valueOf(1000L));
    }

    @Override
    public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        if (tab.getTag() != null) {
            int position = ((Integer) tab.getTag()).intValue();
            // Skips paging while the pager has no child views or when the tag is past the end of
            // the fragment list.
            if (this.viewPager != null && this.viewPager.getChildCount() > 0 && this.fragments.size() > position) {
                this.viewPager.setCurrentItem(position);
            }
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
    }
}
