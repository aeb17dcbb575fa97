/*
 * Hosts the settings editor as four fragment pages in a ViewPager, each with an action-bar tab
 * whose tag is its page index. onTabSelected moves the pager and onPageSelected selects the tab,
 * which keeps the two in step. The confirm button runs validate on each page that implements
 * Validatable and saves the project config only when all of them pass; cancel just finishes.
 * Dialog callbacks that reach the activity are forwarded to every page implementing the matching
 * listener interface, and unit-picker results update the length and area text views.
 */
package com.garnovex.basic.setting;

import android.app.ActionBar;
import android.app.ActionBar.Tab;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.garnovex.egstar.R;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.customwidget.SelectEditListener;

import java.util.ArrayList;

public class SettingPageManageActivity extends CustomActivity implements ActionBar.TabListener, OnPageChangeListener, View.OnClickListener, MultipleChoiceListener, SelectEditListener {
    /**
     * The methods below expect pages to be set, which happens only in setupPages when the pager
     * view is found.
     */
    public ViewPager pager = null;
    public ArrayList<Fragment> pages = null;

    private void setupPages() {
        pager = (ViewPager) findViewById(R.id.viewPaperProjectModifyProperse);
        if (pager != null) {
            pages = new ArrayList<Fragment>();

            // The order of pages here must match the order of titles in strTabs, because tab tags
            // and page indexes are paired by position.
            AntennaHeightFragment antennaHeight = new AntennaHeightFragment();
            pages.add(antennaHeight);

            SaveSettingFragment saveSetting= new SaveSettingFragment();
            pages.add(saveSetting);

            CollectConditionFragment collectCondition = new CollectConditionFragment();
            pages.add(collectCondition);

            SystemSettingFragment systemSetting = new SystemSettingFragment();
            pages.add(systemSetting);

            pager.setAdapter(new SettingPagerAdapter(this, getSupportFragmentManager(), pages));
            pager.setCurrentItem(0);
            pager.setOnPageChangeListener(this);

            getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

            String strTabs[] = {getResources().getString(R.string.setting_item_collect_conditionantenna_high),
                    getResources().getString(R.string.setting_item_save),
                    getResources().getString(R.string.setting_item_limit),
                    getResources().getString(R.string.setting_item_show)};
            for (int i = 0; i < strTabs.length; ++i) {
                ActionBar.Tab pTab = getActionBar().newTab();
                pTab.setText(strTabs[i]);
                pTab.setTabListener(this);
                // The tag is the page index that onTabSelected reads back as an Integer.
                pTab.setTag(i);
                getActionBar().addTab(pTab);
            }

            invalidateOptionsMenu();
            findViewById(R.id.btnSure).setOnClickListener(this);
            findViewById(R.id.btnCancel).setOnClickListener(this);
        }
    }

    private void confirmAndClose(){
        int pageIndex = 0;
        // Pages are checked in order, and the first one that fails is scrolled into view; nothing
        // is saved in that case.
        for(pageIndex = 0; pageIndex < pages.size(); ++pageIndex){
            Fragment fragment = pages.get(pageIndex);
            if(fragment instanceof Validatable){
                // A page whose view is null is skipped, so a page whose view was never created or
                // has been destroyed is neither validated nor written to the config here.
                if(fragment.getView() != null && !((Validatable)fragment).validate()){
                    pager.setCurrentItem(pageIndex, true);
                    return;
                }
            }
        }
        // Reached only when every page with a view has passed validate.
        ProjectConfigManager.getInstance().saveConfig();
        finish();
    }

    @Override
    public void onTextConfirmed(int uniqueIdentifier, String edittext) {
        // Every page that implements the listener gets the event, not only the one that opened the
        // dialog; uniqueIdentifier is passed on unchanged.
        for (Fragment page : pages) {
            if (page instanceof SelectEditListener) {
                SelectEditListener sel = (SelectEditListener) page;
                sel.onTextConfirmed(uniqueIdentifier, edittext);
            }
        }
    }

    @Override
    public void onChoiceSelected(int uniqueIdentifier, int selectedDropdown, ArrayList<String> edittexts) {
        for (Fragment page : pages) {
            if (page instanceof MultipleChoiceListener) {
                MultipleChoiceListener mcl = (MultipleChoiceListener) page;
                mcl.onChoiceSelected(uniqueIdentifier, selectedDropdown, edittexts);
            }
        }
    }

    @Override
    public void onItemSelected(int uniqueIdentifier, int selected, ArrayList<String> dropdownItems) {
        for (Fragment page : pages) {
            if (page instanceof SelectEditListener) {
                SelectEditListener sel = (SelectEditListener) page;
                sel.onItemSelected(uniqueIdentifier, selected, dropdownItems);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data == null){
            return;
        }
        // Request code 100 carries a length unit and 200 an area unit; both take the display
        // string from the StringUnit extra.
        switch (requestCode){
            case 100:
                if(data != null){
                    setControlTxt(R.id.textViewSettingShowLength, data.getStringExtra("StringUnit"));
                }
                break;
            case 200:
                if(data != null){
                    setControlTxt(R.id.textViewSettingShowArea, data.getStringExtra("StringUnit"));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel) {
            finish();
        } else if (v.getId() == R.id.btnSure) {
            confirmAndClose();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_project_manage_genaral_viewpage);

        getActionBar().setDisplayShowHomeEnabled(true);

        String strTitle = getResources().getString(R.string.menu_setting);
        getActionBar().setTitle(strTitle);

        setupPages();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        (getActionBar().getTabAt(position)).select();
        invalidateOptionsMenu();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTabReselected(Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabSelected(Tab tab, FragmentTransaction fragmentTransaction) {
        if (tab.getTag() != null) {
            int nPage = (Integer) tab.getTag();
            // Skips moving the pager while it has no child views, as when addTab auto-selects the
            // first tab during setupPages; a tag beyond the size of pages is ignored too.
            if ((pager != null) && (pager.getChildCount() > 0)) {
                if (pages.size() > nPage) {
                    pager.setCurrentItem(nPage);
                }
            }
        }
    }

    @Override
    public void onTabUnselected(Tab tab, FragmentTransaction fragmentTransaction) {

    }

}
