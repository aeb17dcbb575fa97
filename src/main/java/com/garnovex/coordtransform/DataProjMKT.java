/*
 * Wraps a native record of five double fields, read and written one by one through JNI by address.
 * DataProj.setDpm takes a wrapper of this type, and DataProj.getDpm returns a non-owning one.
 */
package com.garnovex.coordtransform;

public class DataProjMKT {
  private long cPtr;
  /**
   * Decides whether delete() calls the native free. The public constructor passes true, and
   * DataProj.getDpm passes false.
   */
  protected boolean swigCMemOwn;
  
  protected DataProjMKT(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }
  
  protected static long getCPtr(DataProjMKT obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  // Frees the native object if this wrapper owns it.
  public synchronized void delete() {
    if (cPtr != 0) {
      // When ownership is false, as for a wrapper from DataProj.getDpm, the native record is left
      // alone and only the address is cleared.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_DataProjMKT(cPtr);
      }
      cPtr = 0;
    }
  }
  
  public void setDbN(double dbN) {
    southCoordtransformJNI.DataProjMKT_dbN_set(cPtr, this, dbN);
  }
  
  public double getDbN() {
    return southCoordtransformJNI.DataProjMKT_dbN_get(cPtr, this);
  }
  
  public void setDbE(double dbE) {
    southCoordtransformJNI.DataProjMKT_dbE_set(cPtr, this, dbE);
  }
  
  public double getDbE() {
    return southCoordtransformJNI.DataProjMKT_dbE_get(cPtr, this);
  }
  
  public void setDbCentMerd(double dbCentMerd) {
    southCoordtransformJNI.DataProjMKT_dbCentMerd_set(cPtr, this, dbCentMerd);
  }
  
  public double getDbCentMerd() {
    return southCoordtransformJNI.DataProjMKT_dbCentMerd_get(cPtr, this);
  }
  
  public void setDbBaseLat(double dbBaseLat) {
    southCoordtransformJNI.DataProjMKT_dbBaseLat_set(cPtr, this, dbBaseLat);
  }
  
  public double getDbBaseLat() {
    return southCoordtransformJNI.DataProjMKT_dbBaseLat_get(cPtr, this);
  }
  
  public void setDbCutLat(double dbCutLat) {
    // Like every setter here, this writes straight into native memory. A wrapper obtained from
    // DataProj.getDpm therefore changes the record that getDpm returned.
    southCoordtransformJNI.DataProjMKT_dbCutLat_set(cPtr, this, dbCutLat);
  }
  
  public double getDbCutLat() {
    return southCoordtransformJNI.DataProjMKT_dbCutLat_get(cPtr, this);
  }
  
  public DataProjMKT() {
    this(southCoordtransformJNI.new_DataProjMKT(), true);
  }

}
