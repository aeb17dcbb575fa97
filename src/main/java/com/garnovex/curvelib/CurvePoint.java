package com.garnovex.curvelib;

/**
 * One point of a chord or stake list: X is north, Y is east, with an optional name.
 */
public class CurvePoint {
  private double x;
  private double y;
  private String name = "";

  public double getX() {
    return x;
  }

  public void setX(Double value) {
    x = value;
  }

  public double getY() {
    return y;
  }

  public void setY(Double value) {
    y = value;
  }

  public String getName() {
    return name;
  }

  public void setName(String value) {
    name = value;
  }

  public double getNorth() {
    return x;
  }

  public double getEast() {
    return y;
  }
}
