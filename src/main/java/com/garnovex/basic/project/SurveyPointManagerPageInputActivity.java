/*
 * Lists stored survey points from the greenDAO survey table a page at a time, and lets the user
 * pick, export, add or edit them, handing results back to the calling activity. getRecordCount
 * rebuilds the shared items list from the type filter chosen in a multiple-choice dialog and from
 * the text typed for name or code. buildItemLabels turns one item into twelve strings that the
 * selection, icon and export code read by index. recomputePages and loadPageItems map page rows to
 * positions in items, and export relies on that mapping. Adding and editing open
 * ProjectPageManagePointLibaryManageActivity with request codes 1111 and 1112, and
 * onActivityResult writes the returned values to the database before reloading.
 */
package com.garnovex.basic.project;

import android.app.ActionBar;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.garnovex.egstar.R;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customtemplete.ManagerPageListItemState;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyBaseItemDao;
import com.garnovex.location.PositionTracker;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.config2.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Serves as its own spinner listener for the search-field choice and as the listener for the
 * type-filter dialog, whose answer arrives in onChoiceSelected.
 */
public class SurveyPointManagerPageInputActivity extends CommonManagerPageListActivity implements AdapterView.OnItemSelectedListener, MultipleChoiceListener {
    /**
     * Filtered query result in reversed order. getRecordCount replaces it on every call, and every
     * row position used elsewhere indexes into it.
     */
    private List<SurveyBaseItem> items;
    private EditText filterEdit;
    /**
     * Substring matched with LIKE against name or code, and empty means no text filter. A % or _
     * typed by the user acts as a wildcard.
     */
    private String filterText = "";
    /**
     * Spinner position: 0 filters by point name, 1 by code, and 2 turns the search box into a
     * page-number jump.
     */
    private int filterField = 0;
    private ArrayList<String> filterOptions;
    /**
     * Index into filterOptions: 0 all, 1 ModeOfCoor 0 to 3, 2 ModeOfCoor 5, 3 ModeOfCoor 4, 4
     * TypeOfCoor 1, 5 TypeOfCoor 0.
     */
    private int typeFilter;
    /**
     * -1 means no row chosen. Otherwise it holds a position in items set by styleItemView.
     */
    private int selectedIndex = -1;
    ArrayList<String> menuItems = new ArrayList<>();

    private void initViews() {
        // The order of these labels must match the typeFilter cases in getRecordCount, since the
        // dialog returns the chosen index.
        filterOptions = new ArrayList<String>();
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
        Spinner spinner = (Spinner) findViewById(R.id.spinerPortFilter);
        spinner.setOnItemSelectedListener(this);
        findViewById(R.id.imgButtonSearch).setOnClickListener(this);
    }

    /**
     * Returns the selected point to the caller as strings under Item keys and closes. The north,
     * east, height and altitude text is passed as formatted.
     */
    private void returnSelectedPoint() {
        // selectedIndex may point past a list that shrank after a reload, hence the upper bound
        // check too.
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            ShowTipsInfo(getString(R.string.NoPointSelected));
            return;
        }

