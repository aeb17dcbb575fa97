package com.garnovex.cad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.LandaRex.McDbCircle;
import com.garnovex.basic.project.SurveyFileOpenActivity;
import com.garnovex.basic.setting.SettingPageManageActivity;
import com.garnovex.config.ProjectManager;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.gnss.c.AttitudeReceiver;
import com.garnovex.hardkey.HardKeyManager;
import com.garnovex.listview.ZrcListView;
import com.garnovex.location.PositionTracker;
import com.garnovex.road.SettingOutMode;
import com.garnovex.stakeout.StakeoutController;
import com.garnovex.stakeout.StakeoutLineOverlay;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.Locale;

import mxdrawobj.MxDrawTable;

/**
 * The CAD screen (Measure popup, CAD stake) with the CAD engine stand-in: its drawing is the plain
 * entity table MxDrawTable, points are typed into the engine's prompts, nothing is rendered.
 */
@RunWith(RobolectricTestRunner.class)
public class CADActivityTest {
    @Rule
    public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();

    private static CADActivity openCad() {
        return (CADActivity) ProgramStart.fromPopup(ProgramStart.mainScreen(),
                R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemCadStake);
    }

    /** A drawing in the Map folder, in the form the engine stand-in reads and writes. */
    private static File drawingFile(String name) throws Exception {
        File dir = new File(ProjectManager.getInstance().getMapPath());
        dir.mkdirs();
        File drawing = new File(dir, name);
        try (FileWriter w = new FileWriter(drawing)) {
            w.write("MXDRAWTABLE 1\n");
        }
        return drawing;
    }

