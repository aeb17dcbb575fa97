package com.garnovex.curvelib;

/**
 * A north/east window (the native rect) under the name the curve overlay uses.
 */
public class BoundingBox extends Rect2 {
  public BoundingBox() {
    super();
  }
}
