/*
 * Package-private static counter that starts at zero and is shared package-wide.
 */
package com.garnovex.coordtransform;

class ElvCalcTypeCounter {
  static int nextSwigValue = 0;
}
