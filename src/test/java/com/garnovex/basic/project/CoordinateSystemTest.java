package com.garnovex.basic.project;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ShareActionProvider;
import android.widget.Spinner;
import android.widget.TextView;

import com.garnovex.basic.tool.ToolCalculationTest;
import com.garnovex.basiccommon.AppSession;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.StakeoutCheck;
import com.garnovex.coordtransform.CoordinateSystemManager;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.coordtransform.TranParameter;
import com.garnovex.coordtransform.TranParm4;
import com.garnovex.coordtransform.VerticalBalanceParm;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.gnss.ReceiverConnection;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Configure popup: "Coordinate system" lists the .sys files and adds one (with its projection),
 * asking whether to apply it to the project (OK applies it: the survey map shows the receiver's
 * position in it; Cancel keeps the project's system); the current project's system editor picks
 * it from the list and applies it, and keeps its seven parameters when they are opened again and
 * OKed, as the four parameters keep their origin through OK on the transform parameters, and a system opened from the
 * list and OKed keeps its vertical adjustment; the list deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CoordinateSystemTest.ShadowShareProvider.class)
public class CoordinateSystemTest {
    @Rule
    public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();

    /** Robolectric has no package monitor for the share menu's history; sharing is not part of this test. */
    @Implements(ShareActionProvider.class)
    public static class ShadowShareProvider {
        @Implementation
        protected void setShareHistoryFileName(String name) {
        }

        @Implementation
        protected void setShareIntent(Intent intent) {
        }

        @Implementation
        protected View onCreateActionView() {
            return null;
        }
    }

    private static void tapRow(Activity list, String name) {
        int row = AppSession.getInstance().getCodeListManager().getCodes().indexOf(name);
        assertTrue(name, row >= 0);
        ListView rows = (ListView) list.findViewById(R.id.listViewtrajectorymanager);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
    }

    /** The system screen's projection row → the projection screen, this projection picked in its dialog; returns that screen. */
    private static Activity projection(Activity add, ProjectType type) {
        add.findViewById(R.id.LayoutProjectModeSetting).performClick();
        Activity mode = ProgramStart.follow(add);
        mode.findViewById(R.id.layoutcoordinatesystemaddprojectivemode).performClick();
        ShadowLooper.idleMainLooper();
        MultipleChoiceDialog choice = (MultipleChoiceDialog) mode.getFragmentManager().findFragmentByTag("Dialog");
        shadowOf(((CustomAlertDialog) choice.getDialog()).getListView()).performItemClick(type.ordinal());
        ShadowLooper.idleMainLooper();
        return mode;
    }

    /** The list's New: "site", a Gauss projection on this central meridian, false easting 500 km; returns the unsaved screen. */
    private static Activity newSite(Activity list, String meridian) {
        list.findViewById(R.id.barNewFile).performClick();
        Activity add = ProgramStart.follow(list);
        ((EditText) add.findViewById(R.id.ModifyProjectCoordinateSystem)).setText("site");
        Activity mode = projection(add, ProjectType.PT_GAUSS);
        View gauss = mode.findViewById(R.id.layoutProjectiveModeTm);
        ((EditText) gauss.findViewById(R.id.EditTextValue_1)).setText("500000");
        ((EditText) gauss.findViewById(R.id.EditTextValue_2)).setText(meridian);
        mode.findViewById(R.id.btComplete).performClick();
        shadowOf(add).receiveResult(mode.getIntent(), Activity.RESULT_OK, shadowOf(mode).getResultIntent());
        return add;
    }

