/*
 * Holds a native vertical balance parameter record made of a mode number, a dbH value, north and
 * east slopes, dbOrgN and dbOrgE values and a validity flag. Every accessor forwards swigCPtr and
 * this to the matching southCoordtransformJNI field accessor, so Java keeps no copy of the values.
 * delete() frees an owned record once, and finalize() calls it for objects that were never deleted
 * explicitly.
 */
package com.garnovex.coordtransform;

/**
 * The native calls use the VerBalanParm prefix, not the Java class name.
 */
public class VerticalBalanceParm {
  /**
   * Native address of the record; delete() sets it to 0, after which every accessor passes 0.
   */
  private long swigCPtr;
  /**
   * When true, this wrapper frees the native record; passing false to the protected constructor
   * wraps memory owned elsewhere.
   */
  protected boolean memOwn;
  
  protected VerticalBalanceParm(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(VerticalBalanceParm obj) {
    // Gives other wrappers the raw pointer, or 0 for a null reference.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    // Clearing memOwn before the native free and zeroing swigCPtr after it mean that a second
    // call, such as from finalize() after an explicit delete(), does nothing.
    if(swigCPtr != 0) {
      if(memOwn) {
        memOwn = false;
        southCoordtransformJNI.delete_VerBalanParm(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setOrgN(double value) {
    southCoordtransformJNI.VerBalanParm_dbOrgN_set(swigCPtr, this, value);
  }
  
  public void setMode(int value) {
    // The mode is a plain int forwarded with no range check in Java.
    southCoordtransformJNI.VerBalanParm_nMode_set(swigCPtr, this, value);
  }
  
  public void setValid(boolean value) {
    southCoordtransformJNI.VerBalanParm_bValid_set(swigCPtr, this, value);
  }
  
  public void setOrgE(double value) {
    southCoordtransformJNI.VerBalanParm_dbOrgE_set(swigCPtr, this, value);
  }
  
  public void setH(double value) {
    southCoordtransformJNI.VerBalanParm_dbH_set(swigCPtr, this, value);
  }
  
  public void setNorthSlope(double value) {
    southCoordtransformJNI.VerBalanParm_dbNorthSlope_set(swigCPtr, this, value);
  }
  
  public void setEastSlope(double value) {
    southCoordtransformJNI.VerBalanParm_dbEastSlope_set(swigCPtr, this, value);
  }
  
  public boolean isValid() {
    return southCoordtransformJNI.VerBalanParm_bValid_get(swigCPtr, this);
  }

  public int getMode() {
    return southCoordtransformJNI.VerBalanParm_nMode_get(swigCPtr, this);
  }

  public double getH() {
    return southCoordtransformJNI.VerBalanParm_dbH_get(swigCPtr, this);
  }

  public double getNorthSlope() {
    return southCoordtransformJNI.VerBalanParm_dbNorthSlope_get(swigCPtr, this);
  }

  public double getEastSlope() {
    return southCoordtransformJNI.VerBalanParm_dbEastSlope_get(swigCPtr, this);
  }

  public double getOrgN() {
    return southCoordtransformJNI.VerBalanParm_dbOrgN_get(swigCPtr, this);
  }

  public double getOrgE() {
    return southCoordtransformJNI.VerBalanParm_dbOrgE_get(swigCPtr, this);
  }

  @Override
  protected void finalize() {
    delete();
  }

  public VerticalBalanceParm() {
    // Allocates a new native record and marks it owned, so this wrapper must free it.
    this(southCoordtransformJNI.new_VerBalanParm(), true);
  }
}
