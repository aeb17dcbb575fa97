/*
 * Wraps a native record of six double fields, each accessed through JNI using the stored address.
 * A wrapper from the public constructor owns the record and eventually frees it, while one from
 * DataProj.getDpmr only views it. delete() is synchronized, so an explicit call racing the
 * finalizer cannot both pass the checks.
 */
package com.garnovex.coordtransform;

public class DataProjMKTRSO {
  private long cPtr;
  /**
   * Once delete() clears this flag it stays false, so the native free runs at most once per
   * wrapper.
   */
  protected boolean swigCMemOwn;
  
  protected DataProjMKTRSO(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }
  
  protected static long getCPtr(DataProjMKTRSO obj) {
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
        southCoordtransformJNI.delete_DataProjMKTRSO(cPtr);
      }
      cPtr = 0;
    }
  }
  
  public void setDbN(double dbN) {
    // The wrapper itself is passed with the address, so it stays reachable and unfinalized until
    // the native call returns.
    southCoordtransformJNI.DataProjMKTRSO_dbN_set(cPtr, this, dbN);
  }
  
  public double getDbN() {
    return southCoordtransformJNI.DataProjMKTRSO_dbN_get(cPtr, this);
  }
  
  public void setDbE(double dbE) {
    southCoordtransformJNI.DataProjMKTRSO_dbE_set(cPtr, this, dbE);
  }
  
  public double getDbE() {
    return southCoordtransformJNI.DataProjMKTRSO_dbE_get(cPtr, this);
  }
  
  public void setDbCentMerd(double dbCentMerd) {
    southCoordtransformJNI.DataProjMKTRSO_dbCentMerd_set(cPtr, this, dbCentMerd);
  }
  
  public double getDbCentMerd() {
    return southCoordtransformJNI.DataProjMKTRSO_dbCentMerd_get(cPtr, this);
  }
  
  public void setDbBaseLat(double dbBaseLat) {
    southCoordtransformJNI.DataProjMKTRSO_dbBaseLat_set(cPtr, this, dbBaseLat);
  }
  
  public double getDbBaseLat() {
    return southCoordtransformJNI.DataProjMKTRSO_dbBaseLat_get(cPtr, this);
  }
  
  public void setDbAzimuth(double dbAzimuth) {
    southCoordtransformJNI.DataProjMKTRSO_dbAzimuth_set(cPtr, this, dbAzimuth);
  }
  
  public double getDbAzimuth() {
    return southCoordtransformJNI.DataProjMKTRSO_dbAzimuth_get(cPtr, this);
  }
  
  public void setDbScale(double dbScale) {
    southCoordtransformJNI.DataProjMKTRSO_dbScale_set(cPtr, this, dbScale);
  }
  
  public double getDbScale() {
    return southCoordtransformJNI.DataProjMKTRSO_dbScale_get(cPtr, this);
  }
  
  public DataProjMKTRSO() {
    // Ownership is true here, so the record is released only by delete() or by the finalizer.
    this(southCoordtransformJNI.new_DataProjMKTRSO(), true);
  }

}
