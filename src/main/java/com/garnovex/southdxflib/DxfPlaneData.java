/*
 * Wraps a native plane record, which DxfLayer.getPlaneData builds without ownership. It exposes a
 * vertex count, indexed vertices and a fill flag.
 */
package com.garnovex.southdxflib;

public class DxfPlaneData {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected DxfPlaneData(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public DxfNode getPoint(int i) {
    // The result is always wrapped as an owning DxfNode, even for a zero address; in that case
    // delete on the node does nothing.
    return new DxfNode(southdxflibJNI.CDxfPlaneData_GetPoint(this.swigCPtr, this, i), true);
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        southdxflibJNI.delete_CDxfPlaneData(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public int getSize() {
    return southdxflibJNI.CDxfPlaneData_GetSize(this.swigCPtr, this);
  }

  public boolean isDrawFill() {
    return southdxflibJNI.CDxfPlaneData_IsDrawFill(this.swigCPtr, this);
  }

  @Override
  protected void finalize() {
    delete();
  }
}
