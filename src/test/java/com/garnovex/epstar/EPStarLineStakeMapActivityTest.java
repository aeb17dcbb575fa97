package com.garnovex.epstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EPStarLineStakeMapActivityTest {

    /** Measure → EP-line survey; Collect with no licence shows the not-registered dialog and saves nothing. */
    @Test
    public void collectWithoutLicenceShowsNotRegisteredAndStoresNothing() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        EPStarLineStakeMapActivity map = (EPStarLineStakeMapActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemEPLineSurvey);
        while (shadowOf(map).getNextStartedActivityForResult() != null) {
            // drops the screens started on the way here
        }
        int stored = DatabaseManager.getInstance(map).getSurveyItems().size();

        map.findViewById(R.id.bottomBtn1).performClick();
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains(map.getString(R.string.RegisterDialogNoRegister)));
        assertNull(shadowOf(map).getNextStartedActivityForResult());
        assertEquals(stored, DatabaseManager.getInstance(map).getSurveyItems().size());
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
