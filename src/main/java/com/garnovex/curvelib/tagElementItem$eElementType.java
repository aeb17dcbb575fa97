package com.garnovex.curvelib;

/**
 * NONE reads its code from native code and each later constant counts up by one. If NONE is n,
 * EASE is n+4.
 */
public enum tagElementItem$eElementType {
  CURVE_ELEMENT_TYPE_NONE(southCurveLibJNI.tagElementItem_CURVE_ELEMENT_TYPE_NONE_get()),
  CURVE_ELEMENT_TYPE_POINT,
  CURVE_ELEMENT_TYPE_LINE,
  CURVE_ELEMENT_TYPE_CIRCLE,
  CURVE_ELEMENT_TYPE_EASE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Fast path for codes that equal the constant's position. Otherwise it scans all constants, and
   * an unmatched code throws.
   */
  public static tagElementItem$eElementType swigToEnum(int swigValue) {
    tagElementItem$eElementType[] swigValues = tagElementItem$eElementType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (tagElementItem$eElementType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + tagElementItem$eElementType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private tagElementItem$eElementType() {
    this.swigValue = ElementTypeSwigNext.next++;
  }

  @SuppressWarnings("unused")
  private tagElementItem$eElementType(int swigValue) {
    this.swigValue = swigValue;
    ElementTypeSwigNext.next = swigValue+1;
  }

  private final int swigValue;
}
