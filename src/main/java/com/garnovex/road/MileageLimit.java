/*
 * Wraps a native mileage limit with a minimum, a maximum and a used flag, each stored on the
 * native side and accessed through southRoadLibJNI calls keyed by the stored address. The public
 * constructor allocates an owned record that delete or finalize frees once.
 */
package com.garnovex.road;

public class MileageLimit {
  private long nativePtr;
  protected boolean memOwn;

  protected MileageLimit(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so native code receives a null address.
   */
  protected static long getCPtr(MileageLimit obj) {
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
        southRoadLibJNI.delete_MileageLimit(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public void setMax(double value) {
    southRoadLibJNI.MileageLimit_max_set(nativePtr, this, value);
  }

  public void setUsed(boolean value) {
    southRoadLibJNI.MileageLimit_used_set(nativePtr, this, value);
  }

  public void setMin(double value) {
    southRoadLibJNI.MileageLimit_min_set(nativePtr, this, value);
  }

  public boolean isUsed() {
    return southRoadLibJNI.MileageLimit_used_get(nativePtr, this);
  }

  public double getMax() {
    return southRoadLibJNI.MileageLimit_max_get(nativePtr, this);
  }

  public double getMin() {
    return southRoadLibJNI.MileageLimit_min_get(nativePtr, this);
  }

  public MileageLimit() {
    this(southRoadLibJNI.new_MileageLimit(), true);
  }

}
