/*
 * Opaque wrapper around a native setting-out handle with no accessors; RoadIO passes its address
 * to save and open extra stakes. The public constructor allocates an owned handle, freed once by
 * delete or finalize.
 */
package com.garnovex.road;

public class SettingOutHandle {
  private long nativePtr;
  protected boolean memOwn;

  protected SettingOutHandle(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(SettingOutHandle obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (memOwn) {
        memOwn = false;
        southRoadLibJNI.delete_SettingOutHandle(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public SettingOutHandle() {
    this(southRoadLibJNI.new_SettingOutHandle(), true);
  }

}
