/*
 * Shows the stake piles of the open road as a paged table and launches stakeout or map navigation
 * for a chosen pile. Three checkbox flags are passed to the manager whenever pile ids are loaded,
 * and a spinner picks whether the search box filters by name, by mileage text, or jumps to a page.
 * getRecordCount rebuilds pileIds and filteredIndices on each call, and a tapped row is resolved
 * through pageItemIndexes, filteredIndices and pileIds to a pile id. Choosing another road runs
 * OpenFileTask, which reloads the list when the file opens.
 */
package com.garnovex.egstar.measure;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.ProjectManager;
import com.garnovex.config2.CommonUtils;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.egstar.R;
import com.garnovex.road.StakeCoordinate;
import com.garnovex.stakeout.RoadFileList;
import com.garnovex.stakeout.StakeoutBhManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RoadStakePileListActivity extends CommonManagerPageListActivity implements
        AdapterView.OnItemSelectedListener, MultipleChoiceListener {

    /**
     * Flags passed to loadPileIds on every getRecordCount; the checkbox listeners change them and
     * reload. All start true.
     */
    protected boolean calculatePoint = true;
    protected boolean identifyPoint = true;
    protected boolean insertPilePoint = true;
    /**
     * Row position on the current page of the last tapped row, or -1 for none; styleItemView sets
     * it and rebuildItems clears it.
     */
    protected int selectedPosition = -1;

    private Spinner portFilterSpinner;
    private EditText filterEditText;
    /**
     * Spinner position: 0 filters by pile name, 1 by formatted mileage text, 2 makes the search
     * box a page-number jump and keeps every pile.
     */
    private int filterMode;
    private ArrayList<String> navigationAppNames;
    private int pileIndex = -1;
    private ArrayList<String> pileNames = new ArrayList<String>();
    /**
     * Set from the road dialog's choice just before OpenFileTask reads it in the background.
     */
    String roadFilePath = "";

    /**
     * Positions in pileIds that pass the filter; entry k backs record k of the list, as
     * buildItemLabels reads it.
     */
    private ArrayList<Integer> filteredIndices = new ArrayList<Integer>();
    private String filterText = "";
    private List<Integer> pileIds = new ArrayList<Integer>();

    /**
     * Only types above 0 carry a pile, found as row, then pageItemIndexes, then filteredIndices,
     * then pileIds; e.g. if the filter kept pileIds positions [0, 3, 5] and the row maps to
     * filtered index 1, the id is pileIds.get(3). Type 0 reads no selection, so it works with
     * nothing picked.
     */
    private void launchStakeout(int type) {
        Intent intent = new Intent(this, ControlDataSourceGlobalUtil.secondActivityClass);
        intent.putExtra(ControlDataSourceGlobalUtil.mainUiStakeoutTypeKey, type);
        intent.putExtra(ControlDataSourceGlobalUtil.mainUiDoSomeThingTypeKey, 105);
        if (type > 0) {
            intent.putExtra(ControlDataSourceGlobalUtil.mainUiStakeoutIndexKey, pileIds.get(filteredIndices.get(pageItemIndexes.get(selectedPosition))));
            intent.putExtra(ControlDataSourceGlobalUtil.mainUiStakeoutIndexKey, pileIds.get(filteredIndices.get(pageItemIndexes.get(selectedPosition))));
        }
        startActivity(intent);
    }

    /**
     * Sends the buttons and search icon to this activity's onClick, and the three checkboxes to
     * listeners that set the filter flags and reload.
     */
    private void initViews() {
        findViewById(R.id.btnOpenFile).setOnClickListener(this);
        findViewById(R.id.btnPointStake).setOnClickListener(this);
        findViewById(R.id.btnRoadStake).setOnClickListener(this);
        findViewById(R.id.btnTransectStake).setOnClickListener(this);

        ((CheckBox) findViewById(R.id.checkBoxIndentifyPoint)).setOnCheckedChangeListener(new IdentifyPointCheckListener(this));
        ((CheckBox) findViewById(R.id.checkBoxInsertPilePoint)).setOnCheckedChangeListener(new InsertPileCheckListener(this));
        ((CheckBox) findViewById(R.id.checkboxCalculatePoint)).setOnCheckedChangeListener(new CalculatePointCheckListener(this));

        portFilterSpinner = (Spinner) findViewById(R.id.spinerPortFilter);
        portFilterSpinner.setOnItemSelectedListener(this);
        findViewById(R.id.imgButtonSearch).setOnClickListener(this);

        filterEditText = (EditText) findViewById(R.id.editTextFilter);

        // Order must match onChoiceSelected request 101, where position 0 takes the first app's
        // URI and any other position the second.
        navigationAppNames = new ArrayList<String>();
        navigationAppNames.add(getString(R.string.NavigationBaiDu));
        navigationAppNames.add(getString(R.string.NavigationGaoDe));
    }


    /**
     * Outside mode 0 the search button only returns to mode 0 and turns edit mode off; in mode 0
     * it applies the box by filterMode.
     */
    private void onSearch() {
        if (mode != 0) {
            setMode(0);
            setEditMode(false);
        } else {
            // Cleared first, so page mode never keeps an old text filter; modes 0 and 1 store the
            // raw text and getRecordCount matches it with contains.
            filterText = "";
            String portStation = filterEditText.getText().toString();
            switch (filterMode) {
                case 0:
                case 1:
                    filterText = portStation;
                    super.reloadData(false);
                    break;
                case 2: {
                    // page numbers are entered starting from 1
                    int targetPage;
                    try {
                        targetPage = CommonUtils.parseDigits(portStation);
                        // Example: 3 gives page index 2, while 0 stays 0 and means the first page.
                        // Text parseDigits rejects shows the not-found tip.
                        if (targetPage >= 1)
                            targetPage--;
                    } catch (Exception e) {
                        ShowTipsInfo(getString(R.string.PageOfNumberNotFind));
                        break;
                    }
                    // Page 0 passes even when pageCount is 0; with pageCount 5, input 5 gives
                    // index 4 and is shown, input 6 gives 5 and is refused.
                    if (targetPage < pageCount || targetPage == 0) {
                        pageIndex = targetPage;
                        super.reloadData(true);
                    } else {
                        ShowTipsInfo(getString(R.string.PageOfNumberNotFind));
                    }
                    break;
                }
            }
        }
    }


    /**
     * Lists road files and preselects the open road. Request code 0 returns the choice to
     * onChoiceSelected.
     */
    private void showRoadTemplateDialog() {
        // Reloaded each time, so the labels list the road files as they are now.
        RoadFileList.getInstance().reloadRoads();

        ArrayList<String> labelList = new ArrayList<String>();

        for (int i = 0; i < RoadFileList.getInstance().getRoadCount(); i++) {
            labelList.add(RoadFileList.getInstance().getRoadName(i));
        }

        if (labelList.isEmpty() || labelList.size() == 0) {
            CustomAlertDialogBuilder customAlertDialogBuilder = new CustomAlertDialogBuilder(this);
            customAlertDialogBuilder.setTitleText(getResources().getString(R.string.SettingItemCoordinateSystemDialogTip));
            customAlertDialogBuilder.setMessageText(getString(R.string.StakeFileNoDataStop));
            customAlertDialogBuilder.setPositiveText(getString(R.string.SettingItemCoordinateSystemDialogTipSure), new ConfirmDialogListener(this));
            customAlertDialogBuilder.show();

            return;
        }

        // Index of the road whose name equals the open one; stays -1 when no name matches.
        int selectIndex = -1;
        String roadName = StakeoutBhManager.getInstance().getCurrentRoadName();
        for (int i = 0; i < RoadFileList.getInstance().getRoadCount(); i++) {
            if (roadName.compareTo(RoadFileList.getInstance().getRoadName(i)) == 0) {
                selectIndex = i;
                break;
            }
        }

        MultipleChoiceDialog multipleChoiceDialog = MultipleChoiceDialog.newInstance(
                getString(R.string.titlePorgramRoadTemplateSelect),
                labelList, selectIndex, 0);
        multipleChoiceDialog.show(getFragmentManager(), "singleDialog");
    }

    /**
     * Point and transect stakeout need a selected row; without one only a tip is shown.
     */
    private void onPointStakeClick() {
        if (selectedPosition == -1) {
            ShowTipsInfo(getString(R.string.NoPointSelected));
        } else {
            launchStakeout(1);
        }
    }

    /**
     * Type 0 needs no selected row, so no check is made here.
     */
    private void onRoadStakeClick() {
        this.launchStakeout(0);
    }

    private void onTransectStakeClick() {
        if (selectedPosition == -1) {
            ShowTipsInfo(getString(R.string.NoPointSelected));
        } else {
            launchStakeout(3);
        }
    }

    /**
     * Opens the chooser only when the filtered list has records; this getRecordCount call also
     * refreshes pileIds and filteredIndices.
     */
    private void showNavigationDialog() {
        if (getRecordCount() > 0) {
            MultipleChoiceDialog multipleChoiceDialog = MultipleChoiceDialog
                    .newInstance(getString(R.string.Navigation),
                            navigationAppNames, -1, 101);
            multipleChoiceDialog.show(getFragmentManager(), "SelectDialog");
        }
    }

    @Override
    protected void onExport() {

    }

    @Override
    protected void onSetting() {

    }


    @Override
    public void onClick(View view) {
        // The base class handles its own views first; the switch below covers the search icon and
        // this screen's four buttons.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.imgButtonSearch:
                onSearch();
                break;
            case R.id.btnOpenFile:
                showRoadTemplateDialog();
                break;
            case R.id.btnPointStake:
                onPointStakeClick();
                break;
            case R.id.btnRoadStake:
                onRoadStakeClick();
                break;
            case R.id.btnTransectStake:
                onTransectStakeClick();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These base-class fields are set before super.onCreate, so they are in place while it
        // runs.
        emptyTip = getResources().getString(R.string.RoadOperationDenyForNoData);
        layoutResId = R.layout.activity_road_stake_pile_list;
        longClickEnabled = false;
        super.onCreate(savedInstanceState);
        initViews();

        // The title carries the open road's name, matching what OpenFileTask sets after a
        // successful open.
        if (!StakeoutBhManager.getInstance().getCurrentRoadName().isEmpty()) {
            this.getActionBar().setTitle(this.getString(R.string.ToolsTileOtherOverlying) + "-"
                    + StakeoutBhManager.getInstance().getCurrentRoadName());
        } else {
            this.getActionBar().setTitle(this.getString(R.string.ToolsTileOtherOverlying));
        }

        deleteAllTipResId = R.string.RoadDeleteAllAddStakeTips;

        super.reloadData(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_navigation, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                               long id) {
        // Modes 0 and 1 only change the keyboard, so rows stay until the next search or reload,
        // which then applies the last stored filterText.
        filterMode = position;
        switch (position) {
            case 0:
                filterEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:
                filterEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case 2:
                // Page mode clears the box for a page number and reloads at once, since
                // getRecordCount keeps every pile in this mode.
                filterEditText.setText("");
                filterEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                this.reloadData(true);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        switch (menuId) {
            case android.R.id.home:
                finish();
                break;
            case R.id.itemNavigation:
                showNavigationDialog();
                break;
        }
        // Returns true for every item, handled or not.
        return true;
    }

    @Override
    public int getRecordCount() {
        // Rebuilt on each call: pileIds is reloaded with the flags, then each pile is fetched and
        // its position kept if it passes the filter. An empty filterText matches every pile, as
        // contains of an empty string is true. Example: mode 0, filter K1, piles K1+000, P2,
        // K1+020 give [0, 2] and a count of 2.
        filteredIndices.clear();
        StakeoutBhManager.getInstance().loadPileIds(pileIds, identifyPoint, calculatePoint, insertPilePoint);
        for (int i = 0; i < pileIds.size(); i++) {
            StakeCoordinate pileCoordinate = new StakeCoordinate();
            StakeoutBhManager.getInstance().getPile(pileIds.get(i), pileCoordinate);

            switch (filterMode) {
                case 0:
                    if (pileCoordinate.getName().contains(filterText)) {
                        filteredIndices.add(i);
                    }
                    break;
                case 1:
                    if (CoordinateFormat.formatMileage(pileCoordinate.getMileage()).contains(filterText)) {
                        filteredIndices.add(i);
                    }
                    break;
                default:
                    filteredIndices.add(i);
                    break;
            }
        }
        return filteredIndices.size();
    }

    @Override
    public void styleItemView(View view, int position) {
        // Stores the tapped row in lastPageIndex and redraws only once the adapter exists;
        // selectedPosition is set even while adapter is null.
        if (adapter != null) {
            lastPageIndex = position;
            adapter.notifyDataSetChanged();
        }
        selectedPosition = position;
    }

    @Override
    protected void rebuildItems() {
        // The page's rows are rebuilt, so a tapped row may now hold another pile or none.
        selectedPosition = -1;
        lastPageIndex = -1;
        super.rebuildItems();
    }

    @Override
    protected void setMode(int newMode) {
        super.setMode(newMode);
        // Mode 1 hides the checkbox bar and any other mode shows it, so onSearch's setMode(0)
        // brings it back.
        if (newMode == 1) {
            this.findViewById(R.id.layoutCheckBoxBar).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.layoutCheckBoxBar).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChoiceSelected(int requestCode, int position,
                                ArrayList<String> mSelectedItems) {
        // Request 0 comes from the road dialog, 101 from the navigation dialog; other codes are
        // ignored.
        switch (requestCode) {
            case 0:
                // Stored before the task starts, because doInBackground reads roadFilePath.
                roadFilePath = mSelectedItems.get(position);
                new OpenFileTask(this).execute(0);
                break;

            case 101: {

                // Single-element arrays receive the outputs of gridToGeodetic.
                double[] bd_lat = new double[1];
                double[] bd_lon = new double[1];
                double[] height = new double[1];

                // With no selected row the navigation choice does nothing and shows no tip.
                if (selectedPosition >= 0) {
                    StakeCoordinate pileCoordinate = new StakeCoordinate();
                    int selectId = pileIds.get(filteredIndices.get(pageItemIndexes.get(selectedPosition)));
                    StakeoutBhManager.getInstance().getPile(
                            selectId,
                            pileCoordinate);

                    // Converts the pile's grid north, east and height to latitude, longitude and
                    // height with the project's coordinate transform.
                    ProjectManager.getInstance().getCoordTransform().gridToGeodetic(pileCoordinate.getNorth(),
                            pileCoordinate.getEast(),
                            pileCoordinate.getHeight(), bd_lat,
                            bd_lon, height);

                    String lat = String.valueOf(bd_lat[0]);
                    String lng = String.valueOf(bd_lon[0]);
                    // Position 0 is the first navigationAppNames entry; its URI passes latitude,
                    // longitude and a WGS84 coordinate type. If no app handles it,
                    // ActivityNotFoundException shows a toast.
                    if (position == 0) {
                        try {
                            Intent intent = new Intent();
                            intent.setData(Uri
                                    .parse("baidumap://map/navi?location="
                                            + lat
                                            + ","
                                            + lng
                                            + "&coord_type=wgs84"));
                            startActivity(intent);
                        } catch (ActivityNotFoundException exp) {
                            Toast.makeText(
                                    this,
                                    getString(R.string.NavigationBaiDuTips),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            // Any other position is bound to this one package by setPackage, so
                            // only it can take the intent; if absent, a toast is shown.
                            intent.setPackage("com.autonavi.minimap");
                            intent.setData(Uri
                                    .parse("androidamap://navi?sourceApplication="
                                            + getApplicationInfo().name
                                            + "&lat="
                                            + lat
                                            + "&lon="
                                            + lng
                                            + "&dev=1&style=2"));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(
                                    this,
                                    getString(R.string.NavigationGaoDeTips),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
            break;
            default:
                break;
        }
    }

    @Override
    public ArrayList<String> createTitles() {
        ArrayList<String> titles = new ArrayList<String>();
        titles.clear();

        titles.add(getString(R.string.RoadDesignItemInfoMileage));
        titles.add(getString(R.string.RoadDesignItemInfoNorth));
        titles.add(getString(R.string.RoadDesignItemInfoEast));
        titles.add(getString(R.string.RoadDesignItemInfoAzimuth));


        return titles;
    }

    @Override
    public ArrayList<String> buildItemLabels(int index) {
        // index is a position in the filtered list, so it goes through filteredIndices to reach
        // the pile id.
        int pileId = pileIds.get(filteredIndices.get(index));

        ArrayList<String> typeLabel = new ArrayList<String>();
        StakeCoordinate pileCoordinate = new StakeCoordinate();
        // Labels are name, mileage, north, east and azimuth; Locale.ENGLISH keeps a dot as decimal
        // separator on any device. If getPile fails the list stays empty.
        if (StakeoutBhManager.getInstance().getPile(pileId, pileCoordinate)) {
            typeLabel.add(pileCoordinate.getName());
            typeLabel.add(String.format(Locale.ENGLISH, CoordinateFormat.mileagePattern, pileCoordinate.getMileage()));
            typeLabel.add(String.format(Locale.ENGLISH, CoordinateFormat.coordinatePattern, pileCoordinate.getNorth()));
            typeLabel.add(String.format(Locale.ENGLISH, CoordinateFormat.coordinatePattern, pileCoordinate.getEast()));
            typeLabel.add(CoordinateFormat.formatAngle(pileCoordinate.getAzimuth(), 8, false));
        }

        return typeLabel;
    }

    @Override
    public void onItemRemoved(int position) {
        // position is a row on the current page, resolved like the selection; a failed delete only
        // shows a tip.
        int selectId = pileIds.get(filteredIndices.get(pageItemIndexes.get(position)));

        if (!StakeoutBhManager.getInstance().deletePile(selectId)) {
            ShowTipsInfo(getString(R.string.RoadDeleteStakeFailTips));
        }
    }

    @Override
    protected void onRemoveAll() {
        // Calls the manager with no filter, index or result check.
        StakeoutBhManager.getInstance().deleteAllPiles();
    }
}
