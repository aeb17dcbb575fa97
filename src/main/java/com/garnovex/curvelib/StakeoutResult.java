package com.garnovex.curvelib;

/**
 * The stake-result struct under the names the map screens read: delta X/Y are the north/east
 * differences from the position to the target, the line values are the mileage and offset on the
 * chosen line, and the distances to start and end are kept in the horizontal/vertical fields.
 */
public class StakeoutResult extends tagStakeResult {
  public StakeoutResult() {
    super();
  }

  public double getDeltaX() {
    return getDetalN();
  }

  public void setDeltaX(double value) {
    setDetalN(value);
  }

  public void setDeltaY(double value) {
    setDetalE(value);
  }

  public void setDeltaZ(double value) {
    setDetalH(value);
  }

  public double getDeltaY() {
    return getDetalE();
  }

  public double getDeltaNorth() {
    return getDetalN();
  }

  public double getDeltaEast() {
    return getDetalE();
  }

  public double getDeltaHeight() {
    return getDetalH();
  }

  public double getDesignHeight() {
    return getDesignHgt();
  }

  public void setHeight(double value) {
    setDesignHgt(value);
  }

  public double getDesignHeightDifference() {
    return getDetalH();
  }

  public double getRemainDistance() {
    return getDistance();
  }

  public double getLineMileage() {
    return getMileage();
  }

  public double getRoadMileage() {
    return getMileage();
  }

  public double getCurrentMileage() {
    return getMileage();
  }

  public double getSideOffset() {
    return getOffset();
  }

  public double getLineOffset() {
    return getOffset();
  }

  public double getStation() {
    return getStationMileage();
  }

  public void setStation(double value) {
    setStationMileage(value);
  }

  public int getElementIndex() {
    return getTargetIndex();
  }

  public void setElementIndex(int value) {
    setTargetIndex(value);
  }

  public void setIndex(int value) {
    setTargetIndex(value);
  }

  public double getDistanceToStart() {
    return southCurveLibJNI.tagStakeResult_horizontal_get(getCPtr(this), this);
  }

  public double getDistanceToEnd() {
    return getVertical();
  }
}
