/*
 * Lists every border in BorderManager through the paging list base class, one row per border with
 * name, description, area, length and created and updated date and time. styleItemView opens a
 * show, edit or export menu for a row, and the choice arrives in onChoiceSelected with request
 * code 100. Exports go through SurveyFileExportActivity and come back to onActivityResult: 1000
 * for one border, 1001 for all of them, and 1002 for the rows checked in select mode, whose store
 * indices are gathered in selectedPositions. selectedIndex carries the border whose menu was
 * opened across to the single export result.
 */
package com.garnovex.egstar.area;

import android.content.Intent;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.garnovex.basic.project.SurveyFileExportActivity;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.draw.Vertex;
import com.garnovex.draw.PolygonDraw;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.BorderManager;
import com.garnovex.stakeout.NamedCoordinate;
import com.garnovex.stakeout.StakeoutSettings;
import com.garnovex.config2.CommonUtils;

import java.util.ArrayList;

public class BorderListActivity extends CommonManagerPageListActivity implements MultipleChoiceListener {
    /**
     * Store index, not page position, of the border whose menu was opened last; read by the menu
     * actions and by the 1000 export result.
     */
    private int selectedIndex;
    /**
     * Order must match cases 0, 1 and 2 in onChoiceSelected.
     */
    private ArrayList<String> menuItems;
    private LinearLayout moreSelectBar;
    /**
     * Filled by exportSelected and read back in onActivityResult for 1002. Android delivers
     * onActivityResult before onResume, so the indices are still here when the result arrives.
     * onResume then clears them through setMode(1).
     */
    final ArrayList<Integer> selectedPositions = new ArrayList<>();

    /**
     * Shared by every row; loadBorderPoints clears it before each border.
     */
    PolygonDraw drawer = new PolygonDraw(-1);

    /**
     * Skips null entries, puts easting in x and northing in y, and returns perimeter and area
     * through the one-element arrays.
     */
    private void loadBorderPoints(StakeoutSettings border, double[] length, double[] area) {
        drawer.clear();
        for (NamedCoordinate point : border.getEntries()) {
            if (point != null) {
                Vertex drawingPoint = new Vertex();
                drawingPoint.x = point.getEasting();
                drawingPoint.y = point.getNorthing();
                drawer.addPoint(drawingPoint);
            }
        }
        drawer.getLengthAndArea(length, area);
    }

