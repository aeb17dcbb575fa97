/*
 * Maps the three road design modes to integer codes shared with the native road library. The first
 * code is read from the library, and each later constant takes the previous code plus one.
 */
package com.garnovex.road;

public enum DesignMode {
  DESIGN_MODE_INTERSECTION(southRoadLibJNI.DESIGN_MODE_INTERSECTION_get()),
  DESIGN_MODE_ELEMENT,
  DESIGN_MODE_COORDINATE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the code as an array index first, which matches while the codes run 0, 1, 2. Otherwise
   * it scans every constant, and an unknown code throws IllegalArgumentException.
   */
  public static DesignMode swigToEnum(int swigValue) {
    DesignMode[] swigValues = DesignMode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (DesignMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + DesignMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private DesignMode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private DesignMode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
