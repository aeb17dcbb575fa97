package com.garnovex.gnssparse;

public final class SicVersion {
  public final static SicVersion SIC_VERSION_NULL = new SicVersion("SIC_VERSION_NULL");
  public final static SicVersion SIC_VERSION_SIC12 = new SicVersion("SIC_VERSION_SIC12");
  public final static SicVersion SIC_VERSION_SIC20 = new SicVersion("SIC_VERSION_SIC20");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static SicVersion swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + SicVersion.class + " with value " + swigValue);
  }

  private SicVersion(String swigName) {
    this.swigName = swigName;
    // The counter starts at the int default 0 because its initializer has not run yet, so NULL,
    // SIC12 and SIC20 get 0, 1 and 2.
    this.swigValue = swigNext++;
  }

  private SicVersion(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private SicVersion(String swigName, SicVersion swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Listed in value order, so swigToEnum(2) returns SIC_VERSION_SIC20 by direct index, and a value
   * such as 3 throws after the scan.
   */
  private static SicVersion[] swigValues = { SIC_VERSION_NULL, SIC_VERSION_SIC12, SIC_VERSION_SIC20 };
  /**
   * Runs after the constants exist, so resetting to 0 leaves their values unchanged.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
