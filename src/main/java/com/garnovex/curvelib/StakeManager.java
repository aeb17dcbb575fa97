/*
 * Base wrapper shared by the road, line and point managers. It holds the upcast base address of
 * the native object and exposes the start mileage, mileage interval, map range and file clearing.
 * With no public constructor, instances exist only through subclasses. Each shown subclass clears
 * memoryOwned before this release runs, and this release then only zeroes the address.
 */
package com.garnovex.curvelib;

public class StakeManager {
  protected boolean memoryOwned;
  private long nativePointer;
  protected StakeManager(long cPtr, boolean cMemoryOwn) {
    memoryOwned = cMemoryOwn;
    nativePointer = cPtr;
  }

  public synchronized void release() {
    if (nativePointer != 0) {
      if (memoryOwned) {
        memoryOwned = false;
        southCurveLibJNI.delete_CStakeManage(nativePointer);
      }
      nativePointer = 0;
    }
  }

  public void setStartMileage(double dMileage) {
    southCurveLibJNI.CStakeManage_SetStartMileage(nativePointer, this, dMileage);
  }

  /**
   * The four bounds travel as double arrays, the usual JNI way to return several values from one
   * call. The boolean is the native result.
   */
  public boolean getMapRange(double[] dMinNorth, double[] dMaxNorth, double[] dMinEast, double[] dMaxEast, boolean bGetValidOnly) {
    return southCurveLibJNI.CStakeManage_GetMapRange(nativePointer, this, dMinNorth, dMaxNorth, dMinEast, dMaxEast, bGetValidOnly);
  }

  public void setMileageInterval(double dInterval) {
    southCurveLibJNI.CStakeManage_SetMileageInterval(nativePointer, this, dInterval);
  }

  public void clearFile() {
    southCurveLibJNI.CStakeManage_ClearFile(nativePointer, this);
  }

  @Override
  protected void finalize() {
    release();
  }

  public double getStartMileage() {
    return southCurveLibJNI.CStakeManage_GetStartMileage(nativePointer, this);
  }

  public double getMileageInterval() {
    return southCurveLibJNI.CStakeManage_GetMileageInterval(nativePointer, this);
  }
}
