/*
 * Maps the two stake-making types to integer codes shared with the native road library. The first
 * code is read from the library and the second is that code plus one.
 */
package com.garnovex.road;

public enum MakeStakeType {
  MAKE_STAKE_TYPE_MARK(southRoadLibJNI.MAKE_STAKE_TYPE_MARK_get()),
  MAKE_STAKE_TYPE_SPACE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the code as an array index, then scans all constants. A code matching neither constant
   * throws IllegalArgumentException.
   */
  public static MakeStakeType swigToEnum(int swigValue) {
    MakeStakeType[] swigValues = MakeStakeType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (MakeStakeType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + MakeStakeType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private MakeStakeType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private MakeStakeType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
