/*
 * Tests the point picker that the coordinate-calculation tool opens through its start-point source
 * dialog. A point recorded into the singleton survey manager is picked, and its north and east are
 * filled into the tool's start fields. The picker is then opened again, and its Edit button must
 * hand the same point's latitude and longitude to the library editor.
 */
package com.garnovex.basic.project;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.listview.ZrcListView;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The point picker as a tool reaches it (Tools → coordinate calculation → start point → "from the
 * point library"): it lists the stored points and hands the picked one back.
 */
@RunWith(RobolectricTestRunner.class)
public class PointPickerTest {

    @Test
    public void pickedPointFillsTheToolsStartPoint() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        SurveyItemManager.getInstance(null).recordPoint(
                CoordinateFormat.fromNorthEastHeight(100.5, 200.25, 3), Arrays.asList("P7", "C"));

        Activity tool = ProgramStart.fromSubmenu(main, R.id.layoutMainUIToolBarTools,
                R.id.tvPopupMenuItemCoordinateCalculate, R.id.tvPopupMenuItemCalculateCoordinate);

        tool.findViewById(R.id.layoutToolCalculateCommonA).performClick();
        // Idling the main looper lets the click's posted work show the source dialog, so the
        // fragment lookup below finds it.
        ShadowLooper.idleMainLooper();
        MultipleChoiceDialog source = (MultipleChoiceDialog) tool.getFragmentManager().findFragmentByTag("SelectDialog");
        shadowOf(((CustomAlertDialog) source.getDialog()).getListView()).performItemClick(1); // point library
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(tool).peekNextStartedActivity();
        SurveyPointManagerPageInputActivity picker = ProgramStart.follow(tool);
        // In this picker mode the import bar is hidden, unlike the library screen.
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.barMoreSelectImport).getVisibility());
        ((ZrcListView) picker.findViewById(R.id.listViewCommonFeatureItems)).dispatchItemClick(null, 0, 0);
        picker.findViewById(R.id.btSure).performClick();
        // The result names the picked point "P7", the only stored point, at row 0.
        assertEquals("P7", shadowOf(picker).getResultIntent().getStringExtra("ItemName"));
        shadowOf(tool).receiveResult(opened, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The field text is parsed as a double, so only the value counts, not how many decimals
        // the tool prints.
        assertEquals(100.5, Double.parseDouble(((EditText) tool.findViewById(R.id.editTextStartNorth)).getText().toString()), 1e-9);
        assertEquals(200.25, Double.parseDouble(((EditText) tool.findViewById(R.id.editTextStartEast)).getText().toString()), 1e-9);

        // a row → Edit opens the editor with that point's latitude and longitude
        tool.findViewById(R.id.layoutToolCalculateCommonA).performClick();
        ShadowLooper.idleMainLooper();
        // The second click shows a new dialog, so the fragment is looked up again rather than
        // reusing `source`.
        source = (MultipleChoiceDialog) tool.getFragmentManager().findFragmentByTag("SelectDialog");
        shadowOf(((CustomAlertDialog) source.getDialog()).getListView()).performItemClick(1);
        ShadowLooper.idleMainLooper();
        // No intent is kept this time, because no result is handed back to the tool on this second
        // pass.
        picker = ProgramStart.follow(tool);
        ((ZrcListView) picker.findViewById(R.id.listViewCommonFeatureItems)).dispatchItemClick(null, 0, 0);
        picker.findViewById(R.id.btnEdit).performClick();
        Activity editor = ProgramStart.follow(picker);
        assertEquals(ProjectPageManagePointLibaryManageActivity.class, editor.getClass());
        CoordinateResult p7 = CoordinateFormat.fromNorthEastHeight(100.5, 200.25, 3);
        // The editor's "editpoint" bundle carries latitude under "pointDTemp3" and longitude under
        // "pointDTemp4". Both must match the conversion of the stored N/E/H to within 1e-8.
        assertEquals(p7.getLatitude(), editor.getIntent().getBundleExtra("editpoint").getDouble("pointDTemp3"), 1e-8);
        assertEquals(p7.getLongitude(), editor.getIntent().getBundleExtra("editpoint").getDouble("pointDTemp4"), 1e-8);
    }
}
