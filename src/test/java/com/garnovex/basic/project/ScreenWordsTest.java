/*
 * Checks the English field names of three screens and saves a rendered picture of each. Native
 * graphics mode and the tall screen qualifier make the views draw real pixels at a fixed size. The
 * picture helper idles the main looper before saving the window's decor view under target/. The
 * test records one point, reads its detail rows, steps through each settings tab while waiting for
 * the pager to scroll, and finds the export screen's filter label.
 */
package com.garnovex.basic.project;

import static org.junit.Assert.assertEquals;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.basic.setting.SettingPageManageActivity;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.egstar.StartProgramTest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The point details, the project settings tabs and the export screen name their fields in
 * words; their pictures are saved under target/ to look at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1100dp")
public class ScreenWordsTest {

    private static void picture(Activity screen, String name) throws Exception {
        // Idling first runs pending layout and scroll work, so the saved image shows the settled
        // screen.
        ShadowLooper.idleMainLooper();
        StartProgramTest.savePicture(screen.getWindow().getDecorView(), new File("target", name));
    }

    @Test
    public void pointDetailsSettingsTabsAndExportNameTheirFields() throws Exception {
        EGStarMainActivity main = ProgramStart.mainScreen();
        SurveyItemManager.getInstance(null).recordPoint(
                CoordinateFormat.fromNorthEastHeight(3320001.5, 596001.25, 48.0), Arrays.asList("S1", "TREE"));

        // Input → Coordinate manager, the point's row → check
        Activity library = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarInput, R.id.tvPopupMenuItemCoordinateManager);
        // the row's remove question reads whole (no "%d")
        PointLibraryTest.tapRowAndChoose(library, 0, 2);
        assertEquals("Delete the selected records?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // Choice 1 on the same row opens the details screen. The earlier choice 2 only brought up
        // the removal question, whose text was checked.
        PointLibraryTest.tapRowAndChoose(library, 0, 1);
        Activity details = ProgramStart.follow(library);
        ListView fields = details.findViewById(R.id.listViewCommonFeatureItems);
        List<String> labels = new ArrayList<>();
        // Only the first ten field rows are read. Each row is created from the adapter directly,
        // so rows outside the visible area are included too.
        for (int i = 0; i < 10; i++) {
            View row = fields.getAdapter().getView(i, null, fields);
            labels.add(((TextView) row.findViewById(R.id.headTextProrces)).getText().toString());
        }
        assertEquals(Arrays.asList("Point name", "Code", "N", "E", "H", "Latitude", "Longitude", "Ellipsoidal height",
                "Solution", "Coordinate type"), labels);
        picture(details, "point-details.png");

        // Configure → Project setting: each tab
        SettingPageManageActivity settings = (SettingPageManageActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemProjectSetting);
        ActionBar bar = settings.getActionBar();
        View pager = settings.findViewById(R.id.viewPaperProjectModifyProperse);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < bar.getTabCount(); i++) {
            tabs.add(bar.getTabAt(i).getText().toString());
            bar.getTabAt(i).select();
            // the pager scrolls to the tab's page
            for (int t = 0; t < 100 && pager.getScrollX() != i * pager.getWidth(); t++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            }
            picture(settings, "project-settings-tab" + i + ".png");
        }
        assertEquals(Arrays.asList("Antenna height", "Storage", "Limits", "Display"), tabs);

        // Project → Import/Export → Export
        Activity export = ProgramStart.fromSubmenu(main, R.id.layoutMainUIToolBarProject,
                R.id.tvPopupMenuItemImportExport, R.id.tvPopupMenuItemExport);
        picture(export, "export-screen.png");
        ArrayList<View> filter = new ArrayList<>();
        // findViewsWithText matches text ignoring case, so the lower-case "filter" finds the view.
        // The assertion then checks its exact capitalisation.
        export.getWindow().getDecorView().findViewsWithText(filter, "filter", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("Filter", ((TextView) filter.get(0)).getText().toString());
    }
}
