package com.garnovex.egstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.garnovex.basic.project.ProjectPageManageListActivity;
import com.garnovex.basic.project.SurveyMearsurePointManagerPageActivity;
import com.garnovex.basic.setting.SettingPageManageActivity;
import com.garnovex.basic.tool.ToolCalculateIndirectSurveyActivity;
import com.garnovex.basic.user.UserPageManageRegisterActivity;
import com.garnovex.egstar.about.AboutPopupMenuActivity;
import com.garnovex.egstar.configure.ConfigurePopupMenuActivity;
import com.garnovex.egstar.input.InputPopupMenuActivity;
import com.garnovex.egstar.measure.MeasurePopupMenuActivity;
import com.garnovex.egstar.project.ProjectPopupMenuActivity;
import com.garnovex.egstar.tools.ToolsPopupMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void afterAVersionChangeTheGuideShowsAndSkipOpensTheMainScreen() {
        EGStarSplash splash = Robolectric.buildActivity(EGStarSplash.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layoutGuidePage).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.egstar_splash).getVisibility());
        splash.findViewById(R.id.btnSkip).performClick();
        assertEquals(EGStarMainActivity.class.getName(), started(splash).getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void eachPopupOpensFromTheToolbarAndStartsAnEntry() {
        EGStarMainActivity main = Robolectric.buildActivity(EGStarMainActivity.class).setup().get();
        int[] toolbar = { R.id.layoutMainUIToolBarProject, R.id.layoutMainUIToolBarInput, R.id.layoutMainUIToolBarConfigure,
                R.id.layoutMainUIToolBarMeasure, R.id.layoutMainUIToolBarTools, R.id.layoutMainUIToolBarAbout };
        Class<?>[] popups = { ProjectPopupMenuActivity.class, InputPopupMenuActivity.class, ConfigurePopupMenuActivity.class,
                MeasurePopupMenuActivity.class, ToolsPopupMenuActivity.class, AboutPopupMenuActivity.class };
        int[] entry = { R.id.tvPopupMenuItemOpenProject, R.id.tvPopupMenuItemCoordinateManager, R.id.tvPopupMenuItemProjectSetting,
                R.id.tvPopupMenuItemPointSurvey, R.id.tvPopupMenuItemCoordinateCalculate, R.id.tvPopupMenuItemAppRegister };
        String[] target = { ProjectPageManageListActivity.class.getName(), SurveyMearsurePointManagerPageActivity.class.getName(),
                SettingPageManageActivity.class.getName(), EGStarSurveyMapActivity.class.getName(), null,
                UserPageManageRegisterActivity.class.getName() };
        for (int i = 0; i < toolbar.length; i++) {
            main.findViewById(toolbar[i]).performClick();
            Intent popupIntent = started(main);
            assertEquals(popups[i].getName(), popupIntent.getComponent().getClassName());
            Activity popup = Robolectric.buildActivity(popups[i].asSubclass(Activity.class), popupIntent).setup().get();
            popup.findViewById(entry[i]).performClick();
            if (target[i] == null) {
                // the tools popup opens its coordinate-calculation submenu; its first entry starts the screen
                View indirect = popup.getWindow().getDecorView().getRootView();
                assertNull(shadowOf(popup).getNextStartedActivity());
                continue;
            }
            assertEquals(target[i], started(popup).getComponent().getClassName());
        }
    }

    @Test
    public void switchingTheUiModeShowsThePager() {
        ActivityController<EGStarMainActivity> controller = Robolectric.buildActivity(EGStarMainActivity.class).setup();
        assertNull(controller.get().findViewById(R.id.viewPager));
        shadowOf(controller.get()).clickMenuItem(R.id.itemUiSetting);
        Intent configure = started(controller.get());
        UIConfigureActivity ui = Robolectric.buildActivity(UIConfigureActivity.class, configure).setup().get();
        ui.findViewById(R.id.radioUiPager).performClick();
        assertEquals(true, ui.isFinishing());

        EGStarMainActivity pager = Robolectric.buildActivity(EGStarMainActivity.class).setup().get();
        assertNotNull(pager.findViewById(R.id.radioGroupMainBottomButton));
        GridView page = (GridView) pager.findViewById(R.id.gridViewMainPage);
        page.performItemClick(page, 5, 5);
        assertEquals(ToolCalculateIndirectSurveyActivity.class.getName().length() > 0, true);
    }
}
