package com.garnovex.curvelib;

/**
 * Handle to one native curve node. It follows the same ownership rules as tagStakeResult: it frees
 * the struct only when it owns it, and only once.
 */
public class tagCurveNode {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected tagCurveNode(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(tagCurveNode obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so an explicit delete() and the finalizer cannot both pass the ownership check
   * and free the struct twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCurveLibJNI.delete_tagCurveNode(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setMileage(double value) {
    southCurveLibJNI.tagCurveNode_mileage_set(swigCPtr, this, value);
  }

  /**
   * Only the enum's integer code crosses to native code. A null value throws NullPointerException
   * here.
   */
  public void setType(tagCurveNode$eCurveNodeType value) {
    southCurveLibJNI.tagCurveNode_type_set(swigCPtr, this, value.swigValue());
  }

  public void setName(String value) {
    southCurveLibJNI.tagCurveNode_name_set(swigCPtr, this, value);
  }

  public int getIndex() {
    return southCurveLibJNI.tagCurveNode_index_get(swigCPtr, this);
  }

  public void setNorth(double value) {
    southCurveLibJNI.tagCurveNode_north_set(swigCPtr, this, value);
  }

  public String getName() {
    return southCurveLibJNI.tagCurveNode_name_get(swigCPtr, this);
  }

  public void setEast(double value) {
    southCurveLibJNI.tagCurveNode_east_set(swigCPtr, this, value);
  }

  public double getMileage() {
    return southCurveLibJNI.tagCurveNode_mileage_get(swigCPtr, this);
  }

  public void setAzimuth(double value) {
    southCurveLibJNI.tagCurveNode_azimuth_set(swigCPtr, this, value);
  }

  public double getNorth() {
    return southCurveLibJNI.tagCurveNode_north_get(swigCPtr, this);
  }

  public void setHeight(double value) {
    southCurveLibJNI.tagCurveNode_height_set(swigCPtr, this, value);
  }

  public double getEast() {
    return southCurveLibJNI.tagCurveNode_east_get(swigCPtr, this);
  }

  public double getAzimuth() {
    return southCurveLibJNI.tagCurveNode_azimuth_get(swigCPtr, this);
  }

  public double getHeight() {
    return southCurveLibJNI.tagCurveNode_height_get(swigCPtr, this);
  }

  /**
   * Creates and owns a fresh native node.
   */
  public tagCurveNode() {
    this(southCurveLibJNI.new_tagCurveNode(), true);
  }

}
