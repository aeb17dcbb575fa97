/*
 * Shows the lines held by the shared CurveStakeoutView instance in a paged list, and lets the user
 * edit, append, insert, delete, open and save them. Every add or edit goes through
 * EPLineSurveyListAddLineActivity. Its result returns to onActivityResult under request code 1000
 * to append, 1001 to insert after selectedIndex, or 1002 to replace the line at selectedIndex.
 * selectedIndex is state shared by the row tap, the menu handlers and finish. File open (1200) and
 * save (1100) go through the survey file screens and update currentFilePath and the modified flag.
 * When started with IsEPLineToolEntry, a row tap closes the screen and returns that line's
 * endpoints as the activity result.
 */
package com.garnovex.epstar.epline;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garnovex.basic.project.SurveyFileOpenActivity;
import com.garnovex.basic.project.SurveyFileSaveActivity;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.curvelib.CurveHelper;
import com.garnovex.curvelib.eFileError;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.CurveStakeoutView;

import java.util.ArrayList;

public class EPLineListActivity extends CommonManagerPageListActivity {

    /**
     * Index of the line being worked on; -1 means none. finish returns a line only when this is 0
     * or more.
     */
    private int selectedIndex = -1;
    /**
     * The order here must match the case numbers in handleMenuItem: 0 edit, 1 add, 2 navigation, 3
     * remove.
     */
    ArrayList<String> menuItems = new ArrayList<String>();

    /**
     * Empty means the lines are tied to no file. finish then asks to save instead of saving
     * silently, and saveEPLineFile ignores it.
     */
    private String currentFilePath = "";
    /**
     * Set by add, edit, row removal and remove-all, and cleared by open and save. When true,
     * onImport asks to save before opening another file.
     */
    private boolean modified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already 20 while the base class runs its
        // own creation.
        pageSize = 20;
        super.onCreate(savedInstanceState);

        // The list shows whatever lines the singleton already holds, so the path is taken from it
        // rather than starting empty.
        currentFilePath = CurveStakeoutView.getInstance().getCurrentPath();
        updateTitle();

        menuItems.clear();
        menuItems.add(getString(R.string.menu_edit));
        menuItems.add(getString(R.string.menu_add));
        menuItems.add(getString(R.string.ToolsTileCommonNavigationLine));
        menuItems.add(getString(R.string.menu_remove));

        // In tool-entry mode the screen is a picker, so the bottom toolbar is hidden and a row tap
        // returns the line (see styleItemView).
        if (getIntent().getExtras().getBoolean("IsEPLineToolEntry", false) == true) {
            findViewById(R.id.layoutBottomToolbar).setVisibility(View.GONE);
        }

        reloadData(Boolean.valueOf(false));

        // The base page's export and import buttons are reused as save and open, which is why
        // onExport and onImport handle files.
        findViewById(R.id.textViewEdit).setVisibility(View.GONE);
        ((Button) findViewById(R.id.btExport)).setText(getResources().getString(R.string.menu_save));
        ((Button) findViewById(R.id.btImport)).setText(getResources().getString(R.string.ImportFileOpenFile));

