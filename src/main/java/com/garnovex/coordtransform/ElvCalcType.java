/*
 * Lists the interpolation choices CoordTransform.setElvCalcType sends to native code as ints. Each
 * constant's int is taken from a counter in declaration order, so ECT_NULL is 0 and ECT_SPLINE is
 * 3.
 */
package com.garnovex.coordtransform;

public enum ElvCalcType {
  ECT_NULL,
  ECT_BILINEAR,
  ECT_QUADRATIC,
  ECT_SPLINE,
  ECT_WEIGHT_SP;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the value as an array index first and falls back to a linear scan; a value no constant
   * carries throws IllegalArgumentException, for example 7.
   */
  public static ElvCalcType fromSwigValue(int swigValue) {
    ElvCalcType[] swigValues = ElvCalcType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ElvCalcType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ElvCalcType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ElvCalcType() {
    // The shared counter hands out 0, 1, 2 and so on as each constant is built, so reordering the
    // constants changes the ints sent to native code.
    this.swigValue = SwigNext.next++;
  }

  private final int swigValue;

  // Counter that numbers the constants in declaration order
  private static class SwigNext {
    private static int next = 0;
  }
}
