/*
 * Checks that a point already stored gets new plane coordinates after the project's projection
 * changes. The test records one point by latitude, longitude and height. It then drives the
 * transform-parameter editor through its projection-mode child screen to set a new value, confirms
 * the system, runs the point library's recompute entry and reads the stored easting back. Each
 * child screen's result is handed back by hand with receiveResult, so the request intent must be
 * taken before the child is followed.
 */
package com.garnovex.basic.project;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * After the current system's projection changes (Configure → transform parameters), the point
 * library's "transform" entry recomputes the stored points' plane coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public class PointRetransformTest {

    @Test
    public void storedPointsFollowANewCentralMeridian() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        // At latitude 30, longitude 117 the point lies exactly on the meridian typed below. After
        // recomputation its easting is therefore the bare false easting, with no east offset.
        SurveyItemManager.getInstance(null).recordPoint(
                CoordinateFormat.fromLatLonAltitude(30, 117, 10), Arrays.asList("G1", "C"));

        Activity editor = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarConfigure,
                R.id.tvPopupMenuItemCoordinateTransformParameterSetting);
        editor.findViewById(R.id.LayoutProjectModeSetting).performClick();
        // The intent is peeked before follow, so the same request can be passed to receiveResult
        // once the mode screen has finished.
        Intent modeIntent = shadowOf(editor).peekNextStartedActivity();
        Activity mode = ProgramStart.follow(editor);
        ((EditText) mode.findViewById(R.id.layoutProjectiveModeTm).findViewById(R.id.EditTextValue_2)).setText("117");
        mode.findViewById(R.id.btComplete).performClick();
        shadowOf(editor).receiveResult(modeIntent, Activity.RESULT_OK, shadowOf(mode).getResultIntent());
        editor.findViewById(R.id.btcoorsyssure).performClick();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so that work posted by the confirm dialog runs before the library
        // is opened.
        ShadowLooper.idleMainLooper();

        SurveyMearsurePointManagerPageActivity library = (SurveyMearsurePointManagerPageActivity) ProgramStart.fromPopup(
                main, R.id.layoutMainUIToolBarInput, R.id.tvPopupMenuItemCoordinateManager);
        shadowOf(library).clickMenuItem(R.id.itemDetail);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // From here on, AsyncTask work runs inline on the calling thread. Idling the main looper
        // afterwards then sees the recompute's finished result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        popup.getContentView().findViewById(R.id.layoutOther_1).performClick();
        ShadowLooper.idleMainLooper();
        library.getRecordCount();
        // on the new central meridian the point lies on the false easting
        assertEquals(500000, Double.parseDouble(library.buildItemLabels(library.pageItemIndexes.get(0)).get(3)), 1e-3);
    }
}
