/*
 * Wraps a native coordinate record holding north, east, radius, a direction flag and an element
 * type, reading and writing each field through southRoadLibJNI calls on the stored address.
 * Objects made with the public constructor own their record and free it through delete or
 * finalize.
 */
package com.garnovex.road;

public class Coordinate2 {
  private long nativePtr;
  protected boolean memOwn;

  protected Coordinate2(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  /**
   * Gives native calls the raw address; a null wrapper maps to 0.
   */
  protected static long getCPtr(Coordinate2 obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (memOwn) {
        memOwn = false;
        southRoadLibJNI.delete_Coordinate(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public void setNorth(double value) {
    southRoadLibJNI.Coordinate_north_set(nativePtr, this, value);
  }

  /**
   * The enum crosses to native code as the int from swigValue, and getType maps the returned int
   * back with swigToEnum.
   */
  public void setType(Element.ElementType value) {
    southRoadLibJNI.Coordinate_type_set(nativePtr, this, value.swigValue());
  }

  public void setDirection(boolean value) {
    southRoadLibJNI.Coordinate_direction_set(nativePtr, this, value);
  }

  public Element.ElementType getType() {
    return Element.ElementType.swigToEnum(southRoadLibJNI.Coordinate_type_get(nativePtr, this));
  }

  public void setEast(double value) {
    southRoadLibJNI.Coordinate_east_set(nativePtr, this, value);
  }

  public void setRadius(double value) {
    southRoadLibJNI.Coordinate_radius_set(nativePtr, this, value);
  }

  public boolean getDirection() {
    return southRoadLibJNI.Coordinate_direction_get(nativePtr, this);
  }

  public double getNorth() {
    return southRoadLibJNI.Coordinate_north_get(nativePtr, this);
  }

  public double getEast() {
    return southRoadLibJNI.Coordinate_east_get(nativePtr, this);
  }

  public double getRadius() {
    return southRoadLibJNI.Coordinate_radius_get(nativePtr, this);
  }

  public Coordinate2() {
    this(southRoadLibJNI.new_Coordinate(), true);
  }

}
