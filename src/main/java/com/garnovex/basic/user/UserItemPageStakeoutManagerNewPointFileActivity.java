/*
 * Edits one stakeout point file. onCreate loads the file named by the StakeoutFileName extra from
 * the project's stakeout folder into pointStore, and the paged list shows each point's name,
 * north, east and height. onAdd opens a four-source dialog whose choice returns to
 * onChoiceSelected: a point can be typed in AddPointDialogFragment, taken from the current
 * position, picked from the point manager (request 111) or imported from a text file (request
 * 112). Tapping a row opens an edit/remove dialog. Typed additions and edits come back through
 * onPointAdded, where selectedIndex ties an edit to its row. The complete menu item saves,
 * registers and uploads the file, then closes the screen.
 */
package com.garnovex.basic.user;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.garnovex.egstar.R;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.config.ProjectManager;
import com.garnovex.config2.CommonUtils;
import com.garnovex.could.CloudSyncManager;
import com.garnovex.curvelib.StakePointManager;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.stakeout.StakeoutFileManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

/**
 * AddPointCallback supplies onPointAdded, whose action ids 1 and 2 are the ones passed to
 * AddPointDialogFragment.newInstance here.
 */
public class UserItemPageStakeoutManagerNewPointFileActivity extends CommonManagerPageListActivity implements AddPointCallback, MultipleChoiceListener {

    /**
     * Every point of the open file, held in memory and addressed by record index.
     */
    StakePointManager pointStore = new StakePointManager();
    private String fileName = "";
    /**
     * A row position on the current page, set when a row is tapped; -1 until then.
     */
    private int selectedIndex = -1;
    /**
     * Created in onCreate with multi-select on; onAdd and the current-position and point-manager
     * choices use it.
     */
    private PointDataSelector listHelper = null;
    private String defaultPointName = "";
    private ArrayList<String> menuItems = new ArrayList<>();

    @Override
    public int getRecordCount() {
        return pointStore == null ? 0 : pointStore.getStakeNodeCount();
    }

    @Override
    protected int getItemIcon(int total, int perPage) {
        return R.drawable.ic_point_img;
    }

    @Override
    public void loadPageItems(int pageIndex) {
        // Maps page rows to consecutive record indexes from the page's start; a start of 10 with 5
        // items gives records 10..14. An unknown page index leaves the mapping unchanged.
        if (pageIndex < pageStartIndexes.size()){
            int pageItemCount = getPageItemCount(pageIndex);
            int start = pageStartIndexes.get(pageIndex);
            pageItemIndexes.clear();
            for(int i = 0 ; i < pageItemCount ; i++){
                pageItemIndexes.add(start++);
            }
        }
    }

    @Override
    public void onPointAdded(int actionId, String name, double north, double east, double height, double code) {
        tagCurveNode tagCurveNode = new tagCurveNode();
        tagCurveNode.setName(name);
        tagCurveNode.setNorth(north);
        tagCurveNode.setEast(east);
        tagCurveNode.setHeight(height);

        // Action 1 appends a point. Action 2 replaces the record behind selectedIndex, which is
        // the row tapped before the edit dialog opened. Any other id changes nothing.
        if(actionId == 1 ) {
            pointStore.addStakeNodeItem(tagCurveNode);
            super.reloadData(false);
        }
        else if(actionId == 2){
            pointStore.setStakeNodeItem(pageItemIndexes.get(selectedIndex), tagCurveNode);
            super.reloadData(true);
        }
    }


    @Override
    public void styleItemView(View view, int position) {
        // Stored so that the menu choice, and a later action-2 result, target this row.
        selectedIndex = position;

        tagCurveNode tagCurveNode = new tagCurveNode();
        pointStore.getStakeNodeItem(pageItemIndexes.get(position), tagCurveNode);

        String title = getString(R.string.SurveyPointFieldName) + "-" + tagCurveNode.getName();

        CustomAlertDialogBuilder dlg = new CustomAlertDialogBuilder(this).setTitleText(title)
        .setSingleChoiceArray(menuItems.toArray(new CharSequence[menuItems.size()]), -1,
        new NewPointFileSelectListener(this));
        dlg.setNegativeText(getResources().getString(R.string.ProgramItemDialogTipCancel),new NewPointFileCancelListener(this));
        dlg.show();
    }

