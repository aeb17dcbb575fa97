/*
 * Lists tower groundwork survey records (TypeOfSave 7, not flagged deleted) as table rows and
 * supports removing them and exporting them to a file. getRecordCount refreshes surveyItems.
 * buildItemLabels joins each base record with its TowerGround extension record to show pile,
 * coordinate and side-pile values. Export opens the shared file chooser and, when it returns OK
 * with a file name, runs the tower ground exporter and reports the result in a toast.
 */
package com.garnovex.epstar.epline;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.garnovex.basic.project.SurveyFileExportActivity;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyBaseItemDao;
import com.garnovex.database.TowerGroundExtItem;
import com.garnovex.egstar.R;
import com.garnovex.epstar.export.ExportTask;
import com.garnovex.epstar.export.TowerGroundExporter;
import com.garnovex.config2.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class EPStarTowerGroundworkSurfaceManagerPageActivity extends CommonManagerPageListActivity {
    private List<SurveyBaseItem> surveyItems;

    @Override
    public int getRecordCount() {
        // Re-queried on each call; the list is reversed so the last row returned is shown first.
        surveyItems = DatabaseManager.getInstance(null).getSurveyBaseDao().queryBuilder().where(SurveyBaseItemDao.Properties.TypeOfSave.eq(7), SurveyBaseItemDao.Properties.IsDelete.notEq(true)).list();
        Collections.reverse(surveyItems);

        return surveyItems != null ? surveyItems.size() : 0;
    }

    @Override
    public ArrayList<String> buildItemLabels(int index) {
        ArrayList<String> row = new ArrayList<>();
        SurveyBaseItem item = surveyItems.get(index);
        // The extension record shares the base id, and the row is built on the assumption that it
        // exists.
        TowerGroundExtItem towerGroundExtItem = DatabaseManager.getInstance(null).getTowerGroundDao().load(item.getSurveyBaseId());
        row.add(item.getPointName());
        row.add(item.getCode());
        row.add(String.valueOf(towerGroundExtItem.getStartPile()));
        row.add(String.valueOf(towerGroundExtItem.getEndPile()));
        // All numeric cells use the CoordinateFormat.DECIMAL_FORMAT pattern with English digits.
        row.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, item.getNorth()));
        row.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, item.getEast()));
        row.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, item.getHigh()));
        row.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, towerGroundExtItem.getSidePileFlatDistance()));
        row.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, towerGroundExtItem.getSidePileHighDiff()));
        row.add(CommonUtils.formatTimestamp(item.getLocalTime()));

        return row;
    }

    @Override
    public ArrayList<String> createTitles() {
        ArrayList<String> headers = new ArrayList<>();

        // Nine headers are built here, while each row has ten cells.
        headers.add(getString(R.string.SurveyPointFieldCode));
        headers.add(getString(R.string.TowerGroundworkSurfaceManagerHeadInfoStartPole));
        headers.add(getString(R.string.TowerGroundworkSurfaceManagerHeadInfoEndPole));
        headers.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
        headers.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
        headers.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head2));
        headers.add(getString(R.string.TowerGroundworkSurfaceManagerHeadInfoHorizontalDistance));
        headers.add(getString(R.string.TowerGroundworkSurfaceManagerHeadInfoElevationDifference));
        headers.add(getString(R.string.setting_data_dictionary_type_date));

        return headers;
    }

    @Override
    public void onItemRemoved(int index) {
        // The index is used directly as a surveyItems position.
        SurveyBaseItem item = surveyItems.get(index);
        DatabaseManager.getInstance(null).deleteAllById(item.getSurveyBaseId());
    }

    @Override
    protected void onRemoveAll() {
        // Walks every TowerGround extension row in the table instead of surveyItems, deleting by
        // each row's base id, so records already flagged deleted are removed as well.
        for (TowerGroundExtItem extItem : DatabaseManager.getInstance(null).getTowerGroundDao().loadAll()) {
            Long baseId = extItem.getSurveyBaseId();
            DatabaseManager.getInstance(null).deleteAllById(baseId);
        }
    }

    @Override
    protected void onExport() {
        // Gets a fresh count first. With no records it shows a tip; otherwise it opens the chooser
        // with exportType 8 and request code 8.
        int nSize = getRecordCount();
        if(nSize==0) {
            ShowTipsInfo(getString(R.string.SurfaceManagerOperationDenyForNoData));
            return;
        }
        Intent intent = new Intent(this, SurveyFileExportActivity.class);
        intent.putExtra("exportType", 8);
        startActivityForResult(intent, 8);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 8 with an OK result and data is acted on, and the superclass handler is not
        // called.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 8:
                    String fileName = data.getStringExtra("filePathName");
                    int fileFormatIndex = data.getIntExtra("fileType", 0);
                    // Only a non-empty file name starts an export; result 0 shows the success text
                    // with the path, and anything else shows the failure text.
                    if (!fileName.isEmpty()) {
                        ExportTask exporter = new TowerGroundExporter();
                        exporter = ExportTask.setInstance(exporter);
                        exporter.initFormats(this);
                        int res = exporter.export(fileFormatIndex, fileName);

                        Toast toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
                        toast.setText(res == 0 ? getString(R.string.setting_item_trajectory_manager_export_success) + ":" + fileName : getString(R.string.setting_item_trajectory_manager_export_fail));
                        toast.show();
                    }
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The empty-list tip and layout are assigned before super.onCreate, and the first load
        // follows it.
        emptyTip = getResources().getString(R.string.SurfaceResultOperationDenyForNoData);
        layoutResId = R.layout.layout_tower_ground_surface_list;
        super.onCreate(savedInstanceState);
        reloadData(true);
    }
}
