/*
 * Java mirror of a native section-direction value. The first constant takes its integer from the
 * native library, and each later constant takes the next integer through the SwigNext counter.
 * swigToEnum maps an integer back to a constant: it tries the ordinal first, then searches all
 * constants, and throws IllegalArgumentException for an unknown value.
 */
package com.garnovex.road;

public enum SectionDirection {
  SECTION_DIRECTION_LEFT(southRoadLibJNI.SECTION_DIRECTION_LEFT_get()),
  /**
   * Takes the value one above the left direction's native value.
   */
  SECTION_DIRECTION_RIGHT;

  public final int swigValue() {
    return swigValue;
  }

  public static SectionDirection swigToEnum(int swigValue) {
    SectionDirection[] swigValues = SectionDirection.class.getEnumConstants();
    // Fast path when the value equals the ordinal
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SectionDirection swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SectionDirection.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SectionDirection() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SectionDirection(int swigValue) {
    this.swigValue = swigValue;
    // Sets the counter so the next constant without a value continues from this one.
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  // Holds the value given to the next constant declared without one
  private static class SwigNext {
    private static int next = 0;
  }
}
