/*
 * Holds one package-private static integer counter that starts at zero.
 */
package com.garnovex.curvelib;

class SecondSpareValueCounter {
  static int nextValue = 0;
}
