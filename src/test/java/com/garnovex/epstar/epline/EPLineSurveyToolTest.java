package com.garnovex.epstar.epline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.basic.tool.ToolCalculationTest;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.epstar.EPLineMap;
import com.garnovex.epstar.EPStarLineStakeMapActivity;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.stakeout.CurveStakeoutView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class EPLineSurveyToolTest {
    @Rule
    public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();

    /**
     * EP map → List: lines P1-P2-P3 typed in; Tools → Deflection angle, taps on P1, P2, P3: the
     * deflection at P2 = 180 - (azimuth P2->P1 - azimuth P2->P3), shown with its sign (P3 to the
     * right: "-").
     */
    @Test
    public void deflectionAngleOfThreeKnownPoints() {
        EPStarLineStakeMapActivity map = EPLineMap.open(ProgramStart.mainScreen(), R.id.tvPopupMenuItemEPLineSurvey);
        int before = CurveStakeoutView.getInstance().getElementCount();
        EPLineMap.close(EPLineMap.addLines(map, new Object[]{"P1", 3378000, 500000}, new Object[]{"P2", 3378100, 500000},
                new Object[]{"P3", 3378200, 500100}));
        assertEquals(before + 2, CurveStakeoutView.getInstance().getElementCount());

        EPLineMap.centre(map, 3378100, 500000);
        EPLineMap.tool(map, R.id.layoutEPLineSurveyToolDeflectionAngle);
        EPLineMap.tap(map, 3378000, 500000);
        EPLineMap.tap(map, 3378100, 500000);
        EPLineMap.tap(map, 3378200, 500100);
        Activity tool = ProgramStart.follow(map);
        tool.findViewById(R.id.btSure).performClick();

        // azimuths 180 (P2->P1) and 45 (P2->P3)
        double deflection = 180.0 - (180.0 - 45.0);
        assertEquals("-" + CoordinateFormat.formatAngle(deflection, 1, 8),
                ((TextView) tool.findViewById(R.id.textViewResultOne)).getText().toString());
        assertEquals(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, 100.0),
                ((TextView) tool.findViewById(R.id.textViewResultSubOnePointName)).getText().toString());
    }

    private static final Object[] P1 = {"P1", 3378000, 500000};
    private static final Object[] P2 = {"P2", 3378100, 500000};
    private static final Object[] P3 = {"P3", 3378200, 500100};

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String distance(double value) {
        return String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, value);
    }

    /** EP map with the lines P1-P2-P3 typed in the list, centred on P2. */
    private static EPStarLineStakeMapActivity mapWithLines() {
        EPStarLineStakeMapActivity map = EPLineMap.open(ProgramStart.mainScreen(), R.id.tvPopupMenuItemEPLineSurvey);
        EPLineMap.close(EPLineMap.addLines(map, P1, P2, P3));
        EPLineMap.centre(map, 3378100, 500000);
        return map;
    }

    /** Tools → Horizontal distance, taps on P1 and P3: their distance (sqrt(200^2 + 100^2)) and height difference (0). */
    @Test
    public void horizontalDistanceOfTwoNodes() {
        EPStarLineStakeMapActivity map = mapWithLines();
        EPLineMap.tool(map, R.id.layoutEPLineSurveyToolHorizontalDistance);
        EPLineMap.tap(map, 3378000, 500000);
        EPLineMap.tap(map, 3378200, 500100);
        Activity tool = ProgramStart.follow(map);
        tool.findViewById(R.id.btSure).performClick();

        assertEquals(distance(Math.hypot(200, 100)), text(tool, R.id.textViewResultOne));
        assertEquals(CoordinateFormat.format(0.0), text(tool, R.id.textViewResultTwo));
    }

    /**
     * Lines saved to a file (the line-length tool needs one); Tools → Line length, taps on P1 and
     * P3: the length along the nodes, 100 + sqrt(100^2 + 100^2), not the chord.
     */
    @Test
    public void lineLengthAlongTheNodes() {
        EPStarLineStakeMapActivity map = EPLineMap.open(ProgramStart.mainScreen(), R.id.tvPopupMenuItemEPLineSurvey);
        EPLineMap.saveLines(map, "length", P1, P2, P3);
        EPLineMap.centre(map, 3378100, 500000);

        EPLineMap.tool(map, R.id.layoutEPLineSurveyToolLineLength);
        EPLineMap.tap(map, 3378000, 500000);
        EPLineMap.tap(map, 3378200, 500100);
        Activity tool = ProgramStart.follow(map);
        tool.findViewById(R.id.btSure).performClick();

        assertEquals(distance(100 + Math.hypot(100, 100)), text(tool, R.id.textViewResultOne));
    }

    /**
     * Tools → Angle bisector, taps on P1, P2, P3: the angle swept at P2 from P2->P1 (180) to
     * P2->P3 (45) is 225 and its other part 135; with both lines checked, Save adds the lines
     * P2-N, N 10 m from P2 along 180 + 225 / 2, and P2-W, W the opposite way.
     */
    @Test
    public void angleBisectorSavesBothBisectorLines() {
        EPStarLineStakeMapActivity map = mapWithLines();
        EPLineMap.tool(map, R.id.layoutEPLineSurveyToolAngleBisectorDefinition);
        EPLineMap.tap(map, 3378000, 500000);
        EPLineMap.tap(map, 3378100, 500000);
        EPLineMap.tap(map, 3378200, 500100);
        Activity tool = ProgramStart.follow(map);

        assertEquals(CoordinateFormat.formatAngle(225.0, 1, 8), text(tool, R.id.textViewResultOne));
        assertEquals(CoordinateFormat.formatAngle(135.0, 1, 8), text(tool, R.id.textViewResultTwo));
        ((CheckBox) tool.findViewById(R.id.checkBoxAngle1)).setChecked(true);
        ((CheckBox) tool.findViewById(R.id.checkBoxAngle2)).setChecked(true);
        tool.findViewById(R.id.btSure).performClick();

        double bisector = Math.toRadians(180 + 225 / 2.0);
        tagCurveNode north = null;
        tagCurveNode west = null;
        for (tagCurveNode node : CurveStakeoutView.getInstance().buildNodes()) {
            north = "N".equals(node.getName()) ? node : north;
            west = "W".equals(node.getName()) ? node : west;
        }
        assertEquals(3378100 + 10 * Math.cos(bisector), north.getNorth(), 1e-6);
        assertEquals(500000 + 10 * Math.sin(bisector), north.getEast(), 1e-6);
        assertEquals(3378100 - 10 * Math.cos(bisector), west.getNorth(), 1e-6);
        assertEquals(500000 - 10 * Math.sin(bisector), west.getEast(), 1e-6);
    }

    /**
     * Next pile (P1-P2, due north); Tools → Deflection distance, OK (against the stake line), tap
     * on P3: its distance from the line P1-P2 (100, Heron's height over P1-P2), with the sign of
     * the deflection at P2 (P3 to the right: "-").
     */
    @Test
    public void deflectionDistanceFromTheStakeLine() {
        EPStarLineStakeMapActivity map = mapWithLines();
        map.findViewById(R.id.bottomBtn4).performClick();
        EPLineMap.tool(map, R.id.layoutEPLineSurveyToolDeflectionDistance);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        EPLineMap.tap(map, 3378200, 500100);
        Activity tool = ProgramStart.follow(map);
        assertEquals("P1", text(tool, R.id.textViewEPLineSurveyToolOneName));
        tool.findViewById(R.id.btSure).performClick();

        assertEquals("-" + CoordinateFormat.format(100.0), text(tool, R.id.textViewResultOne));
    }

    /**
     * Receiver stand-in; seven parameters in the project's system; line of azimuth 30, Next pile;
     * Tools → Current offset, 5 m forward: the save screen gets the position moved 5 m along the
     * line (N + 5 cos 30, E + 5 sin 30); saved, the point holds the latitude, longitude and
     * altitude (WGS84, as the receiver's points) that turn back into its N/E.
     */
    @Test
    public void currentOffsetMovesThePointAlongTheLine() throws Exception {
        ToolCalculationTest.sevenParameters(ProgramStart.mainScreen(), true);
        EPStarLineStakeMapActivity map = EPLineMap.onLine(standIn.fixedMain(), 30);
        Activity save = EPLineMap.offset(map, R.id.layoutEPLineSurveyToolOffsetCurrent, "5");
        Bundle saved = save.getIntent().getExtras();
        double[] position = CoordinateFormat.blhToNeh(30.5, 114.25, 45.0);
        assertEquals(position[0] + 5 * Math.cos(Math.toRadians(30)), saved.getDouble("SVGCoordinateNorth"), 1e-4);
        assertEquals(position[1] + 5 * Math.sin(Math.toRadians(30)), saved.getDouble("SVGCoordinateEast"), 1e-4);

        save.findViewById(R.id.btSure).performClick();
        shadowOf(map).receiveResult(save.getIntent(), Activity.RESULT_OK, shadowOf(save).getResultIntent());
        List<SurveyBaseItem> points = SurveyItemManager.getInstance(null).getSurveyBaseDao().loadAll();
        SurveyBaseItem point = points.get(points.size() - 1);
        double[] back = CoordinateFormat.blhToNeh(point.getLatitude(), point.getLongitude(), point.getAltitude());
        assertEquals(point.getNorth(), back[0], 1e-3);
        assertEquals(point.getEast(), back[1], 1e-3);
    }

    /**
     * Receiver stand-in (the tool needs a fix); Tools → Random offset: start S and end E typed
     * (azimuth 30 from S to E), 5 m in front of the end, 1.5 m up: the save screen gets
     * E + 5 (cos 30, sin 30), height of E + 1.5.
     */
    @Test
    public void randomOffsetMovesTheEndPointAlongTheTypedLine() throws Exception {
        EPStarLineStakeMapActivity map = EPLineMap.open(standIn.fixedMain(), R.id.tvPopupMenuItemEPLineSurvey);
        EPLineMap.tool(map, R.id.layoutEPLineSurveyToolOffsetRandom);
        Activity offset = ProgramStart.follow(map);
        double endNorth = 3376000 + 100 * Math.cos(Math.toRadians(30));
        double endEast = 524000 + 100 * Math.sin(Math.toRadians(30));
        ((EditText) offset.findViewById(R.id.editTextEPLineSurveyListAddLineStartCoordinateNoth)).setText("3376000");
        ((EditText) offset.findViewById(R.id.editTextEPLineSurveyListAddLineStartCoordinateEath)).setText("524000");
        ((EditText) offset.findViewById(R.id.editTextEPLineSurveyListAddLineStartCoordinateHeight)).setText("20");
        ((EditText) offset.findViewById(R.id.editTextEPLineSurveyListAddLineEndCoordinateNoth)).setText(String.valueOf(endNorth));
        ((EditText) offset.findViewById(R.id.editTextEPLineSurveyListAddLineEndCoordinateEath)).setText(String.valueOf(endEast));
        ((EditText) offset.findViewById(R.id.editTextEPLineSurveyListAddLineEndCoordinateHeight)).setText("30");
        ((EditText) offset.findViewById(R.id.editTextToolsTileEPLineSurveyToolDeflectionDistance)).setText("5");
        ((EditText) offset.findViewById(R.id.editTextToolsTileEPLineSurveyToolElevationDifference)).setText("1.5");
        offset.findViewById(R.id.btSure).performClick();

        Bundle saved = ProgramStart.follow(map).getIntent().getExtras();
        assertEquals(endNorth + 5 * Math.cos(Math.toRadians(30)), saved.getDouble("SVGCoordinateNorth"), 1e-4);
        assertEquals(endEast + 5 * Math.sin(Math.toRadians(30)), saved.getDouble("SVGCoordinateEast"), 1e-4);
        assertEquals(31.5, saved.getDouble("SVGCoordinateHigh"), 1e-4);
    }

    /**
     * Tools → Random offset: start N typed; the line-list link opens the list, Back without
     * tapping a line: the list returns no line and the typed start stays.
     */
    @Test
    public void randomOffsetKeepsItsPointsWhenTheLineListIsLeftWithoutAPick() throws Exception {
        EPStarLineStakeMapActivity map = EPLineMap.open(standIn.fixedMain(), R.id.tvPopupMenuItemEPLineSurvey);
        EPLineMap.tool(map, R.id.layoutEPLineSurveyToolOffsetRandom);
        Activity offset = ProgramStart.follow(map);
        ((EditText) offset.findViewById(R.id.editTextEPLineSurveyListAddLineStartCoordinateNoth)).setText("3376000");
        offset.findViewById(R.id.textviewEPLineSurveyToolOffsetRandomTips).performClick();
        Activity list = ProgramStart.follow(offset);
        list.finish();
        shadowOf(offset).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        assertEquals("3376000", text(offset, R.id.editTextEPLineSurveyListAddLineStartCoordinateNoth));
    }
}
