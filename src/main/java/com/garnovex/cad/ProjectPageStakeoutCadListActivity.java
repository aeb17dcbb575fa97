/*
 * Lists the stakeout lines kept in the StakeoutLineOverlay singleton, and each row position is an
 * overlay index. The base list page pulls counts, row labels, column titles and page indexes from
 * the overrides here. styleItemView opens a dialog for one line, and the choice goes to
 * handleMenuAction, which selects the line, targets its start or end point, or removes it. Results
 * from other pages come back through onActivityResult by request code: 11 adds a line, 12 replaces
 * one, 1000 loads a .skl file, 112 reloads after import, and 1001 forwards a chosen file to this
 * page's caller.
 */
package com.garnovex.cad;

import android.app.ActionBar;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garnovex.basic.project.SurveyFileImportActivity;
import com.garnovex.basic.project.SurveyFileOpenActivity;
import com.garnovex.basic.user.UserItemPageStakeoutManagerLineFileAddActivity;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.curvelib.CurveHelper;
import com.garnovex.curvelib.StakeoutFile;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.DialogCreatedListener;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.StakeoutLineOverlay;
import com.garnovex.stakeout.StakeoutFileManager;

import java.util.ArrayList;
import java.util.Locale;

public class ProjectPageStakeoutCadListActivity
        extends CommonManagerPageListActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Kept across recreation under the key FileName; nothing else in this class reads it.
     */
    private String fileName = "";

    /**
     * Overlay index of the line the current dialog acts on; styleItemView sets it to the row
     * position, and buildLineFromBundle overwrites it from the RecordID extra.
     */
    private int recordId = -1;
    private String lineName = "";

    /**
     * Menu labels filled by initMenuItems; their positions are the menuId values handleMenuAction
     * switches on.
     */
    private ArrayList<String> dialogItems = new ArrayList<String>();

    private void handleMenuAction(int menuId, CurveHelper line) {
        tagCurveNode targetLine;

        switch (menuId) {
            // Navigates along the whole line: the overlay selects it and the page closes through
            // super.finish, which skips this class's finish, so no result is set and the mode
            // check is not run.
            case 0:
                StakeoutLineOverlay.getInstance().selectLine(recordId);
                super.finish();
                overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
                break;

            case 1:
                StakeoutLineOverlay.getInstance().getLine(recordId, line);
                // Only the start point's mileage, north, east and height are copied into a single
                // curve node, which becomes the overlay's current curve.
                targetLine = new tagCurveNode();
                targetLine.setMileage(line.getStartMileage());
                targetLine.setNorth(line.getStartNorth());
                targetLine.setEast(line.getStartEast());
                targetLine.setHeight(line.getStartHeight());

                StakeoutLineOverlay.getInstance().setCurve(targetLine);
                super.finish();

                break;

            case 2:
                StakeoutLineOverlay.getInstance().getLine(recordId, line);
                targetLine = new tagCurveNode();
                // Same as case 1, but with the end point.
                targetLine.setMileage(line.getEndMileage());
                targetLine.setNorth(line.getEndNorth());
                targetLine.setEast(line.getEndEast());
                targetLine.setHeight(line.getEndHeight());

                StakeoutLineOverlay.getInstance().setCurve(targetLine);
                super.finish();
                break;

            case 3:
                // Removal waits for confirmation: OK drops the line at recordId and reloads the
                // list, and cancel leaves everything as it was.
                CustomAlertDialogBuilder dlg = new CustomAlertDialogBuilder(this);


                dlg.setTitle(R.string.global_tip)
                        .setMessage(R.string.SurfaceManagerRemoveTipContent)
                        .setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                StakeoutLineOverlay.getInstance().removeLine(recordId);
                                reloadData(true);

                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.global_cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create().show();
                break;

            default:
                break;
        }
    }

    /**
     * Rebuilds a line from the extras the line editor returns, with the same keys onAdd sends, and
     * parses each coordinate text with StringToDouble. It also sets recordId from RecordID, which
     * Bundle.getInt reads as 0 when that key is absent.
     */
    private CurveHelper buildLineFromBundle(Bundle bundle) {
        CurveHelper line = new CurveHelper();
        double startMileage = StringToDouble(bundle.getString("StartMileage"));
        double startNorth = 0;
        double startEast = 0;
        double startHeight = 0;
        double endNorth = 0;
        double endEast = 0;
        double endHeight = 0;
        String startName = bundle.getString("StartName");
        String endName = bundle.getString("EndName");

        startNorth = StringToDouble(bundle.getString("StartNoth"));
        startEast = StringToDouble(bundle.getString("StartEath"));

        startHeight = StringToDouble(bundle.getString("StartH"));

        endNorth = StringToDouble(bundle.getString("EndNoth"));

        endEast = StringToDouble(bundle.getString("EndEath"));

        endHeight = StringToDouble(bundle.getString("EndH"));

        recordId = bundle.getInt("RecordID");

        line.setLineName(bundle.getString("StakeoutLineName"));
        line.setStartMileage(startMileage);
        line.setStartName(startName);
        line.setStartNorth(startNorth);
        line.setStartEast(startEast);
        line.setStartHeight(startHeight);
        line.setEndName(endName);
        line.setEndNorth(endNorth);
        line.setEndEast(endEast);
        line.setEndHeight(endHeight);

        return line;
    }

    private String generateLineName() {
        CurveHelper line = new CurveHelper();
        // The new name comes from the last line in the overlay, passed through
        // CoordinateFormat.incrementName with a step of 1.
        StakeoutLineOverlay.getInstance().getLine(StakeoutLineOverlay.getInstance().getLineCount() - 1, line);

        lineName = CoordinateFormat.incrementName(line.getLineName(), 1);

        // If incrementing gives an empty name, Line1 is used instead.
        if (lineName.isEmpty()) {
            lineName = "Line1";
        }

        return lineName;
    }

    private void reset() {
    }

    private void openFileChooser() {
        Intent intent = new Intent(this, SurveyFileOpenActivity.class);

        // Opened under request 1001 with openType 8; onActivityResult passes the picked path on to
        // this page's caller.
        int openType = 8;
        intent.putExtra("openType", openType);
        startActivityForResult(intent, 1001);
    }

    @Override
    public int getRecordCount() {
        // With no overlay instance, the list reports zero rows.
        if (StakeoutLineOverlay.getInstance() == null) {
            return 0;
        }

        return StakeoutLineOverlay.getInstance().getLineCount();
    }

    protected int getIconResId(int index, int setIcon) {
        return R.drawable.ic_stakeout_off_img;
    }

    @Override
    public ArrayList<String> buildItemLabels(int pos) {
        // Only the upper bound is checked: indexes at or past the line count throw.
        if (pos >= getRecordCount()) {
            throw new IndexOutOfBoundsException();
        }

        CurveHelper line = new CurveHelper();
        StakeoutLineOverlay.getInstance().getLine(pos, line);

        // Nine values per row: name, start north, east and height, end north, east and height,
        // length and azimuth. The eight titles from createTitles cover the columns after the name.
        ArrayList<String> result = new ArrayList<String>();
        // name
        result.add(line.getLineName());
        // start
        result.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, line.getStartNorth()));
        result.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, line.getStartEast()));
        result.add(CoordinateFormat.format(line.getStartHeight()));

        // end
        result.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, line.getEndNorth()));
        result.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, line.getEndEast()));
        result.add(CoordinateFormat.format(line.getEndHeight()));

        // line Length.
        result.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, line.getLength()));

        // Azimuth
        result.add(CoordinateFormat.formatAngle(line.getAzimuth(), 10, false));

        return result;
    }

    @Override
    public void styleItemView(View view, final int pos) {
        // Each call records pos as recordId, so the menu choice acts on this row's line.
        recordId = pos;

        final CurveHelper line = new CurveHelper();
        StakeoutLineOverlay.getInstance().getLine(pos, line);

        String cap = getString(R.string.LineStakeListItemInfoName) + "-" + line.getLineName();

        CustomAlertDialogBuilder dlg = new CustomAlertDialogBuilder(this)
                .setTitle(cap)
                .setItems(dialogItems.toArray(new CharSequence[dialogItems.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handleMenuAction(which, line);
                        dialog.dismiss();
                    }
                });
        dlg.setNegativeButton(getResources().getString(R.string.ProgramItemDialogTipCancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dlg.show();
    }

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
    public void onItemRemoved(int pos) {
        // Rows map straight to overlay indexes, as laid out by loadPageItems, so the position is
        // passed unchanged.
        StakeoutLineOverlay.getInstance().removeLine(pos);
    }

    @Override
    protected void onRemoveAll() {
        StakeoutLineOverlay.getInstance().clearAll();
    }

    /**
     * A page column holds consecutive overlay indexes from its start index. For example, a start
     * of 20 with 5 items gives 20 to 24. A column out of range leaves pageItemIndexes unchanged.
     */
    @Override
    public void loadPageItems(int column) {
        if (column >= pageStartIndexes.size()) {
            return;
        }

        int count = getPageItemCount(column);
        int baseIndex = pageStartIndexes.get(column);

        // Cleared first so indexes from the previously loaded page do not remain.
        pageItemIndexes.clear();
        for (int curIndex = 0; curIndex < count; curIndex++) {
            pageItemIndexes.add(baseIndex);
            baseIndex++;
        }
    }

    @Override
    public void onSetting() {
    }

    @Override
    protected void onAdd() {
        Intent intent = new Intent();
        intent.setClass(this, UserItemPageStakeoutManagerLineFileAddActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("StakeoutLineName", generateLineName());
        // A new line starts with blank fields and only the generated name filled; isAddLine flags
        // the editor's add case, and request 11 routes its result to addLine.
        bundle.putString("StartMileage", "");
        bundle.putString("StartName", "");
        bundle.putString("StartNoth", "");
        bundle.putString("StartEath", "");
        bundle.putString("StartH", "");
        bundle.putString("EndName", "");
        bundle.putString("EndNoth", "");
        bundle.putString("EndEath", "");
        bundle.putString("EndH", "");
        bundle.putBoolean("isAddLine", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, 11);

        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    protected void onImport() {
        Intent intent = new Intent(this, SurveyFileImportActivity.class);
        // StakeType 5 goes to the import page, and request 112 makes onActivityResult reload the
        // list whatever the import returned.
        intent.putExtra("StakeType", 5);
        startActivityForResult(intent, 112);

        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    public void finish() {
        reset();
        // Outside mode 0, going back only returns the list to mode 0 and reloads it without
        // closing. In mode 0 the page reports RESULT_OK, turns the file manager's alarm back on
        // and closes.
        if (mode != 0) {
            setMode(0);
            reloadData(false);
        } else {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            StakeoutFileManager.getInstance().setAlarmEnabled(true);
            super.finish();
            overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
        }
    }

    protected void initMenuItems() {
        // Cleared before filling so repeated calls add no duplicates. The order here is the menuId
        // order in handleMenuAction: navigate line, start point, end point, remove.
        dialogItems.clear();
        dialogItems.add(getString(R.string.ToolsTileCommonNavigationLine));
        dialogItems.add(getString(R.string.ToolCalculateStartCoordinate) + getString(R.string.ToolsTileCommonNavigation));
        dialogItems.add(getString(R.string.ToolCalculateEndCoordinate) + getString(R.string.ToolsTileCommonNavigation));
        dialogItems.add(getString(R.string.menu_remove));
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        initMenuItems();

        // The first column shows the line name, so its header is set here rather than in
        // createTitles.
        TextView tv = (TextView) findViewById(R.id.textIndex);
        tv.setText(getString(R.string.LineStakeListItemInfoName));

        // Export is hidden on this page, and the open button is routed to this class's onClick.
        findViewById(R.id.btExport).setVisibility(View.GONE);

        findViewById(R.id.btOpen).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only an add (request 11) passes false to reloadData; the other results reload with true.
        boolean needRefresh = true;
        // Import results reload and return before the null-intent check and before
        // super.onActivityResult; no branch here looks at resultCode.
        if (requestCode == 112) {
            reloadData(true);
            return;
        } else {
            // A result with no intent ends here and also skips super.onActivityResult.
            if (intent == null) {
                return;
            }
            Bundle bundle = intent.getExtras();
            switch (requestCode) {
                case 1001:
                    // The file is passed on only when openSure is set. The page then closes
                    // through super.finish with openFile true and the path, so the mode handling
                    // in finish does not run.
                    if (bundle.getBoolean("openSure", false)) {
                        String filePathName = bundle.getString("filePathName", "");
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("openFile", true);
                        resultIntent.putExtra("filePathName", filePathName);
                        setResult(RESULT_OK, resultIntent);

                        super.finish();
                        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
                    }
                    break;
                case 11: // add
                    needRefresh = false;
                    CurveHelper line = buildLineFromBundle(bundle);

                    StakeoutLineOverlay.getInstance().addLine(line);
                    reloadData(needRefresh);
                    break;
                case 12: // update
                    // buildLineFromBundle sets recordId from the extras before this call, so
                    // replaceLine targets the line the editor was given.
                    line = buildLineFromBundle(bundle);
                    StakeoutLineOverlay.getInstance().replaceLine(recordId, line);
                    reloadData(needRefresh);
                    break;
                case 1000: {
                    String stakePathName = bundle.getString("ResultStakeoutPath", "");
                    // Only paths with .skl after their first character are loaded; each stake in
                    // the file is read into a fresh CurveHelper and appended to the overlay.
                    if (stakePathName.indexOf(".skl") > 0) {
                        StakeoutFile file = new StakeoutFile();
                        file.load(stakePathName);

                        for (int i = 0; i < file.getCount(); i++) {
                            line = new CurveHelper();
                            file.readStake(i, line);

                            StakeoutLineOverlay.getInstance().addLine(line);
                        }
                    }

                    reloadData(needRefresh);
                    break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.btOpen) {
            openFileChooser();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both are set before super.onCreate; moving them below it would leave them unset for the
        // whole of the base onCreate.
        emptyTip = getResources().getString(R.string.LineFileOperationDenyForNoData);
        layoutResId = R.layout.layout_common_feature_manager_page_cad_stake_list;
        super.onCreate(savedInstanceState);

        final ActionBar actionBar = getActionBar();
        actionBar.setTitle(getString(R.string.project_stakeout_line_text));

        reloadData(true);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Bundle.getString gives null here if FileName was never saved.
        fileName = savedInstanceState.getString("FileName");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("FileName", fileName);

        reset();
    }
}
