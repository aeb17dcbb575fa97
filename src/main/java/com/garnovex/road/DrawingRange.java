/*
 * Wraps a native record of minimum and maximum north and east bounds, written through
 * southRoadLibJNI setters on the stored address. The public constructor allocates an owned record;
 * delete frees it only when owned and then zeroes the address, so later calls do nothing.
 */
package com.garnovex.road;

public class DrawingRange {
  private long nativePtr;
  protected boolean memOwn;

  protected DrawingRange(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(DrawingRange obj) {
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
        southRoadLibJNI.delete_DrawingRange(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public void setMinN(double value) {
    southRoadLibJNI.DrawingRange_minN_set(nativePtr, this, value);
  }

  public void setMaxN(double value) {
    southRoadLibJNI.DrawingRange_maxN_set(nativePtr, this, value);
  }

  public void setMinE(double value) {
    southRoadLibJNI.DrawingRange_minE_set(nativePtr, this, value);
  }

  public void setMaxE(double value) {
    southRoadLibJNI.DrawingRange_maxE_set(nativePtr, this, value);
  }

  public DrawingRange() {
    this(southRoadLibJNI.new_DrawingRange(), true);
  }

}
