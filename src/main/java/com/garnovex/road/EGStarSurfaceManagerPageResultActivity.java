/*
 * Shows surface transect result points in a manager list built on the shared page list screen.
 * getRecordCount queries the survey records that are not deleted and have save type 43 or 44,
 * reverses their order and caches them. buildItemLabels, onItemRemoved and onRemoveAll then read
 * rows from that cache by index. Each row joins a base record with the extension record of the
 * same id: the name and the pile mileage, mileage and offset come first, then north, east and
 * height. Export reloads the count and opens the export screen only when at least one record
 * remains.
 */
package com.garnovex.road;

import android.content.Intent;
import android.os.Bundle;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyBaseItemDao;
import com.garnovex.database.SurveyExtItem;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.egstar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EGStarSurfaceManagerPageResultActivity extends CommonManagerPageListActivity {

    /**
     * Filled only by getRecordCount and null until then. Row indexes in the other callbacks point
     * into this list, so it must be loaded before they run.
     */
    private List<SurveyBaseItem> surveyItems;

    @Override
    public int getRecordCount() {

        org.greenrobot.greendao.query.QueryBuilder<SurveyBaseItem> qb = DatabaseManager.getInstance(null).getSurveyBaseDao()
                .queryBuilder();
        qb.where(SurveyBaseItemDao.Properties.IsDelete.notEq(true));
        qb.where(SurveyBaseItemDao.Properties.TypeOfSave.in(43, 44));

        surveyItems = qb.list();
        // Reverses the query order, so the row last in the query result is shown first.
        Collections.reverse(surveyItems);

        return surveyItems.size();
    }

    @Override
    public ArrayList<String> buildItemLabels(int rowIndex) {

        ArrayList<String> values = new ArrayList<>();
        SurveyBaseItem surveyItem = surveyItems.get(rowIndex);
        // The extension record is loaded by the base record's id and supplies the three road
        // values below.
        SurveyExtItem surveyExtItem = DatabaseManager.getInstance(null).getSurveyExtDao()
                .load(surveyItem.getSurveyBaseId());

        values.add(surveyItem.getPointName());
        values.add(CoordinateFormat.format(surveyExtItem.getPileMileage()));
        values.add(CoordinateFormat.format(surveyExtItem.getMileage()));
        values.add(CoordinateFormat.format(surveyExtItem.getOffset()));

        values.add(CoordinateFormat.format(surveyItem.getNorth()));
        values.add(CoordinateFormat.format(surveyItem.getEast()));
        values.add(CoordinateFormat.format(surveyItem.getHigh()));

        return values;
    }

    @Override
    public ArrayList<String> createTitles() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.ToolsPanelGoalMidMileage));
        titles.add(getString(R.string.StakeoutRoadMileage));
        titles.add(getString(R.string.StakeoutRoadOffset));

        titles.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
        titles.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
        titles.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head2));

        return titles;
    }

    @Override
    public void onItemRemoved(int rowIndex) {
        // rowIndex is a place on the shown page (removeSelected passes these); pageItemIndexes maps
        // it into the list loaded by the last getRecordCount call, not the current database.
        DatabaseManager.getInstance(null).deleteAllById(
                surveyItems.get(pageItemIndexes.get(rowIndex)).getSurveyBaseId());
    }

    /**
     * Deletes each record in the cached list. It removes only what the last getRecordCount loaded,
     * not records saved after that.
     */
    @Override
    protected void onRemoveAll() {
        for (SurveyBaseItem item : surveyItems) {
            DatabaseManager.getInstance(null).deleteAllById(item.getSurveyBaseId());
        }
    }

    @Override
    protected void onExport() {
        // Calls getRecordCount to reload the cache before deciding. With zero rows, a tip is shown
        // and no export screen opens.
        if (getRecordCount() == 0) {
            ShowTipsInfo(getString(R.string.SurfaceManagerOperationDenyForNoData));
            return;
        }

        Intent intent = new Intent(this, UserItemPageRoadDesignStakeoutExportActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutResId = R.layout.layout_cross_section_result_list;
        super.onCreate(savedInstanceState);
        this.emptyTip = getResources().getString(R.string.SurfaceResultOperationDenyForNoData);
        getActionBar().setTitle(getString(R.string.titleProgramSurfaceTransectPoint));

        super.rebuildItems();
    }

}
