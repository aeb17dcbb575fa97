/*
 * Wraps a native road element record through a pointer held for the southRoadLibJNI library. Each
 * getter and setter passes that pointer and this object to a native accessor for one field. The
 * no-argument constructor allocates a new native record and owns it, while the protected
 * constructor wraps an existing pointer with or without ownership. release frees the native record
 * only when it is owned and then zeroes the pointer, and finalize calls release when the object is
 * collected. ElementType maps element kinds to their native integer codes.
 */
package com.garnovex.road;

public class Element {
  public Element() {
    this(southRoadLibJNI.new_Element(), true);
  }

  protected Element(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Yields 0 for a null element, which is the same value a released element holds.
   */
  protected static long getCPtr(Element obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The first call frees an owned record and zeroes the pointer, and later calls see 0 and do
   * nothing. An unowned pointer is only dropped and never freed.
   */
  public synchronized void release() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native delete, so a repeated call cannot free the same
        // record twice.
        swigCMemOwn = false;
        southRoadLibJNI.delete_Element(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setNorth(double value) {
    southRoadLibJNI.Element_north_set(swigCPtr, this, value);
  }

  public void setModified(int value) {
    southRoadLibJNI.Element_modified_set(swigCPtr, this, value);
  }

  public void setType(ElementType value) {
    southRoadLibJNI.Element_type_set(swigCPtr, this, value.swigValue());
  }

  public void setDirection(boolean value) {
    southRoadLibJNI.Element_direction_set(swigCPtr, this, value);
  }

  public ElementType getType() {
    // Turns the native integer code back into a constant. An unknown code throws
    // IllegalArgumentException.
    return ElementType.swigToEnum(southRoadLibJNI.Element_type_get(swigCPtr, this));
  }

  public void setEast(double value) {
    southRoadLibJNI.Element_east_set(swigCPtr, this, value);
  }

  public void setAzimuth(double value) {
    southRoadLibJNI.Element_azimuth_set(swigCPtr, this, value);
  }

  public boolean getDirection() {
    return southRoadLibJNI.Element_direction_get(swigCPtr, this);
  }

  public double getMileage() {
    return southRoadLibJNI.Element_mileage_get(swigCPtr, this);
  }

  public void setStartRadius(double value) {
    southRoadLibJNI.Element_startRadius_set(swigCPtr, this, value);
  }

  public double getNorth() {
    return southRoadLibJNI.Element_north_get(swigCPtr, this);
  }

  public void setEndRadius(double value) {
    southRoadLibJNI.Element_endRadius_set(swigCPtr, this, value);
  }

  public double getEast() {
    return southRoadLibJNI.Element_east_get(swigCPtr, this);
  }

  public void setLength(double value) {
    southRoadLibJNI.Element_length_set(swigCPtr, this, value);
  }

  @Override
  protected void finalize() {
    release();
  }

  public double getAzimuth() {
    return southRoadLibJNI.Element_azimuth_get(swigCPtr, this);
  }

  public int getModified() {
    return southRoadLibJNI.Element_modified_get(swigCPtr, this);
  }

  public double getAzimuth1() {
    return southRoadLibJNI.Element_azimuth1_get(swigCPtr, this);
  }

  public double getStartRadius() {
    return southRoadLibJNI.Element_startRadius_get(swigCPtr, this);
  }

  public double getEndRadius() {
    return southRoadLibJNI.Element_endRadius_get(swigCPtr, this);
  }

  public double getLength() {
    return southRoadLibJNI.Element_length_get(swigCPtr, this);
  }

  /**
   * Address of the native record, and 0 after release.
   */
  private long swigCPtr;
  /**
   * True when this object must free the native record itself.
   */
  protected boolean swigCMemOwn;
  public enum ElementType {
    ELEMENT_TYPE_NONE(southRoadLibJNI.Element_ELEMENT_TYPE_NONE_get()),
    ELEMENT_TYPE_POINT,
    ELEMENT_TYPE_LINE,
    ELEMENT_TYPE_CIRCLE,
    ELEMENT_TYPE_EASE;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Tries the code as an array index first, which works while the codes run from 0 in order.
     * Otherwise it scans all constants, and an unknown code throws.
     */
    public static ElementType swigToEnum(int swigValue) {
      ElementType[] swigValues = ElementType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ElementType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ElementType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private ElementType() {
      this.swigValue = SwigNext.next++;
    }

    /**
     * Only the first constant uses this constructor, with a code read from the library. The others
     * take the next code in turn: if NONE were 0, POINT would be 1 and EASE 4.
     */
    @SuppressWarnings("unused")
    private ElementType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

}
