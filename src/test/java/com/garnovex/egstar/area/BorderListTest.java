package com.garnovex.egstar.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.EGStarSurveyMapActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.BorderManager;
import com.garnovex.stakeout.NamedCoordinate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** Area survey (Measure popup): the border list shows the area and perimeter of a border. */
@RunWith(RobolectricTestRunner.class)
public class BorderListTest {

    /** The tests of this class share the program's border manager: each leaves it with no borders. */
    @After
    public void noBorders() {
        BorderManager.getInstance().clear();
    }

    @Test
    public void borderOfFourCornersShowsAreaAndPerimeter() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        EGStarSurveyMapActivity map = (EGStarSurveyMapActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemAreaSurvey);
        map.findViewById(R.id.bottomBtn2).performClick();
        BorderListActivity list = ProgramStart.follow(map);
        assertEquals(0, list.getRecordCount());

        // Add: a new border, closed with the back arrow (the borders are saved)
        list.findViewById(R.id.btAdd).performClick();
        BorderAddActivity add = ProgramStart.follow(list);
        shadowOf(add).clickMenuItem(android.R.id.home);
        assertTrue(add.isFinishing());

        // its corners, as picked on the area map: a 50 m x 100 m rectangle
        double[][] corners = {{0, 0}, {0, 100}, {50, 100}, {50, 0}};
        for (double[] c : corners) {
            NamedCoordinate p = new NamedCoordinate();
            p.setNorthing(c[0]);
            p.setEasting(c[1]);
            BorderManager.getInstance().getBorder(0).getEntries().add(p);
        }
        BorderManager.getInstance().save();
        BorderManager.getInstance().load();

        map.findViewById(R.id.bottomBtn2).performClick();
        list = ProgramStart.follow(map);
        assertEquals(1, list.getRecordCount());
        ArrayList<String> row = list.buildItemLabels(0);
        assertEquals(5000.0, Double.parseDouble(row.get(2)), 1e-4);
        assertEquals(300.0, Double.parseDouble(row.get(3)), 1e-4);
    }

    /** List → Add → the back arrow: the list the user comes back to counts the new border. */
    @Test
    public void borderAddedWithAddIsCountedWhenTheListResumes() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        EGStarSurveyMapActivity map = (EGStarSurveyMapActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemAreaSurvey);
        map.findViewById(R.id.bottomBtn2).performClick();
        ActivityController<BorderListActivity> screen = Robolectric.buildActivity(BorderListActivity.class,
                shadowOf(map).getNextStartedActivity()).setup();
        BorderListActivity list = screen.get();
        int before = list.getRecordCount();

        list.findViewById(R.id.btAdd).performClick();
        BorderAddActivity add = ProgramStart.follow(list);
        screen.pause().stop();
        shadowOf(add).clickMenuItem(android.R.id.home);
        assertTrue(add.isFinishing());
        screen.restart().resume();

        assertEquals(list.getString(R.string.SurfaceManagerNumsRecordTip, before + 1),
                ((TextView) list.findViewById(R.id.textViewShowNumsRecord)).getText().toString());
    }
}
