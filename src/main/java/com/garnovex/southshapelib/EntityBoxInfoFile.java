/*
 * Reads a native file of entity box records one at a time. openFile is called first, then
 * nextEntityInfo repeatedly with a reusable EntityBoxInfo that native code fills, then close.
 */
package com.garnovex.southshapelib;

public class EntityBoxInfoFile {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected EntityBoxInfoFile(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public EntityBoxInfoFile() {
    this(southshapelibJNI.new_CEntityBoxInfoFile(), true);
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southshapelibJNI.delete_CEntityBoxInfoFile(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * The passed record is filled in place through its native address, and the boolean comes
   * straight from native code.
   */
  public boolean nextEntityInfo(EntityBoxInfo pEntityInfo) {
    return southshapelibJNI.CEntityBoxInfoFile_nextEntityInfo(swigCPtr, this, EntityBoxInfo.getCPtr(pEntityInfo), pEntityInfo);
  }
  
  public boolean openFile(String fileName) {
    return southshapelibJNI.CEntityBoxInfoFile_openFile(swigCPtr, this, fileName);
  }
  
  public void close() {
    southshapelibJNI.CEntityBoxInfoFile_close(swigCPtr, this);
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
}
