/*
 * Holds one static int count, visible package-wide, starting at zero.
 */
package com.garnovex.road;

class HandleCounter {
  static int count = 0;
}
