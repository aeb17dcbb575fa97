package com.garnovex.southcxxlib.dicsvg;

/** Result codes of the feature-file (svg) reader and writer. */
public enum SVGFileError {
  SVG_FILE_SUCCEED(0),
  SVG_FILE_ERROR_OPEN(1),
  SVG_FILE_ERROR_DIC(2),
  SVG_FILE_ERROR_FORMAT(3);

  private final int value;

  SVGFileError(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
