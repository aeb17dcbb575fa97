/*
 * Wraps a native vector of doubles. Each method passes the stored native pointer to
 * southRoadLibJNI, and swigCMemOwn records whether this object must free the vector.
 */
package com.garnovex.road;

public class VectorDouble {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public VectorDouble() {
    this(southRoadLibJNI.new_VectorDouble__SWIG_0(), true);
  }

  protected VectorDouble(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VectorDouble obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public double get(int index) {
    return southRoadLibJNI.VectorDouble_get(swigCPtr, this, index);
  }

  /**
   * Frees the native vector only when this object owns it, then zeroes the pointer. Repeat calls,
   * including the one from finalize, then do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_VectorDouble(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void add(double value) {
    southRoadLibJNI.VectorDouble_add(swigCPtr, this, value);
  }

  public void set(int index, double value) {
    southRoadLibJNI.VectorDouble_set(swigCPtr, this, index, value);
  }

  public long size() {
    return southRoadLibJNI.VectorDouble_size(swigCPtr, this);
  }

  protected void finalize() {
    delete();
  }
}
