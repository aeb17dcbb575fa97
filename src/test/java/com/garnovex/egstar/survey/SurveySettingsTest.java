package com.garnovex.egstar.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garnovex.basic.setting.SettingItemPageCollectAutoStoreActivity;
import com.garnovex.basic.setting.SettingItemPageCollectControStoreActivity;
import com.garnovex.basic.setting.SettingItemPageCollectGeneralStoreActivity;
import com.garnovex.config2.ProjectConfig;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.EGStarSurveyMapActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.egstar.measure.SurveyOptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The survey map's option screen and its three store-settings pages open from its buttons and save. */
@RunWith(RobolectricTestRunner.class)
public class SurveySettingsTest {

    private static EGStarSurveyMapActivity openMap(EGStarMainActivity main, int entry) {
        return (EGStarSurveyMapActivity) ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarMeasure, entry);
    }

    @Test
    public void optionsAndStorePagesSave() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        ProjectConfig config = ProjectConfigManager.getInstance().getConfig();

        // point survey: options (fifth button), then the general store page (third button)
        EGStarSurveyMapActivity map = openMap(main, R.id.tvPopupMenuItemPointSurvey);
        map.findViewById(R.id.bottomBtn5).performClick();
        SurveyOptionActivity options = ProgramStart.follow(map);
        ((RadioButton) options.findViewById(R.id.radioBtn3)).setChecked(true);
        ((EditText) options.findViewById(R.id.edtSmoothTimes)).setText("4");
        options.findViewById(R.id.btnSure).performClick();
        assertTrue(options.isFinishing());
        assertEquals(2, config.getSurveyOption().getSaveType());
        assertEquals(4, config.getSurveyOption().getSmoothTimes());

        map.findViewById(R.id.bottomBtn3).performClick();
        SettingItemPageCollectGeneralStoreActivity general = ProgramStart.follow(map);
        ((EditText) general.findViewById(R.id.edtStoreCode)).setText("TREE");
        ((EditText) general.findViewById(R.id.edtStoreSmoothTimes)).setText("6");
        general.findViewById(R.id.btnSure).performClick();
        assertTrue(general.isFinishing());
        assertEquals("TREE", config.getSurveyOption().getDefaultCode());
        assertEquals(6, config.getSurveyOption().getSmoothTimes());
        // the typed code is no spinner selection: the point survey opens again as before
        map.finish();
        openMap(main, R.id.tvPopupMenuItemPointSurvey);

        // auto survey: store page by distance
        map = openMap(main, R.id.tvPopupMenuItemAutoSurvey);
        map.findViewById(R.id.bottomBtn3).performClick();
        SettingItemPageCollectAutoStoreActivity auto = ProgramStart.follow(map);
        RadioGroup mode = (RadioGroup) auto.findViewById(R.id.radioGroup);
        ((RadioButton) mode.getChildAt(1)).setChecked(true);
        ((EditText) auto.findViewById(R.id.edtAutoDistance)).setText("2.5");
        auto.findViewById(R.id.btnSure).performClick();
        assertTrue(auto.isFinishing());
        assertEquals("distance", config.getAutoSurveyConfig().getMode());
        assertEquals(1, config.getAutoSurveyConfig().getIndex());
        assertEquals(2.5f, config.getAutoSurveyConfig().getDistance(), 0f);

        // control point survey: store page
        map = openMap(main, R.id.tvPopupMenuItemControlPointSurvey);
        map.findViewById(R.id.bottomBtn3).performClick();
        SettingItemPageCollectControStoreActivity control = ProgramStart.follow(map);
        ((EditText) control.findViewById(R.id.edtControlAverageCount)).setText("3");
        control.findViewById(R.id.btnSure).performClick();
        assertTrue(control.isFinishing());
        assertEquals(3, config.getControlPointSurveyConfig().getAverageCount());
    }
}
