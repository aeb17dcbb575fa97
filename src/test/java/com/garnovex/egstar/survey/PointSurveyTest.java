package com.garnovex.egstar.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.garnovex.basic.mearsure.ControlPointCollectActivity;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;

import com.garnovex.basic.mearsure.SurveyPointManagerPageSaveActivity;
import com.garnovex.basic.project.SurveyMearsurePointManagerPageActivity;
import com.garnovex.basic.setting.SettingItemPageCollectGeneralStoreActivity;
import com.garnovex.config.ProjectManager;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyExtItem;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.EGStarSurveyMapActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.gnss.setting.SettingPageGnssInfoActivity2;
import com.garnovex.location.PositionTracker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import java.util.List;


/** Point survey on the map (Measure popup, "Point survey") with the receiver stand-in streaming a fixed position. */
@RunWith(RobolectricTestRunner.class)
public class PointSurveyTest {
    private static final double LAT = 30.5, LON = 114.25, HEIGHT = 45.0;
    @Rule
    public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();
    private EGStarMainActivity main;
    private EGStarSurveyMapActivity map;
    private Intent save;

    @Before
    public void connectReceiver() {
        main = standIn.fixedMain();
        assertTrue("no fix from the receiver stand-in", PositionTracker.getInstance().isFixValid());
    }

