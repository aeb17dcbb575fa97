/*
 * Holds the next integer given to eRoadDesignType constants that declare no explicit value.
 */
package com.garnovex.curvelib;

class RoadDesignTypeValueCounter {
  static int nextValue = 0;
}