    // 0: edit the selected point, 1: remove it
    final void onItemMenuSelected(int action) {
        if (action == 0) {
            tagCurveNode tagCurveNode = new tagCurveNode();
            pointStore.getStakeNodeItem(pageItemIndexes.get(selectedIndex), tagCurveNode);
            // Opens the point dialog pre-filled with the current values and action id 2, so
            // onPointAdded replaces the point rather than adding one.
            AddPointDialogFragment.newInstance(getString(R.string.TitleSettingStakeoutNewPoint), 2, tagCurveNode.getName(),
                    tagCurveNode.getNorth(), tagCurveNode.getEast(), tagCurveNode.getHeight(), -1.0)
                    .show(getFragmentManager(), "StakeoutNewPoint");
        } else if (action == 1) {
            // onItemRemoved maps the row to a record index before deleting.
            onItemRemoved(selectedIndex);
            reloadData(true);
        }
    }

    @Override
    public void onChoiceSelected(int groupId, int itemId, ArrayList<String> selected2) {
        // Group 0 imports the chosen file, named within the input folder or given by an absolute
        // path. Each line is read as GB2312 text
        // of the form name,north,east,height, such as "P1,100.5,200.25,12.0". Fields after the
        // fourth are ignored.
        if(groupId == 0){
            // An absolute path, as sent for request 112, is used as it is; a bare name is looked
            // up in the input folder.
            File chosenFile = new File(selected2.get(itemId));
            File inputFile = chosenFile.isAbsolute() ? chosenFile : new File(ProjectManager.getInstance().getInputPath(), selected2.get(itemId));
            try{
                InputStreamReader isr = new InputStreamReader(new FileInputStream(inputFile), "GB2312");
                BufferedReader bufferedReader = new BufferedReader(isr);
                String str = "";
                str = bufferedReader.readLine();
                while (str != null) {
                    String[] csItems = str.split(",");
                    // Lines with fewer than four fields are skipped.
                    if (csItems.length < 4){
                        str = bufferedReader.readLine();
                    } else {
                        tagCurveNode tagCurveNode = new tagCurveNode();
                        tagCurveNode.setName(csItems[0]);
                        try{
                            tagCurveNode.setNorth(Double.valueOf(csItems[1]));
                            tagCurveNode.setEast(Double.valueOf(csItems[2]));
                            tagCurveNode.setHeight(Double.valueOf(csItems[3]));
                        }catch (Exception ex){
                            str = bufferedReader.readLine();
                            continue;
                        }
                        pointStore.addStakeNodeItem(tagCurveNode);

                        str = bufferedReader.readLine();
                    }
                }
                bufferedReader.close();
                isr.close();
            }catch (Exception e) {
                return;
            }
            super.reloadData(false);
        }
        else if(groupId == 100) {
            if (itemId == 0) {
                    // Item 0 opens a point dialog with action id 1, the next default name and
                    // zeros for the values.
                    AddPointDialogFragment dialog = AddPointDialogFragment.newInstance(getString(R.string.TitleSettingStakeoutNewPoint), 1, computePageCount(), 0, 0, 0, 0);
                    dialog.show(getFragmentManager(), "StakeoutNewPoint");
            } else if (itemId == 1) {
                // Item 1 stores the current local position as a new point only when it comes back
                // with exactly three values, used as north, east and height; any other length adds
                // nothing.
                double[] pos = listHelper.getCurrentLocalPosition();
                if (pos.length == 3) {
                    tagCurveNode tagCurveNode = new tagCurveNode();
                    tagCurveNode.setName(computePageCount());
                    tagCurveNode.setNorth(pos[0]);
                    tagCurveNode.setEast(pos[1]);
                    tagCurveNode.setHeight(pos[2]);

                    pointStore.addStakeNodeItem(tagCurveNode);

                    super.reloadData(false);
                }
            } else if (itemId == 2) {
                    // Item 2 opens the point manager, whose selection returns as request 111; item
                    // 3 opens the file chooser.
                    listHelper.startPointManagerActivity(111);
            } else  if (itemId == 3) {
                    chooseImportFile();
            }
        }
    }

