/*
 * Wraps a native configuration record of integer, boolean and double fields through JNI. The
 * public constructor allocates the record and owns it. Every getter and setter reads or writes one
 * field by passing the stored address to the native layer. The record is released once, by an
 * explicit delete() or by the finalizer.
 */
package com.garnovex.coordtransform;

public class ConvertConfigPar {
  /**
   * Native address of the wrapped record; 0 after delete() or when none is held.
   */
  private long cPtr;
  protected boolean swigCMemOwn;
  
  protected ConvertConfigPar(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }
  
  protected static long getCPtr(ConvertConfigPar obj) {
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
        // The flag is cleared before the native free, so a later delete() or finalize() cannot
        // free the same memory twice.
        swigCMemOwn = false;
        southCoordtransformJNI.delete_ConvertConfigPar(cPtr);
      }
      cPtr = 0;
    }
  }
  
  /**
   * Each accessor also passes this wrapper, which keeps it reachable so the finalizer cannot free
   * the native record while the call runs.
   */
  public void setNConvertType(int s) { southCoordtransformJNI.ConvertConfigPar_nConvertType_set(cPtr, this, s); }
  public int getNConvertType() { return southCoordtransformJNI.ConvertConfigPar_nConvertType_get(cPtr, this); }
  public void setNNiheType(int s) { southCoordtransformJNI.ConvertConfigPar_nNiheType_set(cPtr, this, s); }
  public int getNNiheType() { return southCoordtransformJNI.ConvertConfigPar_nNiheType_get(cPtr, this); }
  public void setNAssigeType(int s) { southCoordtransformJNI.ConvertConfigPar_nAssigeType_set(cPtr, this, s); }
  public void setBUseAssign(boolean b) { southCoordtransformJNI.ConvertConfigPar_bUseAssign_set(cPtr, this, b); }
  public boolean getBUseAssign() { return southCoordtransformJNI.ConvertConfigPar_bUseAssign_get(cPtr, this); }
  public void setDLimitH(double d) { southCoordtransformJNI.ConvertConfigPar_dLimitH_set(cPtr, this, d); }
  public double getDLimitH() { return southCoordtransformJNI.ConvertConfigPar_dLimitH_get(cPtr, this); }
  public void setDLimitV(double d) { southCoordtransformJNI.ConvertConfigPar_dLimitV_set(cPtr, this, d); }
  public double getDLimitV() { return southCoordtransformJNI.ConvertConfigPar_dLimitV_get(cPtr, this); }
  
  public ConvertConfigPar() {
    this(southCoordtransformJNI.new_ConvertConfigPar(), true);
  }

}
