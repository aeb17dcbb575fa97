/*
 * Shows saved line-survey results in one of three formats, chosen by the project's line survey
 * config, as a paged table with edit, delete and export actions. onCreate reads resultFormat
 * first, and every later query, header set and row build branches on it. getRecordCount re-queries
 * surveyItems, and the other members read rows from that list by index, so its order must stay the
 * same between calls. createTitles fills the name lists that buildItemLabels uses to turn stored
 * codes into display text. A row tap either hands the point back to the calling screen or opens an
 * edit/remove menu that performOperation carries out.
 */
package com.garnovex.epstar.epline;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.garnovex.basic.project.SurveyFileExportActivity;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.EPLineBHExtItem;
import com.garnovex.database.EPLineDHExtItem;
import com.garnovex.database.EPLineSWExtItem;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyBaseItemDao;
import com.garnovex.egstar.R;
import com.garnovex.epstar.export.EPLineBHExporter;
import com.garnovex.epstar.export.EPLineExporter;
import com.garnovex.epstar.export.EPLineSWExporter;
import com.garnovex.epstar.export.ExportTask;
import com.garnovex.config2.StarProjectConfigManager;
import com.garnovex.config2.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class EPStarSurfaceManagerPageActivity extends CommonManagerPageListActivity {
    /**
     * Menu labels for a row tap; their order (edit, then remove) must match the case numbers in
     * performOperation.
     */
    ArrayList<String> operationItems = new ArrayList<>();
    /**
     * Point-type names for the current format, indexed directly by the stored ptType.
     */
    ArrayList<String> ptTypeNames = new ArrayList<>();
    private ArrayList<String> poleTypeNames = new ArrayList<>();
    private ArrayList<String> gutterRoadNames = new ArrayList<>();
    private ArrayList<String> spanNames = new ArrayList<>();
    private ArrayList<String> pointCodeNames = new ArrayList<>();

    private List<SurveyBaseItem> surveyItems;
    /**
     * 0, 1 or 2; picks the TypeOfSave filter (61, 62 or 63), the extension table, the headers and
     * the exporter.
     */
    private int resultFormat = 0;
    /**
     * Set from the caller's "EXportData" extra; when true, a tap returns the point instead of
     * opening the menu.
     */
    private boolean exportMode = false;
    /**
     * Index into surveyItems, not a page position; set on tap and read later by performOperation
     * once the user picks from the menu.
     */
    private int selectedPosition;

    private int pendingIndex = -1;

    /**
     * which comes from the single-choice menu. Case 0 opens the editor with request code 7, so
     * onActivityResult reloads when it returns OK. Case 1 deletes only after the user confirms.
     */
    private void performOperation(int index) {
        switch (index) {
            case 0: {
                Intent intent = new Intent(EPStarSurfaceManagerPageActivity.this, EPLineSurveyPointCoordSeeEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("ResultFormat", resultFormat);
                bundle.putLong("recordIndex", surveyItems.get(selectedPosition).getSurveyBaseId());
                intent.putExtras(bundle);
                startActivityForResult(intent, 7);
                overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
            }
            break;

            case 1:
                new CustomAlertDialogBuilder(EPStarSurfaceManagerPageActivity.this).setTitleRes(R.string.global_tip).setMessageRes(R.string.SurfaceManagerRemoveTipContent).
                        setPositiveButtonRes(R.string.global_sure,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Deletes every row tied to this base id, then reloads so
                                        // surveyItems and the page no longer show it.
                                        DatabaseManager.getInstance(null).deleteAllById(surveyItems.get(selectedPosition).getSurveyBaseId());
                                        reloadData(true);

                                        dialog.dismiss();
                                    }
                                }).setNegativeButtonRes(R.string.global_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
                break;

        }
    }

    @Override
    public int getRecordCount() {
        // Replaces surveyItems on every call, so any index saved from an earlier list refers to
        // this new query's order.
        switch (resultFormat) {
            case 0: {
                surveyItems = DatabaseManager.getInstance(null).getSurveyBaseDao().queryBuilder().where(SurveyBaseItemDao.Properties.TypeOfSave.eq(61), SurveyBaseItemDao.Properties.IsDelete.notEq(true)).list();
            }
            break;
            case 1: {
                surveyItems = DatabaseManager.getInstance(null).getSurveyBaseDao().queryBuilder().where(SurveyBaseItemDao.Properties.TypeOfSave.eq(62), SurveyBaseItemDao.Properties.IsDelete.notEq(true)).list();
            }
            break;
            case 2: {
                surveyItems = DatabaseManager.getInstance(null).getSurveyBaseDao().queryBuilder().where(SurveyBaseItemDao.Properties.TypeOfSave.eq(63), SurveyBaseItemDao.Properties.IsDelete.notEq(true)).list();
            }
            break;
        }
        // Reversed, so the last row the query returns is shown first.
        Collections.reverse(surveyItems);

        return surveyItems.size();
    }

    /**
     * Matches the code wrapped in parentheses, so gouType 5 finds the first name containing "(5)"
     * and not one containing "(15)". If no name matches, codes 1191 and 1175 fall back to
     * positions 9 and 10; any other code gives -1, which buildItemLabels shows as an empty cell.
     */
    public int getGutterRoadIndex(EPLineDHExtItem record) {
        int index = 0;
        for (index = 0; index < gutterRoadNames.size(); index++) {
            if (gutterRoadNames.get(index).contains(String.format(Locale.ENGLISH, "(%d)", record.getGouType()))) {
                return index;
            }
        }
        if (record.getGouType() == 1191) {
            return 9;
        } else if (record.getGouType() == 1175) {
            return 10;
        } else
            return -1;
    }

    @Override
    public ArrayList<String> buildItemLabels(int index) {
        ArrayList<String> row = new ArrayList<>();
        SurveyBaseItem item = surveyItems.get(index);
        switch (resultFormat) {
            case 0: {
                EPLineDHExtItem extItem = DatabaseManager.getInstance(null).getEPLineDHDao().load(item.getSurveyBaseId());
                if (extItem == null)
                    break;
                row.add(item.getPointName());
                // The stored type is used as a raw array index, so it must lie within the loaded
                // type names.
                row.add(ptTypeNames.get(extItem.getPtType()));
                row.add(CoordinateFormat.format(item.getNorth()));
                row.add(CoordinateFormat.format(item.getEast()));
                row.add(CoordinateFormat.format(item.getHigh()));

                // One column serves two lookups: type 2 shows the point-code name and every other
                // type shows the gutter/road name, which matches the combined header built in
                // createTitles.
                if (extItem.getPtType() != 2) {
                    int spGutterRoadIndex = getGutterRoadIndex(extItem);
                    row.add(String.format(Locale.ENGLISH, "%s", spGutterRoadIndex >= 0 ? gutterRoadNames.get(spGutterRoadIndex) : ""));
                } else {
                    int spPointCodeIndex = getPointCodeIndex(extItem);
                    row.add(String.format(Locale.ENGLISH, "%s", spPointCodeIndex >= 0 ? pointCodeNames.get(spPointCodeIndex) : ""));
                }

                // Each lookup runs twice, once for the test and once for the get; -1 gives an
                // empty cell.
                row.add(String.format(Locale.ENGLISH, "%s", (getPoleTypeIndex(extItem) >= 0 ? poleTypeNames.get(getPoleTypeIndex(extItem)) : "")));
                row.add(String.format(Locale.ENGLISH, "%s", (getSpanIndex(extItem) >= 0 ? spanNames.get(getSpanIndex(extItem)) : "")));
                row.add(CoordinateFormat.format(extItem.getGLAngle(), 8));
                row.add(CoordinateFormat.format(extItem.getGLWidth()));
                row.add(CoordinateFormat.format(extItem.getMeasureHigh()));
                row.add(extItem.getNote());
                // Only the date part of the local time is shown.
                row.add(CommonUtils.formatTimestampWithPattern("yyyy-MM-dd", item.getLocalTime()));
            }
            break;
            case 1: {
                EPLineSWExtItem extItem = DatabaseManager.getInstance(null).getEPLineSWDao().load(item.getSurveyBaseId());
                if (extItem == null)
                    break;
                row.add(item.getPointName());
                row.add(ptTypeNames.get(extItem.getPtType()));
                row.add(CoordinateFormat.format(item.getNorth()));
                row.add(CoordinateFormat.format(item.getEast()));
                row.add(CoordinateFormat.format(item.getHigh()));
            }
            break;
            case 2: {
                EPLineBHExtItem extItem = DatabaseManager.getInstance(null).getEPLineBHDao().load(item.getSurveyBaseId());
                if (extItem == null)
                    break;
                row.add(item.getPointName());
                row.add(ptTypeNames.get(extItem.getPtType()));
                row.add(CoordinateFormat.format(item.getNorth()));
                row.add(CoordinateFormat.format(item.getEast()));
                row.add(CoordinateFormat.format(item.getHigh()));
            }
            break;
        }

        return row;
    }

    @Override
    protected void styleItemView(View view, int position) {
        // The tap gives the row's place on the shown page; surveyItems is read by list index.
        selectedPosition = pageItemIndexes.get(position);
        // In export mode, the tapped point's name and N/E/H go back to the caller with RESULT_OK
        // and the screen closes without a menu.
        if (exportMode) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            SurveyBaseItem item = surveyItems.get(selectedPosition);
            bundle.putString("Name", item.getPointName());
            bundle.putDouble("North", item.getNorth());
            bundle.putDouble("East", item.getEast());
            bundle.putDouble("High", item.getHigh());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            super.finish();
        } else {
            // Only format 0 has the edit/remove menu; taps in formats 1 and 2 do nothing.
            if (resultFormat != 0) {
                return;
            }
            CustomAlertDialogBuilder dlgBuilder = new CustomAlertDialogBuilder(EPStarSurfaceManagerPageActivity.this)
                    .setTitle(getResources().getString(R.string.toolCalculateOperation));

            // Nothing is preselected (-1); picking an entry runs it at once and closes the dialog.
            dlgBuilder.setSingleChoiceItems(operationItems.toArray(new CharSequence[operationItems.size()]), -1, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    performOperation(which);
                    dialog.dismiss();
                }
            });

            dlgBuilder.setNegativeButton(getResources().getString(R.string.ProgramItemDialogTipCancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });

            dlgBuilder.show();

        }

    }

    /**
     * Compares the text before the first '-' of each name with the pole type number, e.g. "3-..."
     * matches poleType 3. Returns -1 if no name matches.
     */
    public int getPoleTypeIndex(EPLineDHExtItem extItem) {
        for (int i = 0; i < poleTypeNames.size(); i++) {
            if (getFirstSegment(poleTypeNames.get(i)).equals(String.valueOf(extItem.getPoleType()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * "12-x" gives "12", a name without '-' comes back whole, and "-x" splits to an empty first
     * part that is replaced by "0", so it matches code 0.
     */
    public String getFirstSegment(String str) {
        String[] split = str.split("-");
        if (split[0].isEmpty() || split[0] == null) {
            split[0] = "0";
        }
        return split[0];
    }

    @Override
    public ArrayList<String> createTitles() {
        ArrayList<String> headers = new ArrayList<>();

        ptTypeNames.clear();
        poleTypeNames.clear();
        gutterRoadNames.clear();

        String[] names = null;
        switch (resultFormat) {
            // default covers format 0 and any unexpected value.
            default: {
                names = getResources().getStringArray(R.array.EpLineTypeArr);
            }
            break;
            case 1: {
                names = getResources().getStringArray(R.array.EpLineSWTypeArr);
            }
            break;
            case 2: {
                names = getResources().getStringArray(R.array.EpLineBHTypeArr);
            }
            break;
        }

        for (int i = 0; i < names.length; i++) {
            ptTypeNames.add(names[i]);
        }

        // The gutter/road, pole type, span and point code lists are loaded only for format 0, the
        // only format whose rows use them.
        if (resultFormat == 0) {
            names = getResources().getStringArray(R.array.EpLineGutterRoadArr);
            for (int i = 0; i < names.length; i++) {
                gutterRoadNames.add(names[i]);
            }

            names = getResources().getStringArray(R.array.EpLinePoleTypeArr);
            for (int i = 0; i < names.length; i++) {
                poleTypeNames.add(names[i]);
            }

            names = getResources().getStringArray(R.array.EpLineSpanArr);
            for (int i = 0; i < names.length; i++) {
                spanNames.add(names[i]);
            }

            names = getResources().getStringArray(R.array.EpLinePointCodeArr);
            for (int i = 0; i < names.length; i++) {
                pointCodeNames.add(names[i]);
            }
        }

        // Format 0 gets 12 headers and the other formats get four.
        headers.add(getString(R.string.EPLineLabelPtType));
        headers.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
        headers.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
        headers.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head2));

        if (resultFormat == 0) {
            headers.add(getString(R.string.EPLineLabelGutterRoad) + "/" + getString(R.string.EPLineLabelPointCode));
            headers.add(getString(R.string.EPLineLabelPoleType));
            headers.add(getString(R.string.EPLineLabelSpan));
            headers.add(getString(R.string.EPLineLabelAngle));
            headers.add(getString(R.string.EPLineLabelWide));
            headers.add(getString(R.string.EPLineLabelMeasureHigh));
            headers.add(getString(R.string.EPLineLabelComment));
            headers.add(getString(R.string.setting_data_dictionary_type_date));
        }

        return headers;
    }

    /**
     * The index is a place on the shown page (removeSelected passes these), not a database id.
     */
    @Override
    public void onItemRemoved(int index) {
        // Maps the page position through pageItemIndexes to a surveyItems index, then deletes
        // every row tied to that base id.
        DatabaseManager.getInstance(null).deleteAllById(surveyItems.get(pageItemIndexes.get(index)).getSurveyBaseId());
    }

    public int getSpanIndex(EPLineDHExtItem extItem) {
        for (int i = 0; i < spanNames.size(); i++) {
            if (getFirstSegment(spanNames.get(i)).equals(String.valueOf(extItem.getLinkCode()))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onRemoveAll() {
        // Removes only what the last query returned, that is, the current format's records not
        // flagged deleted.
        for (SurveyBaseItem item : surveyItems) {
            DatabaseManager.getInstance(null).deleteAllById(item.getSurveyBaseId());
        }
    }

    public int getPointCodeIndex(EPLineDHExtItem extItem) {
        for (int i = 0; i < pointCodeNames.size(); i++) {
            if (pointCodeNames.get(i).contains(String.format(Locale.ENGLISH, "(%d)", extItem.getPtCode()))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onExport() {
        // Re-queries to get a fresh count. With no records it shows a tip and stops; otherwise it
        // opens the file chooser with exportType 70, 71 or 72 for formats 0, 1 and 2.
        int nSize = getRecordCount();
        if(nSize==0) {
            ShowTipsInfo(getString(R.string.SurfaceManagerOperationDenyForNoData));
            return;
        }
        Intent intent = new Intent(this, SurveyFileExportActivity.class);
        intent.putExtra("exportType", 70 + resultFormat);
        startActivityForResult(intent, 8);
    }

    protected void onRefresh() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results that carry data are handled, and super.onActivityResult is reached only
        // on that path.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 7:
                    reloadData(true);
                    break;
                case 8:
                    String fileName = data.getStringExtra("filePathName");
                    int fileFormatIndex = data.getIntExtra("fileType", 0);
                    // An empty file name skips the export.
                    if (!fileName.isEmpty()) {
                        ExportTask exporter = null;
                        // The exporter matches the format; an unknown format returns before the
                        // super call.
                        switch (resultFormat) {
                            case 0: {
                                exporter = new EPLineExporter();
                            }
                            break;
                            case 1:
                                exporter = new EPLineSWExporter();
                                break;
                            case 2: {
                                exporter = new EPLineBHExporter();
                            }
                            break;
                            default:
                                return;
                        }
                        // From here on the code uses the instance that setInstance returns, not
                        // the one it was given.
                        exporter = ExportTask.setInstance(exporter);
                        exporter.initFormats(this);
                        // A result of 0 shows a success toast with the file path; any other value
                        // shows the failure text.
                        int res = exporter.export(fileFormatIndex, fileName);
                        Toast toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
                        toast.setText(res == 0 ? getString(R.string.setting_item_trajectory_manager_export_success) + ":" + fileName : getString(R.string.setting_item_trajectory_manager_export_fail));
                        toast.show();
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and the item is still passed on to the superclass.
        if (android.R.id.home == item.getItemId()) {
            super.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // resultFormat and the layout are assigned before super.onCreate runs.
        resultFormat = StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().getResultFormatIndex();
        layoutResId = R.layout.layout_common_epline_result_list;
        super.onCreate(savedInstanceState);

        emptyTip = getResources().getString(R.string.SurfaceResultOperationDenyForNoData);

        if (resultFormat == 0) {
            getActionBar().setTitle(getString(R.string.ToolsTileOtherEPLineResultDH));
        } else if (resultFormat == 1) {
            getActionBar().setTitle(getString(R.string.ToolsTileOtherEPLineResultSW));
        } else if (resultFormat == 2) {
            getActionBar().setTitle(getString(R.string.ToolsTileOtherEPLineResultBH));
        }

        reloadData(true);

        // 根据是否为选择模式，做相应的判断
        Bundle bundle = getIntent().getExtras();

        // Any extras at all hide the bottom toolbar and edit label, even when "EXportData" is
        // false.
        if (bundle != null) {
            findViewById(R.id.layoutBottomToolbar).setVisibility(View.GONE);
            findViewById(R.id.textViewEdit).setVisibility(View.GONE);
            exportMode = bundle.getBoolean("EXportData", false);
        }

        // Cleared first so a repeated onCreate does not add the labels twice.
        operationItems.clear();
        operationItems.add(getString(R.string.menu_edit));
        operationItems.add(getString(R.string.menu_remove));
    }
}
