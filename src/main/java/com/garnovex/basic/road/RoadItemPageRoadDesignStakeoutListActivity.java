/*
 * Shows the nodes of the road file open in RoadStakeoutManager as a paged list of name, mileage,
 * north, east and azimuth. The user can switch road files, add a point by mileage and offset,
 * delete nodes and open a node for stakeout. curveData holds the manager's node indexes:
 * getRecordCount counts them, and updateVisibleIndexes copies the current page's slice into
 * pageItemIndexes, so that list holds node indexes, not row numbers. Changing the nodes or the
 * open file reloads curveData and then calls reloadData(true). Leaving while a road file is open
 * starts the stakeout screen.
 */
package com.garnovex.basic.road;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;
import com.garnovex.curvelib.CurveNodeIndexList;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.stakeout.RoadDesignFileList;
import com.garnovex.stakeout.RoadStakeoutManager;

import java.util.ArrayList;
import java.util.Locale;

public class RoadItemPageRoadDesignStakeoutListActivity extends CommonManagerPageListActivity
        implements MultipleChoiceListener {

    /**
     * Holds the single entry of the row menu and is rebuilt on each showItemMenu call.
     */
    private ArrayList<String> menuItems = new ArrayList<String>();

    /**
     * Name of the road file last picked in the file dialog.
     */
    String selectedName = "";

    /**
     * Read from the "RoadStakeoutType" extra in onCreate, defaulting to 0 when the key is absent,
     * and stays -1 when there are no extras. Only 1 and 3 give a row menu.
     */
    private int stakeoutType = -1;

    /**
     * Row position on the current page from the last showItemMenu call. openPointDetail turns it
     * into a node index through pageItemIndexes.
     */
    protected int selectedIndex;

    private CurveNodeIndexList curveData = new CurveNodeIndexList();

    /**
     * Static, so shared by every instance. They are passed, in the order useReverse, useSmoothing,
     * useLabels, to each loadNodeIndexes call here except the one in onItemRemoved.
     */
    protected static boolean useSmoothing = true;
    protected static boolean useReverse = true;
    protected static boolean useLabels = true;

    /**
     * Starts the second activity with type 105, the given stakeout index, and the node index of
     * the selected row as the point id.
     */
    final void openPointDetail(int index) {
        Intent intent = new Intent(this,
                ControlDataSourceGlobalUtil.secondActivityClass);

        intent.putExtra(ControlDataSourceGlobalUtil.mainUiStakeoutIndexKey, index);
        intent.putExtra(ControlDataSourceGlobalUtil.mainUiDoSomeThingTypeKey, 105);
        intent.putExtra(ControlDataSourceGlobalUtil.extraPointId,
                pageItemIndexes.get(selectedIndex));
        startActivity(intent);
    }

    @Override
    public int getRecordCount() {

        return (int) curveData.size();
    }

    @Override
    public void updateVisibleIndexes(int pageIndex) {
        int start;

        // A page index past the known page starts is ignored, which leaves the previous page's
        // indexes in place.
        if (pageIndex >= pageStartIndexes.size()) return;

        start = getPageItemCount(pageIndex);

        int index = pageStartIndexes.get(pageIndex);

        pageItemIndexes.clear();

        // Copies getPageItemCount(pageIndex) node indexes from curveData, starting at the page's
        // first position. With a page size of 10, page 2 copies from curveData[20] onward.
        for (int i = 0, end = start; i < end; i++, index++) {
            pageItemIndexes.add(curveData.get(index));
        }
    }

    @Override
    public void showItemMenu(View row, int postion) {

        selectedIndex = postion;

        ArrayList<String> menuItems = new ArrayList<String>();

        menuItems.clear();

        // pageItemIndexes holds node indexes, so the first label is the node's name, which becomes
        // the dialog title.
        String itemNumber = buildItemLabels(pageItemIndexes.get(postion)).get(0);

        // Only types 1 and 3 build a menu, so for any other type a tap shows nothing.
        switch (stakeoutType) {
            case 1: {
                this.menuItems.clear();
                this.menuItems.add(getString(R.string.RoadDesignStakeoutPile));

                CustomAlertDialogBuilder menuBuilder = new CustomAlertDialogBuilder(this).setTitleText(itemNumber);

                CharSequence items[] = this.menuItems
                        .toArray(new CharSequence[this.menuItems
                                .size()]);

                menuBuilder.setSingleChoiceArray(
                        items,
                        -1, new PileChoiceListener(this));

                menuBuilder.setNegativeText(
                        getResources().getString(
                                R.string.ProgramItemDialogTipCancel),
                        new PileCancelListener(this));

                menuBuilder.show();
            }
            break;
            case 3: {

                this.menuItems.clear();
                this.menuItems.add(getString(R.string.RoadDesignStakeoutItemArea));

                CustomAlertDialogBuilder menuBuilder = new CustomAlertDialogBuilder(this).setTitleText(itemNumber);

                menuBuilder.setSingleChoiceArray(this.menuItems.toArray(new CharSequence[this.menuItems.size()]), -1,
                        new AreaChoiceListener(this));

                menuBuilder
                        .setNegativeText(
                                getResources().getString(
                                        R.string.ProgramItemDialogTipCancel),
                                new AreaCancelListener(this));
                menuBuilder.show();
            }
            break;

        }


    }

    @Override
    public void onChoiceSelected(int dstID, int position, ArrayList<String> selectedItems) {

        // 0 is the id passed to MultipleChoiceDialog in onDataAction.
        if (dstID == 0) {

            // position indexes into selectedItems, the file names that onDataAction listed.
            selectedName = selectedItems.get(position);

            if (RoadStakeoutManager.getInstance().openRoadFile(selectedName)) {

            }

            // The title here always uses the ToolsTileOtherOverlying string, whatever stakeoutType
            // is.
            this.getActionBar().setTitle(
                    this.getString(R.string.ToolsTileOtherOverlying) + "-"
                            + RoadStakeoutManager.getInstance().getRoadFileName());

            // The manager now holds the chosen file, so the node indexes are reloaded before the
            // list is redrawn.
            RoadStakeoutManager.getInstance().loadNodeIndexes(curveData, useReverse, useSmoothing, useLabels);
            reloadData(true);
        }
    }

    @Override
    public ArrayList<String> createTitles() {

        ArrayList<String> list = new ArrayList<String>();
        list.clear();

        list.add(getString(R.string.RoadDesignItemInfoMileage));
        list.add(getString(R.string.RoadDesignItemInfoNorth));
        list.add(getString(R.string.RoadDesignItemInfoEast));
        list.add(getString(R.string.RoadDesignItemInfoAzimuth));

        return list;
    }

    @Override
    public ArrayList<String> buildItemLabels(int position) {

        ArrayList<String> list = new ArrayList<String>();
        tagCurveNode node = new tagCurveNode();

        // position is a node index, not a row, since callers pass entries from pageItemIndexes. If
        // getNode fails, the list comes back empty.
        boolean bOK = RoadStakeoutManager.getInstance().getNode(position, node);

        if (bOK) {
            list.add(node.getName());
            list.add(String.format(Locale.ENGLISH, CoordinateFormat.MILEAGE_FORMAT, node.getMileage()));
            list.add(String.format(Locale.ENGLISH, CoordinateFormat.COORDINATE_FORMAT, node.getNorth()));
            list.add(String.format(Locale.ENGLISH, CoordinateFormat.COORDINATE_FORMAT, node.getEast()));
            list.add(CoordinateFormat.formatAngle(node.getAzimuth(), 8, false));

        }

        return list;
    }

    @Override
    public void onItemRemoved(int position) {
        // Because pageItemIndexes holds node indexes, this is the manager's index of the node to
        // delete. curveData is then reloaded so that the pages index the remaining nodes.
        int index = pageItemIndexes.get(position);

        RoadStakeoutManager.getInstance().deleteNode(index);
        RoadStakeoutManager.getInstance().loadNodeIndexes(curveData, true, true, true);
    }

    @Override
    protected void deleteSelected() {
        // Clears every node in the manager; selectedPositions is not read.
        RoadStakeoutManager.getInstance().clearNodes();
    }

    @Override
    protected void onDataAction() {

        ArrayList<String> fileItems = new ArrayList<String>();

        for (int i = 0; i < RoadDesignFileList.getInstance().getCount(); i++) {
            fileItems.add(RoadDesignFileList.getInstance().getName(i));
        }

        if (!fileItems.isEmpty() && fileItems.size() != 0) {
            // Create an instance of the dialog fragment and show it
            int selectIndex = -1;

            // Preselects the open file in the dialog. selectIndex stays -1 when no listed name
            // matches.
            String selectedText = RoadStakeoutManager.getInstance().getRoadFileName();

            for (int i = 0; i < RoadDesignFileList.getInstance().getCount(); i++) {
                String fileName = RoadDesignFileList.getInstance().getName(i);
                if (selectedText.compareTo(fileName) == 0) {
                    selectIndex = i;
                    break;
                }

            }

            // The last argument, 0, is the dstID that onChoiceSelected checks for.
            MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(
                    getString(R.string.titlePorgramRoadTemplateSelect),
                    fileItems, selectIndex, 0);
            dialog.show(getFragmentManager(), "singleDialog");
        } else {
            // With no road design files, only a tip dialog is shown.
            CustomAlertDialogBuilder dialogBuilder = new CustomAlertDialogBuilder(
                    this);

            dialogBuilder
                    .setTitleText(getResources()
                            .getString(
                                    R.string.SettingItemCoordinateSystemDialogTip));

            dialogBuilder
                    .setMessageText(getString(R.string.StakeFileNoDataStop));

            dialogBuilder.setPositiveText(getString(R.string.SettingItemCoordinateSystemDialogTipSure),
                    new TipConfirmListener(this));

            dialogBuilder.show();
        }
    }

    @Override
    public void finish() {
        // When a road file is open, the second activity is started with type 105 and stakeout
        // index 0 before closing; otherwise the activity just closes. The home button also goes
        // through here.
        if (!RoadStakeoutManager.getInstance().getRoadFileName().isEmpty()) {
            Intent intent = new Intent(this,
                    ControlDataSourceGlobalUtil.secondActivityClass);

            intent.putExtra(ControlDataSourceGlobalUtil.mainUiDoSomeThingTypeKey, 105);

            intent.putExtra(ControlDataSourceGlobalUtil.mainUiStakeoutIndexKey, 0);
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    public void rebuildPageOffsets() {
        // Page i starts at i * pageSize, so with pageSize 10 and pageCount 3 the starts are 0, 10
        // and 20. pageCount must already be set when this runs, since it bounds the loop, and the
        // last line gives it the same value back.
        pageStartIndexes.clear();

        for (int i = 0; i < pageCount; i++) {
            pageStartIndexes.add(i * pageSize);
        }

        pageCount = pageStartIndexes.size();
    }

    @Override
    protected void onAdd() {

        // Mode 1 makes the add-point activity compute on the road manager and show its angle
        // field.
        Intent intent = new Intent(
                this, CommonItemPageStatkeoutAddPointActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt(
                "UniqueIdentifier",
                1);

        intent.putExtras(bundle);
        startActivityForResult(intent, ControlDataSourceGlobalUtil.addPointRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The new Bundle is replaced at once by data's extras. They are null when the add-point
        // activity left through its finish(), so nothing is added then. requestCode and resultCode
        // are not checked.
        Bundle bundle = new Bundle();

        bundle = data.getExtras();

        if (bundle != null) {
            String strMileage;
            String strOffset;
            String pointName;

            // Only the mileage, offset and name are read; the returned angle is not used here.
            strMileage = bundle.getString("mileage");
            strOffset = bundle.getString("offest");
            pointName = bundle.getString("pointName");

            tagCurveNode resultNode = new tagCurveNode();
            // The manager places the node from mileage and offset, and it is marked as a
            // coordinate-library node before being added. A failed computation adds nothing, but
            // the list is still reloaded.
            boolean bOK = RoadStakeoutManager.getInstance().computeNode(Double.valueOf(strMileage),
                    Double.valueOf(strOffset), resultNode);

            if (bOK) {
                resultNode.setName(pointName);
                resultNode.setNodeType(tagCurveNode.eCurveNodeType.CURVE_NODE_TYPE_COOR_LIB);
                RoadStakeoutManager.getInstance().addNode(resultNode);
            }

            RoadStakeoutManager.getInstance().loadNodeIndexes(curveData, useReverse, useSmoothing, useLabels);
            reloadData(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // emptyTip, the layout fields and curveData are set before super.onCreate runs, so the
        // base class already sees them. getRecordCount answers from curveData.
        emptyTip = this
                .getResources()
                .getString(R.string.RoadOperationDenyForNoData);

        layoutResId = R.layout.layout_user_road_design_stakeout_list;
        useDefaultLayout = false;

        RoadStakeoutManager.getInstance().loadNodeIndexes(curveData, useReverse, useSmoothing, useLabels);

        super.onCreate(savedInstanceState);
        reloadData(true);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Defaults to 0 when the key is missing. The title names the mode and, when a road
            // file is open, appends "-" and the file name.
            stakeoutType = bundle.getInt("RoadStakeoutType", 0);

            if (RoadStakeoutManager.getInstance().getRoadFileName().isEmpty()) {

                switch (stakeoutType) {
                    case 0:
                        getActionBar().setTitle(
                                getString(R.string.ToolsTileOtherOverlying));
                        break;

                    case 1:
                        getActionBar().setTitle(
                                getString(R.string.RoadDesignStakeoutPile));
                        break;
                    case 3:
                        getActionBar().setTitle(
                                getString(R.string.RoadDesignStakeoutItemArea));
                        break;

                    default:
                        break;
                }

            } else {

                switch (stakeoutType) {
                    case 0:
                        getActionBar().setTitle(
                                getString(R.string.ToolsTileOtherOverlying)
                                        + "-" + RoadStakeoutManager.getInstance().getRoadFileName());
                        break;

                    case 1:
                        getActionBar().setTitle(
                                getString(R.string.RoadDesignStakeoutPile)
                                        + "-" + RoadStakeoutManager.getInstance().getRoadFileName());
                        break;
                    case 3:
                        getActionBar().setTitle(
                                getString(R.string.RoadDesignStakeoutItemArea)
                                        + "-" + RoadStakeoutManager.getInstance().getRoadFileName());
                        break;

                    default:
                        break;
                }
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        return true;
    }
}
