/*
 * Wraps a native line record, which DxfLayer.getLineData builds without ownership, as a vertex
 * count plus indexed vertices.
 */
package com.garnovex.southdxflib;

public class DxfLineData {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected DxfLineData(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public DxfNode getPoint(int i) {
    // Returns a new owning DxfNode for vertex i; i is not checked against getSize.
    return new DxfNode(southdxflibJNI.CDxfLineData_GetPoint(this.swigCPtr, this, i), true);
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        southdxflibJNI.delete_CDxfLineData(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public int getSize() {
    return southdxflibJNI.CDxfLineData_GetSize(this.swigCPtr, this);
  }

  @Override
  protected void finalize() {
    delete();
  }
}
