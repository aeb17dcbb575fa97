/*
 * Wraps a native point whose two coordinates are read through getDx and getDy. The public
 * constructor allocates and owns one, and the entity getters also wrap returned nodes as owning,
 * so delete or finalize frees each node once.
 */
package com.garnovex.southdxflib;

public class DxfNode {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  public DxfNode() {
    this(southdxflibJNI.new_DxfNode(), true);
  }

  protected DxfNode(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        southdxflibJNI.delete_DxfNode(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public double getDx() {
    return southdxflibJNI.DxfNode_dx_get(this.swigCPtr, this);
  }

  public double getDy() {
    return southdxflibJNI.DxfNode_dy_get(this.swigCPtr, this);
  }

  @Override
  protected void finalize() {
    delete();
  }
}
