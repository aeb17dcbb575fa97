/*
 * Java mirror of the native fill and dig marks for a side slope. Fill takes its integer from the
 * native library and dig takes the next one. swigToEnum converts a native integer back, using the
 * ordinal when it matches and a linear search otherwise, and throws IllegalArgumentException when
 * nothing matches.
 */
package com.garnovex.road;

public enum SideSlopeMark {
  SIDESLOPE_MARK_FILL(southRoadLibJNI.SIDESLOPE_MARK_FILL_get()),
  SIDESLOPE_MARK_DIG;

  public final int swigValue() {
    return swigValue;
  }

  public static SideSlopeMark swigToEnum(int swigValue) {
    SideSlopeMark[] swigValues = SideSlopeMark.class.getEnumConstants();
    // Fast path when the value equals the ordinal
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SideSlopeMark swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SideSlopeMark.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SideSlopeMark() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SideSlopeMark(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  // Holds the value given to the next constant declared without one
  private static class SwigNext {
    private static int next = 0;
  }
}
