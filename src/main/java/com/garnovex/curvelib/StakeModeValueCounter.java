/*
 * Holds the next integer given to eStakeMode constants that declare no explicit value.
 */
package com.garnovex.curvelib;

class StakeModeValueCounter {
  static int nextValue = 0;
}