    @Test
    public void systemIsAddedAppliedAndDeleted() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        Activity list = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemCoordinateSystemSetting);
        assertTrue(AppSession.getInstance().getCodeListManager().getCodes().contains("beijing54_114.sys"));

        // add "site" on central meridian 117; asked whether to apply it, Cancel keeps the project's system
        Activity add = newSite(list, "117");
        add.findViewById(R.id.btcoorsyssure).performClick();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNotEquals(117, StakeoutCheck.getInstance().getCoordinateSystemPar().getProjPar().getDptm().getCentMerd(), 1e-9);
        shadowOf(list).receiveResult(add.getIntent(), Activity.RESULT_CANCELED, null);
        File site = new File(ProjectManager.getInstance().getCoordSysPath(), "site.sys");
        assertTrue(site.isFile());
        assertTrue(AppSession.getInstance().getCodeListManager().getCodes().contains("site.sys"));

        // Configure → transform parameters: pick "site" from the list and apply it to the project
        Activity current = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarConfigure,
                R.id.tvPopupMenuItemCoordinateTransformParameterSetting);
        current.findViewById(R.id.textviewCoordinateSystemList).performClick();
        Intent pickIntent = shadowOf(current).peekNextStartedActivity();
        Activity pick = ProgramStart.follow(current);
        tapRow(pick, "site.sys");
        shadowOf(current).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        current.findViewById(R.id.btcoorsyssure).performClick();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(117, StakeoutCheck.getInstance().getCoordinateSystemPar().getProjPar().getDptm().getCentMerd(), 1e-9);
        double[] n = new double[1], e = new double[1], h = new double[1];
        ProjectManager.getInstance().getCoordTransform().blhToXyh(30, 117, 10, n, e, h);
        assertEquals(500000, e[0], 1e-6);

        // the list deletes the ticked system
        Activity again = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemCoordinateSystemSetting);
        again.findViewById(R.id.textViewEdit).performClick();
        tapRow(again, "site.sys");
        again.findViewById(R.id.barRemove).performClick();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(site.exists());
        assertFalse(AppSession.getInstance().getCodeListManager().getCodes().contains("site.sys"));
    }

    @Test
    public void newSystemSavedIsAppliedToTheProjectOnOk() {
        EGStarMainActivity main = standIn.fixedMain();
        Activity list = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemCoordinateSystemSetting);
        // central meridian 114°15′ (typed as d.mmss), the receiver's longitude
        newSite(list, "114.15").findViewById(R.id.btcoorsyssure).performClick();
        // "Apply to the current project?" OK
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // the survey map's E of the current position: on the new central meridian, the false easting
        Activity survey = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemPointSurvey);
        assertEquals("E", ((Spinner) survey.findViewById(R.id.spinnerBottom3)).getSelectedItem());
        TextView east = survey.findViewById(R.id.textViewBottom3);
        ReceiverConnection.waitFor(() -> Math.abs(CoordinateFormat.parseValue(east.getText().toString()) - 500000) < 1e-3, 10000);
        assertEquals(500000, Double.parseDouble(east.getText().toString()), 1e-3);
    }

    @Test
    public void sevenParametersOpenedAgainAndOkedKeepTheirValues() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        ToolCalculationTest.sevenParametersTyped(main, true, "-112.3", "48.7", "86.1", "0.0008", "0.0008", "0.0008", "0.9999962");
        ToolCalculationTest.sevenParametersTyped(main, true);
        TranParameter seven = StakeoutCheck.getInstance().getCoordinateSystemPar().getSevenPar();
        assertArrayEquals(new double[] { -112.3, 48.7, 86.1, 0.0008, 0.0008, 0.0008, 0.9999962 }, new double[] { seven.getX(),
                seven.getY(), seven.getZ(), seven.getRotX(), seven.getRotY(), seven.getRotZ(), seven.getScl() }, 1e-12);
    }

    @Test
    public void fourParameterOriginIsKeptThroughOkOnTheTransformParameters() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        ToolCalculationTest.transformParameters(main, R.id.LayoutProjectFourParam, R.id.uISwitchCoorSysAddIsUseFourParam, true,
                new int[] { R.id.textViewFourValue_4, R.id.textViewFourValue_5 }, "3454000", "479000");
        // Configure → transform parameters again: the seven-parameter editor and the screen OKed as shown
        ToolCalculationTest.sevenParametersTyped(main, false);
        TranParm4 stored = StakeoutCheck.getInstance().getCoordinateSystemPar().getFourPar();
        assertTrue(stored.isValid());
        assertArrayEquals(new double[] { 3454000, 479000 }, new double[] { stored.getDbOrgN(), stored.getDbOrgE() }, 1e-9);
    }

    @Test
    public void verticalAdjustmentIsKeptThroughEditAndOkFromTheList() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        ToolCalculationTest.transformParameters(main, R.id.LayoutProjectVerBalanPar, R.id.uISwitchCoorSysAddIsUseVerBalanParam, true,
                new int[] { R.id.textViewVerBalanValue_0, R.id.textViewVerBalanValue_1, R.id.textViewVerBalanValue_2,
                        R.id.textViewVerBalanValue_3, R.id.textViewVerBalanValue_4 }, "0.3", "2.5", "-1.25", "3454000", "479000");
        String name = ProjectManager.getInstance().getCurrentProjectName();
        double[] n = new double[1], e = new double[1], h = new double[1];
        ProjectManager.getInstance().getCoordTransform().blhToXyh(31.2, 113.8, 50, n, e, h);
        double surveyed = h[0];

        // Configure → Coordinate system: the system opened from the list (Edit) and OKed unchanged, applied
        Activity list = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemCoordinateSystemSetting);
        tapRow(list, name);
        Activity edit = ProgramStart.follow(list);
        edit.findViewById(R.id.btcoorsyssure).performClick();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        CoordinateSystemManager file = new CoordinateSystemManager();
        assertTrue(file.loadFromFile(new File(ProjectManager.getInstance().getCoordSysPath(), name).getPath()));
        VerticalBalanceParm kept = file.getCoordinateSystemPar().getVerBalanPar();
        assertTrue(kept.isValid());
        assertArrayEquals(new double[] { 0.3, 2.5, -1.25, 3454000, 479000 }, new double[] { kept.getH(), kept.getNorthSlope(),
                kept.getEastSlope(), kept.getOrgN(), kept.getOrgE() }, 1e-9);
        ProjectManager.getInstance().getCoordTransform().blhToXyh(31.2, 113.8, 50, n, e, h);
        assertEquals(surveyed, h[0], 1e-3);
    }

    /** The list's New → projection: the two-point oblique Mercator offers a scale of 1. */
    @Test
    public void twoPointObliqueMercatorStartsWithScaleOne() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        Activity list = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemCoordinateSystemSetting);
        list.findViewById(R.id.barNewFile).performClick();
        Activity mode = projection(ProgramStart.follow(list), ProjectType.PT_OBLIQUE_MERCATOR_TWO);
        View twoPoint = mode.findViewById(R.id.layoutProjectiveModeMktTwo);
        assertEquals("1.0", ((EditText) twoPoint.findViewById(R.id.EditTextValue_7)).getText().toString());
    }
}
