package com.garnovex.curvelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stake point and stake line files and the stakeout values through the curvelib wrappers. */
@RunWith(RobolectricTestRunner.class)
public class StakeFileTest {
  @Rule public TemporaryFolder dir = new TemporaryFolder();

  private static tagCurveNode node(String name, double n, double e, double h) {
    tagCurveNode node = new tagCurveNode();
    node.setName(name);
    node.setNorth(n);
    node.setEast(e);
    node.setHeight(h);
    return node;
  }

  @Test
  public void stakePointFileWrittenAndReadBackHoldsTheSamePoints() {
    String path = new File(dir.getRoot(), "default.skp").getPath();
    CurveWriter writer = new CurveWriter();
    writer.addNode(node("P1", 2541234.125, 437654.5, 12.25));
    writer.addNode(node("P2", 2541300.0, 437700.75, 13.5));
    assertEquals(eFileError.SCD_SUCCEED, writer.save(path));

    StakePointManager reader = new StakePointManager();
    assertEquals(eFileError.SCD_SUCCEED, reader.openPointFile(path));
    assertEquals(2, reader.getStakeNodeCount());
    tagCurveNode p = new tagCurveNode();
    assertTrue(reader.getStakeNodeItem(1, p));
    assertEquals("P2", p.getName());
    assertEquals(2541300.0, p.getNorth(), 1e-6);
    assertEquals(437700.75, p.getEast(), 1e-6);
    assertEquals(13.5, p.getHeight(), 1e-6);
    assertEquals(eFileError.SCD_ERROR_OPEN_FILE_FAILED, reader.openPointFile(path + ".missing"));
  }

  @Test
  public void pointStakeoutGivesDistanceAndBearingToTheTarget() {
    StakePointManager points = new StakePointManager();
    points.addStakeNodeItem(node("P1", 1000.0, 2000.0, 10.0));
    // standing 3 m north and 4 m east of the point
    StakeoutResult r = new StakeoutResult();
    assertEquals(eFileError.SCD_SUCCEED, points.calculateStake(0, 1003.0, 2004.0, 10.0, r));
    assertEquals(5.0, r.getRemainDistance(), 1e-9);
    assertEquals(-3.0, r.getDeltaNorth(), 1e-9);
    assertEquals(-4.0, r.getDeltaEast(), 1e-9);
    assertEquals(180.0 + Math.toDegrees(Math.atan2(4, 3)), r.getAzimuth(), 1e-9);
    assertEquals(0, points.getLatestStakeNode(1003.0, 2004.0));
  }

  @Test
  public void lineStakeoutGivesMileageAndSignedOffset() {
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

    // 10 m along the line heading north, 2 m to its right (east), then 2 m to its left
    tagStakeResult r = new tagStakeResult();
    assertEquals(eFileError.SCD_SUCCEED, read.calculateStake(0, 10.0, 2.0, 0.0, r));
    assertEquals(10.0, r.getMileage(), 1e-9);
    assertEquals(2.0, r.getOffset(), 1e-9);
    read.calculateStake(0, 10.0, -2.0, 0.0, r);
    assertEquals(-2.0, r.getOffset(), 1e-9);
    assertEquals(eFileError.SCD_ERROR_LACK_ELEMENT, read.calculateStake(3, 10.0, 2.0, 0.0, r));
  }
}
