/*
 * Wraps a native drawing reader. openFile, importData, getLayerCount and getDxfLayer go straight
 * to native code in whatever order they are called, because the Java side keeps no state beyond
 * the pointer and ownership flag. Each layer comes back as a non-owning DxfLayer, or as null for a
 * zero address; getRange, getDxfColor and clear also go straight to native code.
 */
package com.garnovex.southdxflib;

public class DxfReader {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  public DxfReader() {
    this(southdxflibJNI.new_CDxfRead(), true);
  }

  protected DxfReader(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public DxfLayer getDxfLayer(int i) {
    long cPtr = southdxflibJNI.CDxfRead_GetDxfLayer(this.swigCPtr, this, i);
    return cPtr == 0L ? null : new DxfLayer(cPtr, false);
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        southdxflibJNI.delete_CDxfRead(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public boolean openFile(String fileName) {
    return southdxflibJNI.CDxfRead_OpenFile(this.swigCPtr, this, fileName);
  }

  /**
   * Only a boolean is returned, so any bounds the native side reports can come back only through
   * the four arrays.
   */
  public boolean getRange(double[] left, double[] right, double[] top, double[] bottom) {
    return southdxflibJNI.CDxfRead_GetRange(this.swigCPtr, this, left, right, top, bottom);
  }

  public long getDxfColor(int i) {
    return southdxflibJNI.CDxfRead_GetDxfColor(this.swigCPtr, this, i);
  }

  public void clear() {
    southdxflibJNI.CDxfRead_Clear(this.swigCPtr, this);
  }

  public boolean importData() {
    return southdxflibJNI.CDxfRead_Import(this.swigCPtr, this);
  }

  public int getLayerCount() {
    return southdxflibJNI.CDxfRead_GetLayerCount(this.swigCPtr, this);
  }

  @Override
  protected void finalize() {
    delete();
  }
}
