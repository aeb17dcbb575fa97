package com.garnovex.egstar.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnovex.basic.mearsure.SurveyPointManagerPageSaveActivity;
import com.garnovex.basic.setting.SettingItemPageCollectAutoStoreActivity;
import com.garnovex.basic.setting.SettingItemPageCollectControStoreActivity;
import com.garnovex.basic.setting.SettingItemPageCollectGeneralStoreActivity;
import com.garnovex.basic.setting.SettingPageManageActivity;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.ProjectManager;
import com.garnovex.config2.ProjectConfig;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyExtItem;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.EGStarSurveyMapActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.egstar.measure.SurveyOptionActivity;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.location.PositionTracker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The survey map's option screen, its three store-settings pages and the collect limits of the
 * settings screen save, and a collect on the map (receiver stand-in connected) follows them.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveySettingsTest {
    @Rule
    public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();

    private static EGStarSurveyMapActivity openMap(EGStarMainActivity main, int entry) {
        return (EGStarSurveyMapActivity) ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarMeasure, entry);
    }

    /** Configure → Project setting, Storage tab: the point name increment typed, OK. */
    private static void storageIncrement(EGStarMainActivity main, String increment) {
        SettingPageManageActivity settings = settingsTab(main, 1); // the storage tab
        ((EditText) settings.findViewById(R.id.edtPointInterval)).setText(increment);
        settings.findViewById(R.id.btnSure).performClick();
        assertTrue(settings.isFinishing());
    }

    /** Configure → Project setting, on the tab given. */
    private static SettingPageManageActivity settingsTab(EGStarMainActivity main, int tab) {
        SettingPageManageActivity settings = (SettingPageManageActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemProjectSetting);
        settings.getActionBar().getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void optionsAndStorePagesSave() throws Exception {
        EGStarMainActivity main = standIn.fixedMain();
        ProjectConfig config = ProjectConfigManager.getInstance().getConfig();

        // point survey: options (fifth button), then the general store page (third button)
        EGStarSurveyMapActivity map = openMap(main, R.id.tvPopupMenuItemPointSurvey);
        map.findViewById(R.id.bottomBtn5).performClick();
        SurveyOptionActivity options = ProgramStart.follow(map);
        ((RadioButton) options.findViewById(R.id.radioBtn3)).setChecked(true);
        ((EditText) options.findViewById(R.id.edtSmoothTimes)).setText("4");
        options.findViewById(R.id.switchIsUsePPK).performClick(); // "Record PPK data" on
        options.findViewById(R.id.btnSure).performClick();
        assertTrue(options.isFinishing());
        assertEquals(2, config.getSurveyOption().getSaveType());
        assertEquals(4, config.getSurveyOption().getSmoothTimes());
        assertTrue(config.getSurveyOption().isUsePpk());
        // reopened: the switch shows on, with the interval row under it
        map.findViewById(R.id.bottomBtn5).performClick();
        options = ProgramStart.follow(map);
        assertTrue(((UISwitch) options.findViewById(R.id.switchIsUsePPK)).isChecked());
        assertTrue(options.findViewById(R.id.switchIsUsePPK).isShown());
        assertTrue(options.findViewById(R.id.layoutShowTimeInterval).isShown());
        options.findViewById(R.id.btnCancel).performClick();

        map.findViewById(R.id.bottomBtn3).performClick();
        SettingItemPageCollectGeneralStoreActivity general = ProgramStart.follow(map);
        ((EditText) general.findViewById(R.id.edtStoreCode)).setText("TREE");
        ((EditText) general.findViewById(R.id.edtStoreSmoothTimes)).setText("6");
        general.findViewById(R.id.btnSure).performClick();
        assertTrue(general.isFinishing());
        assertEquals("TREE", config.getSurveyOption().getDefaultCode());
        assertEquals(6, config.getSurveyOption().getSmoothTimes());
        // the typed code is no spinner selection: the point survey opens again as before; its
        // collect averages the store page's count of fixes (smooth by the options) under its code
        map.finish();
        EGStarSurveyMapActivity point = openMap(main, R.id.tvPopupMenuItemPointSurvey);
        point.findViewById(R.id.bottomBtn1).performClick();
        Intent request = PointSurveyTest.awaitStarted(point, 601);
        Activity save = Robolectric.buildActivity(SurveyPointManagerPageSaveActivity.class, request).setup().get();
        assertEquals("TREE", ((TextView) save.findViewById(R.id.textViewCode)).getText().toString());
        save.findViewById(R.id.buttonSurfaceSaveSure).performClick();
        shadowOf(point).receiveResult(request, Activity.RESULT_OK, shadowOf(save).getResultIntent());
        List<SurveyBaseItem> points = DatabaseManager.getInstance(null).getSurveyBaseDao().loadAll();
        assertEquals("TREE", points.get(points.size() - 1).getCode());
        assertEquals(2, points.get(points.size() - 1).getModeOfCoor());
        List<SurveyExtItem> ext = DatabaseManager.getInstance(null).getSurveyExtDao().loadAll();
        assertEquals(6, ext.get(ext.size() - 1).getSmoothTimes());
        // "Record PPK data" on: an immediate collect (options, first type; a smooth one records
        // nothing) writes its record line, the point's name and B/L/H, in the project's .ppk file
        point.findViewById(R.id.bottomBtn5).performClick();
        options = ProgramStart.follow(point);
        ((RadioButton) options.findViewById(R.id.radioBtn1)).setChecked(true);
        options.findViewById(R.id.btnSure).performClick();
        point.finish();
        point = openMap(main, R.id.tvPopupMenuItemPointSurvey);
        point.findViewById(R.id.bottomBtn1).performClick();
        request = PointSurveyTest.awaitStarted(point, 601);
        String ppk = new String(Files.readAllBytes(Paths.get(ProjectManager.getInstance().getProjectDir(),
                ProjectManager.getInstance().getProjectName() + ".ppk")), StandardCharsets.UTF_8);
        assertTrue(ppk, ppk.contains(request.getStringExtra("SurfaceSaveSurveyPointName") + ","
                + CoordinateFormat.format(request.getDoubleExtra("SVGCoordinateLatitude", 0), 8) + ","
                + CoordinateFormat.format(request.getDoubleExtra("SVGCoordinateLongitude", 0), 8) + ","
                + CoordinateFormat.format(request.getDoubleExtra("SVGCoordinateAltitude", 0)) + ",TREE,"));

        // auto survey: store page by distance
        map = openMap(main, R.id.tvPopupMenuItemAutoSurvey);
        map.findViewById(R.id.bottomBtn3).performClick();
        SettingItemPageCollectAutoStoreActivity auto = ProgramStart.follow(map);
        RadioGroup mode = (RadioGroup) auto.findViewById(R.id.radioGroup);
        ((RadioButton) mode.getChildAt(1)).setChecked(true);
        ((EditText) auto.findViewById(R.id.edtAutoDistance)).setText("2.5");
        auto.findViewById(R.id.btnSure).performClick();
        assertTrue(auto.isFinishing());
        assertEquals("distance", config.getAutoSurveyConfig().getMode());
        assertEquals(1, config.getAutoSurveyConfig().getIndex());
        assertEquals(2.5f, config.getAutoSurveyConfig().getDistance(), 0f);

        // control point survey: store page
        map = openMap(main, R.id.tvPopupMenuItemControlPointSurvey);
        map.findViewById(R.id.bottomBtn3).performClick();
        SettingItemPageCollectControStoreActivity control = ProgramStart.follow(map);
        ((EditText) control.findViewById(R.id.edtControlAverageCount)).setText("3");
        control.findViewById(R.id.btnSure).performClick();
        assertTrue(control.isFinishing());
        assertEquals(3, config.getControlPointSurveyConfig().getAverageCount());
    }

    /**
     * Settings, limit page: "fixed" as the solution a point needs; a float fix is then refused on
     * the map with the collect check's message, and no save screen opens.
     */
    @Test
    public void fixedOnlyLimitRefusesAFloatFix() {
        EGStarMainActivity main = standIn.fixedMain();
        SettingPageManageActivity settings = settingsTab(main, 2); // the limit tab
        settings.findViewById(R.id.layoutCollectConditionStatusLimit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MultipleChoiceDialog status = (MultipleChoiceDialog) settings.getFragmentManager().findFragmentByTag("SelectDialog");
        ListView list = ((CustomAlertDialog) status.getDialog()).getListView();
        shadowOf(list).performItemClick(3);
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.btnSure).performClick();
        assertEquals(3, ProjectConfigManager.getInstance().getConfig().getLimitConfig().getFixType());

        standIn.receiver.setFix(5);
        ReceiverConnection.waitFor(() -> PositionTracker.getInstance().getSolutionType() == 5, 5000);
        EGStarSurveyMapActivity map = openMap(main, R.id.tvPopupMenuItemPointSurvey);
        map.findViewById(R.id.bottomBtn1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv1);
        assertTrue(message.getText().toString().contains(map.getString(R.string.StatusErrorMissFixed)));
        assertNull(PointSurveyTest.startedForResult(map, 601));
    }

    /** The map's first button: the name its save screen proposes; saves the point under typed (null: as proposed). */
    public static String collectAndSave(EGStarSurveyMapActivity map, String typed) {
        map.findViewById(R.id.bottomBtn1).performClick();
        Intent request = PointSurveyTest.awaitStarted(map, 601);
        Activity save = Robolectric.buildActivity(SurveyPointManagerPageSaveActivity.class, request).setup().get();
        EditText name = save.findViewById(R.id.textViewPointName);
        String proposed = name.getText().toString();
        if (typed != null) {
            name.setText(typed);
        }
        save.findViewById(R.id.buttonSurfaceSaveSure).performClick();
        shadowOf(map).receiveResult(request, Activity.RESULT_OK, shadowOf(save).getResultIntent());
        return proposed;
    }

    /**
     * Settings, Storage tab: "Point name increment" 3, OK; on the point survey, after a point named
     * K10 the save screen proposes K13, and after K13 is saved, K16.
     */
    @Test
    public void storageIncrementStepsTheProposedPointName() {
        EGStarMainActivity main = standIn.fixedMain();
        storageIncrement(main, "3");

        EGStarSurveyMapActivity map = openMap(main, R.id.tvPopupMenuItemPointSurvey);
        collectAndSave(map, "K10");
        assertEquals("K13", collectAndSave(map, null));
        assertEquals("K16", collectAndSave(map, null));
    }

    /**
     * Point name increment 3: after the point survey's R8, the auto survey (store page: by time,
     * every 2 s) stores R11, R14, R17 without the save screen; back on the point survey, its save
     * screen proposes R20, after the newest of them, and not R11 again.
     */
    @Test
    public void pointSurveyProposesTheNameAfterTheAutoSurveysNewestPoint() {
        EGStarMainActivity main = standIn.fixedMain();
        storageIncrement(main, "3");
        EGStarSurveyMapActivity point = openMap(main, R.id.tvPopupMenuItemPointSurvey);
        collectAndSave(point, "R8");
        point.finish();

        EGStarSurveyMapActivity auto = openMap(main, R.id.tvPopupMenuItemAutoSurvey);
        auto.findViewById(R.id.bottomBtn3).performClick();
        SettingItemPageCollectAutoStoreActivity store = ProgramStart.follow(auto);
        ((RadioButton) ((RadioGroup) store.findViewById(R.id.radioGroup)).getChildAt(0)).setChecked(true);
        ((EditText) store.findViewById(R.id.edtAutoInterval)).setText("2");
        store.findViewById(R.id.btnSure).performClick();
        long before = DatabaseManager.getInstance(null).getSurveyBaseDao().count();
        auto.findViewById(R.id.bottomBtn1).performClick();
        ReceiverConnection.waitFor(() -> DatabaseManager.getInstance(null).getSurveyBaseDao().count() == before + 3, 30000);
        auto.findViewById(R.id.bottomBtn2).performClick();
        shadowOf(auto).clickMenuItem(android.R.id.home);
        List<SurveyBaseItem> points = DatabaseManager.getInstance(null).getSurveyBaseDao().loadAll();
        assertEquals("R17", points.get(points.size() - 1).getPointName());

        point = openMap(main, R.id.tvPopupMenuItemPointSurvey);
        assertEquals("R20", collectAndSave(point, null));
    }

    /** Settings, antenna tab: a typed height of 1.1 is stored as 1.1, not as its float rounding. */
    @Test
    public void antennaHeightIsStoredAsTyped() {
        SettingPageManageActivity settings = settingsTab(ProgramStart.mainScreen(), 0);
        ((EditText) settings.findViewById(R.id.edtAntennaHeight)).setText("1.1");
        settings.findViewById(R.id.btnSure).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(1.1, ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight(), 0.0);
    }

    /** Settings, limit tab: an elevation mask of 1.5 is refused with the invalid-input tip; the screen stays. */
    @Test
    public void decimalElevationMaskIsRefused() {
        SettingPageManageActivity settings = settingsTab(ProgramStart.mainScreen(), 2);
        ((EditText) settings.findViewById(R.id.edtSatelliteElevationMaskAngle)).setText("1.5");
        settings.findViewById(R.id.btnSure).performClick();
        assertEquals(settings.getString(R.string.Input_tips2), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
    }
}
