package com.garnovex.basic.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.StakeoutCheck;
import com.garnovex.coordtransform.TranParm4;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.egstar.UIConfigureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** The calculation tools as the main screen's Tools popup and tools page open them. */
@RunWith(RobolectricTestRunner.class)
public class ToolCalculationTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The main screen switched to its pager by the user, tools page entry "Height fitting": the tools menu. */
    private static ToolPageManageActivity toolsPage() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        shadowOf(main).clickMenuItem(R.id.itemUiSetting);
        UIConfigureActivity ui = ProgramStart.follow(main);
        ui.findViewById(R.id.radioUiPager).performClick();
        EGStarMainActivity pager = ProgramStart.mainScreen();
        pager.dispatchMenuAction(3, 7); // what the tools page's grid hands on for its 8th entry
        ToolPageManageActivity tools = ProgramStart.follow(pager);
        // back to the classic main screen, which the other tests start from
        shadowOf(pager).clickMenuItem(R.id.itemUiSetting);
        ProgramStart.<UIConfigureActivity>follow(pager).findViewById(R.id.radioUiClassic).performClick();
        return tools;
    }

    /** The list screens' "add": source "type in", then the point dialog. */
    private static void typePoint(Activity screen, String north, String east, String height) {
        screen.findViewById(R.id.btAdd).performClick();
        ShadowLooper.idleMainLooper();
        ListView sources = ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getController().getListView();
        shadowOf(sources).populateItems();
        sources.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.textViewControlCollectValue_1)).setText(north);
        ((EditText) dialog.findViewById(R.id.textViewControlCollectValue_2)).setText(east);
        ((EditText) dialog.findViewById(R.id.textViewControlCollectValue_3)).setText(height);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A point 100 m away at azimuth 45 degrees, the inverse back to 45 degrees and 100 m; an empty distance is refused. */
    @Test
    public void directAndInverseRoundTripAndEmptyDistanceRefused() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        Activity direct = ProgramStart.fromSubmenu(main, R.id.layoutMainUIToolBarTools,
                R.id.tvPopupMenuItemCoordinateCalculate, R.id.tvPopupMenuItemCalculateCoordinate);
        assertTrue(direct instanceof ToolCalculateCoordinateDirectCalculateActivity);
        type(direct, R.id.editTextStartNorth, "0");
        type(direct, R.id.editTextStartEast, "0");
        type(direct, R.id.editTextStartHeight, "10");
        type(direct, R.id.editTextAzimuth, CoordinateFormat.formatAngle(45.0, 6, false));
        direct.findViewById(R.id.buttonCalculate).performClick();
        assertEquals(direct.getString(R.string.ToolCalculateInputDistance), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, direct.findViewById(R.id.layoutResult).getVisibility());

        type(direct, R.id.editTextDistance, "100");
        type(direct, R.id.editTextHeightDifference, "2");
        direct.findViewById(R.id.buttonCalculate).performClick();
        assertEquals("N:70.7107\nE:70.7107\nH:12.0000", text(direct, R.id.textViewCaculateResult));

        Activity inverse = ProgramStart.fromSubmenu(main, R.id.layoutMainUIToolBarTools,
                R.id.tvPopupMenuItemCoordinateCalculate, R.id.tvPopupMenuItemCalculateAzimuth);
        assertTrue(inverse instanceof ToolCalculateCoordinateInverseCalculateActivity);
        type(inverse, R.id.editTextStartNorth, "0");
        type(inverse, R.id.editTextStartEast, "0");
        type(inverse, R.id.editTextStartHeight, "10");
        type(inverse, R.id.editTextEndNorth, "70.7107");
        type(inverse, R.id.editTextEndEast, "70.7107");
        type(inverse, R.id.editTextEndHeight, "12");
        inverse.findViewById(R.id.buttonCalculate).performClick();
        String result = text(inverse, R.id.textViewCaculateResult);
        assertTrue(result, result.contains(":" + CoordinateFormat.formatAngle(45.0, 6, false) + "\n"));
        assertTrue(result, result.contains(":100.0000\n"));
        assertTrue(result, result.contains("dH:2.0000"));
    }

    /** Three pairs made with rotation 30 degrees, scale 1.0002 and shift (100, -50) give them back into the project. */
    @Test
    public void fourParametersFromThreePairsGoToTheProject() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        main.findViewById(R.id.layoutMainUIToolBarTools).performClick();
        Activity popup = ProgramStart.follow(main);
        popup.findViewById(R.id.tvPopupMenuItemCoordinateTransform1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvPopupMenuItemCalculateFourParameters).performClick();
        ToolCalculateFourParameterCalculateActivity four = ProgramStart.follow(popup);

        double r = Math.toRadians(30), k = 1.0002;
        double[][] source = { { 1000, 2000 }, { 1500, 2100 }, { 1200, 2600 } };
        for (double[] s : source) {
            four.findViewById(R.id.btAdd).performClick();
            ToolCalculateFourParameterAddActivity add = ProgramStart.follow(four);
            type(add, R.id.editTextCoordinateSrcX, String.valueOf(s[0]));
            type(add, R.id.editTextCoordinateSrcY, String.valueOf(s[1]));
            type(add, R.id.editTextCoordinateObjX, String.valueOf(100 + k * (Math.cos(r) * s[0] - Math.sin(r) * s[1])));
            type(add, R.id.editTextCoordinateObjY, String.valueOf(-50 + k * (Math.sin(r) * s[0] + Math.cos(r) * s[1])));
            add.findViewById(R.id.btComplete).performClick();
            assertTrue(add.isFinishing());
            shadowOf(four).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
        }
        assertEquals(3, four.getItemCount());
        four.findViewById(R.id.btCaculate).performClick();
        four.findViewById(R.id.btApply).performClick();
        // opened from the menu: "apply to the project?" first
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(four.isFinishing());
        shadowOf(popup).receiveResult(four.getIntent(), Activity.RESULT_OK, shadowOf(four).getResultIntent());

        TranParm4 stored = StakeoutCheck.getInstance().getCoordinateSystemPar().getFourPar();
        assertTrue(stored.isValid());
        assertEquals(100, stored.getDbN(), 1e-6);
        assertEquals(-50, stored.getDbE(), 1e-6);
        assertEquals(30, stored.getDbRot(), 1e-9);
        assertEquals(k, stored.getDbScl(), 1e-12);
    }

    /** A 10 m square has an area of 100 m2 and a perimeter of 40 m; two points are refused. */
    @Test
    public void areaOfASquare() {
        Activity area = ProgramStart.fromSubmenu(ProgramStart.mainScreen(), R.id.layoutMainUIToolBarTools,
                R.id.tvPopupMenuItemOtherCalculate, R.id.tvPopupMenuItemAreaCalculate);
        typePoint(area, "100", "200", "0");
        typePoint(area, "100", "210", "0");
        area.findViewById(R.id.btCaculate).performClick();
        assertEquals(area.getString(R.string.ToolCalculateAreaNoTip), ShadowToast.getTextOfLatestToast());

        typePoint(area, "110", "210", "0");
        typePoint(area, "110", "200", "0");
        area.findViewById(R.id.btCaculate).performClick();
        assertEquals(String.format(Locale.ENGLISH, "%s:100.0000\n%s:40.0000",
                area.getString(R.string.ToolCalculateResultArea), area.getString(R.string.ToolCalculateResultPerimeter)),
                text(area, R.id.textViewCaculateResult));
    }

    /** From the tools menu: the triangle of sides 3-4-5 (right angle, area 6; 3-4-7 refused) and the average of three points. */
    @Test
    public void triangleFromThreeSidesAndAverageOfThreePoints() {
        ToolPageManageActivity tools = toolsPage();
        tools.findViewById(R.id.layoutCalculateTriangleCalculate).performClick();
        Activity triangle = ProgramStart.follow(tools);
        type(triangle, R.id.textViewTriangleCalculateValue_1, "3");
        type(triangle, R.id.textViewTriangleCalculateValue_2, "4");
        type(triangle, R.id.textViewTriangleCalculateValue_3, "5");
        triangle.findViewById(R.id.buttonAverageCaculate).performClick();
        String result = text(triangle, R.id.textViewCaculateResult);
        assertTrue(result, result.contains(triangle.getString(R.string.ToolCalculateTriangleAngleGamma) + ":90.0000"));
        assertTrue(result, result.contains(triangle.getString(R.string.ToolCalculateResultArea) + ":6.0000"));
        type(triangle, R.id.textViewTriangleCalculateValue_3, "7");
        triangle.findViewById(R.id.buttonAverageCaculate).performClick();
        assertEquals(triangle.getString(R.string.CustomCaculateFaileResultZero), ShadowToast.getTextOfLatestToast());

        tools.findViewById(R.id.LayoutCalculateAverageCaculate).performClick();
        Activity average = ProgramStart.follow(tools);
        typePoint(average, "10", "20", "1");
        typePoint(average, "11", "23", "2");
        typePoint(average, "15", "20", "6");
        average.findViewById(R.id.btCaculate).performClick();
        result = text(average, R.id.textViewCaculateResult);
        for (double mean : new double[] { 12, 21, 3 })
            assertTrue(result, result.contains(":" + String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, mean)));
    }

    /**
     * Every entry of the tools page's tools menu opens its screen (the popups' and the pager's
     * entries: EveryEntryTest). Input popup → correction wizard: the mode screen opens the
     * calculation; the other mode needs a connected receiver, none is connected here.
     */
    @Test
    public void everyToolsEntryOpensItsScreen() {
        ToolPageManageActivity tools = toolsPage();
        int[] menu = { R.id.layoutCalculateCoordinateDirect, R.id.layoutCalculateCoordinateInverse, R.id.layoutCalculateDistanceMatrixing,
                R.id.layoutCalculateTriangleCalculate, R.id.layoutCalculateIntersectionAngle, R.id.layoutSpaceDistance,
                R.id.LayoutCalculateAverageCaculate, R.id.layoutCalculateEquiDistance, R.id.layoutPartialPointCalculate,
                R.id.layoutPartialDeviation };
        for (int entry : menu) {
            tools.findViewById(entry).performClick();
            ProgramStart.follow(tools);
        }

        Activity mode = ProgramStart.fromPopup(ProgramStart.mainScreen(), R.id.layoutMainUIToolBarInput,
                R.id.tvPopupMenuItemCorrectionWizard);
        mode.findViewById(R.id.btnSure).performClick();
        assertTrue(ProgramStart.follow(mode) instanceof ToolCalculateCorrectParameterCalculateActivity);
        assertFalse(mode.findViewById(R.id.radioBtn1).isEnabled());
    }
}
