package com.garnovex.dxf.entity;

public class Point2 extends Entity {
  /**
   * Starts at the origin; only fields inherited from Entity apply.
   */
  public Point2() {
    super(0, 0, 0);
  }
}
