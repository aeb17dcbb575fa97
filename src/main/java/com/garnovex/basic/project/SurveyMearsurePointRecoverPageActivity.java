/*
 * Lists survey points that are marked deleted as a paged table, and lets the user filter them by
 * category and by name or code text, jump to a page, and view, restore or permanently remove them.
 * getRecordCount runs the query and keeps the rows in surveyItems, and recomputePages and
 * loadPageItems map pages onto positions in that list through pageStartIndexes and
 * pageItemIndexes. buildItemLabels, getItemIcon and styleItemView read rows through those indexes.
 * The filter dialog, spinner and search button only change the filter fields, and each change is
 * followed by reloadData(true). Restoring clears the delete flag and writes it back, and removing
 * calls deleteAllById.
 */
package com.garnovex.basic.project;

import android.content.DialogInterface;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.garnovex.egstar.R;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.could.CloudSyncManager;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyBaseItemDao;
import com.garnovex.location.PositionTracker;
import com.garnovex.config2.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SurveyMearsurePointRecoverPageActivity extends CommonManagerPageListActivity implements AdapterView.OnItemSelectedListener, MultipleChoiceListener
{
    /**
     * Mutable holder for one point's values, defaulting to id -1, empty strings and zeros;
     * onCreate creates one instance as pointState.
     */
    public class RecoverState
    {
        public int count = 0;
        public long id = -1;
        public String pointName = "";
        public String code = "";
        public double north = 0.0D;
        public double east = 0.0D;
        public double high = 0.0D;
        public double latitude = 0.0D;
        public double longitude = 0.0D;
        public double altitude = 0.0D;
        public double reserved = 0.0D;
    }

    /**
     * Replaced by every getRecordCount call, and every position in pageItemIndexes and every index
     * passed to runItemAction refers into this list.
     */
    private List<SurveyBaseItem> surveyItems;
    /**
     * Points picked for a batch restore; when allChecked is set this is the same list object as
     * surveyItems.
     */
    private List<SurveyBaseItem> selectedItems;
    private Spinner portSpinner;
    /**
     * Order must match the runItemAction cases (0 view, 1 restore, 2 remove), because
     * styleItemView passes the chosen option index as actionType.
     */
    ArrayList<String> operationNames = new ArrayList<>();
    ArrayList<String> filterTypeNames = new ArrayList<String>();
    /**
     * 0 adds no category clause in getRecordCount.
     */
    private int selectedFilterIndex = 0;
    private EditText filterInput;
    /**
     * Empty means getRecordCount adds no name or code clause.
     */
    private String filterText = "";
    private RecoverState pointState = null;
    /**
     * Spinner position: 0 matches point name, 1 matches code, and 2 makes the search box a page
     * number.
     */
    private int filterField = 0;

    /**
     * index is a position in surveyItems, not a page row, because styleItemView maps the row
     * before calling here.
     */
    private void runItemAction(int actionType, int index)
    {
        if (index < 0 || index > this.surveyItems.size())
        {
            return;
        }

        switch (actionType)
        {
            case 0:		//查看详情
                {
                    final Intent measurePointDetailed = new Intent(SurveyMearsurePointRecoverPageActivity.this, SurveyMearsurePointDetailedActivity.class);
                    final Bundle pointInfo = new Bundle();
                    // The survey base id, not the list position, is passed under "selectIndex"
                    // inside the "dataPoint" bundle.
                    pointInfo.putLong("selectIndex", surveyItems.get(index).getSurveyBaseId());
                    measurePointDetailed.putExtra("dataPoint", pointInfo);
                    startActivity(measurePointDetailed);
                    overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
                }
                break;

            case 1:		//恢复
                {
                    SurveyBaseItem surveyBaseItem = surveyItems.get(index);
                    // Restoring only clears the delete flag; the reload then drops the point from
                    // this list because getRecordCount loads deleted rows only.
                    surveyBaseItem.setIsDelete(false);
                    DatabaseManager.getInstance(null).getSurveyBaseDao().update(surveyBaseItem);
                    reloadData(true);
                }
                break;

            case 2:
                {
                    // Asks for confirmation first, and only the positive button deletes the point
                    // by id and refreshes. Cancel does nothing.
                    new CustomAlertDialogBuilder(this).setTitle(R.string.global_tip).setMessage(R.string.SurfaceManagerRemoveTipContent)
                            .setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    DatabaseManager.getInstance(null).deleteAllById(surveyItems.get(index).getSurveyBaseId());
                                    reloadData(true);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.global_cancel, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                }
                            })
                            .create().show();
                }
                break;

            default:
                break;
        }
    }

    private void initViews()
    {
        // The spinner picks filterField, and onItemSelected also switches the input type of the
        // search box.
        this.portSpinner = (Spinner) findViewById(R.id.spinerPortFilter);
        this.portSpinner.setOnItemSelectedListener(this);
        findViewById(R.id.imgButtonSearch).setOnClickListener(this);

        // The status button is hidden when cloud sync cannot run, but it still gets the click
        // listener below.
        if (!CloudSyncManager.getInstance(this).canSync())
        {
            findViewById(R.id.btStatus).setVisibility(View.GONE);
        }

        findViewById(R.id.btStatus).setOnClickListener(this);
        findViewById(R.id.barMoreSelectImport).setOnClickListener(this);
    }

    /**
     * The order of filterTypeNames must match the selectedFilterIndex cases in getRecordCount: 0 all, 1
     * measured, 2 input, 3 control point, 4 plane, 5 lon/lat.
     */
    private void initOptionLists()
    {
        filterTypeNames.clear();
        filterTypeNames.add(getString(R.string.SurfaceManagerSelectAll));
        filterTypeNames.add(getString(R.string.SurfaceManagerSelectMeasurePoint));
        filterTypeNames.add(getString(R.string.SurfaceManagerSelectInputAll));
        filterTypeNames.add(getString(R.string.ToolsTileSelectCollectTypeControlPoint));
        filterTypeNames.add(getString(R.string.CountToolTransformParameterTextviewPlane));
        filterTypeNames.add(getString(R.string.global_coordinate_lon_lat_type));

        operationNames.clear();
        operationNames.add(getString(R.string.menu_check));
        operationNames.add(getString(R.string.ToolsTileCommonNewSurfaceRecover));
        operationNames.add(getString(R.string.menu_remove));

        // Looked up after super.onCreate has run, as onCreate calls this method last.
        this.filterInput = (EditText) findViewById(R.id.editTextFilter);
    }

    /**
     * Checked states cover the current page only, so each checked row is mapped through
     * pageItemIndexes to its position in surveyItems.
     */
    private void recoverSelectedPoints()
    {
        // Collects surveyItems positions of the checked rows on the current page.
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < getItems().size(); i++)
        {
            if (getItems().get(i).checked)
            {
                list.add(pageItemIndexes.get(i));
            }
        }

        if (list.size() == 0)
        {
            ShowTipsInfo(getString(R.string.SurfaceManagerOperationNoSelectData));
            return;
        }

        selectedItems = null;
        // With everything checked, the whole filtered list is restored, not just the visible page.
        // For example, 45 deleted points over three pages of 20 are all restored.
        if (allChecked)
        {
            selectedItems = surveyItems;
        }
        else
        {
            selectedItems = new ArrayList<SurveyBaseItem>();

            for (int index : list)
            {
                selectedItems.add(surveyItems.get(index));
            }
        }

        // The flag is changed in memory first, and replaceSurveyItems writes these same objects
        // back on the worker thread.
        for (SurveyBaseItem item : selectedItems)
        {
            item.setIsDelete(false);
        }

        // The database write runs off the UI thread. A loading dialog covers it, and onPostExecute
        // leaves edit mode, returns to mode 0 and refreshes so the restored points disappear.
        new AsyncTask<Integer, Integer, Integer>()
        {
            @Override
            protected Integer doInBackground(Integer... params)
            {
                DatabaseManager.getInstance(null).replaceSurveyItems(selectedItems);
                return null;
            }

            @Override
            protected void onPreExecute()
            {
                ShowLoadingDialog(0, getString(R.string.IsOperating));
            }

            @Override
            protected void onPostExecute(Integer result)
            {
                HideLoadingDialog();
                setEditMode(false);
                setMode(0);
                reloadData(true);
            }
        }.execute(0);
    }

    @Override
    public int getRecordCount()
    {
        // The query starts limited to deleted rows. Each further where call in greenDAO is
        // combined with AND, so the category and text clauses only narrow it.
        QueryBuilder<SurveyBaseItem> qb = DatabaseManager.getInstance(null).getSurveyBaseDao().queryBuilder();
        qb.where(SurveyBaseItemDao.Properties.IsDelete.eq(true));
        // Index 0 (all) matches no case and adds no clause.
        switch (selectedFilterIndex)
        {
            case 1:
                qb.where(SurveyBaseItemDao.Properties.ModeOfCoor.in(0, 1, 2, 3));
                break;
            case 2:
                // ModeOfCoor 5 is the value buildItemLabels shows as input.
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

        if(!filterText.isEmpty())
        {
            switch (filterField)
            {
                case 0:	//点名
                    // LIKE with % on both sides is a substring match, so typing "12" also matches
                    // "A120". Any % or _ the user types acts as a wildcard.
                    qb.where(SurveyBaseItemDao.Properties.PointName.like("%" + filterText + "%"));
                    break;
                case 1: //编码
                    qb.where(SurveyBaseItemDao.Properties.Code.like("%" + filterText + "%"));
                    break;

                // Page mode adds no clause, and onClick uses the text as a page number instead.
                case 2:	//页
                    break;
            }
        }

        // Loads every matching row at once, and paging is done afterwards over this in-memory
        // list.
        surveyItems = qb.list();

        // Reverses the order the query returned, so the row returned last is shown first.
        Collections.reverse(surveyItems);

        return surveyItems.size();
    }

    @Override
    protected int getItemIcon(int row, int lv)
    {
        // There are 9 column titles, so index 9 picks the source label that buildItemLabels places
        // after the nine shown columns. Adding a title shifts this index.
        int fieldsSize = createTitles().size();
        // row is relative to the page, and pageItemIndexes turns it into a surveyItems position.
        ArrayList<String> rowFields = buildItemLabels(pageItemIndexes.get(row));
        // The icon is chosen by comparing localized label text, so it depends on the same strings
        // buildItemLabels uses.
        int iconResId = rowFields.get(fieldsSize).compareTo(getString(R.string.SurfaceManagerSelectInputAll)) == 0 ? R.drawable.ic_point_input :
                (rowFields.get(fieldsSize).compareTo(getString(R.string.RoadDesignStakeoutCalPoint)) == 0 ? R.drawable.ic_point_calcuate : R.drawable.ic_point_measure);
        return iconResId;
    }

    /**
     * Field 0 is the point name, fields 1 to 9 line up with the nine column titles, and the last
     * two carry raw ModeOfCoor and TypeOfCoor. Keep this order in sync with createTitles and
     * getItemIcon.
     */
    @Override
    public ArrayList<String> buildItemLabels(int position)
    {
        ArrayList<String> data = new ArrayList<>();
        // position indexes surveyItems, so callers must map page rows through pageItemIndexes
        // first.
        SurveyBaseItem surveyItem = surveyItems.get(position);

        data.add(surveyItem.getPointName());
        data.add(surveyItem.getCode());
        data.add(CoordinateFormat.format(surveyItem.getNorth()));
        data.add(CoordinateFormat.format(surveyItem.getEast()));
        data.add(CoordinateFormat.format(surveyItem.getHigh()));
        data.add(CoordinateFormat.formatAngle(surveyItem.getLatitude(), 10, false));
        data.add(CoordinateFormat.formatAngle(surveyItem.getLongitude(), 10, false));
        data.add(CoordinateFormat.format(surveyItem.getAltitude()));
        data.add(PositionTracker.getInstance().solutionNameOf(surveyItem.getSolutionType()));

        int modeOfCoor = surveyItem.getModeOfCoor();
        // Every mode other than 5 is labelled as measured, including mode 4, which getRecordCount
        // filters as control points.
        data.add(getString((modeOfCoor == 5) ? R.string.SurfaceManagerSelectInputAll : R.string.SurfaceManagerSelectMeasurePoint));

        //不显示数据，但为了传值
        data.add(String.valueOf(modeOfCoor));
        data.add(String.valueOf(surveyItem.getTypeOfCoor()));

        return data;
    }

    @Override
    public void styleItemView(View anchor, int row)
    {
        // The row is mapped to a surveyItems position once here, and the listener captures that
        // value for runItemAction.
        final int position = pageItemIndexes.get(row);
        ArrayList<String> fields = buildItemLabels(position);
        String caption = getString(R.string.SurveyPointFieldName) + "-" + fields.get(0);
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this).setTitle(caption);
        // -1 preselects no option, and tapping an option runs it at once and closes the dialog.
        builder = builder.setSingleChoiceItems(this.operationNames.toArray(new CharSequence[operationNames.size()]), -1, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                runItemAction(which, position);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.ProgramItemDialogTipCancel), new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });

        builder.show();
    }

    @Override
    protected void setEditMode(boolean shown)
    {
        // Leaving edit mode also hides the surface toolbar. Entering edit mode does not show it
        // here.
        super.setEditMode(shown);

        if (!shown)
        {
            findViewById(R.id.layoutToolbarSurface).setVisibility(View.GONE);
        }
    }

    @Override
    public void onChoiceSelected(int dialogId, int optionIndex, ArrayList<String> optionNames)
    {
        // 10 is the dialog id passed in showFilterDialog. Choosing the option that is already
        // active skips the reload.
        if (dialogId == 10 &&
                selectedFilterIndex != optionIndex)
        {
            selectedFilterIndex = optionIndex;
            super.reloadData(true);
        }
    }

    @Override
    public ArrayList<String> createTitles()
    {
        ArrayList<String> data = new ArrayList<>();
        data.add(getString(R.string.SurveyPointFieldCode));
        data.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
        data.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
        data.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head2));
        data.add(getString(R.string.SurfaceManagerIteInfoCoorType0Head1));
        data.add(getString(R.string.SurfaceManagerIteInfoCoorType0Head0));
        data.add(getString(R.string.SurfaceManagerIteInfoCoorType0Head2));
        data.add(getString(R.string.ToolsPanelLimitStatus));
        data.add(getString(R.string.PointToolManagerSrc));

        return data;
    }

    @Override
    protected void onItemRemoved(int position)
    {
        // position is used directly as a surveyItems index.
        DatabaseManager.getInstance(null).deleteAllById(surveyItems.get(position).getSurveyBaseId());
    }

    @Override
    protected void onRemoveAll()
    {
        // Deletes every point in the current filtered list, one deleteAllById call each, so it is
        // not limited to the visible page.
        for (SurveyBaseItem surveyBaseItem : surveyItems)
        {
            DatabaseManager.getInstance(null).deleteAllById(surveyBaseItem.getSurveyBaseId());
        }
    }

    /**
     * Fills pageItemIndexes with the surveyItems positions on one page and stops at recordCount, so
     * the last page can be short. E.g. page size 20, 45 items, page 2: 40 to 44.
     */
    @Override
    public void loadPageItems(int pageIndex)
    {
        // A page with no recorded start leaves pageItemIndexes untouched.
        if (pageIndex >= pageStartIndexes.size())
        {
            return;
        }

        int pageSize = getPageItemCount(pageIndex);
        int index = pageStartIndexes.get(pageIndex);
        // Cleared only after the range check, so an invalid page keeps the previous contents.
        pageItemIndexes.clear();
        for (int i = 0; i < pageSize; ++i)
        {
            if (index >= recordCount)
            {
                return;
            }

            pageItemIndexes.add(index);
            ++index;
        }
    }

    @Override
    public void recomputePages()
    {
        // Walks the pages, counting items and recording each page's first index, until recordCount
        // is reached. For example, page size 20, 45 records and pageCount 3 give starts 0, 20 and
        // 40. Pages past the data get no entry, and loadPageItems guards against that.
        pageStartIndexes.clear();
        int index = 0;
        for (int pageIndex = 0; pageIndex < pageCount; ++pageIndex)
        {
            for (int i = 0; i < getPageItemCount(pageIndex); ++i)
            {
                if (index >= recordCount)
                {
                    return;
                }

                if (i == 0)
                {
                    pageStartIndexes.add(index);
                }

                ++index;
            }
        }
    }

    protected void showFilterDialog()
    {
        // Opens with the current category preselected, and 10 is the id that onChoiceSelected
        // checks for.
        MultipleChoiceDialog fragment = MultipleChoiceDialog.newInstance(getString(R.string.SurfaceManagerFilterSure), filterTypeNames, selectedFilterIndex, 10);
        fragment.show(getFragmentManager(), "SelectDialog");
    }

    @Override
    public void onClick(View view)
    {
        // The base class handles its own buttons first, and this method then adds the search and
        // batch restore buttons.
        super.onClick(view);
        if (view.getId() == R.id.imgButtonSearch)
        {
            if (mode != 0)	//在第二层Page菜单
            {
                // On the second level, the search button acts as a back button and does not
                // search.
                setMode(0);
                setEditMode(false);
            }
            else
            {
                String inputText = filterInput.getText().toString();
                if (filterField == 2)
                {
                    int pageNumber;
                    try
                    {
                        // Text that cannot be parsed shows the page-not-found tip and leaves the
                        // page unchanged.
                        pageNumber = CommonUtils.parseDigits(inputText);
                    }
                    catch (Exception ex)
                    {
                        ShowTipsInfo(getString(R.string.PageOfNumberNotFind));
                        return;
                    }
                    // The user enters a 1-based page number and pageIndex is 0-based. E.g. "3"
                    // becomes 2 and is rejected when pageCount is 2 or less.
                    if(pageNumber>=1)
                        pageNumber--;
                    // Page 0 is always accepted, so "0" and "1" both open the first page even when
                    // the list is empty.
                    if (pageNumber >= pageCount && pageNumber != 0)
                    {
                        ShowTipsInfo(getString(R.string.PageOfNumberNotFind));
                        return;
                    }
                    // The chosen page is set before the shared refresh below.
                    pageIndex = pageNumber;
                }
                else
                {
                    // The text is only stored here; getRecordCount applies it on the refresh below.
                    filterText = inputText;
                }
                // Both the page jump and the text filter end here, so a new search text also takes
                // effect at this refresh.
                super.reloadData(true);
            }
        }
        else if (view.getId() == R.id.barMoreSelectImport)
        {
            recoverSelectedPoints();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        layoutResId = R.layout.layout_custom_basc_point_recover_page_list;
        super.onCreate(savedInstanceState);
        // Message shown when no deleted points match.
        emptyTip = getResources().getString(R.string.PointRecoverOperationDenyForNoData);
        updateEmptyTip();
        pointState = new RecoverState();

        // Both setup methods look up views, so they must run after super.onCreate.
        initViews();
        initOptionLists();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.template_title_menu_setting_and_detail, menu);
        // The template menu's detail item is hidden, leaving the setting item and home.
        menu.findItem(R.id.itemDetail).setVisible(false);
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Switching to page mode clears the box and allows digits only. The stored filterText
        // stays in force until the next search.
        filterField = position;
        switch (position)
        {
            case 0:
            case 1:
                filterInput.setInputType(InputType.TYPE_CLASS_TEXT);
                break;

            case 2:
                filterInput.setText("");
                filterInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Any menu action first returns from the second level and leaves edit mode.
        if (mode == 1)	//在第二层page菜单
        {
            setMode(0);
            setEditMode(false);
        }
        int id = item.getItemId();
        if (android.R.id.home == id)
        {
            finish();
        }

        if (id == R.id.itemSetting)
        {
            showFilterDialog();
        }

        // Always reports the item as handled, even when it matches neither id.
        return true;
    }
}
