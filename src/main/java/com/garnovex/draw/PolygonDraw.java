/*
 * Polygon entity (type 2) that turns its vertices into a JTS Polygon to compute perimeter, area
 * and a label point inside the shape. toPolygon closes the ring, and getCenter and
 * getLengthAndArea build on it. interiorPoint supplies a point inside the shape even for concave
 * outlines whose centroid falls outside. Strokes are a separate list of vertex runs fed by
 * addPoint, and the geometry methods do not read them.
 */
package com.garnovex.draw;

import com.garnovex.southshapelib.EntityBoxInfo;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import java.util.ArrayList;
import java.util.List;

public class PolygonDraw extends DrawEntity {
    /**
     * Ordered run of vertices; toCoordinates flattens it to x,y pairs and leaves 0,0 for any null
     * vertex.
     */
    public class Stroke {
        private List<Vertex> points = new ArrayList<Vertex>();

        public void addPoint(Vertex pt) {
            points.add(pt);
        }

        public double[] toCoordinates() {
            int size = points.size();
            double[] coordinates = new double[size * 2];
            for (int i = 0; i < size; i++) {
                int start = i * 2;

                if (i < points.size()) {
                    Vertex point = points.get(i);
                    if (point != null) {
                        coordinates[start] = (point.x);
                        coordinates[start + 1] = (point.y);
                    }
                }
            }
            return coordinates;
        }
    }

    /**
     * Set to true by the EntityBoxInfo constructor and false by the id constructor; getCenter
     * refuses to work until it is true.
     */
    private boolean ready;
    private List<Stroke> strokes = null;

    public PolygonDraw(int id) {
        super(id);
        entityType = 2;
        ready = false;
    }

    public PolygonDraw(EntityBoxInfo info) {
        super(info);
        this.entityType = 2;
        ready = true;
    }

    /**
     * Looks at each component of each non-null geometry and keeps the longest. The strict
     * comparison keeps the first of equal lengths and ignores zero-length pieces, so a null result
     * means no piece had positive length.
     */
    private Geometry longestGeometry(Geometry[] arr) {
        double d = 0;
        Geometry result = null;
        for (int i = 0; i < arr.length; i++) {
            Geometry g = arr[i];
            if (g != null) {
                for (int j = 0; j < g.getNumGeometries(); j++) {
                    Geometry tmp = g.getGeometryN(j);
                    if (tmp.getLength() > d) {
                        d = tmp.getLength();
                        result = tmp;
                    }
                }
            }
        }
        return result;
    }

    // Uses the centroid if it lies inside, otherwise the centre of the longest
    // horizontal, vertical or diagonal cross-section of the polygon.
    public Point interiorPoint(Polygon polygon) {
        GeometryFactory geometryFactory = new GeometryFactory() ;
        double x = 0;
        double y = 0;
        Point centroid = polygon.getCentroid();
        if (polygon.contains(centroid)) {
            x = centroid.getX();
            y = centroid.getY();
        } else {
            double minX = polygon.getEnvelopeInternal().getMinX();
            double minY = polygon.getEnvelopeInternal().getMinY();
            double maxX = polygon.getEnvelopeInternal().getMaxX();
            double maxY = polygon.getEnvelopeInternal().getMaxY();
            // The four segments span the envelope: one horizontal and one vertical through the
            // centroid, plus both diagonals. Each is therefore long enough to cross the whole
            // polygon.
            Coordinate pointC0[] = {
                new Coordinate(minX, centroid.getY()),
                    new Coordinate(maxX, centroid.getY())
            };
            Coordinate pointC1[] = {
                new Coordinate(centroid.getX(), minY),
                    new Coordinate(centroid.getX(), maxY)
            };
            Coordinate pointC2[] = {
                new Coordinate(minX, minY),
                    new Coordinate(maxX, maxY)
            };;
            Coordinate pointC3[] = {
                new Coordinate(minX, maxY),
                    new Coordinate(maxX, minY)
            };;

            LineString lineStringL0 = geometryFactory.createLineString(pointC0);
            LineString lineStringL1 = geometryFactory.createLineString(pointC1);
            LineString lineStringL2 = geometryFactory.createLineString(pointC2);
            LineString lineStringL3 = geometryFactory.createLineString(pointC3);

            Geometry g0 = polygon.intersection(lineStringL0);
            Geometry g1 = polygon.intersection(lineStringL1);
            Geometry g2 = polygon.intersection(lineStringL2);
            Geometry g3 = polygon.intersection(lineStringL3);

            Geometry longest = longestGeometry(new Geometry[]{g0, g1, g2, g3});

            // The centroid of a line piece is its midpoint, which lies inside the polygon along
            // that cross-section. If no piece has length, the result stays at (0,0).
            if (longest != null) {
                x = longest.getCentroid().getX();
                y = longest.getCentroid().getY();
            }
        }
        return geometryFactory.createPoint(new Coordinate(x, y));
    }

