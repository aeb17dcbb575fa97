/*
 * Java handle to a native reference-station record with position and station id. Each getter reads
 * the native field on every call, and delete frees the record once, and only if this handle owns
 * it.
 */
package com.garnovex.gnssparse;

public class GnssRefStationData {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected GnssRefStationData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GnssRefStationData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is cleared before the native delete, so a repeat call or finalize cannot free
      // the record again.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southgnssparselibJNI.delete_GnssRefStationData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public double getLongitude() {
    return southgnssparselibJNI.GnssRefStationData_longitude_get(swigCPtr, this);
  }

  public double getLatitude() {
    return southgnssparselibJNI.GnssRefStationData_latitude_get(swigCPtr, this);
  }

  public double getAltitude() {
    return southgnssparselibJNI.GnssRefStationData_altitude_get(swigCPtr, this);
  }

  public int getId() {
    return southgnssparselibJNI.GnssRefStationData_id_get(swigCPtr, this);
  }

}
