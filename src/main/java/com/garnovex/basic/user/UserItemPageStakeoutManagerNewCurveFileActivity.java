/*
 * Shows the curve nodes of the StakeoutSession singleton through the paging hooks of
 * CommonManagerPageListActivity: getRecordCount gives the total, recomputePages works out the
 * first record of each page, loadPageItems expands one page into record indexes, and
 * buildItemLabels formats one row. The calculate activity is started with request code 200, and
 * the reply switches the screen to the returned file only when CompeteFlag is 1. The file name is
 * kept across instance-state saves and restores.
 */
package com.garnovex.basic.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.stakeout.StakeoutSession;
import com.garnovex.stakeout.StakeoutFileManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the curve nodes held by StakeoutSession one page at a time. The calculate button opens
 * curve calculation for the current stakeout file and reloads the list on success.
 */
public class UserItemPageStakeoutManagerNewCurveFileActivity extends CommonManagerPageListActivity{

    /**
     * Stays empty until the intent or a calculation result supplies a name; it is shown in the
     * title and passed to the calculate activity.
     */
    private String stakeoutFileName = "";

    /**
     * Called from onCreate after the first reload. It hides the add, more and save buttons,
     * relabels the calculate button with the design-result string, and sends that button's clicks
     * to onClick.
     */
    private void computePageCount() {
        findViewById(R.id.btAdd).setVisibility(View.GONE);
        findViewById(R.id.btMore).setVisibility(View.GONE);
        findViewById(R.id.btSave).setVisibility(View.GONE);

        setControlTxt(R.id.btCaculate,
                getResources().getString(R.string.RoadDesignResult));
        findViewById(R.id.btCaculate).setOnClickListener(this);
    }

    @Override
    public int getRecordCount() {
        return StakeoutSession.getInstance().getCurveNodeCount();
    }

    @Override
    public void loadPageItems(int pageIndex) {
        if (pageIndex < pageStartIndexes.size()) {
            int pageItemCount = getPageItemCount(pageIndex);
            int itemIndex = pageStartIndexes.get(pageIndex);

            pageItemIndexes.clear();
            for (int i = 0; i < pageItemCount; ++itemIndex, ++i) {
                pageItemIndexes.add(itemIndex);
            }
        }
    }

    @Override
    public ArrayList<String> createTitles() {
        ArrayList<String> arrayTitle = new ArrayList<>();

        arrayTitle.add(getString(R.string.StakeoutRoadMileage));
        arrayTitle.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
        arrayTitle.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
        arrayTitle.add(getString(R.string.RoadDesignItemInfoAzimuth));

        return arrayTitle;
    }

    @Override
    public ArrayList<String> buildItemLabels(int index) {
        if (index >= StakeoutSession.getInstance().getCurveNodeCount()) {
            throw new IndexOutOfBoundsException();
        }

        // getCurveNodeItem fills this node in place rather than returning a new one.
        tagCurveNode curveNode = new tagCurveNode();
        StakeoutSession.getInstance().getCurveNodeItem(index, curveNode);

        ArrayList<String> arrayResult = new ArrayList<>();

        arrayResult.add(curveNode.getName());

        arrayResult.add(
                String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, curveNode.getMileage()));

        arrayResult.add(
                String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, curveNode.getNorth()));

        arrayResult.add(
                String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, curveNode.getEast()));

        arrayResult.add(CoordinateFormat.formatAngle(curveNode.getAzimuth(), 8, false));

        return arrayResult;
    }

    @Override
    public void finish() {
        Intent returnIntent = new Intent();

        setResult(RESULT_OK, returnIntent);

        super.finish();

        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    protected void onEnterEditMode() {
        if (mode == 1) {
            findViewById(R.id.barRemove).setVisibility(View.VISIBLE);
            findViewById(R.id.btCaculate).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btCaculate).setVisibility(View.VISIBLE);
            findViewById(R.id.barRemove).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDataChanged() {
        barSurface.setVisibility(View.GONE);
        editView.setVisibility(View.GONE);
    }

    @Override
    public void recomputePages() {
        pageStartIndexes.clear();

        int curPageIndex = 0;
        int recordIndex = 0;

        for (int nPage = 0; nPage < pageCount; ++nPage) {
            for (int i = 0; i < getPageItemCount(nPage); ++i) {
                if (recordIndex >= recordCount) {
                    break;
                }

                if (i == 0) {
                    pageStartIndexes.add(recordIndex);
                }

                ++recordIndex;
                ++curPageIndex;
            }
        }

        if (curPageIndex != recordCount) {
            recordCount = curPageIndex;

            pageCount = recordCount / pageSize
                    + (recordCount % pageSize != 0 ? 1 : 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        if(requestCode == 200){
            Bundle bundle = returnedIntent.getExtras();
            if(bundle == null)
                return;

            int nResult = bundle.getInt("CompeteFlag");
            if(nResult == 1){
                this.stakeoutFileName = bundle.getString("StakeoutFileName");
                getActionBar().setTitle(getString(R.string.SettingStakeoutCurveTitle) + " - "+ this.stakeoutFileName);
                StakeoutFileManager.getInstance().open(this.stakeoutFileName);
                super.reloadData(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, returnedIntent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btCaculate) {
            openCurveCalculate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        longClickEnabled = false;
        emptyTip = getResources().getString(R.string.CurveFileOperationDenyForNoData);
        layoutResId = R.layout.layout_user_road_design;

        super.onCreate(savedInstanceState);

        String stakeoutFileName = getIntent().getStringExtra("StakeoutFileName");

        if(stakeoutFileName!=null && !stakeoutFileName.isEmpty())
            this.stakeoutFileName = stakeoutFileName;

        getActionBar().setTitle(getString(R.string.SettingStakeoutCurveTitle) + " - "+ this.stakeoutFileName );


        super.reloadData(true);
        computePageCount();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return true;
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        stakeoutFileName = savedInstanceState.getString("FileName");
    }
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState){
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("FileName",stakeoutFileName);
    }

    private void openCurveCalculate() {
        // Request code 200 is the one onActivityResult waits for; the current file name is passed
        // so the calculation works on the same file.
        Intent i = new Intent(UserItemPageStakeoutManagerNewCurveFileActivity.this,
                UserItemPageStakeoutManagerCurveCalculateActivity.class);
        i.putExtra("StakeoutFileName", stakeoutFileName);
        startActivityForResult(i, 200);
        overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }
}