        // The alarm stays off while lines are edited here. Only the navigation menu item turns it
        // back on before leaving.
        CurveStakeoutView.getInstance().setAlarmEnabled(false);
        setEditMode(false);
    }

    /**
     * Only a path containing ".epl" is saved; any other path, including the empty one, is skipped
     * with no tip. On success the path becomes the current file and the title is rebuilt.
     */
    private void saveEPLineFile(String filePathName) {
        if (filePathName.contains(".epl")) {
            int messageId = R.string.SaveFileFail;
            if (CurveStakeoutView.getInstance().saveCurveFile(filePathName) == eFileError.SCD_SUCCEED) {
                currentFilePath = filePathName;
                updateTitle();
                messageId = R.string.SaveFileSuccess;
            }
            ShowTipsInfo(getString(messageId));
        }
    }

    /**
     * The file name shown comes from the singleton, not from currentFilePath, so the title follows
     * whatever file the view last opened or saved.
     */
    private void updateTitle() {
        String title = getResources().getString(R.string.ToolsEPLineLibrary);
        String fileCutName = CurveStakeoutView.getInstance().getCurrentFileName();
        if (!fileCutName.isEmpty())
            title = title + getResources().getString(R.string.global_spilt_char6) + fileCutName;
        getActionBar().setTitle(title);
    }

    private void openFileChooser() {
        Intent openIntent = new Intent(this, SurveyFileOpenActivity.class);
        openIntent.putExtra("OpenType", 0);
        // Request code 1200 routes the chosen file back to the open branch of onActivityResult.
        startActivityForResult(openIntent, 1200);
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    protected void onAdd() {
        // Prefills the add screen so the new line continues from the last one. Its start mileage
        // is the last line's start mileage plus its length, so a line starting at 100.0 with
        // length 50.5 gives a new start of 150.5.
        CurveHelper node = new CurveHelper();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(EPLineListActivity.this, EPLineSurveyListAddLineActivity.class);

        CurveStakeoutView.getInstance().getElement(CurveStakeoutView.getInstance().getElementCount() - 1, node);
        // The new line is appended. Its result comes back as 1000, which ignores this value, but
        // later menu actions read it.
        selectedIndex = CurveStakeoutView.getInstance().getElementCount() - 1;

        // With no lines there is nothing to continue from, so the start fields are blank and
        // IsExistEPLine tells the add screen so.
        if (CurveStakeoutView.getInstance().getElementCount() < 1) {
            bundle.putString("StartMileage", "");
            bundle.putString("StartName", "");
            bundle.putString("StartNoth", "");
            bundle.putString("StartEath", "");
            bundle.putString("StartHeight", "");
            bundle.putBoolean("IsExistEPLine", false);
        } else {
            bundle.putString("StartMileage", CoordinateFormat.format(node.getStartMileage() + node.getLength()));
            bundle.putString("StartName", node.getEndName());
            bundle.putString("StartNoth", CoordinateFormat.format(node.getEndNorth()));
            bundle.putString("StartEath", CoordinateFormat.format(node.getEndEast()));
            bundle.putString("StartHeight", CoordinateFormat.format(node.getEndHeight()));
            bundle.putBoolean("IsExistEPLine", true);
        }

        bundle.putBoolean("isAddLine", true);
        intent.putExtras(bundle);
        // Request code 1000 makes onActivityResult append the returned line.
        startActivityForResult(intent, 1000);
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen closed without result data changes nothing here.
        if (data == null)
            return;

        // The title and list are refreshed even when the open was cancelled (openSure false).
        if (requestCode == 1200) {
            if (data.getBooleanExtra("openSure", false)) {
                modified = false;
                currentFilePath = data.getStringExtra("filePathName");
                // The lines are cleared before the open, so a failed open leaves an empty list
                // tied to no file, not the old lines.
                CurveStakeoutView.getInstance().clear();
                int messageId = R.string.OpenFileFail;
                if (CurveStakeoutView.getInstance().openCurveFile(currentFilePath)) {
                    CurveStakeoutView.getInstance().setSelectedIndex(-1);
                    messageId = R.string.OpenFileSuccess;
                } else {
                    currentFilePath = "";
                }
                ShowTipsInfo(getString(messageId));
            }
            updateTitle();
            reloadData(Boolean.valueOf(true));
        } else if (requestCode == 1100) {
            if (data.getBooleanExtra("saveSure", false)) {
                modified = false;
                saveEPLineFile(data.getStringExtra("filePathName"));
            }
        }

        // All three codes come from the add/edit screen and share one bundle layout. The key
        // spellings (StartNoth, StartEath, EndHeigth) must match the keys that screen writes.
        if (requestCode == 1000 || requestCode == 1001 || requestCode == 1002) {
            Bundle bundle = data.getExtras();
            CurveHelper nowLine = new CurveHelper();
            nowLine.setStartMileage(StringToDouble(bundle.getString("StartMileage")));
            nowLine.setStartNorth(StringToDouble(bundle.getString("StartNoth")));
            nowLine.setStartEast(StringToDouble(bundle.getString("StartEath")));
            nowLine.setStartHeight(StringToDouble(bundle.getString("StartHeight")));
            nowLine.setStartName(bundle.getString("StartName"));

            nowLine.setEndNorth(StringToDouble(bundle.getString("EndNoth")));
            nowLine.setEndEast(StringToDouble(bundle.getString("EndEath")));
            nowLine.setEndHeight(StringToDouble(bundle.getString("EndHeigth")));
            nowLine.setEndName(bundle.getString("EndName"));

            String startName = bundle.getString("StartName");
            String endName = bundle.getString("EndName");
            // The line's name joins its two endpoint names, so start "A" and end "B" give "A-B".
            nowLine.setName(startName + "-" + endName);
            // Marked modified before the list is changed, so a failed add still counts as a
            // change.
            modified = true;

            switch (requestCode) {
                case 1000: {
                    if (CurveStakeoutView.getInstance().addPolylineItem(nowLine)) {
                        boolean bNextEPLine = bundle.getBoolean("NextEPLine", false);
                        // NextEPLine chains entry: the add screen opens again, starting where the
                        // just-appended last line ends, under 1000 again, until the user stops
                        // asking for another line.
                        if (bNextEPLine) {
                            CurveHelper node = new CurveHelper();
                            Intent intent = new Intent();
                            Bundle bundleNew = new Bundle();
                            intent.setClass(EPLineListActivity.this, EPLineSurveyListAddLineActivity.class);

                            CurveStakeoutView.getInstance().getElement(CurveStakeoutView.getInstance().getElementCount() - 1, node);
                            bundleNew.putString("StartMileage", CoordinateFormat.format(node.getStartMileage() + node.getLength()));
                            bundleNew.putString("StartName", node.getEndName());
                            bundleNew.putString("StartNoth", CoordinateFormat.format(node.getEndNorth()));
                            bundleNew.putString("StartEath", CoordinateFormat.format(node.getEndEast()));
                            bundleNew.putString("StartHeight", CoordinateFormat.format(node.getEndHeight()));
                            bundleNew.putBoolean("isAddLine", true);
                            intent.putExtras(bundleNew);
                            startActivityForResult(intent, 1000);
                        }
                    }
                }
                break;
                case 1001: {
                    // Inserts right after the tapped line, so after tapping index 2 the new line
                    // lands at 3.
                    if (CurveStakeoutView.getInstance().addPolylineItemAt(nowLine, selectedIndex + 1)) {
                        boolean bNextEPLine = bundle.getBoolean("NextEPLine", false);
                        if (bNextEPLine) {
                            // Moves the insert point onto the line just added. The next chained
                            // line then goes at 4, continuing from index 3's end, and keeps the
                            // inserted run in order.
                            selectedIndex++;
                            CurveHelper node = new CurveHelper();
                            Intent intent = new Intent();
                            Bundle bundleNew = new Bundle();
                            intent.setClass(EPLineListActivity.this, EPLineSurveyListAddLineActivity.class);

                            CurveStakeoutView.getInstance().getElement(selectedIndex, node);
                            bundleNew.putString("StartMileage", CoordinateFormat.format(node.getStartMileage() + node.getLength()));
                            bundleNew.putString("StartName", node.getEndName());
                            bundleNew.putString("StartNoth", CoordinateFormat.format(node.getEndNorth()));
                            bundleNew.putString("StartEath", CoordinateFormat.format(node.getEndEast()));
                            bundleNew.putString("StartHeight", CoordinateFormat.format(node.getEndHeight()));
                            bundleNew.putBoolean("isAddLine", true);
                            intent.putExtras(bundleNew);
                            startActivityForResult(intent, 1001);
                        }
                    }
                }
                break;
                case 1002: {
                    // Replaces the line in place at the index the edit menu was opened for.
                    CurveStakeoutView.getInstance().setPolylineItem(selectedIndex, nowLine);
                }
                break;
            }
        }
    }

    @Override
    public int getRecordCount() {
        // With no view instance the list is shown as empty instead of failing.
        if (CurveStakeoutView.getInstance() == null)
            return 0;

        return CurveStakeoutView.getInstance().getElementCount();
    }

    @Override
    public ArrayList<String> buildItemLabels(int position) {
        // The base list must ask only for positions below the count; anything past it throws.
        if (position >= getRecordCount())
            throw new IndexOutOfBoundsException();

        CurveHelper node = new CurveHelper();
        CurveStakeoutView.getInstance().getElement(position, node);

        ArrayList<String> listOne = new ArrayList<String>();
        // Four values per row: name, start mileage and length to 4 decimals, and azimuth formatted
        // as an angle with 8 as the precision argument.
        listOne.add(node.getName());
        listOne.add(CoordinateFormat.format(node.getStartMileage(), 4));
        listOne.add(CoordinateFormat.format(node.getLength(), 4));
        listOne.add(CoordinateFormat.formatAngle(node.getAzimuth(), 8, false));

        return listOne;
    }

    @Override
    public ArrayList<String> createTitles() {
        // Column headings for mileage, length and azimuth.
        ArrayList<String> titles = new ArrayList<String>();

        titles.clear();
        titles.add(getString(R.string.StakeoutRoadMileage));
        titles.add(getString(R.string.RoadDesignElementItemInfoLength));
        titles.add(getString(R.string.RoadDesignItemInfoAzimuth));

        return titles;
    }

    @Override
    public void styleItemView(View parent, int position) {
        // Stored before the tool-entry check, because finish reads selectedIndex to build the
        // returned line. The tap gives the row's place on the shown page; the line is found by
        // its list index.
        selectedIndex = pageItemIndexes.get(position);
        if (getIntent().getExtras().getBoolean("IsEPLineToolEntry")) {
            finish();
            return;
        }


        CurveHelper node = new CurveHelper();
        CurveStakeoutView.getInstance().getElement(selectedIndex, node);

        String strTitle = getString(R.string.LineStakeListItemInfoName) + "-" + node.getName();

        CustomAlertDialogBuilder clickListItem = new CustomAlertDialogBuilder(this).setTitle(strTitle);
        // No item is preselected (-1). Choosing one runs it against the selectedIndex stored above
        // and closes the dialog.
        clickListItem.setSingleChoiceItems(menuItems.toArray(new CharSequence[menuItems.size()]), -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleMenuItem(which);
                dialog.dismiss();
            }
        });
        clickListItem.setNegativeButton(getResources().getString(R.string.ProgramItemDialogTipCancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        clickListItem.show();
    }

    /**
     * index is the chosen row of menuItems, so the cases must follow the order built in onCreate.
     */
    private void handleMenuItem(int index) {
        switch (index) {
            case 0:// 编辑
            {
                // Sends every field of the chosen line to the edit screen, with isAddLine false
                // and the index in SelectItem. The result returns as 1002 and replaces that line.
                Intent intent = new Intent();
                intent.setClass(EPLineListActivity.this, EPLineSurveyListAddLineActivity.class);
                Bundle bundle = new Bundle();
                CurveHelper node = new CurveHelper();
                CurveStakeoutView.getInstance().getElement(selectedIndex, node);
                bundle.putString("EPLineName", node.getName());
                bundle.putString("StartName", node.getStartName());
                bundle.putString("StartMileage", CoordinateFormat.format(node.getStartMileage()));
                bundle.putString("StartNoth", CoordinateFormat.format(node.getStartNorth()));
                bundle.putString("StartEath", CoordinateFormat.format(node.getStartEast()));
                bundle.putString("StartHeight", CoordinateFormat.format(node.getStartHeight()));
                bundle.putString("EndName", node.getEndName());
                bundle.putString("EndNoth", CoordinateFormat.format(node.getEndNorth()));
                bundle.putString("EndEath", CoordinateFormat.format(node.getEndEast()));
                bundle.putString("EndHeigth", CoordinateFormat.format(node.getEndHeight()));
                bundle.putBoolean("isAddLine", false);
                bundle.putInt("SelectItem", selectedIndex);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1002);
                overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
            }
            break;

            case 1: // 添加
            {
                startInsertLine(selectedIndex);
            }
            break;

            case 2: // 应用到导航
            {
                // Saves to the current file first; with no .epl path the save is skipped and
                // navigation starts from unsaved lines.
                saveEPLineFile(currentFilePath);
                Intent intentMiMap = new Intent(EPLineListActivity.this, ControlDataSourceGlobalUtil.secondActivityClass);
                Bundle bundle = new Bundle();
                bundle.putInt("BarStatusMeasure", 131);
                bundle.putBoolean("StakePointFlag", true);
                bundle.putInt(ControlDataSourceGlobalUtil.mainUiDoSomeThingTypeKey, 131);
                bundle.putInt(ControlDataSourceGlobalUtil.mainUiStakeoutTypeKey, 1);
                // The navigation screen receives the index of the line the user picked.
                bundle.putInt(ControlDataSourceGlobalUtil.mainUiStakeoutIndexKey, selectedIndex);
                bundle.putBoolean("IsStakeReturnMap", true);
                intentMiMap.putExtras(bundle);
                startActivity(intentMiMap);

                CurveStakeoutView.getInstance().setAlarmEnabled(true);

                // Calls the base finish directly, which skips this class's save prompts and picker
                // result.
                EPLineListActivity.super.finish();
            }
            break;

            case 3: // 删除
            {
                // Asks before deleting the chosen line. On confirm the line is removed and the
                // list reloaded, but modified is left unchanged.
                CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(EPLineListActivity.this);
                builder.setTitle(R.string.global_tip).setMessage(R.string.EPLineSurveyListDeleteTip)
                        .setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CurveStakeoutView.getInstance().deletePolylineItem(selectedIndex);

                                reloadData(Boolean.valueOf(true));
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.global_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
            }
            break;

            default:
                break;
        }
    }

    // Opens the add screen for a new line that starts where the given line ends
    private void startInsertLine(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        intent.setClass(EPLineListActivity.this, EPLineSurveyListAddLineActivity.class);
        CurveHelper node = new CurveHelper();
        CurveStakeoutView.getInstance().getElement(position, node);

        bundle.putString("StartMileage", CoordinateFormat.format(node.getStartMileage() + node.getLength()));
        bundle.putString("StartName", node.getEndName());
        bundle.putString("StartNoth", CoordinateFormat.format(node.getEndNorth()));
        bundle.putString("StartEath", CoordinateFormat.format(node.getEndEast()));
        bundle.putString("StartHeight", CoordinateFormat.format(node.getEndHeight()));
        bundle.putBoolean("isAddLine", true);
        intent.putExtras(bundle);
        // Request code 1001 makes onActivityResult insert the returned line at position + 1
        // instead of appending it.
        startActivityForResult(intent, 1001);
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    public void onItemRemoved(int position) {
        // Unlike the delete from the item menu, this path marks the list as modified.
        // removeSelected passes places on the shown page.
        CurveStakeoutView.getInstance().deletePolylineItem(pageItemIndexes.get(position));
        modified = true;
    }

    /**
     * Empties the shared view. finish also calls this when the user declines to save unsaved
     * lines.
     */
    @Override
    protected void onRemoveAll() {
        CurveStakeoutView.getInstance().clear();
        modified = true;
    }

    @Override
    protected void onExport() {
        // Saving an empty list is refused with a tip instead of opening the save screen.
        if (recordCount == 0) {
            ShowTipsInfo(getString(R.string.SurfaceManagerOperationDenyForNoData));
            return;
        }

        Intent saveIntent = new Intent(this, SurveyFileSaveActivity.class);
        saveIntent.putExtra("saveType", 0);
        // Request code 1100 routes the chosen path to saveEPLineFile through onActivityResult.
        startActivityForResult(saveIntent, 1100);
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    protected void onImport() {
        // Answering yes only opens the save screen; the open screen is not started afterwards.
        // Answering no discards the edits and goes straight to the open screen.
        if (modified) {
            CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(EPLineListActivity.this);
            builder.setTitle(getResources().getString(R.string.ProgramItemDialogTip));
            builder.setMessage(getResources().getString(R.string.FileEditSave));
            builder.setPositiveButton(getResources().getString(R.string.global_yes),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            onExport();
                        }
                    });
            builder.setNegativeButton(getResources().getString(R.string.global_no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    openFileChooser();
                }
            });
            builder.show();
        } else {
            openFileChooser();
        }
    }

    @Override
    public void finish() {
        // While the base list is in a nonzero mode, back first leaves that mode and turns editing
        // off instead of closing.
        if (mode != 0) {
            setMode(0);
            setEditMode(false);
        } else {
            if (getIntent().getExtras().getBoolean("IsEPLineToolEntry") == false) {
                // Unsaved lines with no file: yes opens the save screen and keeps this one open.
                // No clears the lines and calls finish again, which now finds none and closes.
                if (currentFilePath.isEmpty() && CurveStakeoutView.getInstance().getElementCount() > 0) {
                    CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(EPLineListActivity.this);
                    builder.setTitle(getResources().getString(R.string.ProgramItemDialogTip));
                    builder.setMessage(getResources().getString(R.string.FileEditSave));
                    builder.setPositiveButton(getResources().getString(R.string.global_yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    onExport();
                                }
                            });
                    builder.setNegativeButton(getResources().getString(R.string.global_no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            onRemoveAll();
                            EPLineListActivity.this.finish();
                        }
                    });
                    builder.show();
                    return;
                }

                if (currentFilePath.isEmpty() && getRecordCount() > 0) {
                    CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(EPLineListActivity.this);
                    builder.setTitle(R.string.global_tip);
                    builder.setMessage(R.string.WhetherTipSaveFile);
                    builder.setNegativeButton(R.string.global_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                DialogInterface dialog, int which) {
                        }
                    });
                    builder.setPositiveButton(R.string.global_yes,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    onExport();
                                }
                            });
                    builder.show();
                    return;
                }

                // With a file path, leaving saves to it without asking, whether or not anything
                // changed.
                saveEPLineFile(currentFilePath);

            } else if (selectedIndex >= 0) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                CurveHelper node = new CurveHelper();
                CurveStakeoutView.getInstance().getElement(selectedIndex, node);
                bundle.putString("StartName", node.getStartName());
                bundle.putString("StartNoth", CoordinateFormat.format(node.getStartNorth()));
                bundle.putString("StartEath", CoordinateFormat.format(node.getStartEast()));
                bundle.putString("StartHeight", CoordinateFormat.format(node.getStartHeight()));
                bundle.putString("EndName", node.getEndName());
                bundle.putString("EndNoth", CoordinateFormat.format(node.getEndNorth()));
                bundle.putString("EndEath", CoordinateFormat.format(node.getEndEast()));
                bundle.putString("EndHeigth", CoordinateFormat.format(node.getEndHeight()));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
            }

            // The base finish is called directly so this override's prompts are not shown a second
            // time.
            EPLineListActivity.super.finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Other screens may have changed the shared lines, so the list is rebuilt on return.
        reloadData(Boolean.valueOf(true));
    }
}
