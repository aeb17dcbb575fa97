/*
 * The pager holds two fixed fragment instances, and the activity keeps a reference to the edit
 * page so finish can save it. finish first saves that page's fields if it is attached, then saves
 * all borders through BorderManager.
 */
package com.garnovex.egstar.area;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.BorderManager;

/**
 * Edits the border given by the "Index" extra on two pages: its name, colour and description
 * (BorderEditFragment) and its drawing (BorderGraphFragment). Its points are picked on the survey
 * map in area mode. The borders are saved when the screen closes.
 */
public class BorderEditActivity extends CustomActivity {
    /**
     * Stays 0 when the intent carries no Index extra.
     */
    protected int borderIndex = 0;
    private BorderEditFragment editFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_border_edit);
        borderIndex = getIntent().getIntExtra("Index", borderIndex);
        getActionBar().setTitle(R.string.AreaMeasureBorderEditTitle);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        editFragment = BorderEditFragment.newInstance(borderIndex);
        final Fragment[] pages = new Fragment[]{editFragment, BorderGraphFragment.newInstance(borderIndex)};
        ViewPager pager = (ViewPager) findViewById(R.id.viewPagerBorder);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation the fragment manager can return a restored fragment instead of
                // pages[0], so editFragment is repointed to the instance actually shown and finish
                // saves that one.
                Object item = super.instantiateItem(container, position);
                if (position == 0) {
                    editFragment = (BorderEditFragment) item;
                }
                return item;
            }
        });
    }

    @Override
    public void finish() {
        // Skips the page save when the edit fragment is not attached, for example before the pager
        // has created it.
        if (editFragment.isAdded()) {
            editFragment.save();
        }
        // Runs after the edit page has written its fields, so those changes are included in what
        // is saved.
        BorderManager.getInstance().save();
        super.finish();
    }
}
