/*
 * Wraps a native parameter struct whose double fields (dbN, dbE, dbBaseLat, two longitude/latitude
 * pairs and dbScale) are read and written one at a time through southCoordtransformJNI accessors.
 * No field values are kept on the Java side: each getter and setter goes straight to the native
 * struct. The wrapper owns the struct when built with its public constructor and frees it once
 * through delete or finalize.
 */
package com.garnovex.coordtransform;

public class DataProjMktTwo {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected DataProjMktTwo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public DataProjMktTwo() {
    this(southCoordtransformJNI.new_DataProjMKTTWO(), true);
  }

  /**
   * Lets other wrappers in this package hand this struct to native calls; null maps to address 0.
   */
  protected static long getCPtr(DataProjMktTwo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees only an owned struct, clears ownership before freeing and zeroes the address, so
   * repeated calls do nothing more.
   */
  synchronized public void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_DataProjMKTTWO(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setDbN(double value) {
    // Writes straight into the native struct; a later getDbN reads back from there.
    southCoordtransformJNI.DataProjMKTTWO_dbN_set(swigCPtr, this, value);
  }

  public double getDbN() {
    return southCoordtransformJNI.DataProjMKTTWO_dbN_get(swigCPtr, this);
  }

  public void setDbE(double value) {
    southCoordtransformJNI.DataProjMKTTWO_dbE_set(swigCPtr, this, value);
  }

  public double getDbE() {
    return southCoordtransformJNI.DataProjMKTTWO_dbE_get(swigCPtr, this);
  }

  public void setDbBaseLat(double value) {
    southCoordtransformJNI.DataProjMKTTWO_dbBaseLat_set(swigCPtr, this, value);
  }

  public double getDbBaseLat() {
    return southCoordtransformJNI.DataProjMKTTWO_dbBaseLat_get(swigCPtr, this);
  }

  public void setDbLon1(double value) {
    southCoordtransformJNI.DataProjMKTTWO_dbLon1_set(swigCPtr, this, value);
  }

  public double getDbLon1() {
    return southCoordtransformJNI.DataProjMKTTWO_dbLon1_get(swigCPtr, this);
  }

  public void setDbLat1(double value) {
    southCoordtransformJNI.DataProjMKTTWO_dbLat1_set(swigCPtr, this, value);
  }

  public double getDbLat1() {
    return southCoordtransformJNI.DataProjMKTTWO_dbLat1_get(swigCPtr, this);
  }

  public void setDbLon2(double value) {
    southCoordtransformJNI.DataProjMKTTWO_dbLon2_set(swigCPtr, this, value);
  }

  /**
   * Releases the native struct at garbage collection when delete was not called explicitly.
   */
  protected void finalize() {
    delete();
  }

  public double getDbLon2() {
    return southCoordtransformJNI.DataProjMKTTWO_dbLon2_get(swigCPtr, this);
  }

  public void setDbLat2(double value) {
    southCoordtransformJNI.DataProjMKTTWO_dbLat2_set(swigCPtr, this, value);
  }

  public double getDbLat2() {
    return southCoordtransformJNI.DataProjMKTTWO_dbLat2_get(swigCPtr, this);
  }

  public void setDbScale(double value) {
    southCoordtransformJNI.DataProjMKTTWO_dbScale_set(swigCPtr, this, value);
  }

  public double getDbScale() {
    return southCoordtransformJNI.DataProjMKTTWO_dbScale_get(swigCPtr, this);
  }

}
