/*
 * Opaque wrapper around a native road design handle with no accessors of its own; RoadIO passes
 * its address, taken by getCPtr, when it opens and saves projects. The public constructor
 * allocates an owned handle.
 */
package com.garnovex.road;

public class RoadHandle {
  private long nativePtr;
  protected boolean memOwn;

  protected RoadHandle(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(RoadHandle obj) {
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
        southRoadLibJNI.delete_RoadHandle(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public RoadHandle() {
    this(southRoadLibJNI.new_RoadHandle(), true);
  }

}
