package com.garnovex.road;

import android.content.Intent;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.config.ProjectManager;
import com.garnovex.stakeout.RoadDesignManager;
import com.garnovex.stakeout.RoadFileList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * Road stakeout: the stake pile list opens a designed road and lists its stakes.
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

    @Before
    public void setUp() {
        // the program reads its settings before any project path
        AppConfig.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pileListOpensARoadAndListsItsStakes() throws Exception {
        RoadDesignManager rdm = RoadDesignManager.getInstance();
        rdm.reset();
        rdm.setDesignMode(DesignMode.DESIGN_MODE_INTERSECTION);
        rdm.addTransition(pi("A", 0, 0));
        rdm.addTransition(pi("B", 100, 0));
        rdm.setLength(20);
        File dir = new File(ProjectManager.getInstance().getRoadPath());
        dir.mkdirs();
        rdm.setFilePath(dir.getPath() + "/pile.road");
        rdm.saveBackup();

        RoadStakePileListActivity piles = Robolectric
                .buildActivity(RoadStakePileListActivity.class, new Intent()).setup().get();
        RoadFileList.getInstance().loadRoadFiles();
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < RoadFileList.getInstance().getRoadFileCount(); i++)
            names.add(RoadFileList.getInstance().getRoadFileName(i));
        // the choice made in the file dialog
        piles.onItemSelected2(0, names.indexOf("pile.road"), names);
        for (int i = 0; i < 300 && !"pile.road".equals(com.garnovex.stakeout.RoadStakeout.getInstance().getCurrentFileName()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        // start, 20, 40, 60, 80 and end
        assertEquals(6, piles.getRecordCount());
        assertEquals("K0+040.000", piles.buildItemLabels(2).get(0));
    }
}
