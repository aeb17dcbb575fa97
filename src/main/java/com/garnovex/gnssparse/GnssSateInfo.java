/*
 * Gives Java access to one native record of per-satellite values (system type, prn, azimuth,
 * elevation, three SNR values, status) held behind a raw pointer. Each getter is one JNI call that
 * passes the pointer along with this wrapper. Only a wrapper that owns the record frees it, from
 * delete or finalize; after that the pointer is 0.
 */
package com.garnovex.gnssparse;

public class GnssSateInfo {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected GnssSateInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GnssSateInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Calling this twice is harmless. Ownership is cleared before the native free and the pointer is
   * zeroed after it, so a later call or finalize does nothing. A non-owning wrapper, such as one
   * returned by VectorGnssSateInfo.get, only forgets the pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southgnssparselibJNI.delete_GnssSateInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public GnssSateSysType getType() {
    return GnssSateSysType.swigToEnum(southgnssparselibJNI.GnssSateInfo_type_get(swigCPtr, this));
  }

  public int getPrn() {
    return southgnssparselibJNI.GnssSateInfo_prn_get(swigCPtr, this);
  }

  public float getAzimuth() {
    return southgnssparselibJNI.GnssSateInfo_azimuth_get(swigCPtr, this);
  }

  public float getElevation() {
    return southgnssparselibJNI.GnssSateInfo_elevation_get(swigCPtr, this);
  }

  public float getSnr1() {
    return southgnssparselibJNI.GnssSateInfo_snr1_get(swigCPtr, this);
  }

  public float getSnr2() {
    return southgnssparselibJNI.GnssSateInfo_snr2_get(swigCPtr, this);
  }

  public float getSnr3() {
    return southgnssparselibJNI.GnssSateInfo_snr3_get(swigCPtr, this);
  }

  public GnssSateStatus getStatus() {
    return GnssSateStatus.swigToEnum(southgnssparselibJNI.GnssSateInfo_status_get(swigCPtr, this));
  }

}
