/*
 * Wraps a native alignment element record behind a long handle, forwarding each getter and setter,
 * with the handle, to a southCurveLibJNI function. The start-point, start-azimuth and direction
 * methods are aliases for the north, east, azimuth and directionR accessors. The element type
 * crosses the native boundary as an integer and is turned back into an enum by swigToEnum. Native
 * memory is freed by delete, called directly or from finalize, only when this wrapper owns it.
 */
package com.garnovex.curvelib;

public class tagElementItem {
  private long swigCPtr;
  /**
   * Decides whether delete frees the native element or only drops the handle.
   */
  protected boolean swigCMemOwn;

  protected tagElementItem(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Zeroes the handle on the first call, so a later call from finalize does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCurveLibJNI.delete_tagElementItem(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setNorth(double value) {
    southCurveLibJNI.tagElementItem_north_set(swigCPtr, this, value);
  }

  public void setType(eElementType value) {
    southCurveLibJNI.tagElementItem_type_set(swigCPtr, this, value.swigValue());
  }

  public eElementType getType() {
    // Throws IllegalArgumentException if the native type value matches no constant.
    return eElementType.swigToEnum(southCurveLibJNI.tagElementItem_type_get(swigCPtr, this));
  }

  public void setEast(double value) {
    southCurveLibJNI.tagElementItem_east_set(swigCPtr, this, value);
  }

  public void setAzimuth(double value) {
    southCurveLibJNI.tagElementItem_azimuth_set(swigCPtr, this, value);
  }

  public boolean getDirectionR() {
    return southCurveLibJNI.tagElementItem_directionR_get(swigCPtr, this);
  }

  public double getNorth() {
    return southCurveLibJNI.tagElementItem_north_get(swigCPtr, this);
  }

  public void setLength(double value) {
    southCurveLibJNI.tagElementItem_length_set(swigCPtr, this, value);
  }

  public double getEast() {
    return southCurveLibJNI.tagElementItem_east_get(swigCPtr, this);
  }

  public double getAzimuth() {
    return southCurveLibJNI.tagElementItem_azimuth_get(swigCPtr, this);
  }

  public double getLength() {
    return southCurveLibJNI.tagElementItem_length_get(swigCPtr, this);
  }

  public void setStartX(double value) {
    setNorth(value);
  }

  public void setStartY(double value) {
    setEast(value);
  }

  public void setStartAzimuth(double value) {
    setAzimuth(value);
  }

  public double getStartX() {
    return getNorth();
  }

  public double getStartY() {
    return getEast();
  }

  public double getStartAzimuth() {
    return getAzimuth();
  }

  /**
   * Returns the native directionR flag unchanged.
   */
  public boolean isForward() {
    return getDirectionR();
  }

  /**
   * Creates a native element owned by this wrapper, freed by delete or finalize.
   */
  public tagElementItem() {
    this(southCurveLibJNI.new_tagElementItem(), true);
  }


  public static enum eElementType {
    CURVE_ELEMENT_TYPE_NONE(southCurveLibJNI.tagElementItem_CURVE_ELEMENT_TYPE_NONE_get()),
    CURVE_ELEMENT_TYPE_POINT,
    CURVE_ELEMENT_TYPE_LINE,
    CURVE_ELEMENT_TYPE_CIRCLE,
    CURVE_ELEMENT_TYPE_EASE;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * First tries the array slot at index swigValue, which hits whenever values equal ordinals,
     * then falls back to a linear scan. Example: if NONE were 5, values would run 5 to 9;
     * swigToEnum(8) fails the range check against 5 constants, and the scan returns CIRCLE.
     */
    public static eElementType swigToEnum(int swigValue) {
      eElementType[] swigValues = eElementType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (eElementType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + eElementType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private eElementType() {
      // Reads and bumps the counter in the nested class, because enum constructors cannot use the
      // enum's own static fields.
      this.swigValue = ElementTypeSwigNext.next++;
    }

    @SuppressWarnings("unused")
    private eElementType(int swigValue) {
      this.swigValue = swigValue;
      ElementTypeSwigNext.next = swigValue+1;
    }

    private final int swigValue;

    private static class ElementTypeSwigNext {
      private static int next = 0;
    }
  }
}