        /**
         * Ignores the argument and derives readiness from the vertex count alone. Two vertices
         * make the polygon ready, though getCenter still needs three.
         */
        @Override
    public void updateReady(Boolean r) {
        ready = (vertices.size() >= 2);
    }

    @Override
    public boolean getCenter(double x[], double y[]) {
        if (!ready || vertices.size() < 3) {
            return false;
        }

        // The three-vertex guard above matters here, because a JTS ring needs at least four
        // coordinates, the closing copy included. The resulting point is also kept in centerPoint.
        centerPoint = interiorPoint((Polygon) toPolygon());

        x[0] = centerPoint.getX();
        y[0] = centerPoint.getY();
        return true;
    }

    /**
     * An index equal to the stroke count opens a new stroke, an existing index appends to that
     * stroke, and any other index is dropped. For example, with two strokes, index 2 creates a
     * third and index 5 is ignored.
     */
    @Override
    public void addPoint(int strokeIndex, Vertex pt) {
        if (strokes == null) {
            strokes = new ArrayList<Stroke>();
        }
        Stroke s = null;
        if (strokeIndex >= 0 && strokeIndex < strokes.size()) {
            s = strokes.get(strokeIndex);
        }
        if (s == null && strokeIndex == strokes.size()) {
            s = new Stroke();
            strokes.add(s);
        } else if (s == null) {
            return;
        }
        s.addPoint(pt);
    }

    /**
     * Returns the perimeter in x[0] and the area in y[0], in the vertices' own units. Both are
     * reset to 0 first, so a false result leaves zeros.
     */
    public boolean getLengthAndArea(double x[], double y[]) {
        x[0] = 0;
        y[0] = 0;
        if (getPointCount() < 3)
            return false;
        Polygon polygon = (Polygon) toPolygon();
        if (polygon == null)
            return false;
        x[0] = polygon.getLength();
        y[0] = polygon.getArea();
        return true;
    }

    /**
     * Empties vertices and strokes but leaves ready unchanged.
     */
    @Override
    public void clear() {
        vertices.clear();
        if (strokes != null) {
            strokes.clear();
        }
    }

    public boolean isValidPolygon() {
        return vertices.size() > 2;
    }

    // Builds a closed ring from the vertices.
    public Geometry toPolygon() {
        GeometryFactory gf = new GeometryFactory();
        // One extra slot holds a copy of the first coordinate, so the ring is closed as JTS
        // requires.
        Coordinate[] pts = new Coordinate[vertices.size() + 1];
        for (int i = 0; i < vertices.size(); i++) {
            pts[i] = new Coordinate(vertices.get(i).x, vertices.get(i).y);
        }
        pts[vertices.size()] = new Coordinate(pts[0]);
        return gf.createPolygon(pts);
    }

    public List<Stroke> getStrokes() {
        if (strokes == null)
            strokes = new ArrayList<Stroke>();
        return strokes;
    }

}
