/*
 * Wraps a native node holding north and east coordinates and a name. Both coordinates have
 * setters, and the name has only a getter. A node built by the public constructor owns its memory,
 * while one from NodeTextVector.getItem borrows it.
 */
package com.garnovex.curvelib;

public class NodeText {
  protected boolean memoryOwned;
  private long nodeTextPointer;
  protected NodeText(long cPtr, boolean cMemoryOwn) {
    memoryOwned = cMemoryOwn;
    nodeTextPointer = cPtr;
  }

  public NodeText() {
    this(southCurveLibJNI.new_tagNodeText(), true);
  }

  /**
   * Returns 0 for null. NodeTextVector.add relies on it to pass an element's native address.
   */
  protected static long getCPointer(NodeText obj) {
    return (obj == null) ? 0 : obj.nodeTextPointer;
  }

  /**
   * Frees the node only when owned, then zeroes the address. Later release calls, and the one from
   * finalize, do nothing.
   */
  public synchronized void release() {
    if (nodeTextPointer != 0) {
      if (memoryOwned) {
        memoryOwned = false;
        southCurveLibJNI.delete_tagNodeText(nodeTextPointer);
      }
      nodeTextPointer = 0;
    }
  }

  public void setNorth(double north) {
    southCurveLibJNI.tagNodeText_north_set(nodeTextPointer, this, north);
  }

  public double getNorth() {
    return southCurveLibJNI.tagNodeText_north_get(nodeTextPointer, this);
  }

  public void setEast(double east) {
    southCurveLibJNI.tagNodeText_east_set(nodeTextPointer, this, east);
  }

  public double getEast() {
    return southCurveLibJNI.tagNodeText_east_get(nodeTextPointer, this);
  }

  public String getName() {
    return southCurveLibJNI.tagNodeText_name_get(nodeTextPointer, this);
  }

  @Override
  protected void finalize() {
    release();
  }
}
