/*
 * Wraps a native vector of NE nodes that RoadManager node-list queries receive by address. Callers
 * then read its size and items.
 */
package com.garnovex.curvelib;

public class NodeNEVector {
  protected boolean memoryOwned;
  private long nodeNEVectorPointer;
  protected NodeNEVector(long cPtr, boolean cMemoryOwn) {
    memoryOwned = cMemoryOwn;
    nodeNEVectorPointer = cPtr;
  }

  public NodeNEVector() {
    this(southCurveLibJNI.new_VectorNodeNE__SWIG_0(), true);
  }

  /**
   * Returns 0 for null, so a null vector reaches native code as a zero address.
   */
  protected static long getCPointer(NodeNEVector obj) {
    return (obj == null) ? 0 : obj.nodeNEVectorPointer;
  }

  /**
   * The returned NodeNE has memoryOwned false, so releasing it never frees the element. Its
   * address stays tied to this vector's native storage.
   */
  public NodeNE getItem(int index) {
    return new NodeNE(southCurveLibJNI.VectorNodeNE_get(nodeNEVectorPointer, this, index), false);
  }

  public synchronized void release() {
    if (nodeNEVectorPointer != 0) {
      if (memoryOwned) {
        memoryOwned = false;
        southCurveLibJNI.delete_VectorNodeNE(nodeNEVectorPointer);
      }
      nodeNEVectorPointer = 0;
    }
  }

  public long size() {
    return southCurveLibJNI.VectorNodeNE_size(nodeNEVectorPointer, this);
  }

  @Override
  protected void finalize() {
    release();
  }
}
