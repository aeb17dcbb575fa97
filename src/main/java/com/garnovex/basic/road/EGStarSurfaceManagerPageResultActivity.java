/*
 * Lists the saved survey points whose save type is 44 with their mileage, offset and coordinates,
 * lets the user delete them one at a time or by selection, and opens the export screen.
 * getRecordCount rebuilds matchedIndexes, which maps each listed row to its position in the
 * manager's full survey list. Label building and deletion both go through that map, so a count
 * must be taken before rows are labelled. The add and import buttons are hidden.
 */
package com.garnovex.basic.road;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garnovex.basic.user.UserItemPageRoadDesignStakeoutExportActivity;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.data.SurveyDataManager;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyExtItem;

import java.util.ArrayList;
import java.util.List;

public class EGStarSurfaceManagerPageResultActivity extends CommonManagerPageListActivity {

    /**
     * Holds the position in the full list of each matching item, in list order. If items 2, 5 and
     * 9 match, it holds [2, 5, 9], and row 1 maps to item 5.
     */
    private ArrayList<Integer> matchedIndexes = new ArrayList<Integer>();

    @Override
    public int getRecordCount() {

        // Cleared first so that repeated counts rebuild the map instead of appending to it.
        matchedIndexes.clear();

        List<SurveyBaseItem> list = SurveyDataManager.getInstance((Context) null).getSurveyBaseItems();

        for (int i = 0; i < list.size(); i++) {
            SurveyBaseItem item = list.get(i);
            if (item.getTypeOfSave() == 44) {
                matchedIndexes.add(i);
            }
        }

        return matchedIndexes.size();
    }

    @Override
    public ArrayList<String> createTitles() {

        ArrayList<String> list = new ArrayList<String>();

        list.add(getString(R.string.StakeoutRoadMileage));
        list.add(getString(R.string.StakeoutRoadOffset));
        list.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
        list.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
        list.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head2));

        return list;
    }

    @Override
    public ArrayList<String> buildItemLabels(int position) {

        ArrayList<String> list = new ArrayList<String>();

        int index = matchedIndexes.get(position);

        List<SurveyBaseItem> basicList = SurveyDataManager.getInstance(
                (Context) null).getSurveyBaseItems();
        SurveyBaseItem item = basicList.get(index);

        // Mileage and offset live in a separate extension record, looked up by the base item's id.
        SurveyExtItem extItem = SurveyDataManager.getInstance((Context) null).getSurveyExtItemDao().load(
                item.getSurveyBaseId());


        list.add(item.getPointName());
        list.add(CoordinateFormat.formatValue(extItem.getMileage()));
        list.add(CoordinateFormat.formatValue(extItem.getOffset()));
        list.add(CoordinateFormat.formatValue(item.getNorth()));
        list.add(CoordinateFormat.formatValue(item.getEast()));
        list.add(CoordinateFormat.formatValue(item.getHigh()));

        return list;
    }

    @Override
    public void onItemRemoved(int position) {
        // Uses two lookups. The row's position on the page gives the record number through
        // pageItemIndexes, and matchedIndexes turns that into the index in the full survey list.
        int index = pageItemIndexes.get(position);
        index = matchedIndexes.get(index);
        SurveyDataManager.getInstance((Context) null).deleteSurveyItem(index);
    }

    @Override
    protected void deleteSelected() {
        ArrayList<Integer> list = new ArrayList<Integer>();

        // All indexes are collected before the single deleteSurveyItems call, so each one refers
        // to the list as it was before any deletion.
        for (int position : selectedPositions) {
            position = pageItemIndexes.get(position);
            int index = matchedIndexes.get(position);
            list.add(index);
        }

        SurveyDataManager.getInstance((Context) null).deleteSurveyItems(list);
    }

    @Override
    public void onDataAction() {

        // Calls getRecordCount instead of reading matchedIndexes directly, which also refreshes
        // the map.
        if (this.getRecordCount() == 0) {
            this.ShowTipsInfo(this.getString(R.string.SurfaceManagerOperationDenyForNoData));
            return;
        }

        Intent intent = new Intent(this, UserItemPageRoadDesignStakeoutExportActivity.class);
        startActivity(intent);
        this.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tip text is set after super.onCreate, and updateEmptyTip is called to apply it.
        emptyTip = this.getResources().getString(R.string.SurfaceResultOperationDenyForNoData);

        this.getActionBar().setTitle(getString(R.string.titleProgramSurfaceTransectPoint));

        updateEmptyTip();

        this.findViewById(R.id.btAdd).setVisibility(View.GONE);//添加点按钮
        this.findViewById(R.id.btImport).setVisibility(View.GONE);//导入按钮
    }

}
