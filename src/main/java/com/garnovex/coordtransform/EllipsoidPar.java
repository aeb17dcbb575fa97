/*
 * Wraps a native ellipsoid record whose A, ReFlat and name fields are read and written through the
 * JNI bridge. CCoordTransform takes its address to set the source and destination ellipsoids and
 * to fill one by index.
 */
package com.garnovex.coordtransform;

public class EllipsoidPar {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public EllipsoidPar() {
    this(southCoordtransformJNI.new_EllipsoidPar(), true);
  }

  protected EllipsoidPar(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null maps to address zero rather than a Java exception.
   */
  protected static long getCPtr(EllipsoidPar obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the native record once, and only when this wrapper owns it; repeated calls find address
   * zero and return.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_EllipsoidPar(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setA(double value) {
    southCoordtransformJNI.EllipsoidPar_dbA_set(swigCPtr, this, value);
  }

  public void setName(String value) {
    southCoordtransformJNI.EllipsoidPar_strName_set(swigCPtr, this, value);
  }

  public String getName() {
    return southCoordtransformJNI.EllipsoidPar_strName_get(swigCPtr, this);
  }

  public void setReFlat(double value) {
    southCoordtransformJNI.EllipsoidPar_dbReFlat_set(swigCPtr, this, value);
  }

  public double getA() {
    return southCoordtransformJNI.EllipsoidPar_dbA_get(swigCPtr, this);
  }

  /**
   * Releases the native record at collection time if delete was not called first.
   */
  protected void finalize() {
    delete();
  }

  public double getReFlat() {
    return southCoordtransformJNI.EllipsoidPar_dbReFlat_get(swigCPtr, this);
  }

}
