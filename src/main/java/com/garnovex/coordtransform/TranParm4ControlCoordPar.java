/*
 * Wraps one native control point for the four-parameter calculation, holding source N/E and target
 * N/E values plus an Hrms value that has a getter but no setter here. TranParm4Calculator passes
 * instances through getCPtr in add, setAt and getAt. getAt takes an instance from the caller
 * instead of returning a new one.
 */
package com.garnovex.coordtransform;

public class TranParm4ControlCoordPar {
  private long swigCPtr;
  /**
   * False when the object wraps a pointer owned elsewhere; delete() then only zeroes the handle
   * without freeing anything.
   */
  protected boolean memOwn;
  
  protected TranParm4ControlCoordPar(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(TranParm4ControlCoordPar obj) {
    // Used by TranParm4Calculator; a null point is sent as a zero pointer.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    // The zero check plus clearing memOwn before the native free make a second delete(), such as
    // the one from finalize(), a no-op.
    if(swigCPtr != 0) {
      if(memOwn) {
        memOwn = false;
        southCoordtransformJNI.delete_TranParm4ControlCoordPar(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setSourceN(double value) {
    southCoordtransformJNI.TranParm4ControlCoordPar_dSourceN_set(swigCPtr, this, value);
  }
  
  public double getSourceN() {
    return southCoordtransformJNI.TranParm4ControlCoordPar_dSourceN_get(swigCPtr, this);
  }
  
  public void setSourceE(double value) {
    southCoordtransformJNI.TranParm4ControlCoordPar_dSourceE_set(swigCPtr, this, value);
  }
  
  public double getSourceE() {
    return southCoordtransformJNI.TranParm4ControlCoordPar_dSourceE_get(swigCPtr, this);
  }
  
  public void setTargetN(double value) {
    southCoordtransformJNI.TranParm4ControlCoordPar_dTargetN_set(swigCPtr, this, value);
  }
  
  public double getTargetN() {
    return southCoordtransformJNI.TranParm4ControlCoordPar_dTargetN_get(swigCPtr, this);
  }
  
  public void setTargetE(double value) {
    southCoordtransformJNI.TranParm4ControlCoordPar_dTargetE_set(swigCPtr, this, value);
  }
  
  public double getTargetE() {
    return southCoordtransformJNI.TranParm4ControlCoordPar_dTargetE_get(swigCPtr, this);
  }
  
  /**
   * Read-only from Java, because no setter exists for Hrms, so its value is only what the native
   * side holds.
   */
  public double getHrms() {
    return southCoordtransformJNI.TranParm4ControlCoordPar_dHrms_get(swigCPtr, this);
  }
  
  @Override
  protected void finalize() {
    delete();
  }

  public TranParm4ControlCoordPar() {
    this(southCoordtransformJNI.new_TranParm4ControlCoordPar(), true);
  }
}
