/*
 * Entity fixed at the origin that adds nothing to its base class.
 */
package com.garnovex.dxf.entity;

public class PointEntity extends Entity {
  public PointEntity() {
    super(0, 0, 0);
  }
}
