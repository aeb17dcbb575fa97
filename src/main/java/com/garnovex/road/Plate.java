/*
 * Wraps a native plate record with a name, a type string, a width, a slope ratio and a dHeight
 * value, all read and written through southRoadLibJNI calls on the stored address. Strings cross
 * to and from native code on each call rather than being kept in Java. The public constructor
 * allocates an owned record, freed once by delete or finalize.
 */
package com.garnovex.road;

public class Plate {
  private long nativePtr;
  protected boolean memOwn;

  protected Plate(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(Plate obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Native memory is released only for owned records; a record that is not owned just drops its
   * address.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (memOwn) {
        memOwn = false;
        southRoadLibJNI.delete_Plate(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public void setWidth(double value) {
    southRoadLibJNI.Plate_width_set(nativePtr, this, value);
  }

  public void setName(String value) {
    southRoadLibJNI.Plate_name_set(nativePtr, this, value);
  }

  public String getName() {
    return southRoadLibJNI.Plate_name_get(nativePtr, this);
  }

  public void setSlopeRatio(double value) {
    southRoadLibJNI.Plate_slopeRatio_set(nativePtr, this, value);
  }

  public void setType(String value) {
    southRoadLibJNI.Plate_type_set(nativePtr, this, value);
  }

  public String getType() {
    return southRoadLibJNI.Plate_type_get(nativePtr, this);
  }

  public void setDHeight(double value) {
    southRoadLibJNI.Plate_dHeight_set(nativePtr, this, value);
  }

  public double getWidth() {
    return southRoadLibJNI.Plate_width_get(nativePtr, this);
  }

  public double getSlopeRatio() {
    return southRoadLibJNI.Plate_slopeRatio_get(nativePtr, this);
  }

  public double getDHeight() {
    return southRoadLibJNI.Plate_dHeight_get(nativePtr, this);
  }

  public Plate() {
    this(southRoadLibJNI.new_Plate(), true);
  }

}
