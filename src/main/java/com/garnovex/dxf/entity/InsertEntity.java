/*
 * Block reference entity that records its owning document, a style block, string sizes and a list
 * of text children. It takes its layer from the document header's current layer rather than from
 * the base default.
 */
package com.garnovex.dxf.entity;

import com.garnovex.dxf.DrawingContext;
import com.garnovex.drawing.dxf.header.block.BaseEntity;
import com.garnovex.drawing.dxf.header.block.TextEntity;

import java.util.ArrayList;

public class InsertEntity extends Entity {
  // 属性
  private String name;
  private String label;
  private String sizeX;
  private String sizeY;
  private String sizeZ;
  private DrawingContext document;
  private ArrayList<TextEntity> children;

  private int colorIndex2;
  private int mode;

  public int getMode() {
    return mode;
  }

  private BaseEntity style;

  public InsertEntity(DrawingContext document, double x, double y, double z, BaseEntity style) {
    super(x, y, z);
    // initialize sets x, y and z to 0, so the assignments below must follow it to restore the
    // passed position. document must be non-null because initialize reads its header.
    initialize(document);

    this.x = x;
    this.y = y;
    this.z = z;
    this.style = style;
  }

  private void initialize(DrawingContext document) {
    this.document = document;

    this.name = "PointName";
    this.x = 0.0;
    this.y = 0.0;
    this.z = 0.0;
    this.scale = 0.5;
    this.layerName = document.getHeader().getCurrentLayer();
    this.layer = new LayerInfo(layerName);
    this.label = "";


    this.sizeX = "0.8";
    this.sizeY = "0.8";
    this.sizeZ = "0.8";
    // Separate from the inherited colorIndex, which the base constructor already set to 256.
    this.colorIndex2 = 256;
    this.mode = 0;


    this.children = new ArrayList<>();
  }

  // 属性和字段
  @Deprecated
  private double scale;

  // 追加子项，已存在的先移除
  public void addChild(TextEntity child) {
    // A child that is already present (by equals) is removed first, so adding it again moves it to
    // the end, and addChild never stores it twice.
    if (containsChild(child)) {
      int index = children.indexOf(child);
      children.remove(index);
    }
    children.add(child);
  }

  public String getSizeY() {return sizeY;}


  public boolean containsChild(TextEntity child) {
    return children.contains(child);
  }


  public String getSizeZ() {return sizeZ;}

  public String getSizeX() {return sizeX;}

  @Override
  public double getX() {return x;}

  @Override
  public double getY() {return y;}

  @Override
  public double getZ() {return z;}

  /**
   * Returns the live list, so changes made by callers bypass the duplicate check in addChild.
   */
  public ArrayList<TextEntity> getChildren() {
    return children;
  }

  public BaseEntity getStyle() {
    return style;
  }
}
