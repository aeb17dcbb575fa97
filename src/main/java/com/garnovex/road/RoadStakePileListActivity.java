/*
 * Lists the stake points of the road file currently open in RoadStakeout and lets the user filter
 * them, open another road file, start a stakeout, or navigate to the selected point in an external
 * map app. getRecordCount rebuilds two lists on each recount: pointIds, chosen by the three
 * checkbox flags, and filteredIndexes, the positions in pointIds that pass the current filter.
 * buildItemLabels, onItemRemoved and the stakeout and navigation paths all map a list position
 * through filteredIndexes and then pointIds to reach a point id. selectedIndex is set by
 * styleItemView and cleared on every recount, so it always refers to the current filtered list.
 * Opening a file runs in the background, then refreshes the title and the list.
 */
package com.garnovex.road;

import android.annotation.SuppressLint;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.config.ProjectManager;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.RoadFileList;
import com.garnovex.stakeout.RoadStakeout;
import com.garnovex.config2.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RoadStakePileListActivity extends CommonManagerPageListActivity implements AdapterView.OnItemSelectedListener,
        MultipleChoiceListener {
    /**
     * The three flags are passed to fillPointIds to choose which kinds of point are listed; all
     * start enabled and each is bound to one checkbox.
     */
    protected boolean calculatePoint = true;
    protected boolean identifyPoint = true;
    protected boolean insertPilePoint = true;
    /**
     * Index into filteredIndexes, not a point id; -1 means nothing is selected.
     */
    protected int selectedIndex = -1;
    private int pendingIndex = -1;
    /**
     * The order matters: onChoiceSelected treats index 0 as the first map app and any other index
     * as the second.
     */
    private ArrayList<String> navigationOptions;
    private ArrayList<String> tempNames = new ArrayList<>();
    /**
     * Set on the UI thread before the background task starts, and read by that task to open the
     * file.
     */
    String openFilePath = "";
    /**
     * Each entry is a position in pointIds, so the id for list position p is
     * pointIds.get(filteredIndexes.get(p)).
     */
    private ArrayList<Integer> filteredIndexes = new ArrayList<>();
    /**
     * An empty filter matches every point, because String.contains("") is true.
     */
    private String filterText = "";
    /**
     * Spinner position: 0 filters by name, 1 by mileage, 2 jumps to a page.
     */
    private int filterMode;
    private Spinner filterSpinner;
    private EditText filterEditText;
    private List<Integer> pointIds = new ArrayList<>();

    private void showNavigationDialog() {
        if (selectedIndex >= 0) {
            // Request code 101 sends the choice to the navigation branch of onChoiceSelected; -1
            // means no option is preselected.
            MultipleChoiceDialog.newInstance(
                    getString(R.string.Navigation), navigationOptions, -1, 101)
                    .show(getFragmentManager(), "SelectDialog");
        } else {
            ShowTipsInfo(getString(R.string.TipsSelectPoint));
        }
    }

    /**
     * Callers pass 0 for road, 1 for point and 3 for transect stakeout.
     */
    private void startStakeActivity(int stakeMode) {
        Intent intent = new Intent(this, ControlDataSourceGlobalUtil.secondActivityClass);
        intent.putExtra(ControlDataSourceGlobalUtil.mainUiStakeoutTypeKey, stakeMode);
        intent.putExtra(ControlDataSourceGlobalUtil.mainUiDoSomeThingTypeKey, 105);
        // Only point and transect stakeout start from the selected point
        if (stakeMode > 0 && selectedIndex >= 0) {
            // Two lookups turn the filtered selection into the point id the stakeout screen
            // receives.
            intent.putExtra(ControlDataSourceGlobalUtil.extraPointId,
                    pointIds.get(filteredIndexes.get(selectedIndex)));
        } else {
            intent.putExtra(ControlDataSourceGlobalUtil.extraPointId, -1);
        }
        startActivity(intent);
    }

    /**
     * For example, with "road1" open the title becomes the base title followed by "-road1".
     */
    private void updateTitle() {
        String title = getString(R.string.ToolsTileOtherOverlying);
        String fileName = RoadStakeout.getInstance().getCurrentFileName();
        if (!fileName.isEmpty()) {
            title += "-" + fileName;
        }
        getActionBar().setTitle(title);
    }

    private void initViews() {
        findViewById(R.id.btnOpenFile).setOnClickListener(this);
        findViewById(R.id.btnPointStake).setOnClickListener(this);
        findViewById(R.id.btnRoadStake).setOnClickListener(this);
        findViewById(R.id.btnTransectStake).setOnClickListener(this);
        ((CheckBox) findViewById(R.id.checkBoxIndentifyPoint))
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    // The identify flag also rebuilds the items, while the other two flags only
                    // reload.
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        identifyPoint = isChecked;
                        // The reload makes getRecordCount refill pointIds with the new flag.
                        reloadData(true);
                        rebuildItems();
                    }
                });
        ((CheckBox) findViewById(R.id.checkBoxInsertPilePoint))
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        insertPilePoint = isChecked;
                        reloadData(true);
                    }
                });
        ((CheckBox) findViewById(R.id.checkboxCalculatePoint))
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        calculatePoint = isChecked;
                        reloadData(true);
                    }
                });
        filterSpinner = (Spinner) findViewById(R.id.spinerPortFilter);
        filterSpinner.setOnItemSelectedListener(this);
        findViewById(R.id.imgButtonSearch).setOnClickListener(this);
        filterEditText = (EditText) findViewById(R.id.editTextFilter);
        navigationOptions = new ArrayList<String>();
        navigationOptions.add(getString(R.string.NavigationBaiDu));
        navigationOptions.add(getString(R.string.NavigationGaoDe));
    }

    /**
     * Runs when the search button is pressed and applies the text box according to filterMode.
     */
    private void applyFilter() {
        // In any other mode the first press only switches back to mode 0 and reloads; the filter
        // is not applied until the next press.
        if (mode != 0) {
            setMode(0);
            reloadData(false);
            return;
        }
        // Cleared first, so a page jump also drops any earlier text filter.
        filterText = "";
        String text = filterEditText.getText().toString();
        Boolean jumpToPage = false;

        switch (filterMode) {
            case 0:
            case 1:
                filterText = text;
                jumpToPage = false;
                break;
            case 2:
                // The entered page number is 1-based
                int pageNumber;
                try {
                    pageNumber = CommonUtils.parseDigits(text);
                } catch (Exception e) {
                    ShowTipsInfo(getString(R.string.PageOfNumberNotFind));
                    return;
                }
                // Input "3" becomes page index 2; with pageCount 2, that index is rejected below
                // as out of range.
                if (pageNumber >= 1) {
                    pageNumber -= 1;
                }
                // Index 0 is always accepted, even when there are no pages.
                if (pageNumber >= pageCount && pageNumber != 0) {
                    ShowTipsInfo(getString(R.string.PageOfNumberNotFind));
                    return;
                }
                pageIndex = pageNumber;
                jumpToPage = true;
                break;
            default:
                return;
        }
        // jumpToPage is true only for a page jump, so text filters reload without moving to a
        // chosen page.
        super.reloadData(jumpToPage);
    }

    /**
     * Reloads the file list each time, so files added since the last visit appear.
     */
    private void openFileDialog() {
        RoadFileList.getInstance().loadRoadFiles();
        ArrayList<String> fileNames = new ArrayList<String>();
        for (int i = 0; i < RoadFileList.getInstance().getRoadFileCount(); i++) {
            fileNames.add(RoadFileList.getInstance().getRoadFileName(i));
        }
        if (fileNames.size() == 0) {
            // With no road files there is nothing to choose, so only an information dialog is
            // shown.
            com.garnovex.customwidget.CustomAlertDialogBuilder builder = new com.garnovex.customwidget.CustomAlertDialogBuilder(this);
            builder.setTitle(getResources().getString(R.string.SettingItemCoordinateSystemDialogTip));
            builder.setMessage(getString(R.string.StakeFileNoDataStop));
            builder.setPositiveButton(getString(R.string.SettingItemCoordinateSystemDialogTipSure),
                    new DialogInterface.OnClickListener() {
                        // The button only closes the dialog.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            builder.show();
        } else {
            String currentFileName = RoadStakeout.getInstance().getCurrentFileName();
            int currentIndex = -1;
            for (int i = 0; i < RoadFileList.getInstance().getRoadFileCount(); i++) {
                // Preselects the open file by exact name match; currentIndex stays -1 when no name
                // matches.
                if (currentFileName.compareTo(RoadFileList.getInstance().getRoadFileName(i)) == 0) {
                    currentIndex = i;
                    break;
                }
            }
            // Request code 0 sends the chosen file to the open branch of onChoiceSelected.
            MultipleChoiceDialog.newInstance(
                    getString(R.string.titlePorgramRoadTemplateSelect),
                    fileNames, currentIndex, 0)
                    .show(getFragmentManager(), "singleDialog");
        }
    }

    private void onPointStakeClick() {
        // Point stakeout needs a selected point.
        if (selectedIndex == -1) {
            ShowTipsInfo(getString(R.string.NoPointSelected));
        } else {
            startStakeActivity(1);
        }
    }

    private void onRoadStakeClick() {
        // Road stakeout needs no point.
        startStakeActivity(0);
    }

    private void onTransectStakeClick() {
        // Transect stakeout also needs a selected point.
        if (selectedIndex == -1) {
            ShowTipsInfo(getString(R.string.NoPointSelected));
        } else {
            startStakeActivity(3);
        }
    }

    /**
     * Refills pointIds from the three checkbox flags and rebuilds filteredIndexes before counting,
     * so the selected position no longer holds and is cleared.
     */
    @Override
    public int getRecordCount() {
        filteredIndexes.clear();
        selectedIndex = -1;
        RoadStakeout.getInstance().fillPointIds(pointIds, identifyPoint, calculatePoint, insertPilePoint);
        for (int i = 0; i < pointIds.size(); i++) {
            // Each point's coordinate is fetched only to test it against the filter.
            StakeCoordinate stake = new StakeCoordinate();
            RoadStakeout.getInstance().getStakeCoordinate(pointIds.get(i), stake);
            // Mode 0 filters by name, mode 1 by mileage, other modes keep every point
            boolean isMatch = false;
            switch (filterMode) {
                case 0:
                    isMatch = stake.getName().contains(filterText);
                    break;
                case 1:
                    isMatch = CoordinateFormat.format(stake.getMileage()).contains(filterText);
                    break;
                default:
                    isMatch = true;
            }
            if (isMatch) {
                // Stores the position i, not the id, so pointIds and filteredIndexes must be read
                // together.
                filteredIndexes.add(i);
            }
        }
        return filteredIndexes.size();
    }

    /**
     * Maps list index to a point id and returns the name, mileage, north, east and azimuth in that
     * order.
     */
    @Override
    public ArrayList<String> buildItemLabels(int index) {
        int pointIndex = pointIds.get(filteredIndexes.get(index));
        ArrayList<String> values = new ArrayList<String>();
        StakeCoordinate stake = new StakeCoordinate();
        // If the coordinate cannot be read, the row gets an empty label list.
        if (!RoadStakeout.getInstance().getStakeCoordinate(pointIndex, stake)) {
            return values;
        }
        values.add(stake.getName());
        values.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, stake.getMileage()));
        values.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, stake.getNorth()));
        values.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, stake.getEast()));
        values.add(CoordinateFormat.formatAngle(stake.getAzimuth(), 8, false));
        return values;
    }

    @Override
    protected void styleItemView(View v, int index) {
        // pageItemIndexes turns the position on the current page into an index into
        // filteredIndexes.
        selectedIndex = pageItemIndexes.get(index);
    }

    /**
     * Request code 0 comes from the file dialog and 101 from the navigation dialog.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void onChoiceSelected(int requestCode, int index, ArrayList<String> selectedValues) {
        switch (requestCode) {
            case 0:
                // The chosen value is the road file name shown in the dialog.
                openFilePath = selectedValues.get(index);
                // The file is opened off the UI thread; a loading dialog is shown before the task
                // and hidden after it.
                new AsyncTask<Integer, Integer, Boolean>() {
                    protected Boolean doInBackground(Integer... params) {
                        return RoadStakeout.getInstance().openRoadFile(openFilePath);
                    }
                    protected void onPostExecute(Boolean result) {
                        onOpenResult(result);
                    }
                    // Runs on the UI thread after the task and refreshes the title and list
                    // whether the open succeeded or failed.
                    protected void onOpenResult(Boolean result) {
                        HideLoadingDialog();
                        ShowTipsInfo(result ? getString(R.string.OpenFileSuccess) : getString(R.string.OpenFileFail));
                        updateTitle();
                        reloadData(true);
                        rebuildItems();
                    }
                    @Override
                    protected void onPreExecute() {
                        ShowLoadingDialog(0, getString(R.string.LoadingFileTips));
                        super.onPreExecute();
                    }
                }.execute(0);
                break;
            case 101:
                double[] latitude = new double[1];
                double[] longitude = new double[1];
                double[] altitude = new double[1];
                // A recount after the dialog opened may have cleared the selection.
                if (selectedIndex < 0) {
                    return;
                }
                int pointIndex = pointIds.get(filteredIndexes.get(selectedIndex));
                StakeCoordinate stake = new StakeCoordinate();
                RoadStakeout.getInstance().getStakeCoordinate(pointIndex, stake);
                // Converts the plane coordinate to latitude, longitude and altitude, written into
                // the one-element arrays used as output parameters.
                ProjectManager.getInstance().getCoordTransform()
                        .xyhToBlh(stake.getNorth(), stake.getEast(),
                                stake.getHeight(), latitude, longitude, altitude);
                int successTipResId;
                String lat = String.valueOf(latitude[0]);
                String lon = String.valueOf(longitude[0]);
                // Shows a hint only when the chosen map app is not installed
                if (index == 0) {
                    successTipResId = R.string.NavigationBaiDuTips;
                    try {
                        Intent intent = new Intent();
                        // If no installed app handles the URI, startActivity throws
                        // ActivityNotFoundException; on success the return skips the hint.
                        intent.setData(Uri.parse("baidumap://map/navi?location=" + lat + "," + lon + "&coord_type=wgs84"));
                        startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException ignored) {
                    }
                } else {
                    successTipResId = R.string.NavigationGaoDeTips;
                    try {
                        Intent intent = new Intent();
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setPackage("com.autonavi.minimap");
                        // The package is set, so only that app can receive the intent.
                        intent.setData(Uri.parse("androidamap://navi?sourceApplication=" + getApplicationInfo().name
                                + "&lat=" + lat + "&lon=" + lon + "&dev=1&style=2"));
                        startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                // Reached only when launching the chosen map app failed.
                Toast.makeText(this, getString(successTipResId), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Four column titles for mileage, north, east and azimuth.
     */
    @Override
    public ArrayList<String> createTitles() {
        ArrayList<String> attrNames = new ArrayList<String>();
        attrNames.clear();
        attrNames.add(getString(R.string.RoadDesignItemInfoMileage));
        attrNames.add(getString(R.string.RoadDesignItemInfoNorth));
        attrNames.add(getString(R.string.RoadDesignItemInfoEast));
        attrNames.add(getString(R.string.RoadDesignItemInfoAzimuth));
        return attrNames;
    }

    /**
     * The page position goes through pageItemIndexes, filteredIndexes and pointIds to reach the id
     * to delete; a failed delete only shows a tip.
     */
    @Override
    public void onItemRemoved(int position) {
        int pointIndex = pointIds.get(filteredIndexes.get(pageItemIndexes.get(position)));
        if (!RoadStakeout.getInstance().deleteStake(pointIndex)) {
            ShowTipsInfo(getString(R.string.RoadDeleteStakeFailTips));
        }
    }

    @Override
    protected void onRemoveAll() {
        RoadStakeout.getInstance().clearAllStakes();
    }

    
    protected void onPrepareData() {
    }

    @Override
    protected void setMode(int newMode) {
        super.setMode(newMode);
        if (newMode == 1) {
            findViewById(R.id.layoutCheckBoxBar).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layoutCheckBoxBar).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDataChanged() {
    }

    /**
     * The base class handles its own buttons first; this then dispatches this screen's buttons by
     * view id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btnOpenFile) {
            openFileDialog();
        } else if (id == R.id.btnPointStake) {
            onPointStakeClick();
        } else if (id == R.id.btnRoadStake) {
            onRoadStakeClick();
        } else if (id == R.id.btnTransectStake) {
            onTransectStakeClick();
        } else if (id == R.id.imgButtonSearch) {
            applyFilter();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        emptyTip = getResources().getString(R.string.RoadOperationDenyForNoData);
        layoutResId = R.layout.activity_road_stake_pile_list;
        super.onCreate(savedInstanceState);
        listHead.setVisibility(View.GONE);
        initViews();
        updateTitle();
        deleteAllTipResId = R.string.RoadDeleteAllAddStakeTips;
        super.reloadData(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_navigation, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only mode 2 reloads at once; after a change to mode 0 or 1, the old filterText still applies
     * until search is pressed.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        filterMode = position;
        switch (position) {
            case 0:
                filterEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:
                filterEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case 2:
                filterEditText.setText("");
                filterEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                reloadData(true);
                break;
        }
    }
    public void onNothingSelected(AdapterView<?> parent) {}

    /**
     * The home button closes the screen and the menu item opens navigation; true is returned for
     * every item.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.itemNavigation) {
            showNavigationDialog();
        }
        return true;
    }
}
