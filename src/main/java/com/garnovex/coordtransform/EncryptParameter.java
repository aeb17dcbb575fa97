/*
 * Wraps a native record from which only the strLimitDate string is exposed, read through
 * southCoordtransformJNI. The wrapper owns the record when created with its public constructor and
 * frees it once through delete or finalize.
 */
package com.garnovex.coordtransform;

public class EncryptParameter {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected EncryptParameter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public EncryptParameter() {
    this(southCoordtransformJNI.new_EncryptParameter(), true);
  }

  /**
   * Frees only when owned and clears ownership first, so a repeat call or finalize cannot free
   * twice.
   */
  synchronized public void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_EncryptParameter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String getStrLimitDate() {
    // Reads the string from the native record on every call.
    return southCoordtransformJNI.EncryptParameter_strLimitDate_get(swigCPtr, this);
  }

  protected void finalize() {
    delete();
  }

}
