/*
 * Holds the next integer given to eDataType constants that declare no explicit value.
 */
package com.garnovex.curvelib;

class DataTypeValueCounter {
  static int nextValue = 0;
}
