package com.garnovex.basic.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.egstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnitSettingTest {

    @Test
    public void pickingALengthUnitStoresGroupAndRow() {
        AppConfig config = AppConfig.getInstance(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingItemPageShowUnitSettingActivity.class)
                .putExtra("UnitType", 0);
        ActivityController<SettingItemPageShowUnitSettingActivity> controller =
                Robolectric.buildActivity(SettingItemPageShowUnitSettingActivity.class, intent).setup();
        SettingItemPageShowUnitSettingActivity activity = controller.get();

        ListView list = activity.findViewById(R.id.listViewUnit);
        // default length code 1: metric tab, row 1 (meter) checked
        assertEquals(5, list.getAdapter().getCount());
        CheckBox meter = list.getAdapter().getView(1, null, list).findViewById(R.id.checkTemplateIsSelected);
        assertTrue(meter.isChecked());

        // British tab, third row (foot)
        activity.findViewById(R.id.textViewBritich).performClick();
        list.getAdapter().getView(2, null, list).performClick();

        assertEquals(12, config.getUnitLength());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Foot (ft)", shadowOf(activity).getResultIntent().getStringExtra("StringUnit"));
    }
}
