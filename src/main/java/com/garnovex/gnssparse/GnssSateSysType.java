/*
 * Java enum mirroring a native satellite system number, where swigValue gives the int and
 * swigToEnum maps an int back to its constant.
 */
package com.garnovex.gnssparse;

public enum GnssSateSysType {
  SATSYS_NULL(0),
  /**
   * Counts on from the explicit 0, so GPS is 1, GLONASS 2, SBAS 3, GALILEO 4, BD 5 and QZSS 6.
   */
  SATSYS_GPS,
  SATSYS_GLONASS,
  SATSYS_SBAS,
  SATSYS_GALILEO,
  SATSYS_BD,
  SATSYS_QZSS;

  public final int swigValue() {
    return swigValue;
  }

  public static GnssSateSysType swigToEnum(int swigValue) {
    GnssSateSysType[] swigValues = GnssSateSysType.class.getEnumConstants();
    // Values match positions 0 to 6, so every valid value is found by direct index, and anything
    // else such as -1 or 7 ends in the exception.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + GnssSateSysType.class + " with value " + swigValue);
  }

  private GnssSateSysType() {
    this.swigValue = GnssSateSysType$SwigNext.next++;
  }

  private GnssSateSysType(int swigValue) {
    this.swigValue = swigValue;
    GnssSateSysType$SwigNext.next = swigValue+1;
  }

  private GnssSateSysType(GnssSateSysType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    GnssSateSysType$SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;
}
