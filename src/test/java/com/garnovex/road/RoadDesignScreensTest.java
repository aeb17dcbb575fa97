package com.garnovex.road;

import android.content.Intent;
import android.widget.EditText;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.config.ProjectManager;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.RoadDesignManager;
import com.garnovex.stakeout.RoadFileList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The road design jobs as the main screen starts them: the road-file list, the design hub it
 * opens, saving the road and opening it again for editing.
 */
@RunWith(RobolectricTestRunner.class)
public class RoadDesignScreensTest {

    private static Intersection pi(String name, double north, double east, double radius) {
        Intersection p = new Intersection();
        p.setName(name);
        p.setNorth(north);
        p.setEast(east);
        p.setRadius(radius);
        return p;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void setUp() {
        // the program reads its settings before any project path
        AppConfig.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void newRoadIsDesignedSavedAndReopened() {
        File saved = new File(ProjectManager.getInstance().getRoadPath(), "R1.road");
        saved.delete();
        UserItemPageRoadDesignManagerActivity2 list = Robolectric
                .buildActivity(UserItemPageRoadDesignManagerActivity2.class, new Intent()).setup().get();
        int before = list.getItemCount();
        list.findViewById(R.id.barNewFile).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(UserItemPageRoadDesignActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("Add", add.getAction());

        UserItemPageRoadDesignActivity hub = Robolectric.buildActivity(UserItemPageRoadDesignActivity.class, add)
                .setup().get();
        // nothing designed yet: saving is refused
        ((EditText) hub.findViewById(R.id.edtFileName)).setText("R1");
        hub.findViewById(R.id.btnSave).performClick();
        assertFalse(hub.isFinishing());

        // what the PI method screen leaves in the manager
        RoadDesignManager.getInstance().addTransition(pi("A", 0, 0, 0));
        RoadDesignManager.getInstance().addTransition(pi("B", 200, 0, 100));
        RoadDesignManager.getInstance().addTransition(pi("C", 200, 200, 0));
        hub.findViewById(R.id.btnSave).performClick();
        assertTrue(hub.isFinishing());
        assertTrue(saved.isFile());

        // back in the list the file is there; a click opens it in the hub for editing
        shadowOf(list).receiveResult(add, android.app.Activity.RESULT_OK, new Intent());
        assertEquals(before + 1, list.getItemCount());
        RoadDesignManager.getInstance().reset();
        android.widget.ListView rows = (android.widget.ListView) list.findViewById(R.id.listViewtrajectorymanager);
        shadowOf(rows).populateItems();
        int row = 0;
        while (!"R1.road".equals(RoadFileList.getInstance().getRoadFileName(row)))
            row++;
        shadowOf(rows).performItemClick(row);
        // the file is checked on a background task; the hub opens when it is done
        Intent edit = null;
        for (int i = 0; i < 200 && edit == null; i++) {
            ShadowLooper.idleMainLooper();
            edit = shadowOf(list).getNextStartedActivity();
            if (edit == null)
                sleep();
        }
        assertEquals("Edit", edit.getAction());
        assertEquals(3, RoadDesignManager.getInstance().getSectionNumber());
    }

    /** Fills the PI form the list opened and hands its result back to the list. */
    private static void addPi(UserItemPageRoadDesignNewIntersectFileActivity piList, String name, double north, double east, String radius) {
        piList.findViewById(R.id.btAdd).performClick();
        Intent open = shadowOf(piList).getNextStartedActivity();
        assertEquals(UserItemPageRoadDesignAddIntersectActivity.class.getName(), open.getComponent().getClassName());
        UserItemPageRoadDesignAddIntersectActivity form = Robolectric
                .buildActivity(UserItemPageRoadDesignAddIntersectActivity.class, open).setup().get();
        ((EditText) form.findViewById(R.id.textViewIntersectionName)).setText(name);
        ((EditText) form.findViewById(R.id.textViewControlCollectValue_1)).setText(String.valueOf(north));
        ((EditText) form.findViewById(R.id.textViewControlCollectValue_2)).setText(String.valueOf(east));
        ((EditText) form.findViewById(R.id.textViewIntersectItemInfoRadius)).setText(radius);
        form.findViewById(R.id.buttonSure).performClick();
        assertTrue(form.isFinishing());
        shadowOf(piList).receiveResult(open, android.app.Activity.RESULT_OK, shadowOf(form).getResultIntent());
    }

    private static Intent waitForStart(android.app.Activity activity) {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null)
                return next;
            sleep();
        }
        return null;
    }

    @Test
    public void piMethodCalculatesTheRoadOrRefusesABadRadius() {
        RoadDesignManager.getInstance().reset();
        UserItemPageRoadDesignNewIntersectFileActivity piList = Robolectric
                .buildActivity(UserItemPageRoadDesignNewIntersectFileActivity.class, new Intent()).setup().get();
        addPi(piList, "A", 0, 0, "0");
        addPi(piList, "B", 200, 0, "-50");
        addPi(piList, "C", 200, 200, "0");
        assertEquals(3, RoadDesignManager.getInstance().getSectionNumber());

        piList.findViewById(R.id.btCaculate).performClick();
        for (int i = 0; i < 300 && org.robolectric.shadows.ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
        String[] errors = piList.getResources().getStringArray(R.array.roadError);
        assertEquals(errors[RoadError.ERROR_INVALID_RADIUS.swigValue()], org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        Intersection b = new Intersection();
        RoadDesignManager.getInstance().insertTransition(1, b);
        b.setRadius(100);
        RoadDesignManager.getInstance().setIntersection(1, b);
        piList.findViewById(R.id.btCaculate).performClick();
        Intent result = waitForStart(piList);
        assertEquals(UserItemPageRoadDesignResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(RoadDesignManager.getInstance().getPointCount() > 10);

        // the result screen: plan and stake list, and the stakes exported as name,N,E lines
        UserItemPageRoadDesignResultActivity results = Robolectric
                .buildActivity(UserItemPageRoadDesignResultActivity.class, result).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(results).clickMenuItem(R.id.itemExport);
        Intent export = shadowOf(results).getNextStartedActivity();
        assertEquals(com.garnovex.basic.project.SurveyFileExportActivity.class.getName(), export.getComponent().getClassName());
        File out = new File(System.getProperty("java.io.tmpdir"), "stakes.txt");
        Intent chosen = new Intent().putExtra("importFileSuccess", 0).putExtra("filePathName", out.getPath());
        shadowOf(results).receiveResult(export, android.app.Activity.RESULT_OK, chosen);
        assertTrue(out.length() > 0);
    }

    private static VerticalCurve pvi(double mileage, double height, double radius) {
        VerticalCurve v = new VerticalCurve();
        v.setMileage(mileage);
        v.setHeight(height);
        v.setRadius(radius);
        return v;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void hubOpensEachEditorOnTheRoad() {
        Intent add = new Intent(RuntimeEnvironment.getApplication(), UserItemPageRoadDesignActivity.class).setAction("Add");
        UserItemPageRoadDesignActivity hub = Robolectric.buildActivity(UserItemPageRoadDesignActivity.class, add).setup().get();
        RoadDesignManager rdm = RoadDesignManager.getInstance();
        rdm.addTransition(pi("A", 0, 0, 0));
        rdm.addTransition(pi("B", 300, 0, 0));
        rdm.addSlope(pvi(0, 10, 0));
        rdm.addSlope(pvi(100, 12, 2000));
        rdm.addSlope(pvi(200, 10, 0));
        Plate lane = new Plate();
        lane.setName("lane");
        lane.setWidth(3.5);
        lane.setSlopeRatio(-2);
        rdm.insertSection(lane, SectionDirection.SECTION_DIRECTION_RIGHT, -1);

        int[] rows = {R.id.layoutRoadDesignBrokenChain, R.id.layoutRoadDesignHorizontalCurve, R.id.layoutRoadDesignVerticalCurve,
                R.id.layoutRoadDesignCrossSection, R.id.layoutRoadDesignSlope, R.id.layoutRoadDesignSuperHigh, R.id.layoutRoadDesignWiden};
        Class<?>[] screens = {UserItemPageRoadDesignBrokenChainActivity.class, UserItemPageRoadDesignNewIntersectFileActivity.class,
                UserItemPageRoadDesignVtcSectionActivity.class, UserItemPageRoadDesignCrossSectionActivity.class,
                UserItemPageRoadDesignSlopeSideActivity.class, UserItemPageRoadDesignSuperHighAndWiden.class,
                UserItemPageRoadDesignSuperHighAndWiden.class};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            Intent open = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), open.getComponent().getClassName());
            android.app.Activity screen = Robolectric.buildActivity((Class<? extends android.app.Activity>) screens[i], open).setup().get();
            if (screen instanceof UserItemPageRoadDesignVtcSectionActivity) {
                assertEquals(3, ((UserItemPageRoadDesignVtcSectionActivity) screen).getItemCount());
                ((EditText) screen.findViewById(R.id.textViewRoadMileage)).setText("100");
                assertEquals(11.6, Double.parseDouble(((android.widget.TextView) screen.findViewById(R.id.textViewRoadHeight)).getText().toString()), 1e-6);
            }
        }
    }

    @Test
    public void elementMethodChainsElementsFromTheStartPoint() {
        RoadDesignManager.getInstance().reset();
        UserItemPageRoadDesignNewElementFileActivity elements = Robolectric
                .buildActivity(UserItemPageRoadDesignNewElementFileActivity.class, new Intent()).setup().get();
        Element start = new Element();
        start.setNorth(1000);
        start.setEast(500);
        start.setAzimuth(90);
        elements.onConfirm(1, start); // what the start point dialog hands back

        elements.findViewById(R.id.btAdd).performClick();
        Intent open = shadowOf(elements).getNextStartedActivity();
        assertEquals(UserItemPageRoadDesignAddElementActivity.class.getName(), open.getComponent().getClassName());
        UserItemPageRoadDesignAddElementActivity form = Robolectric
                .buildActivity(UserItemPageRoadDesignAddElementActivity.class, open).setup().get();
        ((EditText) form.findViewById(R.id.textViewControlCollectValue_1)).setText("100");
        form.findViewById(R.id.buttonSure).performClick();
        shadowOf(elements).receiveResult(open, android.app.Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertEquals(2, RoadDesignManager.getInstance().getCurveCount());

        elements.findViewById(R.id.btCaculate).performClick();
        Intent result = waitForStart(elements);
        assertEquals(UserItemPageRoadDesignResultActivity.class.getName(), result.getComponent().getClassName());
        // the line runs east from the start point: its end stake is 100 m further east
        StakeCoordinate end = new StakeCoordinate();
        RoadDesignManager.getInstance().insertPoint(RoadDesignManager.getInstance().getPointCount() - 1, end);
        assertEquals(1000, end.getNorth(), 1e-6);
        assertEquals(600, end.getEast(), 1e-6);
    }

    @Test
    public void standardSectionIsEnteredAndDrawnInTheCheckView() {
        RoadDesignManager.getInstance().reset();
        UserItemPageRoadDesignCrossSectionActivity sections = Robolectric
                .buildActivity(UserItemPageRoadDesignCrossSectionActivity.class, new Intent()).setup().get();
        sections.findViewById(R.id.btAdd).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtName)).setText("lane");
        ((EditText) dialog.findViewById(R.id.edtWidth)).setText("3.5");
        ((EditText) dialog.findViewById(R.id.edtCrossSlope)).setText("-2");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, RoadDesignManager.getInstance().getSectionCount(SectionDirection.SECTION_DIRECTION_LEFT));
        Plate lane = new Plate();
        RoadDesignManager.getInstance().setSectionElement(SectionDirection.SECTION_DIRECTION_LEFT, 0, lane);
        assertEquals(3.5, lane.getWidth(), 0);
        assertEquals(-2, lane.getSlopeRatio(), 0);

        sections.findViewById(R.id.btCheck).performClick();
        Intent check = shadowOf(sections).getNextStartedActivity();
        assertEquals(UserItemPageRoadDesignCrossSectionCheckActivity.class.getName(), check.getComponent().getClassName());
        UserItemPageRoadDesignCrossSectionCheckActivity view = Robolectric
                .buildActivity(UserItemPageRoadDesignCrossSectionCheckActivity.class, check).setup().get();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888);
        view.getWindow().getDecorView().draw(new android.graphics.Canvas(bitmap));
    }

    @Test
    public void sideSlopeAndSuperelevationShapeTheDesignHeight() {
        RoadDesignManager rdm = RoadDesignManager.getInstance();
        rdm.reset();
        rdm.setDesignMode(DesignMode.DESIGN_MODE_INTERSECTION);
        rdm.addTransition(pi("A", 0, 0, 0));
        rdm.addTransition(pi("B", 100, 0, 0));
        rdm.addSlope(pvi(0, 100, 0));
        Plate lane = new Plate();
        lane.setWidth(3.5);
        lane.setSlopeRatio(-2);
        rdm.insertSection(lane, SectionDirection.SECTION_DIRECTION_LEFT, -1);

        // a cut slope on the left: 2 m high at 1:1.5, from mileage 0
        UserItemPageRoadDesignSlopeSideActivity slopes = Robolectric
                .buildActivity(UserItemPageRoadDesignSlopeSideActivity.class, new Intent()).setup().get();
        slopes.findViewById(R.id.btAdd).performClick();
        Intent open = shadowOf(slopes).getNextStartedActivity();
        UserItemPageRoadDesignSlopeSideNewSlopeActivity slope = Robolectric
                .buildActivity(UserItemPageRoadDesignSlopeSideNewSlopeActivity.class, open).setup().get();
        ((EditText) slope.findViewById(R.id.editTextMileage)).setText("0");
        slope.findViewById(R.id.btAdd).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtHigh)).setText("2");
        ((EditText) dialog.findViewById(R.id.edtRatio)).setText("1.5");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        slope.findViewById(R.id.btnSave).performClick();
        assertEquals(1, rdm.getSlopeMarkCount(SectionDirection.SECTION_DIRECTION_LEFT, SideSlopeMark.SIDESLOPE_MARK_DIG));

        // superelevation: the lane tilts to +4 % at mileage 50
        UserItemPageRoadDesignSuperHighAndWiden superHigh = Robolectric.buildActivity(UserItemPageRoadDesignSuperHighAndWiden.class,
                new Intent().setAction("SuperHigh")).setup().get();
        superHigh.findViewById(R.id.btAdd).performClick();
        dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtMileage)).setText("50");
        ((EditText) dialog.findViewById(R.id.edtCrossSlope)).setText("4");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, rdm.getMarkCount(SectionDirection.SECTION_DIRECTION_LEFT, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN));

        rdm.validate();
        double[] h = new double[1];
        assertTrue(rdm.calcPointsWithSlope(10, -3.5, h, 1));
        assertEquals(100 - 0.07, h[0], 1e-9);
        assertTrue(rdm.calcPointsWithSlope(50, -3.5, h, 1));
        assertEquals(100 + 0.14, h[0], 1e-9);
        assertTrue(rdm.calcPointsWithSlope(50, -5.5, h, 1));
        assertEquals(100.14 + 2 / 1.5, h[0], 1e-9);
    }

    @Test
    public void coordinateMethodRunsFromVertexToVertex() {
        RoadDesignManager.getInstance().reset();
        UserItemPageRoadDesignNewCoordinateFileActivity vertices = Robolectric
                .buildActivity(UserItemPageRoadDesignNewCoordinateFileActivity.class, new Intent()).setup().get();
        Element first = new Element();
        first.setNorth(0);
        first.setEast(0);
        vertices.onConfirm(1, first); // what the start point dialog hands back

        vertices.findViewById(R.id.btAdd).performClick();
        Intent open = shadowOf(vertices).getNextStartedActivity();
        assertEquals(UserItemPageRoadDesignAddCoordinateActivity.class.getName(), open.getComponent().getClassName());
        UserItemPageRoadDesignAddCoordinateActivity form = Robolectric
                .buildActivity(UserItemPageRoadDesignAddCoordinateActivity.class, open).setup().get();
        ((EditText) form.findViewById(R.id.edtNorth)).setText("0");
        ((EditText) form.findViewById(R.id.edtEast)).setText("80");
        form.findViewById(R.id.buttonSure).performClick();
        assertTrue(form.isFinishing());
        shadowOf(vertices).receiveResult(open, android.app.Activity.RESULT_OK, new Intent());
        assertEquals(2, RoadDesignManager.getInstance().getVertexCount());

        vertices.findViewById(R.id.btCaculate).performClick();
        Intent result = waitForStart(vertices);
        assertEquals(UserItemPageRoadDesignResultActivity.class.getName(), result.getComponent().getClassName());
        double[] start = new double[1];
        assertEquals(80, RoadDesignManager.getInstance().getDesignLength(start), 1e-9);
    }
}
