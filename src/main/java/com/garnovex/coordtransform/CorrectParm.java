/*
 * Wraps a native record of three double fields and one boolean. A wrapper made with the public
 * constructor owns the record. One returned from CoordinateSystemParameter.getCorrectPar does not
 * own it, so its delete() only drops the address.
 */
package com.garnovex.coordtransform;

public class CorrectParm {
  private long cPtr;
  protected boolean swigCMemOwn;
  
  protected CorrectParm(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }
  
  protected static long getCPtr(CorrectParm obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  // Frees the native object if this wrapper owns it.
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is given up before the native free, so repeated delete() calls, or the
        // finalizer after an explicit delete, skip the free.
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CorrectParm(cPtr);
      }
      cPtr = 0;
    }
  }
  
  /**
   * Every accessor reads or writes the field directly in native memory; nothing is cached on the
   * Java side.
   */
  public void setDbN(double s) { southCoordtransformJNI.CorrectParm_dbN_set(cPtr, this, s); }
  public double getDbN() { return southCoordtransformJNI.CorrectParm_dbN_get(cPtr, this); }
  public void setDbE(double e) { southCoordtransformJNI.CorrectParm_dbE_set(cPtr, this, e); }
  public double getDbE() { return southCoordtransformJNI.CorrectParm_dbE_get(cPtr, this); }
  public void setDbH(double h) { southCoordtransformJNI.CorrectParm_dbH_set(cPtr, this, h); }
  public double getDbH() { return southCoordtransformJNI.CorrectParm_dbH_get(cPtr, this); }
  public void setBValid(boolean b) { southCoordtransformJNI.CorrectParm_bValid_set(cPtr, this, b); }
  public boolean getBValid() { return southCoordtransformJNI.CorrectParm_bValid_get(cPtr, this); }
  
  public CorrectParm() {
    this(southCoordtransformJNI.new_CorrectParm(), true);
  }

}
