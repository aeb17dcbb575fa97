/*
 * Edits the polylines of the EPL line file named by the EPLineFileName extra, held in a
 * StakeEPLineManager opened from the project's EPL path. Each row shows a line's name, start
 * mileage, length and azimuth. Tapping a row offers edit, insert after or remove. Adding,
 * inserting and editing go through EPLineSurveyListAddLineActivity with request codes 1000, 1001
 * and 1002, and onActivityResult turns the returned fields into a PolylineItem for the matching
 * change. selectedIndex is the shared index those results act on. The complete item saves the file
 * and returns its name as NewSuccessFileName.
 */
package com.garnovex.epstar.epline;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.ProjectManager;
import com.garnovex.curvelib.PolylineItem;
import com.garnovex.curvelib.StakeEPLineManager;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.StakeoutFileManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

public class EPLineManagerNewEPLineFileActivity extends CommonManagerPageListActivity implements MultipleChoiceListener {

    /**
     * EPL线项列表
     */
    StakeEPLineManager curveList = new StakeEPLineManager();

    /**
     * EPL线文件名
     */
    private String fileName = "";

    /**
     * Index of the line that a pending menu action or form result refers to. styleItemView sets it
     * to the tapped row and onAdd to the last line, and the 1001 and 1002 results read it, so it
     * must not change while the form is open.
     */
    int selectedIndex = -1;
    @Override
    public int getRecordCount() {
        return  curveList == null ? 0 : curveList.getPolylineCount();
    }

    @Override
    public void styleItemView(View view, int position) {
        // The tapped row becomes selectedIndex first. A launch with IsEPLineToolEntry true closes
        // the screen instead of showing the menu. The flag is read from the launch extras, so
        // those extras must be present.
        selectedIndex = position;
        Bundle launchExtras = getIntent().getExtras();
        if (launchExtras.getBoolean("IsEPLineToolEntry") == true ) {
            finish();
            return;
        }

        PolylineItem item = new PolylineItem();
        curveList.getPolylineItem(position, item);
        String name= getString(R.string.LineStakeListItemInfoName)
                + "-" + item.getName();
        // The title joins the name label and the line name with a hyphen. Passing -1 leaves no
        // menu entry preselected.
        CustomAlertDialogBuilder cb = new CustomAlertDialogBuilder(this)
                .setTitle(name)
                .setSingleChoiceItems(menuItems.toArray(new CharSequence[menuItems.size()]),-1, new EPLineManagerNewFileListener(this));
        cb.setNegativeButton(getResources().getString(R.string.ProgramItemDialogTipCancel), new EPLineManagerNewFileNoOpClickListener(this));
        cb.show();
    }

    @Override
    public void onChoiceSelected(int dialogId, int pos, ArrayList<String> tag) {
        // Dialog 0 names a file under the project's input path, read as GB2312 text. Each line is
        // split on commas and needs at least four fields (name, north, east, height). For example,
        // P1,100.0,200.0,10.5 adds node P1 at north 100.0, east 200.0 and height 10.5. Short lines
        // and lines with numbers that do not parse are skipped, and extra fields are ignored.
        if (dialogId == 0) {
            File templateFile = new File(
                    ProjectManager.getInstance().getInputPath(), tag.get(pos));

            try {
                FileInputStream fis = new FileInputStream(templateFile);
                InputStreamReader isr = new InputStreamReader(fis,
                        "GB2312");
                BufferedReader br = new BufferedReader(isr);
                String data = br.readLine();
                String[] columnData = null;

                while (data != null) {
                    columnData = data.split(",");
                    if (columnData.length < 4) {
                        data = br.readLine();
                        continue;
                    }

                    // 处理线形元素
                    tagCurveNode curveNode = new tagCurveNode();
                    curveNode.setName(columnData[0]);

                    try {
                        curveNode.setNorth(Double.valueOf(columnData[1]));
                        curveNode.setEast(Double.valueOf(columnData[2]));
                        curveNode.setHeight(Double.valueOf(columnData[3]));

                    } catch (Exception e) {
                        data = br.readLine();
                        continue;
                    }

                    curveList.addStakeNodeItem(curveNode);
                    data = br.readLine();
                }
                br.close();
                isr.close();
            } catch (Exception e) {
                return;
            }
            reloadData(true);
        }
    }

