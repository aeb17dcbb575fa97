/*
 * Holds the next integer given to eFileError constants that declare no explicit value.
 */
package com.garnovex.curvelib;

class FileErrorValueCounter {
  static int nextValue = 0;
}