    @Override
    public  ArrayList<String> createTitles() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add( getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
        titles.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
        titles.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head2));

        return titles;
    }
    @Override
    public  ArrayList<String>  buildItemLabels(int index) {

        // Indexes at or past the point count are rejected.
        if (index >= pointStore.getStakeNodeCount()) {
            throw new IndexOutOfBoundsException();
        }
        tagCurveNode tagCurveNode = new tagCurveNode();
        pointStore.getStakeNodeItem(index, tagCurveNode);

        ArrayList<String> label = new ArrayList<>();
        label.add(tagCurveNode.getName());
        label.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, tagCurveNode.getNorth()));
        label.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, tagCurveNode.getEast()));
        label.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, tagCurveNode.getHeight()));

        return label;
    }

    @Override
    protected void onAdd() {
        // The group id 100 must match the branch in onChoiceSelected.
        listHelper.showFourSourceDialog(-1, 100);
    }

    @Override
    protected void onRemoveAll() {
        pointStore.clearFile();
    }

    @Override
    public void onItemRemoved(int selectedIndex) {
        // The page row is turned into a record index before the delete.
        int index = pageItemIndexes.get(selectedIndex);
        pointStore.deleteStakeNodeItem(index);
    }


    @Override
    public void finish() {
        // Outside mode 0, back only leaves edit mode; in mode 0 the screen closes with RESULT_OK.
        if(mode != 0){
            super.setMode(0);
            super.setEditMode(false);
        }
        else{
            setResult(RESULT_OK, new Intent());
            super.finish();
            overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
        }
    }

    @Override
    public void recomputePages( ) {
        // Walks the records page by page, recording each page's first record; with 12 records and
        // pages of 5, 5 and 2, the starts are 0, 5 and 10.
        pageStartIndexes.clear();
        int totalCount = 0;
        int idx = 0;
        for (int i = 0; i < pageCount; i++) {
            for (int j = 0; j < getPageItemCount(i) && idx < recordCount; idx++) {
                if (j == 0) {
                    pageStartIndexes.add(idx);
                }
                j++;
                totalCount++;
            }
        }
        // When the walk counts a different total, recordCount and pageCount are recomputed from
        // it; 12 records with pageSize 5 give 12/5 + 1 = 3 pages.
        if (totalCount != recordCount) {
            recordCount = totalCount;
            pageCount = recordCount / pageSize + (recordCount % pageSize == 0 ? 0 : 1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String filePath = "";
        // Results for request 112 never reach super.onActivityResult. A readable path is imported,
        // and every outcome hides the loading dialog.
        if(requestCode == 112){
            if(resultCode == RESULT_OK){
                Uri uri = data.getData();
                filePath = CommonUtils.getFilePathFromUri(this,uri);
                if(filePath == null){
                    ShowTipsInfo(getString(R.string.ImportFileFail));
                    HideLoadingDialog();
                }
                else {
                    ArrayList<String> chosen = new ArrayList<>();
                    chosen.add(filePath);
                    // The resolved path goes through the group-0 import branch; because it is
                    // absolute, it is opened directly rather than under the input folder.
                    onChoiceSelected(0, 0, chosen);
                    HideLoadingDialog();
                }
            }
            else{
                HideLoadingDialog();
            }
        }
        else if (data != null) {
            Bundle bundle = data.getExtras();
            // Request 111 returns the point manager's selection as four strings: names, north,
            // east and height.
            if(requestCode == 111) {

                String pointName = bundle.getString("ItemName");
                String pointNoth = bundle.getString("ItemNorth");
                String pointEath = bundle.getString("ItemEast");
                String pointHigh = bundle.getString("ItemHigh");

                // getStringSpilt turns each string into an array, and entries with the same index
                // describe one point. The loop runs over the north entries, so the four arrays are
                // expected to have the same length.
                String[] strNames = getStringSpilt(pointName);
                String[] strNoth = getStringSpilt(pointNoth);
                String[] strEath = getStringSpilt(pointEath);
                String[] strHigh = getStringSpilt(pointHigh);

                for(int i = 0 ; i< strNoth.length ; i++) {
                    tagCurveNode tagCurveNode = new tagCurveNode();

                    double sx = Double.valueOf(strNoth[i]);
                    double sy = Double.valueOf(strEath[i]);
                    double sh = Double.valueOf(strHigh[i]);

                    tagCurveNode.setName(strNames[i]);
                    tagCurveNode.setNorth(sx);
                    tagCurveNode.setEast(sy);
                    tagCurveNode.setHeight(sh);

                    pointStore.addStakeNodeItem(tagCurveNode);
                }

                // The list reloads once, after all the points are added.
                super.reloadData(false);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Despite its name, derives the next point name from the last point's name using incrementName
     * with step 1, falling back to Pt1 when that is empty; the result is kept in defaultPointName.
     */
    private String computePageCount(){
        tagCurveNode tagCurveNode = new tagCurveNode();
        pointStore.getStakeNodeItem(pointStore.getStakeNodeCount() - 1,tagCurveNode);

        defaultPointName = CoordinateFormat.incrementName(tagCurveNode.getName(), 1);

        if(defaultPointName.isEmpty())
            defaultPointName = "Pt1";

        return defaultPointName;
    }

    private void saveFile(){
        String fullPath = String.format("%s/%s", ProjectManager.getInstance().getStakeoutPath(), fileName);
        // Every point's already-staked mark is cleared before writing, so the saved file has none
        // marked. The path is then registered with StakeoutFileManager and handed to
        // CloudSyncManager.
        for(int i = 0; i< pointStore.getStakeNodeCount() ; i++){
            pointStore.setAlreadyStakeMask(i,false);
        }

        pointStore.savePointFile(fullPath);
        StakeoutFileManager.getInstance().addEntry(fullPath);

        CloudSyncManager.getInstance(this).uploadFile(fullPath);

    }

    private void completeEditing(){
        // An empty point list is refused with a tip, and the screen stays open.
        if(pointStore.getStakeNodeCount() == 0){
            ShowTipsInfo(getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt));
        }
        else {
            saveFile();

            Intent intent = new Intent();
            setResult(RESULT_OK,intent);
            // Calls super.finish directly, bypassing this class's finish, so its mode check and
            // transition are skipped.
            super.finish();
        }
    }

    private void chooseImportFile(){
        // Shown before the chooser; onActivityResult hides it on every outcome of request 112.
        ShowLoadingDialog(0, getString(R.string.ProcessingData));
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(
                Intent.createChooser(intent, ""),
                112);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        emptyTip = getResources().getString(R.string.PointFileOperationDenyForNoData);
        super.onCreate(savedInstanceState);

        // fileName keeps its empty default when the extra is missing or empty.
        String tempFileName = getIntent().getStringExtra("StakeoutFileName");
        if(tempFileName != null && !tempFileName.isEmpty())
            fileName = tempFileName;
        ActionBar actionBar = getActionBar();
        actionBar.setTitle( getString(R.string.TitleSettingStakeoutPointFile) + " - " + fileName);

        listHelper = new PointDataSelector(this);
        listHelper.setMultiSelect(true);

        // saveFile uses the same folder and name.
        String fullPath = String.format("%s/%s", ProjectManager.getInstance().getStakeoutPath(), fileName);
        pointStore.openPointFile(fullPath);
        super.reloadData(true);

        // Index 0 is edit and 1 is remove, matching onItemMenuSelected.
        menuItems.clear();
        menuItems.add(getString(R.string.menu_edit));
        menuItems.add(getString(R.string.menu_remove));

        // The base list's import and export buttons are hidden; import goes through the add
        // dialog's fourth choice.
        View importView = findViewById(R.id.btImport);
        importView.setVisibility(View.GONE);

        View exportView = findViewById(R.id.btExport);
        exportView.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The complete item is shown only in mode 0.
        if(mode == 0){
            inflater.inflate(R.menu.template_title_menu_complete, menu);
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home runs the overridden finish, so outside mode 0 it leaves edit mode instead of
        // closing.
        if (android.R.id.home == id) {
            finish();
        }
        else if (R.id.itemComplete == id) {
            completeEditing();
        }
        // Every item is reported as handled.
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate has opened the file from the intent extra, so the restored name only
        // changes where saveFile writes.
        fileName = savedInstanceState.getString("FileName");
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // Only the file name is kept. The points are written to disk only by saveFile, which runs
        // from completeEditing.
        savedInstanceState.putString("FileName", fileName);
    }
}
