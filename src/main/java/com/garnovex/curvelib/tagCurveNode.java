/*
 * Wraps a native curve node record behind a long handle, and each accessor passes that handle and
 * this object to a southCurveLibJNI function that reads or writes one native field. The X, Y, Z,
 * station and elevation methods are aliases for north, east, height and mileage, so both naming
 * schemes touch the same native values. Native memory is released by delete, called directly or
 * from finalize, and only when this wrapper owns it. The element type is the exception: it lives
 * only in a Java field.
 */
package com.garnovex.curvelib;

public class tagCurveNode {
  /**
   * Address of the native node, set by the constructor and reset to zero by delete.
   */
  private long swigCPtr;
  /**
   * When true, delete frees the native node; when false, another owner frees it and delete only
   * clears the handle.
   */
  protected boolean swigCMemOwn;

  protected tagCurveNode(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets other classes in the package hand a node to native calls; a null node maps to a zero
   * handle, so callers need no null check.
   */
  protected static long getCPtr(tagCurveNode obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * The zero check plus synchronization means a manual call followed by the call from finalize
   * frees the native node at most once; the handle is zeroed even when the node is not owned.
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

  public void setType(eCurveNodeType value) {
    // The enum crosses to native code as its integer value, not its ordinal.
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
   * X reads north and Y reads east, so this X/Y pair is northing/easting rather than
   * easting/northing.
   */
  public double getX() {
    return getNorth();
  }

  public double getY() {
    return getEast();
  }

  public double getZ() {
    return getHeight();
  }

  public double getStation() {
    return getMileage();
  }

  /**
   * Writes the same native height that getZ and getHeight read back.
   */
  public void setElevation(double value) {
    setHeight(value);
  }

  public void setX(double value) {
    setNorth(value);
  }

  public void setY(double value) {
    setEast(value);
  }

  public void setStation(double value) {
    setMileage(value);
  }

  public void setBaseStation(double value) {
    southCurveLibJNI.tagCurveNode_baseStation_set(swigCPtr, this, value);
  }

  /**
   * Allocates a fresh native node owned by this wrapper, so delete or finalize frees it.
   */
  public tagCurveNode() {
    this(southCurveLibJNI.new_tagCurveNode(), true);
  }

  /** Element type of the line the node belongs to (Java side only). */
  private int elementType;

  /**
   * Stored only in this Java object, so native code never sees it, and a new wrapper around the
   * same native node starts at 0.
   */
  public void setElementType(int value) {
    elementType = value;
  }

  public int getElementType() {
    return elementType;
  }


  /**
   * Each constant carries the native integer value: the first takes its value from the library and
   * each later one takes the previous value plus one, e.g. if NONE is 0 then QD is 1 and COOR_LIB
   * is 15.
   */
  public static enum eCurveNodeType {
    CURVE_NODE_TYPE_NONE(southCurveLibJNI.tagCurveNode_CURVE_NODE_TYPE_NONE_get()),
    CURVE_NODE_TYPE_QD,
    CURVE_NODE_TYPE_ZD,
    CURVE_NODE_TYPE_ZH,
    CURVE_NODE_TYPE_HZ,
    CURVE_NODE_TYPE_HY,
    CURVE_NODE_TYPE_YH,
    CURVE_NODE_TYPE_QZ,
    CURVE_NODE_TYPE_ZY,
    CURVE_NODE_TYPE_YZ,
    CURVE_NODE_TYPE_HH,
    CURVE_NODE_TYPE_YY,
    CURVE_NODE_TYPE_Z,
    CURVE_NODE_TYPE_H,
    CURVE_NODE_TYPE_Y,
    CURVE_NODE_TYPE_COOR_LIB;

    public final int swigValue() {
      return swigValue;
    }

    @SuppressWarnings("unused")
    private eCurveNodeType() {
      // Enum constructors cannot use the enum's own non-constant static fields, so the running
      // counter lives in a nested holder class.
      this.swigValue = CurveNodeTypeSwigNext.next++;
    }

    @SuppressWarnings("unused")
    private eCurveNodeType(int swigValue) {
      this.swigValue = swigValue;
      // Moves the counter so that constants declared after an explicit value continue numbering
      // from it.
      CurveNodeTypeSwigNext.next = swigValue+1;
    }

    private final int swigValue;

    private static class CurveNodeTypeSwigNext {
      private static int next = 0;
    }
  }
}
