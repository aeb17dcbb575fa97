/*
 * Lists the nodes of a curve stakeout file in pages, and lets the user open another curve file,
 * run a curve calculation, delete nodes or pick a node to stake out. curveData holds the node
 * indexes that StakeoutSession reports as valid. loadPageItems copies one page of them into
 * pageItemIndexes, and buildItemLabels reads each node back from the session to fill a row.
 * Whenever the open file or its nodes change, curveData is refilled with getValidIndexList before
 * the list reloads. onCreate turns the StakeoutFileManager alarm off, and both exit paths turn it
 * back on as they hand control to the second activity.
 */
package com.garnovex.basic.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.garnovex.basic.user.UserItemPageStakeoutManagerCurveCalculateActivity;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;
import com.garnovex.config.ProjectManager;
import com.garnovex.curvelib.IntVector;
import com.garnovex.curvelib.eDataType;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.stakeout.StakeoutSession;
import com.garnovex.stakeout.StakeoutEntry;
import com.garnovex.stakeout.StakeoutMapOverlay;
import com.garnovex.stakeout.StakeoutFileManager;

import java.util.ArrayList;
import java.util.Locale;

public class ProjectPageStakeoutCurveListActivity extends CommonManagerPageListActivity implements
        MultipleChoiceListener {

    /**
     * Name of the open curve file, relative to the project's stakeout path. It stays empty until a
     * .arc file is current at start, is picked in the dialog, or is returned by the calculation.
     */
    private String fileName = "";
    /**
     * Session node indexes of the valid nodes only. List positions map through these, not straight
     * to node indexes.
     */
    private IntVector curveData = new IntVector();
    /**
     * Page position of the last tapped row, which setPageTitle uses to find the node to stake out.
     * It is -1 before any tap.
     */
    private int selectedIndex = -1;

    /**
     * Choice 0 starts the second activity for the node at selectedIndex and leaves; any other
     * value does nothing. It calls super.finish() because the overridden finish would start the
     * second activity again with index 0.
     */
    final void setPageTitle(int Index) {
        switch (Index) {
            case 0: {
                Intent intent = new Intent(this, ControlDataSourceGlobalUtil.secondActivityClass);
                intent.putExtra(ControlDataSourceGlobalUtil.mainUiDoSomeThingTypeKey, 108);
                intent.putExtra(ControlDataSourceGlobalUtil.mainUiStakeoutTypeKey, 1);
                intent.putExtra(ControlDataSourceGlobalUtil.mainUiStakeoutIndexKey, pageItemIndexes.get(selectedIndex));
                startActivity(intent);
                // Undoes onCreate's setAlarmEnabled(false) and leaves selection mode, the same as
                // the overridden finish does.
                StakeoutFileManager.getInstance().setAlarmEnabled(true);
                StakeoutFileManager.getInstance().selectMode = false;
                super.finish();
                overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sets up the bottom bar: it hides the more, save and sure buttons, relabels add and
     * calculate, and sends their clicks to onClick.
     */
    private void computePageCount() {
        ((Button) findViewById(R.id.btMore)).setVisibility(View.GONE);
        findViewById(R.id.btSave).setVisibility(View.GONE);
        setControlTxt(R.id.btAdd, this.getResources().getString(R.string.ProgramManagerOpen));
        setControlTxt(R.id.btCaculate, this.getResources().getString(R.string.RoadDesignResult));
        findViewById(R.id.btAdd).setOnClickListener(this);
        findViewById(R.id.btCaculate).setOnClickListener(this);
        findViewById(R.id.btnSure).setVisibility(View.GONE);
    }

    private void startCurveCalculate() {
        Intent mainUiStartActivityIntent = new Intent();
        mainUiStartActivityIntent.setClass(ProjectPageStakeoutCurveListActivity.this, UserItemPageStakeoutManagerCurveCalculateActivity.class);
        // The calculation writes the curve file it is given: the one open in this list.
        mainUiStartActivityIntent.putExtra("StakeoutFileName", fileName);
        // onActivityResult matches request code 200 to pick up the file that the calculation
        // wrote.
        startActivityForResult(mainUiStartActivityIntent, 200);
        overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }

    @Override
    public int getRecordCount() {
        // Only valid nodes are counted, so the row count can be lower than the session's node
        // count.
        return (int) curveData.size();
    }

    @Override
    public void loadPageItems(int pageIndex) {
        // A pageIndex past the computed page starts leaves the previous page's indexes unchanged.
        if (pageIndex < pageStartIndexes.size()) {
            int pageItemCount = getPageItemCount(pageIndex);
            int startIndex = pageStartIndexes.get(pageIndex);
            // Replaces the page with a slice of curveData. For example, a start of 20 and 20 items
            // copies curveData[20] to curveData[39].
            pageItemIndexes.clear();
            for (int i = 0; i < pageItemCount; ++i) {
                pageItemIndexes.add(curveData.getItem(startIndex + i));
            }
        }
    }

    @Override
    public void styleItemView(View itemView, int position) {

        // Stores the tapped position in the field; the local selectedIndex declared below shadows
        // it only for the dialog.
        selectedIndex = position;
        tagCurveNode node = new tagCurveNode();
        StakeoutSession.getInstance().getCurveNodeItem(pageItemIndexes.get(position), node);
        String nodeName = getString(R.string.SurveyPointFieldName) + '-' + node.getName();

        // no entry is preselected in the choice dialog
        int selectedIndex = -1;
        ArrayList<String> nodeEditInfoList = new ArrayList<String>();
        nodeEditInfoList.clear();

        // The dialog offers one action. Its choice listener and its cancel listener both receive
        // this activity.
        nodeEditInfoList.add(getString(R.string.ToolsTileCommonNavigation));

        CustomAlertDialogBuilder singChiceDialog = new CustomAlertDialogBuilder(this)
                .setTitleText(nodeName)
                .setSingleChoiceArray(nodeEditInfoList.toArray(new CharSequence[nodeEditInfoList.size()]), selectedIndex, new StakeoutCurveListChoiceListener(this));

        singChiceDialog.setNegativeText(getResources().getString(R.string.ProgramItemDialogTipCancel), new StakeoutCurveListCancelListener(this));
        singChiceDialog.show();
    }

    @Override
    public void onChoiceSelected(int identifier, int index, ArrayList<String> items) {
        // identifier is the dialog id passed to MultipleChoiceDialog.newInstance in onClick (0).
        switch (identifier) {
            case 0: {
                // index is the chosen position in the curve file list that onClick built.
                fileName = items.get(index);
                getActionBar().setTitle(getString(R.string.ToolsTileCommonNavigationCurve) + "-" + fileName);
                // Opens the file in StakeoutFileManager and, after clearing the old nodes, in
                // StakeoutSession, so both hold the same file before curveData is refilled from
                // the session.
                StakeoutFileManager.getInstance().open(ProjectManager.getInstance().getStakeoutPath() + "/" + fileName);
                StakeoutSession.getInstance().clearFile();
                StakeoutSession.getInstance().openRoadFile(ProjectManager.getInstance().getStakeoutPath() + "/" + fileName);
                StakeoutSession.getInstance().getValidIndexList(curveData, true, true, true);
                super.reloadData(true);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public ArrayList<String> createTitles() {
        ArrayList<String> titles = new ArrayList<String>();
        titles.add(getString(R.string.StakeoutRoadMileage));
        titles.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
        titles.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
        titles.add(getString(R.string.RoadDesignItemInfoAzimuth));
        return titles;
    }

    @Override
    public ArrayList<String> buildItemLabels(int recordIndex) {
        // recordIndex is in the same node-index space as the values in curveData, so it is checked
        // against the session's node count.
        if (recordIndex >= StakeoutSession.getInstance().getCurveNodeCount()) {
            throw new IndexOutOfBoundsException();
        }
        tagCurveNode node = new tagCurveNode();
        StakeoutSession.getInstance().getCurveNodeItem(recordIndex, node);

        ArrayList<String> labellist = new ArrayList<String>();
        // The name comes first, then mileage, north and east with the shared decimal format, then
        // azimuth through formatAngle.
        labellist.add(node.getName());
        labellist.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, node.getMileage()));
        labellist.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, node.getNorth()));
        labellist.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, node.getEast()));
        labellist.add(CoordinateFormat.formatAngle(node.getAzimuth(), 10, false));

        return labellist;
    }

    @Override
    public void onItemRemoved(int index) {
        // index is a position in the current page, so it is mapped to the session node index
        // before the node is deleted from the session and the map overlay. curveData is rebuilt
        // afterwards so it no longer holds the deleted index.
        int itemIndex = pageItemIndexes.get(index);
        StakeoutSession.getInstance().deleteCurveNodeItem(itemIndex);
        StakeoutMapOverlay.getInstance().deleteCurveNodeItem(itemIndex);
        StakeoutSession.getInstance().getValidIndexList(curveData, true, true, true);
    }


    @Override
    protected void onRemoveAll() {
        // Clears the session's nodes, the map overlay and the local index list together, so the
        // list and the map stay in step.
        StakeoutSession.getInstance().clearFile();
        StakeoutMapOverlay.getInstance().clear();
        curveData.clear();
    }

    @Override
    public void finish() {
        // Every close, including the home button in onOptionsItemSelected, passes through here. It
        // hands over to the second activity with stakeout index 0 and turns the alarm back on.
        Intent intent = new Intent(this, ControlDataSourceGlobalUtil.secondActivityClass);
        intent.putExtra(ControlDataSourceGlobalUtil.mainUiDoSomeThingTypeKey, 108);
        intent.putExtra(ControlDataSourceGlobalUtil.mainUiStakeoutTypeKey, 1);
        intent.putExtra(ControlDataSourceGlobalUtil.mainUiStakeoutIndexKey, 0);
        startActivity(intent);

        StakeoutFileManager.getInstance().setAlarmEnabled(true);
        StakeoutFileManager.getInstance().selectMode = false;
        super.finish();
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    protected void onEnterEditMode() {
        // Mode 1 shows the remove bar in place of the calculate button; any other mode shows
        // calculate and hides removal.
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
        editView.setVisibility(View.VISIBLE);
        findViewById(R.id.btCaculate).setVisibility(View.VISIBLE);
    }

    @Override
    public void recomputePages() {
        // Page starts are multiples of pageSize. For example, pageSize 20 and pageCount 3 give 0,
        // 20 and 40, and pageCount stays 3.
        pageStartIndexes.clear();
        for (int i = 0; i < pageCount; ++i) {
            int pageStartIndex = pageSize * i;
            pageStartIndexes.add(pageStartIndex);
        }
        pageCount = pageStartIndexes.size();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle = null;
        // Only request 200 is handled here; the base class still receives every result through the
        // call at the end.
        switch (requestCode) {
            case 200: {
                bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // Only a result with CompeteFlag 1 causes a reload. The returned name replaces
                // fileName, is opened in StakeoutFileManager and retitles the bar, and then
                // curveData is refilled from StakeoutSession.
                if (bundle.getInt("CompeteFlag") == 1) {
                    fileName = bundle.getString("StakeoutFileName");
                    StakeoutFileManager.getInstance().open(ProjectManager.getInstance().getStakeoutPath() + "/" + fileName);
                    getActionBar().setTitle(getString(R.string.ToolsTileCommonNavigationCurve) + "-" + fileName);
                    StakeoutSession.getInstance().getValidIndexList(curveData, true, true, true);
                    super.reloadData(true);
                }
                break;
            }
            default: {
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.btCaculate) {
            startCurveCalculate();
            return;
        }

        if (v.getId() == R.id.btAdd) {

            ArrayList<String> curveFileNameList = new ArrayList<String>();

            StakeoutEntry stakeoutEntry;
            // Collects only the curve-type entries of the file manager, keeping their entry order.
            for (int i = 0; i < StakeoutFileManager.getInstance().getEntryCount(); i++) {
                stakeoutEntry = StakeoutFileManager.getInstance().getEntry(i);
                if (stakeoutEntry.dataType == eDataType.SCD_STAKEOUT_DATA_TYPE_CURVE) {
                    curveFileNameList.add(stakeoutEntry.name);
                }
            }

            // With no curve files, a tip naming the stakeout folder is shown instead of an empty
            // dialog.
            if (curveFileNameList.size() == 0) {
                ShowTipsInfo(getString(R.string.CurveFileOpenNoData, ProjectManager.getInstance().getStakeoutPath()));
                return;
            }

            String currentFilename = StakeoutFileManager.getInstance().getCurrentFileName();
            int selectedIndex = -1;

            // Preselects the open file when its name matches exactly; otherwise the dialog opens
            // with no row selected.
            for (int i = 0; i < curveFileNameList.size(); ++i) {
                if (currentFilename.compareTo(curveFileNameList.get(i)) == 0) {
                    selectedIndex = i;
                    break;
                }
            }

            MultipleChoiceDialog multipleChoiceDialog = MultipleChoiceDialog.newInstance(getString(R.string.titlePorgramCurveTemplateSelect)
                    , curveFileNameList, selectedIndex, 0
            );
            multipleChoiceDialog.show(getFragmentManager(), "singleDialog");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the value is in place when the base class's onCreate runs.
        layoutResId = R.layout.layout_user_road_design;
        // With no curve open in StakeoutFileManager the list's copy goes too, so the list shows no rows.
        if (StakeoutFileManager.getInstance().getDataType() != eDataType.SCD_STAKEOUT_DATA_TYPE_CURVE) {
            StakeoutSession.getInstance().clearFile();
        }
        // Filled before super.onCreate so the record count already matches the session when base
        // setup runs.
        StakeoutSession.getInstance().getValidIndexList(curveData, true, true, true);
        super.onCreate(savedInstanceState);
        emptyTip = getResources().getString(R.string.CurveFileOperationDenyForNoData);

        // The name goes into the title only when ".arc" occurs after the first character. For
        // example, "road.arc" gives 4, while a name without it gives -1 and the plain title.
        int startIndex = StakeoutFileManager.getInstance().getCurrentFileName().indexOf(".arc");
        if (startIndex > 0) {
            fileName = StakeoutFileManager.getInstance().getCurrentFileName();
            getActionBar().setTitle(getString(R.string.ToolsTileCommonNavigationCurve) + "-" + fileName);
        } else {
            getActionBar().setTitle(getString(R.string.ToolsTileCommonNavigationCurve));
        }

        // Stays off while this list is open; both exit paths turn it back on.
        StakeoutFileManager.getInstance().setAlarmEnabled(false);
        super.reloadData(true);
        computePageCount();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home goes through the overridden finish. Every item is reported as handled because the
        // method returns true.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the saved name replaces the one onCreate derived. curveData
        // is not saved; onCreate rebuilds it from StakeoutSession.
        fileName = savedInstanceState.getString("FileName");

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onRestoreInstanceState.
        outState.putString("FileName", fileName);
    }
}
