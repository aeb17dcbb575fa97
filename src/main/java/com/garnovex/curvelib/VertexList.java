package com.garnovex.curvelib;

/**
 * The node vector of an alignment polyline under the names the curve overlay uses.
 */
public class VertexList extends NodeNEVector {
  public VertexList() {
    super();
  }

  public Vertex get(int index) {
    return new Vertex(southCurveLibJNI.VectorNodeNE_get(getCPointer(this), this, index), false);
  }
}
