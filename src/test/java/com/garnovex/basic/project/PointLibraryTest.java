package com.garnovex.basic.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.EGStarSurveyMapActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.egstar.survey.SurveySettingsTest;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.listview.ZrcListView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Input popup → "Coordinate manager" (the point library): it lists the points the survey stored;
 * a point added there is found by name, removed into the recycle bin and restored from it; a
 * point is edited there, and its details and the library's open.
 */
@RunWith(RobolectricTestRunner.class)
public class PointLibraryTest {
    @Rule
    public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();

    public static void tapRowAndChoose(Activity screen, int row, int choice) {
        ((ZrcListView) screen.findViewById(R.id.listViewCommonFeatureItems)).dispatchItemClick(null, row, row);
        ListView menu = ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(menu).performItemClick(choice);
        ShadowLooper.idleMainLooper();
    }

    /**
     * In the point editor the list has just opened: types the name, the code and (when given) the
     * north, completes, and hands the result back to the list.
     */
    public static void completeEditor(Activity list, String name, String code, String north) {
        Intent open = shadowOf(list).peekNextStartedActivity();
        Activity editor = ProgramStart.follow(list);
        ((EditText) editor.findViewById(R.id.textViewPointName)).setText(name);
        ((EditText) editor.findViewById(R.id.textViewCode)).setText(code);
        if (north != null) {
            ((EditText) editor.findViewById(R.id.textViewNoth)).setText(north);
            ((EditText) editor.findViewById(R.id.textViewEath)).setText("596488.748");
            ((EditText) editor.findViewById(R.id.textViewControlCollectValue_3)).setText("50.25");
        }
        editor.findViewById(R.id.btComplete).performClick();
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    @Test
    public void addedPointIsFoundRemovedAndRestored() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        // a point as the survey collects it
        SurveyItemManager.getInstance(null).recordPoint(
                CoordinateFormat.fromNorthEastHeight(3320001.5, 596001.25, 48.0), Arrays.asList("S1", "TREE"));
        SurveyMearsurePointManagerPageActivity library = (SurveyMearsurePointManagerPageActivity) ProgramStart.fromPopup(
                main, R.id.layoutMainUIToolBarInput, R.id.tvPopupMenuItemCoordinateManager);
        assertEquals(1, library.getRecordCount());
        assertEquals("S1", library.buildItemLabels(library.pageItemIndexes.get(0)).get(0));
        for (String name : new String[] {"K1", "K2"}) {
            library.findViewById(R.id.btAdd).performClick();
            completeEditor(library, name, "CP", "3320534.436");
        }
        assertEquals(3, library.getRecordCount());

        List<String> k1 = found(library, "K1");
        assertEquals("K1", k1.get(0));
        assertEquals("596488.7480", k1.get(3));

        // row menu: edit, check, remove; removal asks first
        tapRowAndChoose(library, 0, 2);
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, library.getRecordCount());

