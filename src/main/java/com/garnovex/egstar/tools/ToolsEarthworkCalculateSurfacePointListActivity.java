/*
 * Lists, edits and stores the points of an earthwork surface, all held in the shared
 * SurfaceDataManager instance. Points come from three sources picked in a dialog (manual entry,
 * current position, point library), and each source returns through onActivityResult under its own
 * request code. Tapping a row opens the same point editor to change that row. Open and save go
 * through file-picker screens with request codes 101 and 102. Leaving the screen either asks to
 * save an unsaved list or writes the list back to its file, and the confirm button hands the file
 * path back to the caller.
 */
package com.garnovex.egstar.tools;

import android.content.DialogInterface;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garnovex.basic.project.ProjectPageManagePointLibaryManageActivity;
import com.garnovex.basic.project.SurveyFileOpenActivity;
import com.garnovex.basic.project.SurveyFileSaveActivity;
import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.config.ProjectManager;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.NCoordinate;
import com.garnovex.stakeout.SurfaceDataManager;

import java.io.File;
import java.util.ArrayList;

public class ToolsEarthworkCalculateSurfacePointListActivity extends CommonManagerPageListActivity implements MultipleChoiceListener {

    /**
     * Index in SurfaceDataManager of the row sent to the editor; styleItemView sets it and the 333
     * result writes back to it, so it must not change while the editor is open.
     */
    private int recordIndex; //编辑的记录索引
    private PointDataSelector pointInputHelper;

    /**
     * Adds the current file name to the title when there is one; called at start-up and again
     * after a successful open or save-as.
     */
    private void updateTitle() {
        String title = getString(R.string.EarthworkSurfaceFile);
        if (!SurfaceDataManager.getInstance().getFileName().isEmpty()) {
            title += " - " + SurfaceDataManager.getInstance().getFileName();
        }

        getActionBar().setTitle(title);
    }

