/*
 * Wraps a native vertical curve record holding mileage, height, slope, radius and type, and each
 * accessor passes the stored pointer to southRoadLibJNI. The public constructor gives an object
 * that owns its native memory, which delete frees and finalize also triggers.
 */
package com.garnovex.road;

public class VerticalCurve {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public VerticalCurve() {
    this(southRoadLibJNI.new_VerticalCurve(), true);
  }

  /**
   * Wraps an existing pointer. Passing cMemoryOwn as false means delete never frees the native
   * object.
   */
  protected VerticalCurve(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null curve, so callers can pass no curve as a zero pointer.
   */
  protected static long getCPtr(VerticalCurve obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_VerticalCurve(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setMileage(double value) {
    southRoadLibJNI.VerticalCurve_mileage_set(swigCPtr, this, value);
  }

  public double getMileage() {
    return southRoadLibJNI.VerticalCurve_mileage_get(swigCPtr, this);
  }

  public void setHeight(double value) {
    southRoadLibJNI.VerticalCurve_height_set(swigCPtr, this, value);
  }

  public double getHeight() {
    return southRoadLibJNI.VerticalCurve_height_get(swigCPtr, this);
  }

  public void setRadius(double value) {
    southRoadLibJNI.VerticalCurve_radius_set(swigCPtr, this, value);
  }

  /**
   * Slope is read from the native object, and no method in this class sets it.
   */
  public double getSlope() {
    return southRoadLibJNI.VerticalCurve_slope_get(swigCPtr, this);
  }

  public double getRadius() {
    return southRoadLibJNI.VerticalCurve_radius_get(swigCPtr, this);
  }

  public void setType(int value) {
    southRoadLibJNI.VerticalCurve_type_set(swigCPtr, this, value);
  }

  public int getType() {
    return southRoadLibJNI.VerticalCurve_type_get(swigCPtr, this);
  }

  protected void finalize() {
    delete();
  }
}
