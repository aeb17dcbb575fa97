/*
 * Edits one stakeout line file. onCreate loads the file named by the StakeoutFileName extra from
 * the project's stakeout folder into lineStore, and the paged list shows one row per line. Tapping
 * a row opens an edit/remove dialog. The add button offers either manual entry through
 * UserItemPageStakeoutManagerLineFileAddActivity or a text-file import through the system file
 * chooser, and each comes back through onActivityResult under request code 11 (add), 12 (replace)
 * or 112 (import). selectedIndex, set when a row's dialog opens, ties that row to the later edit,
 * remove and replace steps. The complete menu item writes, registers and uploads the file through
 * saveFile, then closes the screen.
 */
package com.garnovex.basic.user;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garnovex.egstar.R;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.config.ProjectManager;
import com.garnovex.config2.SurveyDataImporter;
import com.garnovex.could.CloudSyncManager;
import com.garnovex.curvelib.PolylineItem;
import com.garnovex.curvelib.StakeLineManager;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.stakeout.StakeoutFileManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements MultipleChoiceListener so the add dialog opened in onAdd reports its choice to
 * onChoiceSelected.
 */
public class UserItemPageStakeoutManagerNewLineFileActivity extends CommonManagerPageListActivity implements MultipleChoiceListener {

    /**
     * Holds every line of the open file in memory; list rows, edits and saves all address it by
     * record index.
     */
    private StakeLineManager lineStore = new StakeLineManager();
    private String fileName = "";
    /**
     * A row position on the current page, not a record index; pageItemIndexes converts it. It
     * stays -1 until a row is tapped.
     */
    private int selectedIndex = -1;
    private String lineName = "";
    /**
     * Labels of the row dialog, filled in onCreate.
     */
    private ArrayList<String> menuItems = new ArrayList<>();
    /**
     * Stays null until onCreate creates it, so onAdd relies on onCreate having run.
     */
    private PointDataSelector listHelper = null;

    @Override
    public int getRecordCount() {
        return lineStore == null ? 0 : lineStore.getPolylineCount();
    }

    @Override
    protected int getItemIcon(int total, int perPage) {
        return R.drawable.ic_line_img;
    }

