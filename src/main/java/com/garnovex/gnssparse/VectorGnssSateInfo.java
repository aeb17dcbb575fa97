package com.garnovex.gnssparse;

public class VectorGnssSateInfo {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected VectorGnssSateInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VectorGnssSateInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southgnssparselibJNI.delete_VectorGnssSateInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The count comes back as long; callers compare it with an int index.
   */
  public long size() {
    return southgnssparselibJNI.VectorGnssSateInfo_size(swigCPtr, this);
  }

  /**
   * The element is returned by address and not owned, so it is valid while the vector is.
   */
  public GnssSateInfo get(int i) {
    return new GnssSateInfo(southgnssparselibJNI.VectorGnssSateInfo_get(swigCPtr, this, i), false);
  }

}
