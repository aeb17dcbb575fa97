package com.garnovex.southdxflib;

public class DxfReader {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  public DxfReader() {
    this(southdxflibJNI.new_CDxfRead(), true);
  }

  protected DxfReader(long paramLong, boolean paramBoolean) {
    this.swigCMemOwn = paramBoolean;
    this.swigCPtr = paramLong;
  }

  /**
   * Returns null for a zero native pointer. The layer borrows its native data and keeps no
   * reference to this reader, so holding a layer does not stop this reader from being finalized.
   */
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

  public boolean openFile(String paramString) {
    return southdxflibJNI.CDxfRead_OpenFile(this.swigCPtr, this, paramString);
  }

  /**
   * Java arrays are passed by reference, so native code can write results into all four.
   */
  public boolean getRange(double[] paramArrayOfDouble1, double[] paramArrayOfDouble2, double[] paramArrayOfDouble3, double[] paramArrayOfDouble4) {
    return southdxflibJNI.CDxfRead_GetRange(this.swigCPtr, this, paramArrayOfDouble1, paramArrayOfDouble2, paramArrayOfDouble3, paramArrayOfDouble4);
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
