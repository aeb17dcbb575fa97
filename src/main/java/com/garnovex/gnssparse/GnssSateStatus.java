/*
 * Java enum mirroring a native satellite status number, where swigValue gives the int and
 * swigToEnum maps an int back to its constant.
 */
package com.garnovex.gnssparse;

public enum GnssSateStatus {
  SATSTA_VISIBLE(0),
  /**
   * Follows the explicit 0, so LOCK gets 1 and RESOLVE gets 2.
   */
  SATSTA_LOCK,
  SATSTA_RESOLVE;

  public final int swigValue() {
    return swigValue;
  }

  public static GnssSateStatus swigToEnum(int swigValue) {
    GnssSateStatus[] swigValues = GnssSateStatus.class.getEnumConstants();
    // Because values equal positions (0, 1 and 2), the direct index hits for every valid value. An
    // out-of-range value such as 3 skips the index, finds no match in the scan and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + GnssSateStatus.class + " with value " + swigValue);
  }

  private GnssSateStatus() {
    this.swigValue = GnssSateStatus$SwigNext.next++;
  }

  private GnssSateStatus(int swigValue) {
    this.swigValue = swigValue;
    GnssSateStatus$SwigNext.next = swigValue+1;
  }

  private GnssSateStatus(GnssSateStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    GnssSateStatus$SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;
}
