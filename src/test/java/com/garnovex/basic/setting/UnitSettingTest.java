/*
 * Opens project settings from the Configure popup and moves the pager to page 3, where the
 * length-unit row sits. It then checks the unit picker that row starts. The picker shows five rows
 * with the metre row ticked. Switching to the British tab and tapping its third row closes the
 * picker and changes the stored code in AppConfig. Once the result is handed back, the settings
 * page shows the foot label.
 */
package com.garnovex.basic.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Configure popup → "Project settings", system tab: the length unit row opens the unit picker
 * with the current unit checked; a picked unit is shown and stored.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitSettingTest {

    @Test
    public void pickedLengthUnitIsShownAndStored() {
        SettingPageManageActivity settings = (SettingPageManageActivity) ProgramStart.fromPopup(
                ProgramStart.mainScreen(), R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemProjectSetting);
        // Idling lets the pager create page 3's view before it is looked up through pages.
        settings.pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        settings.pages.get(3).getView().findViewById(R.id.layoutshowUnitLength).performClick();
        // The intent is captured before follow so the picker's result can be handed back with the
        // same request.
        Intent open = shadowOf(settings).peekNextStartedActivity();
        SettingItemPageShowUnitSettingActivity picker = ProgramStart.follow(settings);

        ListView list = picker.findViewById(R.id.listViewUnit);
        // default length code 1: metric tab, row 1 (meter) checked
        assertEquals(5, list.getAdapter().getCount());
        CheckBox meter = list.getAdapter().getView(1, null, list).findViewById(R.id.checkTemplateIsSelected);
        assertTrue(meter.isChecked());

        // British tab, third row (foot)
        picker.findViewById(R.id.textViewBritich).performClick();
        // Tapping a row both picks the unit and finishes the picker; there is no separate confirm
        // button.
        list.getAdapter().getView(2, null, list).performClick();
        assertTrue(picker.isFinishing());
        // The stored code has already changed here, before the settings screen receives any
        // result.
        assertEquals(12, AppConfig.getInstance(null).getUnitLength());
        shadowOf(settings).receiveResult(open, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Foot (ft)", ((TextView) settings.findViewById(R.id.textViewSettingShowLength)).getText().toString());
    }
}
