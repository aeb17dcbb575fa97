package com.garnovex.curvelib;

/**
 * The stake line file (.skl) under the names the map screens and lists use: a line is read into a
 * CurveHelper, and a stakeout against line n fills a StakeoutResult.
 */
public class StakeoutFile extends StakeLineManager {
  public StakeoutFile() {
    super();
  }

  public eFileError open(String fileName) {
    return openLineFile(fileName);
  }

  public eFileError load(String fileName) {
    return openLineFile(fileName);
  }

  public eFileError save(String fileName) {
    return saveLineFile(fileName);
  }

  public int getCount() {
    return getPolylineCount();
  }

  public int getLineCount() {
    return getPolylineCount();
  }

  public int getElementCount() {
    return getPolylineCount();
  }

  public boolean readStake(int index, CurveHelper line) {
    return getPolylineItem(index, line);
  }

  public boolean getLine(int index, CurveHelper line) {
    return getPolylineItem(index, line);
  }

  public boolean getElement(int index, CurveHelper line) {
    return getPolylineItem(index, line);
  }

  public double getChordInterval() {
    return getMileageInterval();
  }

  public eFileError calculate(int index, double north, double east, double height, StakeoutResult result) {
    return calculateStake(index, north, east, height, result);
  }

  public eFileError calculateStakeout(int index, double north, double east, double height, StakeoutResult result) {
    return calculateStake(index, north, east, height, result);
  }

  public boolean loadNode(int index, CurveHelper line) {
    return getPolylineItem(index, line);
  }

  public eFileError openFile(String fileName) {
    return openLineFile(fileName);
  }

  public eFileError saveFile(String fileName) {
    return saveLineFile(fileName);
  }

  public void clear() {
    clearFile();
  }

  public boolean addLine(CurveHelper line) {
    return addPolylineItem(line);
  }

  public boolean replaceLine(int index, CurveHelper line) {
    return setPolylineItem(index, line);
  }

  public boolean removeLine(int index) {
    return deletePolylineItem(index);
  }

  public void clearLines() {
    clearFile();
  }

  public void clearAll() {
    clearFile();
  }

  public int findElementIndex(double north, double east) {
    return getLatestPolyline(north, east);
  }

  public boolean getChordPoints(int index, double interval, CurvePointList list) {
    return fillChordPoints(this, index, interval, list);
  }

  /**
   * Points along line n every interval metres from its start, with their names, as the native
   * node list gives them.
   */
  static boolean fillChordPoints(StakeLineManager lines, int index, double interval, CurvePointList list) {
    list.clear();
    NodeTextVector nodes = new NodeTextVector();
    if (!lines.getPolylineNodeList(index, interval, nodes)) {
      return false;
    }
    addNodePoints(nodes, list);
    return true;
  }

  /** Adds the nodes' positions and names to the list, as points. */
  static void addNodePoints(NodeTextVector nodes, CurvePointList list) {
    CurvePoint point = new CurvePoint();
    for (int i = 0; i < nodes.size(); i++) {
      NodeText node = nodes.getItem(i);
      point.setX(node.getNorth());
      point.setY(node.getEast());
      point.setName(node.getName());
      list.add(point);
    }
  }
}