    @Override
    public ArrayList<String> createTitles() {
        // Headings for the mileage, length and azimuth values that buildItemLabels puts after each
        // line's name.
        ArrayList<String> titles = new ArrayList<String>();
        titles.clear();
        titles.add(getString(R.string.StakeoutRoadMileage));
        titles.add(getString(R.string.RoadDesignElementItemInfoLength));
        titles.add(getString(R.string.RoadDesignItemInfoAzimuth));
        return titles;
    }

    @Override
    protected void onAdd() {
        PolylineItem startitem = new PolylineItem();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(EPLineManagerNewEPLineFileActivity.this,
                EPLineSurveyListAddLineActivity.class);
        // The new line continues from the current last line. Its start mileage is that line's
        // start mileage plus its length, so 100 plus 50.5 gives 150.5 before formatting, and its
        // start point and name are that line's end. A file with no lines gives empty start fields
        // and IsExistEPLine false.
        curveList.getPolylineItem(curveList.getPolylineCount()-1,startitem);
        selectedIndex = curveList.getPolylineCount()-1;
        if( curveList.getPolylineCount()<1 ){
            bundle.putString("StartMileage", "");
            bundle.putString("StartName", "");
            bundle.putString("StartNoth", "");
            bundle.putString("StartEath", "");
            bundle.putString("StartHeight", "");
            bundle.putBoolean("IsExistEPLine", false);
        }else{
            bundle.putString("StartMileage", CoordinateFormat.format(startitem.getStartMileage()+startitem.getLength()));
            bundle.putString("StartName", startitem.getEndName());
            bundle.putString("StartNoth", CoordinateFormat.format(startitem.getEndNorth()));
            bundle.putString("StartEath", CoordinateFormat.format(startitem.getEndEast()));
            bundle.putString("StartHeight", CoordinateFormat.format(startitem.getEndHeight()));
            bundle.putBoolean("IsExistEPLine", true);
        }
        bundle.putBoolean("isAddLine", true);
        intent.putExtras(bundle);
        // The form's result returns as request 1000, which appends the line.
        startActivityForResult(intent, 1000);
        overridePendingTransition(R.anim.push_left_n100_0,R.anim.push_left_0_100);
    }


