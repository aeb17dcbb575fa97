package com.garnovex.curvelib;

/**
 * A polyline record (one stake line or curve element) under the names the map screens use: X is
 * north, Y is east, the station is the start mileage.
 */
public class CurveHelper extends PolylineItem {
  public CurveHelper() {
    super();
  }

  public double getStartX() {
    return getStartNorth();
  }

  public double getStartY() {
    return getStartEast();
  }

  public double getEndX() {
    return getEndNorth();
  }

  public double getEndY() {
    return getEndEast();
  }

  public double getStartStation() {
    return getMileage();
  }

  /** Base direction of the element: its azimuth in degrees (what the span-angle screen measures from). */
  public double getBaseStation() {
    return getAzimuth();
  }

  public void setStartMileage(double value) {
    setMileage(value);
  }

  public double getEndMileage() {
    return getMileage() + getLength();
  }

  public String getLineName() {
    return getName();
  }

  public void setLineName(String value) {
    setName(value);
  }

  public double getStartElevation() {
    return getStartHeight();
  }

  public double getEndElevation() {
    return getEndHeight();
  }

  public double getStartAzimuth() {
    return getAzimuth();
  }

  public double getEndAzimuth() {
    return getAzimuth();
  }

  public boolean isHighlighted() {
    return isStakeMark();
  }

  /** Element type of the line (no native record holds it; 0 = straight line). */
  private int elementType;

  public int getElementType() {
    return elementType;
  }
}
