package com.garnovex.road;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.config.ProjectManager;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.EGStarStakeMapActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.listview.ZrcListView;
import com.garnovex.stakeout.RoadDesignManager;
import com.garnovex.stakeout.RoadFileList;
import com.garnovex.stakeout.RoadStakeout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Road stakeout from the main screen: Measure popup "Road stake" opens the stake map, whose list
 * button opens the stake pile list; a road file opened there lists its stakes and sets out.
 */
@RunWith(RobolectricTestRunner.class)
public class RoadStakeoutScreensTest {

    private static Intersection pi(String name, double north, double east) {
        Intersection p = new Intersection();
        p.setName(name);
        p.setNorth(north);
        p.setEast(east);
        return p;
    }

    private static VerticalCurve pvi(double mileage, double height) {
        VerticalCurve v = new VerticalCurve();
        v.setMileage(mileage);
        v.setHeight(height);
        return v;
    }

    /** The pile list, opened from the main screen's road stake map. */
    private static RoadStakePileListActivity pileList(EGStarMainActivity main) {
        EGStarStakeMapActivity map = (EGStarStakeMapActivity) ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarMeasure,
                R.id.tvPopupMenuItemRoadStake);
        map.findViewById(R.id.bottomBtn2).performClick();
        return ProgramStart.follow(map);
    }

    /** The pile list from the main screen, with a road of 100 m due north and a stake every 20 m open. */
    private static RoadStakePileListActivity openPileRoad() throws Exception {
        EGStarMainActivity main = ProgramStart.mainScreen();
        // a road file of the project: 100 m due north, rising from 10 m to 11 m, a stake every 20 m
        RoadDesignManager rdm = RoadDesignManager.getInstance();
        rdm.reset();
        rdm.setDesignMode(DesignMode.DESIGN_MODE_INTERSECTION);
        rdm.addTransition(pi("A", 0, 0));
        rdm.addTransition(pi("B", 100, 0));
        rdm.addSlope(pvi(0, 10));
        rdm.addSlope(pvi(100, 11));
        rdm.setLength(20);
        File dir = new File(ProjectManager.getInstance().getRoadPath());
        dir.mkdirs();
        rdm.setFilePath(dir.getPath() + "/pile.road");
        rdm.saveBackup();

        RoadStakePileListActivity piles = pileList(main);

        piles.findViewById(R.id.btnOpenFile).performClick();
        ShadowLooper.idleMainLooper();
        ListView files = ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getController().getListView();
        shadowOf(files).populateItems();
        int row = 0;
        while (!"pile.road".equals(RoadFileList.getInstance().getRoadFileName(row)))
            row++;
        files.performItemClick(null, row, row);
        // the file opens on a background task
        for (int i = 0; i < 300 && !"pile.road".equals(RoadStakeout.getInstance().getCurrentFileName()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        return piles;
    }

    @Test
    public void pileListOpensARoadListsItsStakesAndSetsOut() throws Exception {
        RoadStakePileListActivity piles = openPileRoad();
        // start, 20, 40, 60, 80 and end
        assertEquals(6, piles.getRecordCount());
        assertEquals("K0+040.000", piles.buildItemLabels(2).get(0));

        // standing at N 50, E 3, H 12: mileage 50, 3 m right of the centre line, 1.5 m above the design
        SettingOutResult result = RoadStakeout.getInstance().calculate(50, 3, 12);
        assertFalse(RoadStakeout.getInstance().isOutOfRange());
        assertEquals(50, result.getMileage(), 1e-6);
        assertEquals(3, result.getOffset(), 1e-6);
        assertEquals(-3, result.getDE(), 1e-6);
        assertEquals(10.5, result.getDesignH(), 1e-9);
        assertEquals(-1.5, result.getDH(), 1e-9);

        // "road stake" goes back to the stake map in road mode
        piles.findViewById(R.id.btnRoadStake).performClick();
        Intent stake = shadowOf(piles).getNextStartedActivity();
        assertEquals(EGStarStakeMapActivity.class.getName(), stake.getComponent().getClassName());
        assertEquals(105, stake.getIntExtra(ControlDataSourceGlobalUtil.mainUiDoSomeThingTypeKey, 0));
    }

    /** Road stake, back to the pile list, then point stake with no pile chosen: the list asks for one. */
    @Test
    public void pointStakeAfterRoadStakeAsksForAPile() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        RoadStakePileListActivity piles = pileList(main);

        piles.findViewById(R.id.btnRoadStake).performClick();
        shadowOf(piles).getNextStartedActivity();
        piles.findViewById(R.id.btnPointStake).performClick();
        assertNull(shadowOf(piles).getNextStartedActivity());
        assertEquals(piles.getString(R.string.NoPointSelected), ShadowToast.getTextOfLatestToast());
    }

    /** The filter switched to mileage takes numbers: its field gets the number input class. */
    @Test
    public void mileageFilterTakesNumbers() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        RoadStakePileListActivity piles = pileList(main);

        ((Spinner) piles.findViewById(R.id.spinerPortFilter)).setSelection(1);
        ShadowLooper.idleMainLooper();
        int type = ((EditText) piles.findViewById(R.id.editTextFilter)).getInputType();
        assertEquals(InputType.TYPE_CLASS_NUMBER, type & InputType.TYPE_MASK_CLASS);
    }

    /** A pile tapped, then a name filter that leaves only another pile: point stake asks for a pile again. */
    @Test
    public void pointStakeAfterFilteringAsksForAPileAgain() throws Exception {
        RoadStakePileListActivity piles = openPileRoad();
        ZrcListView rows = piles.findViewById(R.id.listViewCommonFeatureItems);
        rows.getOnItemClickListener().onItemClick(rows, null, 0, 0);
        ((EditText) piles.findViewById(R.id.editTextFilter)).setText("040");
        piles.findViewById(R.id.imgButtonSearch).performClick();
        piles.findViewById(R.id.btnPointStake).performClick();
        assertNull(shadowOf(piles).getNextStartedActivity());
        assertEquals(piles.getString(R.string.NoPointSelected), ShadowToast.getTextOfLatestToast());
    }
}
