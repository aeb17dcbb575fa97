package com.garnovex.southcxxlib.encrypt;

/** One zoom level of a label tile grid: its rows and columns of tiles and the map units per pixel. */
public class TileLevel {
  private int rowCount;
  private int columnCount;
  private double resolutionX;
  private double resolutionY;

  public int getRowCount() { return rowCount; }
  public void setRowCount(int value) { rowCount = value; }
  public int getColumnCount() { return columnCount; }
  public void setColumnCount(int value) { columnCount = value; }
  public double getResolutionX() { return resolutionX; }
  public void setResolutionX(double value) { resolutionX = value; }
  public double getResolutionY() { return resolutionY; }
  public void setResolutionY(double value) { resolutionY = value; }
}