    @Override
    public ArrayList<String> buildItemLabels(int position) {
        // A position at or past the record count throws rather than reading a line that does not
        // exist.
        if (position >= getRecordCount())
            throw new IndexOutOfBoundsException();

        ArrayList<String> items = new ArrayList<String>();
        PolylineItem curveNode = new PolylineItem();
        curveList.getPolylineItem(position, curveNode);

        // Mileage and length use the decimal format and azimuth the angle format. Locale.ENGLISH
        // keeps number formatting independent of the device locale.
        items.add(curveNode.getName());
        items.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT,curveNode.getStartMileage()));
        items.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT,curveNode.getLength()));
        items.add(String.format(Locale.ENGLISH, CoordinateFormat.ANGLE_FORMAT,curveNode.getAzimuth()));
        return items;
    }

    @Override
    public void onItemRemoved(int position) {
        // A position of zero or below clears the whole file. Any other page position is mapped
        // through pageItemIndexes to the manager's index, and only that line is deleted.
        if (position <= 0) {
            curveList.clearFile();
        } else {
            int index = pageItemIndexes.get(position);
            curveList.deletePolylineItem(index);
        }
    }

    ArrayList<String> menuItems = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        emptyTip = getResources().getString(R.string.NowOperationDenyForNoData);


        if (curveList == null)
            curveList = new StakeEPLineManager();
        super.onCreate(savedInstanceState);
        String startFileName = getIntent().getStringExtra("EPLineFileName");

        // An absent or empty extra leaves fileName empty, so the title ends after the dash and the
        // opened path ends in a slash.
        if (null != startFileName && !startFileName.isEmpty()) {
            fileName = startFileName;
        }

        // The order matters: dialog positions 0, 1 and 2 are handled as edit, insert after and
        // remove by onItemMenuChosen.
        menuItems.clear();
        menuItems.add(getString(R.string.menu_edit));
        menuItems.add(getString(R.string.menu_add));
        menuItems.add(getString(R.string.menu_remove));

        ActionBar actionBar = getActionBar();
        String title = getString(R.string.SettingEPLineFile) + " - " + fileName;
        actionBar.setTitle(title);


        String projectFilePath = ProjectManager.getInstance().getEPLinePath();
        String strProjectPath = String.format("%s/%s", projectFilePath, fileName);

        // The file's lines are loaded before the first reload so the list starts populated. The
        // base layout's import, export and edit controls are then hidden.
        curveList.openLineFile(strProjectPath);
        super.reloadData(true);

        findViewById(R.id.btImport).setVisibility(View.GONE);
        findViewById(R.id.btExport).setVisibility(View.GONE);
        findViewById(R.id.textViewEdit).setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        super.onCreateOptionsMenu(menu);
        // The complete item, which leads to saveEPLineFile, is offered only in mode 0.
        if (0 == mode) {
            inflater.inflate(R.menu.template_title_menu_complete, menu);
        }

        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // fileName is stored under FileName so onRestoreInstanceState can put it back.
        outState.putString("FileName", fileName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fileName = savedInstanceState.getString("FileName");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The line is rebuilt from the form's extras whatever the request code. The keys
        // "StartNoth", "StartEath" and "EndHeigth" must stay spelled as the form and onItemMenuChosen
        // use them.
        if (data != null) {
            Bundle extras = data.getExtras();
            PolylineItem item = new PolylineItem();
            item.setMileage(StringToDouble(extras.getString("StartMileage")));
            item.setStartNorth(StringToDouble(extras.getString("StartNoth")));
            item.setStartEast(StringToDouble(extras.getString("StartEath")));
            item.setStartHeight((StringToDouble(extras.getString("StartHeight"))));
            item.setStartName(extras.getString("StartName"));
            item.setEndNorth(StringToDouble(extras.getString("EndNoth")));
            item.setEndEast(StringToDouble(extras.getString("EndEath")));
            item.setEndHeight(StringToDouble(extras.getString("EndHeigth")));
            item.setEndName(extras.getString("EndName"));
            // The line name joins the two point names with a hyphen, so start A and end B give
            // A-B.
            item.setName(extras.getString("StartName") + "-" + extras.getString("EndName"));
            switch (requestCode)
            {
                case 1000://新增的返回
                {
                    // Request 1000 appends at the end. Only when the add succeeds and the form
                    // returned NextEPLine true does the form reopen at once. It is seeded from the
                    // new last line's end the same way onAdd does, so lines can be entered one
                    // after another.
                    if (curveList.addPolylineItem(item)==true){
                        if (extras.getBoolean("NextEPLine",false) == true){
                            PolylineItem startitem = new PolylineItem();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(EPLineManagerNewEPLineFileActivity.this,
                                    EPLineSurveyListAddLineActivity.class);
                            curveList.getPolylineItem(curveList.getPolylineCount()-1,startitem);
                            bundle.putString("StartMileage", CoordinateFormat.format(startitem.getStartMileage()+startitem.getLength()));
                            bundle.putString("StartName", startitem.getEndName());
                            bundle.putString("StartNoth", CoordinateFormat.format(startitem.getEndNorth()));
                            bundle.putString("StartEath", CoordinateFormat.format(startitem.getEndEast()));
                            bundle.putString("StartHeight", CoordinateFormat.format(startitem.getEndHeight()));
                            bundle.putBoolean("isAddLine", true);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 1000);
                        }
                    }
                }
                    break;
                case 1001:
                {
                    // Request 1001 inserts just after the line chosen in the menu, so with
                    // selectedIndex 2 the new line becomes index 3.
                    curveList.addPolylineItemAt(item,selectedIndex + 1);
                }
                    break;
                case 1002://修改返回
                            // Request 1002 replaces the edited line in place.
                            curveList.setPolylineItem(selectedIndex,item);
                    break;
            }
            // Every request code reaches the base handler, but only when data is non-null.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (android.R.id.home == id) {
            finish();
        } else if (R.id.itemComplete == id) {
            saveEPLineFile();
        }
        return true;
    }




    public void saveEPLineFile() {
        String projectFilePath = ProjectManager.getInstance().getEPLinePath();
        String strProjectPath = String.format("%s/%s", projectFilePath, fileName);

        // Each stake node's already-staked mark is cleared before writing, so the saved file has
        // no node marked as staked.
        for (int i = 0; i < curveList.getStakeNodeCount(); i++) {
            curveList.setAlreadyStakeMask(i, false);
        }
        curveList.saveLineFile(strProjectPath);
        // The saved path is also registered with StakeoutFileManager. NewSuccessFileName is the
        // name EPLineManagerActivity reads when request 100 returns.
        StakeoutFileManager.getInstance().addEntry(strProjectPath);


        Intent intent = new Intent();

        Bundle extras = new Bundle();
        extras.putString("NewSuccessFileName", fileName);
        intent.putExtras(extras);

        setResult(RESULT_OK, intent);

        // In edit mode, saving only leaves edit mode and keeps the screen open with the result
        // already set. Otherwise the lines are cleared and super.finish closes the screen
        // directly, skipping this class's finish, which would replace the result with empty
        // extras.
        if (mode != 0) {
            setMode(0);
            setEditMode(false);
        } else {
            curveList.clearFile();
            super.finish();
        }
    }

    @Override
    public void finish() {
        // Back and home in edit mode only leave edit mode. Otherwise the screen closes with
        // RESULT_OK and an empty extras bundle, so the caller reads NewSuccessFileName as its
        // empty default.
        if (mode != 0) {
            setMode(0);
            setEditMode(false);
        } else {

            curveList.clearFile();
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            intent.putExtras(extras);
            setResult(RESULT_OK, intent);
            super.finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rows are reloaded whenever the screen returns after being stopped, keeping them in step
        // with curveList.
        reloadData(true);
    }

    final void onItemMenuChosen(int position) {
        switch (position) {
            //编辑
            case 0:
                // Case 0 fills the form with the selected line's current values and passes its
                // index as SelectItem. The result returns as 1002 and replaces that line.
                Intent intent = new Intent();
                intent.setClass(EPLineManagerNewEPLineFileActivity.this,
                        EPLineSurveyListAddLineActivity.class);
                Bundle bundle = new Bundle();
                PolylineItem item = new PolylineItem();

                curveList.getPolylineItem(selectedIndex, item);
                bundle.putString("EPLineName", item.getName());
                bundle.putString("StartName", item.getStartName());
                bundle.putString("StartMileage", CoordinateFormat.format(item.getStartMileage()));
                bundle.putString("StartNoth", CoordinateFormat.format(item.getStartNorth()));
                bundle.putString("StartEath", CoordinateFormat.format(item.getStartEast()));
                bundle.putString("StartHeight", CoordinateFormat.format(item.getStartHeight()));
                bundle.putString("EndName", item.getEndName());
                bundle.putString("EndNoth", CoordinateFormat.format(item.getEndNorth()));
                bundle.putString("EndEath", CoordinateFormat.format(item.getEndEast()));
                bundle.putString("EndHeigth", CoordinateFormat.format(item.getEndHeight()));
                bundle.putBoolean("isAddLine", false);
                bundle.putInt("SelectItem", selectedIndex);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1002);
                overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
                break;
            //新增
            case 1:
                // Case 1 inserts after the selected line rather than at the end.
                startEditLine(selectedIndex);
                break;
            //删除
            case 2:
                // Case 2 only shows a confirmation dialog here. Its buttons are handled by
                // listener objects that receive this activity.
                new CustomAlertDialogBuilder(this)
                        .setTitle(R.string.global_tip)
                        .setMessage(R.string.EPLineSurveyListDeleteTip)
                        .setPositiveButton(R.string.global_sure, new EPLineManagerNewFileConfirmListener(this))
                        .setNegativeButton(R.string.global_cancel, new EPLineManagerNewFileIgnoreClickListener(this))
                        .create()
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * 在选中线之后新增线
     */
    private void startEditLine(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(EPLineManagerNewEPLineFileActivity.this,
                EPLineSurveyListAddLineActivity.class);
        PolylineItem endItem = new PolylineItem();
        curveList.getPolylineItem(position,endItem);
        // The inserted line starts where the selected line ends. A line starting at 20 with length
        // 35 gives a start mileage of 55, and its end point and name become the new start. The
        // result returns as 1001.
        bundle.putString("StartMileage", CoordinateFormat.format(endItem.getStartMileage()+endItem.getLength()));
        bundle.putString("StartName", endItem.getEndName());
        bundle.putString("StartNoth", CoordinateFormat.format(endItem.getEndNorth()));
        bundle.putString("StartEath", CoordinateFormat.format(endItem.getEndEast()));
        bundle.putString("StartHeight", CoordinateFormat.format(endItem.getEndHeight()));
        bundle.putBoolean("isAddLine", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1001);
        overridePendingTransition(R.anim.push_left_n100_0,R.anim.push_left_0_100);
    }
}
