/*
 * Wraps a native intersection record: a name, a north and east position, a radius, start and end
 * radii and two lengths. Each accessor forwards the stored address and this object to a matching
 * southRoadLibJNI call, so a value set here is read back from native memory, not from a Java
 * field. A record built with the public constructor is owned and freed once by delete or finalize;
 * one built through the protected constructor with ownership false is only detached.
 */
package com.garnovex.road;

public class Intersection {
  private long nativePtr;
  protected boolean memOwn;

  protected Intersection(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  /**
   * Hands the raw address to other native calls; a null wrapper gives 0.
   */
  protected static long getCPtr(Intersection obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Clears memOwn before the native delete and zeroes the address afterwards, so repeated calls,
   * from user code or from finalize, free the record at most once.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (memOwn) {
        memOwn = false;
        southRoadLibJNI.delete_Intersection(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public void setNorth(double value) {
    southRoadLibJNI.Intersection_north_set(nativePtr, this, value);
  }

  public void setName(String value) {
    southRoadLibJNI.Intersection_name_set(nativePtr, this, value);
  }

  public String getName() {
    return southRoadLibJNI.Intersection_name_get(nativePtr, this);
  }

  public void setEast(double value) {
    southRoadLibJNI.Intersection_east_set(nativePtr, this, value);
  }

  public double getNorth() {
    return southRoadLibJNI.Intersection_north_get(nativePtr, this);
  }

  public void setStartRadius(double value) {
    southRoadLibJNI.Intersection_startRadius_set(nativePtr, this, value);
  }

  public double getEast() {
    return southRoadLibJNI.Intersection_east_get(nativePtr, this);
  }

  public void setRadius(double value) {
    southRoadLibJNI.Intersection_radius_set(nativePtr, this, value);
  }

  public double getStartRadius() {
    return southRoadLibJNI.Intersection_startRadius_get(nativePtr, this);
  }

  public void setEndRadius(double value) {
    southRoadLibJNI.Intersection_endRadius_set(nativePtr, this, value);
  }

  public double getRadius() {
    return southRoadLibJNI.Intersection_radius_get(nativePtr, this);
  }

  public void setLength1(double value) {
    southRoadLibJNI.Intersection_length1_set(nativePtr, this, value);
  }

  public double getEndRadius() {
    return southRoadLibJNI.Intersection_endRadius_get(nativePtr, this);
  }

  public void setLength2(double value) {
    southRoadLibJNI.Intersection_length2_set(nativePtr, this, value);
  }

  public double getLength1() {
    return southRoadLibJNI.Intersection_length1_get(nativePtr, this);
  }

  public double getLength2() {
    return southRoadLibJNI.Intersection_length2_get(nativePtr, this);
  }

  public Intersection() {
    this(southRoadLibJNI.new_Intersection(), true);
  }

}
