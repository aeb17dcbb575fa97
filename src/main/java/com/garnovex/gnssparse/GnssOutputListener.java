/*
 * Java side of a native listener for satellite info, fixes and reference-station data. The public
 * constructor creates the native object and connects it back to this Java object, so native code
 * calls a subclass's overrides. The base methods forward each call to the native implementation.
 * The handle owns its native object until delete, finalize or a native disconnect.
 */
package com.garnovex.gnssparse;

public class GnssOutputListener {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected GnssOutputListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GnssOutputListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southgnssparselibJNI.delete_GnssOutputListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Called when native code releases the listener it holds.
   */
  protected void swigDirectorDisconnect() {
    // Ownership is dropped first, so the delete that follows only clears the pointer and does not
    // free memory the native side releases itself.
    swigCMemOwn = false;
    delete();
  }

  public void OnGnssGnssSateInfoBack(GnssSateInfoList pGnssSateInfoList) {
    southgnssparselibJNI.GnssOutputListener_OnGnssGnssSateInfoBack(swigCPtr, this, GnssSateInfoList.getCPtr(pGnssSateInfoList), pGnssSateInfoList);
  }

  public void OnGnssLocationCallBack(GnssLocationData pGnssLocationData) {
    southgnssparselibJNI.GnssOutputListener_OnGnssLocationCallBack(swigCPtr, this, GnssLocationData.getCPtr(pGnssLocationData), pGnssLocationData);
  }

  public void OnGnssRefStationCallBack(GnssRefStationData pGnssRefStationData) {
    southgnssparselibJNI.GnssOutputListener_OnGnssRefStationCallBack(swigCPtr, this, GnssRefStationData.getCPtr(pGnssRefStationData), pGnssRefStationData);
  }

  /**
   * director_connect binds the native listener to this object, so the overrides of a subclass
   * are the ones native code calls.
   */
  public GnssOutputListener() {
    this(southgnssparselibJNI.new_GnssOutputListener(), true);
    southgnssparselibJNI.GnssOutputListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
