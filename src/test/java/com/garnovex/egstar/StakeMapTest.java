package com.garnovex.egstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;


import com.garnovex.basic.mearsure.SurveyPointManagerPageSaveActivity;
import com.garnovex.basic.project.ProjectPageManagePointLibaryManageActivity;
import com.garnovex.basic.project.ProjectPageStakeoutCurveListActivity;
import com.garnovex.basic.user.UserItemPageStakeoutManagerNewCurveFileActivity;
import com.garnovex.basic.user.UserItemPageStakeoutManagerNewLineFileActivity;
import com.garnovex.basic.user.UserItemPageStakeoutManagerNewPointFileActivity;
import com.garnovex.curvelib.StakePointManager;
import com.garnovex.curvelib.eFileError;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.stakeout.CurveLabelOverlay;
import com.garnovex.stakeout.StakeoutListOverlay;
import com.garnovex.stakeout.StakeoutFileManager;
import com.garnovex.stakeout.SurfaceDataManager;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.ProjectManager;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.draw.CompassOverlay;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.listview.ZrcListView;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.road.DesignMode;
import com.garnovex.road.Intersection;
import com.garnovex.road.RoadStakePileListActivity;
import com.garnovex.road.VerticalCurve;
import com.garnovex.stakeout.RoadDesignManager;
import com.garnovex.stakeout.RoadStakeout;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Point, line and surface stakeout on the stake map, against the receiver stand-in's position. */
@RunWith(RobolectricTestRunner.class)
public class StakeMapTest {
    @Rule
    public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();

    /** The main screen as the program starts it, with no stake data. */
    private static EGStarMainActivity start() {
        return start(ProgramStart.mainScreen());
    }

