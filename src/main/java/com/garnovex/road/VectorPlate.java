/*
 * Wraps a native vector of plates. get, add and size pass the stored pointer to southRoadLibJNI,
 * and delete frees the vector only if this object owns it.
 */
package com.garnovex.road;

public class VectorPlate {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public VectorPlate() {
    this(southRoadLibJNI.new_VectorPlate__SWIG_0(), true);
  }

  protected VectorPlate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VectorPlate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public Plate get(int index) {
    // Elements are returned as Plate wrappers with the ownership flag false.
    return new Plate(southRoadLibJNI.VectorPlate_get(swigCPtr, this, index), false);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_VectorPlate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void add(Plate value) {
    // Passes both the plate's native pointer and the plate itself to the native add.
    southRoadLibJNI.VectorPlate_add(swigCPtr, this, Plate.getCPtr(value), value);
  }

  public long size() {
    return southRoadLibJNI.VectorPlate_size(swigCPtr, this);
  }

  protected void finalize() {
    delete();
  }
}
