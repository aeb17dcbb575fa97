/*
 * Robolectric tests of the EP-line survey settings and the screens they affect. Each test starts
 * from the main screen given by the ReceiverConnection.StandIn rule and sets up a surveyed line
 * with EPLineMap.onLine. chooseResultFormat walks Settings to a result format and hands the
 * settings result back to the map. typePoint fills a point through the source dialog and the
 * coordinate-entry dialog. The tests then check the save screen the chosen format leads to, the
 * span angle computed from two typed points, and the map's status lines for a specified point.
 */
package com.garnovex.epstar.epline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.epstar.EPLineMap;
import com.garnovex.epstar.EPStarLineStakeMapActivity;
import com.garnovex.epstar.savepoint.ToolsEPLineBHSaveActivity;
import com.garnovex.epstar.savepoint.ToolsEPLineDHSaveActivity;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.location.PositionTracker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class EPLineSurveySettingTest {
    /**
     * JUnit applies the rule around each test, and its fixedMain supplies the main screen the test
     * starts from.
     */
    @Rule
    public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();

    /**
     * EP map → Settings (bottom button 5): result format 3 (BH), Complete; a point measured next
     * (Tools → Horizontal offset) goes to the BH save screen.
     */
    @Test
    public void resultFormatChosenInTheSettingsPicksTheSaveScreen() throws Exception {
        // Azimuth 0 puts B 100 m due north of A.
        EPStarLineStakeMapActivity map = EPLineMap.onLine(standIn.fixedMain(), 0);
        // Rows are counted from zero, so row 2 is the third format, BH.
        chooseResultFormat(map, 2);
        assertEquals(ToolsEPLineBHSaveActivity.class,
                EPLineMap.offset(map, R.id.layoutEPLineSurveyToolOffsetHorizontal, "2").getClass());
    }

    /** Settings (bottom button 5): result format of this row, Complete. */
    private static void chooseResultFormat(EPStarLineStakeMapActivity map, int row) {
        map.findViewById(R.id.bottomBtn5).performClick();
        Activity settings = ProgramStart.follow(map);
        settings.findViewById(R.id.layoutEPLineSurveyResultFormat).performClick();
        // Idling lets the dialog fragment be committed, so it can be found by its "SelectDialog"
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        MultipleChoiceDialog formats = (MultipleChoiceDialog) settings.getFragmentManager().findFragmentByTag("SelectDialog");
        ListView rows = ((CustomAlertDialog) formats.getDialog()).getListView();
        shadowOf(rows).performItemClick(row);
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.btComplete).performClick();
        // Hands the settings screen's own result code and data back to the map, which applies the
        // chosen format.
        shadowOf(map).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
    }

    /** Taps the point's row, picks "type in" from the source dialog and types N/E/H 0. */
    private static void typePoint(Activity screen, int rowId, double north, double east) {
        screen.findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MultipleChoiceDialog sources = (MultipleChoiceDialog) screen.getFragmentManager().findFragmentByTag("SelectDialog");
        // Row 0 of the source dialog is "type in", which opens the "CoordinatePointAdd" dialog.
        shadowOf(((CustomAlertDialog) sources.getDialog()).getListView()).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog add = ((DialogFragment) screen.getFragmentManager().findFragmentByTag("CoordinatePointAdd")).getDialog();
        ((EditText) add.findViewById(R.id.textViewControlCollectValue_1)).setText(String.valueOf(north));
        ((EditText) add.findViewById(R.id.textViewControlCollectValue_2)).setText(String.valueOf(east));
        ((EditText) add.findViewById(R.id.textViewControlCollectValue_3)).setText("0");
        ((AlertDialog) add).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so that the typed point is taken in before the next row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Line of azimuth 30, Next pile; Settings: result format 0 (DH); a point measured (Tools →
     * Horizontal offset) goes to the DH save screen; Span angle, extent input, A and B typed (A->B due north):
     * Calculate gives the angle from the line at the position to A-B, 0 - 30 + 360 - 180 = 150,
     * and OK hands it back.
     */
    @Test
    public void spanAngleIsMeasuredFromTheLineDirection() throws Exception {
        EPStarLineStakeMapActivity map = EPLineMap.onLine(standIn.fixedMain(), 30);
        // The angle unit setting is set to 0 before the span angle is computed and read back.
        AppConfig.getInstance(map).setUnitAngle(0);
        // Row 0 is format 0, DH.
        chooseResultFormat(map, 0);
        Activity save = EPLineMap.offset(map, R.id.layoutEPLineSurveyToolOffsetHorizontal, "2");
        assertEquals(ToolsEPLineDHSaveActivity.class, save.getClass());

        save.findViewById(R.id.layoutAngle).performClick();
        Activity span = ProgramStart.follow(save);
        span.findViewById(R.id.radioExtentInput).performClick();
        typePoint(span, R.id.layoutToolCalculateA, 3376050, 524010);
        // A and B share E 524010 and B lies 100 m further north, so A to B has azimuth 0, and 0 -
        // 30 + 360 - 180 = 150.
        typePoint(span, R.id.layoutToolCalculateB, 3376150, 524010);
        span.findViewById(R.id.btCaculate).performClick();
        span.findViewById(R.id.btSure).performClick();

        // The result is read from the "SpanAngle" extra; the default of 0 would fail the check if
        // the extra were missing.
        assertEquals(150.0, shadowOf(span).getResultIntent().getDoubleExtra("SpanAngle", 0), 1e-6);
    }

    /**
     * Settings → Specified point: on, N/E 3 m / 4 m from the position, height 40; Complete twice.
     * The map's last two status lines show the height difference to it (45 - 40) and its
     * horizontal distance (5).
     */
    @Test
    public void specifiedPointDifferencesShowOnTheMap() throws Exception {
        EPStarLineStakeMapActivity map = EPLineMap.onLine(standIn.fixedMain(), 30);
        map.findViewById(R.id.bottomBtn5).performClick();
        Activity settings = ProgramStart.follow(map);
        settings.findViewById(R.id.layoutSpecifiedPoint).performClick();
        Activity point = ProgramStart.follow(settings);
        point.findViewById(R.id.uISwitchUseSpecifiedPoint).performClick();
        // Offsets of 3 m north and 4 m east put the point sqrt(9 + 16) = 5 m away horizontally.
        double north = PositionTracker.getInstance().getTransformedX() + 3;
        double east = PositionTracker.getInstance().getTransformedY() + 4;
        ((EditText) point.findViewById(R.id.editTextEPLineSurveySettingPointName)).setText("S1");
        ((EditText) point.findViewById(R.id.editTextEPLineSurveySettingPointNoth)).setText(String.valueOf(north));
        ((EditText) point.findViewById(R.id.editTextEPLineSurveySettingPointEath)).setText(String.valueOf(east));
        ((EditText) point.findViewById(R.id.editTextEPLineSurveySettingPointHeight)).setText("40");
        point.findViewById(R.id.btComplete).performClick();
        shadowOf(settings).receiveResult(point.getIntent(), shadowOf(point).getResultCode(), shadowOf(point).getResultIntent());
        settings.findViewById(R.id.btComplete).performClick();
        // The settings result is passed to the map, which then shows the specified-point lines.
        shadowOf(map).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());

        TextView height = map.findViewById(R.id.textViewInfo5);
        TextView distance = map.findViewById(R.id.textViewInfo6);
        String expected = String.format(Locale.ENGLISH, "%s: %.3f",
                map.getString(R.string.ToolsTileEPLineSurveyToolSpecifiedHorizontalDistance), 5.0);
        // The distance line is polled through ReceiverConnection.waitFor with 5000 as its limit,
        // and the assert after it still fails with the text shown if the wait ran out.
        ReceiverConnection.waitFor(() -> expected.equals(distance.getText().toString()), 5000);
        assertEquals(expected, distance.getText().toString());
        // The expected height line uses the tracker's own Z minus 40, formatted like the distance
        // line, for example 5.0 as "5.000".
        assertEquals(String.format(Locale.ENGLISH, "%s: %.3f",
                map.getString(R.string.ToolsTileEPLineSurveyToolSpecifiedElevationDifference),
                PositionTracker.getInstance().getTransformedZ() - 40), height.getText().toString());
    }
}