    /** Lines (bottom button 2; the road stake list in road mode) -> Open -> the file picker -> the drawing. */
    private static void openDrawing(CADActivity cad, File drawing) {
        cad.findViewById(R.id.bottomBtn2).performClick();
        Intent toList = shadowOf(cad).getNextStartedActivityForResult().intent;
        Activity list = ProgramStart.follow(cad);
        list.findViewById(R.id.btOpen).performClick();
        Intent toPicker = shadowOf(list).getNextStartedActivityForResult().intent;
        SurveyFileOpenActivity picker = ProgramStart.follow(list);
        ListView files = (ListView) picker.findViewById(R.id.listViewFiles);
        int row = 0;
        while (!drawing.getName().equals(files.getAdapter().getItem(row))) {
            row++;
        }
        shadowOf(files).performItemClick(row);
        shadowOf(list).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(cad).receiveResult(toList, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Opens a new drawing of this name (as openDrawing) and switches the CAD screen to edit mode. */
    private static CADActivity edit(CADActivity cad, String drawing) throws Exception {
        openDrawing(cad, drawingFile(drawing));
        cad.findViewById(R.id.btnEditMode).performClick();
        return cad;
    }

    /** Edit bar: draw menu (button 5) -> a draw command; the points are typed at its prompts. */
    private static void startDraw(CADActivity cad, int item, double... xy) {
        cad.findViewById(R.id.btnEdit5).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
        for (int i = 0; i + 1 < xy.length; i += 2) {
            MxDrawTable.typePoint(xy[i], xy[i + 1]);
        }
    }

    private static void draw(CADActivity cad, int item, double... xy) throws Exception {
        startDraw(cad, item, xy);
        MxDrawTable.awaitCommand();
        ShadowLooper.idleMainLooper();
    }

    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A line from two typed points is in the drawing; leaving saves it, and the next start opens that drawing again. */
    @Test
    public void drawnLineIsKeptAndTheLastDrawingReopens() throws Exception {
        CADActivity cad = edit(openCad(), "site.dwg");
        draw(cad, R.id.layoutDrawLine, 10, 20, 30, 20);

        List<MxDrawTable.Entity> entities = MxDrawTable.entities();
        assertEquals(1, entities.size());
        assertEquals("McDbLine", entities.get(0).type);
        assertEquals(10.0, entities.get(0).points.get(0)[0], 1e-9);
        assertEquals(20.0, entities.get(0).points.get(0)[1], 1e-9);
        assertEquals(30.0, entities.get(0).points.get(1)[0], 1e-9);
        assertEquals(20.0, entities.get(0).points.get(1)[1], 1e-9);

        // back leaves edit mode, the next back asks to save and leave
        pressBack(cad);
        pressBack(cad);
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(cad.isFinishing());

        MxDrawTable.reset();
        CADActivity again = openCad();
        ShadowLooper.idleMainLooper();
        assertEquals(1, MxDrawTable.entities().size());
        assertEquals("McDbLine", MxDrawTable.entities().get(0).type);
        assertTrue(again.getActionBar().getTitle().toString().endsWith("-site.dwg"));
    }

    /**
     * Circle (centre, edge point), arc (centre, start, end), points and spline (both ended with edit
     * button 4) drawn from typed points are in the drawing with their geometry.
     */
    @Test
    public void circleArcPointAndSplineFromTypedPoints() throws Exception {
        CADActivity cad = edit(openCad(), "shapes.dwg");
        draw(cad, R.id.layoutDrawCircle, 0, 0, 3, 4);
        draw(cad, R.id.layoutDrawArc, 100, 100, 110, 100, 100, 105);
        startDraw(cad, R.id.layoutDrawPoint, 7, 8);
        MxDrawTable.awaitPrompt();
        cad.findViewById(R.id.btnEdit4).performClick();
        MxDrawTable.awaitCommand();
        startDraw(cad, R.id.layoutDrawSpline, 0, 0, 5, 5, 10, 0);
        MxDrawTable.awaitPrompt();
        cad.findViewById(R.id.btnEdit4).performClick();
        MxDrawTable.awaitCommand();
        ShadowLooper.idleMainLooper();

        List<MxDrawTable.Entity> entities = MxDrawTable.entities();
        assertEquals(4, entities.size());
        assertEquals("McDbCircle", entities.get(0).type);
        assertEquals(5.0, entities.get(0).values[0], 1e-9);
        McDbCircle circle = new McDbCircle(entities.get(0).id);
        circle.setRadius(5.1); // kept to the last digit, as typed
        assertEquals(5.1, circle.getRadius(), 0);
        // the arc's radius line is erased; radius 10 from 0 to 90 degrees
        assertEquals("McDbArc", entities.get(1).type);
        assertEquals(100.0, entities.get(1).points.get(0)[0], 1e-9);
        assertEquals(10.0, entities.get(1).values[0], 1e-9);
        assertEquals(0.0, entities.get(1).values[1], 1e-9);
        assertEquals(Math.PI / 2, entities.get(1).values[2], 1e-9);
        assertEquals("McDbPoint", entities.get(2).type);
        assertEquals(8.0, entities.get(2).points.get(0)[1], 1e-9);
        // the spline through its three points; the first-point mark is gone
        assertEquals("McDbSpline", entities.get(3).type);
        assertEquals(3, entities.get(3).points.size());
        assertEquals(5.0, entities.get(3).points.get(1)[1], 1e-9);
    }

    /** Undo (edit bar button 2) takes the last entity drawn and leaves the one before it. */
    @Test
    public void undoRemovesTheLastEntity() throws Exception {
        CADActivity cad = edit(openCad(), "undo.dwg");
        draw(cad, R.id.layoutDrawLine, 0, 0, 5, 5);
        draw(cad, R.id.layoutDrawRectangle, 0, 0, 4, 3);
        assertEquals(2, MxDrawTable.entities().size());
        assertEquals(4, MxDrawTable.entities().get(1).points.size());

        cad.findViewById(R.id.btnEdit2).performClick();
        assertEquals(1, MxDrawTable.entities().size());
        assertEquals("McDbLine", MxDrawTable.entities().get(0).type);
    }

    /**
     * The receiver stand-in streams a position 2 m east of a drawn north-south line; picked as the
     * stake line, the offset (third bottom value) shows 2.
     */
    @Test
    public void stakeToDrawnLineWithReceiverTwoMetresOffShowsOffsetTwo() throws Exception {
        EGStarMainActivity main = standIn.fixedMain();
        double[] n = new double[1], e = new double[1], h = new double[1];
        ProjectManager.getInstance().getCoordTransform().blhToXyh(30.5, 114.25, 45.0, n, e, h);

        CADActivity cad = edit((CADActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemCadStake), "stake.dwg");
        // drawing x is east, y north: a north-south line 2 m west of the receiver
        draw(cad, R.id.layoutDrawLine, e[0] - 2, n[0] - 50, e[0] - 2, n[0] + 50);
        long line = MxDrawTable.entities().get(0).id;
        cad.findViewById(R.id.btnEdit1).performClick();
        cad.findViewById(R.id.btnSelectMode).performClick();
        MxDrawTable.pick(line);
        ShadowLooper.idleMainLooper();

        // the screen polls the position once a second; the third bottom value is the offset
        TextView offset = (TextView) cad.findViewById(R.id.textViewBottom3);
        ReceiverConnection.waitFor(() -> offset.getText().toString().matches("-?[0-9.]+"), 15000);
        assertEquals(2.0, Math.abs(Double.parseDouble(offset.getText().toString())), 1e-3);
    }

    /**
     * A drawn polyline (ended with edit button 4) picked in stake mode gives one stake line per
     * segment; the line chosen in the stake-line list is the one staked.
     */
    @Test
    public void lineChosenInTheStakeLineListIsStaked() throws Exception {
        CADActivity cad = edit(openCad(), "lines.dwg");
        startDraw(cad, R.id.layoutDrawPolyline, 0, 0, 0, 30, 40, 30);
        MxDrawTable.awaitPrompt();
        cad.findViewById(R.id.btnEdit4).performClick();
        MxDrawTable.awaitCommand();
        ShadowLooper.idleMainLooper();
        assertEquals(1, MxDrawTable.entities().size());
        assertEquals("McDbPolyline", MxDrawTable.entities().get(0).type);
        cad.findViewById(R.id.btnEdit1).performClick();
        cad.findViewById(R.id.btnSelectMode).performClick();
        MxDrawTable.pick(MxDrawTable.entities().get(0).id);
        ShadowLooper.idleMainLooper();

        cad.findViewById(R.id.bottomBtn2).performClick();
        ProjectPageStakeoutCadListActivity list = ProgramStart.follow(cad);
        assertEquals(2, list.getRecordCount());
        ((ZrcListView) list.findViewById(R.id.listViewCommonFeatureItems)).dispatchItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        shadowOf(((CustomAlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        ShadowLooper.idleMainLooper();
        assertTrue(list.isFinishing());

        // standing at N 20, E 35: 10 m from the second segment (N 30), 35 m from the first (E 0)
        assertEquals(10.0, Math.abs(StakeoutLineOverlay.getInstance().stakeAt(20, 35, 0).getOffset()), 1e-6);
    }

    /**
     * With no licence, collect (bottom button 1, or the collect hard key) shows the not-registered
     * dialog and stores nothing.
     */
    @Test
    public void collectWithoutLicenceShowsNotRegisteredAndStoresNothing() {
        CADActivity cad = openCad();
        String notRegistered = cad.getString(R.string.RegisterDialogNoRegister);
        cad.findViewById(R.id.bottomBtn1).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(showsText(dialog.getWindow().getDecorView(), notRegistered));
        dialog.dismiss();

        cad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, HardKeyManager.KEY_COLLECT));
        ShadowLooper.idleMainLooper();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(showsText(again.getWindow().getDecorView(), notRegistered));

        assertNull(shadowOf(cad).getNextStartedActivity());
        assertEquals(0, DatabaseManager.getInstance(null).getSurveyBaseDao().count());
    }

    /**
     * Level switched on (Configure -> settings -> display -> level): the receiver's tilt message
     * shows on the CAD screen's level, with the pole-tilt offset of the antenna height (30 degrees:
     * half the height).
     */
    @Test
    public void receiverTiltShowsWhenTheLevelIsOn() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        SettingPageManageActivity settings = (SettingPageManageActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemProjectSetting);
        settings.pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.layoutUseLevel).performClick();
        Activity level = ProgramStart.follow(settings);
        level.findViewById(R.id.UISwitchUseLevel).performClick();

        CADActivity cad = (CADActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemCadStake);
        assertEquals(View.VISIBLE, cad.findViewById(R.id.LevelView).getVisibility());
        // the receiver's attitude reply: roll 30, pitch 0, yaw 0
        AttitudeReceiver.onAttitude(30, 0, 0);
        ShadowLooper.idleMainLooper();
        double height = ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight();
        String shown = ((TextView) cad.findViewById(R.id.textViewLevelView)).getText().toString();
        assertEquals(String.format(Locale.ENGLISH, "%.3fm", height / 2), shown.split("\n")[0]);
    }

    /** The CAD screen with its controller, so that a test can pause and resume it. */
    private static ActivityController<CADActivity> cadScreen() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        main.findViewById(R.id.layoutMainUIToolBarMeasure).performClick();
        Activity popup = ProgramStart.follow(main);
        popup.findViewById(R.id.tvPopupMenuItemCadStake).performClick();
        return Robolectric.buildActivity(CADActivity.class, shadowOf(popup).getNextStartedActivity()).setup();
    }

