/*
 * Gives map screens a curve element file under their own names, each method handing one call to
 * the inherited line manager: open or load, count and read elements, find the element near a
 * position, stake out, or collect chord points.
 */
package com.garnovex.curvelib;

/**
 * A curve file of elements (lines between stake nodes) under the names the curve stakeout view
 * uses.
 */
public class CurveFile extends StakeEPLineManager {
  public CurveFile() {
    super();
  }

  public eFileError openFile(String fileName) {
    return openLineFile(fileName);
  }

  public eFileError loadFile(String fileName) {
    return openLineFile(fileName);
  }

  public void clear() {
    clearFile();
  }

  public int getElementCount() {
    return getPolylineCount();
  }

  public boolean getElement(int index, CurveHelper element) {
    return getPolylineItem(index, element);
  }

  public int findElementIndex(double north, double east) {
    return getLatestPolyline(north, east);
  }

  public double getChordInterval() {
    return getMileageInterval();
  }

  public eFileError calculate(int index, double north, double east, double height, StakeoutResult result) {
    return calculateStake(index, north, east, height, result);
  }

  /**
   * The list is cleared first, so on failure it stays empty and false returns; otherwise each node
   * spaced by interval along the element becomes one copied, named point.
   */
  public boolean getChordPoints(int index, double interval, CurvePointList list) {
    return StakeoutFile.fillChordPoints(this, index, interval, list);
  }
}
