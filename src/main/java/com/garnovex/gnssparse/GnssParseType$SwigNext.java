/*
 * Counter that numbers GnssParseType constants declared without an explicit value.
 */
package com.garnovex.gnssparse;

class GnssParseType$SwigNext {
  private GnssParseType$SwigNext() {
  }

  static int next = 0;
}