    private void initViews() {

        menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.MianBottomShowSurvey));
        menuItems.add(getString(R.string.menu_edit));
        menuItems.add(getString(R.string.menu_export));

        // Clicks on this bar reach onClick, which starts exportSelected.
        moreSelectBar = (LinearLayout) findViewById(R.id.barMoreSelectImport);
        moreSelectBar.setOnClickListener(this);

    }

    /**
     * exportType 10 asks the export screen for a single-border export, suggesting the border's
     * name as the file name; the result is handled under request code 1000 using selectedIndex.
     */
    private void startSingleExport() {
        Intent intent = new Intent(BorderListActivity.this, SurveyFileExportActivity.class);
        intent.putExtra("exportType", 10);
        intent.putExtra("DefaultFileName", BorderManager.getInstance().getBorder(selectedIndex).getName());

        startActivityForResult(intent, 1000);
    }

    private void exportSelected() {
        // Appends to selectedPositions without clearing it first. The list is emptied only by
        // setMode(1) or after a 1002 result.
        for (int index = 0; index < getItems().size(); index++) {
            // Relies on getItems and pageItemIndexes sharing positions, so each checked row maps
            // to its border's index in the store.
            if (getItems().get(index).checked)
                selectedPositions.add(pageItemIndexes.get(index));
        }

        // With nothing checked the user gets a tip and the screen leaves select mode without
        // exporting.
        if (selectedPositions.size() < 1) {
            ShowTipsInfo(getString(R.string.SurfaceManagerOperationNoSelectData));

            setMode(0);
            setEditMode(false);
            return;
        }

        // setMode(0) does not clear selectedPositions, only mode 1 does, so the gathered indices
        // survive until the 1002 result arrives.
        setMode(0);
        setEditMode(false);

        Intent intent = new Intent(BorderListActivity.this, SurveyFileExportActivity.class);
        // Same export type as exporting everything; request code 1002 is what makes the result use
        // selectedPositions.
        intent.putExtra("exportType", 11);

        startActivityForResult(intent, 1002);
    }

    @Override
    protected int getRecordCount() {
        return BorderManager.getInstance().getBorderCount();
    }

    @Override
    public ArrayList<String> createTitles() {
        ArrayList<String> items = new ArrayList<>();
        items.add(getString(R.string.AreaMeasureBorderListItem3));
        items.add(String.format("%s(%s)",
                getString(R.string.AreaMeasureBorderListItem1), CoordinateFormat.getAreaUnit()));
        items.add(String.format("%s(%s)",
                getString(R.string.AreaMeasureBorderListItem2), CoordinateFormat.getLengthUnit()));
        items.add(getString(R.string.AreaMeasureBorderListItem4));
        items.add(getString(R.string.AreaMeasureBorderListItem5));
        items.add(getString(R.string.AreaMeasureBorderListItem6));
        items.add(getString(R.string.AreaMeasureBorderListItem7));
        return items;
    }

    @Override
    public ArrayList<String> buildItemLabels(int itemPosition) {
        StakeoutSettings settings = BorderManager.getInstance().getBorder(itemPosition);

        ArrayList<String> items = new ArrayList<>();

        items.add(settings.getName());
        double[] length = new double[1];
        double[] area = new double[1];
        loadBorderPoints(settings, length, area);
        items.add(settings.getDescription());
        // Converted to display units and formatted with 4 decimals.
        items.add(CoordinateFormat.format(CoordinateFormat.convertArea(area[0]), 4));
        items.add(CoordinateFormat.format(CoordinateFormat.convertLength(length[0]), 4));
        // Each timestamp is split into a date cell and a time cell.
        items.add(CommonUtils.formatTimestampWithPattern("yyyy-MM-dd", settings.getTimestamp()));
        items.add(CommonUtils.formatTimestampWithPattern("HH:mm:ss", settings.getTimestamp()));
        items.add(CommonUtils.formatTimestampWithPattern("yyyy-MM-dd", settings.getUpdatedTime()));
        items.add(CommonUtils.formatTimestampWithPattern("HH:mm:ss", settings.getUpdatedTime()));

        return items;
    }

    @Override
    protected void onItemRemoved(int itemPosition) {
        BorderManager.getInstance().removeBorder(pageItemIndexes.get(itemPosition));
    }

    @Override
    protected void styleItemView(View view, int itemPosition) {
        selectedIndex = pageItemIndexes.get(itemPosition);
        MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(BorderManager.getInstance().getBorder(selectedIndex).getName(),
                menuItems, -1, 100);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    protected void onAdd() {
        startActivity(new Intent(BorderListActivity.this, BorderAddActivity.class));
    }

    @Override
    protected void onRemoveAll() {
        BorderManager.getInstance().clear();
    }

    @Override
    protected void onExport() {
        if (getRecordCount() == 0) {
            ShowTipsInfo(getString(R.string.SurfaceManagerOperationDenyForNoData));
            return;
        }

        Intent intent = new Intent(BorderListActivity.this, SurveyFileExportActivity.class);
        intent.putExtra("exportType", 11);

        startActivityForResult(intent, 1001);
    }

    @Override
    protected void setMode(int testMode) {
        super.setMode(testMode);
        boolean isSelectMode = testMode == 1;
        if (isSelectMode) {
            findViewById(R.id.barMoreSelectImport).setVisibility(View.VISIBLE);
            checkBoxAll.setVisibility(getRecordCount() > 0 ? View.VISIBLE : View.GONE);
            selectedPositions.clear();
        } else {
            findViewById(R.id.barMoreSelectImport).setVisibility(View.GONE);
            checkBoxAll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChoiceSelected(int requestCode, int which, ArrayList<String> selectedItems) {
        if (requestCode == 100) {
            switch (which) {
                case 0: {
                    BorderManager.getInstance().setSelectedIndex(selectedIndex);
                    finish();
                }
                break;
                case 1: {
                    Intent intent = new Intent(BorderListActivity.this, BorderEditActivity.class);
                    intent.putExtra("Index", selectedIndex);
                    startActivity(intent);
                }
                break;
                case 2: {
                    startSingleExport();
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePathName = "";
        String message = "";

        switch (requestCode) {
            case 1000: {
                if (resultCode == RESULT_OK) {
                    filePathName = data.getStringExtra("filePathName");
                    if (filePathName == null || filePathName.isEmpty()) {
                        break;
                    }

                    // fileType defaults to 0 when the extra is absent.
                    int saveType = data.getIntExtra("fileType", 0);
                    switch (saveType) {
                        case 0: {
                            boolean exportSuccess = BorderManager.getInstance().exportTxt(selectedIndex, filePathName);
                            if (exportSuccess)
                                message = getString(R.string.setting_item_trajectory_manager_export_success);
                            else
                                message = getString(R.string.setting_item_trajectory_manager_export_fail);
                            ShowTipsInfo(message);
                        }
                        break;
                        case 1: {
                            boolean exportSuccess = BorderManager.getInstance().exportBorder(filePathName, selectedIndex);
                            if (exportSuccess)
                                message = getString(R.string.setting_item_trajectory_manager_export_success);
                            else
                                message = getString(R.string.setting_item_trajectory_manager_export_fail);
                            ShowTipsInfo(message);
                        }
                        break;
                    }
                }
            }
            break;
            case 1001: {
                if (resultCode == RESULT_OK) {
                    filePathName = data.getStringExtra("filePathName");
                    int saveType = data.getIntExtra("fileType", 0);
                    if (filePathName == null || filePathName.isEmpty()) {
                        break;
                    }

                    switch (saveType) {
                        case 0: {
                            // "*" in the chosen path stands for each border's name
                            boolean exportSuccess = true;
                            for (int index = 0; index < BorderManager.getInstance().getBorderCount(); index++) {
                                StakeoutSettings settings = BorderManager.getInstance().getBorder(index);
                                if (!BorderManager.getInstance().exportTxt(index, filePathName.replace("*", settings.getName())))
                                    exportSuccess = false;
                            }

                            message = getString(exportSuccess ? R.string.setting_item_trajectory_manager_export_success
                                    : R.string.setting_item_trajectory_manager_export_fail);
                            ShowTipsInfo(message);
                        }
                        break;
                        case 1: {
                            boolean exportSuccess = BorderManager.getInstance().exportBorders(filePathName, -1, null);
                            if (exportSuccess) {
                                message = getString(R.string.setting_item_trajectory_manager_export_success);
                            } else {
                                message = getString(R.string.setting_item_trajectory_manager_export_fail);
                            }
                            ShowTipsInfo(message);
                        }
                        break;
                    }
                }
            }
            break;
            case 1002: {
                // do/while(false) lets each break jump to the clear below, so a cancelled result
                // also empties selectedPositions. The return statements skip that clear, and the
                // list is then emptied on the next setMode(1).
                do {
                    if (resultCode != RESULT_OK)
                        break;
                    filePathName = data.getStringExtra("filePathName");
                    int saveType = data.getIntExtra("fileType", 0);
                    if (filePathName == null || filePathName.isEmpty()) {
                        return;
                    }

                    switch (saveType) {
                        case 0: {
                            Integer[] positions = new Integer[selectedPositions.size()];
                            positions = selectedPositions.toArray(positions);

                            boolean exportSuccess = true;
                            // With an empty selection this loop runs zero times and exportSuccess
                            // stays true, so the success message is shown.
                            for (Integer itemPos : positions) {
                                StakeoutSettings settings = BorderManager.getInstance().getBorder(itemPos);
                                if (!BorderManager.getInstance().exportTxt(itemPos, filePathName.replace("*", settings.getName())))
                                    exportSuccess = false;
                            }

                            message = getString(exportSuccess ? R.string.setting_item_trajectory_manager_export_success
                                    : R.string.setting_item_trajectory_manager_export_fail);
                            ShowTipsInfo(message);
                        }
                        break;
                        case 1: {
                            // Only the border-file branch checks for an empty selection before
                            // writing.
                            if (selectedPositions.size() < 1) {
                                ShowTipsInfo(getString(R.string.SurfaceManagerOperationNoSelectData));
                                return;
                            }

                            Integer[] positions = new Integer[selectedPositions.size()];
                            positions = selectedPositions.toArray(positions);
                            // All selected borders go into the one file at filePathName.
                            boolean exportSuccess = BorderManager.getInstance().exportBorderIndices(filePathName, positions);
                            if (exportSuccess) {
                                message = getString(R.string.setting_item_trajectory_manager_export_success);
                            } else {
                                message = getString(R.string.setting_item_trajectory_manager_export_fail);
                            }
                            ShowTipsInfo(message);
                        }
                        break;
                        default:
                            return;
                    }

                } while (false);
                selectedPositions.clear();
            }
            break;

            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.barMoreSelectImport:
                exportSelected();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and empty-list tip are assigned before super.onCreate runs.
        layoutResId = R.layout.layout_common_feature_manager_page_list_border;
        emptyTip = getString(R.string.NowOperationDenyForNoData);

        super.onCreate(savedInstanceState);
        // Borders are not imported: the list shows no import button.
        findViewById(R.id.btImport).setVisibility(View.GONE);

        getActionBar().setTitle(R.string.AreaMeasureBorderListTitle);

        // Runs after super.onCreate because it looks up views in the screen's layout.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads, so a border added in the screen that just closed is shown; the rebuilt rows
        // start outside select mode.
        reloadData(true);
        // Passing through mode 0 and then mode 1 leaves the screen in select mode, with the export
        // bar shown and selectedPositions empty.
        setMode(0);
        setMode(1);
    }
}
