/*
 * Verifies that the point library reads from the project currently open. A point recorded in the
 * starting project is counted once. A new project is then created, and the library, opened afresh
 * each time through the helper, must show zero points and then only the point recorded after the
 * switch.
 */
package com.garnovex.basic.project;

import static org.junit.Assert.assertEquals;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After "New project" the point library shows the new project's points, not the previous one's. */
@RunWith(RobolectricTestRunner.class)
public class ProjectPointsTest {

    /**
     * Each call opens a new library screen from the Input popup, so its count reflects the stored
     * data at that moment rather than a list loaded earlier.
     */
    private static SurveyMearsurePointManagerPageActivity library(EGStarMainActivity main) {
        return (SurveyMearsurePointManagerPageActivity) ProgramStart.fromPopup(
                main, R.id.layoutMainUIToolBarInput, R.id.tvPopupMenuItemCoordinateManager);
    }

    @Test
    public void libraryFollowsTheOpenProject() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        SurveyItemManager.getInstance(null).recordPoint(
                CoordinateFormat.fromNorthEastHeight(1, 2, 3), Arrays.asList("D1", "C"));
        assertEquals(1, library(main).getRecordCount());

        ProgramStart.newProject(main, "Next");
        assertEquals(0, library(main).getRecordCount());
        SurveyItemManager.getInstance(null).recordPoint(
                CoordinateFormat.fromNorthEastHeight(4, 5, 6), Arrays.asList("N1", "C"));
        SurveyMearsurePointManagerPageActivity next = library(main);
        assertEquals(1, next.getRecordCount());
        // Label 0 of the first row on the page is the point name, so "N1" shows the row comes from
        // the new project.
        assertEquals("N1", next.buildItemLabels(next.pageItemIndexes.get(0)).get(0));
    }
}
