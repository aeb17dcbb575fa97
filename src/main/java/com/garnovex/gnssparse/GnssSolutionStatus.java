/*
 * Java enum mirroring a native solution status number with explicit values, where swigValue gives
 * the int and swigToEnum maps an int back to its constant.
 */
package com.garnovex.gnssparse;

public enum GnssSolutionStatus {
  ST_INVALID_FIX(0),
  ST_GPS_FIX(1),
  ST_DGPS_FIX(2),
  /**
   * Value 3 is skipped, so from here each value is one more than its position.
   */
  ST_RTK_FIX(4),
  ST_FRTK_FIX(5),
  ST_INERTIAL_FIX(6),
  ST_FIXEDPOS_FIX(7),
  ST_RTX_FIX(8);

  public final int swigValue() {
    return swigValue;
  }

  public static GnssSolutionStatus swigToEnum(int swigValue) {
    GnssSolutionStatus[] swigValues = GnssSolutionStatus.class.getEnumConstants();
    // For 0, 1 and 2 the direct index hits. swigToEnum(4) finds value 5 at index 4, so the scan
    // returns ST_RTK_FIX at index 3, while swigToEnum(3) finds no constant and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + GnssSolutionStatus.class + " with value " + swigValue);
  }

  private GnssSolutionStatus() {
    this.swigValue = GnssSolutionStatus$SwigNext.next++;
  }

  private GnssSolutionStatus(int swigValue) {
    this.swigValue = swigValue;
    GnssSolutionStatus$SwigNext.next = swigValue+1;
  }

  private GnssSolutionStatus(GnssSolutionStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    GnssSolutionStatus$SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;
}
