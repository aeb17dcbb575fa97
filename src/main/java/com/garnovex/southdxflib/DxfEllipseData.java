/*
 * Wraps a native ellipse record that exposes a centre node and two radii through southdxflibJNI.
 * The public constructor allocates and owns one, while DxfLayer.getEllipseData wraps existing
 * records without ownership.
 */
package com.garnovex.southdxflib;

public class DxfEllipseData {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  public DxfEllipseData() {
    this(southdxflibJNI.new_CDxfEllipseData(), true);
  }

  protected DxfEllipseData(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        southdxflibJNI.delete_CDxfEllipseData(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public DxfNode getCenter() {
    // Each call wraps the returned address as an owning DxfNode, so that node is freed by its own
    // delete or finalize.
    return new DxfNode(southdxflibJNI.CDxfEllipseData_GetCenter(this.swigCPtr, this), true);
  }

  public double getHRadius() {
    return southdxflibJNI.CDxfEllipseData_GetHRadius(this.swigCPtr, this);
  }

  public double getVRadius() {
    return southdxflibJNI.CDxfEllipseData_GetVRadius(this.swigCPtr, this);
  }

  @Override
  protected void finalize() {
    delete();
  }
}
