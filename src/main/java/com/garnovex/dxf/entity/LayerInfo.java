/*
 * Named layer record with a settable state; index has no setter and so stays 0.
 */
package com.garnovex.dxf.entity;

public class LayerInfo {
  private String name;
  private int state;
  private int index;

  public LayerInfo(String name) { this.name = name; }

  public int getState() { return state; }

  public void setState(int state) { this.state = state; }

  public String getName() { return name; }

  public int getIndex() { return index; }
}
