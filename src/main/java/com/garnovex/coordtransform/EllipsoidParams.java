/*
 * Wraps a native ellipsoid record with a name and the dbA and dbReFlat values, read and written
 * through JNI accessors. CoordTransform passes these records in to set the source and destination
 * ellipsoids, and fills or returns them in its getters.
 */
package com.garnovex.coordtransform;

public class EllipsoidParams {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected EllipsoidParams(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public EllipsoidParams() {
    this(southCoordtransformJNI.new_EllipsoidPar(), true);
  }

  /**
   * CoordTransform's setters use this to pass the record's address; null becomes 0.
   */
  protected static long getCPtr(EllipsoidParams obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees an owned record once and zeroes the address, so later calls do nothing.
   */
  synchronized public void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_EllipsoidPar(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setDbA(double value) {
    southCoordtransformJNI.EllipsoidPar_dbA_set(swigCPtr, this, value);
  }

  /**
   * The string is handed to the native field through JNI; nothing is cached in Java.
   */
  public void setStrName(String value) {
    southCoordtransformJNI.EllipsoidPar_strName_set(swigCPtr, this, value);
  }

  public String getStrName() {
    return southCoordtransformJNI.EllipsoidPar_strName_get(swigCPtr, this);
  }

  public void setDbReFlat(double value) {
    southCoordtransformJNI.EllipsoidPar_dbReFlat_set(swigCPtr, this, value);
  }

  public double getDbA() {
    return southCoordtransformJNI.EllipsoidPar_dbA_get(swigCPtr, this);
  }

  public double getDbReFlat() {
    return southCoordtransformJNI.EllipsoidPar_dbReFlat_get(swigCPtr, this);
  }

  protected void finalize() {
    delete();
  }

}
