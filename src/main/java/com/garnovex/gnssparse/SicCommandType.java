package com.garnovex.gnssparse;

public final class SicCommandType {
  public final static SicCommandType DEVECE_INFO_BOOTVER = new SicCommandType("DEVECE_INFO_BOOTVER");
  public final static SicCommandType DEVECE_INFO_SN = new SicCommandType("DEVECE_INFO_SN");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static SicCommandType swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + SicCommandType.class + " with value " + swigValue);
  }

  private SicCommandType(String swigName) {
    this.swigName = swigName;
    // The counter is read before its own initializer runs, starting from the int default 0, so
    // BOOTVER gets 0 and SN gets 1.
    this.swigValue = swigNext++;
  }

  private SicCommandType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private SicCommandType(String swigName, SicCommandType swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * The order here must match the values for the direct-index path in swigToEnum to hit.
   */
  private static SicCommandType[] swigValues = { DEVECE_INFO_BOOTVER, DEVECE_INFO_SN };
  /**
   * This runs after both constants are built, so it only resets the counter and does not change
   * their values.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
