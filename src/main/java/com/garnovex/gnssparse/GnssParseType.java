/*
 * Java enum mirroring a native parse-type number, where each constant carries an int swigValue and
 * swigToEnum maps an int back to its constant.
 */
package com.garnovex.gnssparse;

public enum GnssParseType {
  GNSS_PARSE_ASCII_NULL(-1),
  /**
   * Given no value, it takes the counter left at -1 + 1, which is 0.
   */
  GNSS_PARSE_ASCII_NMEA;

  public final int swigValue() {
    return swigValue;
  }

  public static GnssParseType swigToEnum(int swigValue) {
    GnssParseType[] swigValues = GnssParseType.class.getEnumConstants();
    // The fast path indexes by value, which works only when values equal positions. Here NMEA has
    // value 0 but sits at index 1, so swigToEnum(0) fails the check and the scan finds it.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Any value not held by a constant, for example 5, throws.
    throw new IllegalArgumentException("No enum " + GnssParseType.class + " with value " + swigValue);
  }

  private GnssParseType() {
    this.swigValue = GnssParseType$SwigNext.next++;
  }

  private GnssParseType(int swigValue) {
    this.swigValue = swigValue;
    GnssParseType$SwigNext.next = swigValue+1;
  }

  private GnssParseType(GnssParseType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    GnssParseType$SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;
}
