/*
 * Groups six nested projection parameter structs in one native struct, each reached through a
 * setter and getter pair. Setters pass the other wrapper's native address, with 0 for null.
 * Getters wrap the returned address without ownership, or return null for 0.
 * CoordinateSystemParameter.setProjPar takes an object of this type, and getProjPar returns one.
 */
package com.garnovex.coordtransform;

public class DataProj {
  private long cPtr;
  protected boolean swigCMemOwn;
  
  protected DataProj(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }
  
  protected static long getCPtr(DataProj obj) {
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
        swigCMemOwn = false;
        southCoordtransformJNI.delete_DataProj(cPtr);
      }
      // The address is cleared even for a non-owning wrapper, so later accessor calls pass 0
      // instead of a stale address.
      cPtr = 0;
    }
  }
  
  public void setDptm(DataProjTransverseMercator dptm) {
    // The wrapper object travels with its address, so it cannot be finalized, and its native
    // struct freed, while the call runs.
    southCoordtransformJNI.DataProj_dptm_set(cPtr, this, DataProjTransverseMercator.getCPtr(dptm), dptm);
  }
  
  public DataProjTransverseMercator getDptm() {
    // The local variable shadows the field; this.cPtr is the DataProj's own address.
    long cPtr = southCoordtransformJNI.DataProj_dptm_get(this.cPtr, this);
    return (cPtr == 0) ? null : new DataProjTransverseMercator(cPtr, false);
  }
  
  public void setDpm(DataProjMKT dpm) {
    southCoordtransformJNI.DataProj_dpm_set(cPtr, this, DataProjMKT.getCPtr(dpm), dpm);
  }
  
  public DataProjMKT getDpm() {
    long cPtr = southCoordtransformJNI.DataProj_dpm_get(this.cPtr, this);
    return (cPtr == 0) ? null : new DataProjMKT(cPtr, false);
  }
  
  public void setDpmt(DataProjMktTwo dpmt) {
    southCoordtransformJNI.DataProj_dpmt_set(cPtr, this, DataProjMktTwo.getCPtr(dpmt), dpmt);
  }
  
  public DataProjMktTwo getDpmt() {
    long cPtr = southCoordtransformJNI.DataProj_dpmt_get(this.cPtr, this);
    return (cPtr == 0) ? null : new DataProjMktTwo(cPtr, false);
  }
  
  public void setDpmr(DataProjMKTRSO dpmr) {
    southCoordtransformJNI.DataProj_dpmr_set(cPtr, this, DataProjMKTRSO.getCPtr(dpmr), dpmr);
  }
  
  public DataProjMKTRSO getDpmr() {
    long cPtr = southCoordtransformJNI.DataProj_dpmr_get(this.cPtr, this);
    return (cPtr == 0) ? null : new DataProjMKTRSO(cPtr, false);
  }
  
  public void setDpl(DataProjLambert dpl) {
    southCoordtransformJNI.DataProj_dpl_set(cPtr, this, DataProjLambert.getCPtr(dpl), dpl);
  }
  
  public DataProjLambert getDpl() {
    long cPtr = southCoordtransformJNI.DataProj_dpl_get(this.cPtr, this);
    return (cPtr == 0) ? null : new DataProjLambert(cPtr, false);
  }
  
  public void setDpom(DataProjObliqueMkt dpom) {
    southCoordtransformJNI.DataProj_dpom_set(cPtr, this, DataProjObliqueMkt.getCPtr(dpom), dpom);
  }
  
  public DataProjObliqueMkt getDpom() {
    long cPtr = southCoordtransformJNI.DataProj_dpom_get(this.cPtr, this);
    // As with every getter here, the result does not own its memory and must not be used after
    // this DataProj is deleted or finalized.
    return (cPtr == 0) ? null : new DataProjObliqueMkt(cPtr, false);
  }
  
  public DataProj() {
    this(southCoordtransformJNI.new_DataProj(), true);
  }

}