        ArrayList<String> fields = buildItemLabels(selectedIndex);
        Intent data = new Intent();
        Bundle extras = new Bundle();
        extras.putString("ItemName", fields.get(0));
        extras.putString("ItemNorth", fields.get(2));
        extras.putString("ItemEast", fields.get(3));
        extras.putString("ItemHigh", fields.get(4));
        // Latitude and longitude come back as formatted angle text, so they are parsed and
        // rewritten as plain decimals with nine places. Locale.ENGLISH keeps the dot separator on
        // any device.
        double lat = CoordinateFormat.parseAngle(fields.get(5));
        extras.putString("ItemLatitude", String.format(Locale.ENGLISH, "%.9f", lat));
        double lon = CoordinateFormat.parseAngle(fields.get(6));
        extras.putString("ItemLongitude", String.format(Locale.ENGLISH, "%.9f", lon));
        extras.putString("ItemAltitude", fields.get(7));
        data.putExtras(extras);
        setResult(Activity.RESULT_OK, data);
        this.finish();
    }

    /**
     * Opens the point editor with request code 1112 for the selected point, passing name, code,
     * seven coordinate values, antenna height and the record id.
     */
    private void editSelectedPoint() {
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            ShowTipsInfo(getString(R.string.NoPointSelected));
            return;
        }

        ArrayList<String> fields = buildItemLabels(selectedIndex);
        // The last two labels are the raw ModeOfCoor and TypeOfCoor numbers; for example, an input
        // plane point gives 5 and 1.
        int modeOfCoor = Integer.valueOf(fields.get(fields.size() - 2));
        int typeOfCoor = Integer.valueOf(fields.get(fields.size() - 1));
        if (modeOfCoor == 5) {
            // input points: plane coordinates use the first radio option, geodetic ones the second
            int pointTypeIndex;
            if (typeOfCoor == 1) {
                pointTypeIndex = 0;
            } else if (typeOfCoor == 0) {
                pointTypeIndex = 1;
            } else {
                return;
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("pointName", fields.get(0));
            bundle.putBoolean("pointInput", true);
            bundle.putLong("RecordID", (items.get(selectedIndex).getSurveyBaseId()));
            bundle.putString("pointCode", fields.get(1));
            bundle.putInt("RadioSelect", pointTypeIndex);
            // Coordinates pass through the formatted label text, so the editor receives them at
            // the precision CoordinateFormat prints.
            bundle.putDouble("pointDTemp0", Double.valueOf(fields.get(2)));
            bundle.putDouble("pointDTemp1", Double.valueOf(fields.get(3)));
            bundle.putDouble("pointDTemp2", Double.valueOf(fields.get(4)));
            bundle.putDouble("pointDTemp3", CoordinateFormat.parseAngle(fields.get(5)));
            bundle.putDouble("pointDTemp4", CoordinateFormat.parseAngle(fields.get(6)));
            bundle.putDouble("pointDTemp5", Double.valueOf(fields.get(7)));
            bundle.putDouble("pointDTemp6", items.get(selectedIndex).getHeightOfAntenna());
            intent.putExtra("editpoint", bundle);
            intent.setClass(this, ProjectPageManagePointLibaryManageActivity.class);
            startActivityForResult(intent, 1112);
        } else {
            // Points with any other mode open the same editor marked as not input, always with
            // RadioSelect 0. On return, only name, code, height and antenna height are saved for
            // them.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("pointName", fields.get(0));
            bundle.putBoolean("pointInput", false);
            bundle.putLong("RecordID", items.get(selectedIndex).getSurveyBaseId());
            bundle.putString("pointCode", fields.get(1));
            bundle.putInt("RadioSelect", 0);
            bundle.putDouble("pointDTemp0", Double.valueOf(fields.get(2)));
            bundle.putDouble("pointDTemp1", Double.valueOf(fields.get(3)));
            bundle.putDouble("pointDTemp2", Double.valueOf(fields.get(4)));
            bundle.putDouble("pointDTemp3", CoordinateFormat.parseAngle(fields.get(5)));
            bundle.putDouble("pointDTemp4", CoordinateFormat.parseAngle(fields.get(6)));
            bundle.putDouble("pointDTemp5", Double.valueOf(fields.get(7)));
            bundle.putDouble("pointDTemp6", items.get(selectedIndex).getHeightOfAntenna());
            intent.putExtra("editpoint", bundle);
            intent.setClass(this, ProjectPageManagePointLibaryManageActivity.class);
            startActivityForResult(intent, 1112);
        }

        // Reached after both branches. An input point with an unknown TypeOfCoor has already
        // returned without opening the editor.
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }


    @Override
    public int getRecordCount() {
        // Rebuilds items on each call, so asking for the count also refreshes what buildItemLabels
        // reads. Rows whose IsDelete is true are excluded before either filter applies.
        QueryBuilder<SurveyBaseItem> qb = DatabaseManager.getInstance(null).getSurveyBaseDao().queryBuilder();
        qb.where(SurveyBaseItemDao.Properties.IsDelete.notEq(true));
        // typeFilter 0 adds no condition.
        switch (typeFilter) {
            case 1:
                qb.where(SurveyBaseItemDao.Properties.ModeOfCoor.in(0, 1, 2, 3));
                break;
            case 2:
                qb.where(SurveyBaseItemDao.Properties.ModeOfCoor.eq(5));
                break;
            case 3:
                qb.where(SurveyBaseItemDao.Properties.ModeOfCoor.eq(4));
                break;
            case 4:
                qb.where(SurveyBaseItemDao.Properties.TypeOfCoor.eq(1));
                break;
            case 5:
                qb.where(SurveyBaseItemDao.Properties.TypeOfCoor.eq(0));
                break;
        }

        // Field 2 is the page-number search and has no case here, so leftover filterText is not
        // applied while it is chosen.
        if (!filterText.isEmpty()) {
            switch (filterField) {
                case 0:
                    qb.where(SurveyBaseItemDao.Properties.PointName.like("%" + filterText + "%"));
                    break;
                case 1:
                    qb.where(SurveyBaseItemDao.Properties.Code.like("%" + filterText + "%"));
                    break;
            }
        }

        items = qb.list();
        // Reversed from the query's order; every row position refers to this reversed list.
        Collections.reverse(items);
        return items.size();
    }

    @Override
    protected int getItemIcon(int position, int displayIndex) {
        ArrayList<String> fields = buildItemLabels(position);
        // Picks the icon from the source label. The input string gives the input icon, a match
        // with the calculated-point string gives the calculated icon, and anything else gives the
        // measured one.
        int iconRes = fields.get(9).compareTo(getString(R.string.SurfaceManagerSelectInputAll)) == 0 ? R.drawable.ic_point_input : fields.get(9).compareTo(getString(R.string.RoadDesignStakeoutCalPoint)) == 0 ? R.drawable.ic_point_calcuate : R.drawable.ic_point_measure;
        return iconRes;
    }

    @Override
    public ArrayList<String> buildItemLabels(int position) {
        ArrayList<String> result = new ArrayList<>();
        SurveyBaseItem item = items.get(position);
        result.add(item.getPointName());
        result.add(item.getCode());
        result.add(CoordinateFormat.format(item.getNorth()));
        result.add(CoordinateFormat.format(item.getEast()));
        result.add(CoordinateFormat.format(item.getHigh()));
        // Angles are written as text with 10 as the precision argument, and readers parse them
        // back with CoordinateFormat.parseAngle.
        result.add(CoordinateFormat.formatAngle(item.getLatitude(), 10, false));
        result.add(CoordinateFormat.formatAngle(item.getLongitude(), 10, false));
        result.add(CoordinateFormat.format(item.getAltitude()));
        result.add(PositionTracker.getInstance().solutionNameOf(item.getSolutionType()));
        int modeOfCoor = item.getModeOfCoor();
        // Only ModeOfCoor 5 counts as input; every other mode is labelled as measured.
        result.add(getString(modeOfCoor == 5 ? R.string.SurfaceManagerSelectInputAll : R.string.SurfaceManagerSelectMeasurePoint));
        result.add(String.valueOf(modeOfCoor));
        result.add(String.valueOf(item.getTypeOfCoor()));
        return result;
    }

    @Override
    public void styleItemView(View v, int position) {
        // The latest styled row becomes the selection used by the sure and edit buttons.
        selectedIndex = position;
    }

    @Override
    public void onChoiceSelected(int menuId, int selectedId, ArrayList<String> otherParams) {
        // Menu id 10 is the one showFilterDialog passes, and an unchanged choice skips the reload.
        if (menuId == 10 && typeFilter != selectedId) {
            typeFilter = selectedId;
            super.reloadData(true);
        }
    }


    @Override
    public ArrayList<String> createTitles() {
        // Builds nine column headings.
        ArrayList<String> result = new ArrayList<>();
        result.add(getString(R.string.SurveyPointFieldCode));
        result.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
        result.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
        result.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head2));

        result.add(getString(R.string.SurfaceManagerIteInfoCoorType0Head1));
        result.add(getString(R.string.SurfaceManagerIteInfoCoorType0Head0));
        result.add(getString(R.string.SurfaceManagerIteInfoCoorType0Head2));

        result.add(getString(R.string.ToolsPanelLimitStatus));
        result.add(getString(R.string.PointToolManagerSrc));
        return result;
    }

    @Override
    public void loadPageItems(int page) {
        // A page past the known starts is ignored, and pageItemIndexes keeps its previous contents.
        if (page >= pageStartIndexes.size())
            return;
        // Takes the page's row count from the base class and lists consecutive positions from its
        // start, stopping once a position reaches pageSize. With 20 rows per page and starts 0 and
        // 20, page 1 yields 20 to 39 if pageSize exceeds 39, or 20 to 29 if pageSize is 30.
        int size = getPageItemCount(page);
        int start = pageStartIndexes.get(page);
        pageItemIndexes.clear();
        for (int i = 0; i < size; ++i) {
            if (start >= pageSize)
                break;
            pageItemIndexes.add(start++);
        }
    }

    /**
     * Joins the chosen points into four comma-separated strings, each value followed by a comma,
     * with at most 1000 points. For example, P1 and an unnamed point give names of P1,null,
     */
    protected void exportSelectedPoints() {
        String names = "";
        String easts = "";
        String norths = "";
        String heights = "";

        // With the select-all box on, every record in the filtered items list is exported, not
        // just the current page. Coordinates here use Java's default double text rather than
        // CoordinateFormat.
        if (allChecked) {
            int exportCount = 0;
            for (int i = 0; i < items.size(); ++i) {
                SurveyBaseItem item = items.get(i);
                // An empty name becomes the text null, so the list keeps one entry per point.
                names += (item.getPointName().isEmpty() ? "null" : item.getPointName()) + ",";
                easts += item.getEast() + ",";
                norths += item.getNorth() + ",";
                heights += item.getHigh() + ",";

                ++exportCount;
                if (exportCount == 1000)
                    break;
            }
        } else {
            // Only checked rows of the current page are collected here, as row indexes within that
            // page, capped at 1000.
            selectedPositions.clear();
            int exportCount = 0;
            for (int i = 0; i < getItems().size(); ++i) {
                if (getItems().get(i).checked) {
                    selectedPositions.add(new Integer(i));
                    ++exportCount;
                    if (exportCount == 1000)
                        break;
                }
            }

            if (selectedPositions.size() == 0) {
                ShowTipsInfo(getString(R.string.SurfaceManagerOperationDenyForNoData));
                return;
            }

            for (int i = 0; i < selectedPositions.size(); ++i) {
                // A checked index is a row on the current page. pageItemIndexes maps it to a
                // position in items.
                ArrayList<String> fields = buildItemLabels(pageItemIndexes.get(selectedPositions.get(i)));
                // North and east come from labels 2 and 3, as CoordinateFormat text.
                names += (fields.get(0).isEmpty() ? "null" : fields.get(0)) + ",";
                norths += fields.get(2) + ",";
                easts += fields.get(3) + ",";
                heights += fields.get(4) + ",";
            }
        }

        // The list goes back to page 0 and selection mode is cleared before the result is set and
        // the activity closes.
        setPageIndexAndLoad(0);
        Intent data = new Intent();
        Bundle extras = new Bundle();
        extras.putString("ItemName", names);
        extras.putString("ItemNorth", norths);
        extras.putString("ItemEast", easts);
        extras.putString("ItemHigh", heights);
        data.putExtras(extras);
        setResult(Activity.RESULT_OK, data);
        setMode(0);
        this.finish();
    }

    @Override
    protected void onAdd() {
        // Request code 1111 marks an add, so onActivityResult stores a new point for it.
        Intent intent = new Intent(this, ProjectPageManagePointLibaryManageActivity.class);
        intent.putExtra("isAdd", true);
        startActivityForResult(intent, 1111);
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    protected void onEnterEditMode() {
        // Hides the remove bar in edit mode, so this screen offers no removal.
        findViewById(R.id.barRemove).setVisibility(View.GONE);
    }

    @Override
    protected void onDataChanged() {
    }

    @Override
    public void recomputePages() {
        // Records the starting position of each page, counting rows across pages until pageSize
        // positions are reached. With three pages of 20 and pageSize 30, the starts become 0 and
        // 20; the third page gets no start, and loadPageItems ignores it.
        pageStartIndexes.clear();
        int total = 0;
        for (int p = 0; p < pageCount; ++p) {
            int size = getPageItemCount(p);
            for (int i = 0; i < size; ++i) {
                if (total >= pageSize)
                    return;

                if (i == 0)
                    pageStartIndexes.add(total);
                ++total;
            }
        }
    }

    protected void showFilterDialog() {
        // Opens with the current typeFilter preselected, and the answer comes back through
        // onChoiceSelected with id 10.
        MultipleChoiceDialog selectDialog = MultipleChoiceDialog.newInstance(getString(R.string.SurfaceManagerFilterSure), filterOptions, typeFilter, 10);
        selectDialog.show(getFragmentManager(), "SelectDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Nothing is saved without returned data. resultCode is not checked, so any returned
        // extras are applied.
        if (data == null) {
            return;
        }
        if (data.getExtras() != null) {
            String strPointName = data.getExtras().getString("PointName");
            String strPointCode = data.getExtras().getString("PointCode");

            List<String> nameAndCode = new ArrayList<String>();
            nameAndCode.add(strPointName);
            nameAndCode.add(strPointCode);
            int radioSelect = data.getExtras().getInt("RadioSelect");
            long recordID = data.getExtras().getLong("RecordID");
            // PointInput separates an input point from a measured one. Temp0 to Temp2 hold the
            // three coordinates for the chosen radio option, and Temp3 holds the antenna height.
            boolean ispointInput = data.getExtras().getBoolean("PointInput");
            double temp0 = data.getExtras().getDouble("Temp0");
            double temp1 = data.getExtras().getDouble("Temp1");
            double temp2 = data.getExtras().getDouble("Temp2");
            double temp3 = data.getExtras().getDouble("Temp3");
            switch (requestCode) {
                case 1111:
                    // Radio 0 means north, east and height, saved as ModeOfCoor 5 with TypeOfCoor
                    // 1. Radio 1 means latitude, longitude and altitude, saved with TypeOfCoor 0.
                    // Any other value saves nothing but still reloads.
                    if (radioSelect == 0) {
                        CoordinateResult coordinateResult = CoordinateFormat.fromNorthEastHeight(temp0, temp1, temp2);
                        coordinateResult.setModeOfCoor((short) 5);
                        coordinateResult.setTypeOfCoor((short) 1);
                        DatabaseManager.getInstance(null).recordSurveyPoint(coordinateResult, nameAndCode);
                    } else if (radioSelect == 1) {
                        CoordinateResult coordinateResult = CoordinateFormat.fromLatLonAltitude(temp0, temp1, temp2);
                        coordinateResult.setModeOfCoor((short) 5);
                        coordinateResult.setTypeOfCoor((short) 0);
                        DatabaseManager.getInstance(null).recordSurveyPoint(coordinateResult, nameAndCode);
                    }
                    super.reloadData(true);
                    break;
                case 1112:
                    // Request 1112 is an edit of the record whose id was passed to the editor.
                    SurveyBaseItem item = DatabaseManager.getInstance(null).getSurveyBaseDao().load(recordID);

                    if (ispointInput) {
                        if (radioSelect == 0) {
                            // Both the plane and the geodetic coordinates of an input point are
                            // replaced from the converted result, so the two forms stay
                            // consistent.
                            CoordinateResult coordinateResult = CoordinateFormat.fromNorthEastHeight(temp0, temp1, temp2);
                            coordinateResult.setModeOfCoor((short) 5);
                            coordinateResult.setTypeOfCoor((short) 1);

                            item.setPointName(strPointName);
                            item.setCode(strPointCode);

                            item.setLongitude(coordinateResult.getLongitude());
                            item.setLatitude(coordinateResult.getLatitude());
                            item.setAltitude(coordinateResult.getAltitude());

                            item.setNorth(coordinateResult.getNorth());
                            item.setEast(coordinateResult.getEast());
                            item.setHigh(coordinateResult.getHigh());

                            item.setModeOfCoor(coordinateResult.getModeOfCoor());
                            item.setTypeOfCoor(coordinateResult.getTypeOfCoor());

                        } else if (radioSelect == 1) {
                            CoordinateResult coordinateResult = CoordinateFormat.fromLatLonAltitude(temp0, temp1, temp2);
                            coordinateResult.setModeOfCoor((short) 5);
                            coordinateResult.setTypeOfCoor((short) 0);

                            item.setPointName(strPointName);
                            item.setCode(strPointCode);

                            item.setLongitude(coordinateResult.getLongitude());
                            item.setLatitude(coordinateResult.getLatitude());
                            item.setAltitude(coordinateResult.getAltitude());

                            item.setNorth(coordinateResult.getNorth());
                            item.setEast(coordinateResult.getEast());
                            item.setHigh(coordinateResult.getHigh());

                            item.setModeOfCoor(coordinateResult.getModeOfCoor());
                            item.setTypeOfCoor(coordinateResult.getTypeOfCoor());

                        } else {
                            // An unknown radio value leaves the record unchanged and skips the
                            // reload.
                            return;
                        }

                    } else {
                        // For a measured point, only name, code, height and antenna height change;
                        // its other coordinates stay as surveyed.
                        item.setPointName(strPointName);
                        item.setCode(strPointCode);
                        item.setHigh(temp2);
                        item.setHeightOfAntenna(temp3);
                    }
                    DatabaseManager.getInstance(null).updateSurveyItem(item);
                    super.reloadData(true);
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.checkBoxAll) {
            // Only the select-all box is handled here; changes to other buttons are ignored.
            allChecked = isChecked;
            if (allChecked) {
                for (ManagerPageListItemState item : getItems()) {
                    item.checked = true;
                }

                if (adapter != null)
                    adapter.notifyDataSetChanged();

                // getRecordCount also refreshes items. Export stops at 1000 points, so a larger
                // filtered set shows the limit tip.
                int itemCount = getRecordCount();
                if (itemCount > 1000) {
                    ShowTipsInfo(getString(R.string.PointInputLimitSizeTips));
                }
            } else {
                // Unchecking is left to the base class.
                super.onCheckedChanged(buttonView, isChecked);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own buttons first.
        super.onClick(v);
        if (v.getId() == R.id.barMoreSelectImport) {
            exportSelectedPoints();
        } else if (v.getId() == R.id.imgButtonSearch) {
            // In edit mode, the search button only leaves it and returns to page 0, without
            // applying the filter.
            if (mode != 0) {
                setPageIndexAndLoad(0);
                setEditMode(false);
                return;
            }

            String filter = filterEdit.getText().toString();

            // The typed number is a one-based page. It becomes zero-based, 0 stays 0, and anything
            // at or past pageCount is refused. With 5 pages, typing 5 opens index 4, and typing 6
            // shows the tip.
            if (filterField == 2) {
                int number = 0;
                try {
                    number = CommonUtils.parseDigits(filter);
                } catch (Exception e) {
                    ShowTipsInfo(getString(R.string.PageOfNumberNotFind));
                    return;
                }
                if (number >= 1)
                    --number;
                if (number >= pageCount && number != 0) {
                    ShowTipsInfo(getString(R.string.PageOfNumberNotFind));
                    return;
                }
                pageIndex = number;
            } else {
                // An empty box clears the text filter on reload.
                filterText = filter;
            }
            super.reloadData(true);
        } else if (v.getId() == R.id.btSure) {
            returnSelectedPoint();
        } else if (v.getId() == R.id.btnCancel) {
            this.finish();
        } else if (v.getId() == R.id.btnEdit) {
            editSelectedPoint();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutResId = R.layout.layout_custom_basc_point_manage_page_inport;
        emptyTip = getResources().getString(R.string.PointOperationDenyForNoData);
        super.onCreate(savedInstanceState);

        updateEmptyTip();
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(getString(R.string.PopupMenuItemCoordinateManager));

        // initViews looks views up by id, so it runs after super.onCreate.
        initViews();

        findViewById(R.id.barMoreSelectImport).setVisibility(View.VISIBLE);
        findViewById(R.id.barMoreSelectImport).setOnClickListener(this);

        setEditMode(false);

        Bundle bundle = getIntent().getExtras();
        boolean moreSelectMode = false;
        if (null != bundle) {
            moreSelectMode = bundle.getBoolean("MoreSelectItem", false);
        }
        // The MoreSelectItem extra decides the final state of the export bar. INVISIBLE keeps its
        // layout space.
        findViewById(R.id.barMoreSelectImport).setVisibility(moreSelectMode ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.btSure).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnEdit).setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.template_title_menu_setting_and_detail, menu);
        // Only the setting item stays, and it opens the type filter.
        menu.findItem(R.id.itemDetail).setVisible(false);
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Switching to the page-number search empties the box and asks for digits. Switching back
        // to name or code keeps the current text.
        filterField = position;
        switch (position) {
            case 0:
            case 1:
                filterEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 2:
                filterEdit.setText("");
                filterEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu action first leaves edit mode and resets to page 0.
        if (mode == 1) {
            setPageIndexAndLoad(0);
            setEditMode(false);
        }

        int itemId = item.getItemId();
        if (android.R.id.home == itemId) {
            this.finish();
        } else if (itemId == R.id.itemSetting) {
            showFilterDialog();
        }
        // Every item is reported as handled.
        return true;
    }
}
