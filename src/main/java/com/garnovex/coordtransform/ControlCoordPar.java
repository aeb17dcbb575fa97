/*
 * Wraps one native control-point record that holds a name, source B/L/H values, known N/E/H
 * values, Hrms and Vrms values, and two flags. All of these are stored on the native side behind
 * the handle in swigCPtr. Every getter and setter passes that handle and this to one
 * southCoordtransformJNI field accessor, so Java caches nothing. The public constructor allocates
 * an owned native record. delete(), called directly or from finalize(), frees it at most once and
 * zeroes the handle.
 */
package com.garnovex.coordtransform;

/**
 * 控制参数类
 */
public class ControlCoordPar {
  /**
   * Native address of the record; it is 0 after delete() has run or when the object wraps a zero
   * pointer.
   */
  private long swigCPtr;
  /**
   * delete() calls the native destructor only when this is true; passing false to the protected
   * constructor wraps memory that something else owns.
   */
  protected boolean memOwn;
  
  protected ControlCoordPar(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Gives other wrappers the raw handle to pass into native calls; a null reference yields 0, so
   * TransformParameterCalculator.add(null) sends a zero pointer.
   */
  protected static long getCPtr(ControlCoordPar obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * o   释放对象
   */
  public synchronized void delete() {
    // The zero check makes repeat calls harmless, because after the first call swigCPtr is 0 and
    // the body is skipped. memOwn is cleared before the native free, and the handle is zeroed even
    // for a non-owned pointer so this wrapper stops using it.
    if(swigCPtr != 0) {
      if(memOwn) {
        memOwn = false;
        southCoordtransformJNI.delete_ControlCoordPar(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setName(String value) {
    southCoordtransformJNI.ControlCoordPar_strName_set(swigCPtr, this, value);
  }
  
  public void setUsePlane(boolean value) {
    southCoordtransformJNI.ControlCoordPar_bUsePlane_set(swigCPtr, this, value);
  }
  
  public void setKnownN(double value) {
    southCoordtransformJNI.ControlCoordPar_dKnownN_set(swigCPtr, this, value);
  }
  
  public String getName() {
    return southCoordtransformJNI.ControlCoordPar_strName_get(swigCPtr, this);
  }
  
  public void setUseHeight(boolean value) {
    southCoordtransformJNI.ControlCoordPar_bUseHeight_set(swigCPtr, this, value);
  }
  
  public void setKnownE(double value) {
    southCoordtransformJNI.ControlCoordPar_dKnownE_set(swigCPtr, this, value);
  }
  
  public double getKnownN() {
    return southCoordtransformJNI.ControlCoordPar_dKnownN_get(swigCPtr, this);
  }
  
  public void setKnownH(double value) {
    southCoordtransformJNI.ControlCoordPar_dKnownH_set(swigCPtr, this, value);
  }
  
  public double getKnownE() {
    return southCoordtransformJNI.ControlCoordPar_dKnownE_get(swigCPtr, this);
  }
  
  public void setSourceB(double value) {
    southCoordtransformJNI.ControlCoordPar_dSourceB_set(swigCPtr, this, value);
  }
  
  public double getKnownH() {
    return southCoordtransformJNI.ControlCoordPar_dKnownH_get(swigCPtr, this);
  }
  
  public void setSourceL(double value) {
    southCoordtransformJNI.ControlCoordPar_dSourceL_set(swigCPtr, this, value);
  }
  
  public double getSourceB() {
    return southCoordtransformJNI.ControlCoordPar_dSourceB_get(swigCPtr, this);
  }
  
  public void setSourceH(double value) {
    southCoordtransformJNI.ControlCoordPar_dSourceH_set(swigCPtr, this, value);
  }
  
  @Override
  protected void finalize() {
    // Frees native memory when the garbage collector reclaims an object whose delete() was never
    // called; after an explicit delete() this does nothing.
    delete();
  }
  
  public double getSourceL() {
    return southCoordtransformJNI.ControlCoordPar_dSourceL_get(swigCPtr, this);
  }
  
  public void setHrms(double value) {
    southCoordtransformJNI.ControlCoordPar_dHrms_set(swigCPtr, this, value);
  }
  
  public double getSourceH() {
    return southCoordtransformJNI.ControlCoordPar_dSourceH_get(swigCPtr, this);
  }
  
  public void setVrms(double value) {
    southCoordtransformJNI.ControlCoordPar_dVrms_set(swigCPtr, this, value);
  }
  
  public double getHrms() {
    return southCoordtransformJNI.ControlCoordPar_dHrms_get(swigCPtr, this);
  }
  
  public double getVrms() {
    return southCoordtransformJNI.ControlCoordPar_dVrms_get(swigCPtr, this);
  }
  
  public boolean isUsePlane() {
    return southCoordtransformJNI.ControlCoordPar_bUsePlane_get(swigCPtr, this);
  }
  
  public boolean isUseHeight() {
    return southCoordtransformJNI.ControlCoordPar_bUseHeight_get(swigCPtr, this);
  }
  
  public ControlCoordPar() {
    // Allocates a fresh native record and marks it owned, so this wrapper is responsible for
    // freeing it.
    this(southCoordtransformJNI.new_ControlCoordPar(), true);
  }
}
