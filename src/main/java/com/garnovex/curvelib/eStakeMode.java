/*
 * Stake mode codes sent by RoadManager.setStakeMode and decoded by getStakeMode. The first code
 * comes from native code, and each later constant counts up by one through StakeModeValueCounter.
 */
package com.garnovex.curvelib;

public enum eStakeMode {
  SCD_STAKE_OUT_TYPE_ROAD(southCurveLibJNI.SCD_STAKE_OUT_TYPE_ROAD_get()),
  SCD_STAKE_OUT_TYPE_TRANSECT,
  SCD_STAKE_OUT_TYPE_POINT,
  SCD_STAKE_OUT_TYPE_SKEW_BRIDGE;

  private final int swigValue;

  eStakeMode() {
    swigValue = StakeModeValueCounter.nextValue++;
  }

  eStakeMode(int swigValue) {
    this.swigValue = swigValue;
    StakeModeValueCounter.nextValue = swigValue+1;
  }

  /**
   * Uses the code as an index when it lines up with declaration order, and otherwise scans. An
   * unknown code throws IllegalArgumentException, so getStakeMode never returns null.
   */
  public static eStakeMode fromValue(int swigValue) {
    eStakeMode[] enumValues = eStakeMode.class.getEnumConstants();
    if (swigValue < enumValues.length && swigValue >= 0 && enumValues[swigValue].swigValue == swigValue)
      return enumValues[swigValue];
    for (eStakeMode swigEnum : enumValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + eStakeMode.class + " with value " + swigValue);
  }

  public final int getSwigValue() {
    return swigValue;
  }
}
