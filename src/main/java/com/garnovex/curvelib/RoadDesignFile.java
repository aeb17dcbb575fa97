package com.garnovex.curvelib;

/**
 * A curve (.arc) file with its stakeout under the names the curve overlay uses: nodes, the
 * alignment polyline inside a window, the stake points, and the stake mode with its parameters.
 */
public class RoadDesignFile extends ArcFile {
  public RoadDesignFile() {
    super();
  }

  public eFileError openFile(String fileName) {
    return openRoadFile(fileName);
  }

  public eFileError saveFile(String fileName) {
    return saveRoadFile(fileName);
  }

  public void clear() {
    clearFile();
  }

  public int getNodeCount() {
    return getCurveNodeCount();
  }

  public int getCount() {
    return getCurveNodeCount();
  }

  public boolean getNode(int index, tagCurveNode node) {
    return getCurveNodeItem(index, node);
  }

  public boolean getPolyline(BoundingBox window, double maxLength, VertexList vertices) {
    return getNodeListInRange(window, maxLength, vertices);
  }

  /** The nodes' positions and names, as points. */
  public boolean getStakePoints(CurvePointList points, boolean includeRoad, boolean includeCurve, boolean includeLine) {
    points.clear();
    NodeTextVector nodes = new NodeTextVector();
    if (!getNodeTextList(nodes, includeRoad, includeCurve, includeLine)) {
      return false;
    }
    StakeoutFile.addNodePoints(nodes, points);
    return true;
  }

  public eFileError calculateStakeout(double north, double east, double height, StakeoutResult result) {
    return calculateStake(north, east, height, result);
  }

  public void setStakeParameters(eStakeMode mode, double valueA, double valueB, double offset) {
    setStakeMode(mode, valueA, valueB, offset);
  }
}
