/*
 * Gives indexed access to one layer returned by DxfReader.getDxfLayer. There are five kinds of
 * entity (point, line, plane, text and ellipse), and each has a count method and an indexed
 * getter. Every getter turns a zero address into null and wraps any other address without
 * ownership, so delete or finalize on those wrappers never frees native memory.
 */
package com.garnovex.southdxflib;

public class DxfLayer {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  /**
   * DxfReader passes false for cMemoryOwn, so a layer it returns never frees its native object.
   */
  protected DxfLayer(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  /**
   * The index goes to native code unchecked; the Java side does not compare i with getPointCount.
   */
  public DxfPointData getPointData(int i) {
    long cPtr = southdxflibJNI.CDxfLayer_GetPointData(this.swigCPtr, this, i);
    return cPtr == 0L ? null : new DxfPointData(cPtr, false);
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        southdxflibJNI.delete_CDxfLayer(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public int getLayerName() {
    return southdxflibJNI.CDxfLayer_GetLayerName(this.swigCPtr, this);
  }

  public DxfLineData getLineData(int i) {
    long cPtr = southdxflibJNI.CDxfLayer_GetLineData(this.swigCPtr, this, i);
    return cPtr == 0L ? null : new DxfLineData(cPtr, false);
  }

  public int getPointCount() {
    return southdxflibJNI.CDxfLayer_GetPointCount(this.swigCPtr, this);
  }

  public DxfPlaneData getPlaneData(int i) {
    long cPtr = southdxflibJNI.CDxfLayer_GetPlaneData(this.swigCPtr, this, i);
    return cPtr == 0L ? null : new DxfPlaneData(cPtr, false);
  }

  public int getLineCount() {
    return southdxflibJNI.CDxfLayer_GetLineCount(this.swigCPtr, this);
  }

  public DxfTextData getTextData(int i) {
    long cPtr = southdxflibJNI.CDxfLayer_GetTextData(this.swigCPtr, this, i);
    return cPtr == 0L ? null : new DxfTextData(cPtr, false);
  }

  public int getPlaneCount() {
    return southdxflibJNI.CDxfLayer_GetPlaneCount(this.swigCPtr, this);
  }

  public DxfEllipseData getEllipseData(int i) {
    long cPtr = southdxflibJNI.CDxfLayer_GetEllipseData(this.swigCPtr, this, i);
    return cPtr == 0L ? null : new DxfEllipseData(cPtr, false);
  }

  public int getTextCount() {
    return southdxflibJNI.CDxfLayer_GetTextCount(this.swigCPtr, this);
  }

  @Override
  protected void finalize() {
    delete();
  }

  public int getEllipseCount() {
    return southdxflibJNI.CDxfLayer_GetEllipseCount(this.swigCPtr, this);
  }
}