    /**
     * Turns a chooser URI into a filesystem path. A content URI is queried for its _data column
     * and the first row's value is returned, and a file URI gives its path directly. Any other
     * scheme, an empty result or any exception during the query gives null, which onActivityResult
     * reports as a failed import.
     */
    public String getFilePathFromUri(Context context, Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};

            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                // no readable path; report none
            } finally {
                // Closes the cursor on every exit, including the early return from the first row.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    @Override
    public void loadPageItems(int pageIndex) {
        // Fills pageItemIndexes with the consecutive record indexes of one page; a page starting
        // at record 20 with 10 items maps rows 0..9 to records 20..29. A page index past the known
        // starts leaves the previous mapping in place.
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
    public void styleItemView(View view, int position) {
        // Remembers the tapped row so that the menu choice, and a later request-12 result, act on
        // the same line.
        selectedIndex = position;
        PolylineItem polylineItem = new PolylineItem();
        // The row position is turned into a record index before the line is read for the dialog
        // title.
        lineStore.getPolylineItem(pageItemIndexes.get(position), polylineItem);

        String title = getString(R.string.LineStakeListItemInfoName) + "-" + polylineItem.getName();
        CustomAlertDialogBuilder dlg = new CustomAlertDialogBuilder(this).setTitleText(title)
                .setSingleChoiceArray(menuItems.toArray(new CharSequence[menuItems.size()]), -1,
                new NewLineFileChoiceListener(this));
        dlg.setNegativeText(getResources().getString(R.string.ProgramItemDialogTipCancel),new NewLineFileCancelListener(this));
        dlg.show();
    }

    // 0: edit the selected line, 1: remove it
    final void onItemMenuSelected(int action) {
        // Edit sends the current values to the add screen as strings. The keys must match those
        // read back in onActivityResult, and request code 12 makes that result replace the line
        // rather than add one.
        switch (action) {
            case 0: {
                Intent intent = new Intent();
                intent.setClass(this, UserItemPageStakeoutManagerLineFileAddActivity.class);

                Bundle bundle = new Bundle();
                PolylineItem polylineItem = new PolylineItem();
                lineStore.getPolylineItem(pageItemIndexes.get(selectedIndex), polylineItem);
                bundle.putString("StakeoutLineName", polylineItem.getName());
                // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale,
                // so the strings parse back the same way.
                bundle.putString("StartNoth", String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, polylineItem.getStartNorth()));
                bundle.putString("StartEath", String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, polylineItem.getStartEast()));
                bundle.putString("StartH", String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, polylineItem.getStartHeight()));
                bundle.putString("EndNoth", String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, polylineItem.getEndNorth()));
                bundle.putString("EndEath", String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, polylineItem.getEndEast()));
                bundle.putString("EndH", String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, polylineItem.getEndHeight()));

                intent.putExtras(bundle);
                startActivityForResult(intent, 12);
                overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
                break;
            }
            case 1:
                // Removes through onItemRemoved, which maps the page row to a record index, then
                // reloads the list.
                onItemRemoved(selectedIndex);
                reloadData(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onChoiceSelected(int groupId, int itemId, ArrayList<String> selected2) {
        // Group 1 is the dialog opened in onAdd: item 0 enters a new line by hand and item 1
        // imports a file.
        if(groupId == 1){
            switch (itemId) {
                case 0:
                    Intent intent = new Intent();
                    intent.setClass(UserItemPageStakeoutManagerNewLineFileActivity.this, UserItemPageStakeoutManagerLineFileAddActivity.class);

                    Bundle bundle = new Bundle();
                    // Pre-fills the name with the one following the last line's name and leaves
                    // every coordinate blank; request 11 makes the result an addition.
                    bundle.putString("StakeoutLineName", computePageCount());
                    bundle.putString("StartNoth", "");
                    bundle.putString("StartEath", "");
                    bundle.putString("StartH", "");
                    bundle.putString("EndNoth", "");
                    bundle.putString("EndEath", "");
                    bundle.putString("EndH", "");

                    intent.putExtras(bundle);
                    startActivityForResult(intent, 11);
                    overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
                    break;
                case 1:
                    // Opens the file chooser; its result returns as request 112.
                    chooseImportFile();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public  ArrayList<String> createTitles() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add( getString(R.string.LineStakeListItemInfoStartNorth));
        titles.add(getString(R.string.LineStakeListItemInfoStartEast));
        titles.add(getString(R.string.LineStakeListItemInfoEndNorth));
        titles.add(getString(R.string.LineStakeListItemInfoEndEast));
        titles.add(getString(R.string.SettingStakeoutCurveCaculateLineLength));
        titles.add(getString(R.string.RoadDesignItemInfoAzimuth));

        return titles;
    }
    @Override
    public ArrayList<String> buildItemLabels(int index) {
        // Rejects indexes at or past the number of lines.
        if (index >= this.getRecordCount()) {
            throw new IndexOutOfBoundsException();
        }

        PolylineItem polylineItem = new PolylineItem();
        lineStore.getPolylineItem(index, polylineItem);

        ArrayList<String> label = new ArrayList<>();
        // The name comes first, under the index header set in onCreate; the six values follow in
        // the order of createTitles.
        label.add(polylineItem.getName());
        label.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, polylineItem.getStartNorth()));
        label.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, polylineItem.getStartEast()));
        label.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, polylineItem.getEndNorth()));
        label.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, polylineItem.getEndEast()));
        label.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, polylineItem.getLength()));
        label.add(CoordinateFormat.formatAngle( polylineItem.getAzimuth(), 8, false));

        return label;
    }

    @Override
    protected void onAdd() {
        // The group id 1 must match the branch in onChoiceSelected.
        listHelper.showTwoImportDialog(-1, 1);
    }

    @Override
    protected void onRemoveAll() {
        lineStore.clearFile();
    }

    @Override
    public void onItemRemoved(int selectedIndex) {
        // selectedIndex is a row on the current page, so it is turned into a record index before
        // the delete.
        int index = pageItemIndexes.get(selectedIndex);
        lineStore.deletePolylineItem(index);
    }


    @Override
    public void finish() {
        // Outside mode 0, back only leaves edit mode. From mode 0 the screen closes with result
        // RESULT_OK.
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
        // Rebuilds each page's start index by walking the records page by page, each page taking
        // up to getPageItemCount(i) records. With 25 records and pages of 10, 10 and 5, the starts
        // are 0, 10 and 20.
        pageStartIndexes.clear();
        int totalCount = 0;
        int idx = 0;
        for (int i = 0; i < pageCount; i++) {
            // The inner loop also stops at recordCount, so when there are fewer records than the
            // pages expect, the later pages get no start.
            for (int j = 0; j < getPageItemCount(i) && idx < recordCount; idx++) {
                if (j == 0) {
                    pageStartIndexes.add(idx);
                }
                j++;
                totalCount++;
            }
        }
        // When the walk counts a different total, recordCount and pageCount are reset from it; 23
        // records with pageSize 10 give 23/10 + 1 = 3 pages.
        if (totalCount != recordCount) {
            recordCount = totalCount;
            pageCount = recordCount / pageSize + (recordCount % pageSize == 0 ? 0 : 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        String filePath = "";
        // An accepted chooser result always returns here: a readable path is imported as a
        // Name,N1,E1,H1,N2,E2,H2 text file, and a missing path or a failed import is reported. Both
        // hide the loading dialog; a cancel hides it and falls through.
        if(requestCode == 112){
            if(resultCode == RESULT_OK){
                Uri uri = data.getData();
                filePath = getFilePathFromUri(this,uri);
                // A null path is reported without calling the importer, and importCurveLines
                // returning false is reported as well; the list reloads in both cases.
                if(filePath == null || !SurveyDataImporter.importCurveLines(0, filePath, lineStore)){
                    ShowTipsInfo(getString(R.string.ImportFileFail));
                }
                super.reloadData(false);
                HideLoadingDialog();
                // Returning here keeps an import result out of the line-building code below.
                return;
            }
            else{
                HideLoadingDialog();
            }
        }

        // Any other result that carries data is read as a line, whatever its result code. Only
        // request codes 11 and 12 change lineStore, and super.onActivityResult runs only when data
        // is present.
        if (data != null) {
            Bundle bundle = data.getExtras();
            PolylineItem PolylineItem = new PolylineItem();
            // sx, sy and sh are the start north, east and height; ex, ey and eh are the end ones.
            double sx = StringToDouble(bundle.getString("StartNoth"));
            double sy = StringToDouble(bundle.getString("StartEath"));
            double sh = StringToDouble(bundle.getString("StartH"));
            double ex = StringToDouble(bundle.getString("EndNoth"));
            double ey = StringToDouble(bundle.getString("EndEath"));
            double eh = StringToDouble(bundle.getString("EndH"));
            PolylineItem.setName(bundle.getString("StakeoutLineName") );
            PolylineItem.setStartNorth(sx);
            PolylineItem.setStartEast(sy);
            PolylineItem.setStartHeight(sh);
            PolylineItem.setEndNorth(ex);
            PolylineItem.setEndEast(ey);
            PolylineItem.setEndHeight(eh);

            if(requestCode == 11) {
                // Request 11 comes from the manual-entry branch of onChoiceSelected and appends
                // the line.
                lineStore.addPolylineItem(PolylineItem);
                super.reloadData(false);
            }

            if(requestCode == 12) {
                // Replaces the line of row selectedIndex, as set when the item dialog was opened.
                lineStore.setPolylineItem(pageItemIndexes.get(selectedIndex), PolylineItem);
                super.reloadData(true);
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void chooseImportFile(){
        // The loading dialog is shown before the chooser opens and is hidden when request 112
        // returns, whether accepted or cancelled.
        ShowLoadingDialog(0, getString(R.string.ProcessingData));
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(
                Intent.createChooser(intent, ""),
                112);
    }

    private void completeEditing(){
        // Refuses to save an empty file and keeps the screen open.
        if(lineStore.getPolylineCount() == 0){
            ShowTipsInfo(getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt));
        }
        else {
            saveFile();

            Intent intent = new Intent();
            setResult(RESULT_OK,intent);
            // This is the overridden finish, so the screen closes only in mode 0; the complete
            // item that leads here is inflated only in that mode.
            finish();
            overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
        }
    }

    private String computePageCount(){
        // Despite its name, derives the default name for a new line from the last line's name,
        // using incrementName with step 1, and keeps it in lineName.
        PolylineItem PolylineItem = new PolylineItem();
        lineStore.getPolylineItem(lineStore.getPolylineCount() - 1,PolylineItem);

        lineName = CoordinateFormat.incrementName(PolylineItem.getName(), 1);

        // Falls back to Line1 when incrementName gives an empty name.
        if(lineName.isEmpty())
            lineName = "Line1";

        return lineName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        emptyTip = getResources().getString(R.string.LineFileOperationDenyForNoData);
        super.onCreate(savedInstanceState);
        // fileName stays empty when the extra is missing or empty.
        String tempFileName = getIntent().getStringExtra("StakeoutFileName");
        if(tempFileName != null && !tempFileName.isEmpty())
            fileName = tempFileName;
        ActionBar actionBar = getActionBar();
        actionBar.setTitle( getString(R.string.TitleSettingStakeoutLineFile) + " - " + fileName);

        // Same path that saveFile builds, so the file opened here is the one written back.
        String fullPath = String.format("%s/%s", ProjectManager.getInstance().getStakeoutPath(), fileName);
        lineStore.openLineFile(fullPath);
        super.reloadData(true);

        // Index 0 is edit and 1 is remove, matching the cases in onItemMenuSelected.
        menuItems.clear();
        menuItems.add(getString(R.string.menu_edit));
        menuItems.add(getString(R.string.menu_remove));

        listHelper = new PointDataSelector(this);

        // The base list's own import and export buttons are hidden; import is reached through the
        // add dialog instead.
        View importView = findViewById(R.id.btImport);
        importView.setVisibility(View.GONE);

        View exportView = findViewById(R.id.btExport);
        exportView.setVisibility(View.GONE);

        // Labels the index column, which shows each line's name.
        TextView textView = (TextView) findViewById(R.id.textIndex);
        textView.setText(getString(R.string.LineStakeListItemInfoName));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only mode 0 shows the complete item; other modes get no items.
        if(mode == 0){
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.template_title_menu_complete, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow goes through the overridden finish, so outside mode 0 it only leaves edit
        // mode.
        if (android.R.id.home == id) {
            finish();
        }
        else if (R.id.itemComplete == id) {
            completeEditing();
        }
        // Returns true for every item, whether handled or not.
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate has already opened the file from the intent extra, so the restored
        // name only affects later saves.
        fileName = savedInstanceState.getString("FileName");
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("FileName", fileName);
        // Writes the file whenever the system saves state, in addition to the save on completion.
        saveFile();
    }

    private void saveFile(){
        String fullPath = String.format("%s/%s", ProjectManager.getInstance().getStakeoutPath(), fileName);
        // Clears the already-staked mark on every line, so the saved file has none marked.
        for(int i = 0; i< lineStore.getPolylineCount() ; i++){
            lineStore.setAlreadyStakeMask(i,false);
        }

        lineStore.saveLineFile(fullPath);
        // After writing, the path is registered with StakeoutFileManager and handed to
        // CloudSyncManager for upload.
        StakeoutFileManager.getInstance().addEntry(fullPath);

        CloudSyncManager.getInstance(this).uploadFile(fullPath);

    }
}
