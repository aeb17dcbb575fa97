/*
 * Builds area borders from corner lists through PolygonDraw. It checks the result flag and the
 * area for a degenerate border. It also checks that the label point of a concave border falls
 * inside the border, using JTS as an independent geometry check.
 */
package com.garnovex.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;

import org.junit.Test;

/** Area and perimeter of an area border, as the border list and editor compute them. */
public class BorderAreaTest {
  /**
   * Adds each corner in order as a Vertex, with x from the first value and y from the second.
   */
  private static PolygonDraw border(double[][] corners) {
    PolygonDraw drawer = new PolygonDraw(-1);
    for (double[] c : corners) {
      Vertex v = new Vertex();
      v.x = c[0];
      v.y = c[1];
      drawer.addPoint(v);
    }
    return drawer;
  }

  @Test
  public void fewerThanThreeCornersIsNoBorder() {
    // One-element arrays serve as out parameters for the length and the area.
    double[] length = new double[1], area = new double[1];
    // both values read 0
    assertFalse(border(new double[][] {{0, 0}, {0, 100}}).getLengthAndArea(length, area));
    assertEquals(0.0, area[0], 0.0);
  }

  @Test
  public void labelPointOfConcaveBorderLiesInside() {
    // an L shape whose centroid falls outside it
    double[][] l = {{0, 0}, {0, 100}, {10, 100}, {10, 10}, {100, 10}, {100, 0}};
    PolygonDraw drawer = border(l);
    // The border is marked ready before the center is requested.
    drawer.updateReady(true);
    double[] x = new double[1], y = new double[1];
    assertTrue(drawer.getCenter(x, y));
    Coordinate[] ring = new Coordinate[l.length + 1];
    for (int i = 0; i < l.length; i++) {
      ring[i] = new Coordinate(l[i][0], l[i][1]);
    }
    // JTS needs a closed ring, so the first corner is repeated at the end.
    ring[l.length] = ring[0];
    GeometryFactory f = new GeometryFactory();
    // contains is false for points on the boundary, so the label point must lie strictly inside
    // the L shape.
    assertTrue(f.createPolygon(ring).contains(f.createPoint(new Coordinate(x[0], y[0]))));
  }
}
