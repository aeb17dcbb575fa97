/*
 * Shows the stakeout points held by the CurveLabelOverlay singleton, filtered by a name substring,
 * and lets the user add, edit, remove, import, export, navigate to or start staking out a point.
 * getRecordCount rebuilds filteredIndices, which maps list positions to overlay indices, and
 * styleItemView, buildItemLabels, onItemRemoved and export all read that mapping, so it must be
 * current before they run. Points are loaded from the default .skp path in onCreate and written
 * back there by syncStakeoutState. Request codes 111, 222, 333 and 112 route results from launched
 * activities back into the overlay, and each is followed by a list reload. selectedPointIndex
 * carries the chosen point from the item dialog to its menu actions and to the edit result.
 */
package com.garnovex.basic.project;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.egstar.R;
import com.garnovex.config.ProjectManager;
import com.garnovex.curvelib.StakePointManager;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.customwidget.SingleEditDialogFragment;
import com.garnovex.customwidget.SingleEditListener;
import com.garnovex.stakeout.CurveLabelOverlay;
import com.garnovex.stakeout.StakeoutFileManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProjectPageManageStakeoutPointListActivity extends CommonManagerPageListActivity implements MultipleChoiceListener,SingleEditListener {
    /**
     * Overlay index, not list position, of the point whose menu was opened last; -1 until
     * styleItemView or GetEditorPoint sets it.
     */
    int selectedPointIndex = -1;
    private EditText searchEditText;
    /**
     * Created in onCreate with multi-select on, so the add flow and the point-library picker only
     * work after onCreate has run.
     */
    private PointDataSelector coordinateInput = null;
    private String defaultPointName = "";
    private ArrayList<String> mapAppNames;
    /**
     * Filled in onCreate as edit, stakeout, navigation and remove, in the same order as positions
     * 0 to 3 that setPageTitle handles.
     */
    private ArrayList<String> pointMenuItems = new ArrayList<String>();
    /**
     * 0 means the editor returned north, east and height; any other value means latitude,
     * longitude and height, which GetEditorPoint converts.
     */
    public int radioSelect = 0;
    /**
     * Maps list position to overlay index. For example, with names Pt1, A2, Pt3 and filter "Pt" it
     * holds [0, 2], so list position 1 refers to overlay point 2.
     */
    private ArrayList<Integer> filteredIndices = new ArrayList<>();

    /**
     * An empty filter matches every name, because String.contains("") is true.
     */
    private String filterText = "";

    /**
     * Set before the file name is checked, and shown in the success toast from onConfirm.
     */
    private String exportedFilePath = "";

    /**
     * Returns -1 for an empty name and 0 otherwise. It writes the points that match the current
     * filter to a unique .skp path under the project's stakeout folder, then registers that path.
     * For example, with filter "Pt" only the points whose names contain Pt are exported.
     */
    private int ExportPointsToFile(String filename) {
        String strTemp = ProjectManager.getInstance().getStakeoutPath();
        String nFileName = uniqueFilePath(strTemp, filename, ".skp");
        exportedFilePath = nFileName;
        int code = 0;
        if (filename == "" || filename.length() == 0) {
            code = -1;
        } else {
            StakePointManager stakePointManager = new StakePointManager();
            List<Integer> pointIndexes = null;
            boolean isExportSelectedPoints = false;
            if (!isExportSelectedPoints) {
                pointIndexes = new ArrayList<>();
                // The loop condition calls getRecordCount on each pass, which rebuilds
                // filteredIndices every time. The result stays the same because nothing changes
                // the overlay during the export.
                for (int index = 0; index < getRecordCount(); index++) {
                    pointIndexes.add(filteredIndices.get(index));
                }
            }
            for (int index = 0; index < getRecordCount(); index++) {
                int pointIndex = pointIndexes.get(index);

                tagCurveNode tagCurveNode = new tagCurveNode();
                tagCurveNode stakeNode = new tagCurveNode();
                // Reads by overlay index, which comes from the filtered mapping and not from the
                // loop counter.
                CurveLabelOverlay.getInstance().getStakeNodeItem(pointIndex, stakeNode);

                tagCurveNode.setName("" + 1);
                tagCurveNode.setNorth(stakeNode.getNorth());
                tagCurveNode.setEast(stakeNode.getEast());
                tagCurveNode.setHeight(stakeNode.getHeight());
                // The node stored in the file is the one read from the overlay, so it keeps that
                // point's own name and coordinates.
                stakePointManager.addStakeNodeItem(stakeNode);
            }
            stakePointManager.savePointFile(nFileName);

            // The saved file is registered with StakeoutFileManager after it has been written.
            StakeoutFileManager.getInstance().addEntry(nFileName);
        }
        return code;
    }

    /**
     * Reads the point editor's result. As side effects it sets radioSelect from the bundle and
     * selectedPointIndex from RecordID. When radioSelect is non-zero, Temp0 to Temp2 are taken as
     * latitude, longitude and height and converted to north, east and height through the project's
     * coordinate transform, using one-element output arrays.
     */
    private tagCurveNode GetEditorPoint(Intent data,Bundle bundle) {
        radioSelect = bundle.getInt("RadioSelect");

        tagCurveNode  tagCurveNodeItem = new tagCurveNode();
        tagCurveNodeItem.setName(data.getExtras().getString("PointName"));
        double temp0 = data.getExtras().getDouble("Temp0");
        double temp1 = data.getExtras().getDouble("Temp1");
        double temp2 = data.getExtras().getDouble("Temp2");
        // The long is narrowed to int. In the edit flow this is the index that setPageTitle sent.
        // When the extra is absent, Bundle.getLong returns 0, so the index becomes 0.
        selectedPointIndex = (int) data.getExtras().getLong("RecordID");

        if(radioSelect == 0) {
            tagCurveNodeItem.setNorth(temp0);
            tagCurveNodeItem.setEast(temp1);
            tagCurveNodeItem.setHeight(temp2);
        }else {
            double[] north=new double[1];
            double[] east=new double[1];
            double[] height=new double[1];
            ProjectManager.getInstance().getCoordTransform().blhToXyh(temp0, temp1, temp2, north, east, height);
            tagCurveNodeItem.setNorth(north[0]);
            tagCurveNodeItem.setEast(east[0]);
            tagCurveNodeItem.setHeight(height[0]);
        }
        return tagCurveNodeItem;
    }

    /**
     * Runs the item-menu choice for the point in selectedPointIndex: 0 opens the editor, 1 starts
     * stakeout, 2 offers navigation and 3 asks to confirm removal. Other positions do nothing.
     */
    final void setPageTitle(int position) {
        if (position == 0) {
            tagCurveNode curveNode = new tagCurveNode();
            CurveLabelOverlay.getInstance().getStakeNodeItem(selectedPointIndex, curveNode);

            double[] latitude = new double[1];
            double[] longitude = new double[1];
            double[] altitude = new double[1];
            // The editor receives both forms of the point: pointDTemp0 to pointDTemp2 hold north,
            // east and height, and pointDTemp3 to pointDTemp5 hold the transformed latitude,
            // longitude and altitude.
            ProjectManager.getInstance().getCoordTransform().xyhToBlh(curveNode.getNorth(), curveNode.getEast(), curveNode.getHeight(), latitude, longitude, altitude);

            Intent intent = new Intent(this, ProjectPageManagePointLibaryManageActivity.class);
            intent.putExtra("CurrentOperator", 1);
            Bundle bundle = new Bundle();
            bundle.putString("pointName", curveNode.getName());
            bundle.putBoolean("pointInput", true);
            bundle.putDouble("pointDTemp0", curveNode.getNorth());
            bundle.putDouble("pointDTemp1", curveNode.getEast());
            bundle.putDouble("pointDTemp2", curveNode.getHeight());
            bundle.putDouble("pointDTemp3", latitude[0]);
            bundle.putDouble("pointDTemp4", longitude[0]);
            bundle.putDouble("pointDTemp5", altitude[0]);
            bundle.putLong("RecordID", selectedPointIndex);
            intent.putExtra("editpoint", bundle);
            // Request code 333 sends the edited point to the update branch of onActivityResult.
            startActivityForResult(intent, 333);
            overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
        } else if (position == 1) {
            syncStakeoutState();
            Intent intent = new Intent(this, ControlDataSourceGlobalUtil.secondActivityClass);
            Bundle bundle = new Bundle();
            bundle.putInt("BarStatusMeasure", 106);
            bundle.putBoolean("StakePointFlag", true);
            bundle.putInt(ControlDataSourceGlobalUtil.mainUiDoSomeThingTypeKey, 106);
            bundle.putInt(ControlDataSourceGlobalUtil.mainUiStakeoutTypeKey, 1);
            // Gives the main screen the overlay index of the chosen point, with stakeout type 1;
            // 106 is used both as the bar status and as the do-something type.
            bundle.putInt(ControlDataSourceGlobalUtil.mainUiStakeoutIndexKey, selectedPointIndex);
            intent.putExtras(bundle);
            startActivity(intent);
            StakeoutFileManager.getInstance().setAlarmEnabled(true);
            // super.finish skips this class's finish, so the mode reset and RESULT_OK are not
            // applied; that is why the alarm is re-enabled just above.
            super.finish();
            overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
        } else if (position == 2) {
            // Shown only when the filtered list is not empty. Request code 101 sends the picked
            // app to the navigation branch of onChoiceSelected.
            if (getRecordCount() > 0)
                MultipleChoiceDialog.newInstance(getString(R.string.Navigation), mapAppNames, -1, 101).show(getFragmentManager(), "SelectDialog");
        } else if (position == 3) {
            // Nothing is removed here; the dialog hands the choice to listeners that are given
            // this activity.
            new CustomAlertDialogBuilder(this)
                    .setTitleRes(R.string.global_tip)
                    .setMessageRes(R.string.SurfaceManagerRemoveTipContent)
                    .setPositiveButtonRes(R.string.global_sure, new StakeoutPointListConfirmListener(this))
                    .setNegativeButtonRes(R.string.global_cancel, new StakeoutPointListIgnoreListener(this))
                    .create().show();
        }
    }

    /**
     * Wires the search button to onClick, hides the status button and keeps the filter field for
     * onClick. It needs the layout that super.onCreate installs, so it must run after that.
     */
    private void computePageCount() {
        findViewById(R.id.imgButtonSearch).setOnClickListener(this);
        findViewById(R.id.btStatus).setVisibility(View.GONE);
        searchEditText = (EditText) findViewById(R.id.editTextFilter);
    }

    /**
     * Increments the last overlay point's name by one through CoordinateFormat.incrementName and
     * falls back to Pt1 if the result is empty. With no points the index requested is -1, and what
     * comes back depends on the overlay.
     */
    private String nextPointName() {
        tagCurveNode curveNode = new tagCurveNode();
        int count = CurveLabelOverlay.getInstance().getStakeNodeCount();
        CurveLabelOverlay.getInstance().getStakeNodeItem(count - 1, curveNode);
        defaultPointName = CoordinateFormat.incrementName(curveNode.getName(), 1);
        if (defaultPointName.isEmpty()) {
            defaultPointName = "Pt1";
        }
        return defaultPointName;
    }

    private void syncStakeoutState() {
        // The points are written to the default point file. This runs before leaving, before
        // starting stakeout and when state is saved.
        CurveLabelOverlay.getInstance().savePointFile(StakeoutFileManager.getInstance().getDefaultSkpPath());
    }

    private void saveAndExit() {
        syncStakeoutState();
        finish();
    }

    /**
     * Walks every overlay point and keeps the indices whose names contain filterText, with a
     * case-sensitive match. A null overlay yields 0. Because it rebuilds filteredIndices each
     * time, any call can change the mapping.
     */
    @Override
    public int getRecordCount() {
        filteredIndices.clear();
        int nodeCount = CurveLabelOverlay.getInstance() == null ? 0 : CurveLabelOverlay.getInstance().getStakeNodeCount();
        tagCurveNode curveNode = new tagCurveNode();
        for (int index = 0; index < nodeCount; index++) {
            // One node is reused for every read, since only the name is checked.
            CurveLabelOverlay.getInstance().getStakeNodeItem(index, curveNode);
            if (curveNode.getName().contains(filterText)) {
                filteredIndices.add(index);
            }
        }
        return filteredIndices.size();
    }

    @Override
    protected int getItemIcon(int start, int end) {
        // Every row gets the same stakeout icon, which is also stored in the inherited
        // lastSelectedIndex.
        lastSelectedIndex = R.drawable.ic_stakeout_off_img;
        return lastSelectedIndex;
    }

    /**
     * Fills pageItemIndexes with consecutive list positions for the page. For example, a page
     * starting at 20 with 10 items gives 20 to 29. A position past the known pages leaves the list
     * unchanged.
     */
    @Override
    public void loadPageItems(int position) {
        if (position < pageStartIndexes.size()) {
            int numToFetch = getPageItemCount(position);
            int startIndex = pageStartIndexes.get(position);
            pageItemIndexes.clear();
            for (int i = 0; i < numToFetch; i++) {
                pageItemIndexes.add(startIndex++);
            }
        }
    }

    /**
     * Called by the file-name dialog opened in onExport. A failure is reported only for an empty
     * name; on success the toast shows the path written.
     */
    @Override
    public void onConfirm(int requestCode, String name) {
        if (this.ExportPointsToFile(name) < 0) {
            Toast.makeText(ProjectPageManageStakeoutPointListActivity.this, getString(R.string.setting_item_trajectory_manager_export_fail), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ProjectPageManageStakeoutPointListActivity.this, exportedFilePath, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void styleItemView(View view, int position) {
        // A two-step mapping: the row goes through pageItemIndexes to a list position, then
        // through filteredIndices to an overlay index, which is kept for the menu actions.
        selectedPointIndex = filteredIndices.get(pageItemIndexes.get(position));
        tagCurveNode curveNode = new tagCurveNode();

        CurveLabelOverlay.getInstance().getStakeNodeItem(selectedPointIndex, curveNode);
        String title = getString(R.string.SurveyPointFieldName) + "-" + curveNode.getName();

        // The dialog starts with no entry checked, shown by the -1.
        CustomAlertDialogBuilder customAlertDialogBuilder = new CustomAlertDialogBuilder(ProjectPageManageStakeoutPointListActivity.this).setTitleText(title)
                .setSingleChoiceArray(pointMenuItems.toArray(new CharSequence[pointMenuItems.size()]), -1, new StakeoutPointDialogClickListener(ProjectPageManageStakeoutPointListActivity.this));
        customAlertDialogBuilder.setNegativeText(getResources().getString(R.string.ProgramItemDialogTipCancel), new StakeoutPointListCancelListener(ProjectPageManageStakeoutPointListActivity.this));
        customAlertDialogBuilder.show();

    }

    @Override
    public void onChoiceSelected(int requestCode, int position, ArrayList<String> items) {
        switch (requestCode) {
            case 100:
                if (position == 0) {
                    // Opens the point editor in add mode; its result comes back under request code
                    // 222.
                    Intent intent = new Intent(ProjectPageManageStakeoutPointListActivity.this, ProjectPageManagePointLibaryManageActivity.class);
                    intent.putExtra("isAdd", true);
                    intent.putExtra("CurrentOperator", 1);
                    startActivityForResult(intent, 222);
                    overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
                } else if (position == 1) {
					// Only a three-value result is used, read as north, east and height in that
					// order; any other length adds nothing.
					double[] xyz = coordinateInput.getCurrentLocalPosition();
					if (xyz.length == 3) {
						tagCurveNode pointItem = new tagCurveNode();
						pointItem.setName(nextPointName());
						pointItem.setNorth(xyz[0]);
						pointItem.setEast(xyz[1]);
						pointItem.setHeight(xyz[2]);
						CurveLabelOverlay.getInstance().addStakeNodeItem(pointItem);
						ProjectPageManageStakeoutPointListActivity.super.reloadData(false);
					}
                } else if (position == 2) {
                    // Opens the point library with multi-select; the chosen points come back under
                    // request code 111.
                    coordinateInput.startPointManagerActivity(111);
                }
                break;
            case 101: {
                double[] lat = new double[1];
                double[] lon = new double[1];
                double[] alt = new double[1];
                // Skips navigation when no point has been selected yet.
                if (selectedPointIndex >= 0) {
                    tagCurveNode curveNode = new tagCurveNode();
                    CurveLabelOverlay.getInstance().getStakeNodeItem(selectedPointIndex, curveNode);
                    ProjectManager.getInstance().getCoordTransform().xyhToBlh(curveNode.getNorth(), curveNode.getEast(), curveNode.getHeight(), lat, lon, alt);

                    // Both navigation apps get the same latitude and longitude strings from the
                    // transform; only the first URI declares the wgs84 coordinate type.
                    String baiduMapLatitude = String.valueOf(lat[0]);
                    String baiduMapLongitude = String.valueOf(lon[0]);
                    String gaodeMapLatitude = String.valueOf(lat[0]);
                    String gaodeMapLongitude = String.valueOf(lon[0]);

                    if (position == 0) {
                        try {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse("baidumap://map/navi?location=" + baiduMapLatitude + "," + baiduMapLongitude + "&coord_type=wgs84"));
                            startActivity(intent); //启动调用

                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(ProjectPageManageStakeoutPointListActivity.this, getString(R.string.NavigationBaiDuTips), Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        try {
                            Intent intent = new Intent();
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.setPackage("com.autonavi.minimap");
                            // The source application is getApplicationInfo().name, and dev=1 and
                            // style=2 are passed through unchanged.
                            String url = "androidamap://navi?sourceApplication=" + getApplicationInfo().name + "&lat=" + gaodeMapLatitude + "&lon=" + gaodeMapLongitude + "&dev=1&style=2";
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(ProjectPageManageStakeoutPointListActivity.this, getString(R.string.NavigationGaoDeTips), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public ArrayList<String> createTitles() {
        ArrayList<String> titles = new ArrayList<>();

        titles.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
        titles.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
        titles.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head2));
        titles.add(getString(R.string.SurfaceManagerIteInfoCoorType0Head1));
        titles.add(getString(R.string.SurfaceManagerIteInfoCoorType0Head0));
        titles.add(getString(R.string.SurfaceManagerIteInfoCoorType0Head2));

        return titles;
    }

    @Override
    public ArrayList<String> buildItemLabels(int position) {
        // The list position is turned into an overlay index. IndexOutOfBoundsException is thrown
        // if that index is no longer below the overlay's count, for example after the overlay
        // shrank following the last getRecordCount.
        position = filteredIndices.get(position);
        if (position < CurveLabelOverlay.getInstance().getStakeNodeCount()) {
            String latitude = "";
            String longitude = "";
            String altitude = "";

            tagCurveNode curveNode = new tagCurveNode();
            CurveLabelOverlay.getInstance().getStakeNodeItem(position, curveNode);

            double[] reLatitude = new double[1];
            double[] reLongitude = new double[1];
            double[] reAltitude = new double[1];

            ArrayList<String> items = new ArrayList<>();
            items.add(curveNode.getName());
            items.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, curveNode.getNorth()));
            items.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, curveNode.getEast()));
            items.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, curveNode.getHeight()));

            // The geodetic values come from the project transform. Latitude and longitude are
            // formatted as angles with the argument 10, and altitude is cast to float before
            // formatting, so it keeps only float precision.
            ProjectManager.getInstance().getCoordTransform().xyhToBlh(curveNode.getNorth(), curveNode.getEast(), curveNode.getHeight(), reLatitude, reLongitude, reAltitude);
            latitude = CoordinateFormat.formatAngle(reLatitude[0], 10, false);
            items.add(latitude);
            longitude = CoordinateFormat.formatAngle(reLongitude[0], 10, false);
            items.add(longitude);
            altitude = String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, (float) reAltitude[0]);
            items.add(altitude);

            return items;
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    @Override
    protected void onAdd() {
        // Request code 100 sends the picked source to the first branch of onChoiceSelected.
        coordinateInput.showThreeSourceDialog(-1,100);
    }

    @Override
    public void onItemRemoved(int position) {
        // Uses the same row-to-overlay mapping as styleItemView, so the deleted point is the one
        // shown in that row.
        position = filteredIndices.get(pageItemIndexes.get(position));
        CurveLabelOverlay.getInstance().deleteStakeNodeItem(position);
    }

    @Override
    protected void onRemoveAll() {
        // clearFile receives no filter, so the current search text plays no part in what is
        // cleared.
        CurveLabelOverlay.getInstance().clearFile();

    }

    @Override
    protected void onImport() {
        // StakeType 1 is passed to the import screen; a RESULT_OK under request code 112 reloads
        // the list.
        Intent intent = new Intent(this, SurveyFileImportActivity.class);
        intent.putExtra("StakeType", 1);
        startActivityForResult(intent, 112);
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);

    }

    @Override
    public void onExport() {
        // The entered name goes to onConfirm, which runs the export.
        SingleEditDialogFragment.newInstance(getString(R.string.TitleInputFileName), 1, "").show(getFragmentManager(), "InputAddDialog");
    }

    @Override
    public void finish() {
        syncStakeoutState();
        if (mode != 0) {
            setMode(0);
            setEditMode(false);
        } else {
            StakeoutFileManager.getInstance().setAlarmEnabled(true);
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            super.finish();
            overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful import reloads the list without calling super.onActivityResult. Other
        // results with null data are ignored entirely.
        if (requestCode == 112 && resultCode == RESULT_OK) {
            ProjectPageManageStakeoutPointListActivity.super.reloadData(true);
        } else if (data != null) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case 222: {
                    // The edited result is appended to the overlay as a new point.
                    tagCurveNode pointItem = GetEditorPoint(data,bundle);
                    CurveLabelOverlay.getInstance().addStakeNodeItem(pointItem);
                    ProjectPageManageStakeoutPointListActivity.super.reloadData(false);
                    break;
                }
                case 333: {
                    // the index is read before the edited point updates it
                    CurveLabelOverlay.getInstance().setStakeNodeItem(selectedPointIndex, GetEditorPoint(data,bundle));
                    ProjectPageManageStakeoutPointListActivity.super.reloadData(true);
                    break;
                }
                case 111: {
                    // Each extra is a joined string that getStringSpilt splits into a parallel
                    // list. The loop count comes from the north list, so the other lists need at
                    // least that many entries, and Double.valueOf throws NumberFormatException on
                    // text that is not a number.
                    String pointNames = bundle.getString("ItemName");
                    String pointNorth = bundle.getString("ItemNorth");
                    String pointEast = bundle.getString("ItemEast");
                    String pointHeight = bundle.getString("ItemHigh");

                    String[] nameList = getStringSpilt(pointNames);
                    String[] northList = getStringSpilt(pointNorth);
                    String[] eastList = getStringSpilt(pointEast);
                    String[] heightList = getStringSpilt(pointHeight);

                    for (int index = 0; index < northList.length; index++) {
                        tagCurveNode pointItem = new tagCurveNode();
                        pointItem.setName(nameList[index]);
                        pointItem.setNorth(Double.valueOf(northList[index]));
                        pointItem.setEast(Double.valueOf(eastList[index]));
                        pointItem.setHeight(Double.valueOf(heightList[index]));

                        CurveLabelOverlay.getInstance().addStakeNodeItem(pointItem);
                    }
                    ProjectPageManageStakeoutPointListActivity.super.reloadData(false);
                    break;
                }
                default: {
                    break;
                }
            }
            // Reached for every result with non-null data except a successful import.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // In a non-zero mode, the first press only leaves that mode. Otherwise the trimmed text
        // becomes the filter and the reload rebuilds filteredIndices, and empty text shows every
        // point.
        if (v.getId() == R.id.imgButtonSearch) {
            if (mode != 0) {
                setMode(0);
                setEditMode(false);
            } else {
                filterText = searchEditText.getText().toString().trim();
                super.reloadData(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These inherited fields are filled before super.onCreate so they are already in place
        // while the base setup runs.
        emptyTip = getResources().getString(R.string.PointFileOperationDenyForNoData);
        layoutResId = R.layout.layout_custom_basc_stake_point_manage_page_list;

        super.onCreate(savedInstanceState);

        getActionBar().setTitle(getString(R.string.project_stakeout_point_text));
        coordinateInput = new PointDataSelector(this);
        coordinateInput.setMultiSelect(true);

        // The default point file is opened before the first reload so that the list starts with
        // the saved points.
        CurveLabelOverlay.getInstance().openPointFile(StakeoutFileManager.getInstance().getDefaultSkpPath());

        super.reloadData(true);

        pointMenuItems.clear();
        pointMenuItems.add(getString(R.string.menu_edit));
        pointMenuItems.add(getString(R.string.RoadDesignStakeoutItemPoint));
        pointMenuItems.add(getString(R.string.Navigation));
        pointMenuItems.add(getString(R.string.menu_remove));

        mapAppNames = new ArrayList<>();
        mapAppNames.add(getString(R.string.NavigationBaiDu));
        mapAppNames.add(getString(R.string.NavigationGaoDe));

        // Must come after super.onCreate, because it looks up views in the layout set there.
        computePageCount();
        // The alarm stays off while this screen is open; finish or starting a stakeout turns it
        // back on.
        StakeoutFileManager.getInstance().setAlarmEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Saves and then calls finish, which saves again. Every menu item is reported as handled.
        if (android.R.id.home == item.getItemId())
            saveAndExit();
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        syncStakeoutState();
    }
}
