/*
 * Base for drawing entities: holds a position, a layer (named "0" by default), a color index that
 * defaults to 256 and a hidden flag. getVisibility reports the flag as 0 when it is set and 1
 * otherwise.
 */
package com.garnovex.dxf.entity;

public class Entity {
  protected String layerName;
  protected LayerInfo layer;
  protected int colorIndex;
  protected double x, y, z;
  private boolean hidden;

  public void setColorIndex(int i) {
    colorIndex = i;
  }

  /**
   * Replaces only the layer object; layerName keeps its old value.
   */
  public void setLayer(LayerInfo layer) {
    this.layer = layer;

  }

  public Entity(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;

    layerName = "0";
    layer = new LayerInfo(layerName);
    colorIndex = 256;
    hidden = true;
  }

  public double getX() { return x; }


  public double getY() { return y; }


  public double getZ() { return z; }


  public int getColorIndex() { return colorIndex; }
  public int getVisibility() { return hidden ? 0 : 1; }
  public LayerInfo getLayer() { return layer; }

}
