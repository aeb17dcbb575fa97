/*
 * Counter that numbers GnssSateSysType constants declared without an explicit value.
 */
package com.garnovex.gnssparse;

class GnssSateSysType$SwigNext {
  private GnssSateSysType$SwigNext() {
  }

  static int next = 0;
}
