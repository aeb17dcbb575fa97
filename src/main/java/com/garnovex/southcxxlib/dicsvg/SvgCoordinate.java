package com.garnovex.southcxxlib.dicsvg;

/** A vertex of a feature file: plane x (east), y (north) and height. */
public class SvgCoordinate {
  private double x;
  private double y;
  private double z;

  public double getX() { return x; }
  public void setX(double value) { x = value; }
  public double getY() { return y; }
  public void setY(double value) { y = value; }
  public double getZ() { return z; }
  public void setZ(double value) { z = value; }
}