    private void bindClickListeners() {
        findViewById(R.id.btnOpenFile).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnSure).setOnClickListener(this);
        findViewById(R.id.btAdd).setOnClickListener(this);
        // When opened from the map, the confirm button is hidden, so no file path is passed back
        // to the caller.
        if (getIntent().getBooleanExtra("IsFromMap", false)) {
            findViewById(R.id.btnSure).setVisibility(View.GONE);
        }
    }

    private void startSaveFile() {
        // An empty list is refused with a tip; otherwise the save picker opens and its answer
        // comes back as request 102.
        if (SurfaceDataManager.getInstance().getCount() == 0) {
            ShowTipsInfo(getString(R.string.SurfaceManagerOperationDenyForNoData));
            return;
        }

        Intent intent = new Intent(this, SurveyFileSaveActivity.class);
        intent.putExtra("saveType", 4);
        startActivityForResult(intent, 102);
    }

    /**
     * The caller gets only a file path, not the points, so the list needs at least three points
     * and a file: with two points tip 1 is shown, with three unsaved points tip 2 is shown.
     */
    private void confirmAndReturn() {
        int count = SurfaceDataManager.getInstance().getCount();
        if (count < 3) {
            ShowTipsInfo(getString(R.string.EarthworkSurfaceFileTips1));
            return;
        }

        String strFilePathName = SurfaceDataManager.getInstance().getFilePathName();
        if (strFilePathName.isEmpty()) {
            ShowTipsInfo(getString(R.string.EarthworkSurfaceFileTips2));
            return;
        }

        Intent temp_intent = new Intent();
        temp_intent.putExtra("filePathName", strFilePathName);
        setResult(RESULT_OK, temp_intent);
        finish();
    }

    /**
     * Takes the last point's name and increments it by 1 with CoordinateFormat.incrementName. It
     * falls back to "Pt1" when the list is empty or the increment gives an empty string.
     */
    private String nextPointName() {
        String name = "Pt1";
        int count = SurfaceDataManager.getInstance().getCount();
        if (count > 0) {
            NCoordinate crd = SurfaceDataManager.getInstance().getPoint(count - 1);
            String tmpName = CoordinateFormat.incrementName(crd.name, 1);
            if (!tmpName.isEmpty()) {
                name = tmpName;
            }
        }

        return name;
    }

    @Override
    protected int getRecordCount() {
        // A missing manager instance counts as zero records.
        return SurfaceDataManager.getInstance() == null ? 0 : SurfaceDataManager.getInstance().getCount();
    }

    @Override
    public ArrayList<String> buildItemLabels(int row) {
        ArrayList<String> arrRet = new ArrayList<>();

        NCoordinate crd = SurfaceDataManager.getInstance().getPoint(row);
        arrRet.add(crd.name);
        arrRet.add(CoordinateFormat.format(crd.x));
        arrRet.add(CoordinateFormat.format(crd.y));
        arrRet.add(CoordinateFormat.format(crd.z));
        return arrRet;
    }

    /**
     * Opens the point editor for the tapped row rather than styling it. pageItemIndexes turns the
     * position within the current page into the manager index.
     */
    @Override
    public void styleItemView(View v, int position) {
        recordIndex = pageItemIndexes.get(position);
        Intent intent = new Intent(this, ProjectPageManagePointLibaryManageActivity.class);
        intent.putExtra("CurrentOperator", 1);

        ArrayList<String> crdStr = buildItemLabels(recordIndex);
        Bundle bundle = new Bundle();
        bundle.putString("pointName", crdStr.get(0));
        bundle.putBoolean("pointInput", true);
        // The coordinates are parsed back from the formatted labels, so the editor gets the
        // displayed precision, not the stored doubles.
        bundle.putDouble("pointDTemp0", StringToDouble(crdStr.get(1)));
        bundle.putDouble("pointDTemp1", StringToDouble(crdStr.get(2)));
        bundle.putDouble("pointDTemp2", StringToDouble(crdStr.get(3)));

        // One-element arrays act as out-parameters for xyhToBlh; their results go to the editor as
        // pointDTemp3 to pointDTemp5.
        double[] x = new double[1];
        double[] y = new double[1];
        double[] h = new double[1];
        ProjectManager.getInstance().getCoordTransform().xyhToBlh(StringToDouble(crdStr.get(1)),
                StringToDouble(crdStr.get(2)), StringToDouble(crdStr.get(3)), x, y, h);
        bundle.putDouble("pointDTemp3", x[0]);
        bundle.putDouble("pointDTemp4", y[0]);
        bundle.putDouble("pointDTemp5", h[0]);
        bundle.putInt("RecordID", recordIndex);
        intent.putExtra("editpoint", bundle);
        startActivityForResult(intent, 333);
        overridePendingTransition();
    }

    @Override
    public void onChoiceSelected(int groupId, int selectedIndex, ArrayList<String> extra) {
        // Group 100 is the id that onAdd passes to the source dialog; index 0 is manual entry, 1
        // is the current position and 2 is the point library.
        if (groupId == 100) //选择手工输入、巡视输入、点库点
        {
            if (selectedIndex == 0) {
                Intent intent = new Intent(this, ProjectPageManagePointLibaryManageActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("CurrentOperator", 1);

                Bundle bundle = new Bundle();
                String strName = nextPointName();
                bundle.putString("pointName", strName);
                bundle.putBoolean("pointInput", true);
                intent.putExtra("editpoint", bundle);
                startActivityForResult(intent, 222);
                overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
            } else if (selectedIndex == 1) {
                double[] crds = pointInputHelper.getCurrentLocalPosition();
                // A position without exactly three values is dropped and nothing is added.
                if (crds.length != 3) {
                    return;
                }

                NCoordinate crd = new NCoordinate();
                crd.name = nextPointName();
                crd.x = crds[0];
                crd.y = crds[1];
                crd.z = crds[2];
                SurfaceDataManager.getInstance().addPoint(crd);

                super.reloadData(false);
            } else if (selectedIndex == 2) {
                // The points picked from the library come back as request 111.
                pointInputHelper.startPointManagerActivity(111);
            }
        }
    }

    @Override
    public ArrayList<String> createTitles() {
        ArrayList<String> headTitles = new ArrayList<>();

        headTitles.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
        headTitles.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
        headTitles.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head2));

        return headTitles;
    }

    @Override
    protected void onItemRemoved(int selectPosition) {
        // Maps the page position to the manager index before removing, as in styleItemView.
        SurfaceDataManager.getInstance().removePoint(pageItemIndexes.get(selectPosition));
    }

    @Override
    protected void onRemoveAll() {
        SurfaceDataManager.getInstance().removeAll();
    }

    @Override
    protected void onAdd() {
        pointInputHelper.showThreeSourceDialog(-1, 100);
    }

    @Override
    public void finish() {
        // Any mode other than 0 closes without the save handling below.
        if (mode != 0) {
            super.finish();
            return;
        }

        if (getRecordCount() <= 0) {
            super.finish();
            return;
        }

        // The list has no file yet. "No" resets the manager and calls super.finish to skip this
        // override. "Yes" opens the save picker and leaves the screen open.
        if (SurfaceDataManager.getInstance().getFilePathName().isEmpty()) {
            com.garnovex.customwidget.CustomAlertDialogBuilder dialogBuilder = new com.garnovex.customwidget.CustomAlertDialogBuilder(this);
            dialogBuilder.setTitle(R.string.global_tip);
            dialogBuilder.setMessage(R.string.WhetherTipSaveFile);
            dialogBuilder.setNegativeButton(R.string.global_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SurfaceDataManager.getInstance().reset();
                    ToolsEarthworkCalculateSurfacePointListActivity.super.finish();
                }
            });
            dialogBuilder.setPositiveButton(R.string.global_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startSaveFile();
                }
            });
            dialogBuilder.show();
            return;
        }

        // The list already has a file, so it is written back without asking; the screen closes
        // even if the save fails.
        ShowTipsInfo(getString(SurfaceDataManager.getInstance().save() ? R.string.SaveFileSuccess : R.string.SaveFileFail));

        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passed to reloadData; only an edit (333) sets it to true.
        Boolean bRefresh = false;
        if (requestCode == 101) //打开输入
        {
            // Requests 101 and 102 read data without a null check, so the pickers must return an
            // Intent.
            boolean sure = data.getBooleanExtra("openSure", false);

            if (sure) {
                String strPathName = data.getStringExtra("filePathName");
                if (SurfaceDataManager.getInstance().open(strPathName)) {
                    super.reloadData(true);

                    updateTitle();
                }
            }
        } else if (requestCode == 102) {
            boolean sure = data.getBooleanExtra("saveSure", false);

            if (sure) {
                String strPathName = data.getStringExtra("filePathName");
                if (!SurfaceDataManager.getInstance().saveAs(strPathName)) {
                    ShowTipsInfo(getString(R.string.SaveFileFail));
                } else {
                    ShowTipsInfo(getString(R.string.SaveFileSuccess));
                    updateTitle();
                }
            }
        }

        // This part runs for every request code whose result carries extras, including 101 and
        // 102. The default case returns before reloadData, so those two do not reload here.
        if (data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();

            NCoordinate crd = new NCoordinate();
            // Manual entry and editing share the parsing. RadioSelect 0 means Temp0 to Temp2 are
            // already local x, y, h. Any other value sends them through blhToXyh, whose three
            // outputs become x, y and z in that order.
            if (requestCode == 222 || requestCode == 333)  //手动输入、编辑
            {
                int radio = bundle.getInt("RadioSelect");                                                //选中的坐标类型
                crd.name = data.getExtras().getString("PointName");
                double x = data.getExtras().getDouble("Temp0");
                double y = data.getExtras().getDouble("Temp1");
                double h = data.getExtras().getDouble("Temp2");
                if (radio == 0) {
                    crd.x = x;
                    crd.y = y;
                    crd.z = h;
                } else {
                    double[] local = new double[1];
                    double[] north = new double[1];
                    double[] east = new double[1];
                    ProjectManager.getInstance().getCoordTransform().blhToXyh(x, y, h, local, north, east);
                    crd.x = local[0];
                    crd.y = north[0];
                    crd.z = east[0];
                }
            }

            switch (requestCode) {
                case 111: {
                    String strPointName = bundle.getString("ItemName");
                    String strPointNorth = bundle.getString("ItemNorth");
                    String strPointEast = bundle.getString("ItemEast");
                    String strPointHigh = bundle.getString("ItemHigh");

                    // The library returns four parallel delimited strings. The loop runs over the
                    // north values and uses the same index in every array, so each array needs at
                    // least that many entries. A value that is not a number makes Double.valueOf
                    // throw.
                    String sPointName[] = getStringSpilt(strPointName);
                    String sPointNorth[] = getStringSpilt(strPointNorth);
                    String sPointEast[] = getStringSpilt(strPointEast);
                    String sPointHigh[] = getStringSpilt(strPointHigh);
                    for (int i = 0; i < sPointNorth.length; i++) {
                        NCoordinate crdTmp = new NCoordinate();
                        crdTmp.name = sPointName[i];
                        crdTmp.x = Double.valueOf(sPointNorth[i]);
                        crdTmp.y = Double.valueOf(sPointEast[i]);
                        crdTmp.z = Double.valueOf(sPointHigh[i]);
                        SurfaceDataManager.getInstance().addPoint(crdTmp);
                    }
                }
                break;
                case 222: {
                    SurfaceDataManager.getInstance().addPoint(crd);
                }
                break;
                case 333: {
                    // Replaces the point whose index was saved when the editor was opened.
                    SurfaceDataManager.getInstance().setPoint(recordIndex, crd);
                    bRefresh = true;
                }
                break;
                default:
                    return;
            }

            super.reloadData(bRefresh);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int resId = v.getId();

        if (resId == R.id.btnOpenFile) {
            Intent intent = new Intent(this, SurveyFileOpenActivity.class);
            // Type 4 matches the saveType used in startSaveFile, so both pickers work on the same
            // kind of file.
            intent.putExtra("openType", 4);//表面高程
            startActivityForResult(intent, 101);
        } else if (resId == R.id.btnSave) {
            startSaveFile();
        } else if (resId == R.id.btnSure) {
            confirmAndReturn();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The empty-list tip and the layout are given to the base page before super.onCreate runs.
        emptyTip = getString(R.string.NowOperationDenyForNoData);
        layoutResId = R.layout.activity_tools_earthwork_calculate_surface_point_list;
        super.onCreate(savedInstanceState);

        // If a filePath is given and the file exists, the manager is reset and that file is
        // loaded. If it is given but missing, the manager is left untouched and its earlier points
        // stay. If none is given, the list starts empty.
        String strFilePath = getIntent().getStringExtra("filePath");
        if (!TextUtils.isEmpty(strFilePath)) {
            File fileTemp = new File(strFilePath);
            if (fileTemp.exists()) {
                SurfaceDataManager.getInstance().reset();
                SurfaceDataManager.getInstance().open(strFilePath);
            }
        } else {
            SurfaceDataManager.getInstance().reset();
        }

        updateTitle();

        // Created before the first reload and before the add button can reach onAdd, which depends
        // on it.
        pointInputHelper = new PointDataSelector(this);
        reloadData(true);

        bindClickListeners();
    }
}