    /** The screen started last for this request code, or null. */
    static Intent startedForResult(Activity from, int requestCode) {
        Intent found = null;
        for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            found = next.requestCode == requestCode ? next.intent : found;
        }
        return found;
    }

    /** Waits (the collect's worker runs in real time) for a screen started for this request code. */
    static Intent awaitStarted(Activity from, int requestCode) {
        Intent[] found = new Intent[1];
        ReceiverConnection.waitFor(() -> (found[0] = startedForResult(from, requestCode)) != null, 20000);
        return found[0];
    }

    /** Measure -> Point survey, first button: the save screen of the point (the map and its request in map, save). */
    private SurveyPointManagerPageSaveActivity collectToSaveScreen() {
        map = (EGStarSurveyMapActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemPointSurvey);
        return collectOnMap();
    }

    /** The map's first button: the save screen of the point. */
    private SurveyPointManagerPageSaveActivity collectOnMap() {
        map.findViewById(R.id.bottomBtn1).performClick();
        save = startedForResult(map, 601);
        return org.robolectric.Robolectric.buildActivity(SurveyPointManagerPageSaveActivity.class, save).setup().get();
    }

    /** Names the point on its save screen, types the antenna height there (null: as it is) and saves. */
    private void saveAs(SurveyPointManagerPageSaveActivity saveScreen, String name, String antenna) {
        ((EditText) saveScreen.findViewById(R.id.textViewPointName)).setText(name);
        if (antenna != null) {
            ((EditText) saveScreen.findViewById(R.id.textViewConditionantennaHigh)).setText(antenna);
        }
        saveScreen.findViewById(R.id.buttonSurfaceSaveSure).performClick();
        shadowOf(map).receiveResult(save, Activity.RESULT_OK, shadowOf(saveScreen).getResultIntent());
    }

    /** The stand-in's position at this ground height through the project's coordinate system: north, east, height. */
    private static double[] local(double height) {
        double[] n = new double[1], e = new double[1], h = new double[1];
        ProjectManager.getInstance().getCoordTransform().blhToXyh(LAT, LON, height, n, e, h);
        return new double[]{n[0], e[0], h[0]};
    }

    /**
     * Two points, the first at the set antenna height (1.8 m), the second with 2.0 m typed on its
     * save screen: each stores the ground height (receiver height less the antenna) and the
     * receiver's fix data (RTK fixed, its HRMS/VRMS and satellites).
     */
    @Test
    public void collectedPointsAreStoredWithReceiverCoordinatesAndFixData() {
        long before = DatabaseManager.getInstance(null).getSurveyBaseDao().count();
        saveAs(collectToSaveScreen(), "K1", null);
        saveAs(collectOnMap(), "K2", "2.0");

        List<SurveyBaseItem> points = DatabaseManager.getInstance(null).getSurveyBaseDao().loadAll();
        assertEquals(before + 2, points.size());
        double[] antenna = {1.8, 2.0};
        for (int i = 0; i < 2; i++) {
            SurveyBaseItem p = points.get((int) before + i);
            double[] neh = local(HEIGHT - antenna[i]);
            assertEquals("K" + (i + 1), p.getPointName());
            assertEquals(neh[0], p.getNorth(), 1e-3);
            assertEquals(neh[1], p.getEast(), 1e-3);
            assertEquals(neh[2], p.getHigh(), 1e-3);
            assertEquals(LAT, p.getLatitude(), 1e-8);
            assertEquals(LON, p.getLongitude(), 1e-8);
            assertEquals(antenna[i], p.getHeightOfAntenna(), 1e-4);
            assertEquals(4, p.getSolutionType());
            assertEquals(Math.hypot(0.008, 0.008), (double) p.getHRMS(), 1e-4);
            assertEquals(0.012, (double) p.getVRMS(), 1e-4);
            assertEquals(21, p.getSatInSolution());
        }

        map.findViewById(R.id.bottomBtn4).performClick();
        SurveyMearsurePointManagerPageActivity library = ProgramStart.follow(map);
        assertEquals(before + 2, library.getRecordCount());
        assertEquals("K2", library.buildItemLabels(library.pageItemIndexes.get(0)).get(0));

        // GNSS info from the menu, with the receiver connected
        shadowOf(map).clickMenuItem(R.id.itemGpsInfo);
        assertEquals(SettingPageGnssInfoActivity2.class.getName(),
                shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    /** "Smooth collect" on the store page averages the set number of epochs, one a second, into one point. */
    @Test
    public void smoothCollectFromStorePage() {
        EGStarSurveyMapActivity map = (EGStarSurveyMapActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemPointSurvey);
        map.findViewById(R.id.bottomBtn3).performClick();
        Intent store = startedForResult(map, 101);
        SettingItemPageCollectGeneralStoreActivity page = org.robolectric.Robolectric
                .buildActivity(SettingItemPageCollectGeneralStoreActivity.class, store).setup().get();
        ((EditText) page.findViewById(R.id.edtStoreSmoothTimes)).setText("3");
        page.findViewById(R.id.btnSmoothCollect).performClick();
        shadowOf(map).receiveResult(store, Activity.RESULT_OK, shadowOf(page).getResultIntent());

        // three epochs a second apart
        long start = System.currentTimeMillis();
        Intent save = awaitStarted(map, 601);
        assertTrue(System.currentTimeMillis() - start >= 2000);
        SurveyPointManagerPageSaveActivity saveScreen = org.robolectric.Robolectric
                .buildActivity(SurveyPointManagerPageSaveActivity.class, save).setup().get();
        saveScreen.findViewById(R.id.buttonSurfaceSaveSure).performClick();
        shadowOf(map).receiveResult(save, Activity.RESULT_OK, shadowOf(saveScreen).getResultIntent());

        List<SurveyBaseItem> points = DatabaseManager.getInstance(null).getSurveyBaseDao().loadAll();
        SurveyBaseItem p = points.get(points.size() - 1);
        assertEquals(2, p.getModeOfCoor());
        List<SurveyExtItem> ext = DatabaseManager.getInstance(null).getSurveyExtDao().loadAll();
        assertEquals(3, ext.get(ext.size() - 1).getSmoothTimes());
        assertEquals(LAT, p.getLatitude(), 1e-8);
    }

    /** Cancel on the save screen stores nothing. */
    @Test
    public void cancelledSaveStoresNothing() {
        long before = DatabaseManager.getInstance(null).getSurveyBaseDao().count();
        SurveyPointManagerPageSaveActivity saveScreen = collectToSaveScreen();
        saveScreen.findViewById(R.id.buttonSurfaceSaveCancel).performClick();
        shadowOf(map).receiveResult(save, Activity.RESULT_OK, shadowOf(saveScreen).getResultIntent());
        assertEquals(before, DatabaseManager.getInstance(null).getSurveyBaseDao().count());
    }

    /**
     * Control point survey: the observation (one group, one session, two epochs) runs on the
     * receiver's fixes; its averaged point, named on the save screen, gets its report.
     */
    @Test
    public void controlPointObservationWritesReport() throws Exception {
        File report = observeControlPoint("CP1");
        assertTrue(report.getPath(), report.isFile());
        assertTrue(new String(Files.readAllBytes(report.toPath()), "GB2312").contains("CP1"));
    }

    /** The control point report heads its average columns N, E, H, as their cells print them. */
    @Test
    public void controlPointReportHeadsAveragesNorthEastHeight() throws Exception {
        File report = observeControlPoint("CP2");
        String html = new String(Files.readAllBytes(report.toPath()), "GB2312");
        String neh = "<td height=\"19\">N</td>\r\n<td>E</td>\r\n<td>H</td>\r\n";
        assertTrue(html, html.contains(neh + neh));
    }

    /** Runs the observation from the survey map, saves its point under the name; gives its report file. */
    private File observeControlPoint(String name) throws Exception {
        EGStarSurveyMapActivity map = (EGStarSurveyMapActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemControlPointSurvey);
        map.findViewById(R.id.bottomBtn1).performClick();
        ControlPointCollectActivity control = ProgramStart.follow(map);
        ((EditText) control.findViewById(R.id.collectControl_m)).setText("1");
        ((EditText) control.findViewById(R.id.collectControl_l)).setText("2");
        control.findViewById(R.id.btnControlPointStart).performClick();

        // the observation waits 15 s, then 3 s, then takes an epoch a second: the clock runs on
        Intent save = null;
        long end = System.currentTimeMillis() + 30000;
        while (save == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
            save = startedForResult(control, ControlDataSourceGlobalUtil.REQUEST_CODE_SAVE);
        }
        assertTrue("the observation ended without a point", save != null);
        SurveyPointManagerPageSaveActivity saveScreen = org.robolectric.Robolectric
                .buildActivity(SurveyPointManagerPageSaveActivity.class, save).setup().get();
        ((EditText) saveScreen.findViewById(R.id.textViewPointName)).setText(name);
        saveScreen.findViewById(R.id.buttonSurfaceSaveSure).performClick();
        shadowOf(control).receiveResult(save, Activity.RESULT_OK, shadowOf(saveScreen).getResultIntent());

        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        return new File(ProjectManager.getInstance().getControlResultPath(), day + name + ".html");
    }
}
