/*
 * Wraps a native text record, which DxfLayer.getTextData builds without ownership. It exposes a
 * position node, a height and the text bytes.
 */
package com.garnovex.southdxflib;

public class DxfTextData {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected DxfTextData(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        southdxflibJNI.delete_CDxfTextData(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public DxfNode getPos() {
    return new DxfNode(southdxflibJNI.CDxfTextData_GetPos(this.swigCPtr, this), true);
  }

  /**
   * Returns raw bytes with no charset applied on the Java side, so decoding is left to the caller.
   */
  public byte[] getText() {
    return southdxflibJNI.CDxfTextData_GetText(this.swigCPtr, this);
  }

  public double getHeight() {
    return southdxflibJNI.CDxfTextData_GetHeight(this.swigCPtr, this);
  }

  @Override
  protected void finalize() {
    delete();
  }
}
