/*
 * Holds one native four-parameter transformation record made of dbN, dbE, dbRot, dbScl, dbOrgN and
 * dbOrgE values and a validity flag. Each accessor passes swigCPtr and this to a
 * southCoordtransformJNI field accessor, so the values live only on the native side.
 * TranParm4Calculator.getCalculateResult() returns an owned instance of this class.
 */
package com.garnovex.coordtransform;

public class TranParm4 {
  /**
   * Native address of the record; it is 0 after delete() or when the object wraps a zero pointer.
   */
  private long swigCPtr;
  /**
   * Decides whether delete() frees the native record. Objects returned by getCalculateResult() are
   * created with true, so each one is released by its own wrapper.
   */
  protected boolean memOwn;
  
  protected TranParm4(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Returns 0 for null, so callers can pass a missing record as a zero pointer.
   */
  protected static long getCPtr(TranParm4 obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Frees at most once: memOwn is cleared before the native call and swigCPtr is zeroed after it,
   * so a later call, including the one from finalize(), does nothing.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(memOwn) {
        memOwn = false;
        southCoordtransformJNI.delete_TranParm4(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setDbN(double value) {
    southCoordtransformJNI.TranParm4_dbN_set(swigCPtr, this, value);
  }
  
  public void setValid(boolean value) {
    southCoordtransformJNI.TranParm4_bValid_set(swigCPtr, this, value);
  }
  
  public void setDbE(double value) {
    southCoordtransformJNI.TranParm4_dbE_set(swigCPtr, this, value);
  }
  
  public boolean isValid() {
    return southCoordtransformJNI.TranParm4_bValid_get(swigCPtr, this);
  }
  
  public double getDbN() {
    return southCoordtransformJNI.TranParm4_dbN_get(swigCPtr, this);
  }
  
  public void setDbRot(double value) {
    southCoordtransformJNI.TranParm4_dbRot_set(swigCPtr, this, value);
  }
  
  public double getDbE() {
    return southCoordtransformJNI.TranParm4_dbE_get(swigCPtr, this);
  }
  
  public void setDbScl(double value) {
    southCoordtransformJNI.TranParm4_dbScl_set(swigCPtr, this, value);
  }
  
  public double getDbRot() {
    return southCoordtransformJNI.TranParm4_dbRot_get(swigCPtr, this);
  }
  
  public void setDbOrgN(double value) {
    southCoordtransformJNI.TranParm4_dbOrgN_set(swigCPtr, this, value);
  }
  
  public double getDbScl() {
    return southCoordtransformJNI.TranParm4_dbScl_get(swigCPtr, this);
  }
  
  public double getDbOrgN() {
    return southCoordtransformJNI.TranParm4_dbOrgN_get(swigCPtr, this);
  }

  public double getDbOrgE() {
    return southCoordtransformJNI.TranParm4_dbOrgE_get(swigCPtr, this);
  }

  public void setDbOrgE(double value) {
    southCoordtransformJNI.TranParm4_dbOrgE_set(swigCPtr, this, value);
  }
  
  @Override
  protected void finalize() {
    delete();
  }

  public TranParm4() {
    // Creates an empty native record and marks it owned by this wrapper.
    this(southCoordtransformJNI.new_TranParm4(), true);
  }
}
