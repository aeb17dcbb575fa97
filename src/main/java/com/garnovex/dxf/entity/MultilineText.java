/*
 * Multi-line text entity that joins its lines into one string. While doing so, it estimates the
 * rendered width of the last non-empty line and stores it in textWidth.
 */
package com.garnovex.dxf.entity;

import java.util.ArrayList;

public class MultilineText extends Entity {

  public StringBuilder buildText() {
    StringBuilder str = new StringBuilder();

    // Stays 0 when every line is empty, so the first line is then the one measured.
    int lastNonEmptyIndex = 0;

    // 各行以 \P 连接，并记下最后一个非空行
    for (int i = 0; i < lines.size(); ++i) {
      str.append(lines.get(i));
      if (lines.get(i).length() > 0) lastNonEmptyIndex = i;

      if (i != lines.size() - 1) {
        str.append("\\P");
      }
    }

    String line = lines.isEmpty() ? "" : lines.get(lastNonEmptyIndex);

    int spaceCount = line.length() - line.replaceAll("\\s", "").length();
    // Counts non-whitespace characters, not words. For "ab c" with height 2.5 and both scales 1,
    // this is 3 and spaceCount is 1, so textWidth becomes 3*1 + 1*1 = 4.
    int wordCount = line.length() - spaceCount;

    // The scales are computed into locals, so repeated calls give the same result. Height 5 turns 1.0
    // into 2.0.
    double scaledWidth = (height * widthScale) / 2.5;
    double scaledHeight = (height * heightScale) / 2.5;

    // 按该行的字符数和空白数估算文字宽度
    textWidth = wordCount * scaledWidth + spaceCount * scaledHeight;
    return str;
  }
  private ArrayList<String> lines = new ArrayList<String>();
  private int attachment;
  private int direction;
  private double height;
  private double widthScale;
  private double heightScale;
  private double textWidth;

  public double getTextWidth() { return textWidth; }
  public int getAttachment() { return attachment; }
  public int getDirection() { return direction; }
  public double getHeight() {  return height; }
  protected MultilineText() {
    super(0, 0, 0);
  }
}
