/*
 * Wraps a native transverse Mercator projection record, holding its address and a flag saying
 * whether this object frees it. Each getter and setter reads or writes one native field through
 * the JNI bridge: N, E, central meridian, base latitude, scale and projection altitude. No value
 * is cached on the Java side, so every get reflects the current native field.
 */
package com.garnovex.coordtransform;

public class DataProjTransverseMercator {
  private long swigCPtr;
  /**
   * True only for wrappers that must free the native record; the public constructor sets it.
   */
  protected boolean swigCMemOwn;

  public DataProjTransverseMercator() {
    this(southCoordtransformJNI.new_DataProjTranMctor(), true);
  }

  protected DataProjTransverseMercator(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns zero for null, so an absent record reaches native code as address zero instead of
   * throwing in Java.
   */
  protected static long getCPtr(DataProjTransverseMercator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees only when owned and the address is nonzero, then zeroes the address; after that, getters
   * and setters pass zero to native code.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_DataProjTranMctor(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setN(double value) {
    southCoordtransformJNI.DataProjTranMctor_dbN_set(swigCPtr, this, value);
  }

  public double getN() {
    return southCoordtransformJNI.DataProjTranMctor_dbN_get(swigCPtr, this);
  }

  public void setE(double value) {
    southCoordtransformJNI.DataProjTranMctor_dbE_set(swigCPtr, this, value);
  }

  public double getE() {
    return southCoordtransformJNI.DataProjTranMctor_dbE_get(swigCPtr, this);
  }

  public void setCentMerd(double value) {
    southCoordtransformJNI.DataProjTranMctor_dbCentMerd_set(swigCPtr, this, value);
  }

  public double getCentMerd() {
    return southCoordtransformJNI.DataProjTranMctor_dbCentMerd_get(swigCPtr, this);
  }

  public void setBaseLat(double value) {
    southCoordtransformJNI.DataProjTranMctor_dbBaseLat_set(swigCPtr, this, value);
  }

  public double getBaseLat() {
    return southCoordtransformJNI.DataProjTranMctor_dbBaseLat_get(swigCPtr, this);
  }

  public void setScale(double value) {
    southCoordtransformJNI.DataProjTranMctor_dbScale_set(swigCPtr, this, value);
  }

  public double getScale() {
    return southCoordtransformJNI.DataProjTranMctor_dbScale_get(swigCPtr, this);
  }

  public void setPrjAlt(double value) {
    southCoordtransformJNI.DataProjTranMctor_dbPrjAlt_set(swigCPtr, this, value);
  }

  /**
   * Without an explicit delete, the native record is freed only when the collector finalizes this
   * object.
   */
  protected void finalize() {
    delete();
  }

  public double getPrjAlt() {
    return southCoordtransformJNI.DataProjTranMctor_dbPrjAlt_get(swigCPtr, this);
  }

}
