/*
 * Wraps a native vector of NodeText entries that callers can append to, read, size and clear.
 * RoadManager.getNodeTextList and StakeLineManager.getPolylineNodeList receive it by address.
 */
package com.garnovex.curvelib;

public class NodeTextVector {
  protected boolean memoryOwned;
  private long nodeTextVectorPointer;
  protected NodeTextVector(long cPtr, boolean cMemoryOwn) {
    memoryOwned = cMemoryOwn;
    nodeTextVectorPointer = cPtr;
  }

  public NodeTextVector() {
    this(southCurveLibJNI.new_VectorNodeText__SWIG_0(), true);
  }

  protected static long getCPointer(NodeTextVector obj) {
    return (obj == null) ? 0 : obj.nodeTextVectorPointer;
  }

  /**
   * The wrapper is created with memoryOwned false, so releasing it leaves the element inside this
   * vector untouched.
   */
  public NodeText getItem(int index) {
    return new NodeText(southCurveLibJNI.VectorNodeText_get(nodeTextVectorPointer, this, index), false);
  }

  public synchronized void release() {
    if (nodeTextVectorPointer != 0) {
      if (memoryOwned) {
        memoryOwned = false;
        southCurveLibJNI.delete_VectorNodeText(nodeTextVectorPointer);
      }
      nodeTextVectorPointer = 0;
    }
  }

  /**
   * Sends both the element's native address and the Java object to the native add. A null val goes
   * down as address 0.
   */
  public void add(NodeText val) {
    southCurveLibJNI.VectorNodeText_add(nodeTextVectorPointer, this, NodeText.getCPointer(val), val);
  }

  public long size() {
    return southCurveLibJNI.VectorNodeText_size(nodeTextVectorPointer, this);
  }

  public void clear() {
    southCurveLibJNI.VectorNodeText_clear(nodeTextVectorPointer, this);
  }

  @Override
  protected void finalize() {
    release();
  }
}
