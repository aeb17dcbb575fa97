/*
 * Names native status codes. SCD_SUCCEED reads its code from native code, and each following
 * constant takes the previous code plus one through FileErrorValueCounter, in declaration order.
 */
package com.garnovex.curvelib;

public enum eFileError {
  SCD_SUCCEED(southCurveLibJNI.SCD_SUCCEED_get()),
  SCD_ERROR_OPEN_FILE_FAILED,
  SCD_ERROR_FILE_ID_WRONG,
  SCD_ERROR_MEMORY_FAILED,
  SCD_ERROR_LACK_ELEMENT,
  SCD_ERROR_FIRST_LACK_POINT,
  SCD_ERROR_LENGTH_INVALID,
  SCD_ERROR_Z_Z,
  SCD_ERROR_RADIUS_INVALID,
  SCD_ERROR_INVALID_TYPE,
  SCD_ERROR_MAKE_TYPE,
  SCD_ERROR_OVERSTEP,
  SCD_ERROR_RADIUS_ZERO,
  SCD_ERROR_MODE_INVALID,
  SCD_ERROR_ANGLE_INVALID,
  SCD_ERROR_2PT_EQUAL,
  SCD_ERROR_3PT_ONLINE,
  SCD_ERROR_DIST_NOT_EQUAL;

  private final int swigValue;

  eFileError() {
    swigValue = FileErrorValueCounter.nextValue++;
  }

  eFileError(int swigValue) {
    this.swigValue = swigValue;
    FileErrorValueCounter.nextValue = swigValue+1;
  }

  /**
   * First tries the code as an array index, which hits while codes match declaration positions.
   * For example, if SCD_SUCCEED is 0, code 3 finds SCD_ERROR_MEMORY_FAILED directly. Otherwise it
   * scans every constant and throws IllegalArgumentException when none matches.
   */
  public static eFileError fromValue(int swigValue) {
    eFileError[] enumValues = eFileError.class.getEnumConstants();
    if (swigValue < enumValues.length && swigValue >= 0 && enumValues[swigValue].swigValue == swigValue)
      return enumValues[swigValue];
    for (eFileError swigEnum : enumValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + eFileError.class + " with value " + swigValue);
  }
}
