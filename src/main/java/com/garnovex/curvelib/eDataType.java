/*
 * Mirrors native stakeout data-type codes. The first constant reads its code from native code, and
 * each later one takes the previous code plus one through DataTypeValueCounter. For example, a
 * first code of 0 gives EP_LINE the code 5.
 */
package com.garnovex.curvelib;

public enum eDataType {
  SCD_STAKEOUT_DATA_TYPE_NULL(southCurveLibJNI.SCD_STAKEOUT_DATA_TYPE_NULL_get()),
  SCD_STAKEOUT_DATA_TYPE_ROAD,
  SCD_STAKEOUT_DATA_TYPE_CURVE,
  SCD_STAKEOUT_DATA_TYPE_LINE,
  SCD_STAKEOUT_DATA_TYPE_POINT,
  SCD_STAKEOUT_DATA_TYPE_EP_LINE;

  private final int swigValue;

  eDataType() {
    swigValue = DataTypeValueCounter.nextValue++;
  }

  eDataType(int swigValue) {
    this.swigValue = swigValue;
    DataTypeValueCounter.nextValue = swigValue+1;
  }
}
