package com.garnovex.curvelib;

/**
 * One north/east node of an alignment polyline, owned by the list it came from.
 */
public class Vertex extends NodeNE {
  protected Vertex(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }
}
