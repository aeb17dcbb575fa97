/*
 * Pairs a Java listener with a native one. The public constructor creates a native object owned by
 * this wrapper, then connects this Java object to it. OnSicBackParseCallBack forwards its
 * arguments to the native object's handler.
 */
package com.garnovex.gnssparse;

public class SicOutputListener {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected SicOutputListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SicOutputListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southgnssparselibJNI.delete_SicOutputListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    // Ownership is dropped first, so delete only forgets the pointer and leaves the native object
    // alive.
    delete();
  }

  public void OnSicBackParseCallBack(boolean bPsic, SicCommandType emSicCommandType, boolean bResult, String strMessage) {
    // emSicCommandType must not be null, because its swigValue() is read here.
    southgnssparselibJNI.SicOutputListener_OnSicBackParseCallBack(swigCPtr, this, bPsic, emSicCommandType.swigValue(), bResult, strMessage);
  }

  public SicOutputListener() {
    this(southgnssparselibJNI.new_SicOutputListener(), true);
    southgnssparselibJNI.SicOutputListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
