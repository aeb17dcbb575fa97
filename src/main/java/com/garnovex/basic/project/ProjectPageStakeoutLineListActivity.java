/*
 * Manages the list of stakeout lines held in the shared StakeoutListOverlay, which onCreate fills
 * from the default .skl path and which the base list page shows page by page. Adding and editing
 * go to UserItemPageStakeoutManagerLineFileAddActivity with string extras, and onActivityResult
 * turns the returned extras back into a PolylineItem; importing goes to SurveyFileImportActivity
 * and exporting writes a new .skl file. selectedIndex is the shared record pointer: styleItemView
 * and buildLineFromBundle set it, and setPageTitle and the edit result read it. Each way out first
 * calls resetStakeoutSelection, and the stake alarm stays off while the list is open.
 */
package com.garnovex.basic.project;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garnovex.basic.user.UserItemPageStakeoutManagerLineFileAddActivity;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;
import com.garnovex.curvelib.PolylineItem;
import com.garnovex.curvelib.StakeLineManager;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.SingleEditDialogFragment;
import com.garnovex.customwidget.SingleEditListener;
import com.garnovex.config.ProjectManager;
import com.garnovex.stakeout.CurveStakeoutOverlay;
import com.garnovex.stakeout.StakeoutListOverlay;
import com.garnovex.stakeout.StakeoutFileManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProjectPageStakeoutLineListActivity extends CommonManagerPageListActivity implements CompoundButton.OnCheckedChangeListener, SingleEditListener {
    private String fileName = "";
    private String exportedPath = "";

    /**
     * Record index into StakeoutListOverlay, not a position on the current page; -1 until a row is
     * tapped or a result bundle is read.
     */
    int selectedIndex = -1;
    private String lineName = "";
    /**
     * Filled in onCreate; its order (edit, navigate, remove) must match cases 0, 1 and 2 of
     * setPageTitle.
     */
    private ArrayList<String> menuItems = new ArrayList<String>();

    /**
     * Rebuilds a line from the string extras that setPageTitle and onAdd send, using the same
     * keys. It also overwrites selectedIndex with RecordID; when that key is absent Bundle.getInt
     * yields 0.
     */
    private PolylineItem buildLineFromBundle(Bundle bundle) {
        PolylineItem polyline = new PolylineItem();
        double mileage = StringToDouble(bundle.getString("StartMileage"));
        String startName = bundle.getString("StartName");
        double startNoth = StringToDouble(bundle.getString("StartNoth"));
        double startEath = StringToDouble(bundle.getString("StartEath"));
        double startH = StringToDouble(bundle.getString("StartH"));

        String endName = bundle.getString("EndName");
        double endNoth = StringToDouble(bundle.getString("EndNoth"));
        double endEath = StringToDouble(bundle.getString("EndEath"));
        double endH = StringToDouble(bundle.getString("EndH"));
        selectedIndex = bundle.getInt("RecordID");

        polyline.setName(bundle.getString("StakeoutLineName"));
        polyline.setMileage(mileage);
        polyline.setStartName(startName);
        polyline.setStartNorth(startNoth);
        polyline.setStartEast(startEath);
        polyline.setStartHeight(startH);

        polyline.setEndName(endName);
        polyline.setEndNorth(endNoth);
        polyline.setEndEast(endEath);
        polyline.setEndHeight(endH);

        return polyline;
    }

    /**
     * Clears the selected flag on every line and writes the list back to the default file, so the
     * saved file never keeps a selection, and has the stake map's copy read the file again, so the
     * map does not write its older lines back over it. Every exit path calls this first.
     */
    private void resetStakeoutSelection() {
        for (int i = 0; i < StakeoutListOverlay.getInstance().getPolylineCount(); i++) {
            StakeoutListOverlay.getInstance().setAlreadyStakeMask(i, false);
        }

        StakeoutListOverlay.getInstance().saveLineFile(StakeoutFileManager.getInstance().getDefaultSklPath());
        CurveStakeoutOverlay.getInstance().openFile(StakeoutFileManager.getInstance().getDefaultSklPath());
    }

    private void finishWithResult() {
        resetStakeoutSelection();
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
        this.overridePendingTransition(R.anim.push_left_n100_0,
                R.anim.push_left_0_100);
    }

    /**
     * Request 112 reloads whether or not an intent came back; every other request code is handled
     * only when an intent is present, and only then does super.onActivityResult run. resultCode is
     * not checked by any branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 112) { // NOTE: 线放样导入
            super.reloadData(true);
        } else if (intent != null) {
            Bundle bundle = intent.getExtras();

            switch (requestCode) {
                case 11: { // NOTE: 增加线放样
                    StakeoutListOverlay.getInstance().addPolylineItem(buildLineFromBundle(bundle));
                    super.reloadData(false);
                }
                break;

                // buildLineFromBundle runs before setPolylineItem reads selectedIndex, so the
                // write goes to the RecordID the edit page returned.
                case 12: { // NOTE: 编辑线放样
                    PolylineItem editedLine = buildLineFromBundle(bundle);
                    StakeoutListOverlay.getInstance().setPolylineItem(selectedIndex, editedLine);
                    super.reloadData(true);
                }
                break;

                case 1000:
                    String resultPath = bundle.getString("ResultStakeoutPath", "");
                    // Only a path containing ".skl" after its first character is read; for
                    // "/x/a.skl", indexOf returns 4, so the file is opened.
                    if (resultPath.indexOf(".skl") > 0) {
                        StakeLineManager stakeLineManager = new StakeLineManager();
                        stakeLineManager.openLineFile(resultPath);
                        // Each line read from the chosen file is appended after the existing
                        // records; nothing is replaced.
                        for (int i = 0; i < stakeLineManager.getPolylineCount(); i++) {
                            PolylineItem polyline = new PolylineItem();
                            stakeLineManager.getPolylineItem(i, polyline);

                            StakeoutListOverlay.getInstance().addPolylineItem(polyline);
                        }
                    }

                    super.reloadData(true);
                    break;
            }

            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // NOTE:display message when item is null.
        emptyTip = getResources().getString(R.string.LineFileOperationDenyForNoData);
        // emptyTip is assigned above, so it is already set while super.onCreate runs.
        super.onCreate(savedInstanceState);
        this.getActionBar().setTitle(getString(R.string.project_stakeout_line_text));
        // The shared overlay is loaded from the default file before the first reload, so the list
        // and getRecordCount see its records.
        StakeoutListOverlay.getInstance().openLineFile(StakeoutFileManager.getInstance().getDefaultSklPath());
        super.reloadData(true);

        menuItems.clear();
        menuItems.add(getString(R.string.menu_edit));
        menuItems.add(getString(R.string.ToolsTileCommonNavigationLine));
        menuItems.add(getString(R.string.menu_remove));

        // The alarm stays off while this list is open; finish in mode 0 and the stakeout choice
        // turn it back on.
        StakeoutFileManager.getInstance().setAlarmEnabled(false);

        ((TextView) findViewById(R.id.textIndex)).setText(getString(R.string.LineStakeListItemInfoName));
    }

    // last index, start with 0.
    private String computePageCount() {
        PolylineItem polyline = new PolylineItem();
        StakeoutListOverlay.getInstance().getPolylineItem(StakeoutListOverlay.getInstance().getPolylineCount() - 1, polyline);
        lineName = CoordinateFormat.incrementName(polyline.getName(), 1);
        if (lineName.isEmpty()) {
            lineName = "Line1";
        }

        return lineName;
    }

    /**
     * The eight titles line up with entries 1 to 8 of buildItemLabels; entry 0, the name, sits
     * under the textIndex header set in onCreate.
     */
    @Override
    public ArrayList<String> createTitles() {
        ArrayList<String> result = new ArrayList<String>();
        result.add(getString(R.string.LineStakeListItemInfoStartNorth));
        result.add(getString(R.string.LineStakeListItemInfoStartEast));
        result.add(getString(R.string.LineStakeListItemInfoStartHeight));

        result.add(getString(R.string.LineStakeListItemInfoEndNorth));
        result.add(getString(R.string.LineStakeListItemInfoEndEast));
        result.add(getString(R.string.LineStakeListItemInfoEndHeight));

        result.add(getString(R.string.SettingStakeoutCurveCaculateLineLength));
        result.add(getString(R.string.RoadDesignItemInfoAzimuth));
        return result;
    }

    @Override
    public int getRecordCount() {
        // Reports 0 when the overlay singleton is null, so the base list shows its empty tip
        // instead of reading records.
        return StakeoutListOverlay.getInstance() == null ? 0 : StakeoutListOverlay.getInstance().getPolylineCount();
    }

    @Override
    protected int getItemIcon(int count, int value) {
        // Ignores both arguments: every row gets the same icon, which is also stored in
        // lastSelectedIndex.
        lastSelectedIndex = R.drawable.ic_stakeout_off_img;
        return lastSelectedIndex;
    }

    /**
     * Maps a page to consecutive record indexes starting at its entry in pageStartIndexes; a page
     * starting at 20 with 10 items yields 20 to 29. A page index past the list leaves
     * pageItemIndexes as it was.
     */
    @Override
    public void loadPageItems(int pageIndex) {
        if (pageIndex < pageStartIndexes.size()) {
            int itemCount = getPageItemCount(pageIndex);
            int index = pageStartIndexes.get(pageIndex);

            pageItemIndexes.clear();
            for (int i = 0; i < itemCount; ++i, ++index)
                pageItemIndexes.add(index);
        }
    }

    @Override
    public void onItemRemoved(int index) {
        // index is a position on the current page and is turned into a record index before
        // deleting.
        int recordIndex = pageItemIndexes.get(index);
        StakeoutListOverlay.getInstance().deletePolylineItem(recordIndex);
    }

    @Override
    protected void onRemoveAll() {
        StakeoutListOverlay.getInstance().clearFile();
    }

    @Override
    public ArrayList<String> buildItemLabels(int index) {
        // index here is a record index, checked only against the upper bound.
        if (index >= getRecordCount())
            throw new IndexOutOfBoundsException();

        PolylineItem polyline = new PolylineItem();
        StakeoutListOverlay.getInstance().getPolylineItem(index, polyline);

        ArrayList<String> result = new ArrayList<String>();
        result.add(polyline.getName());

        // Locale.ENGLISH keeps a decimal point in the coordinates whatever the device locale;
        // heights, length and azimuth go through their own CoordinateFormat helpers.
        result.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, polyline.getStartNorth()));
        result.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, polyline.getStartEast()));
        result.add(CoordinateFormat.format(polyline.getStartHeight()));

        result.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, polyline.getEndNorth()));
        result.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, polyline.getEndEast()));
        result.add(CoordinateFormat.format(polyline.getEndHeight()));

        result.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, polyline.getLength()));
        result.add(CoordinateFormat.formatAngle(polyline.getAzimuth(), 10, false));
        return result;
    }

    /**
     * Stores the tapped row's record index and shows the edit/stakeout/remove choice dialog. The
     * chosen position is handed to setPageTitle.
     */
    @Override
    public void styleItemView(View view, int index) {
        selectedIndex = pageItemIndexes.get(index);
        PolylineItem polyline = new PolylineItem();
        StakeoutListOverlay.getInstance().getPolylineItem(selectedIndex, polyline);

        final String title = getString(R.string.LineStakeListItemInfoName) + "-" + polyline.getName();
        // The choice list starts with nothing checked (-1), and tapping an entry closes the dialog
        // before acting on it.
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this).setTitleText(title)
                .setSingleChoiceArray(menuItems.toArray(new CharSequence[menuItems.size()]), -1,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, final int item) {
                                dialog.dismiss();
                                setPageTitle(item);
                            }
                        });
        builder.setNegativeText(getResources().getString(R.string.ProgramItemDialogTipCancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Every case uses selectedIndex directly as a record index.
     */
    final void setPageTitle(int item) {
        // item is the position in menuItems, so adding or reordering menu entries changes which
        // case runs.
        switch (item) {
            case 0: { // NOTE: Edit line setting
                Intent intent = new Intent();
                intent.setClass(this, UserItemPageStakeoutManagerLineFileAddActivity.class);
                Bundle bundle = new Bundle();
                PolylineItem polyline = new PolylineItem();
                StakeoutListOverlay.getInstance().getPolylineItem(selectedIndex, polyline);
                bundle.putString("StartMileage", "");
                bundle.putString("StartName", "");
                bundle.putString("StakeoutLineName", polyline.getName());

                // This put replaces the empty StartMileage placed above, as the later StartName
                // put does for StartName.
                bundle.putString("StartMileage", CoordinateFormat.format(polyline.getMileage()));

                bundle.putString("StartName", polyline.getStartName());
                // Coordinates are sent as English-locale strings and come back through
                // buildLineFromBundle as strings to parse.
                bundle.putString("StartNoth", String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, polyline.getStartNorth()));
                bundle.putString("StartEath", String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, polyline.getStartEast()));
                bundle.putString("StartH", String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, polyline.getStartHeight()));

                bundle.putString("EndName", polyline.getEndName());
                bundle.putString("EndNoth", String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, polyline.getEndNorth()));
                bundle.putString("EndEath", String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, polyline.getEndEast()));
                bundle.putString("EndH", String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, polyline.getEndHeight()));

                // RecordID travels to the edit page and back, so buildLineFromBundle can restore
                // selectedIndex for request 12.
                bundle.putInt("RecordID", selectedIndex);
                intent.putExtras(bundle);
                startActivityForResult(intent, 12);
                this.overridePendingTransition(R.anim.push_left_n100_0,
                        R.anim.push_left_0_100);

            }
            break;

            case 1: { // NOTE: to stakeout.
                // The selection is reset and saved before the main activity starts, so the stake
                // map loads the current file.
                resetStakeoutSelection();
                Intent intent = new Intent(this, ControlDataSourceGlobalUtil.secondActivityClass);
                Bundle bundle = new Bundle();
                bundle.putInt("BarStatusMeasure", 107);
                bundle.putBoolean("StakePointFlag", true);
                bundle.putInt(ControlDataSourceGlobalUtil.mainUiDoSomeThingTypeKey, 107);
                bundle.putInt(ControlDataSourceGlobalUtil.mainUiStakeoutTypeKey, 1);
                bundle.putInt(ControlDataSourceGlobalUtil.mainUiStakeoutIndexKey, selectedIndex);
                intent.putExtras(bundle);
                startActivity(intent);

                StakeoutFileManager.getInstance().setAlarmEnabled(true);
                // super.finish is called directly, skipping this class's finish: no mode check, no
                // result set and no second reset.
                super.finish();
                this.overridePendingTransition(R.anim.push_left_n100_0,
                        R.anim.push_left_0_100);
            }
            break;

            case 2: { // NOTE: Remove line
                CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
                builder.setTitleRes(R.string.global_tip)
                .setMessageRes(R.string.SurfaceManagerRemoveTipContent)
                .setPositiveButtonRes(R.string.global_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        // Reads selectedIndex when the user confirms, not when the dialog opened.
                        StakeoutListOverlay.getInstance().deletePolylineItem(selectedIndex);
                        reloadData(true);
                    }
                }).setNegativeButtonRes(R.string.global_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();

            }
            break;
        }
    }

    @Override
    protected void onAdd() {
        Intent intent = new Intent();
        intent.setClass(this, UserItemPageStakeoutManagerLineFileAddActivity.class);
        Bundle bundle = new Bundle();
        // The name field is prefilled with the next line name; every other field is sent empty.
        bundle.putString("StakeoutLineName", computePageCount());

        bundle.putString("StartMileage", "");
        bundle.putString("StartName", "");
        bundle.putString("StartNoth", "");
        bundle.putString("StartEath", "");
        bundle.putString("StartH", "");

        bundle.putString("EndName", "");
        bundle.putString("EndNoth", "");
        bundle.putString("EndEath", "");
        bundle.putString("EndH", "");

        // isAddLine tells the add page this is a new line; its result comes back under request 11,
        // which appends rather than replaces.
        bundle.putBoolean("isAddLine", true);

        intent.putExtras(bundle);
        startActivityForResult(intent, 11);
        this.overridePendingTransition(R.anim.push_left_n100_0,
                R.anim.push_left_0_100);
    }

    @Override
    protected void onImport() {
        Intent intent = new Intent(this, SurveyFileImportActivity.class);
        // The import result returns under request 112, which only reloads the list.
        intent.putExtra("StakeType", 5);
        startActivityForResult(intent, 112);
        this.overridePendingTransition(R.anim.push_left_n100_0,
                R.anim.push_left_0_100);
    }

    /**
     * Returns 0 after writing every record, in list order, to a .skl file and registering it with
     * StakeoutFileManager. Returns -1 and writes nothing when fileName is empty.
     */
    private int exportToSkl(String fileName) {
        int ret = 0;

        // The target path is built from the project's stakeout directory, the typed name and the
        // .skl extension before the name is checked.
        String filePath = uniqueFilePath(ProjectManager.getInstance().getStakeoutPath(), fileName, ".skl");

        if (fileName != "" && fileName.length() != 0) {
            List<Integer> indexes = null;
            StakeLineManager lineManager = new StakeLineManager();
            PolylineItem polyline = null;

            // indexes is always null at this point, so the loop fills it with 0 to
            // getRecordCount()-1 and the export keeps list order.
            if (indexes == null) {
                indexes = new ArrayList<Integer>();
                for (int i = 0; i < getRecordCount(); i++) {
                    indexes.add(i);
                }
            }

            for (int i = 0; i < getRecordCount(); i++) {
                int record = indexes.get(i);
                polyline = new PolylineItem();

                PolylineItem result = new PolylineItem();
                StakeoutListOverlay.getInstance().getPolylineItem(record, result);

                lineManager.addPolylineItem(result);
            }
            lineManager.saveLineFile(filePath);

            // The new file is registered with StakeoutFileManager, and exportedPath keeps its path
            // for the toast in onConfirm.
            StakeoutFileManager.getInstance().addEntry(filePath);
            exportedPath = filePath;
        } else {
            ret = -1;
        }

        return ret;
    }

    @Override
    public void onConfirm(int type, String fileName) {
        if (exportToSkl(fileName) < 0) {
            Toast.makeText(this, getString(R.string.setting_item_trajectory_manager_export_fail), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, exportedPath, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onExport() {
        // The dialog opens with an empty name; onConfirm handles what the user enters.
        SingleEditDialogFragment.newInstance(getString(R.string.TitleInputFileName), 1, "")
        .show(getFragmentManager(), "InputAddDialog");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fileName = savedInstanceState.getString("FileName");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("FileName", fileName);
        // Saving state also clears the selection and writes the file, so the default file is
        // current if the activity is not recreated.
        resetStakeoutSelection();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button acts, but true is returned for every item, so no other handler sees
        // the selection.
        if (android.R.id.home == item.getItemId()) {
            // finishWithResult calls this class's finish, so the reset runs a second time there,
            // and in a non-zero mode the page stays open.
            finishWithResult();
        }

        return true;
    }

    @Override
    public void finish() {
        resetStakeoutSelection();

        // A non-zero mode is left by switching back to mode 0 and leaving edit mode; only in mode
        // 0 does the activity set its result, turn the alarm back on and close.
        if (this.mode != 0) {
            setMode(0);
            setEditMode(false);
        } else {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            StakeoutFileManager.getInstance().setAlarmEnabled(true);
            super.finish();
            this.overridePendingTransition(R.anim.push_left_n100_0,
                    R.anim.push_left_0_100);
        }
    }
}
