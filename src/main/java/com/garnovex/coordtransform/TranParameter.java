/*
 * Wraps a native transformation record with seven values (X, Y, Z, RotX, RotY, RotZ and Scl) plus
 * a validity flag, each read or written one native field per call. CCoordTransform.setSevenPar
 * hands its native address to the engine. The Java object keeps only the address and an ownership
 * flag.
 */
package com.garnovex.coordtransform;

public class TranParameter {
  private long swigCPtr;
  /**
   * True only when this wrapper created the native record; it guards the single native delete.
   */
  protected boolean swigCMemOwn;

  public TranParameter() {
    this(southCoordtransformJNI.new_TranParm(), true);
  }

  protected TranParameter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null becomes address zero, which is what setSevenPar then passes to native code.
   */
  protected static long getCPtr(TranParameter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized against the finalizer: the first call frees an owned record and zeroes the
   * address, and any later call sees zero and skips.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_TranParm(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setX(double value) {
    southCoordtransformJNI.TranParm_dbX_set(swigCPtr, this, value);
  }

  /**
   * Stored as given; no check ties it to the seven values.
   */
  public void setValid(boolean value) {
    southCoordtransformJNI.TranParm_bValid_set(swigCPtr, this, value);
  }

  public void setY(double value) {
    southCoordtransformJNI.TranParm_dbY_set(swigCPtr, this, value);
  }

  public boolean isValid() {
    return southCoordtransformJNI.TranParm_bValid_get(swigCPtr, this);
  }

  public double getX() {
    return southCoordtransformJNI.TranParm_dbX_get(swigCPtr, this);
  }

  public void setZ(double value) {
    southCoordtransformJNI.TranParm_dbZ_set(swigCPtr, this, value);
  }

  public double getY() {
    return southCoordtransformJNI.TranParm_dbY_get(swigCPtr, this);
  }

  public void setRotX(double value) {
    southCoordtransformJNI.TranParm_dbRotX_set(swigCPtr, this, value);
  }

  public double getZ() {
    return southCoordtransformJNI.TranParm_dbZ_get(swigCPtr, this);
  }

  public void setRotY(double value) {
    southCoordtransformJNI.TranParm_dbRotY_set(swigCPtr, this, value);
  }

  public double getRotX() {
    return southCoordtransformJNI.TranParm_dbRotX_get(swigCPtr, this);
  }

  public void setRotZ(double value) {
    southCoordtransformJNI.TranParm_dbRotZ_set(swigCPtr, this, value);
  }

  /**
   * Frees the native record at collection time when delete has not already done so.
   */
  protected void finalize() {
    delete();
  }

  public double getRotY() {
    return southCoordtransformJNI.TranParm_dbRotY_get(swigCPtr, this);
  }

  public void setScl(double value) {
    southCoordtransformJNI.TranParm_dbScl_set(swigCPtr, this, value);
  }

  public double getRotZ() {
    return southCoordtransformJNI.TranParm_dbRotZ_get(swigCPtr, this);
  }

  public double getScl() {
    return southCoordtransformJNI.TranParm_dbScl_get(swigCPtr, this);
  }

}
