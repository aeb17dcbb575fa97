/*
 * Counter that numbers GnssSolutionStatus constants declared without an explicit value.
 */
package com.garnovex.gnssparse;

class GnssSolutionStatus$SwigNext {
  private GnssSolutionStatus$SwigNext() {
  }

  static int next = 0;
}
