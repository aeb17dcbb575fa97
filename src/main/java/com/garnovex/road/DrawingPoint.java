/*
 * Wraps a native point whose north and east values can be read here but not set; the public
 * constructor allocates an owned record that delete or finalize frees once.
 */
package com.garnovex.road;

public class DrawingPoint {
  private long nativePtr;
  protected boolean memOwn;

  protected DrawingPoint(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (memOwn) {
        memOwn = false;
        southRoadLibJNI.delete_DrawingPoint(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public double getNorth() {
    return southRoadLibJNI.DrawingPoint_north_get(nativePtr, this);
  }

  public double getEast() {
    return southRoadLibJNI.DrawingPoint_east_get(nativePtr, this);
  }

  public DrawingPoint() {
    this(southRoadLibJNI.new_DrawingPoint(), true);
  }

}
