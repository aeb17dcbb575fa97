/*
 * Drives the road design screens under Robolectric the way a user would: clicking views, typing
 * into fields, and taking each screen that a click opened through ProgramStart. It then checks the
 * geometry held by the RoadDesignManager singleton. That singleton is the state all the screens
 * share, so each test builds its road in order: the road list, "Add" into the hub, a horizontal
 * method, its points, and then "Calculate" or the hub's other editors. Robolectric does not pass
 * activity results between screens, so each form's result is handed back with receiveResult.
 * Calculations finish on a background task, which waitForStart and the toast loop poll for in 10
 * ms steps.
 */
package com.garnovex.road;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import com.garnovex.config.ProjectManager;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.RoadDesignManager;
import com.garnovex.stakeout.RoadFileList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The road design jobs as a user reaches them: main screen, Input popup "Road design", the
 * road-file list, "Add" into the design hub, and from the hub each editor.
 */
@RunWith(RobolectricTestRunner.class)
public class RoadDesignScreensTest {

    /** Main screen → Input popup → "Road design": the road-file list. */
    private static UserItemPageRoadDesignManagerActivity2 roadList() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        // The cast holds only if the popup's "Road design" item opens the road-file list.
        return (UserItemPageRoadDesignManagerActivity2) ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarInput,
                R.id.tvPopupMenuItemRoadDesign);
    }

    /** The list's "Add": a new road in the design hub. */
    private static UserItemPageRoadDesignActivity newRoad(UserItemPageRoadDesignManagerActivity2 list) {
        // barNewFile is the list's "Add". The hub tells a new road from an opened one by the
        // intent action: "Add" here, and "Edit" when a list row is clicked.
        list.findViewById(R.id.barNewFile).performClick();
        UserItemPageRoadDesignActivity hub = ProgramStart.follow(list);
        assertEquals("Add", hub.getIntent().getAction());
        return hub;
    }

    /** The hub's horizontal alignment row on a new road asks for the method; {@code which} picks it. */
    private static <T extends Activity> T method(UserItemPageRoadDesignActivity hub, int which) {
        // On a new road this row opens a dialog of methods. The tests pick 0 for PIs, 1 for
        // elements and 2 for coordinates.
        hub.findViewById(R.id.layoutRoadDesignHorizontalCurve).performClick();
        // Idling the looper lets the dialog show, so getLatestDialog can find it.
        ShadowLooper.idleMainLooper();
        ListView choices = ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getController().getListView();
        // populateItems makes the list build its rows, which the item click needs before it can
        // act.
        shadowOf(choices).populateItems();
        // which is passed as both the position and the id of the clicked row.
        choices.performItemClick(null, which, which);
        ShadowLooper.idleMainLooper();
        // T is fixed by the caller's variable type, so a screen of another class fails at the
        // caller with a ClassCastException.
        return ProgramStart.follow(hub);
    }

    /** Fills the PI form the PI list opened and hands its result back to the list. */
    private static void addPi(UserItemPageRoadDesignNewIntersectFileActivity piList, String name, double north, double east, String radius) {
        // btAdd opens the PI form. The radius is typed as text, so a test can enter a value the
        // calculation will refuse, such as "-50".
        piList.findViewById(R.id.btAdd).performClick();
        UserItemPageRoadDesignAddIntersectActivity form = ProgramStart.follow(piList);
        ((EditText) form.findViewById(R.id.textViewIntersectionName)).setText(name);
        ((EditText) form.findViewById(R.id.textViewControlCollectValue_1)).setText(String.valueOf(north));
        ((EditText) form.findViewById(R.id.textViewControlCollectValue_2)).setText(String.valueOf(east));
        ((EditText) form.findViewById(R.id.textViewIntersectItemInfoRadius)).setText(radius);
        form.findViewById(R.id.buttonSure).performClick();
        // Valid fields finish the form; if the form stays open, the test stops here.
        assertTrue(form.isFinishing());
        // Passing the form's start intent lets Robolectric match the result to the PI list's
        // request, so the list takes in the new PI.
        shadowOf(piList).receiveResult(form.getIntent(), Activity.RESULT_OK, shadowOf(form).getResultIntent());
    }

    /** The calculation runs on a background task; waits for the screen it starts (the code needs that time). */
    private static Intent waitForStart(Activity activity) {
        // 300 rounds of 10 ms give the task about three seconds. Each round first runs queued
        // main-thread work, where a finished task starts the next screen.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null)
                return next;
            pause();
        }
        // Callers use the returned intent directly, so a null here (nothing started in time) fails
        // the test at that call.
        return null;
    }

    private static void pause() {
        try {
            // The short sleep gives the background task time to run between looper idles.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of quietly shortening the wait.
            throw new AssertionError(e);
        }
    }

    /** Clicks "add" on a list screen and confirms the dialog it opens after typing the given fields. */
    private static void addInDialog(Activity screen, int addButton, int[] fields, String... values) {
        screen.findViewById(addButton).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is the latest one shown, so the click must open it before any other dialog
        // appears.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Values are matched to fields by position; there must be at least as many values as
        // fields.
        for (int i = 0; i < fields.length; i++)
            ((EditText) dialog.findViewById(fields[i])).setText(values[i]);
        // The positive button applies the typed values as the screen's new entry.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void straightRoadOfTwoPisIsDesignedSavedAndReopened() {
        UserItemPageRoadDesignManagerActivity2 list = roadList();
        File saved = new File(ProjectManager.getInstance().getRoadPath(), "R1.road");
        // Deleting any earlier R1.road makes the saved file and the one-row growth of the list
        // come from this run.
        saved.delete();
        int before = list.getItemCount();
        UserItemPageRoadDesignActivity hub = newRoad(list);
        // nothing designed yet: saving is refused
        ((EditText) hub.findViewById(R.id.edtFileName)).setText("R1");
        hub.findViewById(R.id.btnSave).performClick();
        // The hub stays open, which is how the refused save shows.
        assertFalse(hub.isFinishing());

        UserItemPageRoadDesignNewIntersectFileActivity piList = method(hub, 0);
        addPi(piList, "A", 0, 0, "0");
        // B lies 100 m north of A, so the road runs due north with a length of 100.
        addPi(piList, "B", 100, 0, "0");
        piList.findViewById(R.id.btCaculate).performClick();
        assertEquals(UserItemPageRoadDesignResultActivity.class.getName(), waitForStart(piList).getComponent().getClassName());

        // the middle of the line is mileage 50 offset 0; mileage 50 offset 3 is 3 m to the right
        RoadDesignManager rdm = RoadDesignManager.getInstance();
        double[] mileage = new double[1], offset = new double[1];
        // calcPoint takes north 50, east 0, a point on the line, and returns its mileage and
        // offset. The int array receives a value the test does not check.
        assertTrue(rdm.calcPoint(50, 0, mileage, offset, new int[1]));
        assertEquals(50, mileage[0], 1e-6);
        assertEquals(0, offset[0], 1e-6);
        double[] north = new double[1], east = new double[1], azimuth = new double[1];
        // calcDistances goes the other way, from mileage and offset to coordinates. Heading north,
        // the right-hand side is east, so offset 3 gives north 50, east 3.
        assertTrue(rdm.calcDistances(50, 3, north, east, azimuth, 0));
        assertEquals(50, north[0], 1e-6);
        assertEquals(3, east[0], 1e-6);

        // With the two PIs calculated, the save is accepted: the hub finishes and R1.road is
        // written to the project's road path.
        hub.findViewById(R.id.btnSave).performClick();
        assertTrue(hub.isFinishing());
        assertTrue(saved.isFile());

        // back in the list the file is there; a click opens it in the hub for editing, PIs kept
        shadowOf(list).receiveResult(hub.getIntent(), Activity.RESULT_OK, new Intent());
        assertEquals(before + 1, list.getItemCount());
        // Clearing the manager makes the PI checks below prove the data was read from the file
        // rather than left in memory.
        rdm.reset();
        ListView rows = (ListView) list.findViewById(R.id.listViewtrajectorymanager);
        shadowOf(rows).populateItems();
        int row = 0;
        // The row is looked up by file name, so the test assumes no order for the list.
        while (!"R1.road".equals(RoadFileList.getInstance().getRoadFileName(row)))
            row++;
        shadowOf(rows).performItemClick(row);
        // Opening the file runs in the background, so the hub's start is polled for.
        Intent edit = waitForStart(list);
        assertEquals("Edit", edit.getAction());
        // The two PIs saved come back as two sections.
        assertEquals(2, rdm.getSectionNumber());
        Intersection b = new Intersection();
        // insertTransition copies the PI at index 1 into b.
        rdm.insertTransition(1, b);
        assertEquals("B", b.getName());
        assertEquals(100, b.getNorth(), 0);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void piMethodRefusesANegativeRadiusAndStakesTheCircle() {
        UserItemPageRoadDesignActivity hub = newRoad(roadList());
        UserItemPageRoadDesignNewIntersectFileActivity piList = method(hub, 0);
        // a right turn of 90 degrees at (200, 0): with R = 100 the centre is (100, 100)
        addPi(piList, "A", 0, 0, "0");
        addPi(piList, "B", 200, 0, "-50");
        addPi(piList, "C", 200, 200, "0");
        // A negative radius is still accepted into the list; it is only refused at calculation.
        assertEquals(3, RoadDesignManager.getInstance().getSectionNumber());

        // The reset ensures that the toast read below comes from this calculation.
        ShadowToast.reset();
        piList.findViewById(R.id.btCaculate).performClick();
        for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            pause();
        }
        String[] errors = piList.getResources().getStringArray(R.array.roadError);
        // The expected message is the roadError string at the error code's index.
        assertEquals(errors[RoadError.ERROR_INVALID_RADIUS.swigValue()], ShadowToast.getTextOfLatestToast());

        Intersection b = new Intersection();
        // Reads PI 1 out, sets R = 100, and writes it back with setIntersection, replacing the
        // refused radius.
        RoadDesignManager.getInstance().insertTransition(1, b);
        b.setRadius(100);
        RoadDesignManager.getInstance().setIntersection(1, b);
        piList.findViewById(R.id.btCaculate).performClick();
        Intent result = waitForStart(piList);
        assertEquals(UserItemPageRoadDesignResultActivity.class.getName(), result.getComponent().getClassName());
        // With R = 100 and a 90 degree turn, the tangent length is 100 * tan 45 = 100. So the
        // curve runs from (100, 0) at mileage 100 to (200, 100), and its length is 100 * pi / 2 =
        // 50 pi.
        int onCurve = 0;
        for (int i = 0; i < RoadDesignManager.getInstance().getPointCount(); i++) {
            StakeCoordinate stake = new StakeCoordinate();
            assertTrue(RoadDesignManager.getInstance().insertPoint(i, stake));
            // Stakes strictly inside that mileage range must lie on the arc, 100 m from the centre
            // (100, 100).
            if (stake.getMileage() > 100 && stake.getMileage() < 100 + Math.PI * 50) {
                assertEquals(100, Math.hypot(stake.getNorth() - 100, stake.getEast() - 100), 1e-6);
                onCurve++;
            }
        }
        // More than three such stakes show that the curve is staked along its length, not only at
        // its ends.
        assertTrue(onCurve > 3);

        // the result screen: plan and stake list, and the stakes exported as name,N,E lines
        UserItemPageRoadDesignResultActivity results = Robolectric.buildActivity(UserItemPageRoadDesignResultActivity.class, result).setup().get();
        ShadowLooper.idleMainLooper();
        // the plan: the road drawn from (0, 0) round the curve to (200, 200), and nothing across
        // the middle of the view at (100, 100), where a line from its end back to its start would run
        View plan = results.findViewById(R.id.coordView);
        // The view gets its 400 by 400 size here, since it has no parent to lay it out.
        plan.layout(0, 0, 400, 400);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888);
        plan.draw(new android.graphics.Canvas(bitmap));
        int drawn = 0;
        for (int x = 0; x < 400; x++)
            for (int y = 0; y < 400; y++)
                drawn += bitmap.getPixel(x, y) != 0 ? 1 : 0;
        // More than 400 non-transparent pixels means something was drawn, at least about a line's
        // worth.
        assertTrue(drawn > 400);
        for (int x = 195; x <= 205; x++)
            for (int y = 195; y <= 205; y++)
                assertEquals(0, bitmap.getPixel(x, y));
        shadowOf(results).clickMenuItem(R.id.itemExport);
        // Export first opens the file screen; the stakes are written only when its result comes
        // back.
        Intent export = shadowOf(results).getNextStartedActivity();
        assertEquals(com.garnovex.basic.project.SurveyFileExportActivity.class.getName(), export.getComponent().getClassName());
        File out = new File(System.getProperty("java.io.tmpdir"), "stakes.txt");
        out.delete();
        // The extras carry success 0 and the target path. On this result, the result screen writes
        // the stakes to that path.
        Intent chosen = new Intent().putExtra("importFileSuccess", 0).putExtra("filePathName", out.getPath());
        shadowOf(results).receiveResult(export, Activity.RESULT_OK, chosen);
        assertTrue(out.length() > 0);

        // Check on the hub: mileage 100 + 25 pi is halfway round the curve (45 degrees); 5 m to
        // the right, towards the centre, the point is 95 m from it
        hub.findViewById(R.id.btnRoadCheck).performClick();
        // The check screen opens after a background wait, so its start intent is passed to follow
        // explicitly.
        Activity check = ProgramStart.follow(hub, waitForStart(hub));
        ((EditText) check.findViewById(R.id.editTextStakeoutRoadMileage)).setText(String.valueOf(100 + 25 * Math.PI));
        ((EditText) check.findViewById(R.id.editTextStakeoutRoadOffset)).setText("5");
        // Complete is enabled once a mileage and an offset are entered.
        assertTrue(check.findViewById(R.id.btComplete).isEnabled());
        String shown = ((TextView) check.findViewById(R.id.textviewResult)).getText().toString();
        // r = 95 * cos 45, about 67.18: the point is 95 m from (100, 100) at 45 degrees, so it
        // sits at north 100 + r and east 100 - r, about (167.18, 32.82).
        double r = 95 * Math.sqrt(0.5);
        // Each coordinate must appear after a colon and end a line. North is checked in the
        // 8-place format and east in DECIMAL_FORMAT.
        assertTrue(shown, shown.contains(":" + com.garnovex.basiccommon.CoordinateFormat.format(100 + r, 8) + "\n"));
        assertTrue(shown, shown.contains(":" + String.format(java.util.Locale.ENGLISH, com.garnovex.basiccommon.CoordinateFormat.DECIMAL_FORMAT, 100 - r) + "\n"));
    }

    @Test
    public void verticalCurveGivesTheParabolaHeightAtThePvi() {
        UserItemPageRoadDesignActivity hub = newRoad(roadList());
        UserItemPageRoadDesignNewIntersectFileActivity piList = method(hub, 0);
        addPi(piList, "A", 0, 0, "0");
        addPi(piList, "B", 300, 0, "0");
        // Finishing the PI list returns to the hub; the two PIs stay in the manager for the
        // profile.
        piList.finish();

        hub.findViewById(R.id.layoutRoadDesignVerticalCurve).performClick();
        UserItemPageRoadDesignVtcSectionActivity profile = ProgramStart.follow(hub);
        // The fields take a PVI's mileage, height and curve radius, in that order.
        int[] fields = {R.id.textViewControlCollectValue_1, R.id.textViewControlCollectValue_2, R.id.textViewControlCollectValue_5};
        addInDialog(profile, R.id.barADD, fields, "0", "10", "0");
        addInDialog(profile, R.id.barADD, fields, "100", "12", "2000");
        addInDialog(profile, R.id.barADD, fields, "200", "10", "0");
        // The three PVIs give grades of +2 % (10 to 12 over 100 m) and -2 % back down to 10.
        assertEquals(3, profile.getItemCount());
        // grades +2 % and -2 %: tangent length T = 2000 * 0.04 / 2 = 40, external E = T^2 / 2R = 0.4
        ((EditText) profile.findViewById(R.id.textViewRoadMileage)).setText("100");
        // At the PVI the curve lies E below it: 12 - 0.4 = 11.6. The height is read straight after
        // the mileage is typed, with no click.
        assertEquals(11.6, Double.parseDouble(((TextView) profile.findViewById(R.id.textViewRoadHeight)).getText().toString()), 1e-6);
        ((EditText) profile.findViewById(R.id.textViewRoadMileage)).setText("40");
        // Mileage 40 lies before the curve starts at 100 - 40 = 60, so it is on the +2 % grade: 10
        // + 40 * 0.02 = 10.8.
        assertEquals(10.8, Double.parseDouble(((TextView) profile.findViewById(R.id.textViewRoadHeight)).getText().toString()), 1e-6);
    }

    @Test
    public void elementMethodChainsElementsFromTheStartPoint() {
        UserItemPageRoadDesignNewElementFileActivity elements = method(newRoad(roadList()), 1);
        Element start = new Element();
        start.setNorth(1000);
        start.setEast(500);
        // The start point is at N 1000, E 500 with azimuth 90 degrees, which points due east.
        start.setAzimuth(90);
        elements.onConfirm(1, start); // what the start point dialog hands back

        elements.findViewById(R.id.btAdd).performClick();
        UserItemPageRoadDesignAddElementActivity form = ProgramStart.follow(elements);
        ((EditText) form.findViewById(R.id.textViewControlCollectValue_1)).setText("100");
        form.findViewById(R.id.buttonSure).performClick();
        shadowOf(elements).receiveResult(form.getIntent(), Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // The start point and the one element make two curves.
        assertEquals(2, RoadDesignManager.getInstance().getCurveCount());

        elements.findViewById(R.id.btCaculate).performClick();
        assertEquals(UserItemPageRoadDesignResultActivity.class.getName(), waitForStart(elements).getComponent().getClassName());
        // the line runs east from the start point: its end stake is 100 m further east
        StakeCoordinate end = new StakeCoordinate();
        // The last stake is at index getPointCount() - 1.
        RoadDesignManager.getInstance().insertPoint(RoadDesignManager.getInstance().getPointCount() - 1, end);
        assertEquals(1000, end.getNorth(), 1e-6);
        assertEquals(600, end.getEast(), 1e-6);
    }

    @Test
    public void coordinateMethodRunsFromVertexToVertex() {
        UserItemPageRoadDesignNewCoordinateFileActivity vertices = method(newRoad(roadList()), 2);
        Element first = new Element();
        vertices.onConfirm(1, first); // what the start point dialog hands back: (0, 0)

        vertices.findViewById(R.id.btAdd).performClick();
        UserItemPageRoadDesignAddCoordinateActivity form = ProgramStart.follow(vertices);
        ((EditText) form.findViewById(R.id.edtNorth)).setText("0");
        ((EditText) form.findViewById(R.id.edtEast)).setText("80");
        form.findViewById(R.id.buttonSure).performClick();
        assertTrue(form.isFinishing());
        // No extras are passed back, yet the count reaches 2, so the vertex does not depend on the
        // result data.
        shadowOf(vertices).receiveResult(form.getIntent(), Activity.RESULT_OK, new Intent());
        assertEquals(2, RoadDesignManager.getInstance().getVertexCount());

        vertices.findViewById(R.id.btCaculate).performClick();
        assertEquals(UserItemPageRoadDesignResultActivity.class.getName(), waitForStart(vertices).getComponent().getClassName());
        // The design length is the straight run from (0, 0) to (0, 80), which is 80.
        assertEquals(80, RoadDesignManager.getInstance().getDesignLength(new double[1]), 1e-9);
    }

    @Test
    public void sectionsSlopesAndSuperelevationShapeTheDesignHeight() {
        UserItemPageRoadDesignActivity hub = newRoad(roadList());
        // superelevation needs a standard section first
        hub.findViewById(R.id.layoutRoadDesignSuperHigh).performClick();
        // With no standard section yet, the superelevation row shows this toast and opens nothing.
        assertEquals(hub.getString(R.string.RoadDesignNoStandardSectionTips), ShadowToast.getTextOfLatestToast());

        UserItemPageRoadDesignNewIntersectFileActivity piList = method(hub, 0);
        addPi(piList, "A", 0, 0, "0");
        addPi(piList, "B", 100, 0, "0");
        RoadDesignManager rdm = RoadDesignManager.getInstance();
        VerticalCurve flat = new VerticalCurve();
        flat.setHeight(100);
        rdm.addSlope(flat); // a level profile at 100 m, as the profile screen enters it

        // a 3.5 m lane at -2 % on the left, drawn in the check view
        hub.findViewById(R.id.layoutRoadDesignCrossSection).performClick();
        UserItemPageRoadDesignCrossSectionActivity sections = ProgramStart.follow(hub);
        // The lane is entered by name, width and cross slope in percent.
        addInDialog(sections, R.id.btAdd, new int[]{R.id.edtName, R.id.edtWidth, R.id.edtCrossSlope}, "lane", "3.5", "-2");
        // The lane counts as a left section.
        assertEquals(1, rdm.getSectionCount(SectionDirection.SECTION_DIRECTION_LEFT));
        sections.findViewById(R.id.btCheck).performClick();
        UserItemPageRoadDesignCrossSectionCheckActivity check = ProgramStart.follow(sections);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888);
        // Drawing the check screen's window only has to finish without throwing; no pixels are
        // checked.
        check.getWindow().getDecorView().draw(new android.graphics.Canvas(bitmap));

        // a cut slope on the left: 2 m high at 1:1.5, from mileage 0
        hub.findViewById(R.id.layoutRoadDesignSlope).performClick();
        UserItemPageRoadDesignSlopeSideActivity slopes = ProgramStart.follow(hub);
        slopes.findViewById(R.id.btAdd).performClick();
        UserItemPageRoadDesignSlopeSideNewSlopeActivity slope = ProgramStart.follow(slopes);
        ((EditText) slope.findViewById(R.id.editTextMileage)).setText("0");
        // One plate, 2 m high at a ratio of 1.5, is added to the slope that starts at mileage 0.
        addInDialog(slope, R.id.btAdd, new int[]{R.id.edtHigh, R.id.edtRatio}, "2", "1.5");
        slope.findViewById(R.id.btnSave).performClick();
        // Saving the slope records it as a cut (DIG) mark on the left side.
        assertEquals(1, rdm.getSlopeMarkCount(SectionDirection.SECTION_DIRECTION_LEFT, SideSlopeMark.SIDESLOPE_MARK_DIG));
        // its plate keeps the type shown in the dialog (the first, "Slope", untouched)
        SideSlope cut = new SideSlope();
        // Looking the slope up at mileage 0 returns it in cut; the double array gets a value the
        // test does not check.
        assertTrue(rdm.querySlope(SectionDirection.SECTION_DIRECTION_LEFT, SideSlopeMark.SIDESLOPE_MARK_DIG, 0, new double[1], cut));
        assertEquals(hub.getResources().getStringArray(R.array.SlopeType)[0], cut.getPlateList().get(0).getType());

        // superelevation: the lane tilts to +4 % at mileage 50
        hub.findViewById(R.id.layoutRoadDesignSuperHigh).performClick();
        UserItemPageRoadDesignSuperHighAndWiden superHigh = ProgramStart.follow(hub);
        assertEquals("SuperHigh", superHigh.getIntent().getAction());
        // A left cross slope of +4 % is set at mileage 50.
        addInDialog(superHigh, R.id.btAdd, new int[]{R.id.edtMileage, R.id.edtCrossSlope}, "50", "4");
        // The superelevation counts as one left HEIGHTEN mark.
        assertEquals(1, rdm.getMarkCount(SectionDirection.SECTION_DIRECTION_LEFT, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN));

        // widening and broken chains open on the same road; "Check" goes on to the add-point screen
        hub.findViewById(R.id.layoutRoadDesignWiden).performClick();
        // The widening screen is told apart from superelevation by its intent action.
        assertEquals("Widen", ProgramStart.follow(hub).getIntent().getAction());
        hub.findViewById(R.id.layoutRoadDesignBrokenChain).performClick();
        assertTrue(ProgramStart.follow(hub) instanceof UserItemPageRoadDesignBrokenChainActivity);
        hub.findViewById(R.id.btnRoadCheck).performClick();
        assertEquals(com.garnovex.basic.road.CommonItemPageStatkeoutAddPointActivity.class.getName(),
                waitForStart(hub).getComponent().getClassName());

        rdm.validate();
        double[] h = new double[1];
        // At mileage 10 and 3.5 m to the left (the negative offset), the lane edge drops 3.5 *
        // 0.02 = 0.07 below the level 100.
        assertTrue(rdm.calcPointsWithSlope(10, -3.5, h, 1));
        assertEquals(100 - 0.07, h[0], 1e-9);
        // At mileage 50 the lane is at +4 %, so the same edge rises 3.5 * 0.04 = 0.14.
        assertTrue(rdm.calcPointsWithSlope(50, -3.5, h, 1));
        assertEquals(100 + 0.14, h[0], 1e-9);
        // 2 m beyond the lane edge, the cut rises 2 / 1.5, about 1.33, at 1:1.5. That is below the
        // plate's 2 m height, so the point still lies on the slope.
        assertTrue(rdm.calcPointsWithSlope(50, -5.5, h, 1));
        assertEquals(100.14 + 2 / 1.5, h[0], 1e-9);
    }
}
