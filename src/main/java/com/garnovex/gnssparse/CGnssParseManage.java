/*
 * Wraps a native GNSS parse manager reached through southgnssparselibJNI, and every method passes
 * the stored native pointer together with this to one JNI call. Callers register
 * GnssOutputListener or SicOutputListener objects and feed raw receiver bytes into ProcessParse.
 * They then read results such as the GGA string or the PSIC back commands, counted by
 * GetPsicBackSize and fetched by index. The native object is freed by delete, called directly or
 * from finalize, and only when this wrapper owns it.
 */
package com.garnovex.gnssparse;

public class CGnssParseManage {
  /**
   * Address of the native object, reset to 0 by delete.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected CGnssParseManage(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets other wrappers hand this object to native code, with a null object mapping to pointer 0.
   */
  protected static long getCPtr(CGnssParseManage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and safe to repeat: ownership is dropped before the native delete, so a second
   * call frees nothing. The pointer is cleared even when the wrapper never owned the object.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southgnssparselibJNI.delete_CGnssParseManage(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CGnssParseManage() {
    this(southgnssparselibJNI.new_CGnssParseManage(), true);
  }

  public void UnRegGnssOutputListener() {
    southgnssparselibJNI.CGnssParseManage_UnRegGnssOutputListener(swigCPtr, this);
  }

  public void UnRegSicOutputListener() {
    southgnssparselibJNI.CGnssParseManage_UnRegSicOutputListener(swigCPtr, this);
  }

  public void RegGnssOutputListener(GnssOutputListener GnssOutputListenerEvent) {
    southgnssparselibJNI.CGnssParseManage_RegGnssOutputListener(swigCPtr, this, GnssOutputListener.getCPtr(GnssOutputListenerEvent), GnssOutputListenerEvent);
  }

  public void RegSicOutputListener(SicOutputListener SicOutputListenerEvent) {
    southgnssparselibJNI.CGnssParseManage_RegSicOutputListener(swigCPtr, this, SicOutputListener.getCPtr(SicOutputListenerEvent), SicOutputListenerEvent);
  }

  public int GetPsicBackSize() {
    return southgnssparselibJNI.CGnssParseManage_GetPsicBackSize(swigCPtr, this);
  }

  public String GetPsicBackCommand(int pIndex) {
    return southgnssparselibJNI.CGnssParseManage_GetPsicBackCommand(swigCPtr, this, pIndex);
  }

  public String GetGnssDataGGA() {
    return southgnssparselibJNI.CGnssParseManage_GetGnssDataGGA(swigCPtr, this);
  }

  public CSicCommand GetSicCommandManage() {
    long cPtr = southgnssparselibJNI.CGnssParseManage_GetSicCommandManage(swigCPtr, this);
    // The CSicCommand is built with ownership false, so deleting it never frees the native command
    // manager that this parser exposes.
    return (cPtr == 0) ? null : new CSicCommand(cPtr, false);
  }

  public boolean ProcessParse(byte[] pValue, int iLen) {
    return southgnssparselibJNI.CGnssParseManage_ProcessParse(swigCPtr, this, pValue, iLen);
  }

  /**
   * The version crosses to native code as its integer swigValue, so passing null throws
   * NullPointerException on the Java side.
   */
  public void SetSicVersion(SicVersion pSicVersion) {
    southgnssparselibJNI.CGnssParseManage_SetSicVersion(swigCPtr, this, pSicVersion.swigValue());
  }

  public void SetParseTpye(int emParseType) {
    southgnssparselibJNI.CGnssParseManage_SetParseTpye(swigCPtr, this, emParseType);
  }

}
