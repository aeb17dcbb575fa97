/*
 * Wraps a native stake-out result record behind a long handle, and each getter and setter passes
 * that handle to a southCurveLibJNI function that reads or writes a single native field. No
 * accessor derives a value in Java, so every number read back is whatever native code or an
 * earlier setter stored. The ownership flag decides whether delete, called directly or from
 * finalize, frees the native record.
 */
package com.garnovex.curvelib;

public class tagStakeResult {
  /**
   * Native address of the result, set by the constructor and reset to zero by delete.
   */
  private long swigCPtr;
  /**
   * When false, the record belongs to another native owner, and delete leaves it allocated.
   */
  protected boolean swigCMemOwn;

  protected tagStakeResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null result maps to a zero handle, so callers in the package can pass results to native code
   * without a null check.
   */
  protected static long getCPtr(tagStakeResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * The synchronized zero check makes repeated or concurrent calls, including the one from
   * finalize, free the record at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCurveLibJNI.delete_tagStakeResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setMileage(double value) {
    southCurveLibJNI.tagStakeResult_mileage_set(swigCPtr, this, value);
  }

  public void setTargetIndex(int value) {
    // Stored as a native int; no range check happens on the Java side.
    southCurveLibJNI.tagStakeResult_targetIndex_set(swigCPtr, this, value);
  }

  public void setName(String value) {
    southCurveLibJNI.tagStakeResult_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return southCurveLibJNI.tagStakeResult_name_get(swigCPtr, this);
  }

  public void setOffset(double value) {
    southCurveLibJNI.tagStakeResult_offset_set(swigCPtr, this, value);
  }

  public int getTargetIndex() {
    return southCurveLibJNI.tagStakeResult_targetIndex_get(swigCPtr, this);
  }

  public void setVertical(double value) {
    southCurveLibJNI.tagStakeResult_vertical_set(swigCPtr, this, value);
  }

  public double getMileage() {
    return southCurveLibJNI.tagStakeResult_mileage_get(swigCPtr, this);
  }

  public void setHorizontal(double value) {
    southCurveLibJNI.tagStakeResult_horizontal_set(swigCPtr, this, value);
  }

  public double getOffset() {
    return southCurveLibJNI.tagStakeResult_offset_get(swigCPtr, this);
  }

  public void setDetalN(double value) {
    southCurveLibJNI.tagStakeResult_detalN_set(swigCPtr, this, value);
  }

  public double getVertical() {
    return southCurveLibJNI.tagStakeResult_vertical_get(swigCPtr, this);
  }

  public void setDetalE(double value) {
    southCurveLibJNI.tagStakeResult_detalE_set(swigCPtr, this, value);
  }

  public double getDetalN() {
    return southCurveLibJNI.tagStakeResult_detalN_get(swigCPtr, this);
  }

  public void setDetalH(double value) {
    southCurveLibJNI.tagStakeResult_detalH_set(swigCPtr, this, value);
  }

  public double getDetalE() {
    return southCurveLibJNI.tagStakeResult_detalE_get(swigCPtr, this);
  }

  public void setDistance(double value) {
    southCurveLibJNI.tagStakeResult_distance_set(swigCPtr, this, value);
  }

  public double getDetalH() {
    return southCurveLibJNI.tagStakeResult_detalH_get(swigCPtr, this);
  }

  public void setAzimuth(double value) {
    southCurveLibJNI.tagStakeResult_azimuth_set(swigCPtr, this, value);
  }

  public double getDistance() {
    return southCurveLibJNI.tagStakeResult_distance_get(swigCPtr, this);
  }

  /**
   * Goes through a different native setter from setMileage, so writing one does not go through the
   * other's accessor.
   */
  public void setStationMileage(double value) {
    southCurveLibJNI.tagStakeResult_stationMileage_set(swigCPtr, this, value);
  }

  public double getAzimuth() {
    return southCurveLibJNI.tagStakeResult_azimuth_get(swigCPtr, this);
  }

  public void setMileageDiff(double value) {
    southCurveLibJNI.tagStakeResult_mileageDiff_set(swigCPtr, this, value);
  }

  public double getStationMileage() {
    return southCurveLibJNI.tagStakeResult_stationMileage_get(swigCPtr, this);
  }

  public void setDesignHgt(double value) {
    southCurveLibJNI.tagStakeResult_designHgt_set(swigCPtr, this, value);
  }

  public double getDesignHgt() {
    return southCurveLibJNI.tagStakeResult_designHgt_get(swigCPtr, this);
  }

  /**
   * Allocates a new native record owned by this wrapper, released by delete or finalize.
   */
  public tagStakeResult() {
    this(southCurveLibJNI.new_tagStakeResult(), true);
  }

}
