package com.garnovex.curvelib;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the stake files and line stakeout under the stake map: error paths and the offset sign. */
@RunWith(RobolectricTestRunner.class)
public class StakeFileTest {
  @Rule public TemporaryFolder dir = new TemporaryFolder();

  @Test
  public void aMissingStakePointFileIsRefused() {
    StakePointManager reader = new StakePointManager();
    assertEquals(eFileError.SCD_ERROR_OPEN_FILE_FAILED,
        reader.openPointFile(new File(dir.getRoot(), "none.skp").getPath()));
    assertEquals(0, reader.getStakeNodeCount());
  }

  @Test
  public void leftOfALineIsANegativeOffsetAndAMissingLineIsRefused() {
    String path = new File(dir.getRoot(), "default.skl").getPath();
    StakeoutFile lines = new StakeoutFile();
    CurveHelper line = new CurveHelper();
    line.setName("L1");
    line.setStartNorth(0.0);
    line.setStartEast(0.0);
    line.setEndNorth(100.0);
    line.setEndEast(0.0);
    lines.addPolylineItem(line);
    assertEquals(eFileError.SCD_SUCCEED, lines.save(path));
    StakeLineManager read = new StakeLineManager();
    assertEquals(eFileError.SCD_SUCCEED, read.openLineFile(path));

    // 10 m along the line heading north, 2 m to its left (the screen test takes the right)
    tagStakeResult r = new tagStakeResult();
    assertEquals(eFileError.SCD_SUCCEED, read.calculateStake(0, 10.0, -2.0, 0.0, r));
    assertEquals(10.0, r.getMileage(), 1e-9);
    assertEquals(-2.0, r.getOffset(), 1e-9);
    assertEquals(eFileError.SCD_ERROR_LACK_ELEMENT, read.calculateStake(3, 10.0, 2.0, 0.0, r));
  }
}
