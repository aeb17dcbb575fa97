/*
 * Lists result codes of the native road library, success and error alike, as Java constants. The
 * first code is read from the library and each later constant takes the previous code plus one, so
 * the order here must match the library's numbering.
 */
package com.garnovex.road;

public enum RoadError {
  ROAD_DESIGN_SUCCEED(southRoadLibJNI.ROAD_DESIGN_SUCCEED_get()),
  ERROR_ROAD_DESIGN_MODE,
  ERROR_LACK_INTERSECTION,
  ERROR_LACK_ELEMENT,
  ERROR_ELEMENT_CALCULATE,
  ERROR_INTERSECTION_CALCULATE,
  ERROR_LACK_FIRST_POINT,
  ERROR_INVALID_TYPE,
  ERROR_INVALID_RADIUS,
  ERROR_MAKE_STAKE_TYPE,
  ERROR_LACK_VERTICAL_CURVE,
  SETTING_OUT_SUCCEED,
  ERROR_LACK_ROAD,
  ERROR_OVERSTEP,
  ERROR_IO_FAILED,
  IO_SUCCEED,
  ERROR_LACK_COORDINATE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the code as an array index first, which matches while the codes run from 0 without gaps.
   * Otherwise it scans all constants, and an unknown code throws IllegalArgumentException.
   */
  public static RoadError swigToEnum(int swigValue) {
    RoadError[] swigValues = RoadError.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (RoadError swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + RoadError.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private RoadError() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private RoadError(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
