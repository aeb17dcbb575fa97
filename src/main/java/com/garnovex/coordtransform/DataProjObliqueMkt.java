/*
 * Wraps a native parameter struct with double fields dbN, dbE, dbCentLng, dbCentLat, dbAzimuth,
 * dbBearing and dbScale. Every accessor reads or writes the native field directly, so two wrappers
 * around the same address always see the same values. The struct is released once, through delete
 * or finalize, and only if this wrapper owns it.
 */
package com.garnovex.coordtransform;

public class DataProjObliqueMkt {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected DataProjObliqueMkt(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public DataProjObliqueMkt() {
    this(southCoordtransformJNI.new_DataProjObliqueMKT(), true);
  }

  /**
   * Returns the native address for package code that passes this struct to JNI, or 0 for null.
   */
  protected static long getCPtr(DataProjObliqueMkt obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Ownership is cleared before the native free, so a second delete or a later finalize cannot
   * free the struct again.
   */
  synchronized public void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_DataProjObliqueMKT(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setDbN(double value) {
    southCoordtransformJNI.DataProjObliqueMKT_dbN_set(swigCPtr, this, value);
  }

  public double getDbN() {
    return southCoordtransformJNI.DataProjObliqueMKT_dbN_get(swigCPtr, this);
  }

  public void setDbE(double value) {
    southCoordtransformJNI.DataProjObliqueMKT_dbE_set(swigCPtr, this, value);
  }

  public double getDbE() {
    return southCoordtransformJNI.DataProjObliqueMKT_dbE_get(swigCPtr, this);
  }

  public void setDbCentLng(double value) {
    southCoordtransformJNI.DataProjObliqueMKT_dbCentLng_set(swigCPtr, this, value);
  }

  public double getDbCentLng() {
    return southCoordtransformJNI.DataProjObliqueMKT_dbCentLng_get(swigCPtr, this);
  }

  public void setDbCentLat(double value) {
    southCoordtransformJNI.DataProjObliqueMKT_dbCentLat_set(swigCPtr, this, value);
  }

  public double getDbCentLat() {
    return southCoordtransformJNI.DataProjObliqueMKT_dbCentLat_get(swigCPtr, this);
  }

  public void setDbAzimuth(double value) {
    southCoordtransformJNI.DataProjObliqueMKT_dbAzimuth_set(swigCPtr, this, value);
  }

  public double getDbAzimuth() {
    return southCoordtransformJNI.DataProjObliqueMKT_dbAzimuth_get(swigCPtr, this);
  }

  public void setDbBearing(double value) {
    // The value goes straight to the native field; nothing is kept on the Java side.
    southCoordtransformJNI.DataProjObliqueMKT_dbBearing_set(swigCPtr, this, value);
  }

  /**
   * Fallback release of the native struct when delete was never called.
   */
  protected void finalize() {
    delete();
  }

  public double getDbBearing() {
    return southCoordtransformJNI.DataProjObliqueMKT_dbBearing_get(swigCPtr, this);
  }

  public void setDbScale(double value) {
    southCoordtransformJNI.DataProjObliqueMKT_dbScale_set(swigCPtr, this, value);
  }

  public double getDbScale() {
    return southCoordtransformJNI.DataProjObliqueMKT_dbScale_get(swigCPtr, this);
  }

}
