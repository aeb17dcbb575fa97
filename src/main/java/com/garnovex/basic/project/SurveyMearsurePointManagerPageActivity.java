/*
 * Shows the project's survey points that are not marked deleted, as a paged list. Points can be
 * narrowed by kind or coordinate type and by a name or code substring, and the search box can also
 * jump to a page number. getRecordCount runs the query and keeps the rows in surveyItems.
 * buildItemLabels, getItemIcon, runItemAction and the removal handlers then read those rows by
 * list index, after mapping page positions through pageItemIndexes. Editing, adding and importing
 * open other screens with request codes, and onActivityResult writes their returned fields back to
 * the database before reloading. The overflow popup starts coordinate recalculation or opens other
 * point screens, and exports or status uploads go to the cloud task when the user is logged in.
 */
package com.garnovex.basic.project;

import android.content.Context;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.Toast;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.UIStatePar;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.CoordSystemManager;
import com.garnovex.basic.tool.OtherPopupWindow;
import com.garnovex.could.CloudTaskManager;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.config.ProjectManager;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.export.ExportFormat;
import com.garnovex.export.SurveyExporter2;
import com.garnovex.location.PositionTracker;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.egstar.R;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyBaseItemDao;
import com.garnovex.database.SurveyExtOtherItem;
import com.garnovex.config2.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SurveyMearsurePointManagerPageActivity
        extends CommonManagerPageListActivity
        implements AdapterView.OnItemSelectedListener, PopupWindow.OnDismissListener, PointUploadStatusCallback, MultipleChoiceListener {

    /**
     * Row menu labels; their positions 0, 1 and 2 are the action codes that runItemAction switches
     * on (edit, view detail, remove).
     */
    ArrayList<String> menuItems = new ArrayList<>();
    /**
     * Filter dialog entries; the chosen position becomes filterIndex, so this order must match the
     * cases in getRecordCount (0 none, 1-3 by ModeOfCoor, 4-5 by TypeOfCoor).
     */
    ArrayList<String> filterOptions = new ArrayList<>();
    /**
     * Rows from the last getRecordCount call, in reversed query order; every index-based method in
     * this class reads this list, so it must be refreshed before positions from a new page are
     * used.
     */
    private List<SurveyBaseItem> surveyItems;
    /**
     * Current kind filter from the filter dialog; 0 adds no condition.
     */
    private int filterIndex = 0;
    /**
     * Substring applied to name or code by getRecordCount; an empty string turns the text filter
     * off.
     */
    private String filterText = "";
    private Spinner portSpinner;
    private EditText filterEdit;
    /**
     * Values handed to the point editor; runItemAction replaces it with a fresh instance before
     * each edit.
     */
    private PointEditData editData = null;
    private OtherPopupWindow toolPopup = null;
    /**
     * Spinner position for the search box: 0 filters by name, 1 by code, and 2 treats the text as
     * a page number.
     */
    private int filterType = 0;

    /**
     * Runs the row menu choice for the list index: 0 opens the editor with the point's values, 1
     * opens the detail screen, and 2 marks the row deleted after confirmation.
     */
    private void runItemAction(int action, int index) {

        if (index < 0 || index > surveyItems.size())
            return;
        switch (action) {
            case 0: {
                // The values come from the display labels rather than the entity, so they are
                // parsed back from their formatted strings. The last two labels are ModeOfCoor and
                // TypeOfCoor, read from the end of the list.
                ArrayList<String> fileds = buildItemLabels(index);
                int modeOfCoor = Integer.valueOf(fileds.get(fileds.size() - 2)).intValue();
                int radioValue = Integer.valueOf(fileds.get(fileds.size() - 1)).intValue();

                editData = new PointEditData();
                if (modeOfCoor == 5) {  //输入点
                    editData.recordId = surveyItems.get(index).getSurveyBaseId();
                    editData.pointName = fileds.get(0);
                    editData.pointCode = fileds.get(1);

                    // TypeOfCoor 1 (plane) maps to editor choice 0 (north/east/height), and 0
                    // (lon/lat) maps to choice 1, the same mapping onActivityResult reverses. Any
                    // other type leaves without opening the editor.
                    if (radioValue == 1) editData.radioSelect = 0;
                    else if (radioValue == 0) editData.radioSelect = 1;
                    else return;

                    // Labels 2-4 are formatted north, east and height, labels 5-6 are latitude and
                    // longitude angle strings, and label 7 is altitude.
                    editData.temp0 = Double.valueOf(fileds.get(2));
                    editData.temp1 = Double.valueOf(fileds.get(3));
                    editData.temp2 = Double.valueOf(fileds.get(4));
                    editData.temp3 = CoordinateFormat.parseAngle(fileds.get(5));
                    editData.temp4 = CoordinateFormat.parseAngle(fileds.get(6));
                    editData.temp5 = Double.valueOf(fileds.get(7));

                    openPointEditor(true);
                } else {  //测量点
                    // Measured points always open with choice 0 and also carry the antenna height
                    // read straight from the entity, which the input branch does not send.
                    editData.recordId = surveyItems.get(index).getSurveyBaseId();
                    editData.radioSelect = 0;
                    editData.pointName = fileds.get(0);
                    editData.pointCode = fileds.get(1);

                    editData.temp0 = Double.valueOf(fileds.get(2));
                    editData.temp1 = Double.valueOf(fileds.get(3));
                    editData.temp2 = Double.valueOf(fileds.get(4));
                    editData.temp3 = CoordinateFormat.parseAngle(fileds.get(5));
                    editData.temp4 = CoordinateFormat.parseAngle(fileds.get(6));
                    editData.temp5 = Double.valueOf(fileds.get(7));
                    editData.temp6 = surveyItems.get(index).getHeightOfAntenna();

                    openPointEditor(false);
                }
            }
            break;
            case 1: {
                Intent intent = new Intent(this, SurveyMearsurePointDetailedActivity.class);
                Bundle bundle = new Bundle();
                Long curItemId = surveyItems.get(index).getSurveyBaseId();
                // The id of the following row lets the detail screen step onward; 0 is sent when
                // this is the last row.
                Long nextItemId = 0L;
                if (index + 1 < surveyItems.size()) {
                    nextItemId = surveyItems.get(index + 1).getSurveyBaseId();
                }
                bundle.putLong("selectIndex1", nextItemId);
                bundle.putLong("selectIndex", curItemId);
                intent.putExtra("dataPoint", bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
            }
            break;
            case 2: {
                new CustomAlertDialogBuilder(this)
                        .setTitle(R.string.global_tip).setMessage(R.string.SurfaceManagerRemoveTipContent)
                        .setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removal only marks the row; getRecordCount skips marked rows, so
                                // the reload is what makes it disappear. The index is the one
                                // captured when the menu opened.
                                DatabaseManager.getInstance(null).marked(surveyItems.get(index).getSurveyBaseId());
                                reloadData(true);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.global_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
            }
            break;
        }
    }

    /**
     * Sets up the overflow popup, the search controls and the upload status button.
     */
    private void initFilterViews() {
        toolPopup = new OtherPopupWindow(this, 3);
        toolPopup.setOnDismissListener(this);
        portSpinner = (Spinner) findViewById(R.id.spinerPortFilter);
        portSpinner.setOnItemSelectedListener(this);
        findViewById(R.id.imgButtonSearch).setOnClickListener(this);

        // The status button is hidden when not logged in, but its click handler is still attached.
        if (!CloudTaskManager.getInstance(this).isLoggedIn()) {
            findViewById(R.id.btStatus).setVisibility(View.GONE);
        }

        findViewById(R.id.btStatus).setOnClickListener(this);
    }

    private void initMenuLists() {
        filterOptions.clear();
        filterOptions.add(getString(R.string.SurfaceManagerSelectAll));
        filterOptions.add(getString(R.string.SurfaceManagerSelectMeasurePoint));
        filterOptions.add(getString(R.string.SurfaceManagerSelectInputAll));
        filterOptions.add(getString(R.string.ToolsTileSelectCollectTypeControlPoint));
        filterOptions.add(getString(R.string.CountToolTransformParameterTextviewPlane));
        filterOptions.add(getString(R.string.global_coordinate_lon_lat_type));

        menuItems.clear();
        menuItems.add(getString(R.string.menu_edit));
        menuItems.add(getString(R.string.menu_check));
        menuItems.add(getString(R.string.menu_remove));

        filterEdit = (EditText) findViewById(R.id.editTextFilter);
    }

    private void openRecoverPage() {
        Intent intent = new Intent(this, SurveyMearsurePointRecoverPageActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    private void openLibraryDetail() {
        Intent intent = new Intent(this, SurveyMeasureLibraryDetailedActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    /**
     * Recomputes stored coordinates on a background thread behind a loading dialog, then reloads
     * so the list shows the new values.
     */
    private void transformData() {
        AsyncTask<Void, Integer, Integer> task = new AsyncTask<Void, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                CoordSystemManager.updateDatabaseCoordinates();
                return null;
            }

            @Override
            protected void onPostExecute(Integer result) {
                HideLoadingDialog();
                reloadData(true);
                super.onPostExecute(result);
            }

            @Override
            protected void onPreExecute() {
                ShowLoadingDialog(0, getString(R.string.TransformingData));
                super.onPreExecute();
            }
        };
        task.execute();
    }

    /**
     * Places the popup under the toolbar's detail item. The right offset is screen width minus the
     * item's left edge minus its width, so for a 1080-pixel screen and a 120-wide item at x 960 it
     * is 0. The top is the item's bottom less 14 pixels.
     */
    private void showToolPopup() {
        if (toolPopup == null)
            return;
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        int[] location = new int[2];
        View screenView = findViewById(R.id.itemDetail);
        if (screenView != null) {
            screenView.getLocationOnScreen(location);
        } else {
            toolPopup.setAnimationStyle(R.style.Animations_PopUpMenu_Right);
            toolPopup.showAtLocation((View) findViewById(R.id.layoutAll), Gravity.TOP | Gravity.RIGHT, 0, 0);
            return;
        }
        toolPopup.setAnimationStyle(R.style.Animations_PopUpMenu_Right);
        toolPopup.showAtLocation((View) findViewById(R.id.layoutAll), Gravity.TOP | Gravity.RIGHT,
                point.x - location[0] - screenView.getWidth(), location[1] + screenView.getHeight() - 14);
    }

    /**
     * Handles a click from the overflow popup: the first entry recalculates coordinates, the
     * second opens the library detail, and the third opens the recover page. The popup is
     * dismissed after any click, including ids that match none of them.
     */
    public void OnCustomOtherWindowClickItem(View v) {
        if (v == null) return;
        if (v.getId() == R.id.layoutOther_1) {
            transformData();
        } else if (v.getId() == R.id.layoutOther_2) {
            openLibraryDetail();
        } else if (v.getId() == R.id.layoutOther_3) {
            openRecoverPage();
        }
        if (toolPopup != null)
            toolPopup.dismiss();
    }

    @Override
    public int getRecordCount() {

        SurveyBaseItemDao dao = DatabaseManager.getInstance(null).getSurveyBaseDao();
        // Without a DAO the list is emptied instead of left stale, so later index reads see no
        // rows.
        if (dao == null) {
            surveyItems = new ArrayList<SurveyBaseItem>();
            return 0;
        }

        QueryBuilder<SurveyBaseItem> builder = dao.queryBuilder();
        builder.where(SurveyBaseItemDao.Properties.IsDelete.notEq(Boolean.valueOf(true)));// 过滤没删除的的

        // The kind filter is ANDed with the deleted check: ModeOfCoor 0-3 for measured, 5 for
        // input and 4 for known points, or TypeOfCoor 1 for plane and 0 for lon/lat.
        switch (filterIndex) {
            case 1:// 测量点
                builder.where(SurveyBaseItemDao.Properties.ModeOfCoor.in(0, 1, 2, 3));
                break;
            case 2:// 输入点
                builder.where(SurveyBaseItemDao.Properties.ModeOfCoor.eq(5));
                break;
            case 3:// 已知点
                builder.where(SurveyBaseItemDao.Properties.ModeOfCoor.eq(4));
                break;
            case 4:// 平面
                builder.where(SurveyBaseItemDao.Properties.TypeOfCoor.eq(1));
                break;
            case 5://经纬度
                builder.where(SurveyBaseItemDao.Properties.TypeOfCoor.eq(0));
                break;
            case 0:
            default: // 全部
                break;
        }
        // The text filter is a further AND on the same query; with filterType 2 (page jump) it
        // adds no condition even when text is set.
        if (!filterText.isEmpty()) {
            switch (filterType) {
                case 0:// 名称
                    builder.where(SurveyBaseItemDao.Properties.PointName.like("%" + filterText + "%"));
                    break;
                case 1:// 编码
                    builder.where(SurveyBaseItemDao.Properties.Code.like("%" + filterText + "%"));
                    break;
                default:
                    break;
            }
        }

        surveyItems = builder.list();

        // Reversing here makes list index 0 the last row the query returned; all later index
        // lookups use this order.
        Collections.reverse(surveyItems);
        return surveyItems.size();
    }

    @Override
    protected int getItemIcon(int position, int reserved0) {

        // The adapter passes the row's position on the page; the fields are read by list index.
        ArrayList<String> fileds = buildItemLabels(pageItemIndexes.get(position));
        int iconResId;
        // Label 9 holds the source name, so the icon is chosen by comparing it with the localized
        // input and calculated-point strings; anything else gets the measured icon.
        if (fileds.get(9).compareTo(getString(R.string.SurfaceManagerSelectInputAll)) == 0) {
            iconResId = R.drawable.ic_point_input;
        } else if (fileds.get(9).compareTo(getString(R.string.RoadDesignStakeoutCalPoint)) == 0) {
            iconResId = R.drawable.ic_point_calcuate;
        } else {
            iconResId = R.drawable.ic_point_measure;
        }

        return iconResId;
    }

    /**
     * Builds the row's labels in a fixed order: 0 name, 1 code, 2-4 north/east/height, 5-6
     * latitude/longitude, 7 altitude, 8 solution name, 9 source, 10 last spatial distance, 11
     * ModeOfCoor and 12 TypeOfCoor. runItemAction reads 11 and 12 from the end, so new labels must
     * not be appended after them.
     */
    @Override
    public ArrayList<String> buildItemLabels(int index) {

        ArrayList<String> result = new ArrayList<String>();
        SurveyBaseItem item = surveyItems.get(index);
        result.add(item.getPointName()); // Name 0
        result.add(item.getCode());
        result.add(CoordinateFormat.format(item.getNorth()));
        result.add(CoordinateFormat.format(item.getEast()));
        result.add(CoordinateFormat.format(item.getHigh()));
        result.add(CoordinateFormat.formatAngle(item.getLatitude(), 10, false));
        result.add(CoordinateFormat.formatAngle(item.getLongitude(), 10, false));
        result.add(CoordinateFormat.format(item.getAltitude()));
        result.add(PositionTracker.getInstance().solutionNameOf(item.getSolutionType()));
        int modeOfCoor = item.getModeOfCoor();
        // Only ModeOfCoor 5 is labelled as an input point; known points (4) get the measured label
        // too.
        if (modeOfCoor != 5) {
            result.add(getString(R.string.SurfaceManagerSelectMeasurePoint));
        } else {
            result.add(getString(R.string.SurfaceManagerSelectInputAll));
        }
        // The extra record shares the base record's id; when none exists, label 10 is an empty
        // string.
        SurveyExtOtherItem otherItem = DatabaseManager.getInstance(null).getSurveyExtOtherDao().load(item.getSurveyBaseId());
        result.add(otherItem != null ? CoordinateFormat.format(otherItem.getLastSpatialDist()) : "");
        result.add(String.valueOf(modeOfCoor));
        result.add(String.valueOf(item.getTypeOfCoor()));
        return result;
    }

    @Override
    public void onSelectionSubmitted(int type, List items, boolean isLocal) {

        // The summary [point count, coordinate system, remark] goes to the project's task before
        // the isLocal check, so it is uploaded even when no local file is written.
        CloudTaskManager.getInstance(getApplication()).uploadTaskSummary(items);
        if (!isLocal)
            return;
        if (surveyItems.size() == 0) {
            ShowTipsInfo(getString(R.string.SurfaceManagerOperationDenyForNoData));
        } else {
            ArrayList<String> filesPath = new ArrayList<>();
            String text = getResources().getString(R.string.SurfacePageHintCustoms);
            // format
            ExportFormat format = new ExportFormat();

            // An ad-hoc CSV format with fields 0-8 is stored in exporter slot 8 and then exported
            // from that same slot; if storing it fails, nothing is written and no message is
            // shown.
            format.name = text;
            format.fieldOrder = "0,1,2,3,4,5,6,7,8";
            format.extension = "csv";
            format.angleFormat = 0;
            format.headerType = 0;
            format.id = -1;
            if (!SurveyExporter2.getInstance().saveItem(8, format)) {
                return;
            }
            Date time = new Date(System.currentTimeMillis());
            // The pattern yields a 14-digit stamp from year to second, appended to the default
            // export name.
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            String timeStr = df.format(time);
            String fileName = getString(R.string.ExportDefaultName) + "_" + timeStr;
            String destFile = ProjectManager.getInstance().getExportPath() + "/" + fileName + "."
                    + SurveyExporter2.getInstance().getItem(8).extension;
            // A return of 0 means the file was written; only then is it uploaded, and only for a
            // logged-in user.
            if (SurveyExporter2.getInstance().exportFile(8, destFile) == 0) {
                if (CloudTaskManager.getInstance(this).isLoggedIn()) {
                    filesPath.clear();
                    filesPath.add(destFile);
                    CloudTaskManager.getInstance(this).uploadFiles(filesPath);
                }
            } else {
                Toast.makeText(this,
                        getString(R.string.setting_item_trajectory_manager_export_fail),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void styleItemView(View view, int position) {

        // The row tap gives the position on the page; the menu works on the list index.
        final int index = pageItemIndexes.get(position);

        ArrayList<String> item = buildItemLabels(index);
        String title = getString(R.string.SurveyPointFieldName) + "-" + item.get(0);
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this).setTitle(title);
        builder = builder.setSingleChoiceItems(menuItems.toArray(new CharSequence[menuItems.size()]), -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        runItemAction(which, index);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.ProgramItemDialogTipCancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @Override
    public void onChoiceSelected(int selectType, int index, ArrayList<String> menuLists) {

        // 10 is the tag given to MultipleChoiceDialog in showFilterDialog, so other selections are
        // not for this filter. The list reloads only when the choice actually changes.
        if (selectType != 10)
            return;
        if (filterIndex != index) {
            filterIndex = index;
            reloadData(true);
        }
    }

    /**
     * Sends editData to the editor screen under the "editpoint" bundle. Request code 1112 routes
     * the reply to the update branch of onActivityResult, so editData must be filled first.
     */
    public void openPointEditor(boolean isInputPoint) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("pointName", editData.pointName);
        bundle.putBoolean("pointInput", isInputPoint);
        bundle.putLong("RecordID", editData.recordId);
        bundle.putString("pointCode", editData.pointCode);
        bundle.putInt("RadioSelect", editData.radioSelect);

        // The seven values travel as pointDTemp0-6 in editData's order: north, east, height,
        // latitude, longitude, altitude, then antenna height, which only measured points fill.
        bundle.putDouble("pointDTemp0", editData.temp0);
        bundle.putDouble("pointDTemp1", editData.temp1);
        bundle.putDouble("pointDTemp2", editData.temp2);
        bundle.putDouble("pointDTemp3", editData.temp3);
        bundle.putDouble("pointDTemp4", editData.temp4);
        bundle.putDouble("pointDTemp5", editData.temp5);
        bundle.putDouble("pointDTemp6", editData.temp6);

        intent.putExtra("editpoint", bundle);
        intent.setClass(this, ProjectPageManagePointLibaryManageActivity.class);
        startActivityForResult(intent, 1112);
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    public ArrayList<String> createTitles() {

        ArrayList<String> headers = new ArrayList<String>();
        headers.add(getString(R.string.SurveyPointFieldCode));
        headers.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
        headers.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
        headers.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head2));
        headers.add(getString(R.string.SurfaceManagerIteInfoCoorType0Head1));
        headers.add(getString(R.string.SurfaceManagerIteInfoCoorType0Head0));
        headers.add(getString(R.string.SurfaceManagerIteInfoCoorType0Head2));
        headers.add(getString(R.string.ToolsPanelLimitStatus));// 状态
        headers.add(getString(R.string.PointToolManagerSrc));
        headers.add(getString(R.string.LastPointSpDist));
        return headers;
    }


    @Override
    public void onItemRemoved(int position) {

        // removeSelected passes positions on the current page.
        int index = pageItemIndexes.get(position);
        // Marks the row deleted rather than deleting it, the same as the menu's remove action.
        DatabaseManager.getInstance(null).marked(surveyItems.get(index).getSurveyBaseId());
    }

    @Override
    protected void onRemoveAll() {

        // Runs DatabaseManager.purgeDeleted on a background thread behind a loading dialog, then
        // hides the dialog and reloads on the UI thread.
        AsyncTask<Integer, Integer, Integer> task = new AsyncTask<Integer, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Integer... params) {

                DatabaseManager.getInstance(null).purgeDeleted();
                return null;
            }

            @Override
            protected void onPostExecute(Integer result) {

                onClearDone(result);
            }

            @Override
            protected void onPreExecute() {
                ShowLoadingDialog(0, getString(R.string.IsOperating));
            }

            protected void onClearDone(Integer result) {

                HideLoadingDialog();
                reloadData(true);
            }
        };
        task.execute(0);
    }

    public void selectPage(int index) {

        // Pages with no start entry select nothing. Selection also stops at recordCount, so the last
        // page can select fewer items than its nominal count.
        selectedPositions.clear();
        if (index >= pageStartIndexes.size())
            return;
        // For example, with page start 20, 10 items per page and recordCount 25, positions 20 to
        // 24 are selected.
        int nCount = getPageItemCount(index);
        int iStartIndex = pageStartIndexes.get(index);
        for (int item = 0; item < nCount; item++) {
            if (iStartIndex >= recordCount)
                return;
            selectedPositions.add(iStartIndex++);
        }
    }

    @Override
    public void onExport() {

        selectPage(pageIndex);
        if (selectedPositions.size() == 0) {
            ShowTipsInfo(getString(R.string.SurfaceManagerOperationDenyForNoData));
            return;
        }
        Intent intentExport = new Intent(this, SurveyFileExportActivity.class);
        intentExport.putExtra("exportType", 0);
        startActivityForResult(intentExport, 115);
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    protected void onAdd() {

        Intent intent = new Intent(this, ProjectPageManagePointLibaryManageActivity.class);
        intent.putExtra("isAdd", true);
        startActivityForResult(intent, 1111);
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    protected void onImport() {

        // Request 1000 makes onActivityResult reload the list when the import screen returns
        // RESULT_OK.
        Intent intentImport = new Intent(this, SurveyFileImportActivity.class);
        intentImport.putExtra("StakeType", 0);
        startActivityForResult(intentImport, 1000);
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    /**
     * With pageCount 3, 10 items per page and 25 items, the starts are 0, 10 and 20. The loop
     * stops at recordCount, so a trailing page with no items gets no entry.
     */
    @Override
    public void recomputePages() {

        pageStartIndexes.clear();
        int index = 0;
        for (int page = 0; page < pageCount; page++) {
            int pageItemCount = getPageItemCount(page);
            for (int iItem = 0; iItem < pageItemCount; iItem++) {
                // Stopping at recordCount also ends the outer loop, so the pages after the last
                // item keep no start entry.
                if (index >= recordCount)
                    return;
                if (iItem == 0) {
                    pageStartIndexes.add(index);
                }
                index++;
            }
        }
    }

    /**
     * Preselects the current filterIndex and tags the dialog with 10, which onChoiceSelected
     * checks before applying a choice.
     */
    protected void showFilterDialog() {

        MultipleChoiceDialog alertDialog = MultipleChoiceDialog.newInstance(
                getString(R.string.SurfaceManagerFilterSure), filterOptions, filterIndex, 10);
        alertDialog.show(getFragmentManager(), "SelectDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        if (data.getExtras() != null) {

            // The fields are read before the switch for both request codes; a reply with extras
            // but another request code reads them and does nothing more.
            String mPointName = data.getExtras().getString("PointName");
            String mPointCode = data.getExtras().getString("PointCode");
            List<String> mPointComments = new ArrayList<String>();
            mPointComments.add(mPointName);
            mPointComments.add(mPointCode);
            //North_East_Height=0，Longitude_Latitude_Altitude=1
            int radioSelect = data.getExtras().getInt("RadioSelect");
            long mRecordID = data.getExtras().getLong("RecordID");
            boolean mPointInput = data.getExtras().getBoolean("PointInput");
            double mPointDTemp0 = data.getExtras().getDouble("Temp0");
            double mPointDTemp1 = data.getExtras().getDouble("Temp1");
            double mPointDTemp2 = data.getExtras().getDouble("Temp2");
            double mPointDTemp3 = data.getExtras().getDouble("Temp3");

            switch (requestCode) {
                case 1111: {
                    // A reply without ModeOfCoor is treated as an input point (5). Types 4 and 1
                    // also switch the global collect type, and other types leave it unchanged.
                    int type = data.getExtras().getInt("ModeOfCoor", 5);

                    if (type == 4) {
                        UIStatePar.collectType = ControlDataSourceGlobalUtil.collect_type.collect_type_control;
                    } else if (type == 1) {
                        UIStatePar.collectType = ControlDataSourceGlobalUtil.collect_type.collect_type_immediately;
                    }
                    // Choice 0 builds the point from north/east/height and stores TypeOfCoor 1,
                    // and choice 1 builds it from lat/lon/altitude with TypeOfCoor 0. Any other
                    // choice saves nothing and only reloads.
                    if (radioSelect == 0) {
                        CoordinateResult localPoint = CoordinateFormat.fromNorthEastHeight(mPointDTemp0, mPointDTemp1, mPointDTemp2);
                        localPoint.setModeOfCoor((short) type);
                        localPoint.setTypeOfCoor((short) 1);
                        DatabaseManager.getInstance(null).recordSurveyPoint(localPoint, mPointComments);
                        reloadData(true);
                    } else if (radioSelect == 1) {
                        CoordinateResult localPoint = CoordinateFormat.fromLatLonAltitude(mPointDTemp0, mPointDTemp1, mPointDTemp2);
                        localPoint.setModeOfCoor((short) type);
                        localPoint.setTypeOfCoor((short) 0);
                        DatabaseManager.getInstance(null).recordSurveyPoint(localPoint, mPointComments);
                        reloadData(true);
                    } else {
                        reloadData(true);
                    }
                }
                break;
                case 1112: {
                    // Updates the existing row loaded by the id that openPointEditor sent.
                    SurveyBaseItem item = DatabaseManager.getInstance(null).getSurveyBaseDao().load(mRecordID);
                    // For input points, every coordinate is replaced from the recomputed result
                    // and the mode is forced to 5. An unknown choice returns before anything is
                    // written or reloaded.
                    if (mPointInput) {
                        CoordinateResult mTempCoorResult = null;
                        if (radioSelect == 0) {
                            mTempCoorResult = CoordinateFormat.fromNorthEastHeight(mPointDTemp0, mPointDTemp1, mPointDTemp2);
                            mTempCoorResult.setModeOfCoor((short) 5);
                            mTempCoorResult.setTypeOfCoor((short) 1);
                        } else if (radioSelect == 1) {
                            mTempCoorResult = CoordinateFormat.fromLatLonAltitude(mPointDTemp0, mPointDTemp1, mPointDTemp2);
                            mTempCoorResult.setModeOfCoor((short) 5);
                            mTempCoorResult.setTypeOfCoor((short) 0);
                        } else {
                            return;
                        }
                        item.setPointName(mPointName);
                        item.setCode(mPointCode);
                        item.setLongitude(mTempCoorResult.getLongitude());
                        item.setLatitude(mTempCoorResult.getLatitude());
                        item.setAltitude(mTempCoorResult.getAltitude());
                        item.setNorth(mTempCoorResult.getNorth());
                        item.setEast(mTempCoorResult.getEast());
                        item.setHigh(mTempCoorResult.getHigh());
                        item.setModeOfCoor(mTempCoorResult.getModeOfCoor());
                        item.setTypeOfCoor(mTempCoorResult.getTypeOfCoor());
                    } else {
                        // For measured points only the name, code, height (Temp2) and antenna
                        // height (Temp3) change; the other coordinates keep their stored values.
                        item.setPointName(mPointName);
                        item.setCode(mPointCode);
                        item.setHigh(mPointDTemp2);
                        item.setHeightOfAntenna(mPointDTemp3);
                    }
                    DatabaseManager.getInstance(null).updateSurveyItem(item);
                    reloadData(true);
                }
                break;
                default:
                    break;
            }
        }
        // The import check is outside the extras branch, so a successful import reloads even when
        // the reply carries no extras.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                reloadData(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.imgButtonSearch) {
            // Outside mode 0, the search button only leaves edit mode and does not search.
            if (mode != 0) {
                setMode(0);
                setEditMode(false);
            } else {
                String text = filterEdit.getText().toString();
                // In page mode the typed number is 1-based, so "3" becomes page index 2. A typed 0
                // stays 0 and shows the first page, and a number past the last page is refused
                // with a tip.
                if (filterType == 2) {// 分页
                    int pageNumber = 0;
                    try {
                        pageNumber = CommonUtils.parseDigits(text);
                    } catch (Exception e) {
                        ShowTipsInfo(getString(R.string.PageOfNumberNotFind));
                        return;
                    }
                    if (pageNumber >= 1) {
                        pageNumber -= 1;
                    }
                    if (pageNumber >= pageCount && pageNumber != 0) {
                        ShowTipsInfo(getString(R.string.PageOfNumberNotFind));
                        return;
                    }
                    pageIndex = pageNumber;
                } else {
                    filterText = text;
                }
                reloadData(true);
            }
        } else if (view.getId() == R.id.btStatus) {
            // A project that no cloud task is bound to is local: there is nothing to upload to.
            if (CloudTaskManager.getInstance(this).refreshTaskId().isEmpty()) {
                ShowTipsInfo(getString(R.string.LocalProjectStatus));
                return;
            }
            // The upload dialog receives the current filtered record count and the project name.
            List<String> args = new ArrayList<String>();
            args.add(String.valueOf(recordCount));
            args.add(ProjectManager.getInstance().getProjectName());
            PointUploadStatusDialogFragment fragment = PointUploadStatusDialogFragment.newInstance(getString(R.string.SelectUploadFileID), 0, args);
            fragment.show(getFragmentManager(), "SurveyPointUpload");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        layoutResId = R.layout.layout_custom_basc_point_manage_page_list;
        super.onCreate(savedInstanceState);
        emptyTip = this.getResources().getString(R.string.PointOperationDenyForNoData);
        updateEmptyTip();

        // Each edit replaces this instance anyway; this one only ensures the field is not null
        // before the first edit.
        editData = new PointEditData();
        initFilterViews();
        initMenuLists();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.template_title_menu_setting_and_detail, menu);
        return true;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        filterType = position;
        switch (filterType) {
            case 0:
            case 1:
                filterEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 2:
                filterEdit.setText("");
                filterEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any toolbar action first leaves edit mode 1, so the filter dialog and popup act on the
        // normal list.
        if (mode == 1) {
            setMode(0);
            setEditMode(false);
        }
        int id = item.getItemId();
        if (android.R.id.home == id) {
            finish();
        } else if (id == R.id.itemSetting) {
            showFilterDialog();
        } else if (id == R.id.itemDetail) {
            showToolPopup();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the front, so changes made on the editor,
        // detail or recover screens show up.
        reloadData(true);
    }

    /**
     * Holds the values for one point edit; recordId stays -1 until runItemAction sets it. temp0 to
     * temp6 hold north, east, height, latitude, longitude, altitude and antenna height, in the
     * order runItemAction fills them.
     */
    public class PointEditData {
        public int radioSelect = 0;
        public long recordId = -1;
        public String pointName = "";
        public String pointCode = "";
        public double temp0 = 0;
        public double temp1 = 0;
        public double temp2 = 0;
        public double temp3 = 0;
        public double temp4 = 0;
        public double temp5 = 0;
        public double temp6 = 0;

    }
}