    /** Settings (bottom button 5): picks the stake mode row and saves; the CAD screen resumes. */
    private static void chooseStakeMode(ActivityController<CADActivity> screen, int mode) {
        CADActivity cad = screen.get();
        cad.findViewById(R.id.bottomBtn5).performClick();
        CadSettingActivity settings = ProgramStart.follow(cad);
        settings.findViewById(R.id.layoutStakeMode).performClick();
        ShadowLooper.idleMainLooper();
        ListView modes = ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(modes).performItemClick(mode);
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.btnSure).performClick();
        screen.pause().resume();
    }

    /** Lines (bottom button 2; the road stake list) -> the row -> Calculate; the CAD screen resumes. */
    private static ProjectPageStakeoutCadRoadStakeModeListActivity stakeRow(ActivityController<CADActivity> screen, int row) {
        CADActivity cad = screen.get();
        cad.findViewById(R.id.bottomBtn2).performClick();
        Intent toList = shadowOf(cad).getNextStartedActivityForResult().intent;
        ProjectPageStakeoutCadRoadStakeModeListActivity list = ProgramStart.follow(cad);
        ((ZrcListView) list.findViewById(R.id.listViewCommonFeatureItems)).dispatchItemClick(null, row, row);
        list.findViewById(R.id.btCaculate).performClick();
        assertTrue(list.isFinishing());
        shadowOf(cad).receiveResult(toList, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        screen.pause().resume();
        return list;
    }

    /**
     * Settings (bottom button 5): the road stake mode, saved, turns the CAD bar to road stakes; a
     * picked drawn line becomes a road with a stake every 50 m (the settings' interval); a stake
     * calculated from the road stake list is the target, next goes on to the next. With the
     * receiver connected, the CAD screen's bottom values are those of that stake (name, and the
     * remaining distance from the receiver; the drawn road's height is 0).
     */
    @Test
    public void roadStakesFromADrawnLine() throws Exception {
        standIn.fixedMain();
        double[] n = new double[1], e = new double[1], h = new double[1];
        ProjectManager.getInstance().getCoordTransform().blhToXyh(30.5, 114.25, 45.0, n, e, h);
        ActivityController<CADActivity> screen = cadScreen();
        CADActivity cad = screen.get();
        chooseStakeMode(screen, 1);
        assertEquals(cad.getString(R.string.RoadStakeBarPre), ((TextView) cad.findViewById(R.id.bottomBtn3)).getText().toString());
        edit(cad, "road.dwg");
        draw(cad, R.id.layoutDrawLine, 500, 1000, 500, 1100);
        cad.findViewById(R.id.btnEdit1).performClick();
        cad.findViewById(R.id.btnSelectMode).performClick();
        MxDrawTable.pick(MxDrawTable.entities().get(0).id);
        ShadowLooper.idleMainLooper();

        assertEquals(3, stakeRow(screen, 1).getRecordCount());

        StakeoutController road = StakeoutController.getInstance();
        assertEquals(SettingOutMode.SETTING_OUT_MODE_STAKE, road.getSettingOutMode());
        assertEquals(50.0, road.getCurrentPoint().getMileage(), 1e-6);
        assertEquals(1050.0, road.getCurrentPoint().getNorth(), 1e-6);
        assertEquals(500.0, road.getCurrentPoint().getEast(), 1e-6);
        // the screen polls the position once a second
        TextView name = (TextView) cad.findViewById(R.id.textViewBottom1);
        TextView remaining = (TextView) cad.findViewById(R.id.textViewBottom2);
        double z = PositionTracker.getInstance().getTransformedZ();
        ReceiverConnection.waitFor(() -> !name.getText().toString().isEmpty(), 15000);
        assertEquals("K0+050.000", name.getText().toString());
        assertEquals(Math.hypot(Math.hypot(n[0] - 1050, e[0] - 500), z), Double.parseDouble(remaining.getText().toString()), 2e-3);
        assertTrue(cad.findViewById(R.id.bottomBtn4).isEnabled());
        cad.findViewById(R.id.bottomBtn4).performClick();
        assertEquals(100.0, road.getCurrentPoint().getMileage(), 1e-6);
        ReceiverConnection.waitFor(() -> !"K0+050.000".equals(name.getText().toString()), 15000);
        assertEquals("K0+100.000", name.getText().toString());
        assertEquals(Math.hypot(Math.hypot(n[0] - 1100, e[0] - 500), z), Double.parseDouble(remaining.getText().toString()), 2e-3);
    }

    /**
     * A drawn polyline with a bend at K0+070 in road stake mode: the list leaves out the bend's
     * stake, and its first row after the bend (K0+100) -> Calculate stakes K0+100.
     */
    @Test
    public void roadStakeRowAfterABendIsStaked() throws Exception {
        ActivityController<CADActivity> screen = cadScreen();
        CADActivity cad = screen.get();
        chooseStakeMode(screen, 1);
        edit(cad, "bend.dwg");
        startDraw(cad, R.id.layoutDrawPolyline, 500, 1000, 500, 1070, 570, 1070);
        MxDrawTable.awaitPrompt();
        cad.findViewById(R.id.btnEdit4).performClick();
        MxDrawTable.awaitCommand();
        ShadowLooper.idleMainLooper();
        cad.findViewById(R.id.btnEdit1).performClick();
        cad.findViewById(R.id.btnSelectMode).performClick();
        MxDrawTable.pick(MxDrawTable.entities().get(0).id);
        ShadowLooper.idleMainLooper();

        // rows K0+000, K0+050, K0+100, K0+140
        assertEquals(4, stakeRow(screen, 2).getRecordCount());
        StakeoutController road = StakeoutController.getInstance();
        assertEquals(SettingOutMode.SETTING_OUT_MODE_STAKE, road.getSettingOutMode());
        assertEquals(100.0, road.getCurrentPoint().getMileage(), 1e-6);
        assertEquals(530.0, road.getCurrentPoint().getEast(), 1e-6);
    }

    /**
     * The road stake list's menu Settings: start mileage 0 and interval 20 typed, OK, back to the
     * CAD screen; the 200 m line picked again lists a stake every 20 m, K0+000 to K0+200.
     */
    @Test
    public void roadStakeListSettingsIntervalSpacesTheStakes() throws Exception {
        ActivityController<CADActivity> screen = cadScreen();
        CADActivity cad = screen.get();
        chooseStakeMode(screen, 1);
        edit(cad, "interval.dwg");
        draw(cad, R.id.layoutDrawLine, 500, 1000, 500, 1200);
        long line = MxDrawTable.entities().get(0).id;
        cad.findViewById(R.id.btnEdit1).performClick();
        cad.findViewById(R.id.btnSelectMode).performClick();
        MxDrawTable.pick(line);
        ShadowLooper.idleMainLooper();

        cad.findViewById(R.id.bottomBtn2).performClick();
        Intent toList = shadowOf(cad).getNextStartedActivityForResult().intent;
        ProjectPageStakeoutCadRoadStakeModeListActivity list = ProgramStart.follow(cad);
        shadowOf(list).clickMenuItem(R.id.itemSetting);
        ShadowLooper.idleMainLooper();
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.textViewControlCollectValue_1)).setText("0");
        ((EditText) dialog.findViewById(R.id.textViewControlCollectValue_2)).setText("20");
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        pressBack(list);
        shadowOf(cad).receiveResult(toList, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        screen.pause().resume();

        cad.findViewById(R.id.btnSelectMode).performClick();
        MxDrawTable.pick(line);
        ShadowLooper.idleMainLooper();
        cad.findViewById(R.id.bottomBtn2).performClick();
        list = ProgramStart.follow(cad);
        assertEquals(11, list.getRecordCount());
        assertEquals("K0+020.000", list.buildItemLabels(1).get(0));
        assertEquals("K0+200.000", list.buildItemLabels(10).get(0));
        // the line stake mode again, which the other tests start from
        chooseStakeMode(screen, 0);
    }
}
