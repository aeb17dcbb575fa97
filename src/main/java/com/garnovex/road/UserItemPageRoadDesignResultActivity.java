/*
 * Shows the road design result in two pages, a graph and a result list, paged by a ViewPager and
 * mirrored by action bar tabs. Selecting a tab moves the pager, and swiping to a page selects the
 * matching tab; each tab's tag holds its page index. The export menu item opens
 * SurveyFileExportActivity under request 115. When that screen reports success, every stake point
 * the manager holds is written to the chosen file and a toast reports the outcome.
 */
package com.garnovex.road;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garnovex.basic.project.SurveyFileExportActivity;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.R;
import com.garnovex.southcxxlib.utility.WriterFile;
import com.garnovex.stakeout.RoadDesignManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class UserItemPageRoadDesignResultActivity extends CustomActivity implements ActionBar.TabListener,
        ViewPager.OnPageChangeListener
{
    /**
     * Null until initPagerAndTabs finds the view; onTabSelected checks it before use.
     */
    private ViewPager pager = null;
    /**
     * The same list the adapter holds, graph fragment at 0 and result fragment at 1, matching the
     * tab order.
     */
    private ArrayList<Fragment> fragments = null;

    // Writes every stake point as "name,x,y" lines in GB2312
    private int saveStakePoints(String filePathName)
    {
        // A null or empty path returns -1, which onActivityResult shows as the failure message.
        if(TextUtils.isEmpty(filePathName))
            return -1;

        WriterFile fileWriter = new WriterFile();
        fileWriter.createFile(filePathName);

        // getPointCount is read again on each pass, and a point index the manager cannot fill is
        // skipped.
        for(int i = 0; i < RoadDesignManager.getInstance().getPointCount(); ++i)
        {
            StakeCoordinate stakeData = new StakeCoordinate();
            if(RoadDesignManager.getInstance().insertPoint(i, stakeData))
            {
                StringBuffer centerPointInfo = new StringBuffer();
                // Each line is name, north and east separated by commas and ended with CRLF; a
                // point K1, for example, gives K1, then its formatted north, then its formatted
                // east.
                centerPointInfo.append(stakeData.getName()).append(",");
                centerPointInfo.append(CoordinateFormat.format(stakeData.getNorth())).append(",");
                centerPointInfo.append(CoordinateFormat.format(stakeData.getEast())).append("\r\n");
                byte[] centerPointInfoByte = null;
                try {
                    // If GB2312 is not available the exception is swallowed, the bytes stay null
                    // and that line is not written.
                    centerPointInfoByte = centerPointInfo.toString().getBytes("GB2312");
                } catch (UnsupportedEncodingException e) {
                }
                if (centerPointInfoByte != null && centerPointInfoByte.length > 0)
                    fileWriter.write(centerPointInfoByte, centerPointInfoByte.length);
            }
        }
        fileWriter.closeFile();
        // 0 is returned once the loop ends and the file is closed.
        return 0;
    }

    private void initPagerAndTabs()
    {
        pager = (ViewPager)findViewById(R.id.viewPaperRoadDesignInfo);
        // Without the pager view no fragments or tabs are created, and fragments stays null.
        if (pager == null)
            return;

        fragments = new ArrayList<>();

        RoadDesignGraphFragment chartFragment = new RoadDesignGraphFragment();
        fragments.add(chartFragment);
        RoadDesignResultFragment resultFragment = new RoadDesignResultFragment();
        fragments.add(resultFragment);

        RoadDesignPagerAdapter pageAdapter = new RoadDesignPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pageAdapter);
        pager.setCurrentItem(0);
        // The activity listens for page changes so that it can keep the tab bar in step.
        pager.setOnPageChangeListener(this);

        getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        String[] tabItems = new String[]{getResources().getString(R.string.SurfaceManagerIteInfoGraph)
                , getResources().getString(R.string.RoadDesignItemCurveNodeInfo)};
        for (int i = 0; i < tabItems.length; i++)
        {
            ActionBar.Tab tab = getActionBar().newTab();
            tab.setText(tabItems[i]);
            tab.setTabListener(this);
            // The tag is the page index that onTabSelected casts back to Integer.
            tab.setTag(i);
            getActionBar().addTab(tab);
        }
        invalidateOptionsMenu();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A null data Intent returns here without reaching the base class.
        if(data == null)
            return;
        // Only the export request started from the menu is handled, and only when it finished with
        // RESULT_OK.
        if( 115 == requestCode && resultCode == RESULT_OK)
        {
            Bundle bundleExport = data.getExtras();
            if(bundleExport == null)
                return;

            // A missing flag reads as -1, so only an explicit 0 triggers the write.
            int filesaveSuccess = bundleExport.getInt("importFileSuccess",-1);
            if (0 == filesaveSuccess) {
                String filePathName = bundleExport.getString("filePathName");
                int saveResult = saveStakePoints(filePathName);
                // The toast is created with empty text and filled once the message is known; on
                // success the file path is appended to it.
                Toast toast = Toast.makeText(UserItemPageRoadDesignResultActivity.this, "", Toast.LENGTH_LONG);
                String mesg = saveResult == 0 ? (UserItemPageRoadDesignResultActivity.this.getString(R.string.setting_item_trajectory_manager_export_success) + filePathName) :
                        UserItemPageRoadDesignResultActivity.this.getString(R.string.setting_item_trajectory_manager_export_fail);
                toast.setText(mesg);
                toast.show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_road_design_result);
        String titleCalculateResult = getResources().getString(R.string.TitleRoadDesignResult);
        getActionBar().setDisplayShowHomeEnabled(true);
        getActionBar().setTitle(titleCalculateResult);
        initPagerAndTabs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        // Adds the export item from the title menu template on top of whatever the base class
        // added.
        getMenuInflater().inflate(R.menu.template_title_menu_export, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemID =  item.getItemId();
        // The base class still receives the item after the export screen is started.
        if(R.id.itemExport == itemID)
        {
            Intent intent = new Intent(this, SurveyFileExportActivity.class);
            // The export screen is started with exportType 9 and request 115, the code
            // onActivityResult waits for.
            intent.putExtra("exportType", 9);
            startActivityForResult(intent, 115);
            overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
        }
        return super.onOptionsItemSelected(item);
    }

    public class RoadDesignPagerAdapter extends FragmentPagerAdapter
    {
        ArrayList<Fragment> fragments;

        public RoadDesignPagerAdapter(FragmentManager fm, ArrayList<Fragment> items)
        {
            super(fm);
            // Keeps the activity's list itself, so both refer to the same fragments.
            this.fragments = items;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
        }

        @Override
        public int getCount()
        {
            if(fragments == null)
                return 0;

            return fragments.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE tells the pager that every item has moved, so a data set change makes
            // it rebuild its pages.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // A page belongs to a fragment when the view is that fragment's root view.
            return (view == ((Fragment) object).getView());
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    @Override
    public void onPageSelected(int arg0)
    {
        // Swiping selects the tab with the same index, which in turn calls onTabSelected with that
        // index.
        getActionBar().getTabAt(arg0).select();
        invalidateOptionsMenu();
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
    {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
    {
        // Tabs without a tag are ignored, since the tag is the page index.
        if(tab.getTag() == null)
        {
            return;
        }

        int position = (Integer)tab.getTag();
        // Adding the first tab can select it during initPagerAndTabs, before the pager has child
        // views; the child count and size checks skip such calls and any index past the fragment
        // list.
        if(pager != null && pager.getChildCount() > 0 && fragments.size() > position)
        {
            pager.setCurrentItem(position);
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
    {
    }
}
