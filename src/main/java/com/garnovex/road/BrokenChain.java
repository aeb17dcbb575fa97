/*
 * Wraps one native record holding a before and an after mileage; each getter and setter passes the
 * stored native address and this object to a southRoadLibJNI call, so the values live only on the
 * native side.
 */
package com.garnovex.road;

public class BrokenChain {
  private long nativePtr;
  protected boolean memOwn;

  protected BrokenChain(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(BrokenChain obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native record only when this object owns it, then zeroes the address, so a second
   * call, including the one from finalize, does nothing.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (memOwn) {
        memOwn = false;
        southRoadLibJNI.delete_BrokenChain(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public void setBeforeMileage(double value) {
    southRoadLibJNI.BrokenChain_beforMileage_set(nativePtr, this, value);
  }

  public double getBeforeMileage() {
    return southRoadLibJNI.BrokenChain_beforMileage_get(nativePtr, this);
  }

  public void setAfterMileage(double value) {
    southRoadLibJNI.BrokenChain_afterMileage_set(nativePtr, this, value);
  }

  public double getAfterMileage() {
    return southRoadLibJNI.BrokenChain_afterMileage_get(nativePtr, this);
  }

  public BrokenChain() {
    this(southRoadLibJNI.new_BrokenChain(), true);
  }

}
