/*
 * Wraps a native integer vector by address and reads items, size and clear through
 * southCurveLibJNI. An instance built by the public constructor owns the native vector. An
 * instance made through the protected constructor may only borrow it.
 */
package com.garnovex.curvelib;

public class IntVector {
  protected boolean memoryOwned;
  private long intVectorPointer;
  protected IntVector(long cPtr, boolean cMemoryOwn) {
    memoryOwned = cMemoryOwn;
    intVectorPointer = cPtr;
  }

  public IntVector() {
    this(southCurveLibJNI.new_VectorInt__SWIG_0(), true);
  }

  /**
   * Returns 0 for null instead of throwing, so RoadManager.getValidIndexList can pass a null
   * vector down as a zero address.
   */
  protected static long getCPointer(IntVector obj) {
    return (obj == null) ? 0 : obj.intVectorPointer;
  }

  public int getItem(int index) {
    return southCurveLibJNI.VectorInt_get(intVectorPointer, this, index);
  }

  /**
   * Safe to call more than once, including from finalize. memoryOwned is cleared before the delete
   * and the address is zeroed after it, so the vector is freed at most once.
   */
  public synchronized void release() {
    if (intVectorPointer != 0) {
      if (memoryOwned) {
        memoryOwned = false;
        southCurveLibJNI.delete_VectorInt(intVectorPointer);
      }
      intVectorPointer = 0;
    }
  }

  public long size() {
    return southCurveLibJNI.VectorInt_size(intVectorPointer, this);
  }

  public void clear() {
    southCurveLibJNI.VectorInt_clear(intVectorPointer, this);
  }

  @Override
  protected void finalize() {
    release();
  }
}
