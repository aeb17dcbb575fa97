/*
 * Tests the EP-line and survey results screens: a line point saved by an offset tool is listed and
 * exported, a row ticked on the second page of a paged results list is the one deleted, and an
 * eave record gets the same house code in two export formats. Screens are reached through
 * ProgramStart.follow, and their results are handed back by hand with receiveResult. The tests
 * work on the program's singleton database, survey item and project managers.
 */
package com.garnovex.epstar.epline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.EPLineBHExtItem;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyExtItem;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.epstar.EPLineMap;
import com.garnovex.epstar.EPStarLineStakeMapActivity;
import com.garnovex.epstar.export.PointFileExporter;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.listview.ZrcListView;
import com.garnovex.road.EGStarSurfaceManagerPageResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EPStarSurfaceManagerPageTest {

    @Rule
    public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();

    /**
     * Receiver stand-in; EP map with a line of azimuth 30, Next pile; Tools → Horizontal offset
     * 2 m left; the line-point save screen, OK. Menu → point library: the EP-line results list
     * the point; Export, file name ep1: the file holds it, the position moved 2 m left of the
     * tangent (N + 2 sin 30, E - 2 cos 30).
     */
    @Test
    public void savedLinePointIsListedAndExported() throws Exception {
        EPStarLineStakeMapActivity map = EPLineMap.onLine(standIn.fixedMain(), 30);
        // The horizontal offset tool with 2 typed in; the returned screen is the line-point save
        // screen.
        Activity save = EPLineMap.offset(map, R.id.layoutEPLineSurveyToolOffsetHorizontal, "2");
        save.findViewById(R.id.btSure).performClick();
        // Robolectric does not deliver the save screen's result, so it is passed to the map here;
        // without this the point is never stored and the library would list nothing.
        shadowOf(map).receiveResult(save.getIntent(), shadowOf(save).getResultCode(), shadowOf(save).getResultIntent());

        shadowOf(map).clickMenuItem(R.id.surveyPointLibrary);
        EPStarSurfaceManagerPageActivity results = ProgramStart.follow(map);
        // Only the point saved above is expected among the EP-line results.
        assertEquals(1, results.getRecordCount());
        results.findViewById(R.id.btExport).performClick();
        Activity export = ProgramStart.follow(results);
        ((EditText) export.findViewById(R.id.editTextExportFileName)).setText("ep1");
        export.findViewById(R.id.btnSure).performClick();
        Intent chosen = shadowOf(export).getResultIntent();
        // The export screen's result carries the written file's path under "filePathName"; the
        // test reads the file from that path.
        shadowOf(results).receiveResult(export.getIntent(), shadowOf(export).getResultCode(), chosen);

        // The second line of the file is taken as the point's row, named J1.
        List<String> lines = Files.readAllLines(Paths.get(chosen.getStringExtra("filePathName")), StandardCharsets.UTF_8);
        double[] position = CoordinateFormat.blhToNeh(30.5, 114.25, 45.0);
        // Worked numbers: 2 m left of azimuth 30 points along azimuth 300, so N + 2 cos 300 = N +
        // 1 and E + 2 sin 300 = E - 1.732, which is N + 2 sin 30 and E - 2 cos 30. The coordinates
        // are written to three decimals.
        assertTrue(lines.get(1), lines.get(1).startsWith(String.format(Locale.ENGLISH, "J1,%.3f,%.3f,",
                position[0] + 2 * Math.sin(Math.toRadians(30)), position[1] - 2 * Math.cos(Math.toRadians(30)))));
    }

    /**
     * Transect results (save type 44), T0 to T100, newest first on pages of 100: the drag up to
     * page 2, its one row (T0) ticked and deleted; T100, the first row of page 1, stays.
     */
    @Test
    public void rowTickedOnTheSecondResultsPageIsTheOneDeleted() {
        ProgramStart.mainScreen();
        DatabaseManager db = DatabaseManager.getInstance(null);
        // 101 records, T0 to T100: newest first on pages of 100, T100 to T1 fill page 1 and T0 is
        // left alone on page 2.
        for (int i = 0; i <= 100; i++) {
            SurveyBaseItem item = new SurveyBaseItem();
            item.setPointName("T" + i);
            item.setTypeOfSave(44);
            SurveyExtItem ext = new SurveyExtItem();
            // insert returns the new base row's id, which ties the ext record to its base record.
            ext.setSurveyBaseId(db.getSurveyBaseDao().insert(item));
            db.getSurveyExtDao().insert(ext);
        }
        EGStarSurfaceManagerPageResultActivity results = Robolectric.setupActivity(EGStarSurfaceManagerPageResultActivity.class);
        int count = results.getRecordCount();
        ZrcListView rows = results.findViewById(R.id.listViewCommonFeatureItems);
        long t = SystemClock.uptimeMillis();
        // A drag at x 100 from y 600 up to y 100, a 500 px upward swipe that brings in page 2.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}})
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        // Advancing the looper by 2 s lets work the list schedules on the drag run before edit
        // mode is entered.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        results.findViewById(R.id.textViewEdit).performClick();
        // Row 0 is expected to be T0, the single row of page 2.
        rows.dispatchItemClick(null, 0, 0);
        results.findViewById(R.id.barRemove).performClick();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(count - 1, results.getRecordCount());
        // T100 still heading page 1 shows the deleted row came from page 2.
        assertEquals("T100", results.buildItemLabels(0).get(0));
    }

    /**
     * An eave record (type 10) of house type 5, other-side height 2, then a record no line format
     * fits: the .txt and .dat exports both code the eave 5B, once.
     */
    @Test
    public void eaveRecordHasTheSameHouseCodeInTxtAndDat() throws Exception {
        Activity main = ProgramStart.mainScreen();
        SurveyItemManager items = SurveyItemManager.getInstance(main);
        for (int type : new int[]{10, 9}) { // type 9 measured as a two-point group: no line of its own
            SurveyBaseItem point = new SurveyBaseItem();
            point.setPointName("E" + type);
            point.setCode("");
            EPLineBHExtItem record = new EPLineBHExtItem();
            record.setSurveyBaseId(items.getSurveyBaseDao().insert(point));
            record.setPtType(type);
            // Only the type-9 record is a two-point group, with measure type 2.
            record.setMeasureType(type == 9 ? 2 : 0);
            record.setGouTypeHouse(5);
            record.setOtherSideHeight(2);
            items.getEPLineBHDao().insert(record);
        }
        PointFileExporter exporter = new PointFileExporter();
        exporter.initFormats(main);
        for (int format : new int[]{0, 2}) {
            // The export returns 0 on success, and the file goes to the project's export path
            // under the format's own extension.
            assertEquals(0, exporter.export(format, "eave"));
            String text = new String(Files.readAllBytes(Paths.get(ProjectManager.getInstance().getExportPath(), "eave." + exporter.getExtension(format))));
            // Exactly one ,L5B+ in the file: the eave is coded once, and the type-9 record adds no
            // second line.
            assertTrue(text, text.contains(",L5B+") && text.indexOf(",L5B+") == text.lastIndexOf(",L5B+"));
        }
    }
}
