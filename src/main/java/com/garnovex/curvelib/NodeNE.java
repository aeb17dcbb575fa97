/*
 * Wraps a native node by address and exposes its north and east coordinates through getters only.
 */
package com.garnovex.curvelib;

public class NodeNE {
  protected boolean memoryOwned;
  private long nodeNEPointer;
  protected NodeNE(long cPtr, boolean cMemoryOwn) {
    memoryOwned = cMemoryOwn;
    nodeNEPointer = cPtr;
  }

  public NodeNE() {
    this(southCurveLibJNI.new_tagNodeNE(), true);
  }

  /**
   * Deletes the node only when this wrapper owns it. A node handed out by NodeNEVector.getItem is
   * only detached, and its address is zeroed.
   */
  public synchronized void release() {
    if (nodeNEPointer != 0) {
      if (memoryOwned) {
        memoryOwned = false;
        southCurveLibJNI.delete_tagNodeNE(nodeNEPointer);
      }
      nodeNEPointer = 0;
    }
  }

  public double getNorth() {
    return southCurveLibJNI.tagNodeNE_north_get(nodeNEPointer, this);
  }

  public double getEast() {
    return southCurveLibJNI.tagNodeNE_east_get(nodeNEPointer, this);
  }

  @Override
  protected void finalize() {
    release();
  }
}
