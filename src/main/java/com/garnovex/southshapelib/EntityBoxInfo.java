/*
 * Exposes a native record holding a feature id, a color and a float bounding box (x and y minimum
 * and maximum). The values live only on the native side: each getter and setter reads or writes
 * the native field directly, with no Java copy. getCPtr hands the native address to other
 * wrappers. delete frees the record once, and only when this wrapper owns it.
 */
package com.garnovex.southshapelib;

public class EntityBoxInfo {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected EntityBoxInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * EntityBoxInfoFile uses this to pass the record's address to native code; a null wrapper maps
   * to address 0.
   */
  protected static long getCPtr(EntityBoxInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public EntityBoxInfo() {
    this(southshapelibJNI.new_EntityBoxInfo(), true);
  }
  
  /**
   * synchronized together with zeroing the address, so a finalize running after an explicit delete
   * finds nothing left to free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southshapelibJNI.delete_EntityBoxInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Setters take effect immediately in native memory, so a record filled by
   * EntityBoxInfoFile.nextEntityInfo can be read back through these getters.
   */
  public void setFxMin(float value) {
    southshapelibJNI.EntityBoxInfo_fxMin_set(swigCPtr, this, value);
  }
  
  public void setNFID(int value) {
    southshapelibJNI.EntityBoxInfo_nFID_set(swigCPtr, this, value);
  }
  
  public int getNFID() {
    return southshapelibJNI.EntityBoxInfo_nFID_get(swigCPtr, this);
  }
  
  public void setFyMin(float value) {
    southshapelibJNI.EntityBoxInfo_fyMin_set(swigCPtr, this, value);
  }
  
  public void setColor(int value) {
    southshapelibJNI.EntityBoxInfo_color_set(swigCPtr, this, value);
  }
  
  public float getFxMin() {
    return southshapelibJNI.EntityBoxInfo_fxMin_get(swigCPtr, this);
  }
  
  public void setFxMax(float value) {
    southshapelibJNI.EntityBoxInfo_fxMax_set(swigCPtr, this, value);
  }
  
  public float getFyMin() {
    return southshapelibJNI.EntityBoxInfo_fyMin_get(swigCPtr, this);
  }
  
  public void setFyMax(float value) {
    southshapelibJNI.EntityBoxInfo_fyMax_set(swigCPtr, this, value);
  }
  
  public float getFxMax() {
    return southshapelibJNI.EntityBoxInfo_fxMax_get(swigCPtr, this);
  }
  
  public float getFyMax() {
    return southshapelibJNI.EntityBoxInfo_fyMax_get(swigCPtr, this);
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  public int getColor() {
    return southshapelibJNI.EntityBoxInfo_color_get(swigCPtr, this);
  }
  
}
