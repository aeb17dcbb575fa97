package com.garnovex.southcxxlib.dicsvg;

/** An angle (or a time of day) split into degrees, minutes and seconds. */
public class DmsAngle {
  private final int degree;
  private final int minute;
  private final int second;

  public DmsAngle(int degree, int minute, int second) {
    this.degree = degree;
    this.minute = minute;
    this.second = second;
  }

  public int getDegree() { return degree; }
  public int getMinute() { return minute; }
  public int getSecond() { return second; }
}
