/*
 * Single-line text entity that exposes its content, height and text style read-only;
 * EntitiesSection reads these values to write TEXT records.
 */
package com.garnovex.dxf.entity;

import com.garnovex.dxf.table.TextStyle;

public class SingleLineText extends Entity {
  private String content;
  private double textHeight;
  private TextStyle style;

  public String getContent() { return content; }

  public double getTextHeight() { return textHeight; }

  public TextStyle getStyle() { return style; }

  protected SingleLineText() {
    super(0, 0, 0);
  }
}
