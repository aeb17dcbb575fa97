package com.garnovex.basic.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.egstar.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The point library (opened from the Input popup and the main screen): it lists the project's
 * points, and a row tap opens the edit/check/remove menu for the point in that row.
 */
@RunWith(RobolectricTestRunner.class)
public class PointLibraryTest {

    @Test
    public void listsPointsAndTapOpensMenu() {
        Context app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        AppConfig.getInstance(app);
        SurveyItemManager.getInstance(app);
        DatabaseManager.getInstance(app);
        new File(ProjectManager.getInstance().getProjectDataPath()).mkdirs();
        assertEquals(0, ProjectManager.getInstance().createProject(app, "lib", "", "tester", "", false));
        for (String name : new String[] {"A1", "A2"}) {
            SurveyBaseItem p = new SurveyBaseItem();
            p.setPointName(name);
            p.setCode("C");
            p.setIsDelete(false);
            p.setModeOfCoor(5);
            DatabaseManager.getInstance(null).getSurveyBaseDao().insert(p);
        }

        SurveyMearsurePointManagerPageActivity screen =
                Robolectric.buildActivity(SurveyMearsurePointManagerPageActivity.class).setup().get();
        assertEquals(2, screen.getRecordCount());
        // Newest first: row 0 of the page is A2.
        screen.styleItemView(null, 0);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals("A2", screen.buildItemLabels(screen.pageItemIndexes.get(0)).get(0));

        // The Detail popup's library row opens the library detail screen.
        View row = new View(screen);
        row.setId(R.id.layoutOther_2);
        screen.OnCustomOtherWindowClickItem(row);
        assertEquals(SurveyMeasureLibraryDetailedActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
