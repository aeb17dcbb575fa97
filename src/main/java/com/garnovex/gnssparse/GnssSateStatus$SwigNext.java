/*
 * Counter that numbers GnssSateStatus constants declared without an explicit value.
 */
package com.garnovex.gnssparse;

class GnssSateStatus$SwigNext {
  private GnssSateStatus$SwigNext() {
  }

  static int next = 0;
}