        // Detail popup → recycle bin: the point is there and "restore" brings it back
        shadowOf(library).clickMenuItem(R.id.itemDetail);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.layoutOther_3).performClick();
        SurveyMearsurePointRecoverPageActivity recover = ProgramStart.follow(library);
        assertEquals(1, recover.getRecordCount());
        tapRowAndChoose(recover, 0, 1);
        assertEquals(0, recover.getRecordCount());
        library.findViewById(R.id.imgButtonSearch).performClick();
        assertEquals(1, library.getRecordCount());
        assertEquals("K1", library.buildItemLabels(library.pageItemIndexes.get(0)).get(0));
    }

    @Test
    public void pointIsEditedAndBothDetailsOpen() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        SurveyMearsurePointManagerPageActivity library = openEmptyLibrary(main);
        library.findViewById(R.id.btAdd).performClick();
        completeEditor(library, "K1", "CP", "3320534.436");

        // row menu → edit: the editor gets the point's record and the list stores the change
        tapRowAndChoose(library, 0, 0);
        completeEditor(library, "K1A", "WELL", "3320600.5");
        assertEquals(1, library.getRecordCount());
        assertEquals(Arrays.asList("K1A", "WELL", "3320600.5000"), library.buildItemLabels(library.pageItemIndexes.get(0)).subList(0, 3));

        // row menu → check: the point's fields, label beside value
        tapRowAndChoose(library, 0, 1);
        ListView fields = (ListView) ProgramStart.follow(library).findViewById(R.id.listViewCommonFeatureItems);
        View first = fields.getAdapter().getView(0, null, fields);
        assertEquals("K1A", ((TextView) first.findViewById(R.id.headTextValues)).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.SurveyPointFieldName),
                ((TextView) first.findViewById(R.id.headTextProrces)).getText().toString());

        // Detail popup → library details: one input point, on the plane, in the project's database file
        shadowOf(library).clickMenuItem(R.id.itemDetail);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.layoutOther_2).performClick();
        Activity details = ProgramStart.follow(library);
        assertEquals("1", ((TextView) details.findViewById(R.id.textView1)).getText().toString());
        assertEquals("1", ((TextView) details.findViewById(R.id.textView3)).getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.textView7)).getText().toString().endsWith(".db"));
    }

    @Test
    public void exportWritesTheLibrarysPoints() throws Exception {
        EGStarMainActivity main = ProgramStart.mainScreen();
        SurveyMearsurePointManagerPageActivity library = openEmptyLibrary(main);
        library.findViewById(R.id.btExport).performClick();
        assertEquals(main.getString(R.string.SurfaceManagerOperationDenyForNoData), ShadowToast.getTextOfLatestToast());
        library.findViewById(R.id.btAdd).performClick();
        completeEditor(library, "K1", "CP", "3320534.436");

        String written = exportCsv(library, "library");
        assertTrue(written, written.contains("K1,CP,3320534.4360,596488.7480,50.2500,"));
    }

    /**
     * The program's singletons outlive a test: the library opened from the main screen's Input
     * popup, with the points earlier tests deleted purged, so it starts with no points.
     */
    static SurveyMearsurePointManagerPageActivity openEmptyLibrary(EGStarMainActivity main) {
        DatabaseManager.getInstance(main).purgeDeleted();
        return (SurveyMearsurePointManagerPageActivity) ProgramStart.fromPopup(
                main, R.id.layoutMainUIToolBarInput, R.id.tvPopupMenuItemCoordinateManager);
    }

    /**
     * Export: the export screen, the CSV type, a file name, OK; it writes in the background and
     * closes. Returns the file's text.
     */
    static String exportCsv(Activity library, String name) throws Exception {
        library.findViewById(R.id.btExport).performClick();
        SurveyFileExportActivity export = ProgramStart.follow(library);
        Spinner types = export.findViewById(R.id.spinnerFileType);
        types.setSelection(8);
        types.getOnItemSelectedListener().onItemSelected(types, null, 8, 8);
        ((EditText) export.findViewById(R.id.editTextExportFileName)).setText(name);
        export.findViewById(R.id.btnSure).performClick();
        ReceiverConnection.waitFor(export::isFinishing, 30000);
        return new String(Files.readAllBytes(Paths.get(shadowOf(export).getResultIntent().getStringExtra("filePathName"))));
    }

    @Test
    public void exportOnAnEmptiedLibrarySaysNoData() throws Exception {
        EGStarMainActivity main = ProgramStart.mainScreen();
        SurveyMearsurePointManagerPageActivity library = openEmptyLibrary(main);
        library.findViewById(R.id.btAdd).performClick();
        completeEditor(library, "K1", "CP", "3320534.436");
        exportCsv(library, "emptied");

        // Edit → Select all → Delete, confirmed; the library is cleared in the background
        library.findViewById(R.id.textViewEdit).performClick();
        library.findViewById(R.id.checkBoxAll).performClick();
        library.findViewById(R.id.barRemove).performClick();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ReceiverConnection.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 30000);
        assertEquals(0, library.getRecordCount());

        library.findViewById(R.id.btExport).performClick();
        assertEquals(main.getString(R.string.SurfaceManagerOperationDenyForNoData), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(library).getNextStartedActivity());
    }

    /** A typed point → Edit → the BLH radio, the angle unit in degrees: B and L read as the library shows them, to 10 decimals. */
    @Test
    public void typedPointOnTheBlhRadioShowsDegreesTo10Decimals() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        AppConfig.getInstance(main).setUnitAngle(0);
        SurveyMearsurePointManagerPageActivity library = openEmptyLibrary(main);
        library.findViewById(R.id.btAdd).performClick();
        completeEditor(library, "K1", "CP", "3320534.436");
        List<String> fields = library.buildItemLabels(library.pageItemIndexes.get(0));

        tapRowAndChoose(library, 0, 0);
        Activity editor = ProgramStart.follow(library);
        editor.findViewById(R.id.radioRourceBLH).performClick();
        assertEquals("+" + fields.get(5), ((EditText) editor.findViewById(R.id.textViewControlCollectValue_1)).getText().toString());
        assertEquals("+" + fields.get(6), ((EditText) editor.findViewById(R.id.textViewControlCollectValue_2)).getText().toString());
        assertEquals(10, fields.get(5).length() - fields.get(5).indexOf('.') - 1);

        // the angle unit and the library as the other tests expect them: the point removed, then
        // deleted from the recycle bin
        AppConfig.getInstance(main).setUnitAngle(1);
        tapRowAndChoose(library, 0, 2);
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(library).clickMenuItem(R.id.itemDetail);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.layoutOther_3).performClick();
        SurveyMearsurePointRecoverPageActivity recover = ProgramStart.follow(library);
        tapRowAndChoose(recover, 0, 2);
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The library's search for this name: the one row found, as the library shows it. */
    private static List<String> found(SurveyMearsurePointManagerPageActivity library, String name) {
        ((EditText) library.findViewById(R.id.editTextFilter)).setText(name);
        library.findViewById(R.id.imgButtonSearch).performClick();
        assertEquals(1, library.getRecordCount());
        return library.buildItemLabels(library.pageItemIndexes.get(0));
    }

    /**
     * Receiver at 30.5 / 114.25, the default system (central meridian 114): Add → by B/L,
     * 30°30′ / 114°15′, is stored, at the N/E that a point survey there stores.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pointAddedByBlAtTheReceiverIsStoredAtThePointSurveysNorthEast() {
        EGStarMainActivity main = standIn.fixedMain();
        EGStarSurveyMapActivity map = (EGStarSurveyMapActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemPointSurvey);
        SurveySettingsTest.collectAndSave(map, "SV1");
        SurveyMearsurePointManagerPageActivity library = (SurveyMearsurePointManagerPageActivity) ProgramStart.fromPopup(
                main, R.id.layoutMainUIToolBarInput, R.id.tvPopupMenuItemCoordinateManager);
        library.findViewById(R.id.btAdd).performClick();
        Intent open = shadowOf(library).peekNextStartedActivity();
        Activity editor = ProgramStart.follow(library);
        ((EditText) editor.findViewById(R.id.textViewPointName)).setText("BL1");
        editor.findViewById(R.id.radioRourceBLH).performClick();
        ((EditText) editor.findViewById(R.id.textViewControlCollectValue_1)).setText("30.30");
        ((EditText) editor.findViewById(R.id.textViewControlCollectValue_2)).setText("114.15");
        editor.findViewById(R.id.btComplete).performClick();
        shadowOf(library).receiveResult(open, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        List<String> surveyed = found(library, "SV1");
        List<String> typed = found(library, "BL1");
        assertEquals(Double.parseDouble(surveyed.get(2)), Double.parseDouble(typed.get(2)), 1e-3);
        assertEquals(Double.parseDouble(surveyed.get(3)), Double.parseDouble(typed.get(3)), 1e-3);

        // the library and its recycle bin empty again, as the other tests expect them
        DatabaseManager.getInstance(main).purgeDeleted();
        for (SurveyBaseItem item : DatabaseManager.getInstance(main).getSurveyBaseDao().loadAll()) {
            DatabaseManager.getInstance(main).deleteAllById(item.getSurveyBaseId());
        }
    }
}
