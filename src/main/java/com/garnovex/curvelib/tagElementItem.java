package com.garnovex.curvelib;

/**
 * Handle to one native element struct. It frees the struct only when it owns it, and only once.
 */
public class tagElementItem {
  private long swigCPtr;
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
   * Ownership is dropped before the native free and the pointer is zeroed afterwards, so repeated
   * calls do nothing.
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

  /**
   * Stores the enum's integer code. A null value throws NullPointerException.
   */
  public void setType(tagElementItem$eElementType value) {
    southCurveLibJNI.tagElementItem_type_set(swigCPtr, this, value.swigValue());
  }

  /**
   * Throws IllegalArgumentException if the native field holds a code that no constant matches.
   */
  public tagElementItem$eElementType getType() {
    return tagElementItem$eElementType.swigToEnum(southCurveLibJNI.tagElementItem_type_get(swigCPtr, this));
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

  public tagElementItem() {
    this(southCurveLibJNI.new_tagElementItem(), true);
  }

}
