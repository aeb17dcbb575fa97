/*
 * Wraps a native Lambert parameter record of seven double fields. Each getter and setter goes
 * straight to the native field through the stored address. Values set here are therefore seen by
 * any other wrapper over the same record, such as one obtained from DataProj.getDpl.
 */
package com.garnovex.coordtransform;

public class DataProjLambert {
  private long cPtr;
  /**
   * False for wrappers returned by DataProj.getDpl, which do not own the record and so never free
   * it.
   */
  protected boolean swigCMemOwn;
  
  protected DataProjLambert(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }
  
  protected static long getCPtr(DataProjLambert obj) {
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
        southCoordtransformJNI.delete_DataProjLambert(cPtr);
      }
      // Clearing the address makes later accessors pass 0 rather than memory that may already be
      // freed.
      cPtr = 0;
    }
  }
  
  public void setDbN(double dbN) {
    // The wrapper is passed alongside its address, so it stays reachable until the native write
    // finishes.
    southCoordtransformJNI.DataProjLambert_dbN_set(cPtr, this, dbN);
  }
  
  public double getDbN() {
    return southCoordtransformJNI.DataProjLambert_dbN_get(cPtr, this);
  }
  
  public void setDbE(double dbE) {
    southCoordtransformJNI.DataProjLambert_dbE_set(cPtr, this, dbE);
  }
  
  public double getDbE() {
    return southCoordtransformJNI.DataProjLambert_dbE_get(cPtr, this);
  }
  
  public void setDbCentMerd(double dbCentMerd) {
    southCoordtransformJNI.DataProjLambert_dbCentMerd_set(cPtr, this, dbCentMerd);
  }
  
  public double getDbCentMerd() {
    return southCoordtransformJNI.DataProjLambert_dbCentMerd_get(cPtr, this);
  }
  
  public void setDbBaseLat(double dbBaseLat) {
    southCoordtransformJNI.DataProjLambert_dbBaseLat_set(cPtr, this, dbBaseLat);
  }
  
  public double getDbBaseLat() {
    return southCoordtransformJNI.DataProjLambert_dbBaseLat_get(cPtr, this);
  }
  
  public void setDbStdParallel1(double dbStdParallel1) {
    southCoordtransformJNI.DataProjLambert_dbStdParallel1_set(cPtr, this, dbStdParallel1);
  }
  
  public double getDbStdParallel1() {
    return southCoordtransformJNI.DataProjLambert_dbStdParallel1_get(cPtr, this);
  }
  
  public void setDbStdParallel2(double dbStdParallel2) {
    southCoordtransformJNI.DataProjLambert_dbStdParallel2_set(cPtr, this, dbStdParallel2);
  }
  
  public double getDbStdParallel2() {
    return southCoordtransformJNI.DataProjLambert_dbStdParallel2_get(cPtr, this);
  }
  
  public void setDbScale(double dbScale) {
    southCoordtransformJNI.DataProjLambert_dbScale_set(cPtr, this, dbScale);
  }
  
  public double getDbScale() {
    return southCoordtransformJNI.DataProjLambert_dbScale_get(cPtr, this);
  }
  
  public DataProjLambert() {
    // Allocates and owns a new native record. Nothing in this class frees it except delete(),
    // called directly or through the finalizer.
    this(southCoordtransformJNI.new_DataProjLambert(), true);
  }

}
