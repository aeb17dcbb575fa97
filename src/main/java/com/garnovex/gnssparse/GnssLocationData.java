/*
 * Java handle to a native fix record holding position, solution quality, motion, precision
 * figures, differential age and time. Each getter reads the native field anew on every call.
 * delete frees the record only when this handle owns it, then clears the pointer so later deletes
 * do nothing.
 */
package com.garnovex.gnssparse;

public class GnssLocationData {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected GnssLocationData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GnssLocationData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is cleared before the native free, so the record cannot be freed twice.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southgnssparselibJNI.delete_GnssLocationData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public double getLongitude() {
    return southgnssparselibJNI.GnssLocationData_longitude_get(swigCPtr, this);
  }

  public double getLatitude() {
    return southgnssparselibJNI.GnssLocationData_latitude_get(swigCPtr, this);
  }

  public double getAltitude() {
    return southgnssparselibJNI.GnssLocationData_altitude_get(swigCPtr, this);
  }

  public GnssSolutionStatus getSolutionType() {
    // The native integer is mapped to a GnssSolutionStatus constant by swigToEnum.
    return GnssSolutionStatus.swigToEnum(southgnssparselibJNI.GnssLocationData_solutionType_get(swigCPtr, this));
  }

  public float getVelocity() {
    return southgnssparselibJNI.GnssLocationData_velocity_get(swigCPtr, this);
  }

  public float getAzimuth() {
    return southgnssparselibJNI.GnssLocationData_azimuth_get(swigCPtr, this);
  }

  public float getPdop() {
    return southgnssparselibJNI.GnssLocationData_pdop_get(swigCPtr, this);
  }

  public float getHdop() {
    return southgnssparselibJNI.GnssLocationData_hdop_get(swigCPtr, this);
  }

  public float getVdop() {
    return southgnssparselibJNI.GnssLocationData_vdop_get(swigCPtr, this);
  }

  public float getHrms() {
    return southgnssparselibJNI.GnssLocationData_hrms_get(swigCPtr, this);
  }

  public float getVrms() {
    return southgnssparselibJNI.GnssLocationData_vrms_get(swigCPtr, this);
  }

  public int getAgeOfDiff() {
    return southgnssparselibJNI.GnssLocationData_ageOfDiff_get(swigCPtr, this);
  }

  public GnssDataTime getDatatime() {
    // The returned handle does not own its pointer, so deleting it frees nothing; a zero pointer
    // gives null.
    long cPtr = southgnssparselibJNI.GnssLocationData_datatime_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GnssDataTime(cPtr, false);
  }

}