    /**
     * The project singletons outlive a test in this JVM (paths included), so the stake data an
     * earlier test left goes, as on a fresh install; returns the main screen.
     */
    private static EGStarMainActivity start(EGStarMainActivity main) {
        new java.io.File(StakeoutFileManager.getInstance().getDefaultSkpPath()).delete();
        new java.io.File(StakeoutFileManager.getInstance().getDefaultSklPath()).delete();
        StakeoutFileManager.getInstance().clearAll();
        StakeoutListOverlay.getInstance().clearFile();
        SurfaceDataManager.getInstance().reset();
        return main;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // the program's clock runs with the real one, as the 1 s stake poll times itself by it
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    private static Activity forResult(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Add → manual entry → the point editor, as on the stake point and surface point lists. */
    private static void addPoint(Activity list, String name, double north, double east, double height) {
        list.findViewById(R.id.btAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MultipleChoiceDialog choice = (MultipleChoiceDialog) list.getFragmentManager().findFragmentByTag("SelectDialog");
        shadowOf(((CustomAlertDialog) choice.getDialog()).getListView()).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
        Activity editor = forResult(list);
        assertEquals(ProjectPageManagePointLibaryManageActivity.class, editor.getClass());
        type(editor, R.id.textViewPointName, name);
        type(editor, R.id.textViewNoth, String.valueOf(north));
        type(editor, R.id.textViewEath, String.valueOf(east));
        type(editor, R.id.textViewControlCollectValue_3, String.valueOf(height));
        editor.findViewById(R.id.btComplete).performClick();
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    /** Taps row 0 of a stake list and picks the given entry of the menu the row opens. */
    private static void pickRowEntry(Activity list, int entry) {
        ZrcListView rows = list.findViewById(R.id.listViewCommonFeatureItems);
        rows.getOnItemClickListener().onItemClick(rows, null, 0, 0);
        ReceiverConnection.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getListView() != null, 10000);
        Dialog menu = ShadowDialog.getLatestDialog();
        shadowOf(((CustomAlertDialog) menu).getListView()).performItemClick(entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list hands the chosen target back to the running stake map (a single task). */
    private static void backToMap(Activity list, EGStarStakeMapActivity map) {
        Intent back = shadowOf(list).getNextStartedActivity();
        assertEquals(map.getClass().getName(), back.getComponent().getClassName());
        ReflectionHelpers.callInstanceMethod(map, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, back));
        frame(map);
    }

    /**
     * Robolectric draws no frames; the stake overlay is drawn once, as a device does on showing the
     * map.
     */
    private static void frame(Activity map) {
        MapView view = map.findViewById(R.id.SouthMapView);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (Overlay overlay : view.getOverlays()) {
            if (overlay instanceof CompassOverlay) {
                overlay.draw(canvas, view, false);
            }
        }
    }

    private static String field(EGStarStakeMapActivity map, int spinnerId, int textId, int item) throws InterruptedException {
        ((Spinner) map.findViewById(spinnerId)).setSelection(item);
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = map.findViewById(textId);
        text.setText("");
        waitFor(() -> text.getText().length() > 0);
        return text.getText().toString();
    }

    /** Measure popup → this stake entry: the stake map. */
    private static EGStarStakeMapActivity stakeMap(EGStarMainActivity main, int entryId) {
        return (EGStarStakeMapActivity) ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarMeasure, entryId);
    }

    /** The stake map's list (bottom button 2). */
    private static Activity list(Activity map) {
        map.findViewById(R.id.bottomBtn2).performClick();
        return ProgramStart.follow(map);
    }

    /** The list left by Up, then the stake map closed. */
    private static void leave(Activity list, Activity map) {
        shadowOf(list).clickMenuItem(android.R.id.home);
        map.finish();
    }

    /** The rows the stake list shows. */
    private static int rowCount(Activity list) {
        return ((ZrcListView) list.findViewById(R.id.listViewCommonFeatureItems)).getAdapter().getCount();
    }

    /** Add → the line editor on the line stake list: a line of this name from (n1, e1) to (n2, e2). */
    private static void addLine(Activity list, String name, double n1, double e1, double n2, double e2) {
        list.findViewById(R.id.btAdd).performClick();
        Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
        Activity editor = forResult(list);
        type(editor, R.id.editTextStakeoutLineName, name);
        type(editor, R.id.editTextCoordinateSrcX, String.valueOf(n1));
        type(editor, R.id.editTextCoordinateSrcY, String.valueOf(e1));
        type(editor, R.id.editTextCoordinateObjX, String.valueOf(n2));
        type(editor, R.id.editTextCoordinateObjY, String.valueOf(e2));
        editor.findViewById(R.id.btComplete).performClick();
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    /** Add → "from the point library" on the stake point list: the list starts the point picker for a result. */
    private static void pickFromLibrary(Activity list) {
        list.findViewById(R.id.btAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MultipleChoiceDialog choice = (MultipleChoiceDialog) list.getFragmentManager().findFragmentByTag("SelectDialog");
        shadowOf(((CustomAlertDialog) choice.getDialog()).getListView()).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stake point at this index on the stake list has this name, north and east. */
    private static void assertStakePoint(int index, String name, double north, double east) {
        tagCurveNode p = new tagCurveNode();
        CurveLabelOverlay.getInstance().getStakeNodeItem(index, p);
        assertEquals(name, p.getName());
        assertEquals(north, p.getNorth(), 1e-6);
        assertEquals(east, p.getEast(), 1e-6);
    }

    /** Point stakeout from the Measure popup, with point S1 added on the stake point list and chosen for stakeout. */
    private static EGStarStakeMapActivity stakePoint(EGStarMainActivity main, double north, double east) {
        EGStarStakeMapActivity map = stakeMap(main, R.id.tvPopupMenuItemPointStake);
        Activity list = list(map);
        addPoint(list, "S1", north, east, 40.0);
        pickRowEntry(list, 1);
        backToMap(list, map);
        return map;
    }

    /** Standing 3 m north and 4 m east of the chosen stake point, the map shows 5 m and the bearing back to it. */
    @Test
    public void pointStakeoutShowsDistanceAndBearingToTheChosenPoint() throws Exception {
        EGStarMainActivity main = start(standIn.fixedMain());
        double n = LocationManager2.getInstance().getNorth();
        double e = LocationManager2.getInstance().getEast();
        EGStarStakeMapActivity map = stakePoint(main, n - 3.0, e - 4.0);

        assertEquals(CoordinateFormat.format(5.0), field(map, R.id.spinnerBottom4, R.id.textViewBottom4, 9));
        assertTrue(field(map, R.id.spinnerBottom1, R.id.textViewBottom1, 1).endsWith(" 3.000"));
        assertTrue(field(map, R.id.spinnerBottom2, R.id.textViewBottom2, 2).endsWith(" 4.000"));
        // from the position to the point: south-west, 180° + atan(4/3) = 233.130102°
        assertEquals(CoordinateFormat.formatAngle(180.0 + Math.toDegrees(Math.atan2(4, 3)), 6, false),
                field(map, R.id.spinnerBottom3, R.id.textViewBottom3, 12));
        assertEquals("Azimuth", ((Spinner) map.findViewById(R.id.spinnerBottom3)).getSelectedItem());
    }

    /** Collect on the stake map opens the save screen with the target's name; its OK stores the point in the project database. */
    @Test
    public void stakedPointIsSavedToTheDatabase() throws Exception {
        EGStarMainActivity main = start(standIn.fixedMain());
        double n = LocationManager2.getInstance().getNorth();
        double e = LocationManager2.getInstance().getEast();
        EGStarStakeMapActivity map = stakePoint(main, n - 3.0, e - 4.0);
        field(map, R.id.spinnerBottom4, R.id.textViewBottom4, 9);

        map.findViewById(R.id.bottomBtn1).performClick();
        Intent request = shadowOf(map).peekNextStartedActivityForResult().intent;
        Activity save = forResult(map);
        assertEquals(SurveyPointManagerPageSaveActivity.class, save.getClass());
        save.findViewById(R.id.buttonSurfaceSaveSure).performClick();
        shadowOf(map).receiveResult(request, Activity.RESULT_OK, shadowOf(save).getResultIntent());

        SurveyBaseItem saved = DatabaseManager.getInstance((Context) null).getLatestItem();
        assertEquals("S1", saved.getPointName());
        assertEquals(n, saved.getNorth(), 1e-3);
        assertEquals(e, saved.getEast(), 1e-3);
    }

    /**
     * 10 m along a line heading north and 2 m to its right (east): mileage 10, offset +2, with the
     * line added in an earlier opening of Line stakeout (its list left by Up, the map closed).
     */
    @Test
    public void lineStakeoutShowsMileageAndOffsetOnTheChosenLine() throws Exception {
        EGStarMainActivity main = start(standIn.fixedMain());
        double n = LocationManager2.getInstance().getNorth();
        double e = LocationManager2.getInstance().getEast();
        EGStarStakeMapActivity map = stakeMap(main, R.id.tvPopupMenuItemLineStake);
        Activity list = list(map);

        addLine(list, "L1", n - 10.0, e - 2.0, n + 90.0, e - 2.0);
        leave(list, map);

        map = stakeMap(main, R.id.tvPopupMenuItemLineStake);
        list = list(map);
        pickRowEntry(list, 1);
        backToMap(list, map);

        assertEquals(CoordinateFormat.format(10.0), field(map, R.id.spinnerBottom1, R.id.textViewBottom1, 13));
        assertEquals(CoordinateFormat.format(2.0), field(map, R.id.spinnerBottom2, R.id.textViewBottom2, 14));
    }

    /** Points added on the stake point list are written to the project's default.skp when the list closes and read back from it. */
    @Test
    public void stakePointFileWrittenAndReadBackHoldsThePoints() {
        EGStarMainActivity main = start();
        EGStarStakeMapActivity map = stakeMap(main, R.id.tvPopupMenuItemPointStake);
        Activity list = list(map);
        addPoint(list, "A1", 2541234.125, 437654.5, 12.25);
        addPoint(list, "A2", 2541300.0, 437700.75, 13.5);
        list.finish();

        StakePointManager file = new StakePointManager();
        assertEquals(eFileError.SCD_SUCCEED, file.openPointFile(StakeoutFileManager.getInstance().getDefaultSkpPath()));
        assertEquals(2, file.getStakeNodeCount());
        tagCurveNode p = new tagCurveNode();
        file.getStakeNodeItem(1, p);
        assertEquals("A2", p.getName());
        assertEquals(2541300.0, p.getNorth(), 1e-6);
        assertEquals(437700.75, p.getEast(), 1e-6);
        assertEquals(13.5, p.getHeight(), 1e-6);

        Activity again = list(map);
        assertEquals(View.GONE, again.findViewById(R.id.layoutTransformParameterDataTips).getVisibility());
        assertEquals(2, CurveLabelOverlay.getInstance().getStakeNodeCount());
    }

    /** Surface stakeout (109): on a design surface 1.5 m below the position, the map shows the design height and +1.5 cut/fill. */
    @Test
    public void surfaceStakeoutShowsDesignHeightAndCutFill() throws Exception {
        EGStarMainActivity main = start(standIn.fixedMain());
        double n = LocationManager2.getInstance().getNorth();
        double e = LocationManager2.getInstance().getEast();
        double h = LocationManager2.getInstance().getHeight();
        EGStarStakeMapActivity map = stakeMap(main, R.id.tvPopupMenuItemSurfaceStake);
        assertEquals(EGStarSurfaceStakeMapActivity.class, map.getClass());

        Activity list = list(map);
        addPoint(list, "T1", n - 10.0, e - 10.0, h - 1.5);
        addPoint(list, "T2", n + 10.0, e - 10.0, h - 1.5);
        addPoint(list, "T3", n, e + 10.0, h - 1.5);
        list.findViewById(R.id.btnSave).performClick();
        Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
        Activity save = forResult(list);
        type(save, R.id.editTextFileName, "design");
        save.findViewById(R.id.btSure).performClick();
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(save).getResultIntent());
        list.finish();

        assertEquals(CoordinateFormat.format(h - 1.5), field(map, R.id.spinnerBottom3, R.id.textViewBottom3, 5));
        assertEquals(CoordinateFormat.format(1.5), field(map, R.id.spinnerBottom4, R.id.textViewBottom4, 6));
    }

    /** The stakeout settings opened from the point stake map come back to it: the new prompt range reaches the project config. */
    @Test
    public void pointStakeoutSettingsComeBackToTheProjectConfig() {
        EGStarMainActivity main = start();
        EGStarStakeMapActivity map = stakeMap(main, R.id.tvPopupMenuItemPointStake);
        map.findViewById(R.id.bottomBtn5).performClick();
        Intent request = shadowOf(map).peekNextStartedActivityForResult().intent;
        Activity settings = forResult(map);
        type(settings, R.id.editTextTipRange, "0.25");
        settings.findViewById(R.id.btComplete).performClick();
        shadowOf(map).receiveResult(request, Activity.RESULT_OK, shadowOf(settings).getResultIntent());

        assertEquals(0.25, ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().stakePromptBound, 1e-9);
    }

    /**
     * User page → templates → stakeout files → New: a file of this type and name; returns the file
     * list, which has started the file's editor for a result.
     */
    private static Activity newStakeFile(EGStarMainActivity main, int typeId, String name) {
        Activity user = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarAbout, R.id.tvPopupMenuItemCouldPlatform);
        user.findViewById(R.id.layoutManageTemplate).performClick();
        Activity templates = ProgramStart.follow(user);
        templates.findViewById(R.id.LayoutStakeoutManager).performClick();
        Activity files = ProgramStart.follow(templates);
        files.findViewById(R.id.barNewFile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment newFile = (DialogFragment) files.getFragmentManager().findFragmentByTag("StakeoutNewSelect");
        ((RadioButton) newFile.getDialog().findViewById(typeId)).performClick();
        ((EditText) newFile.getDialog().findViewById(R.id.editTextStakeoutNewFileName)).setText(name);
        ((AlertDialog) newFile.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return files;
    }

    /**
     * New point file P1 → Add → typed point: the add-point dialog takes name, N, E and H; Done in
     * the title bar writes the file.
     */
    @Test
    public void pointAddedInTheFileManagersDialogIsSavedByDone() {
        Activity points = forResult(newStakeFile(start(), R.id.radioStakeoutPoint, "P1"));
        points.findViewById(R.id.btAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MultipleChoiceDialog source = (MultipleChoiceDialog) points.getFragmentManager().findFragmentByTag("SelectDialog");
        shadowOf(((CustomAlertDialog) source.getDialog()).getListView()).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        CustomAlertDialog add = (CustomAlertDialog) ((DialogFragment) points.getFragmentManager().findFragmentByTag("StakeoutNewPoint")).getDialog();
        String[] values = {"K1", "2541000.5", "437000.25", "12.5"};
        int[] fields = {R.id.textViewControlCollectValue_0, R.id.textViewControlCollectValue_1, R.id.textViewControlCollectValue_2,
                R.id.textViewControlCollectValue_3};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) add.findViewById(fields[i])).setText(values[i]);
        }
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the title bar's menu, as the action bar builds it
        RoboMenu menu = new RoboMenu(points);
        points.onCreateOptionsMenu(menu);
        assertEquals(points.getString(R.string.StakeFileDone), menu.findItem(R.id.itemComplete).getTitle());
        shadowOf(points).clickMenuItem(R.id.itemComplete);
        assertTrue(points.isFinishing());
        StakePointManager file = new StakePointManager();
        assertEquals(eFileError.SCD_SUCCEED, file.openPointFile(com.garnovex.config.ProjectManager.getInstance().getStakeoutPath()
                + "/" + points.getIntent().getStringExtra("StakeoutFileName")));
        tagCurveNode k1 = new tagCurveNode();
        file.getStakeNodeItem(0, k1);
        assertEquals("K1", k1.getName());
        assertEquals(2541000.5, k1.getNorth(), 1e-9);
        assertEquals(12.5, k1.getHeight(), 1e-9);
    }

    /**
     * User page → templates → stakeout files → new curve file of this name: the calculation screen
     * with the method and the values typed into its fields; Calculate.
     */
    private static void curveFile(EGStarMainActivity main, String name, int method, int[] fields, double... values) {
        Activity files = newStakeFile(main, R.id.radioStakeoutCurve, name);
        Activity curve = forResult(files);
        curve.findViewById(R.id.btCaculate).performClick();
        calculate(curve, false, method, fields, values);
    }

    /** The calculation screen this screen has started: method, left turn and the typed values; Calculate. */
    private static void calculate(Activity curve, boolean left, int method, int[] fields, double... values) {
        Intent request = shadowOf(curve).peekNextStartedActivityForResult().intent;
        Activity calc = forResult(curve);
        ((Spinner) calc.findViewById(R.id.spinnerCurveMethod)).setSelection(method);
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) calc.findViewById(R.id.checkBoxCurveLeft)).setChecked(left);
        for (int i = 0; i < fields.length; i++) {
            type(calc, fields[i], String.valueOf(values[i]));
        }
        calc.findViewById(R.id.btCaculate).performClick();
        shadowOf(curve).receiveResult(request, Activity.RESULT_OK, shadowOf(calc).getResultIntent());
    }

    /** Curve stake map → list → Add → the curve file of this name; its first node is handed back to the map. */
    private static EGStarStakeMapActivity stakeCurve(EGStarMainActivity main, String name) {
        EGStarStakeMapActivity map = stakeMap(main, R.id.tvPopupMenuItemCurveStake);
        Activity list = list(map);
        openCurve(list, name);
        pickRowEntry(list, 0);
        backToMap(list, map);
        return map;
    }

    /** The curve list's Open: the curve file of this name. */
    private static void openCurve(Activity list, String name) {
        list.findViewById(R.id.btAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MultipleChoiceDialog choice = (MultipleChoiceDialog) list.getFragmentManager().findFragmentByTag("singleDialog");
        ListView files = ((CustomAlertDialog) choice.getDialog()).getListView();
        int row = 0;
        while (!String.valueOf(files.getAdapter().getItem(row)).startsWith(name + ".")) {
            row++;
        }
        shadowOf(files).performItemClick(row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Curve stakeout (108): a two-point curve file made in the stakeout file manager (user page →
     * templates), opened on the curve list of the stake map, its first node handed back to the map:
     * the map shows the distance to that node and the position's offset from the curve.
     */
    @Test
    public void curveFromTheFileManagerIsStakedNodeByNode() throws Exception {
        EGStarMainActivity main = start(standIn.fixedMain());
        double n = LocationManager2.getInstance().getNorth();
        double e = LocationManager2.getInstance().getEast();
        // a line from 10 m south and 2 m west of the position, heading north
        curveFile(main, "C1", 0, new int[]{R.id.edtCurveN1, R.id.edtCurveE1, R.id.edtCurveN2, R.id.edtCurveE2},
                n - 10.0, e - 2.0, n + 90.0, e - 2.0);

        EGStarStakeMapActivity map = stakeCurve(main, "C1");
        // node 1 is the curve's start, 10 m south and 2 m west; the position is 2 m right of the curve
        assertEquals(CoordinateFormat.format(Math.hypot(10.0, 2.0)), field(map, R.id.spinnerBottom4, R.id.textViewBottom4, 9));
        assertTrue(field(map, R.id.spinnerBottom1, R.id.textViewBottom1, 1).endsWith(" 10.000"));
        assertEquals(CoordinateFormat.format(2.0), field(map, R.id.spinnerBottom2, R.id.textViewBottom2, 14));
    }

    /**
     * A quarter circle of radius 20 through three points, centre 30 m east of the position: the
     * file holds its nodes every 7.854 m of arc (5 nodes). Next moves the target to node 2 and the
     * map shows the distance to that node; Previous goes back to node 1.
     */
    @Test
    public void curveNextAndPreviousMoveTheTargetNodeByNode() throws Exception {
        EGStarMainActivity main = start(standIn.fixedMain());
        double n = LocationManager2.getInstance().getNorth();
        double e = LocationManager2.getInstance().getEast();
        double cn = n, ce = e + 30.0;
        curveFile(main, "C3", 2, new int[]{R.id.edtCurveN1, R.id.edtCurveE1, R.id.edtCurveN2, R.id.edtCurveE2,
                R.id.edtCurveN3, R.id.edtCurveE3}, cn, ce - 20.0, cn + 20.0 * Math.sqrt(0.5), ce - 20.0 * Math.sqrt(0.5), cn + 20.0, ce);
        EGStarStakeMapActivity map = stakeCurve(main, "C3");
        // node k lies at 22.5 k degrees round from the west point, clockwise seen from above
        double[] distance = new double[2];
        for (int k = 0; k < 2; k++) {
            double a = Math.toRadians(22.5 * k);
            distance[k] = Math.hypot(cn + 20.0 * Math.sin(a) - n, ce - 20.0 * Math.cos(a) - e);
        }
        assertEquals(CoordinateFormat.format(distance[0]), field(map, R.id.spinnerBottom4, R.id.textViewBottom4, 9));
        assertEquals(CoordinateFormat.format(distance[0]), field(map, R.id.spinnerBottom3, R.id.textViewBottom3, 13));
        assertEquals("Remaining", ((Spinner) map.findViewById(R.id.spinnerBottom3)).getSelectedItem());
        map.findViewById(R.id.bottomBtn4).performClick();
        assertEquals(CoordinateFormat.format(distance[1]), field(map, R.id.spinnerBottom4, R.id.textViewBottom4, 9));
        map.findViewById(R.id.bottomBtn3).performClick();
        assertEquals(CoordinateFormat.format(distance[0]), field(map, R.id.spinnerBottom4, R.id.textViewBottom4, 9));
    }

    /**
     * The curve list's rows as read from the file: node k of an arc of radius r that turns by turn
     * degrees in steps lies at mileage r times the angle turned so far, heading az0 plus that angle.
     */
    private static void assertArcNodes(Activity list, double r, double az0, double turn, int steps) {
        ProjectPageStakeoutCurveListActivity nodes = (ProjectPageStakeoutCurveListActivity) list;
        assertEquals(steps + 1, nodes.getRecordCount());
        for (int k = 0; k <= steps; k++) {
            assertEquals(r * Math.toRadians(Math.abs(turn)) * k / steps, Double.parseDouble(nodes.buildItemLabels(k).get(1)), 1e-3);
            assertEquals(az0 + turn * k / steps, CoordinateFormat.parseAngle(nodes.buildItemLabels(k).get(4)), 0.1 / 3600);
        }
    }

    /**
     * Curve nodes keep their mileage along the arc and the tangent's azimuth in the file: an arc
     * from a point (30° to 120°, R 25, turning right) opened on the curve list, then recalculated
     * there (120° to 60°, R 40, turning left) and through three points at survey coordinates
     * (west, south-west and south of a centre: R 25 turning left, azimuths to 0.1″ and positions to
     * 0.1 mm); 10 m mileage interval, so 4, 5 and 4 steps.
     */
    @Test
    public void curveListShowsEachNodesMileageAlongTheArcAndItsAzimuth() throws Exception {
        EGStarMainActivity main = start(standIn.fixedMain());
        double n = LocationManager2.getInstance().getNorth();
        double e = LocationManager2.getInstance().getEast();
        int[] fields = {R.id.edtCurveN1, R.id.edtCurveE1, R.id.edtCurveAzimuth1, R.id.edtCurveAzimuth2, R.id.edtCurveRadius};
        curveFile(main, "C25", 3, fields, n, e, 30.0, 120.0, 25.0);
        Activity list = list(stakeMap(main, R.id.tvPopupMenuItemCurveStake));
        openCurve(list, "C25");
        assertArcNodes(list, 25.0, 30.0, 90.0, 4);
        list.findViewById(R.id.btCaculate).performClick();
        calculate(list, true, 3, fields, n, e, 120.0, 60.0, 40.0);
        assertArcNodes(list, 40.0, 120.0, -60.0, 5);
        double cn = 3400072.12, ce = 500020.23;
        list.findViewById(R.id.btCaculate).performClick();
        calculate(list, false, 2, new int[]{R.id.edtCurveN1, R.id.edtCurveE1, R.id.edtCurveN2, R.id.edtCurveE2,
                R.id.edtCurveN3, R.id.edtCurveE3}, cn, ce - 25.0, cn - 20.0, ce - 15.0, cn - 25.0, ce);
        assertArcNodes(list, 25.0, 180.0, -90.0, 4);
        // node k lies at 22.5 k degrees round from the west point, anticlockwise seen from above
        for (int k = 0; k <= 4; k++) {
            double a = Math.toRadians(22.5 * k);
            ArrayList<String> row = ((ProjectPageStakeoutCurveListActivity) list).buildItemLabels(k);
            assertEquals(cn - 25.0 * Math.sin(a), Double.parseDouble(row.get(2)), 1e-4);
            assertEquals(ce - 25.0 * Math.cos(a), Double.parseDouble(row.get(3)), 1e-4);
        }
    }

    /**
     * Three points typed on one line, to cm and to dm, make no curve by three points or as a transition curve: the
     * calculation says it failed and stays open, and the new curve file has no nodes.
     */
    @Test
    public void threePointsOnALineMakeNoCurve() {
        Activity curve = forResult(newStakeFile(start(), R.id.radioStakeoutCurve, "C0"));
        int[] fields = {R.id.edtCurveN1, R.id.edtCurveE1, R.id.edtCurveN2, R.id.edtCurveE2, R.id.edtCurveN3, R.id.edtCurveE3};
        String[][] sets = {{"3400043.33", "500002.63", "3400073.33", "500074.63", "3400097.33", "500132.23"},
                {"3400010.1", "500020.2", "3400020.2", "500040.4", "3400030.3", "500060.6"}};
        for (int method : new int[]{2, 5}) {
            for (String[] set : sets) {
                curve.findViewById(R.id.btCaculate).performClick();
                Activity calc = forResult(curve);
                ((Spinner) calc.findViewById(R.id.spinnerCurveMethod)).setSelection(method);
                shadowOf(Looper.getMainLooper()).idle();
                for (int i = 0; i < fields.length; i++) {
                    type(calc, fields[i], set[i]);
                }
                calc.findViewById(R.id.btCaculate).performClick();
                assertFalse(calc.isFinishing());
                assertEquals(calc.getString(R.string.CurveFileCaculatefaile), ShadowToast.getTextOfLatestToast());
            }
        }
        assertEquals(0, ((UserItemPageStakeoutManagerNewCurveFileActivity) curve).getRecordCount());
    }

    /** The stake map's value in field 1 with this choice, as a number. */
    private static double number(EGStarStakeMapActivity map, int item) throws InterruptedException {
        return Double.parseDouble(field(map, R.id.spinnerBottom1, R.id.textViewBottom1, item));
    }

    /** Pile list: a tap on this row, then the stake button; the stake map it starts. */
    private static EGStarStakeMapActivity stakeFromPiles(RoadStakePileListActivity piles, int row, int button) {
        if (row >= 0) {
            ZrcListView rows = piles.findViewById(R.id.listViewCommonFeatureItems);
            rows.getOnItemClickListener().onItemClick(rows, null, row, 0);
        }
        piles.findViewById(button).performClick();
        return ProgramStart.follow(piles);
    }

    /**
     * Road stakeout (105): a road of PIs A (0, 0), B (200, 0) with R 100 and C (200, 200), north
     * then turning right, rising 1 % from 1 m below the position's height at A, opened on the pile
     * list of the road stake map. Road stake shows the position's mileage, offset and dH on the
     * first line and on the curve (centre (100, 100), mileage 100 + R times the angle swept); a
     * pile chosen for point stake is the target.
     */
    @Test
    public void roadStakeoutShowsMileageOffsetAndDhOnLineAndCurve() throws Exception {
        EGStarMainActivity main = start(standIn.fixedMain());
        LocationManager2 pos = LocationManager2.getInstance();
        double n0 = pos.getNorth() - 50.0, e0 = pos.getEast() - 3.0, h0 = pos.getHeight() - 1.0;
        RoadDesignManager rdm = RoadDesignManager.getInstance();
        rdm.reset();
        rdm.setDesignMode(DesignMode.DESIGN_MODE_INTERSECTION);
        double[][] pis = {{n0, e0, 0}, {n0 + 200, e0, 100}, {n0 + 200, e0 + 200, 0}};
        for (double[] p : pis) {
            Intersection pi = new Intersection();
            pi.setNorth(p[0]);
            pi.setEast(p[1]);
            pi.setRadius(p[2]);
            rdm.addTransition(pi);
        }
        for (int m = 0; m <= 400; m += 400) {
            VerticalCurve pvi = new VerticalCurve();
            pvi.setMileage(m);
            pvi.setHeight(h0 + m / 100.0);
            rdm.addSlope(pvi);
        }
        rdm.setLength(20);
        new java.io.File(com.garnovex.config.ProjectManager.getInstance().getRoadPath()).mkdirs();
        rdm.setFilePath(com.garnovex.config.ProjectManager.getInstance().getRoadPath() + "/bend.road");
        rdm.saveBackup();

        RoadStakePileListActivity piles = (RoadStakePileListActivity) list(stakeMap(main, R.id.tvPopupMenuItemRoadStake));
        piles.findViewById(R.id.btnOpenFile).performClick();
        ReceiverConnection.pick("bend.road");
        waitFor(() -> "bend.road".equals(RoadStakeout.getInstance().getCurrentFileName()) && piles.getRecordCount() > 2);
        assertEquals("K0+040.000", piles.buildItemLabels(2).get(0));

        // on the first line, 50 m along and 3 m right; the design there is 0.5 m below the position
        EGStarStakeMapActivity map = stakeFromPiles(piles, -1, R.id.btnRoadStake);
        assertEquals(50.0, number(map, 13), 1e-3);
        assertEquals(3.0, number(map, 14), 1e-3);
        assertEquals(-0.5, number(map, 18), 1e-3);
        // the pile K0+040 is 10 m south and 3 m west
        map = stakeFromPiles(piles, 2, R.id.btnPointStake);
        assertEquals(map.getString(R.string.ToolCalculateAverageSouth) + " 10.000", field(map, R.id.spinnerBottom1, R.id.textViewBottom1, 1));
        assertEquals(map.getString(R.string.ToolCalculateAverageWest) + " 3.000", field(map, R.id.spinnerBottom2, R.id.textViewBottom2, 2));

        // about 100 m north and 37 m east of there: on the curve
        standIn.receiver.setPosition(30.5009, 114.250387, 45.0);
        waitFor(() -> pos.getNorth() > n0 + 100.0);
        map = stakeFromPiles(piles, -1, R.id.btnRoadStake);
        double dn = pos.getNorth() - n0 - 100.0, de = pos.getEast() - e0 - 100.0;
        double mileage = 100.0 + 100.0 * Math.atan2(dn, -de);
        assertEquals(mileage, number(map, 13), 1e-3);
        assertEquals(100.0 - Math.hypot(dn, de), number(map, 14), 1e-3);
        assertEquals(h0 + mileage / 100.0 - pos.getHeight(), number(map, 18), 1e-3);
    }

    /** Taps a bottom button of the point stake map and confirms the target the dialog shows. */
    private static void stepAndConfirm(Activity map, int buttonId) {
        map.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Next and Previous on the point stake map move the target one point forward and back, after the confirm dialog. */
    @Test
    public void nextAndPreviousStepThroughTheStakePoints() {
        EGStarMainActivity main = start();
        EGStarStakeMapActivity map = stakeMap(main, R.id.tvPopupMenuItemPointStake);
        Activity list = list(map);
        addPoint(list, "P1", 100.0, 100.0, 1.0);
        addPoint(list, "P2", 200.0, 100.0, 1.0);
        addPoint(list, "P3", 300.0, 100.0, 1.0);
        pickRowEntry(list, 1);
        backToMap(list, map);
        assertEquals(0, CurveLabelOverlay.getInstance().getSelectedIndex());

        stepAndConfirm(map, R.id.bottomBtn4);
        assertEquals(1, CurveLabelOverlay.getInstance().getSelectedIndex());
        stepAndConfirm(map, R.id.bottomBtn3);
        assertEquals(0, CurveLabelOverlay.getInstance().getSelectedIndex());
    }

    /** With "nearest point" chosen in the stakeout settings, the point stake map opens on the stake point nearest the position. */
    @Test
    public void nearestPointSettingSelectsTheNearestStakePoint() throws Exception {
        EGStarMainActivity main = start(standIn.fixedMain());
        double n = LocationManager2.getInstance().getNorth();
        double e = LocationManager2.getInstance().getEast();
        EGStarStakeMapActivity map = stakeMap(main, R.id.tvPopupMenuItemPointStake);
        Activity list = list(map);
        addPoint(list, "F1", n + 50.0, e, 40.0);
        addPoint(list, "N1", n + 2.0, e + 1.0, 40.0);
        addPoint(list, "F2", n - 40.0, e - 30.0, 40.0);
        list.finish();

        map.findViewById(R.id.bottomBtn5).performClick();
        Intent request = shadowOf(map).peekNextStartedActivityForResult().intent;
        Activity settings = forResult(map);
        settings.findViewById(R.id.layoutSelectNearestPoint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MultipleChoiceDialog mode = (MultipleChoiceDialog) settings.getFragmentManager().findFragmentByTag("SelectDialog");
        shadowOf(((CustomAlertDialog) mode.getDialog()).getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.btComplete).performClick();
        shadowOf(map).receiveResult(request, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        map.finish();

        ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemPointStake);
        assertEquals(1, CurveLabelOverlay.getInstance().getSelectedIndex());
    }

    /**
     * A "name,N,E,H" .dat file imported through the stake point list's import screen joins the
     * list, and Export writes the list to a .skp in the project's stakeout folder.
     */
    @Test
    public void importedCsvPointsAreExportedToASkpFile() throws Exception {
        EGStarMainActivity main = start();
        String root = com.garnovex.basiccommon.AppConfig.getInstance((Context) null).getSoftwareStorageDirectory();
        java.nio.file.Files.write(java.nio.file.Paths.get(root, "imp.dat"),
                "I1,2541000.5,437000.25,10.5\nI2,2541010.0,437020.0,11.0\n".getBytes("GB2312"));
        EGStarStakeMapActivity map = stakeMap(main, R.id.tvPopupMenuItemPointStake);
        Activity list = list(map);

        list.findViewById(R.id.btImport).performClick();
        Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
        Activity importer = forResult(list);
        ListView files = importer.findViewById(R.id.list);
        java.util.List<String> names = ReflectionHelpers.getField(importer, "displayNames");
        shadowOf(files).performItemClick(names.indexOf("imp.dat"));
        waitFor(importer::isFinishing);
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(importer).getResultIntent());
        assertEquals(2, CurveLabelOverlay.getInstance().getStakeNodeCount());

        list.findViewById(R.id.btExport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog name = ((DialogFragment) list.getFragmentManager().findFragmentByTag("InputAddDialog")).getDialog();
        ((EditText) name.findViewById(R.id.editTextSelectTemplate)).setText("out");
        ((CustomAlertDialog) name).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        StakePointManager file = new StakePointManager();
        assertEquals(eFileError.SCD_SUCCEED, file.openPointFile(
                com.garnovex.config.ProjectManager.getInstance().getStakeoutPath() + "/out.skp"));
        assertEquals(2, file.getStakeNodeCount());
        tagCurveNode p = new tagCurveNode();
        file.getStakeNodeItem(0, p);
        assertEquals("I1", p.getName());
        assertEquals(2541000.5, p.getNorth(), 1e-6);
        assertEquals(437000.25, p.getEast(), 1e-6);
        assertEquals(10.5, p.getHeight(), 1e-6);
    }

    /** Add → "from the point library" on the stake point list: the point picked in the library becomes a stake point. */
    @Test
    public void pointPickedFromTheLibraryJoinsTheStakeList() {
        EGStarMainActivity main = start();
        com.garnovex.config.SurveyItemManager.getInstance(null).recordPoint(
                CoordinateFormat.fromNorthEastHeight(100.5, 200.25, 3), java.util.Arrays.asList("L7", "C"));
        EGStarStakeMapActivity map = stakeMap(main, R.id.tvPopupMenuItemPointStake);
        Activity list = list(map);

        pickFromLibrary(list);
        Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
        Activity picker = forResult(list);
        ((ZrcListView) picker.findViewById(R.id.listViewCommonFeatureItems)).dispatchItemClick(null, 0, 0);
        picker.findViewById(R.id.btSure).performClick();
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        assertEquals(1, CurveLabelOverlay.getInstance().getStakeNodeCount());
        assertStakePoint(0, "L7", 100.5, 200.25);
    }

    /**
     * At 360 dp, point stakeout with the receiver sending no fix: Collect shows "No valid GNSS
     * position", as the survey map does.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pointStakeoutCollectWithoutAFixShowsTheTip() throws Exception {
        EGStarMainActivity main = start(standIn.fixedMain());
        EGStarStakeMapActivity map = stakePoint(main, LocationManager2.getInstance().getNorth() - 3.0,
                LocationManager2.getInstance().getEast() - 4.0);
        standIn.receiver.setFix(0);
        waitFor(() -> !LocationManager2.getInstance().isPositionValid());

        map.findViewById(R.id.bottomBtn1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(map.getString(R.string.global_collect_env_gps_unvalid), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Add → "from the point library" on the stake point list, Select, K1 and K3 ticked → Export: the
     * picker closes and both points become stake points, in the picker's row order (newest first).
     */
    @Test
    public void pointsExportedFromTheLibraryInSelectModeJoinTheStakeList() {
        EGStarMainActivity main = start();
        com.garnovex.config.SurveyItemManager.getInstance(null).recordPoint(
                CoordinateFormat.fromNorthEastHeight(100.5, 200.25, 3), java.util.Arrays.asList("K1", "C"));
        com.garnovex.config.SurveyItemManager.getInstance(null).recordPoint(
                CoordinateFormat.fromNorthEastHeight(110.5, 210.25, 4), java.util.Arrays.asList("K2", "C"));
        com.garnovex.config.SurveyItemManager.getInstance(null).recordPoint(
                CoordinateFormat.fromNorthEastHeight(120.5, 220.25, 5), java.util.Arrays.asList("K3", "C"));
        EGStarStakeMapActivity map = stakeMap(main, R.id.tvPopupMenuItemPointStake);
        Activity list = list(map);

        pickFromLibrary(list);
        Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
        Activity picker = forResult(list);
        picker.findViewById(R.id.textViewEdit).performClick();
        ZrcListView rows = picker.findViewById(R.id.listViewCommonFeatureItems);
        rows.dispatchItemClick(null, 0, 0);
        rows.dispatchItemClick(null, 2, 0);
        picker.findViewById(R.id.barMoreSelectImport).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(picker.isFinishing());
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(2, CurveLabelOverlay.getInstance().getStakeNodeCount());
        assertStakePoint(0, "K3", 120.5, 220.25);
        assertStakePoint(1, "K1", 100.5, 200.25);
    }

    /**
     * Lines added in two openings of Line stakeout (L0 in the first, L1 in the second; each time
     * its list left by Up, the map closed) are both still on Line stakeout's list after Point
     * stakeout has been opened and closed.
     */
    @Test
    public void lineStaysOnTheLineListAfterPointStakeoutOpensAndCloses() {
        EGStarMainActivity main = start();
        for (int i = 0; i < 2; i++) {
            EGStarStakeMapActivity map = stakeMap(main, R.id.tvPopupMenuItemLineStake);
            Activity list = list(map);
            addLine(list, "L" + i, 2541000.0, 437000.0 + 10.0 * i, 2541100.0, 437000.0 + 10.0 * i);
            leave(list, map);
        }

        stakeMap(main, R.id.tvPopupMenuItemPointStake).finish();

        Activity list = list(stakeMap(main, R.id.tvPopupMenuItemLineStake));
        assertEquals(2, rowCount(list));
    }

    /** The curve list's Select → row 0 ticked → Delete, confirmed. */
    private static void deleteFirstRow(Activity list) {
        list.findViewById(R.id.textViewEdit).performClick();
        ((ZrcListView) list.findViewById(R.id.listViewCommonFeatureItems)).dispatchItemClick(null, 0, 0);
        list.findViewById(R.id.barRemove).performClick();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A quarter circle of radius 20 through three points (five nodes, made in the stakeout file
     * manager), opened on the curve list of the curve stake map; Select → node 1 ticked → Delete,
     * then the row that follows it (node 2, now row 0) staked from the list: the map stakes node 2,
     * by its name and its distance, not the deleted node 1.
     */
    @Test
    public void curveRowAfterADeletedNodeStakesItsOwnNode() throws Exception {
        EGStarMainActivity main = start(standIn.fixedMain());
        double n = LocationManager2.getInstance().getNorth();
        double e = LocationManager2.getInstance().getEast();
        curveFile(main, "C9", 2, new int[]{R.id.edtCurveN1, R.id.edtCurveE1, R.id.edtCurveN2, R.id.edtCurveE2,
                R.id.edtCurveN3, R.id.edtCurveE3}, n, e + 10.0, n + 20.0 * Math.sqrt(0.5), e + 30.0 - 20.0 * Math.sqrt(0.5), n + 20.0, e + 30.0);
        EGStarStakeMapActivity map = stakeMap(main, R.id.tvPopupMenuItemCurveStake);
        ProjectPageStakeoutCurveListActivity list = (ProjectPageStakeoutCurveListActivity) list(map);
        openCurve(list, "C9");
        assertEquals(5, list.getRecordCount());

        deleteFirstRow(list);
        assertEquals(4, list.getRecordCount());
        assertEquals("2", list.buildItemLabels(list.pageItemIndexes.get(0)).get(0));

        pickRowEntry(list, 0);
        backToMap(list, map);
        // node 2 lies 22.5 degrees round the arc from its west end (node 1, 10 m east of the position)
        double a = Math.toRadians(22.5);
        assertEquals("2", field(map, R.id.spinnerBottom1, R.id.textViewBottom1, 0));
        assertEquals(CoordinateFormat.format(Math.hypot(20.0 * Math.sin(a), 30.0 - 20.0 * Math.cos(a))),
                field(map, R.id.spinnerBottom4, R.id.textViewBottom4, 9));
    }

    /**
     * A curve opened on the curve list, its node 1 deleted (list left by Up, map closed), then Point
     * stakeout opened and closed: no curve is open, so Curve stakeout's list shows no rows; Add →
     * the same file: the deletion was saved to it, its rows start at node 2.
     */
    @Test
    public void curveListIsEmptyAfterPointStakeoutAndTheFileKeepsTheDeletedNode() {
        EGStarMainActivity main = start();
        curveFile(main, "C7", 2, new int[]{R.id.edtCurveN1, R.id.edtCurveE1, R.id.edtCurveN2, R.id.edtCurveE2,
                R.id.edtCurveN3, R.id.edtCurveE3}, 0.0, 10.0, 20.0 * Math.sqrt(0.5), 30.0 - 20.0 * Math.sqrt(0.5), 20.0, 30.0);
        EGStarStakeMapActivity map = stakeMap(main, R.id.tvPopupMenuItemCurveStake);
        ProjectPageStakeoutCurveListActivity list = (ProjectPageStakeoutCurveListActivity) list(map);
        openCurve(list, "C7");
        deleteFirstRow(list);
        leave(list, map);

        stakeMap(main, R.id.tvPopupMenuItemPointStake).finish();

        list = (ProjectPageStakeoutCurveListActivity) list(stakeMap(main, R.id.tvPopupMenuItemCurveStake));
        assertEquals(0, rowCount(list));
        openCurve(list, "C7");
        assertEquals(4, list.getRecordCount());
        assertEquals("2", list.buildItemLabels(list.pageItemIndexes.get(0)).get(0));
    }

    /**
     * Project "default": S7 added on Point stakeout's list, then Point stakeout opened again, and
     * line LA1 added on Line stakeout's list (each time its list left by Up, the map closed);
     * Project → New project B: B's Point stakeout list is empty, and Q12 added there stays B's, and
     * B's Line stakeout list is empty; Project → Open "default": its list shows S7 alone, and its
     * line list LA1.
     */
    @Test
    public void newProjectListsNoStakePointsAndTheReopenedOneKeepsItsOwn() throws Exception {
        EGStarMainActivity main = start();
        EGStarStakeMapActivity map = stakeMap(main, R.id.tvPopupMenuItemPointStake);
        Activity list = list(map);
        addPoint(list, "S7", 3385620.0, 534540.0, 50.25);
        leave(list, map);
        map = stakeMap(main, R.id.tvPopupMenuItemPointStake);
        leave(list(map), map);
        map = stakeMap(main, R.id.tvPopupMenuItemLineStake);
        list = list(map);
        addLine(list, "LA1", 3386420.0, 535200.0, 3386520.5, 535300.25);
        leave(list, map);

        // the project screens start the running main screen (a single task) with their message
        Activity created = ProgramStart.newProject(main, "B");
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(created).getNextStartedActivity()));
        assertEquals("B", ProjectManager.getInstance().getProjectName());
        map = stakeMap(main, R.id.tvPopupMenuItemPointStake);
        list = list(map);
        assertEquals(0, rowCount(list));
        addPoint(list, "Q12", 3385700.5, 534611.25, 12.0);
        leave(list, map);
        map = stakeMap(main, R.id.tvPopupMenuItemPointStake);
        leave(list(map), map);
        map = stakeMap(main, R.id.tvPopupMenuItemLineStake);
        list = list(map);
        assertEquals(0, rowCount(list));
        leave(list, map);

        ProgramStart.openProject(main, "default");
        assertEquals("default", ProjectManager.getInstance().getProjectName());
        map = stakeMap(main, R.id.tvPopupMenuItemPointStake);
        list = list(map);
        assertEquals(1, rowCount(list));
        assertStakePoint(0, "S7", 3385620.0, 534540.0);
        leave(list, map);
        list = list(stakeMap(main, R.id.tvPopupMenuItemLineStake));
        assertEquals(1, rowCount(list));
    }

    /**
     * Project → New project D: a curve opened on Curve stakeout's list (the list left by Up, the map
     * closed); Project → Open "default": its Curve stakeout list shows no rows.
     */
    @Test
    public void openedProjectListsNoCurveOfTheLastProject() throws Exception {
        EGStarMainActivity main = start();
        Activity created = ProgramStart.newProject(main, "D");
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(created).getNextStartedActivity()));
        curveFile(main, "K60", 2, new int[]{R.id.edtCurveN1, R.id.edtCurveE1, R.id.edtCurveN2, R.id.edtCurveE2,
                R.id.edtCurveN3, R.id.edtCurveE3}, 0.0, 10.0, 20.0 * Math.sqrt(0.5), 30.0 - 20.0 * Math.sqrt(0.5), 20.0, 30.0);
        EGStarStakeMapActivity map = stakeMap(main, R.id.tvPopupMenuItemCurveStake);
        Activity list = list(map);
        openCurve(list, "K60");
        leave(list, map);

        ProgramStart.openProject(main, "default");
        assertEquals("default", ProjectManager.getInstance().getProjectName());
        list = list(stakeMap(main, R.id.tvPopupMenuItemCurveStake));
        assertEquals(0, rowCount(list));
    }

    /**
     * New point file P2 → Add → import: the name,N,E,H file picked in the chooser fills the list;
     * so does a Name,N1,E1,H1,N2,E2,H2 file in a new line file L2.
     */
    @Test
    public void pointAndLineFilesChosenInTheImportChooserAreImported() throws Exception {
        EGStarMainActivity main = start();
        Activity points = forResult(newStakeFile(main, R.id.radioStakeoutPoint, "P2"));
        points.findViewById(R.id.btAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MultipleChoiceDialog source = (MultipleChoiceDialog) points.getFragmentManager().findFragmentByTag("SelectDialog");
        shadowOf(((CustomAlertDialog) source.getDialog()).getListView()).performItemClick(3);
        shadowOf(Looper.getMainLooper()).idle();
        java.io.File csv = new java.io.File(ProjectManager.getInstance().getInputPath(), "P2.csv");
        csv.getParentFile().mkdirs();
        java.nio.file.Files.write(csv.toPath(), "A1,100.5,200.25,12.0\r\nA2,101.5,201.25,13.0\r\n".getBytes("GB2312"));
        Intent chooser = shadowOf(points).getNextStartedActivityForResult().intent;
        shadowOf(points).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(csv)));
        assertEquals(2, ((UserItemPageStakeoutManagerNewPointFileActivity) points).getRecordCount());

        Activity lines = forResult(newStakeFile(main, R.id.radioStakeoutLine, "L2"));
        lines.findViewById(R.id.btAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        source = (MultipleChoiceDialog) lines.getFragmentManager().findFragmentByTag("SelectDialog");
        shadowOf(((CustomAlertDialog) source.getDialog()).getListView()).performItemClick(1);
        java.io.File txt = new java.io.File(csv.getParentFile(), "L2.txt");
        java.nio.file.Files.write(txt.toPath(), "A1,100,200,10,150,250,11\r\n".getBytes("GB2312"));
        chooser = shadowOf(lines).getNextStartedActivityForResult().intent;
        shadowOf(lines).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(txt)));
        assertEquals(1, ((UserItemPageStakeoutManagerNewLineFileActivity) lines).getRecordCount());
    }
}
