/*
 * Wraps a native height fitting record holding coefficients A0 through A5, N and E values and a
 * validity flag, each read or written one field per call through the JNI bridge.
 * CCoordTransform.setHeightFittingPar hands this object's native address to the engine. Because
 * nothing is cached in Java, changes made after that call land in the same native record.
 */
package com.garnovex.coordtransform;

public class HeightFitParameter {
  private long swigCPtr;
  /**
   * Set by the public constructor; delete frees the native record only while this is true.
   */
  protected boolean swigCMemOwn;

  public HeightFitParameter() {
    this(southCoordtransformJNI.new_FitParm(), true);
  }

  protected HeightFitParameter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns zero for null so setHeightFittingPar can pass an absent record as address zero.
   */
  protected static long getCPtr(HeightFitParameter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clears ownership before freeing and zeroes the address afterwards, so a second call, explicit
   * or from finalize, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_FitParm(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setA0(double value) {
    southCoordtransformJNI.FitParm_dbA0_set(swigCPtr, this, value);
  }

  /**
   * Stored exactly as given; nothing in this class checks the flag against the coefficients.
   */
  public void setValid(boolean value) {
    southCoordtransformJNI.FitParm_bValid_set(swigCPtr, this, value);
  }

  public void setA1(double value) {
    southCoordtransformJNI.FitParm_dbA1_set(swigCPtr, this, value);
  }

  public boolean isValid() {
    return southCoordtransformJNI.FitParm_bValid_get(swigCPtr, this);
  }

  public double getA0() {
    return southCoordtransformJNI.FitParm_dbA0_get(swigCPtr, this);
  }

  public void setA2(double value) {
    southCoordtransformJNI.FitParm_dbA2_set(swigCPtr, this, value);
  }

  public double getA1() {
    return southCoordtransformJNI.FitParm_dbA1_get(swigCPtr, this);
  }

  public void setA3(double value) {
    southCoordtransformJNI.FitParm_dbA3_set(swigCPtr, this, value);
  }

  public double getA2() {
    return southCoordtransformJNI.FitParm_dbA2_get(swigCPtr, this);
  }

  public void setA4(double value) {
    southCoordtransformJNI.FitParm_dbA4_set(swigCPtr, this, value);
  }

  public double getA3() {
    return southCoordtransformJNI.FitParm_dbA3_get(swigCPtr, this);
  }

  public void setA5(double value) {
    southCoordtransformJNI.FitParm_dbA5_set(swigCPtr, this, value);
  }

  /**
   * If delete was never called, the native record is freed here when the collector finalizes this
   * object.
   */
  protected void finalize() {
    delete();
  }

  public double getA4() {
    return southCoordtransformJNI.FitParm_dbA4_get(swigCPtr, this);
  }

  public void setN(double value) {
    southCoordtransformJNI.FitParm_dbN_set(swigCPtr, this, value);
  }

  public double getA5() {
    return southCoordtransformJNI.FitParm_dbA5_get(swigCPtr, this);
  }

  public void setE(double value) {
    southCoordtransformJNI.FitParm_dbE_set(swigCPtr, this, value);
  }

  public double getN() {
    return southCoordtransformJNI.FitParm_dbN_get(swigCPtr, this);
  }

  public double getE() {
    return southCoordtransformJNI.FitParm_dbE_get(swigCPtr, this);
  }

}
