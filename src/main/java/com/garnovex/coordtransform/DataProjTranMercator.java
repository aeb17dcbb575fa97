/*
 * Wraps a native parameter struct whose double fields dbN, dbE, dbCentMerd, dbBaseLat, dbScale and
 * dbPrjAlt are accessed one by one through southCoordtransformJNI. The getters and setters hold no
 * Java-side copies, so every read reflects the last native write. The wrapper frees the struct
 * once, and only when it owns it.
 */
package com.garnovex.coordtransform;

public class DataProjTranMercator {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected DataProjTranMercator(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public DataProjTranMercator() {
    this(southCoordtransformJNI.new_DataProjTranMctor(), true);
  }

  /**
   * Maps a wrapper to its native address for JNI calls; null gives 0.
   */
  protected static long getCPtr(DataProjTranMercator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Idempotent release: frees only an owned struct and zeroes the address in every case.
   */
  synchronized public void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_DataProjTranMctor(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setDbN(double value) {
    southCoordtransformJNI.DataProjTranMctor_dbN_set(swigCPtr, this, value);
  }

  public double getDbN() {
    return southCoordtransformJNI.DataProjTranMctor_dbN_get(swigCPtr, this);
  }

  public void setDbE(double value) {
    southCoordtransformJNI.DataProjTranMctor_dbE_set(swigCPtr, this, value);
  }

  public double getDbE() {
    return southCoordtransformJNI.DataProjTranMctor_dbE_get(swigCPtr, this);
  }

  public void setDbCentMerd(double value) {
    southCoordtransformJNI.DataProjTranMctor_dbCentMerd_set(swigCPtr, this, value);
  }

  public double getDbCentMerd() {
    return southCoordtransformJNI.DataProjTranMctor_dbCentMerd_get(swigCPtr, this);
  }

  public void setDbBaseLat(double value) {
    southCoordtransformJNI.DataProjTranMctor_dbBaseLat_set(swigCPtr, this, value);
  }

  public double getDbBaseLat() {
    return southCoordtransformJNI.DataProjTranMctor_dbBaseLat_get(swigCPtr, this);
  }

  public void setDbScale(double value) {
    southCoordtransformJNI.DataProjTranMctor_dbScale_set(swigCPtr, this, value);
  }

  public double getDbScale() {
    return southCoordtransformJNI.DataProjTranMctor_dbScale_get(swigCPtr, this);
  }

  public void setDbPrjAlt(double value) {
    // Stored directly in the native field, like every other setter here.
    southCoordtransformJNI.DataProjTranMctor_dbPrjAlt_set(swigCPtr, this, value);
  }

  /**
   * Runs delete at garbage collection so an owned struct is not leaked.
   */
  protected void finalize() {
    delete();
  }

  public double getDbPrjAlt() {
    return southCoordtransformJNI.DataProjTranMctor_dbPrjAlt_get(swigCPtr, this);
  }

}
