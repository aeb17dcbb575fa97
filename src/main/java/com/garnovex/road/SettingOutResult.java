/*
 * Wraps a native setting-out result: a name, mileage, stakeMileage and mileageDiff, dN, dE and dH,
 * distance, azimuth, offset, designH, and vertical and horizontal values. Each getter makes a
 * fresh southRoadLibJNI read on the stored address, so it reflects whatever the native side last
 * wrote. Only distance and mileage have setters in this class; the rest can only be read here. The
 * public constructor allocates an owned record.
 */
package com.garnovex.road;

public class SettingOutResult {
  private long nativePtr;
  protected boolean memOwn;

  protected SettingOutResult(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  /**
   * A null wrapper gives address 0 for native calls.
   */
  protected static long getCPtr(SettingOutResult obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is dropped before the native free and the address is zeroed after it, so a finalize
   * that follows an explicit delete does nothing.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (memOwn) {
        memOwn = false;
        southRoadLibJNI.delete_SettingOutResult(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public void setDistance(double value) {
    southRoadLibJNI.SettingOutResult_distance_set(nativePtr, this, value);
  }

  public String getName() {
    return southRoadLibJNI.SettingOutResult_name_get(nativePtr, this);
  }

  public void setMileage(double value) {
    southRoadLibJNI.SettingOutResult_mileage_set(nativePtr, this, value);
  }

  public double getDN() {
    return southRoadLibJNI.SettingOutResult_dN_get(nativePtr, this);
  }

  public double getDE() {
    return southRoadLibJNI.SettingOutResult_dE_get(nativePtr, this);
  }

  public double getDH() {
    return southRoadLibJNI.SettingOutResult_dH_get(nativePtr, this);
  }

  public double getDistance() {
    return southRoadLibJNI.SettingOutResult_distance_get(nativePtr, this);
  }

  public double getAzimuth() {
    return southRoadLibJNI.SettingOutResult_azimuth_get(nativePtr, this);
  }

  public double getOffset() {
    return southRoadLibJNI.SettingOutResult_offset_get(nativePtr, this);
  }

  public double getDesignH() {
    return southRoadLibJNI.SettingOutResult_designH_get(nativePtr, this);
  }

  public double getMileage() {
    return southRoadLibJNI.SettingOutResult_mileage_get(nativePtr, this);
  }

  public double getStakeMileage() {
    return southRoadLibJNI.SettingOutResult_stakeMileage_get(nativePtr, this);
  }

  public double getMileageDiff() {
    return southRoadLibJNI.SettingOutResult_mileageDiff_get(nativePtr, this);
  }

  public double getVertical() {
    return southRoadLibJNI.SettingOutResult_vertical_get(nativePtr, this);
  }

  public double getHorizontal() {
    return southRoadLibJNI.SettingOutResult_horizontal_get(nativePtr, this);
  }

  public SettingOutResult() {
    this(southRoadLibJNI.new_SettingOutResult(), true);
  }

}
