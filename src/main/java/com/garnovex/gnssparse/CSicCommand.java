/*
 * Java handle for a native command object. It holds the native pointer and, when it owns that
 * pointer, frees it once through delete, whether delete is called directly or from finalize.
 */
package com.garnovex.gnssparse;

public class CSicCommand {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected CSicCommand(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CSicCommand obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southgnssparselibJNI.delete_CSicCommand(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
