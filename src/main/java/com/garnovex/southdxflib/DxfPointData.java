/*
 * Wraps a native point record holding one position. The public constructor allocates and owns one,
 * while DxfLayer.getPointData wraps existing records without ownership.
 */
package com.garnovex.southdxflib;

public class DxfPointData {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  public DxfPointData() {
    this(southdxflibJNI.new_CDxfPointData(), true);
  }

  protected DxfPointData(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        southdxflibJNI.delete_CDxfPointData(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public DxfNode getPoint() {
    // Each call yields a new owning DxfNode wrapper, and each wrapper is freed on its own.
    return new DxfNode(southdxflibJNI.CDxfPointData_GetPoint(this.swigCPtr, this), true);
  }

  @Override
  protected void finalize() {
    delete();
  }
}
