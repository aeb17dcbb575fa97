/*
 * Wraps a native vector of drawing points. Size and indexed reads go through southRoadLibJNI with
 * the stored pointer, and delete frees the vector only if this object owns it.
 */
package com.garnovex.road;

public class VectorDrawingPoint {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public VectorDrawingPoint() {
    this(southRoadLibJNI.new_VectorDrawingPoint__SWIG_0(), true);
  }

  protected VectorDrawingPoint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VectorDrawingPoint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public DrawingPoint get(int index) {
    // The DrawingPoint is built with its ownership flag false, so the element stays owned by this
    // vector.
    return new DrawingPoint(southRoadLibJNI.VectorDrawingPoint_get(swigCPtr, this, index), false);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_VectorDrawingPoint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long size() {
    return southRoadLibJNI.VectorDrawingPoint_size(swigCPtr, this);
  }

  protected void finalize() {
    delete();
  }
}
