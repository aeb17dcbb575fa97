package com.garnovex.basic.mearsure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PPK point survey (Measure popup): the screen opens ready to start, and refuses to save before any epoch. */
@RunWith(RobolectricTestRunner.class)
public class PpkSurveyTest {

    @Test
    public void opensAndRefusesSavingWithoutEpochs() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        SurveyPointTypePPKActivity ppk = (SurveyPointTypePPKActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemPPKSurvey);
        assertEquals(ppk.getString(R.string.Measure_mode_short_ppk), ppk.getActionBar().getTitle());
        assertEquals(View.VISIBLE, ppk.findViewById(R.id.btnStartCollect).getVisibility());
        assertEquals(View.GONE, ppk.findViewById(R.id.btnSave).getVisibility());

        ppk.findViewById(R.id.btnSave).performClick();
        assertEquals(ppk.getString(R.string.Measure_result_save_no_data_tips),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
