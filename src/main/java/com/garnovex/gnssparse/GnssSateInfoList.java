/*
 * Wraps a native list of satellite entries together with counts of satellites in view and in lock,
 * overall and per system. Each getter is one JNI call on the held pointer. delete frees the native
 * list only when this wrapper owns it, then zeroes the pointer so repeat calls do nothing.
 */
package com.garnovex.gnssparse;

public class GnssSateInfoList {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected GnssSateInfoList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GnssSateInfoList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southgnssparselibJNI.delete_GnssSateInfoList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public VectorGnssSateInfo getSateInfoList() {
    long cPtr = southgnssparselibJNI.GnssSateInfoList_SateInfoList_get(swigCPtr, this);
    // A 0 pointer gives null. Otherwise the vector wrapper is created without ownership, so
    // deleting it frees nothing and its native memory stays with this list.
    return (cPtr == 0) ? null : new VectorGnssSateInfo(cPtr, false);
  }

  public int getSatInView() {
    return southgnssparselibJNI.GnssSateInfoList_satInView_get(swigCPtr, this);
  }

  public int getSatInLock() {
    return southgnssparselibJNI.GnssSateInfoList_satInLock_get(swigCPtr, this);
  }

  public int getBdInLock() {
    return southgnssparselibJNI.GnssSateInfoList_bdInLock_get(swigCPtr, this);
  }

  public int getGpsInLock() {
    return southgnssparselibJNI.GnssSateInfoList_gpsInLock_get(swigCPtr, this);
  }

  public int getGlonassInLock() {
    return southgnssparselibJNI.GnssSateInfoList_glonassInLock_get(swigCPtr, this);
  }

  public int getGaileoInLock() {
    return southgnssparselibJNI.GnssSateInfoList_gaileoInLock_get(swigCPtr, this);
  }

}
