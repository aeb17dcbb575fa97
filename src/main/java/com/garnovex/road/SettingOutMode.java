/*
 * Java mirror of the native setting-out modes. The first constant's integer comes from the native
 * library, and the two that follow take consecutive integers through the SwigNext counter.
 * swigToEnum maps an integer back, checking the ordinal position before searching linearly, and
 * throws for values that match no constant.
 */
package com.garnovex.road;

public enum SettingOutMode {
  SETTING_OUT_MODE_ROAD(southRoadLibJNI.SETTING_OUT_MODE_ROAD_get()),
  /**
   * Section is the road value plus one, and stake is the road value plus two.
   */
  SETTING_OUT_MODE_SECTION,
  SETTING_OUT_MODE_STAKE;

  public final int swigValue() {
    return swigValue;
  }

  public static SettingOutMode swigToEnum(int swigValue) {
    SettingOutMode[] swigValues = SettingOutMode.class.getEnumConstants();
    // Fast path when the value equals the ordinal
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SettingOutMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SettingOutMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SettingOutMode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SettingOutMode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  // Holds the value given to the next constant declared without one
  private static class SwigNext {
    private static int next = 0;
  }
}
