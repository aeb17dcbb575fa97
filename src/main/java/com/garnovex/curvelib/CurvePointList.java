package com.garnovex.curvelib;

import java.util.ArrayList;

/**
 * A list of CurvePoint values. add stores a copy, as a native vector does, so a caller may reuse
 * one point object while filling the list.
 */
public class CurvePointList {
  private final ArrayList<CurvePoint> points = new ArrayList<CurvePoint>();

  public void add(CurvePoint point) {
    CurvePoint copy = new CurvePoint();
    copy.setX(point.getX());
    copy.setY(point.getY());
    copy.setName(point.getName());
    points.add(copy);
  }

  public CurvePoint get(int index) {
    return points.get(index);
  }

  public int size() {
    return points.size();
  }

  public void clear() {
    points.clear();
  }
}
